/*
 * Presents six glass thumbnails and hands the chosen one to PIP_ClassGlassEdit. onCreate sets up a
 * full-screen layout, prepares an interstitial ad, adds a banner when the network is up, and sends
 * every thumbnail tap to onClick. onClick saves the thumbnail's number, 1 to 6, under the
 * preference key "glassviewglass", which is the only data passed to the editor. It then starts the
 * editor and finishes this screen. Back goes to PIP_Class in a cleared task, and loadAds runs on
 * creation, restart, each selection and back press.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PIP_ClassGlass extends Activity implements
		OnClickListener {

	
	/**
	 * Thumbnail views, each bound in onCreate to the matching smallglass id; which view is tapped
	 * decides the number stored.
	 */
	ImageView smallglass1,smallglass2,smallglass3,smallglass4,smallglass5,smallglass6;
	
	/**
	 * Default preferences, read by name by the editor screen, which receives the selection through
	 * them.
	 */
	SharedPreferences preferences;
	
	/**
	 * Interstitial ad and its single request, built once in onCreate and reused by every loadAds
	 * call.
	 */
	InterstitialAd interstitialAds;
	AdRequest adRequest1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		setContentView(R.layout.pip_classglass);
		interstitialAds=new InterstitialAd(PIP_ClassGlass.this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();
		loadAds();
		
		
		   // Any failure while building the banner is swallowed, so the screen still opens without
		   // it; offline, no banner view is added at all.
		   try {
		    	if(Global.isNetworkConnected(getApplicationContext()))
		    	{
		    	AdView mAdView = new AdView(getApplicationContext());
		   	 mAdView.setAdUnitId(Global.banner1);
		    mAdView.setAdSize(AdSize.BANNER);
		   	 RelativeLayout linear=(RelativeLayout) findViewById(R.id.mainLayout1);
		   	 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		   	         LayoutParams.MATCH_PARENT,
		   	         LayoutParams.WRAP_CONTENT);
		   	 // The banner is appended to mainLayout1 at full width and its own height.
		   	 linear.addView(mAdView, params);
		   	AdRequest request = new AdRequest.Builder().build();
		     mAdView.loadAd(request);
		    	}
		    	} catch (Exception e) {
		    	}

		// Assigned here and used in onClick, so onClick relies on onCreate having run first.
		preferences = PreferenceManager.getDefaultSharedPreferences(PIP_ClassGlass.this);
		smallglass1=(ImageView)findViewById(R.id.smallglass1);
		smallglass2=(ImageView)findViewById(R.id.smallglass2);
		smallglass3=(ImageView)findViewById(R.id.smallglass3);
		smallglass4=(ImageView)findViewById(R.id.smallglass4);
		smallglass5=(ImageView)findViewById(R.id.smallglass5);
		smallglass6=(ImageView)findViewById(R.id.smallglass6);
		
		
		smallglass1.setOnClickListener(PIP_ClassGlass.this);
		smallglass2.setOnClickListener(PIP_ClassGlass.this);
		smallglass3.setOnClickListener(PIP_ClassGlass.this);
		smallglass4.setOnClickListener(PIP_ClassGlass.this);
		smallglass5.setOnClickListener(PIP_ClassGlass.this);
		smallglass6.setOnClickListener(PIP_ClassGlass.this);
		
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onClick(View v) {

		// The branches differ only in the stored number; tapping smallglass3, for example, leaves
		// the key holding 3.
		if(v.getId()==R.id.smallglass1)
		{
			
			
			Editor ed=preferences.edit();
			ed.putInt("glassviewglass", 1);
			// commit writes synchronously, so the value is saved before the editor starts.
			ed.commit();
			
			Intent next=new Intent(PIP_ClassGlass.this,PIP_ClassGlassEdit.class);
 			
 			
 	        // Only this first branch starts the editor in a new task with the old one cleared; the
 	        // other five keep the existing back stack.
 	        next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
 	        startActivity(next);
 	        // finish removes this screen, so back from the editor does not return here.
 	        finish();
			loadAds();
		}
		
		else if(v.getId()==R.id.smallglass2)
		{
			
			Editor ed=preferences.edit();
			ed.putInt("glassviewglass", 2);
			ed.commit();
			
			Intent next=new Intent(PIP_ClassGlass.this,PIP_ClassGlassEdit.class);
			startActivity(next);
			finish();
			loadAds();
		}
		
		else if(v.getId()==R.id.smallglass3)
		{
			Editor ed=preferences.edit();
			ed.putInt("glassviewglass", 3);
			ed.commit();
			
			Intent next=new Intent(PIP_ClassGlass.this,PIP_ClassGlassEdit.class);
			startActivity(next);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass4)
		{
			Editor ed=preferences.edit();
			ed.putInt("glassviewglass", 4);
			ed.commit();
			
			Intent next=new Intent(PIP_ClassGlass.this,PIP_ClassGlassEdit.class);
			startActivity(next);
			finish();
			loadAds();
		}
		
		else if(v.getId()==R.id.smallglass5)
		{
			Editor ed=preferences.edit();
			ed.putInt("glassviewglass", 5);
			ed.commit();
			
			Intent next=new Intent(PIP_ClassGlass.this,PIP_ClassGlassEdit.class);
			startActivity(next);
			finish();
			loadAds();
		}
		
		else if(v.getId()==R.id.smallglass6)
		{
			Editor ed=preferences.edit();
			ed.putInt("glassviewglass", 6);
			ed.commit();
			
			Intent next=new Intent(PIP_ClassGlass.this,PIP_ClassGlassEdit.class);
			startActivity(next);
			finish();
			loadAds();
		}
		
	}
	
	/**
	 * Starts a new request with the shared adRequest1 and shows the interstitial only if isLoaded
	 * reports an ad ready at the moment of the check.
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
		// Each return to this screen triggers another ad attempt.
		loadAds();
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() { 

		// The default back handling finishes this activity before PIP_Class is started in its
		// place.
		super.onBackPressed();
		
		Intent i=new Intent(PIP_ClassGlass.this,PIP_Class.class);
		// Clears the task before starting PIP_Class
		 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		 startActivity(i);
		 finish();
		// Runs after finish, on the same interstitial instance.
		loadAds();
	}

}
