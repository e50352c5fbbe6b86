/*
 * Lets the user pick one of eighteen thumbnail views and then opens PIP_CollageOneEdit. Tapping a
 * thumbnail stores its number, 1 to 18, under the default-preferences key "glassviewone", commits
 * it, starts the editor and finishes this chooser. The layout mirrors the PIP_Collage menu: one
 * interstitial and one request are created in onCreate and reused by loadAds. loadAds runs on
 * create, on restart, after each pick and on back, and a banner is added to mainLayout1 only when
 * Global.isNetworkConnected returns true. Back returns to the PIP_Collage menu as the root of a
 * cleared task.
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

public class PIP_CollageOne extends Activity implements View.OnClickListener {

	/**
	 * Eighteen thumbnail views. onClick matches each one by id to the number in its name, which is
	 * the value written to preferences.
	 */
	ImageView smallglass1, smallglass2, smallglass3, smallglass4, smallglass5,
			smallglass6, smallglass7, smallglass8, smallglass9, smallglass10,
			smallglass11, smallglass12, smallglass13, smallglass14,
			smallglass15, smallglass16, smallglass17, smallglass18;
	/**
	 * Default shared preferences for this context; the chosen thumbnail number is written here.
	 */
	SharedPreferences preferences;
	InterstitialAd interstitialAds;
    AdRequest adRequest1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws once the content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pip_collageone);

		// These shared fields must be assigned before loadAds, which is called immediately
		// afterwards and dereferences both.
		interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(Global.interstial);
        adRequest1 = new AdRequest.Builder().build();
        loadAds();
		
		
		// Any exception while building the banner is swallowed, so the thumbnails below are still
		// wired up even if the banner fails.
		try {
			if (Global.isNetworkConnected(getApplicationContext())) {
				AdView mAdView = new AdView(getApplicationContext());
				mAdView.setAdUnitId(Global.banner1);
				mAdView.setAdSize(AdSize.BANNER);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout1);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layout.addView(mAdView, params);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
		} catch (Exception e) {
			// the banner is optional; failures are ignored
		}

		// The fetch has to happen before any click can reach onClick, because every branch calls
		// preferences.edit().
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		smallglass1 = (ImageView) findViewById(R.id.smallglass1);
		smallglass2 = (ImageView) findViewById(R.id.smallglass2);
		smallglass3 = (ImageView) findViewById(R.id.smallglass3);
		smallglass4 = (ImageView) findViewById(R.id.smallglass4);
		smallglass5 = (ImageView) findViewById(R.id.smallglass5);
		smallglass6 = (ImageView) findViewById(R.id.smallglass6);
		smallglass7 = (ImageView) findViewById(R.id.smallglass7);
		smallglass8 = (ImageView) findViewById(R.id.smallglass8);
		smallglass9 = (ImageView) findViewById(R.id.smallglass9);
		smallglass10 = (ImageView) findViewById(R.id.smallglass10);
		smallglass11 = (ImageView) findViewById(R.id.smallglass11);
		smallglass12 = (ImageView) findViewById(R.id.smallglass12);
		smallglass13 = (ImageView) findViewById(R.id.smallglass13);
		smallglass14 = (ImageView) findViewById(R.id.smallglass14);
		smallglass15 = (ImageView) findViewById(R.id.smallglass15);
		smallglass16 = (ImageView) findViewById(R.id.smallglass16);
		smallglass17 = (ImageView) findViewById(R.id.smallglass17);
		smallglass18 = (ImageView) findViewById(R.id.smallglass18);

		// All eighteen views share this activity as their listener, so onClick tells them apart
		// only by view id; an id matching no branch does nothing.
		smallglass1.setOnClickListener(this);
		smallglass2.setOnClickListener(this);
		smallglass3.setOnClickListener(this);
		smallglass4.setOnClickListener(this);
		smallglass5.setOnClickListener(this);
		smallglass6.setOnClickListener(this);
		smallglass7.setOnClickListener(this);
		smallglass8.setOnClickListener(this);
		smallglass9.setOnClickListener(this);
		smallglass10.setOnClickListener(this);
		smallglass11.setOnClickListener(this);
		smallglass12.setOnClickListener(this);
		smallglass13.setOnClickListener(this);
		smallglass14.setOnClickListener(this);
		smallglass15.setOnClickListener(this);
		smallglass16.setOnClickListener(this);
		smallglass17.setOnClickListener(this);
		smallglass18.setOnClickListener(this);

	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// Each branch follows the same steps with its own number. For example, tapping smallglass7
		// writes 7 under "glassviewone", commits, starts PIP_CollageOneEdit, finishes this screen
		// and calls loadAds.
		if (v.getId() == R.id.smallglass1) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 1);
			// commit writes synchronously and returns only once the value is stored, so the number
			// is persisted before the editor activity is started.
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			// Only this first branch sets CLEAR_TASK and NEW_TASK; branches 2 to 18 start the
			// editor in the current task without flags.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			// finish removes this chooser, so it is not left on the stack under the editor.
			finish();
			// loadAds still runs after finish, because finish only schedules the activity's
			// destruction.
			loadAds();
		} else if (v.getId() == R.id.smallglass2) {
			// From here on, the branches differ from the first only in the stored number and in
			// the missing intent flags.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 2);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass3) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 3);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass4) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 4);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass5) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 5);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass6) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 6);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass7) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 7);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass8) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 8);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass9) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 9);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass10) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 10);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass11) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 11);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass12) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 12);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass13) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 13);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass14) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 14);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass15) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 15);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass16) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 16);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass17) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewone", 17);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.smallglass18) {
			SharedPreferences.Editor editor = preferences.edit();
			// 18 is the highest number this screen stores, so "glassviewone" only ever receives
			// values in the range 1 to 18 from here.
			editor.putInt("glassviewone", 18);
			editor.commit();
			Intent i = new Intent(PIP_CollageOne.this, PIP_CollageOneEdit.class);
			startActivity(i);
			finish();
			loadAds();
		}
	}

	 /**
	  * Requests an ad with the shared request and shows it only if isLoaded is already true when
	  * checked; if not, nothing is shown on this call.
	  */
	 public void loadAds() {
	        interstitialAds.loadAd(adRequest1);
	        if (interstitialAds.isLoaded()) {
	            interstitialAds.show();
	        }
	    }
	  @Override
	    protected void onRestart() {
	        // onRestart runs when this stopped activity comes back to the foreground, giving
	        // another chance to load and show the interstitial.
	        super.onRestart();
	        loadAds();
	    }
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default, and PIP_Collage is then started
		// as the root of a cleared task, so back always leads to the menu and not to the previous
		// stack.
		super.onBackPressed();
		Intent i = new Intent(PIP_CollageOne.this, PIP_Collage.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
		loadAds();
	}
}
