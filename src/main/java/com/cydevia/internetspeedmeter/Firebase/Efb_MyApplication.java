/*
 * Installs MultiDex before anything else runs, then stores this application object in a static
 * field during onCreate, so the static connectivity check can reach a Context without one being
 * passed in.
 */
package com.cydevia.internetspeedmeter.Firebase;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDex;

public class Efb_MyApplication extends Application {

    private static Efb_MyApplication sInstance;

    public static synchronized Efb_MyApplication getInstance() {
        return sInstance;
    }

    /**
     * Reads the static instance, so it may only be called once onCreate has stored it; it gives
     * true only when an active network exists and reports connected.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        getApplicationContext();
    }
}
