/*
 * Shows the splash layout, then after a fixed delay opens the start screen and finishes itself, so
 * Back never returns to the splash; onDestroy cancels the pending step.
 */
package com.cydevia.internetspeedmeter.Firebase.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cydevia.internetspeedmeter.R;

public class Efb_SplashActivity extends Activity {

    private final Handler handler = new Handler();

    public void scheduleStartActivity() {

        // 3000L is three seconds; posting through this activity's own Handler is what lets
        // onDestroy remove the pending Runnable.
        handler.postDelayed(new Runnable() {
            public void run() {
                Efb_SplashActivity.this.startActivity(new Intent(Efb_SplashActivity.this, Efb_StartActivity.class));
                Efb_SplashActivity.this.finish();
            }
        }, 3000L);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.activity_splash);
        scheduleStartActivity();
    }

    @Override
    protected void onDestroy() {
        // A splash left early (Back) must not open the start screen later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
