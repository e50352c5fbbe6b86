/*
 * Builds the app's full-screen home menu of six buttons: two open editing screens, one opens a
 * save screen, and three hand off to outside apps to rate, share or browse more apps. Screen
 * switches start the target in a cleared task and finish this activity, so the home screen is not
 * kept underneath. One interstitial object is built in onCreate and reused by loadAds, which runs
 * on creation, on restart and after most switches. A banner ad is added in code only when a
 * network connection is reported.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements OnClickListener {

	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	Button art, collages, save, rate, share, more;
	AdRequest adRequest1;
	InterstitialAd interstitialAds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws because
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// The interstitial and its single request object must exist before the first loadAds call,
		// which uses both; every later call reuses them.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();
		loadAds();
		
				 try {
						// The banner is skipped entirely when offline, and any failure here,
						// including a missing or non-RelativeLayout mainLayout1, is swallowed so
						// the menu still gets wired below.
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
			
		Global.a_e = false;
		art = (Button) findViewById(R.id.button1);
		collages = (Button) findViewById(R.id.button2);
		save = (Button) findViewById(R.id.button3);
		rate = (Button) findViewById(R.id.button4);
		share = (Button) findViewById(R.id.button5);
		more = (Button) findViewById(R.id.button6);
		art.setOnClickListener(this);
		collages.setOnClickListener(this);
		save.setOnClickListener(this);
		rate.setOnClickListener(this);
		share.setOnClickListener(this);
		more.setOnClickListener(this);
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View view) {
		// All six buttons share this listener, so the branch is chosen by the clicked view's id.
		if (view.getId()==R.id.button1)
		{
			Intent i=new Intent(this, PIP_Class.class);
			// CLEAR_TASK together with NEW_TASK makes the new screen the only one in its task; the
			// InlinedApi lint warning for this flag is suppressed on the method.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			loadAds();
			this.finish();
			
		}
		else if (view.getId()==R.id.button2)
		{
			Intent i=new Intent(this, PIP_Collage.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			loadAds();
			this.finish();
		}
		else if (view.getId()==R.id.button3)
		{
			Intent i=new Intent(this, Save1.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
	    	this.finish();
		}
		else if (view.getId()==R.id.button4)
		{
			// The market scheme is handled by an installed store app; with none present
			// startActivity throws ActivityNotFoundException and a toast is shown instead. Rate,
			// share and more do not finish this activity, so coming back from them runs onRestart.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
		}
		else if (view.getId()==R.id.button5)
		{
			Intent s = new Intent(Intent.ACTION_SEND);
        	s.setType("text/plain");
        	// The shared text is a dash, the app name, a newline, then in parentheses a store web
        	// address that ends in this package name.
        	s.putExtra(Intent.EXTRA_TEXT, "-"+getApplicationContext().getResources().getString(R.string.app_name)+"\n(https://play.google.com/store/apps/details?id=" + getPackageName() + ")");
        	startActivity(Intent.createChooser(s, getApplicationContext().getResources().getString(R.string.app_name)));	
		}
		else if (view.getId()==R.id.button6)
		{
			Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.dev_link));
       	 	try 
       	 	{ 
       	 		startActivity(more);
       	 		} 
       	 	catch (ActivityNotFoundException e) {
        	 		Toast.makeText(this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show(); 
        	 		}
		}
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		// Back starts Slash in a fresh task instead of leaving the app, because
		// super.onBackPressed is never called.
		Intent i=new Intent(this, Slash.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		this.finish();
		loadAds();
	}
	/**
	 * loadAd only starts an asynchronous request, so isLoaded reflects an ad finished by an
	 * earlier call on the same object; right after creation nothing is ready to show.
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
		loadAds();
	}
}
