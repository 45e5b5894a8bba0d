/*
 * Reads the stored Wi-Fi and mobile byte counts for today and each of the 29 days before, and
 * formats them and their sum as text. The 30 records go to UsageCardAdapter for the RecyclerView.
 * The list is built once in onCreateView, so it shows the counts as of when the view was made.
 */
package com.cydevia.internetspeedmeter;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The usage table: one row a day for the last 30 days, newest first.
 */
public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        Context context = requireContext();
        List<UsageRecord> records = new ArrayList<UsageRecord>();
        // Starts at the current time; each pass formats this day and then steps back one day, so
        // index 0 is today and index 29 is 29 days ago.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 30; i++) {
            String day = Efb_DataService.day(calendar.getTime());
            long wifi = Efb_DataService.usage(context, Efb_DataService.WIFI, day);
            // Days with no samples have no key and read as 0.
            long mobile = Efb_DataService.usage(context, Efb_DataService.MOBILE, day);
            UsageRecord record = new UsageRecord();
            record.date = day;
            record.wifi = Formatter.formatFileSize(context, wifi);
            record.mobile = Formatter.formatFileSize(context, mobile);
            record.total = Formatter.formatFileSize(context, wifi + mobile);
            records.add(record);
            // Calendar.add crosses month and year boundaries; stepping back from the first of a
            // month lands on the last day of the previous one.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        RecyclerView list = view.findViewById(R.id.usage_list);
        list.setAdapter(new UsageCardAdapter(records));
        return view;
    }
}
