/*
 * Robolectric tests for the sampling service, the receiver that starts it, TrafficMeter's deltas
 * and the history length. Traffic totals are set through ShadowTrafficStats, and time is moved by
 * idling the main looper, which runs the service's posted sampler. The app keeps its state in
 * static fields, so every test starts with resetStatics, which MainScreenTest and UsageScreensTest
 * also call.
 */
package com.cydevia.internetspeedmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.text.format.Formatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's static state lives on from test to test: start each one as a new process does. */
    @Before
    public void setUp() {
        resetStatics();
    }

    /**
     * Zeroing the byte baselines makes the next TrafficMeter call report 0 and start from fresh
     * totals, as the delta test shows.
     */
    static void resetStatics() {
        Efb_DataService.isRunning = false;
        SpeedHistory.initialized = false;
        SpeedHistory.rxHistory.clear();
        SpeedHistory.txHistory.clear();
        TrafficMeter.lastRxBytes = 0;
        TrafficMeter.lastTxBytes = 0;
    }

    private static void traffic(int rx, int tx) {
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
    }

    private static void second() {
        // Runs every main-looper task due within one second, i.e. one pass of the service's
        // sampler and of any screen refresher.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static long newest(List<Long> history) {
        return history.get(history.size() - 1);
    }

    @Test
    public void serviceSamplesEachSecondIntoHistoryNotificationAndTodaysUsage() {
        traffic(5000, 1000);
        // onCreate takes the 5000 and 1000 totals as its baseline, so the next sample measures
        // only what is added after this.
        ServiceController<Efb_DataService> controller = Robolectric.buildService(Efb_DataService.class).create().startCommand(0, 1);
        assertTrue(Efb_DataService.isRunning);
        traffic(5800, 1200);
        second();
        // 5800 - 5000 = 800 received and 1200 - 1000 = 200 sent.
        assertEquals(800, newest(SpeedHistory.rxHistory));
        assertEquals(200, newest(SpeedHistory.txHistory));
        // The history began with 300 zero samples; one appended and one dropped leaves 300.
        assertEquals(300, SpeedHistory.rxHistory.size());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.speed_notification, Formatter.formatShortFileSize(app, 800), Formatter.formatShortFileSize(app, 200)),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());

        String today = Efb_DataService.day(new Date());
        // 800 + 200 = 1000, counted as mobile because the default active network here is not
        // Wi-Fi.
        assertEquals(1000, Efb_DataService.usage(app, Efb_DataService.MOBILE, today));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        traffic(6800, 1700);
        second();
        // 6800 - 5800 = 1000 and 1700 - 1200 = 500 go to Wi-Fi, while the mobile count stays 1000.
        assertEquals(1500, Efb_DataService.usage(app, Efb_DataService.WIFI, today));
        assertEquals(1000, Efb_DataService.usage(app, Efb_DataService.MOBILE, today));

        controller.destroy();
        assertFalse(Efb_DataService.isRunning);
        traffic(9000, 2000);
        second();
        // The newest sample is still the earlier 1000, so no sample ran after destroy.
        assertEquals(1000, newest(SpeedHistory.rxHistory));
    }

    @Test
    public void receiverStartsServiceOnBootAndAppBroadcastOnlyWhenNotRunning() {
        // The boot action and the app's own action are each expected to start the service.
        for (String action : Arrays.asList(Intent.ACTION_BOOT_COMPLETED, "com.example.internetmeter")) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Efb_DataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
        // With the flag set, the receiver is expected to start nothing.
        Efb_DataService.isRunning = true;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void receiverStartsForegroundServiceFromApi26() {
        List<String> starts = new ArrayList<>();
        // Records which start method the receiver calls instead of starting anything.
        Context context = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                starts.add("background");
                return null;
            }

            @Override
            public ComponentName startForegroundService(Intent service) {
                starts.add("foreground");
                return null;
            }
        };
        // SDK_INT is a static field seen by all tests, so it is saved here and restored in
        // finally.
        int sdk = Build.VERSION.SDK_INT;
        try {
            for (int level : new int[] {Build.VERSION_CODES.N_MR1, Build.VERSION_CODES.O}) {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
                new Efb_DataReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // API 25 must use startService and API 26 startForegroundService, in that order.
        assertEquals(Arrays.asList("background", "foreground"), starts);
    }

    @Test
    public void trafficDeltaIsZeroFirstThenBytesSinceLastCall() {
        traffic(5000, 1000);
        // With the baselines reset to 0, the first call yields zeros rather than the full totals.
        assertEquals(Arrays.asList(0L, 0L), TrafficMeter.getTrafficDelta());
        traffic(5800, 1300);
        // 5800 - 5000 = 800 and 1300 - 1000 = 300; the repeat call sees no new traffic and yields
        // zeros.
        assertEquals(Arrays.asList(800L, 300L), TrafficMeter.getTrafficDelta());
        assertEquals(Arrays.asList(0L, 0L), TrafficMeter.getTrafficDelta());
    }

    @Test
    public void historyStartsWith300ZeroSamplesAndServiceKeeps300() {
        SpeedHistory.initHistory();
        assertEquals(300, SpeedHistory.txHistory.size());
        assertTrue(SpeedHistory.rxHistory.stream().allMatch(sample -> sample == 0L));

        Robolectric.buildService(Efb_DataService.class).create();
        traffic(5000, 1000);
        second();
        // Starting at 300 from initHistory, the service's sample leaves both lists at 300.
        assertEquals(300, SpeedHistory.rxHistory.size());
        assertEquals(300, SpeedHistory.txHistory.size());
    }
}
