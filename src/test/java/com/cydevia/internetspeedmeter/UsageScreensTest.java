/*
 * Robolectric tests for the screens that show usage: the dashboard's speed and today's totals, the
 * 30-row usage table, the adapter's alternating row colours and the settings switch. record runs
 * the real data service for exactly one sample. Each call adds rx plus tx bytes to today's mobile
 * counter and makes rx and tx the newest history values. setUp resets the static state through
 * DataServiceTest.resetStatics.
 */
package com.cydevia.internetspeedmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UsageScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DataServiceTest.resetStatics();
    }

    /** Runs the data service for one second in which rx and tx bytes pass on the mobile network. */
    private static void record(int rx, int tx) {
        // Totals of 1000 become the service's baseline in onCreate, so the sample one second later
        // measures exactly rx and tx.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        ServiceController<Efb_DataService> service = Robolectric.buildService(Efb_DataService.class).create();
        ShadowTrafficStats.setTotalRxBytes(1000 + rx);
        ShadowTrafficStats.setTotalTxBytes(1000 + tx);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Destroying stops the sampler, so later idling adds nothing more.
        service.destroy();
        // Zeroing the baselines lets the next record start from fresh totals, since a zero
        // baseline makes TrafficMeter report 0 first.
        TrafficMeter.lastRxBytes = 0;
        TrafficMeter.lastTxBytes = 0;
    }

    private String size(long bytes) {
        return Formatter.formatFileSize(app, bytes);
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void dashboardShowsSpeedAndTodaysUsageAndRefreshes() {
        Efb_MainActivity activity = Robolectric.setupActivity(Efb_MainActivity.class);
        // One sample of 3000 received and 1000 sent, counted on the mobile network.
        record(3000, 1000);
        // Lets the dashboard's once-a-second refresh run after the sample.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.download_speed, Formatter.formatShortFileSize(app, 3000)), text(activity.findViewById(R.id.download)));
        assertEquals(app.getString(R.string.upload_speed, Formatter.formatShortFileSize(app, 1000)), text(activity.findViewById(R.id.upload)));
        // 3000 + 1000 = 4000 on mobile; nothing was counted as Wi-Fi.
        assertEquals(app.getString(R.string.mobile_today, size(4000)), text(activity.findViewById(R.id.mobile_today)));
        assertEquals(app.getString(R.string.wifi_today, size(0)), text(activity.findViewById(R.id.wifi_today)));

        record(5000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 4000 from the first record plus 5000 + 2000 = 7000 from the second gives 11000.
        assertEquals(app.getString(R.string.total_today, size(11000)), text(activity.findViewById(R.id.total_today)));
    }

    @Test
    public void usageTableListsThirtyDaysNewestFirst() {
        // Recorded before the activity exists, so the table built on opening already includes 6000
        // + 3000 = 9000 bytes.
        record(6000, 3000);
        Efb_MainActivity activity = Robolectric.setupActivity(Efb_MainActivity.class);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.usage_list);
        // One row for each of the last 30 days.
        assertEquals(30, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder today = list.findViewHolderForAdapterPosition(0);
        assertEquals(Efb_DataService.day(new Date()), text(today.itemView.findViewById(R.id.id_date)));
        assertEquals(size(0), text(today.itemView.findViewById(R.id.id_wifi)));
        assertEquals(size(9000), text(today.itemView.findViewById(R.id.mobile)));
        assertEquals(size(9000), text(today.itemView.findViewById(R.id.total)));
        // Row 1 is yesterday, which has no recorded traffic.
        assertEquals(size(0), text(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.total)));
    }

    @Test
    public void rowsAlternateColoursAlsoWhenRecycled() {
        // Empty records suffice, since only the colours are checked.
        UsageCardAdapter adapter = new UsageCardAdapter(Arrays.asList(new UsageRecord(), new UsageRecord()));
        UsageCardAdapter.CardViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Binding the odd position gives the dark background and white date text.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(Color.parseColor("#1B2F43"), ((ColorDrawable) holder.totalView.getBackground()).getColor());
        assertEquals(Color.WHITE, holder.dateView.getCurrentTextColor());
        // Rebinding the same holder to an even position must reset both colours, so a recycled row
        // does not keep the previous row's style.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(Color.WHITE, ((ColorDrawable) holder.totalView.getBackground()).getColor());
        assertEquals(Color.BLACK, holder.dateView.getCurrentTextColor());
    }

    @Test
    public void settingsSwitchShowsAndStartsOrStopsTheMeter() {
        CompoundButton meter = Robolectric.setupActivity(Efb_SettingsActivity.class).findViewById(R.id.meter_switch);
        // The switch reflects isRunning, which setUp cleared.
        assertFalse(meter.isChecked());
        meter.performClick();
        // Turning it on starts the service.
        assertEquals(Efb_DataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With the flag set, a new settings screen opens checked, and turning the switch off stops
        // the service.
        Efb_DataService.isRunning = true;
        meter = Robolectric.setupActivity(Efb_SettingsActivity.class).findViewById(R.id.meter_switch);
        assertTrue(meter.isChecked());
        meter.performClick();
        assertEquals(Efb_DataService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
