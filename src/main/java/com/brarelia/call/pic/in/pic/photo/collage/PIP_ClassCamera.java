/*
 * Shows a full-screen picker of six frame thumbnails. Tapping one saves its number (1 to 6) under
 * the "glassviewcamera" preference key, opens PIP_ClassCameraEdit and closes this screen. onCreate
 * prepares an interstitial ad and, when Global reports a network connection, a banner ad, then
 * routes all six thumbnails to the shared onClick. loadAds runs at creation, after each selection,
 * on restart and on back press.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PIP_ClassCamera extends Activity implements View.OnClickListener {

	ImageView smallglass1, smallglass2, smallglass3, smallglass4, smallglass5,
			smallglass6;
	SharedPreferences preferences;
	InterstitialAd interstitialAds;
	AdRequest adRequest1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pip_classcamera);
		interstitialAds = new InterstitialAd(PIP_ClassCamera.this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();
		loadAds();
		try {

			// The surrounding try lets the screen keep working without a banner if ad setup
			// throws.
			if (Global.isNetworkConnected(getApplicationContext())) {
				AdView mAdView = new AdView(getApplicationContext());
				mAdView.setAdUnitId(Global.banner1);
				mAdView.setAdSize(AdSize.BANNER);
				RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout1);
				RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				mainLayout.addView(mAdView, adParams);

				AdRequest adRequestBanner = new AdRequest.Builder().build();
				mAdView.loadAd(adRequestBanner);
			}
		} catch (Exception e) {
		}
		// The selection written in onClick goes into the app's default SharedPreferences, so it
		// outlasts this activity.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(PIP_ClassCamera.this);

		smallglass1 = (ImageView) findViewById(R.id.smallglass1);
		smallglass2 = (ImageView) findViewById(R.id.smallglass2);
		smallglass3 = (ImageView) findViewById(R.id.smallglass3);
		smallglass4 = (ImageView) findViewById(R.id.smallglass4);
		smallglass5 = (ImageView) findViewById(R.id.smallglass5);
		smallglass6 = (ImageView) findViewById(R.id.smallglass6);

		smallglass1.setOnClickListener(this);
		smallglass2.setOnClickListener(this);
		smallglass3.setOnClickListener(this);
		smallglass4.setOnClickListener(this);
		smallglass5.setOnClickListener(this);
		smallglass6.setOnClickListener(this);

	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// The six branches differ only in the stored number and the thumbnail checked; for
		// example, tapping smallglass4 stores 4 under "glassviewcamera".
		if (v.getId() == R.id.smallglass1) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewcamera", 1);
			// commit writes synchronously, so the value is saved before the edit activity is
			// started.
			editor.commit();
			Intent intent = new Intent(PIP_ClassCamera.this,
					PIP_ClassCameraEdit.class);
			// Only this branch sets these flags, which start the edit screen as the sole activity
			// of a new task; the other branches leave the back stack in place, and finish() still
			// removes this picker from it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass2) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewcamera", 2);
			editor.commit();
			Intent intent = new Intent(PIP_ClassCamera.this,
					PIP_ClassCameraEdit.class);
			startActivity(intent);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass3) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewcamera", 3);
			editor.commit();
			Intent intent = new Intent(PIP_ClassCamera.this,
					PIP_ClassCameraEdit.class);
			startActivity(intent);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass4) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewcamera", 4);
			editor.commit();
			Intent intent = new Intent(PIP_ClassCamera.this,
					PIP_ClassCameraEdit.class);
			startActivity(intent);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass5) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewcamera", 5);
			editor.commit();
			Intent intent = new Intent(PIP_ClassCamera.this,
					PIP_ClassCameraEdit.class);
			startActivity(intent);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass6) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewcamera", 6);
			editor.commit();
			Intent intent = new Intent(PIP_ClassCamera.this,
					PIP_ClassCameraEdit.class);
			startActivity(intent);
			finish();
			loadAds();
		}
	}

	/**
	 * loadAd runs asynchronously, so at the moment isLoaded is checked it can only report an ad
	 * that an earlier call finished loading.
	 */
	public void loadAds() {
		interstitialAds.loadAd(adRequest1);
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		}

	}

	@Override
	protected void onRestart() {
		// onRestart runs when the user comes back to this stopped activity, which gives another
		// chance to show an interstitial that has loaded.
		super.onRestart();
		loadAds();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity, and the intent then opens PIP_Class as
		// the only activity in a fresh task.
		super.onBackPressed();
		Intent intent = new Intent(PIP_ClassCamera.this, PIP_Class.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
		loadAds();
	}
}
