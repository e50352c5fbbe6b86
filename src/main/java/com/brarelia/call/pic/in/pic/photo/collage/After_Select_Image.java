/*
 * Shows the bitmap handed over in Global.selectedBitmap and lets the user restyle it with two
 * galleries. One gallery blends a semi-transparent overlay picture on top, and the other runs one
 * of 32 effect choices on a background thread, the first of which restores the original. Both
 * paths start from originalBitmap, so a new overlay or effect replaces the previous one instead of
 * stacking on it. Each result is stored in Global.currentBitmap and shown in fullimgview, and it
 * stays there after btntrue closes the screen. Interstitial and banner ads are requested on
 * creation, and the interstitial again on restart.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class After_Select_Image extends Activity
{
	ImageView btntrue;
	ImageView fullimgview;
	Gallery gl_upper, gl_affect;
	ImageView btnupper, btnaffect;
	int appyeffects = 1;
	/**
	 * Written by the background task and read in onPostExecute; a run that matches no effect code
	 * leaves it as the last run set it.
	 */
	Bitmap resultBitmap = null;
	ProgressDialog progressDialog;
	/**
	 * Fixed base for every overlay and effect, set once in onCreate from the picked image.
	 */
	Bitmap originalBitmap;
	AdRequest adRequest1;
	InterstitialAd interstitialAds;
	ImageFilters imageFilters = new ImageFilters();
	/**
	 * Full-size overlay pictures; tapping position p in gl_upper blends overlayIds[p], so this
	 * array must stay in step with upperIds, which has 20 entries, the same as this one.
	 */
	int[] overlayIds = {  R.drawable.o1, R.drawable.o2,
			R.drawable.o3, R.drawable.o4, R.drawable.o5,
			R.drawable.o6, R.drawable.o7, R.drawable.o8,
			R.drawable.o9, R.drawable.o10, R.drawable.o11,
			R.drawable.o12, R.drawable.o13, R.drawable.o14,
			R.drawable.o15, R.drawable.o16, R.drawable.o17,
			R.drawable.o18, R.drawable.o19, R.drawable.o20,

	};

	/**
	 * Thumbnails shown in gl_upper, one for each overlay at the same index.
	 */
	int[] upperIds = { 
			R.drawable.os1, R.drawable.os2, R.drawable.os3,
			R.drawable.os, R.drawable.os5, R.drawable.os6,
			R.drawable.os7, R.drawable.os8, R.drawable.os9,
			R.drawable.os10, R.drawable.os11,
			R.drawable.os12, R.drawable.os13,
			R.drawable.os14, R.drawable.os15,
			R.drawable.os16, R.drawable.os17,
			R.drawable.os18, R.drawable.os19,
			R.drawable.o20 
	};

	/**
	 * Thumbnails for gl_affect; its 32 entries match the setEffects cases 0 to 31, and any
	 * thumbnail past index 31 would do nothing when tapped.
	 */
	int[] effectIds = { R.drawable.e23,R.drawable.e1, R.drawable.e2, R.drawable.e3,
			R.drawable.e4, R.drawable.e5, 

			R.drawable.e7, R.drawable.e10,
			R.drawable.e11, 
			R.drawable.e8,R.drawable.e9, R.drawable.e12,
			R.drawable.e13, R.drawable.e14,
			R.drawable.e15, R.drawable.e16,
			R.drawable.e17, R.drawable.e18,
			R.drawable.e21, R.drawable.e22,
			R.drawable.e23, R.drawable.e25,
			R.drawable.e26, R.drawable.e29,
			R.drawable.e27, R.drawable.e28,
			R.drawable.e30, R.drawable.e31,R.drawable.e33,R.drawable.e35,R.drawable.e36,R.drawable.e23

	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.after_seleted_image);
		
		interstitialAds = new InterstitialAd(this);
		   interstitialAds.setAdUnitId(Global.interstial);
		  
		   // Built once and reused by every loadAds call.
		   adRequest1 = new AdRequest.Builder().build();
		          
		   loadAds();
		    
		try {
			// The banner is only built when a network is available, and any exception while adding
			// it is swallowed so the editor still opens.
			if (Global.isNetworkConnected(getApplicationContext())) 
			{
				AdView mAdView = new AdView(getApplicationContext());
			    mAdView.setAdUnitId(Global.banner1);
			    mAdView.setAdSize(AdSize.BANNER);
				   RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout1);
			        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			        layout.addView(mAdView, params);
			        mAdView.loadAd(new AdRequest.Builder().build());
			}
		} catch (Exception e) {}

		Global.imageSelected = 1;
		// Both the working bitmap and this screen's fixed base start as the picked image.
		Global.currentBitmap = Global.selectedBitmap;
		originalBitmap = Global.currentBitmap;

		btntrue = (ImageView) findViewById(R.id.btntrue);
		fullimgview = (ImageView) findViewById(R.id.fullimgview);
		btnupper = (ImageView) findViewById(R.id.btnupper);

		btnaffect = (ImageView) findViewById(R.id.btnaffect);

		fullimgview.setImageBitmap(Global.currentBitmap);

		// This handler and the next read gl_upper and gl_affect, which are assigned further down;
		// that works because clicks only arrive after onCreate has returned.
		btnupper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Always hides the effect gallery and then toggles the overlay gallery, so at most
				// one gallery shows at a time.
				gl_affect.setVisibility(v.GONE);
				
				if (gl_upper.getVisibility() == v.GONE) 
				{
					gl_upper.setVisibility(v.VISIBLE);
				} 
				else 
				{
					gl_affect.setVisibility(v.GONE);
					gl_upper.setVisibility(v.GONE);
				}
			}
		});

		btnaffect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gl_upper.setVisibility(v.GONE);
				if (gl_affect.getVisibility() == v.GONE) {
					gl_affect.setVisibility(v.VISIBLE);
				} else {
					gl_upper.setVisibility(v.GONE);
					gl_affect.setVisibility(v.GONE);
				}

			}
		});

		gl_upper = (Gallery) findViewById(R.id.gl_upper);

		gl_upper.setAdapter(new After_Select_Image_Adpter(this, upperIds));

		gl_upper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The overlay is picked by the index of the thumbnail tapped, e.g. the third
				// thumbnail blends overlayIds[2].
				setOverlays(overlayIds[position]);

			}
		});

		gl_affect = (Gallery) findViewById(R.id.gl_affect);
		gl_affect.setAdapter(new After_Select_Image_Adpter(this, effectIds));
		gl_affect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				setEffects(position);
			}
		});

		btntrue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the screen; Global.currentBitmap keeps the overlay or effect applied
				// last.
				finish();
			}
		});
	}

	/**
	 * Decodes the chosen overlay resource and blends it onto originalBitmap at alpha 50. If the
	 * decode gives null, the NullPointerException is caught, as is running out of memory; either
	 * case shows a toast and closes the screen.
	 */
	public void setOverlays(int resId) {
		Bitmap newImage = BitmapFactory.decodeResource(getResources(), resId);
		try {
			Global.currentBitmap = setOverlay(originalBitmap, newImage, 50);
			fullimgview.setImageBitmap(Global.currentBitmap);
		} catch (NullPointerException e) {
			Toast.makeText(this, "Something wrong! Try again!",
					Toast.LENGTH_SHORT).show();
			finish();
		} catch (OutOfMemoryError e) {
			Toast.makeText(this, "Something wrong! Try again!",
					Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Maps gallery position p to effect code p+1 for asyncall, e.g. position 0 gives code 1, which
	 * restores the original; positions past 31 start nothing.
	 */
	public void setEffects(int position) 
	{
		switch (position)
		{
		case 0:
			new asyncall(1).execute();
			break;
		case 1:
			new asyncall(2).execute();
			break;
		case 2:
			new asyncall(3).execute();
			break;
		case 3:
			new asyncall(4).execute();
			break;
		case 4:
			new asyncall(5).execute();
			break;
		case 5:
			new asyncall(6).execute();
			break;
		case 6:
			new asyncall(7).execute();
			break;
		case 7:
			new asyncall(8).execute();
			break;
		case 8:
			new asyncall(9).execute();
			break;
		case 9:
			new asyncall(10).execute();
			break;
		case 10:
			new asyncall(11).execute();
			break;
		case 11:
			new asyncall(12).execute();
			break;
		case 12:
			new asyncall(13).execute();
			break;
		case 13:
			new asyncall(14).execute();
			break;
		case 14:
			new asyncall(15).execute();
			break;
		case 15:
			new asyncall(16).execute();
			break;
		case 16:
			new asyncall(17).execute();
			break;
		case 17:
			new asyncall(18).execute();
			break;
		case 18:
			new asyncall(19).execute();
			break;
		case 19:
			new asyncall(20).execute();
			break;
		case 20:
			new asyncall(21).execute();
			break;
		case 21:
			new asyncall(22).execute();
			break;
		case 22:
			new asyncall(23).execute();
			break;
		case 23:
			new asyncall(24).execute();
			break;
		case 24:
			new asyncall(25).execute();
			break;
		case 25:
			new asyncall(26).execute();
			break;
		case 26:
			new asyncall(27).execute();
			break;
		case 27:
			new asyncall(28).execute();
			break;
		case 28:
			new asyncall(29).execute();
			break;
		case 29:
			new asyncall(30).execute();
			break;
		case 30:
			new asyncall(31).execute();
			break;
		case 31:
			new asyncall(32).execute();
			break;
		}
	}


	/**
	 * Runs one effect off the UI thread. onPreExecute shows a progress dialog, doInBackground
	 * fills resultBitmap from originalBitmap, and onPostExecute publishes the result and closes
	 * the dialog. Each tap creates a new task that shares progressDialog and resultBitmap with the
	 * activity.
	 */
	public class asyncall extends AsyncTask<Void, Void, Void> 
	{
		int chk_eff;
		public asyncall(int chk) 
		{
			chk_eff = chk;
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(After_Select_Image.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			// Not cancellable, so the dialog stays up until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Code 1 applies no filter and shows the unchanged base again.
			if (chk_eff == 1) {
				resultBitmap = originalBitmap;
			} else if (chk_eff == 2) {
				resultBitmap = imageFilters.applyBlackFilter(originalBitmap);
			} else if (chk_eff == 3) {
				resultBitmap = imageFilters.applyBoostEffect(originalBitmap, 1,
						40);
			} else if (chk_eff == 4) {
				resultBitmap = imageFilters.applyBoostEffect(originalBitmap, 2,
						30);
			} else if (chk_eff == 5) {
				resultBitmap = imageFilters.applyBoostEffect(originalBitmap, 3,
						67);
			} else if (chk_eff == 6) {
				resultBitmap = imageFilters.applyBrightnessEffect(originalBitmap,
						80);
			} else if (chk_eff == 7) {
				resultBitmap = imageFilters.applyColorFilterEffect(
						originalBitmap, 255, 0, 0);
			} else if (chk_eff == 8) {
				resultBitmap = imageFilters.applyColorFilterEffect(
						originalBitmap, 0, 255, 0);
			} else if (chk_eff == 9) {
				resultBitmap = imageFilters.applyColorFilterEffect(
						originalBitmap, 0, 0, 255);
			} else if (chk_eff == 10) {
				resultBitmap = imageFilters.applyDecreaseColorDepthEffect(
						originalBitmap, 64);
			} else if (chk_eff == 11) {
				resultBitmap = imageFilters.applyDecreaseColorDepthEffect(
						originalBitmap, 32);
			} else if (chk_eff == 12) {
				resultBitmap = imageFilters.applyContrastEffect(originalBitmap,
						70);
			} else if (chk_eff == 13) {
				resultBitmap = imageFilters.applyEmbossEffect(originalBitmap);
			} else if (chk_eff == 14) {
				resultBitmap = imageFilters.applyEngraveEffect(originalBitmap);
			} else if (chk_eff == 15) {
				resultBitmap = imageFilters.applyFleaEffect(originalBitmap);
			} else if (chk_eff == 16) {
				resultBitmap = imageFilters
						.applyGaussianBlurEffect(originalBitmap);
			} else if (chk_eff == 17) {
				resultBitmap = imageFilters.applyGammaEffect(originalBitmap,
						1.8, 1.8, 1.8);
			} else if (chk_eff == 18) {
				resultBitmap = imageFilters.applyGreyscaleEffect(originalBitmap);
			} else if (chk_eff == 19) {
				resultBitmap = imageFilters.applyHueFilter(originalBitmap, 2);
			} else if (chk_eff == 20) {
				resultBitmap = imageFilters.applyInvertEffect(originalBitmap);
			} else if (chk_eff == 21) {
				resultBitmap = imageFilters.applyMeanRemovalEffect(originalBitmap);
			} else if (chk_eff == 22) {
				resultBitmap = imageFilters.applyRoundCornerEffect(originalBitmap,
						45);
			} else if (chk_eff == 23) {
				resultBitmap = imageFilters.applySaturationFilter(originalBitmap,
						1);
			} else if (chk_eff == 24) {
				resultBitmap = imageFilters.applySepiaToningEffect(originalBitmap,
						10, 1.5, 0.6, 0.12);
			} else if (chk_eff == 25) {
				resultBitmap = imageFilters.applySepiaToningEffect(originalBitmap,
						10, 0.88, 2.45, 1.43);
			} else if (chk_eff == 26) {
				resultBitmap = imageFilters.applySepiaToningEffect(originalBitmap,
						10, 1.2, 0.87, 2.1);
			} else if (chk_eff == 27) {
				resultBitmap = imageFilters.applySmoothEffect(originalBitmap, 100);
			} else if (chk_eff == 28) {
				resultBitmap = imageFilters.applyShadingFilter(originalBitmap,
						Color.CYAN);
			} else if (chk_eff == 29) {
				resultBitmap = imageFilters.applyShadingFilter(originalBitmap,
						Color.YELLOW);
			} else if (chk_eff == 30) {
				resultBitmap = imageFilters.applyShadingFilter(originalBitmap,
						Color.GREEN);
			} else if (chk_eff == 31) {
				resultBitmap = imageFilters.applyTintEffect(originalBitmap, 100);
			} else if (chk_eff == 32) {
				resultBitmap = imageFilters.applyWaterMarkEffect(originalBitmap,
						"", 200, 200, Color.GREEN, 80, 24, false);
			}

			return null;
		}
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the ImageView and the shared Global bitmap are updated
			// here and not in doInBackground.
			Global.currentBitmap = resultBitmap;
			fullimgview.setImageBitmap(Global.currentBitmap);
			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}


	/**
	 * Returns a new ARGB_8888 bitmap the size of bmp1. bmp1 is drawn first, then bmp2 is stretched
	 * to the same size without filtering and drawn over it at the given alpha out of 255; e.g. 50
	 * gives about 20% opacity, since 50/255 is about 0.196. The bmp2 parameter is rebound to the
	 * scaled copy.
	 */
	public static Bitmap setOverlay(Bitmap bmp1, Bitmap bmp2, int alpha) {
		int w = bmp1.getWidth();
		int h = bmp1.getHeight();
		Bitmap bmOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		try {
			bmp2 = Bitmap.createScaledBitmap(bmp2, w, h, false);
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp1, 0, 0, null);
			Paint p = new Paint();
			p.setAlpha(alpha);
			canvas.drawBitmap(bmp2, 0, 0, p);
		} catch (OutOfMemoryError e) {
			// The caller tells the user and closes the screen.
			throw e;
		}
		return bmOverlay;
	}

	


	protected void onRestart() {
		super.onRestart();
		loadAds(); // Load new Full Screen Ad.
	}

	// Back navigation is disabled on this screen.
	@Override
	public void onBackPressed() {
	}


	/**
	 * Loading is asynchronous, so the isLoaded check right after the request only succeeds when an
	 * ad is already ready at that moment. Otherwise nothing is shown, and no listener shows it
	 * later.
	 */
	public void loadAds() {
		interstitialAds.loadAd(adRequest1);
		if (interstitialAds.isLoaded()) {
			
			interstitialAds.show();
		}

	}

	
}
