/*
 * Shows a fullscreen menu of four buttons: three open the collage screens PIP_CollageOne,
 * PIP_CollageTwo and PIP_CollageThree, and the fourth opens HelpTODevelopersActivity. onCreate
 * builds one interstitial ad and one request. Every later loadAds call reuses them: on create, on
 * restart, on each button press and on back. A banner is added to mainLayout1 only when
 * Global.isNetworkConnected returns true. Back leaves for MainActivity in a fresh task.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import adnetwork.HelpTODevelopersActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PIP_Collage extends Activity implements View.OnClickListener {

	Button one, two, three, more;
	InterstitialAd interstitialAds;
    AdRequest adRequest1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws once the
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pip_collage);

		// The interstitial and its request are fields shared by every loadAds call, so they have
		// to be set before the loadAds call right below.
		interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(Global.interstial);
        adRequest1 = new AdRequest.Builder().build();
        loadAds();
		
		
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

		one = (Button) findViewById(R.id.button1);
		two = (Button) findViewById(R.id.button2);
		three = (Button) findViewById(R.id.button3);
		more = (Button) findViewById(R.id.button4);

		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		more.setOnClickListener(this);
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.button1) {
			Intent i = new Intent(PIP_Collage.this, PIP_CollageOne.class);
			// CLEAR_TASK together with NEW_TASK removes every activity in the current task, so the
			// collage screen becomes the task's root; finish then ends this menu as well.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.button2) {
			Intent i = new Intent(PIP_Collage.this, PIP_CollageTwo.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.button3) {
			Intent i = new Intent(PIP_Collage.this, PIP_CollageThree.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
			loadAds();
		} else if (v.getId() == R.id.button4) {
			// This branch uses the same flags but does not call finish itself.
			Intent i = new Intent(PIP_Collage.this, HelpTODevelopersActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			 loadAds();
		} 
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this activity by default; MainActivity is then started as
		// the root of a cleared task.
		Intent i = new Intent(PIP_Collage.this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
		loadAds();
	}
	 /**
	  * Starts a load with the shared request, then shows the ad only if isLoaded reports true at
	  * that moment; if it doesn't, this call displays nothing.
	  */
	 public void loadAds() {
	        interstitialAds.loadAd(adRequest1);
	        if (interstitialAds.isLoaded()) {
	            interstitialAds.show();
	        }
	    }
	  @Override
	    protected void onRestart() {
	        super.onRestart();
	        loadAds();
	    }

}
