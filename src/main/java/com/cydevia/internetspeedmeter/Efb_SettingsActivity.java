/*
 * Holds one switch whose initial position is read from the static isRunning flag and whose changes
 * call startService or stopService for Efb_DataService. The flag is read once at creation, so the
 * switch does not follow the service if it stops while the screen is open.
 */
package com.cydevia.internetspeedmeter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch that shows whether the speed meter runs, and starts or stops it.
 */
public class Efb_SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        SwitchCompat meterSwitch = findViewById(R.id.meter_switch);
        meterSwitch.setChecked(Efb_DataService.isRunning);
        // Attached after setChecked, so setting the initial state does not itself start or stop
        // the service.
        meterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                Intent service = new Intent(Efb_SettingsActivity.this, Efb_DataService.class);
                if (checked) {
                    startService(service);
                } else {
                    stopService(service);
                }
            }
        });
    }
}
