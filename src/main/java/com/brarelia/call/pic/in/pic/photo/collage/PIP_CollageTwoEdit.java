/*
 * Builds a two-photo picture-in-picture collage screen: one of ten layouts is chosen from a stored
 * preference, the user fills two front slots from the camera or the album, and the whole collage
 * container is saved as a PNG. A slot tap records the target view in empty_img and its number in
 * Global.selectedSlot, then launches the camera or picker. onActivityResult decodes the photo from
 * tempPhotoFile into Global.selectedBitmap, and showCropDialog lets the user rotate and frame it
 * before opening After_Select_Image. On return, onResume puts Global.currentBitmap into the
 * recorded slot and starts BlurBackgroundTask for the rear image. The save button runs
 * SaveImageTask, which snapshots rel1, writes it under DCIM and opens Save1.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Screen state moves between this activity and the other screens through static Global fields
 * (selectedBitmap, currentBitmap, imageSelected, selectedSlot, screenshotBitmap), so their order
 * of writes matters more than any field here.
 */
public class PIP_CollageTwoEdit extends Activity
{

	SharedPreferences preferences;

	/**
	 * Request codes overlap in value: REQUEST_CODE_GALLERY and REQUEST_CAMERA_PRIVATE are both 1,
	 * REQUEST_CODE_CAMERA and ACTION_CODE_CAPTURE are both 2, and ACTION_CODE_ALBUM and
	 * REQUEST_CODE_RESULT are both 3, so onActivityResult handles a result by its number,
	 * whichever constant started it.
	 */
	public static final int REQUEST_CODE_GALLERY = 1;
	public static final int REQUEST_CODE_CAMERA = 2;
	public static final String CAMERA_GALLERY_KEY = "Act_Camera_Gallary";
	public static final String TEMP_PHOTO_NAME = "temp_photo.jpg";
	public static final String IMAGE_PATH_KEY = "image-path";
	private static final int REQUEST_CAMERA_PRIVATE = 1;
	Bitmap bitmap;
	ImageView selectphoto, selectphoto2, setfrontimage, setfrontimage2, setrearimage, savetool;
	RelativeLayout rel1;
	private AlbumStorageDirFactory albumStorageDirFactory = null;
	/**
	 * Longest side, in pixels, above which loadScaledBitmap decodes with a power-of-two sample
	 * size.
	 */
	final int MAX_IMAGE_SIZE = 1024;
	private ContentResolver contentResolver;

	String photoUuid;

	private String unusedPath;

	private static final int ACTION_CODE_CAPTURE = 2;
	private static final int ACTION_CODE_ALBUM = 3;

	private static final String VIEW_BITMAP_KEY = "viewbitmap";

	private static final String IMAGE_FILE_PREFIX = "IMG_";
	private static final String JPEG_SUFFIX = ".jpg";

	private String mCurrentPhotoPath;

	public static final int REQUEST_CODE_RESULT = 3;

	/**
	 * One file shared by both photo sources: the camera is told to write here, and album picks are
	 * copied here before decoding.
	 */
	private File tempPhotoFile;
	/**
	 * Set by whichever slot selector was tapped; onResume fills this view once a picture comes
	 * back.
	 */
	ImageView empty_img;
	TextView textview1;
	/**
	 * Shared by both AsyncTasks; each onPreExecute replaces it with a new dialog.
	 */
	ProgressDialog progressDialog;

	InterstitialAd interstitialAds;
	AdRequest adRequest1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The stored value picks a layout: 1 through 10 select pip2_1 to pip2_10, defaulting to 1.
		// Every one of these layouts must supply all the view ids looked up below.
		int sp = preferences.getInt("glassviewtwo", 1);

