/*
 * Shows the newest sample of the receive and transmit history lists, plus the byte totals stored
 * for the current day as Wi-Fi, mobile and their sum. onCreateView looks up the five text views.
 * onResume posts a runnable on the main looper that calls refresh at once and then reposts itself
 * every 1000 ms, and onPause removes it, so the views are rewritten only between those two
 * callbacks. The fragment writes nothing itself: the speeds come from SpeedHistory and the totals
 * from Efb_DataService.usage.
 */
package com.cydevia.internetspeedmeter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Date;
import java.util.List;

/**
 * The current download and upload speed and today's usage, refreshed once a second while shown.
 */
public class DashboardFragment extends Fragment {

    /**
     * Bound to the main looper, the same looper on which the views are set and on which
     * Efb_DataService appends to the history lists, so reads here do not run alongside those
     * writes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run refreshes and then queues itself again, so after one post it keeps going until
     * removeCallbacks clears it.
     */
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
            // The delay is counted from the end of this run, so ticks drift by the time refresh
            // takes rather than keeping a fixed rate.
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Set in onCreateView and used by refresh without null checks, which holds because refresh
     * only runs between onResume and onPause, after the view exists.
     */
    private TextView downloadView;
    private TextView uploadView;
    private TextView wifiView;
    private TextView mobileView;
    private TextView totalView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        downloadView = view.findViewById(R.id.download);
        uploadView = view.findViewById(R.id.upload);
        wifiView = view.findViewById(R.id.wifi_today);
        mobileView = view.findViewById(R.id.mobile_today);
        totalView = view.findViewById(R.id.total_today);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting with no delay gives the first update on the next main-loop pass, so the screen
        // does not wait a second for values.
        handler.post(refresher);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause so no refresh stays queued once the fragment stops being
        // resumed; a pending run would otherwise keep rescheduling itself.
        handler.removeCallbacks(refresher);
        super.onPause();
    }

    private void refresh() {
        Context context = requireContext();
        // Today's key is built with the same yyyy-MM-dd formatter the service writes with, so both
        // address the same stored entry.
        String today = Efb_DataService.day(new Date());
        long wifi = Efb_DataService.usage(context, Efb_DataService.WIFI, today);
        long mobile = Efb_DataService.usage(context, Efb_DataService.MOBILE, today);
        // The value is the byte count of the newest one-second sample, shown in the short size
        // format, while the daily totals below use the longer one.
        downloadView.setText(getString(R.string.download_speed, Formatter.formatShortFileSize(context, newest(SpeedHistory.rxHistory))));
        uploadView.setText(getString(R.string.upload_speed, Formatter.formatShortFileSize(context, newest(SpeedHistory.txHistory))));
        wifiView.setText(getString(R.string.wifi_today, Formatter.formatFileSize(context, wifi)));
        mobileView.setText(getString(R.string.mobile_today, Formatter.formatFileSize(context, mobile)));
        // The total is the sum of the two stored counts, not a separate entry; 4000 mobile and 0
        // Wi-Fi bytes show 4000 here.
        totalView.setText(getString(R.string.total_today, Formatter.formatFileSize(context, wifi + mobile)));
    }

    /**
     * Takes the last, most recently appended sample; the list must not be empty, or List.get
     * throws IndexOutOfBoundsException.
     */
    private static long newest(List<Long> history) {
        return history.get(history.size() - 1);
    }
}
