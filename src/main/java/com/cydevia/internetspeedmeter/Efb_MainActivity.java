/*
 * Sets up the main screen: a toolbar with a navigation drawer, ad initialization, one-time speed
 * history setup, a start of the data service when its flag says it is not running, a broadcast,
 * and the dashboard as the first content. Drawer items either swap the fragment in content_frame
 * between dashboard and gallery, or leave it alone and launch another screen (settings, a share
 * chooser, store pages). The galleryShown flag links the drawer handler to onBackPressed, so that
 * back from the gallery returns to the dashboard instead of leaving the activity.
 */
package com.cydevia.internetspeedmeter;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.navigation.NavigationView;

public class Efb_MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * True only while the drawer has put the gallery fragment in content_frame; onBackPressed
     * reads and clears it.
     */
    private boolean galleryShown = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The completion listener does nothing, so the rest of onCreate runs without waiting for
        // ad setup.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Nothing to do once ads are initialized.
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        // As a drawer listener the toggle animates its indicator while the drawer moves; syncState
        // then matches the indicator to the drawer's current open or closed state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Guarded by the static flag so that recreating the activity skips a second setup within
        // the same process.
        if (!SpeedHistory.initialized)
            SpeedHistory.initHistory();

        // The window flag is added only in this branch; a plain startService is used, which the
        // platform accepts while this activity is in the foreground.
        if (!Efb_DataService.isRunning) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            startService(new Intent(this, Efb_DataService.class));
        }

        // Implicit broadcast with a custom action and no extras; any receiver registered for that
        // action gets it.
        Intent intent = new Intent();
        intent.setAction("com.example.internetmeter");
        sendBroadcast(intent);

        // The dashboard is the first content, which matches galleryShown starting as false.
        DashboardFragment dashboardFragment=new DashboardFragment();
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame,dashboardFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        Fragment fragment = null;
        // Only the dashboard and gallery ids set a fragment; every other id launches an activity
        // and leaves both the fragment and galleryShown unchanged.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            galleryShown = false;
            fragment=new DashboardFragment();

        } else if (id == R.id.nav_gallery) {
            galleryShown = true;
            fragment=new GalleryFragment();
        } else if (id == R.id.nav_manage) {
            Intent intent = new Intent(Efb_MainActivity.this, Efb_SettingsActivity.class);
            startActivity(intent);


        } else if (id == R.id.nav_share) {
            //share app

            try {
                // Any exception from building or starting the chooser is swallowed, so the drawer
                // still closes below.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String shareSubject = "\n If You Want To Have Control Over Internet Usage Is Your Phone And You Save All Your Money, Please Download It Now :\n\n";
                // The link is built from the package name, so it follows the installed app id.
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                String messageBody = shareSubject + shareBody;
                intent.putExtra("android.intent.extra.TEXT", messageBody);
                startActivity(Intent.createChooser(intent, "Choose One"));

            } catch (Exception localException) {
                // Sharing failures are ignored.
            }
        } else if (id == R.id.nav_rate) {
            //rate app
            Intent intent = new Intent("android.intent.action.VIEW");
            String str = "http://play.google.com/store/apps/details?id=" + getPackageName();
            intent.setData(Uri.parse(str));
            startActivity(intent);
        }else if (id == R.id.nav_more) {
            //more apps
            Intent intent1 = new Intent("android.intent.action.VIEW");
            String str1 = "https://play.google.com/store/apps/developer?id="+ "Example%20Studio";
            intent1.setData(Uri.parse(str1));
            startActivity(intent1);
        }
        // The replace adds nothing to the back stack; back navigation between fragments is handled
        // by onBackPressed.
        if(fragment != null){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
        }
        // Runs for every item, including those that opened another activity; returning true marks
        // the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {


        // Back order: the gallery returns to the dashboard first, then an open drawer is closed,
        // and only after that does default handling run.
        if (galleryShown) {
            galleryShown = false;

            DashboardFragment dashboardFragment=new DashboardFragment();
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame,dashboardFragment);
            fragmentTransaction.commit();


        } else {

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // Reached only with the dashboard shown and the drawer closed.
                super.onBackPressed();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