		if (sp == 1)
		{
			setContentView(R.layout.pip2_1);
		}
		else if (sp == 2)
		{
			setContentView(R.layout.pip2_2);
		}
		else if (sp == 3)
		{
			setContentView(R.layout.pip2_3);
		}
		else if (sp == 4)
		{
			setContentView(R.layout.pip2_4);
		}
		else if (sp == 5)
		{
			setContentView(R.layout.pip2_5);
		}
		else if (sp == 6)
		{
			setContentView(R.layout.pip2_6);
		}
		else if (sp == 7)
		{
			setContentView(R.layout.pip2_7);
		}
		else if (sp == 8)
		{
			setContentView(R.layout.pip2_8);
		}
		else if (sp == 9)
		{
			setContentView(R.layout.pip2_9);
		}
		else if (sp == 10)
		{
			setContentView(R.layout.pip2_10);
		}
		// loadAds is called right after the request is built, so an interstitial is only requested
		// here, not yet shown.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();
		loadAds();

		try
		{
			// The banner is only added when a network is available. Any exception in ad setup is
			// swallowed, so onCreate still goes on to wire the views.
			if (Global.isNetworkConnected(getApplicationContext()))
			{

				AdView mAdView = new AdView(getApplicationContext());
				mAdView.setAdUnitId(Global.banner1);
				mAdView.setAdSize(AdSize.BANNER);
				// Every layout must contain mainLayout1 to host the banner.
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout1);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layout.addView(mAdView, params);

				AdRequest request = new AdRequest.Builder().build();
				mAdView.loadAd(request);

			}
		}
		catch (Exception e)
		{

		}

		contentResolver = getContentResolver();

		// Same mounted check as in takePicture, so the file location here matches the output URI
		// the camera is given there.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
		}
		else
		{
			tempPhotoFile = new File(getFilesDir(), TEMP_PHOTO_NAME);
		}

		setfrontimage = (ImageView) findViewById(R.id.setfrontimage);
		setfrontimage2 = (ImageView) findViewById(R.id.setfrontimage2);
		rel1 = (RelativeLayout) findViewById(R.id.rel1);
		setrearimage = (ImageView) findViewById(R.id.setrearimage);
		selectphoto = (ImageView) findViewById(R.id.selectphoto);
		selectphoto2 = (ImageView) findViewById(R.id.selectphoto2);
		savetool = (ImageView) findViewById(R.id.btnsaveview);
		textview1 = (TextView) findViewById(R.id.textview1);

		// Touch changes to these three views are what the saved snapshot of rel1 later captures.
		textview1.setOnTouchListener(new MultiTouchListener());

		setfrontimage.setOnTouchListener(new MultiTouchListener());
		setfrontimage2.setOnTouchListener(new MultiTouchListener());

		selectphoto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The target view is recorded before the dialog shows, because onResume, not this
				// handler, writes the picture into it.
				empty_img = setfrontimage;
				AlertDialog.Builder builder1 = new AlertDialog.Builder(PIP_CollageTwoEdit.this);
				builder1.setMessage("Select Your Photo From : ");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Camera", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						takePicture();
						// Written after the launch call; the result arrives only after this
						// handler returns, so the slot number is set by then.
						Global.selectedSlot = 1;
					}
				});

				builder1.setNegativeButton("Album", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{

						openGallery();
						Global.selectedSlot = 1;
					}
				});

				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		});

		// Mirrors the first selector for the second slot, with setfrontimage2 as target and slot
		// number 2.
		selectphoto2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				empty_img = setfrontimage2;

				AlertDialog.Builder builder1 = new AlertDialog.Builder(PIP_CollageTwoEdit.this);
				builder1.setMessage("Select Your Photo From : ");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Camera", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						takePicture();
						Global.selectedSlot = 2;
					}
				});

				builder1.setNegativeButton("Album", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						openGallery();
						Global.selectedSlot = 2;
					}
				});

				AlertDialog alert11 = builder1.create();
				alert11.show();

			}
		});

		savetool.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Snapshot, file write and move to Save1 all run through this task.
				new SaveImageTask(1).execute();
			}
		});

	}

	/**
	 * onPreExecute snapshots rel1 on the UI thread, doInBackground writes the PNG, and
	 * onPostExecute either reports failure or moves to Save1.
	 */
	public class SaveImageTask extends AsyncTask<Void, Void, Void>
	{
		int actionCode;
		/**
		 * Stays false unless every step of the write completes; onPostExecute branches on it.
		 */
		boolean saved;

		public SaveImageTask(int actionCode)
		{
			this.actionCode = actionCode;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// Show a progress dialog while the collage is saved
			progressDialog = new ProgressDialog(PIP_CollageTwoEdit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// rel1 is the collage container. Its current drawing, with the moved and scaled views,
			// becomes the saved image; it is drawn here on the UI thread.
			Global.screenshotBitmap = createViewBitmap(rel1);
		}

		@SuppressLint({"ClickableViewAccessibility", "CutPasteId"})
		@Override
		protected Void doInBackground(Void... params)
		{
			// A random UUID is the file name, so each save creates a new file rather than
			// replacing an earlier one.
			photoUuid = UUID.randomUUID().toString();
			int width = Global.screenshotBitmap.getWidth();
			int height = Global.screenshotBitmap.getHeight();
			// Scaling to the bitmap's own width and height keeps its size; the same dimensions go
			// in as come out.
			Global.screenshotBitmap = Bitmap.createScaledBitmap(Global.screenshotBitmap, width, height, false);

			// Target folder is external storage /DCIM/ followed by the app_name string and a
			// slash.
			String SCREENSHOTS_LOCATIONS = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + getApplicationContext().getResources().getString(R.string.app_name) + "/";
			try
			{
				File sddir = new File(SCREENSHOTS_LOCATIONS);
				// mkdirs also creates missing parent folders; an existing folder is left as is.
				if (!sddir.exists())
				{
					sddir.mkdirs();
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The media scan is broadcast once the file is written.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File f = new File(SCREENSHOTS_LOCATIONS, photoUuid + ".png");
				Uri contentUri = Uri.fromFile(f);
				mediaScanIntent.setData(contentUri);
				f.createNewFile();
				// Opened in append mode, but the UUID name makes the file new, so the result is
				// the same as a plain write.
				FileOutputStream fo = new FileOutputStream(f, true);
				// PNG is lossless, so the quality value 75 does not change the output.
				Global.screenshotBitmap.compress(Bitmap.CompressFormat.PNG, 75, bytes);
				fo.write(bytes.toByteArray());
				fo.close();
				// Broadcast only after the stream is closed, so the scanner sees the complete
				// file.
				PIP_CollageTwoEdit.this.sendBroadcast(mediaScanIntent);
				saved = true;
			}
			catch (FileNotFoundException e)
			{

			}
			catch (IOException e)
			{

			}
			return null;
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			try
			{
				// On failure the user stays on this screen with the collage intact and can press
				// save again.
				if (!saved)
				{
					progressDialog.dismiss();
					Toast.makeText(PIP_CollageTwoEdit.this, "Something wrong! Try again!", Toast.LENGTH_SHORT).show();
					return;
				}

				Intent i = new Intent(PIP_CollageTwoEdit.this, Save1.class);
				// Save1 starts in a fresh task and the existing task is cleared, so back from
				// Save1 does not return here.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				PIP_CollageTwoEdit.this.startActivity(i);
				finish();

				if (progressDialog != null || progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}

			}
			catch (Exception e)
			{

			}

		}

	}

	/**
	 * Blurs Global.currentBitmap, the picture just placed in a slot, off the UI thread and shows
	 * the result in the rear image view.
	 */
	public class BlurBackgroundTask extends AsyncTask<Void, Void, Void>
	{
		int mode;
		Bitmap blurredBitmap;

		public BlurBackgroundTask(int mode)
		{
			this.mode = mode;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// Show a progress dialog while the background is blurred
			progressDialog = new ProgressDialog(PIP_CollageTwoEdit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@SuppressLint({"ClickableViewAccessibility", "CutPasteId"})
		@Override
		protected Void doInBackground(Void... params)
		{
			// Global.fastblur is given the current slot picture and the value 20; the result is
			// kept in a field because only onPostExecute may touch the view.
			blurredBitmap = Global.fastblur(Global.currentBitmap, 20);

			return null;
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			// onPostExecute runs on the UI thread, which is why the view is set here and not in
			// doInBackground.
			setrearimage.setImageBitmap(blurredBitmap);

			if (progressDialog != null || progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

		}

	}

	/**
	 * Draws the view at its current laid-out size; a view not yet laid out has width or height 0,
	 * for which Bitmap.createBitmap throws.
	 */
	public Bitmap createViewBitmap(View v)
	{
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	public Uri insertImageAndGetUri(Context inContext, Bitmap inImage)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.PNG, 40, bytes);
		// insertImage stores the bitmap in the media store with the title "Title" and returns its
		// content URI as a string, which is parsed here.
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);

		return Uri.parse(path);
	}

	/**
	 * Only REQUEST_CAMERA_PRIVATE (1) attaches an output file; any other code starts the camera
	 * without EXTRA_OUTPUT.
	 */
	private void dispatchTakePictureIntent(int actionCode)
	{

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		switch (actionCode)
		{
		case REQUEST_CAMERA_PRIVATE:

			File f = null;

			try
			{
				f = setUpPhotoFile();
				mCurrentPhotoPath = f.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			}
			catch (IOException e)
			{
				// When the file cannot be created the path is cleared, and the camera is still
				// launched, without an output file.
				mCurrentPhotoPath = null;
			}
			break;

		default:
			break;
		} // switch

		startActivityForResult(takePictureIntent, actionCode);
	}

	private String getAlbumName()
	{
		return getString(R.string.app_name);
	}

	/**
	 * Returns null when external storage is not mounted, or when the folder could not be made and
	 * does not exist. mkdirs returns false also for a folder that already exists, hence the second
	 * check.
	 */
	private File getAlbumDir()
	{
		File storageDir = null;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{

			storageDir = albumStorageDirFactory.getAlbumStorageDir(getAlbumName());

			if (storageDir != null)
			{
				if (!storageDir.mkdirs())
				{
					if (!storageDir.exists())
					{
						return null;
					}
				}
			}

		}

		return storageDir;
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException
	{

		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// Name prefix is IMG_, the yyyyMMdd_HHmmss timestamp and an underscore; createTempFile
		// adds random digits and then .jpg, so two captures in the same second still get distinct
		// files.
		String imageFileName = IMAGE_FILE_PREFIX + timeStamp + "_";
		File albumDir = getAlbumDir();
		File imageF = File.createTempFile(imageFileName, JPEG_SUFFIX, albumDir);
		return imageF;
	}

	private File setUpPhotoFile() throws IOException
	{
		// Also records the absolute path in mCurrentPhotoPath, which dispatchTakePictureIntent
		// sets again after this call.
		File f = createImageFile();
		mCurrentPhotoPath = f.getAbsolutePath();

		return f;
	}

	@SuppressLint("NewApi")
	public void showCropDialog()
	{
		// Crop dialog: the visible area of cropLayout becomes the cropped picture, so panning and
		// zooming the TouchImageView inside it is how the user frames the crop.
		final Dialog cropDialog = new Dialog(this, R.style.FullHeightDialog);
		cropDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		cropDialog.setContentView(R.layout.crop_dialog1);

		final RelativeLayout cropLayout = (RelativeLayout) cropDialog.findViewById(R.id.relImgCrop);
		final TouchImageView cropImageView = (TouchImageView) cropDialog.findViewById(R.id.imgCrop);

		Display display1 = getWindowManager().getDefaultDisplay();
		Point size1 = new Point();

		display1.getSize(size1);

		int width1 = size1.x;
		int height1 = size1.y;

		// The crop area is half the screen in each direction; for a 1080 by 1920 display it is 540
		// by 960.
		cropLayout.getLayoutParams().width = (width1 / 2);
		cropLayout.getLayoutParams().height = (height1 / 2);

		cropImageView.setImageBitmap(Global.selectedBitmap);

		cropImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener()
		{

			@Override
			public void onMove()
			{

			}
		});
		Button crop_img_save = (Button) cropDialog.findViewById(R.id.crop_img_save);

		crop_img_save.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Captures exactly what is drawn inside cropLayout at this moment, so the saved
				// crop has the frame's size, not the source bitmap's.
				Bitmap b = captureViewBitmap(cropLayout);

				Intent i = new Intent(PIP_CollageTwoEdit.this, After_Select_Image.class);

				if (b != null)
				{
					try
					{

						Global.selectedBitmap = b;
						// The cropped image replaces Global.selectedBitmap, and cropCount goes up
						// by one per save, before After_Select_Image opens with CLEAR_TOP.
						Global.cropCount++;
						cropDialog.dismiss();
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

					}
					catch (NullPointerException e)
					{

					}
				}
			}
		});

		Button crop_img_rotate = (Button) cropDialog.findViewById(R.id.crop_img_rotate);

		crop_img_rotate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				try
				{

					Matrix matrix = new Matrix();
					// A positive angle turns clockwise on screen, and width and height swap; an
					// 800 by 600 picture becomes 600 by 800. Global.selectedBitmap is replaced, so
					// repeated taps add up, four taps giving the first orientation.
					matrix.postRotate(90);

					Global.selectedBitmap = Bitmap.createBitmap(Global.selectedBitmap, 0, 0, Global.selectedBitmap.getWidth(), Global.selectedBitmap.getHeight(), matrix, true);
					cropImageView.setImageBitmap(Global.selectedBitmap);
				}
				catch (Exception e)
				{

				}
			}
		});

		cropDialog.show();
	}

	/**
	 * Static helper that uses no activity state; the bitmap takes the view's measured size when it
	 * has none yet, otherwise its current size.
	 */
	public static Bitmap captureViewBitmap(View view)
	{
		Bitmap bitmap;
		// An unmeasured view is measured with WRAP_CONTENT specs and laid out at the origin
		// before drawing. Otherwise its current size and position are reused.
		if (view.getMeasuredHeight() <= 0)
		{
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(c);
		}
		else
		{
			bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
			view.draw(canvas);
		}
		return bitmap;
	}

	public static String encodeBitmapToBase64(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so a decode of this string returns the same pixels.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArrayImage = baos.toByteArray();

		// Base64.DEFAULT wraps the output with line breaks; decodeBase64ToBitmap accepts that same
		// form.
		return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
	}

	public static Bitmap decodeBase64ToBitmap(String base64)
	{
		// Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
		// returns null when the bytes are not an image.
		byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
	}

	private void takePicture()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try
		{
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state))
			{
				// The output target follows the same mounted check as onCreate, so when mounted
				// the camera writes to tempPhotoFile, which the REQUEST_CODE_CAMERA case then
				// reads.
				mImageCaptureUri = Uri.fromFile(tempPhotoFile);
			}
			else
			{
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			// Camera capture is started with REQUEST_CODE_CAMERA, and onActivityResult handles
			// that code by reading tempPhotoFile, where the camera was told to write.
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
		}
		catch (ActivityNotFoundException e)
		{
			// Do nothing for now
		}
	}

	private void openGallery()
	{
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		// Album picks are started with REQUEST_CODE_GALLERY. The result handler for that code
		// copies the picked content into tempPhotoFile before decoding it.
		startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Only RESULT_OK is handled; a cancelled pick or capture returns with nothing changed, and
		// super is called only in the OK case.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case ACTION_CODE_ALBUM:

				BitmapFactory.decodeFile(tempPhotoFile.getPath());
				break;

			case REQUEST_CODE_GALLERY:

				try
				{
					// The picked content is copied byte for byte into tempPhotoFile so that both
					// sources are decoded from the same file path. A null data or URI throws and
					// ends in the toast.
					InputStream inputStream = getContentResolver().openInputStream(data.getData());
					OutputStream outputStream = new FileOutputStream(tempPhotoFile);
					copyStream(inputStream, outputStream);
					outputStream.close();
					inputStream.close();
					Global.selectedBitmap = loadScaledBitmap(tempPhotoFile.getPath());
					if (Global.selectedBitmap != null)
					{
						showCropDialog();
					}
					else
					{
						Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
					}

				}
				catch (Exception e)
				{
					Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
				}
				break;

			case REQUEST_CODE_CAMERA:

				// Reads the file the camera was pointed at in takePicture; a null decode gives the
				// toast instead of the crop dialog.
				Global.selectedBitmap = loadScaledBitmap(tempPhotoFile.getPath());
				if (Global.selectedBitmap != null)
				{
					showCropDialog();
				}
				else
				{
					Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
				}
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
	 * closes both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Decodes twice: first only the bounds, then the pixels with a sample size. Returns null when
	 * the file is missing, reading fails or the data is not an image; both callers check for null.
	 */
	private Bitmap loadScaledBitmap(String filePath)
	{

		Bitmap bitmap = null;
		// First decode with inJustDecodeBounds=true to check dimensions
		Uri uri = getImageUri(filePath);

		try
		{
			InputStream in = contentResolver.openInputStream(uri);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;

			if (height > MAX_IMAGE_SIZE || width > MAX_IMAGE_SIZE)
			{
				// The exponent is the rounded base-2 log of longest side over 1024. For 4000 by
				// 3000: 1024/4000 is 0.256, log ratio about 1.97, rounds to 2, so sample size 4
				// and about 1000 by 750. For 1500 by 1000 the exponent rounds to 1, giving 750 by
				// 500. Images up to 1024 on both sides keep sample size 1.
				inSampleSize = (int) Math.pow(2, (int) Math.round(Math.log(MAX_IMAGE_SIZE / (double) Math.max(height, width)) / Math.log(0.5)));
			}

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;

			in = contentResolver.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();

		}
		catch (FileNotFoundException e)
		{
		}
		catch (IOException e)
		{
		}

		return bitmap;
	}

	private Uri getImageUri(String path)
	{
		// A file URI, so the same contentResolver code path opens both camera and album images.
		return Uri.fromFile(new File(path));
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// onResume runs on every return to this screen; the picture is applied only when a slot
		// was tapped and Global.imageSelected is 1, and the flag is reset to 0 so later resumes do
		// not apply it again.
		if (empty_img != null && Global.imageSelected == 1)
		{
			empty_img.setImageBitmap(Global.currentBitmap);
			Global.imageSelected = 0;

			// The tapped slot's selector is hidden and its image view shown; empty_img already
			// points at that same view.
			if (Global.selectedSlot == 1)
			{
				selectphoto.setVisibility(View.GONE);
				setfrontimage.setVisibility(View.VISIBLE);

			}
			else if (Global.selectedSlot == 2)
			{
				selectphoto2.setVisibility(View.GONE);
				setfrontimage2.setVisibility(View.VISIBLE);
			}

			// The rear image is rebuilt from the newest picture each time one is placed.
			new BlurBackgroundTask(1).execute();
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onBackPressed()
	{
		// Back always goes to PIP_CollageTwo in a fresh task rather than returning through the
		// stack.
		Intent i = new Intent(PIP_CollageTwoEdit.this, PIP_CollageTwo.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
		// Called after finish, so any show happens as this screen leaves.
		loadAds();
	}

	public void loadAds()
	{
		interstitialAds.loadAd(adRequest1);
		// Loading is asynchronous, so this branch shows an ad only when one is already loaded at
		// the moment of the check.
		if (interstitialAds.isLoaded())
		{
			interstitialAds.show();
		}
	}

}
