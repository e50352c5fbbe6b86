/*
 * Shows a full-screen picker of ten thumbnail views, with an interstitial ad and, when a network
 * is available, a banner ad. Tapping a thumbnail stores its position (1 to 10) under the key
 * "glassviewtwo" in the default SharedPreferences, starts PIP_CollageTwoEdit and finishes this
 * screen. Any code that reads that key sees the last choice made here. Back navigation starts
 * PIP_Collage in a cleared task instead of returning down the stack.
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

public class PIP_CollageTwo extends Activity implements View.OnClickListener
{
	/**
	 * The ten tappable thumbnails; onClick maps each one to the number in its name, from 1 to 10.
	 */
	ImageView smallglass1, smallglass2, smallglass3, smallglass4,
	smallglass5, smallglass6, smallglass7, smallglass8,
	smallglass9, smallglass10;
	
	/**
	 * One interstitial and one request, built in onCreate and reused by every loadAds call.
	 */
	InterstitialAd interstitialAds;
	AdRequest adRequest1;
	
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.pip_collagetwo);
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();
		loadAds();
		try 
		{
			// The banner is created in code and added to mainLayout1 only when connected, at full
			// width and wrapped height; without a connection no banner view exists at all.
			if(Global.isNetworkConnected(getApplicationContext()))
			{
				AdView mAdView = new AdView(getApplicationContext());
		        mAdView.setAdUnitId(Global.banner1);
		        mAdView.setAdSize(AdSize.BANNER);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout1);
				RelativeLayout.LayoutParams adParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);				 
				layout.addView(mAdView,adParams);
				mAdView.loadAd(new AdRequest.Builder().build());
			} 
		}
		catch (Exception e) 
		{
			// the banner is optional; failures are ignored
		}
		// Fetched before the listeners are attached, so onClick can always write to it.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		smallglass1 = (ImageView)findViewById(R.id.smallglass1);
		smallglass2 = (ImageView)findViewById(R.id.smallglass2);
		smallglass3 = (ImageView)findViewById(R.id.smallglass3);
		smallglass4 = (ImageView)findViewById(R.id.smallglass4);
		smallglass5 = (ImageView)findViewById(R.id.smallglass5);
		smallglass6 = (ImageView)findViewById(R.id.smallglass6);
		smallglass7 = (ImageView)findViewById(R.id.smallglass7);
		smallglass8 = (ImageView)findViewById(R.id.smallglass8);
		smallglass9 = (ImageView)findViewById(R.id.smallglass9);
		smallglass10 = (ImageView)findViewById(R.id.smallglass10);

		// All ten views share this activity as their listener, so onClick tells them apart by view
		// id.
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
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) 
	{
		// Each branch stores its own number, so tapping smallglass4 saves 4. commit writes
		// synchronously, so the value is saved before the edit screen starts.
		if (v.getId() == R.id.smallglass1) 
		{
			 SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",1);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 // Only this first branch sets CLEAR_TASK with NEW_TASK, which starts the edit screen as
		 // the root of a fresh task. The other nine branches push it onto the current task.
		 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		 startActivity(i);
		 finish();
		 loadAds();
		} 
		else if (v.getId() == R.id.smallglass2) 
		{
			// Same steps as the first branch with the value 2, but without the task flags.
			SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",2);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 startActivity(i);
		 finish();
		 loadAds();
		}
		else if (v.getId() == R.id.smallglass3) 
		{
			 SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",3);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 startActivity(i);
		 finish();
		 loadAds();
		}
		else if (v.getId() == R.id.smallglass4) 
		{
			 SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",4);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 startActivity(i);
		 finish();
		 loadAds();
		}
		else if (v.getId() == R.id.smallglass5) {
			 SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",5);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 startActivity(i);
		 finish();
		 loadAds();
		}
		else if (v.getId() == R.id.smallglass6) {
			 SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",6);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 startActivity(i);
		 finish();
		 loadAds();
		}
		else if (v.getId() == R.id.smallglass7) {
			 SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",7);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 startActivity(i);
		 finish();
		 loadAds();
		}
		else if (v.getId() == R.id.smallglass8) {
			 SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",8);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 startActivity(i);
		 finish();
		 loadAds();
		}
		else if (v.getId() == R.id.smallglass9) {
			 SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",9);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 startActivity(i);
		 finish();
		 loadAds();
		}
		else if (v.getId() == R.id.smallglass10) {
			 SharedPreferences.Editor editor = preferences.edit();
			 editor.putInt("glassviewtwo",10);
			 editor.commit();
		 Intent i = new Intent(PIP_CollageTwo.this,
				 PIP_CollageTwoEdit.class);
		 startActivity(i);
		 finish();
		 loadAds();
		}
	}
	/**
	 * loadAd starts an asynchronous load, so show runs only when isLoaded already reports true at
	 * that moment; otherwise the call just requests a load.
	 */
	public void loadAds()
	{
		interstitialAds.loadAd(adRequest1);
		if (interstitialAds.isLoaded()) 
		{
			interstitialAds.show(); 	 
		}
	}
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		// Each time this screen comes back from the stopped state, another load is requested and a
		// ready ad is shown.
		loadAds();
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed()
	{
		// The default back handling finishes this activity. PIP_Collage is then started as the
		// root of a new task, and the flags clear the existing task.
		super.onBackPressed();
		Intent i = new Intent(PIP_CollageTwo.this,PIP_Collage.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
		loadAds();
	}
  }
