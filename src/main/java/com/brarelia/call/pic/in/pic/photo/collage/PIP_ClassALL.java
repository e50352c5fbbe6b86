/*
 * Presents twelve thumbnail choices; tapping one writes its number, 1 to 12, under the key
 * "glassview" in the app's default shared preferences and then opens PIP_ClassALLEdit, so the
 * choice travels through preferences rather than intent extras. For example, tapping smallglass7
 * stores 7 before the edit screen starts. As on the other menus, one interstitial object is kept
 * for loadAds, which runs on creation, restart and after every switch, and a banner is added only
 * when a network connection is reported. Back returns to PIP_Class in a cleared task.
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

public class PIP_ClassALL extends Activity implements OnClickListener {

	ImageView  smallglass1,smallglass2,smallglass3,smallglass4,smallglass5,smallglass6,smallglass7,smallglass8,smallglass9,smallglass10,smallglass11,smallglass12;
	AdRequest adRequest1;
	InterstitialAd interstitialAds;
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pip_classall);

		// Created before loadAds runs below, since loadAds uses both the interstitial and
		// adRequest1.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();
		loadAds();
		
				 try {
						// Any exception from banner setup is swallowed so the thumbnails below are
						// still found and wired.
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
			
		try {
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
		
		// The default preferences file is shared across the app, so the "glassview" value persists
		// until the next tap overwrites it and any screen using default preferences can read it.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		smallglass1=(ImageView) findViewById(R.id.smallglass1);
		smallglass2=(ImageView) findViewById(R.id.smallglass2);
		smallglass3=(ImageView) findViewById(R.id.smallglass3);
		smallglass4=(ImageView) findViewById(R.id.smallglass4);
		smallglass5=(ImageView) findViewById(R.id.smallglass5);
		smallglass6=(ImageView) findViewById(R.id.smallglass6);
		smallglass7=(ImageView) findViewById(R.id.smallglass7);
		smallglass8=(ImageView) findViewById(R.id.smallglass8);
		smallglass9=(ImageView) findViewById(R.id.smallglass9);
		smallglass10=(ImageView) findViewById(R.id.smallglass10);
		smallglass11=(ImageView) findViewById(R.id.smallglass11);
		smallglass12=(ImageView) findViewById(R.id.smallglass12);
		
		// All twelve thumbnails share this activity as listener; onClick tells them apart by view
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
		smallglass11.setOnClickListener(this);	
		smallglass12.setOnClickListener(this);	
		}
		@SuppressLint("InlinedApi")
		@Override
		public void onClick(View view) {
			// Each branch differs only in the number stored, which equals the thumbnail's numeric
			// suffix.
			if (view.getId()==R.id.smallglass1)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 1);
				// commit() writes synchronously, so the number is saved before the edit screen is
				// launched.
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				// Only this branch clears the task; the other eleven start the edit screen
				// normally, and finish() takes this screen off the back stack in every case.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass2)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 2);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass3)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 3);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass4)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 4);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass5)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 5);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass6)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 6);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass7)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 7);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass8)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 8);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass9)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 9);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass10)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 10);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass11)
			{
				Editor edit = preferences.edit();
				edit.putInt("glassview", 11);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
			else if (view.getId()==R.id.smallglass12)
			{
				// Twelve is the highest value this screen writes, so it only ever stores 1 through
				// 12.
				Editor edit = preferences.edit();
				edit.putInt("glassview", 12);
				edit.commit();
				
				Intent i=new Intent(this, PIP_ClassALLEdit.class);
				startActivity(i);
				this.finish();
				loadAds();
			}
	}
		public void loadAds()
		{
			// show() fires only if an earlier request on this object has already completed; the
			// request made here finishes later.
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
		@SuppressLint("InlinedApi")
		@Override
		public void onBackPressed() {
			// super.onBackPressed finishes this activity, then PIP_Class is started in a new,
			// cleared task.
			super.onBackPressed();
			Intent i=new Intent(this, PIP_Class.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			this.finish();
			loadAds();
		}
}
