/*
 * Shows twelve tappable image thumbnails and, when one is tapped, writes its index (1 to 12) to
 * the default shared preferences under "glassviewthree", then opens PIP_CollageThreeEdit and
 * closes itself. onCreate builds a full-screen layout, prepares an interstitial ad, adds a banner
 * ad only when the network is connected, and routes every thumbnail's clicks to this activity's
 * onClick. loadAds is called at creation, on restart, after each tap and after back. Back opens
 * PIP_Collage as the start of a fresh task.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PIP_CollageThree extends Activity implements OnClickListener
{

	/**
	 * The app's default preferences file, so the value written here is visible to any other code
	 * that reads that file.
	 */
	SharedPreferences preferences;
	ImageView smallglass1,smallglass2,smallglass3,smallglass4,smallglass5,smallglass6;
	ImageView smallglass7,smallglass8,smallglass9,smallglass10,smallglass11,smallglass12;
	InterstitialAd interstitialAds;
	AdRequest adRequest1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pip_collagethree);
		interstitialAds = new InterstitialAd(PIP_CollageThree.this);		
		// Insert the Ad Unit ID
		interstitialAds.setAdUnitId(Global.interstial);		
		// One request object is kept and reused by every loadAds call.
		adRequest1 = new AdRequest.Builder().build();
		loadAds();
		// Any exception while building the banner is swallowed, so the screen still opens, just
		// without a banner.
		try 
		{
			if (Global.isNetworkConnected(getApplicationContext())) 
			{				
				// The banner is created in code and appended to mainLayout1 at full width and
				// wrapped height.
				AdView mAdView = new AdView(getApplicationContext());
				mAdView.setAdUnitId(Global.banner1);
				mAdView.setAdSize(AdSize.BANNER);
				RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout1);
				RelativeLayout.LayoutParams adParams = 
						new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				mainLayout.addView(mAdView, adParams);
				// This local request is used only for the banner and hides the field of the same
				// name, which stays reserved for the interstitial.
				AdRequest adRequest1 = new AdRequest.Builder().build() ;
				mAdView.loadAd(adRequest1);				
			}
		}
		catch (Exception e) {}
		
		
		
		
		// Assigned before the listeners are attached below, so onClick never sees it null.
		preferences=PreferenceManager.getDefaultSharedPreferences(PIP_CollageThree.this);
	
		smallglass1=(ImageView)findViewById(R.id.smallglass1);
		smallglass2=(ImageView)findViewById(R.id.smallglass2);
		smallglass3=(ImageView)findViewById(R.id.smallglass3);
		smallglass4=(ImageView)findViewById(R.id.smallglass4);
		smallglass5=(ImageView)findViewById(R.id.smallglass5);
		smallglass6=(ImageView)findViewById(R.id.smallglass6);
		smallglass7=(ImageView)findViewById(R.id.smallglass7);
		smallglass8=(ImageView)findViewById(R.id.smallglass8);
		smallglass9=(ImageView)findViewById(R.id.smallglass9);
		smallglass10=(ImageView)findViewById(R.id.smallglass10);
		smallglass11=(ImageView)findViewById(R.id.smallglass11);
		smallglass12=(ImageView)findViewById(R.id.smallglass12);
		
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
	public void onClick(View v)
	{
		// The twelve branches differ only in the number stored, for example smallglass7 stores 7.
		// A view with any other id does nothing. commit writes synchronously, so the value is
		// saved before the edit screen starts.
		if(v.getId()==R.id.smallglass1)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 1);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			// Only this branch clears the task, so the edit screen becomes the root of a new task.
			// The other branches push it onto the current stack.
			l.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(l);
			// Removes this screen from the back stack, so back from the edit screen does not
			// return here.
			finish();
			// finish only schedules closing, so this call still runs on the finishing instance.
			loadAds();
		}
		else if(v.getId()==R.id.smallglass2)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 2);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass3)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 3);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass4)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 4);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass5)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 5);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass6)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 6);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass7)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 7);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass8)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 8);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass9)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 9);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass10)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 10);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass11)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 11);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
		else if(v.getId()==R.id.smallglass12)
		{
			Editor editor=preferences.edit();
			editor.putInt("glassviewthree", 12);
			editor.commit();
			Intent l=new Intent(this, PIP_CollageThreeEdit.class);
			startActivity(l);
			finish();
			loadAds();
		}
	}
	
	/**
	 * Loading is asynchronous, so isLoaded right after loadAd is true only if an earlier request
	 * already finished. The ad shown then comes from that earlier load.
	 */
	public void loadAds()
	{
		interstitialAds.loadAd(adRequest1);

		if (interstitialAds.isLoaded()) 
		{
			interstitialAds.show();
		}
	}
	
	/**
	 * Runs when the user comes back to this screen after it was stopped.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		loadAds();
	}

	/**
	 * The clear-task flag needs API 11, hence the lint suppression.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed()
	{
		// The default back handling finishes this activity, and the lines below still run
		// afterwards.
		super.onBackPressed();
		
		Intent l=new Intent(this, PIP_Collage.class);
		// FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
		// Together they make PIP_Collage the sole activity in the task.
		l.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(l);
		finish();
		loadAds();
	}

}
