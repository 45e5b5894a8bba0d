/*
 * Foreground service that, once a second on the main thread, reads the byte deltas from
 * TrafficMeter and appends them to the two SpeedHistory lists. It also adds their sum to a per-day
 * counter in SharedPreferences for the active network and reposts the speed in its notification.
 * onCreate sets up the history if needed, creates the channel, enters the foreground, takes the
 * traffic baseline and schedules the first sample; onDestroy cancels the schedule. The static
 * usage and day methods let the screens read the same counters.
 */
package com.cydevia.internetspeedmeter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs in the foreground and samples the traffic once a second: the speed goes into SpeedHistory
 * and the notification, the bytes into today's usage for the active network.
 */
public class Efb_DataService extends Service {

    /** True from onCreate to onDestroy. */
    public static boolean isRunning = false;

    /** Key prefixes of the usage kept in SharedPreferences, followed by the day. */
    static final String WIFI = "wifi_";
    static final String MOBILE = "mobile_";

    /**
     * Name of the SharedPreferences file shared by sample, which writes the counters, and usage,
     * which reads them.
     */
    private static final String PREFS = "usage";
    private static final String CHANNEL_ID = "speed_meter";
    /**
     * A single fixed id, so each notify in sample replaces the foreground notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            sample();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // Skipped when the histories already exist, so restarting the service keeps earlier
        // samples instead of resetting them.
        if (!SpeedHistory.initialized)
            SpeedHistory.initHistory();
        // Channels exist only from API 26, where a notification needs its channel before
        // startForeground posts it; low importance keeps the per-second updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.speed_meter), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Starts with a zero-speed notification; real values arrive with the first sample a second
        // later.
        startForeground(NOTIFICATION_ID, notification(0, 0));
        // Sets the baseline, so that the first sample covers one second.
        TrafficMeter.getTrafficDelta();
        // The first sample runs one second after the baseline taken just before, so it covers that
        // second.
        handler.postDelayed(sampler, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Does no work per start request; START_STICKY asks the system to recreate the service if
        // its process is killed. Repeated startService calls reach only this method, since
        // onCreate, which schedules the sampler, runs once per instance.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // After this no further sample runs, so the histories and stored counters stop changing.
        handler.removeCallbacks(sampler);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void sample() {
        // Index 0 is bytes received and index 1 bytes sent since the previous call, i.e. over
        // about one second.
        List<Long> delta = TrafficMeter.getTrafficDelta();
        long rx = delta.get(0);
        long tx = delta.get(1);
        keep(SpeedHistory.rxHistory, rx);
        keep(SpeedHistory.txHistory, tx);

        // With no active network nothing is counted, but the history and notification still
        // update.
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null) {
            // Any network type other than Wi-Fi counts as mobile. The key is the prefix plus
            // today's yyyy-MM-dd, so a new day starts a new counter from 0.
            String key = (network.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE) + day(new Date());
            SharedPreferences usage = getSharedPreferences(PREFS, MODE_PRIVATE);
            // Read, add and write happen on the main thread; 1000 stored plus rx 800 and tx 200
            // stores 2000.
            usage.edit().putLong(key, usage.getLong(key, 0) + rx + tx).apply();
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification(rx, tx));
    }

    /** Appends a sample and keeps the newest 300. */
    private static void keep(List<Long> history, long sample) {
        history.add(sample);
        // Starting from 300 entries, the add makes 301 and the loop drops index 0, the oldest; a
        // shorter list just grows.
        while (history.size() > 300) {
            history.remove(0);
        }
    }

    private Notification notification(long rx, long tx) {
        // Ongoing keeps it from being swiped away, and alert-once stops the per-second notify
        // calls from sounding or vibrating again.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_speed)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.speed_notification,
                        Formatter.formatShortFileSize(this, rx), Formatter.formatShortFileSize(this, tx)))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /** The bytes recorded on a day for WIFI or MOBILE. */
    static long usage(Context context, String network, String day) {
        // A day with no samples has no key and returns 0.
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getLong(network + day, 0);
    }

    static String day(Date date) {
        // Locale.US keeps the digits ASCII on any device locale, so writer and readers build
        // identical keys. A new formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
