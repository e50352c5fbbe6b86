/*
 * Shows six heart-frame thumbnails. Tapping one stores its number, 1 to 6, under the preference
 * key "glassviewheart", opens PIP_ClassHeartEdit and closes this screen. onCreate builds the
 * interstitial and its request before the first loadAds call, which onClick, onRestart and
 * onBackPressed also rely on. A banner is added at runtime only when a network is available.
 * Pressing back opens PIP_Class in a fresh task rather than returning to the previous screen.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PIP_ClassHeart extends Activity implements OnClickListener
{

	/**
	 * Thumbnails for the six frame choices; each is wired to onClick, which maps it to its frame
	 * number.
	 */
	ImageView smallglass1,smallglass2,smallglass3;
	ImageView smallglass4,smallglass5,smallglass6;
	
	SharedPreferences preferences;
	/**
	 * Created in onCreate before the first loadAds call; loadAds dereferences it, so it must be
	 * set before loadAds runs.
	 */
	InterstitialAd interstitialAds;
	AdRequest adRequest1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pip_classheart);
		interstitialAds=new InterstitialAd(PIP_ClassHeart.this);
		interstitialAds.setAdUnitId(Global.interstial);
		
		// loadAds reuses this single request on every call, so it must be built before loadAds is
		// called.
		adRequest1=new AdRequest.Builder().build();
		loadAds();
		
		 try 
		    {
			// The banner is built only when online; any exception from building or attaching it is
			// swallowed, leaving the screen without a banner.
			if(Global.isNetworkConnected(getApplicationContext())) 
			{
		      AdView mAdView = new AdView(getApplicationContext());
		      mAdView.setAdUnitId(Global.banner1);
		      mAdView.setAdSize(AdSize.BANNER);
		    
		      // mainLayout1 must be a RelativeLayout in pip_classheart, or the cast throws and the
		      // catch drops the banner.
		      RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout1);
		      RelativeLayout.LayoutParams adParams = 
		          new RelativeLayout.LayoutParams(
		        		  RelativeLayout.LayoutParams.MATCH_PARENT,
		        		  RelativeLayout.LayoutParams.WRAP_CONTENT);
		      
		      mainLayout.addView(mAdView, adParams);
		    
		      AdRequest adRequest = new AdRequest.Builder()
		          .build();

		      mAdView.loadAd(adRequest);
			 }
		    } catch (Exception e) {  }
		
		preferences= PreferenceManager.getDefaultSharedPreferences(this);
		smallglass1=(ImageView)findViewById(R.id.smallglass1);
		smallglass2=(ImageView)findViewById(R.id.smallglass2);
		smallglass3=(ImageView)findViewById(R.id.smallglass3);
		smallglass4=(ImageView)findViewById(R.id.smallglass4);
		smallglass5=(ImageView)findViewById(R.id.smallglass5);
		smallglass6=(ImageView)findViewById(R.id.smallglass6);
		smallglass1.setOnClickListener(this);
		smallglass2.setOnClickListener(this);
		smallglass3.setOnClickListener(this);
		smallglass4.setOnClickListener(this);
		smallglass5.setOnClickListener(this);
		smallglass6.setOnClickListener(this);
			
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v)
	{
		// The branches differ only in the stored number; tapping smallglass3, for example, stores
		// 3. Only this first branch also clears the task stack when launching the editor. A click
		// on any other id does nothing.
		if(v.getId()==R.id.smallglass1)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewheart", 1);
			// commit writes synchronously, so the choice is saved before the editor starts.
			editor.commit();
			Intent i = new Intent(PIP_ClassHeart.this, PIP_ClassHeartEdit.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
			loadAds();
		}
		else if (v.getId()==R.id.smallglass2)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewheart", 2);
			editor.commit();
			Intent i = new Intent(PIP_ClassHeart.this, PIP_ClassHeartEdit.class);
			startActivity(i);
			finish();
			loadAds();
		}
		else if (v.getId()==R.id.smallglass3)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewheart", 3);
			editor.commit();
			Intent i = new Intent(PIP_ClassHeart.this, PIP_ClassHeartEdit.class);
			startActivity(i);
			finish();
			loadAds();
		}
		else if (v.getId()==R.id.smallglass4)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewheart", 4);
			editor.commit();
			Intent i = new Intent(PIP_ClassHeart.this, PIP_ClassHeartEdit.class);
			startActivity(i);
			finish();
			loadAds();
		}
		else if (v.getId()==R.id.smallglass5)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewheart", 5);
			editor.commit();
			Intent i = new Intent(PIP_ClassHeart.this, PIP_ClassHeartEdit.class);
			startActivity(i);
			finish();
			loadAds();
		}
		else if (v.getId()==R.id.smallglass6)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("glassviewheart", 6);
			editor.commit();
			Intent i = new Intent(PIP_ClassHeart.this, PIP_ClassHeartEdit.class);
			startActivity(i);
			finish();
			loadAds();
		}
		
				
	}
	/**
	 * Starts a new interstitial request, then shows an ad only if isLoaded is already true at this
	 * moment. The request started here is not awaited, so showing depends on an earlier request
	 * having finished loading.
	 */
	public void loadAds()
	{
	    interstitialAds.loadAd(adRequest1);
	    if(interstitialAds.isLoaded())
	     {
	      interstitialAds.show();
	     }
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen from another activity triggers another request and a possible
		// show.
		loadAds();
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent i = new Intent(PIP_ClassHeart.this, PIP_Class.class);
		// CLEAR_TASK together with NEW_TASK makes PIP_Class the root of a new task, so pressing
		// back there does not return here.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
		loadAds();
	}

	
}
