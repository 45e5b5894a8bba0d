/*
 * Checks the application's static accessors. getInstance must return the Robolectric application
 * object. isNetworkConnected must be true for the default active network and false both for a
 * disconnected Wi-Fi network and when there is no active network.
 */
package com.cydevia.internetspeedmeter.Firebase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationAnswersForTheRunningAppAndItsNetwork() {
        assertSame(RuntimeEnvironment.getApplication(), Efb_MyApplication.getInstance());
        assertTrue(Efb_MyApplication.isNetworkConnected());

        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Efb_MyApplication.isNetworkConnected());
        // A null active network must give false rather than throw.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Efb_MyApplication.isNetworkConnected());
    }
}
