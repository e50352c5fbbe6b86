/*
 * Shows a full-screen chooser of four picture categories, each opening its own screen in a cleared
 * task and finishing this one. It follows the home screen's ad pattern: one interstitial object
 * reused by loadAds, which runs on creation, restart and every switch, plus a banner added in code
 * only when a network connection is reported. Back returns to MainActivity.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PIP_Class extends Activity implements OnClickListener {
	Button all, camera, glasses, heart;
	AdRequest adRequest1;
	InterstitialAd interstitialAds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android rejects window features requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pip_class);
		// Both the interstitial and adRequest1 are set up here because loadAds, called next,
		// dereferences them.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();
		loadAds();
		try {
			// Banner setup failures, including a missing mainLayout1, are caught and ignored so
			// the buttons are still wired.
			if (Global.isNetworkConnected(getApplicationContext())) {
				AdView mAdView = new AdView(getApplicationContext());
				mAdView.setAdUnitId(Global.banner1);
				mAdView.setAdSize(AdSize.BANNER);
				RelativeLayout l = (RelativeLayout) findViewById(R.id.mainLayout1);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				l.addView(mAdView, params);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
		} catch (Exception e) {
		}
		all = (Button) findViewById(R.id.button1);
		camera = (Button) findViewById(R.id.button2);
		// heart is bound to button3 and glasses to button4, matching the order of the click
		// branches below.
		heart = (Button) findViewById(R.id.button3);
		glasses = (Button) findViewById(R.id.button4);
		all.setOnClickListener(this);
		camera.setOnClickListener(this);
		heart.setOnClickListener(this);
		glasses.setOnClickListener(this);
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View view) {
		if (view.getId()==R.id.button1)
		{
			Intent i=new Intent(this, PIP_ClassALL.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			this.finish();
			loadAds();
		}
		else if (view.getId()==R.id.button2)
		{
			Intent i=new Intent(this, PIP_ClassCamera.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			this.finish();
			loadAds();
		}
		else if (view.getId()==R.id.button3)
		{
			Intent i=new Intent(this, PIP_ClassHeart.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			this.finish();
			loadAds();
		}
		else if (view.getId()==R.id.button4)
		{
			Intent i=new Intent(this, PIP_ClassGlass.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			this.finish();
			loadAds();
		}
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		// The default back action finishes this activity; the explicit launch then replaces the
		// task with the home screen.
		super.onBackPressed();
		Intent i=new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		this.finish();
		loadAds();
	}
	public void loadAds()
	{
		// The request completes asynchronously, so show() only fires for an ad that an earlier
		// call already finished loading.
		interstitialAds.loadAd(adRequest1);
		if(interstitialAds.isLoaded())
		{
		  interstitialAds.show();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		loadAds();
	}
}
