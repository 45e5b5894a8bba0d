/*
 * Robolectric tests for the main activity: what it starts on creation, which screen or intent each
 * navigation drawer item leads to, and the order in which back leaves the usage table, closes the
 * drawer and finishes. setUp resets the static state through DataServiceTest.resetStatics, creates
 * the activity and lets it settle with idle. pick drives the drawer as a user would and idles, so
 * fragment changes and the drawer's closing are done before the checks.
 */
package com.cydevia.internetspeedmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Efb_MainActivity activity;

    @Before
    public void setUp() {
        DataServiceTest.resetStatics();
        activity = Robolectric.setupActivity(Efb_MainActivity.class);
        idle();
    }

    /** Lets a second pass; drawing the screen lets the drawer's slide finish. */
    private void idle() {
        // Two steps of 500 ms, each followed by a draw of the whole window into a 320 by 470
        // bitmap.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        }
    }

    private Object content() {
        // The fragment now in the content frame, used to tell which screen is shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Opens the drawer and picks an item, as a user does; returns the drawer. */
    private DrawerLayout pick(int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Runs the item through the menu's identifier action, as a tap on it would.
        menu.performIdentifierAction(item, 0);
        idle();
        return drawer;
    }

    @Test
    public void mainScreenStartsServiceBroadcastsAndShowsDashboard() {
        assertEquals(Efb_DataService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Besides starting the service, the activity is expected to send the app's own broadcast
        // action.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.example.internetmeter".equals(intent.getAction())));
        assertTrue(content() instanceof DashboardFragment);
        // Creating the main screen is expected to fill the history with its 300 initial samples.
        assertEquals(300, SpeedHistory.rxHistory.size());

        // With the flag set, a second main screen must start no service and must not refill the
        // history.
        Efb_DataService.isRunning = true;
        shadowOf(activity.getApplication()).clearStartedServices();
        Efb_MainActivity again = Robolectric.setupActivity(Efb_MainActivity.class);
        assertNull(shadowOf(again).getNextStartedService());
        assertEquals(300, SpeedHistory.rxHistory.size());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        // Choosing an item also closes the drawer.
        assertFalse(pick(R.id.nav_gallery).isDrawerOpen(Gravity.START));
        assertTrue(content() instanceof GalleryFragment);
        pick(R.id.nav_camera);
        assertTrue(content() instanceof DashboardFragment);

        pick(R.id.nav_manage);
        assertEquals(Efb_SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pick(R.id.nav_share);
        // The chooser wraps the share intent, whose text is expected to end with the app's store
        // details path.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cydevia.internetspeedmeter"));
        pick(R.id.nav_rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.cydevia.internetspeedmeter",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Checked again on the last item: the drawer also closes after an item that opens the
        // store.
        assertFalse(pick(R.id.nav_more).isDrawerOpen(Gravity.START));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("developer?id="));
    }

    @Test
    public void backLeavesUsageTableThenClosesDrawerThenLeaves() {
        pick(R.id.nav_gallery);
        // Back from the usage table returns to the dashboard instead of leaving.
        activity.onBackPressed();
        idle();
        assertTrue(content() instanceof DashboardFragment);

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back only closes it.
        activity.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // Back on the dashboard with the drawer closed finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
