package com.cydevia.internetspeedmeter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class Efb_DataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Starts the service only when it is not marked running; from API 26 on it starts as a
        // foreground service, as a background start is refused there.
        if (!Efb_DataService.isRunning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("MyLog", " service start after boot in LiveData");

                context.startForegroundService(new Intent(context, Efb_DataService.class));

            } else {
                context.startService(new Intent(context, Efb_DataService.class));
            }

        }
    }
}
