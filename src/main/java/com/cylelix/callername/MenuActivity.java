/*
 * Main menu and hub of the app. onCreate starts AppService, checks AppService.ttsInitFailed, wires
 * the buttons, loads a banner and prepares the interstitial object. clickCall, clickSms and
 * clickTest each run loadInterstitialAd and then open the call, SMS or audio settings screen.
 * Share, more and the quit dialog's buttons go through small listener classes back into shareApp,
 * openUrl and finish. The outgoing links in openUrl, clickMore and rateUs check isOnline first and
 * show the same toast when offline.
 */
package com.cylelix.callername;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

public class MenuActivity extends Activity {
	Intent navIntent;
	/**
	 * Created in onCreate; loadInterstitialAd needs it to be set first.
	 */
	private com.google.android.gms.ads.a.e interstitialAd;
	ImageButton callButton, smsButton, testButton, moreAppsButton, moreButton,
			shareButton;

	/**
	 * Builds the share text by concatenation: "Hey,\n", then msg, then the store details URL with
	 * packageName and "&feature=search_result" appended. It offers that text through a chooser and
	 * returns it.
	 */
	final String shareApp(String msg, String packageName) {
		String data = "";
		data = data + "Hey,\n";
		data = data + msg;
		data = data
				+ "https://play.google.com/store/apps/details?id=";
		data = data + packageName + "&feature=search_result";
		Intent sharing = new Intent(android.content.Intent.ACTION_SEND);
		sharing.setType("text/plain");
		sharing.putExtra(android.content.Intent.EXTRA_TEXT, data);
		startActivity(Intent.createChooser(sharing, "Share using"));
		return data;
	}

	/**
	 * Opens url with ACTION_VIEW only when a network is connected. The offline case and any
	 * exception from startActivity, such as no app to handle the link, both show the same toast.
	 */
	final void openUrl(String url) {
		if (isOnline()) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			} catch (Exception e) {
				Toast.makeText(this, "Please Check Internet Connection..",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(this, "Please Check Internet Connection..",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void loadBannerAd() {

		// Execute ad request
		AdView adView = (AdView) this.findViewById(R.id.adViewBottom);
		adView.a(new d_2().a());
	}

	/**
	 * Both branches send a fresh request built the same way; when interstitialAd.a() returns true,
	 * b() is called first. Each call is forwarded unchanged by e to its wrapped object.
	 */
	private void loadInterstitialAd() {
		if (interstitialAd.a()) {
			interstitialAd.b();
			com.google.android.gms.ads.a.b adRequest = new com.google.android.gms.ads.a.d()
					.a();
			interstitialAd.a(adRequest);
		} else {
			com.google.android.gms.ads.a.b adRequest = new com.google.android.gms.ads.a.d()
					.a();
			interstitialAd.a(adRequest);
		}
	}

	/**
	 * Returns true if any entry from getAllNetworkInfo is CONNECTED. A null manager, a null array
	 * or any exception gives false, and an empty array leaves the loop unrun so the result is
	 * false.
	 */
	final boolean isOnline() {

		boolean b = false;

		try {

			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm != null) {

				NetworkInfo info[] = cm.getAllNetworkInfo();

				if (info != null) {
					b = false;

					for (int i = 0; i < info.length; i++) {

						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							b = true;

						}
					}
				}
			} else {
				b = false;
			}

		} catch (Exception e) {
			b = false;

		}
		return b;

	}

	public void showTtsMissingDialog() {
		try {

			// Reads the static flag as it is at this moment; the service's onInit sets it
			// asynchronously.
			if (AppService.ttsInitFailed == true) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("TTS not found");
				builder.setMessage(
						"Your device does not have TTS engine Please download from Playstore.")
						.setCancelable(false)
						.setPositiveButton("OK", new TtsOkListener(this))
						.setNegativeButton("Cancel",
								new MenuCancelListener(this));

				AlertDialog alert = builder.create();
				alert.show();

			}
		} catch (Exception e) {
		}
	}

	/**
	 * The dialog is non-cancelable, so the user must choose Yes (finish), No (dismiss) or Rate us,
	 * which is handled by RateUsListener.
	 */
	public void confirmQuit() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setIcon(getResources().getDrawable(R.drawable.app_icon));
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Are you sure to Quit!");
		alertDialog.setButton(Dialog.BUTTON_POSITIVE, "Yes",
				new QuitConfirmListener(this));
		alertDialog.setButton(Dialog.BUTTON_NEGATIVE, "No",
				new QuitDeclineListener(this));
		alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "Rate us",
				new RateUsListener(this));
		alertDialog.show();
	}

	public void clickCall(View v) {

		loadInterstitialAd();
		// navIntent is reused for each destination and for the service start in onCreate.
		navIntent = new Intent(MenuActivity.this, CallSettings.class);
		startActivity(navIntent);

	}

	/**
	 * When no app opens the store page, shows the same toast as openUrl.
	 */
	public void clickMore(View v) {
		if (isOnline()) {
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.callername")));
			} catch (android.content.ActivityNotFoundException anfe) {
				Toast.makeText(this, "Please Check Internet Connection..",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Please Check Internet Connection..",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void clickSms(View v) {
		loadInterstitialAd();
		navIntent = new Intent(MenuActivity.this, SMSsettings.class);
		startActivity(navIntent);

	}

	public void clickTest(View v) {

		loadInterstitialAd();
		navIntent = new Intent(MenuActivity.this, AudioSettings.class);
		startActivity(navIntent);

	}

	@Override
	public void onBackPressed() {

		// Back finishes the activity directly, without going through confirmQuit.
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; the platform rejects it once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_menu);
		Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		navIntent = new Intent(this, AppService.class);
		// Each start reaches AppService.onStart, which registers the call listener only on the
		// first start.
		startService(navIntent);

		callButton = (ImageButton) findViewById(R.id.call);
		testButton = (ImageButton) findViewById(R.id.test);
		smsButton = (ImageButton) findViewById(R.id.sms);
		moreAppsButton = (ImageButton) findViewById(R.id.moreapps);

		// Checks whether TTS engine is working
		showTtsMissingDialog();

		// One Animation instance is shared by all four buttons.
		callButton.setAnimation(zoomIn);
		testButton.setAnimation(zoomIn);
		smsButton.setAnimation(zoomIn);
		moreAppsButton.setAnimation(zoomIn);

		loadBannerAd();

		// Must exist before any click method runs, because loadInterstitialAd calls into it.
		interstitialAd = new com.google.android.gms.ads.a.e(this);
		interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
		com.google.android.gms.ads.a.b adRequest = new com.google.android.gms.ads.a.d()
				.a();
		interstitialAd.a(adRequest);

		moreButton = (ImageButton) findViewById(R.id.more);
		shareButton = (ImageButton) findViewById(R.id.share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		moreButton.setOnClickListener(new MarketClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	public void rateUs(View v) {
		if (isOnline()) {
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ getApplication().getPackageName())));
			} catch (android.content.ActivityNotFoundException anfe) {
				Toast.makeText(this, "Please Check Internet Connection..",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Please Check Internet Connection..",
					Toast.LENGTH_SHORT).show();
		}
	}
}
