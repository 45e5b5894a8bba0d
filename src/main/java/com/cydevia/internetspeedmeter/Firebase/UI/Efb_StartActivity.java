/*
 * Start screen that shows banner, native and interstitial ads, a popup menu for rating, sharing
 * and the developer page, and an image that opens the main speed screen. onCreate sends both
 * clicks to this activity's onClick and requests all three kinds of ad, but only when a connected
 * network is found. A native ad arrives through the callback in loadNativeAd, which inflates a
 * template, fills it through populateNativeAd and swaps it into the container. Back is replaced by
 * a custom dialog that offers exiting or reopening this screen.
 */
package com.cydevia.internetspeedmeter.Firebase.UI;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydevia.internetspeedmeter.Efb_MainActivity;
import com.cydevia.internetspeedmeter.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class Efb_StartActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Banner view; it is assigned only when onCreate finds a network, so it stays null offline.
	 */
	private AdView adView;

	/**
	 * Builds a loader for the native unit id from resources, with default video options, and
	 * requests one ad; a failed load is only logged, so the container keeps whatever it already
	 * held.
	 */
	private void loadNativeAd(final LinearLayout container) {
		AdLoader.Builder builder = new AdLoader.Builder(this, this.getString(R.string.google_native));
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// Inflated with a null parent because it is added to the container by hand;
				// removeAllViews first makes a newer ad replace an earlier one instead of stacking
				// below it.
				UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_med, null);
				populateNativeAd(unifiedNativeAd, adView);
				container.removeAllViews();
				container.addView(adView);
			}
		});
		NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
		adOptions.setVideoOptions(new VideoOptions.Builder().build());
		builder.withNativeAdOptions(adOptions.build());
		builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
			}
		});
		AdLoader adLoader = builder.build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Binds each asset of the loaded ad to its view in the template and calls setNativeAd last,
	 * once every asset view has been set and filled.
	 */
	private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		VideoController videoController = nativeAd.getVideoController();

		// The callback only calls the default onVideoEnd, so the end of a video triggers nothing
		// extra.
		videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		MediaView mediaView = adView.findViewById(R.id.ad_media);
		ImageView mainImageView = adView.findViewById(R.id.ad_image);

		// Without video content the first entry of nativeAd.getImages() is shown, so that list must
		// hold at least one item.
		if (videoController.hasVideoContent()) {
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		} else {
			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);
			mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
		}

		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// A missing icon uses GONE, which removes its space, while the price, store, rating and
		// advertiser checks below use INVISIBLE, which keeps their space so the layout does not
		// shift.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}

		if (nativeAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.getStore());
		}

		if (nativeAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}
		adView.setNativeAd(nativeAd);
	}

	/**
	 * Returns true only when an active network exists and reports connected; a null active network
	 * gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		boolean isAvailable = false;
		if (activeNetwork != null) {
			if (activeNetwork.isConnected()) {
				isAvailable = true;
			}
		}
		return isAvailable;
	}

	/**
	 * Creates the interstitial on the application Context and starts its first load. The listener
	 * requests a new ad each time one is closed, so an ad is loading again for the next showing.
	 * Failures and successful loads are only logged.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}

			public void onAdFailedToLoad(int errorCode) {
				Log.e("MyLog","gerror "+errorCode);
            }

			public void onAdLeftApplication() {
            }

			public void onAdLoaded() {
				Log.e("MyLog","getload ");
			}

			public void onAdOpened() {
            }
		});
	}

	public ImageView mImageView;
	Dialog exitDialog;
	/**
	 * Public and static, so it can be reached without a reference to this activity; each
	 * loadInterstitialAd call replaces it.
	 */
	public static InterstitialAd interstitialAd;
	SwipeRefreshLayout swipeRefresh;

	void openDeveloperPage() {
		Intent intoDeveloper = new Intent(Intent.ACTION_VIEW);
		intoDeveloper.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio"));
		startActivity(intoDeveloper);
	}

	/**
	 * Replaces the default Back action: each press builds and shows a new dialog instead of
	 * finishing, and because it is cancelable, Back pressed again just closes the dialog.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onBackPressed() {
		exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.exitdialog);
		exitDialog.setCancelable(true);
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button btnExit = exitDialog.findViewById(R.id.btn_exit);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Efb_StartActivity.this.finish();
				// finishAffinity also closes the activities below this one in the task, such as
				// the main screen; it exists only from API 16, hence the version check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Efb_StartActivity.this.finishAffinity();
				}
				exitDialog.dismiss();
			}
		});
		Button home = exitDialog.findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a fresh copy of this activity and finishes the current one, which runs
				// onCreate and its ad requests again.
				Efb_StartActivity.this.startActivity(new Intent(Efb_StartActivity.this, Efb_StartActivity.class));
				Efb_StartActivity.this.finish();
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Handles both views that onCreate registers: the popup icon and the start image.
		switch (v.getId()) {
			case R.id.ivPopup : {
				PopupMenu popup = new PopupMenu(Efb_StartActivity.this, findViewById(R.id.ivPopup));
				popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						Intent i;
						if (item.getItemId() == R.id.rate) {
							i = new Intent(Intent.ACTION_VIEW);
							// Opens this app's store page, built from the package name, in
							// whatever app handles the link.
							i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
							startActivity(i);
						} else if (item.getItemId() == R.id.share) {
							i = new Intent();
							i.setAction(Intent.ACTION_SEND);
							// Shares plain text that names the app and links to its store page,
							// offered through the system chooser.
							i.putExtra(Intent.EXTRA_TEXT, "Best app for " + getResources().getString(R.string.app_name) + " in store. \n"+"https://play.google.com/store/apps/details?id=" + getPackageName());
							i.setType("text/plain");
							startActivity(Intent.createChooser(i, "Share via"));
						} else if (item.getItemId() == R.id.more) {
							openDeveloperPage();
						}
						// Returns true for every item, unknown ids included, so each click counts
						// as handled.
						return true;
					}
				});
				popup.show();
				break;
			}
			case R.id.start: {
				// Opens the main screen and leaves this activity on the back stack.
				startActivity(new Intent(Efb_StartActivity.this, Efb_MainActivity.class));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		// Requests full screen for this window, which hides the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mImageView = findViewById(R.id.start);
		swipeRefresh = findViewById(R.id.swMain);
		mImageView.setOnClickListener(this);
		findViewById(R.id.ivPopup).setOnClickListener(this);
		// Initialization runs with an empty completion callback, and the ad requests below are
		// made without waiting for it.
		MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });
		// All ad loading is skipped when offline, and nothing retries later if a network appears.
		if (isNetworkAvailable()){
			loadInterstitialAd();
			loadNativeAd(findViewById(R.id.native_ad_container));
			adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}
}
