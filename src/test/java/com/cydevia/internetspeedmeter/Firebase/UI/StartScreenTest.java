/*
 * Robolectric tests for the splash and start screens: the launcher entry, the timed hand-off to
 * the start screen and the start button. They also cover the popup menu's rate, share and
 * more-apps actions, the exit dialog on back, and native ad loading with and without a network.
 * Efb_StartActivity keeps its interstitial ad in a static field, so setUp clears it before each
 * test.
 */
package com.cydevia.internetspeedmeter.Firebase.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cydevia.internetspeedmeter.Efb_MainActivity;
import com.cydevia.internetspeedmeter.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Common prefix of the store pages the popup is expected to open.
     */
    private static final String STORE = "https://play.google.com/store/apps/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The static field outlives a test; clearing it lets noAdsWithoutNetwork check that
        // nothing loaded.
        Efb_StartActivity.interstitialAd = null;
    }

    private Efb_StartActivity startScreen() {
        Efb_StartActivity activity = Robolectric.setupActivity(Efb_StartActivity.class);
        // Runs work the activity posted during setup, such as ad loading, before the test inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherSplashOpensStartScreenAfterThreeSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must target the splash screen.
        assertEquals(Efb_SplashActivity.class.getName(), launch.getComponent().getClassName());
        Efb_SplashActivity splash = Robolectric.buildActivity(Efb_SplashActivity.class, launch).setup().get();

        // At 2500 ms nothing has started; after 500 more, 3000 ms in all, the start screen opens
        // and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Efb_StartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startOpensMainScreen() {
        Efb_StartActivity activity = startScreen();
        activity.findViewById(R.id.start).performClick();
        assertEquals(Efb_MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popupRatesSharesAndOpensMoreApps() {
        Efb_StartActivity activity = startScreen();
        activity.findViewById(R.id.ivPopup).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        // Each item is fired through the listener the popup holds, which is what a tap would call.
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.rate));
        assertEquals(STORE + "details?id=com.cydevia.internetspeedmeter",
                shadowOf(activity).getNextStartedActivity().getDataString());

        listener.onMenuItemClick(popup.getMenu().findItem(R.id.share));
        // Share goes through a chooser whose EXTRA_INTENT is the actual share intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));

        listener.onMenuItemClick(popup.getMenu().findItem(R.id.more));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(STORE + "developer?id="));
    }

    @Test
    public void backShowsExitDialogWhoseExitFinishesAndHomeReopens() {
        Efb_StartActivity activity = startScreen();
        // Back does not leave at once but shows the exit dialog.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());

        // A new activity is needed because the first one is already finishing.
        Efb_StartActivity other = startScreen();
        other.onBackPressed();
        // Home is expected to reopen the start screen, finish this one and dismiss the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.home).performClick();
        assertEquals(Efb_StartActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adsLoadWithNetwork() {
        ViewGroup container = startScreen().findViewById(R.id.native_ad_container);
        // The loaded ad is expected as the container's first child.
        UnifiedNativeAdView ad = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals("Test ad", ((TextView) ad.getHeadlineView()).getText().toString());
        // The expected ad has an image but no icon or price: the image stays visible, the icon is
        // gone and the price is invisible, which keeps its space.
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_image).getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getPriceView().getVisibility());
        // The activity is expected to log this message under the MyLog tag when the ad loads.
        assertTrue(ShadowLog.getLogsForTag("MyLog").stream().anyMatch(log -> log.msg.equals("getload ")));
    }

    @Test
    public void noAdsWithoutNetwork() {
        // Without an active network neither the native ad nor the interstitial is loaded.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ViewGroup container = startScreen().findViewById(R.id.native_ad_container);
        assertEquals(0, container.getChildCount());
        assertNull(Efb_StartActivity.interstitialAd);
    }
}
