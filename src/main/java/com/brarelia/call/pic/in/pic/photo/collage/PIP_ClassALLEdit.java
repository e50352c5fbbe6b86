/*
 * Lets the user pick a photo by camera or gallery, crop it in a dialog, show the edited result
 * over a blurred copy of itself, and save the composed layout as a PNG. A pick from either source
 * is copied or written into tempPhotoFile, decoded at reduced size by getBitmap, and shown by
 * showCropDialog. The crop is handed to After_Select_Image through Global.selectedBitmap. When
 * another screen sets Global.imageSelected and Global.currentBitmap, onResume puts that bitmap
 * into empty_img and runs BlurBackgroundTask for the rear view. The save button runs
 * SaveScreenshotTask, which captures rel1, writes it under DCIM and opens Save1. Most state passes
 * through Global static fields, and both tasks share the progressDialog field.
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
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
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

public class PIP_ClassALLEdit extends Activity {
	SharedPreferences preferences;
	/**
	 * Request codes that onActivityResult switches on; the camera and gallery launchers pass
	 * CAMERA_REQUEST_CODE and GALLERY_REQUEST.
	 */
	public static final int GALLERY_REQUEST = 1;
	public static final int CAMERA_REQUEST_CODE = 2;
	public static final int DECODE_FILE_REQUEST = 3;

	private static final String VIEW_BITMAP_KEY = "viewbitmap";
	private static final String IMAGE_FILE_PREFIX = "IMG_";
	private static final String JPEG_SUFFIX = ".jpg";
	InterstitialAd interstitialAds;
	AdRequest adRequest1;
	Bitmap bit_for_save_diag;
	/**
	 * Set by the selectphoto click and read in onResume; while it is null, onResume applies
	 * nothing.
	 */
	ImageView empty_img;
	public static final String LOG_TAG = "Act_Camera_Gallary";
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Both tasks write this one field in onPreExecute, so a second task started before the first
	 * finishes replaces the dialog the first one would dismiss.
	 */
	ProgressDialog progressDialog;
	private ContentResolver contentResolver;
	/**
	 * Camera output and gallery copies both land in this file, and getBitmap decodes it from here.
	 */
	private File tempPhotoFile;
	private File tempname2;
	Bitmap tempBitmap;
	private String tempPath;

	private AlbumStorageDirFactory albumStorageDirFactory = null;
	private static final int PHOTO_REQUEST_DEFAULT = 1;

	private String photoPath;
	/**
	 * Upper bound, in pixels, that getBitmap aims for on the decoded image's larger side.
	 */
	final int maxImageSize = 1024;

	ImageView saveimage;

	ImageView setfrontimage;

	ImageView setrearimage;

	private static final int CAMERA_REQUEST = 2;

	ImageView selectphoto;
	RelativeLayout rel1;
	private static final int REQUEST_CODE_UNUSED = 3;

	TextView textview1;
	String screenshotId;
	String temp_name;

	public static final String IMAGE_PATH_KEY = "image-path";
	// The picker that Back returns to.
	Class<?> picker = PIP_ClassALL.class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences must be loaded before setFrameLayout, which reads the "glassview" value from
		// them.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The content view is set here, before any findViewById call below, because those lookups
		// search the chosen layout.
		setFrameLayout();

		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();
		loadAds();
		try {
			// The banner is added only with a network connection, and any exception during banner
			// setup is swallowed, so the screen still works without it.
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
		} catch (Exception e1) {

		}

		contentResolver = getContentResolver();

		// The location is fixed once here; takePicture checks the storage state again at capture
		// time and picks its output URI from that.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			tempPhotoFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		setfrontimage = (ImageView) findViewById(R.id.setfrontimage);
		setrearimage = (ImageView) findViewById(R.id.setrearimage);
		selectphoto = (ImageView) findViewById(R.id.selectphoto);
		saveimage = (ImageView) findViewById(R.id.saveimage);
		rel1 = (RelativeLayout) findViewById(R.id.rel1);
		textview1 = (TextView) findViewById(R.id.textview1);

		// Attaches the collage library's multi-touch gesture handling to the caption and the front
		// image.
		textview1.setOnTouchListener(new MultiTouchListener());
		setfrontimage.setOnTouchListener(new MultiTouchListener());

		selectphoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records which image view onResume should fill once another screen publishes
				// Global.currentBitmap.
				empty_img = setfrontimage;
				final AlertDialog.Builder builder1 = new AlertDialog.Builder(
						PIP_ClassALLEdit.this);
				builder1.setMessage("Select Your Photo From : ");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Camera",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								takePicture();
								// photoPicked is read in onResume to swap the selectphoto
								// placeholder for setfrontimage.
								Global.photoPicked = 1;

							}
						});
				builder1.setNegativeButton("Album",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openGallery();
								Global.photoPicked = 1;
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		});

		saveimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The action code is only stored on the task.
				new SaveScreenshotTask(PHOTO_REQUEST_DEFAULT).execute();

			}
		});

	}

	/**
	 * Sets the frame layout that the picker stored. The Camera, Glass and Heart editors set their
	 * own frame sets through setFrameLayout(key, layouts).
	 */
	void setFrameLayout() {
		// The layout variant comes from the "glassview" preference and defaults to 1. Values
		// outside 1 to 12 set no content view, and the findViewById calls in onCreate then return
		// null.
		int sp = preferences.getInt("glassview", 1);
		if (sp == 1) {
			setContentView(R.layout.pip1);
		} else if (sp == 2) {
			setContentView(R.layout.pip2);
		} else if (sp == 3) {
			setContentView(R.layout.pip3);
		} else if (sp == 4) {
			setContentView(R.layout.pip4);
		} else if (sp == 5) {
			setContentView(R.layout.pip5);
		} else if (sp == 6) {
			setContentView(R.layout.pip6);
		} else if (sp == 7) {
			setContentView(R.layout.pip7);
		} else if (sp == 8) {
			setContentView(R.layout.pip8);
		} else if (sp == 9) {
			setContentView(R.layout.pip9);
		} else if (sp == 10) {
			setContentView(R.layout.pip10);
		} else if (sp == 11) {
			setContentView(R.layout.pip11);
		} else if (sp == 12) {
			setContentView(R.layout.pip12);
		}
	}

	/**
	 * Maps a 1-based preference value to the varargs list, defaulting to 1. For example, a stored
	 * 3 with five layouts picks layouts[2]; a stored 0 or 6 sets no content view.
	 */
	void setFrameLayout(String key, int... layouts) {
		int sp = preferences.getInt(key, 1);
		if (sp >= 1 && sp <= layouts.length) {
			setContentView(layouts[sp - 1]);
		}
	}

	/**
	 * Draws the view at its current laid-out size. A view with zero width or height makes
	 * createBitmap throw IllegalArgumentException.
	 */
	public Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Adds the bitmap to the device's media store with the title "Title" and returns the URI
	 * string that insertImage gives back, parsed.
	 */
	public Uri insertImageToMediaStore(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.PNG, 40, bytes);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * For PHOTO_REQUEST_DEFAULT, asks the camera to write into a new timestamped file and records
	 * photoPath. If that file cannot be made, photoPath is null and the capture starts without
	 * EXTRA_OUTPUT. The result comes back with actionCode as its request code.
	 */
	private void dispatchTakePictureIntent(int actionCode) {

		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		switch (actionCode) {
		case PHOTO_REQUEST_DEFAULT:
			File f;
			try {
				f = setUpPhotoFile();
				photoPath = f.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(f));
			} catch (IOException e) {
				e.printStackTrace();
				photoPath = null;
			}
			break;
		default:
			break;
		}
		startActivityForResult(takePictureIntent, actionCode);
	}

	

	private String getAlbumName() {
		return getString(R.string.app_name);
	}

	/**
	 * Returns null when external storage is not mounted or the directory can neither be created
	 * nor found.
	 */
	private File getAlbumDir() {
		File storageDir = null;

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			storageDir = albumStorageDirFactory
					.getAlbumStorageDir(getAlbumName());

			if (storageDir != null) {
				// mkdirs also returns false when the directory already exists, so the exists check
				// separates that case from a real failure.
				if (!storageDir.mkdirs()) {
					if (!storageDir.exists()) {
						Log.d("CameraSample", "failed to create directory");
						return null;
					}
				}
			}

		} else {
			Log.v(getString(R.string.app_name),
					"External storage is not mounted READ/WRITE.");
		}

		return storageDir;
	}

	private File createImageFile() throws IOException {
		// Produces names like IMG_yyyyMMdd_HHmmss_ followed by the random digits createTempFile
		// adds, then .jpg.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = IMAGE_FILE_PREFIX + timeStamp + "_";
		File albumF = getAlbumDir();
		// When albumF is null, File.createTempFile falls back to the system temporary directory.
		File imageF = File.createTempFile(imageFileName, JPEG_SUFFIX, albumF);
		return imageF;
	}

	private File setUpPhotoFile() throws IOException {
		File f = createImageFile();
		photoPath = f.getAbsolutePath();

		return f;
	}

	/**
	 * Shows Global.cropBitmap in a zoomable view inside a fixed frame; what is visible inside the
	 * frame becomes the crop.
	 */
	@SuppressLint("NewApi")
	public void showCropDialog() {
		final Dialog cropDialog = new Dialog(PIP_ClassALLEdit.this,
				R.style.FullHeightDialog);

		cropDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		cropDialog.setContentView(R.layout.crop_dialog1);

		final RelativeLayout cropLayout = (RelativeLayout) cropDialog
				.findViewById(R.id.relImgCrop);
		final TouchImageView cropImageView = (TouchImageView) cropDialog
				.findViewById(R.id.imgCrop);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		int height = size.y;

		// The crop area takes half of the screen in each direction
		cropLayout.getLayoutParams().width = (width / 2);
		// For example, a 1080×1920 display gives a 540×960 crop frame.
		cropLayout.getLayoutParams().height = (height / 2);

		cropImageView.setImageBitmap(Global.cropBitmap);

		cropImageView
				.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

					@Override
					public void onMove() {

					}
				});

		Button crop_img_save = (Button) cropDialog
				.findViewById(R.id.crop_img_save);
		crop_img_save.setOnClickListener(new OnClickListener() {
			Intent i;

			@Override
			public void onClick(View v) {
				// Rendering the frame layout captures exactly the zoomed and panned part of the
				// image that shows inside it.
				Bitmap bitm = viewToBitmap(cropLayout);
				i = new Intent(PIP_ClassALLEdit.this,
						After_Select_Image.class);

				if (bitm != null) {
					try {
						Global.selectedBitmap = bitm;
						Global.cropCount++;
						cropDialog.dismiss();
						// CLEAR_TOP reuses an existing After_Select_Image in the back stack and
						// removes the activities above it.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

					} catch (NullPointerException e) {
					}
				}

			}
		});

		Button crop_img_rotate = (Button) cropDialog
				.findViewById(R.id.crop_img_rotate);
		crop_img_rotate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Matrix matrix = new Matrix();
					matrix.postRotate(90);
					// Rotates by 90 degrees and swaps the sides, so an 800×600 bitmap becomes
					// 600×800. Global.cropBitmap is replaced, so repeated taps add up, and any
					// exception leaves the current image in place.
					Global.cropBitmap = Bitmap.createBitmap(Global.cropBitmap, 0, 0,
							Global.cropBitmap.getWidth(), Global.cropBitmap.getHeight(),
							matrix, true);
					cropImageView.setImageBitmap(Global.cropBitmap);
				} catch (Exception e) {
				}

			}
		});

		cropDialog.show();
	}

	/**
	 * Returns a bitmap of the view's contents at whatever size it can work out.
	 */
	public static Bitmap viewToBitmap(View view) {
		Bitmap bitmap;
		if (view.getMeasuredHeight() <= 0) {
			// WRAP_CONTENT is passed here as raw measure specs.
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(0, 0, view.getMeasuredWidth(),
					view.getMeasuredHeight());
			view.draw(canvas);
		} else {
			// A view that has been measured is drawn at its current size, and laying it out with
			// its own bounds leaves its position unchanged.
			bitmap = Bitmap.createBitmap(view.getWidth(),
					view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(view.getLeft(), view.getTop(),
					view.getRight(), view.getBottom());
			view.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * PNG is lossless, so the quality argument has no effect. The full encoded string is written
	 * to the debug log.
	 */
	public static String bitmapToBase64(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArrayImage = baos.toByteArray();
		String encodedImage = Base64.encodeToString(byteArrayImage,
				Base64.DEFAULT);
		Log.d("Image Log:", encodedImage);
		return encodedImage;
	}

	/**
	 * Decodes with the same DEFAULT flag that bitmapToBase64 encodes with, so the two round-trip.
	 * Returns null if the bytes are not a decodable image.
	 */
	public static Bitmap base64ToBitmap(String b64) {
		byte[] imageAsBytes = Base64.decode(b64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(imageAsBytes, 0,
				imageAsBytes.length);
	}

	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri mImageCaptureUri = null;
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// With storage mounted, the camera writes straight into tempPhotoFile; otherwise
				// it writes through the app's internal content provider URI.
				mImageCaptureUri = Uri.fromFile(tempPhotoFile);
			} else {
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			// With no camera app installed, the failure is only logged, and the user sees nothing.
			Log.d(LOG_TAG, "cannot take picture", e);
		}

	}

	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		// The picked image comes back as a content URI in data.getData(), handled under
		// GALLERY_REQUEST.
		startActivityForResult(photoPickerIntent, GALLERY_REQUEST);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, and super.onActivityResult is called
		// only for RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PIP_ClassALLEdit.CAMERA_REQUEST_CODE:
				// A null decode covers both a missing file and a file that is not a readable
				// image.
				Global.cropBitmap = getBitmap(tempPhotoFile.getPath());
				if (Global.cropBitmap != null) {
					showCropDialog();
				} else {
					Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG)
							.show();
				}
				break;

			case PIP_ClassALLEdit.GALLERY_REQUEST:
				FileOutputStream fos = null;
				InputStream f = null;
				try {
					// The picked image is copied into tempPhotoFile first, so camera and gallery
					// picks share the same decode path. Any failure here, including a null data
					// intent, is logged and told to the user.
					f = getContentResolver().openInputStream(data.getData());
					fos = new FileOutputStream(tempPhotoFile);
					copyStream(f, fos);
					fos.close();
					f.close();

					Global.cropBitmap = getBitmap(tempPhotoFile.getPath());
					if (Global.cropBitmap != null) {
						showCropDialog();
					} else {
						Toast.makeText(this, "Somthing wrong",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					Log.e(LOG_TAG, "Error while creating temp file", e);
					Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
				}
				break;

			case PIP_ClassALLEdit.DECODE_FILE_REQUEST:

				Bitmap bitmap = BitmapFactory
						.decodeFile(tempPhotoFile.getPath());

				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
	 * owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Decodes in two passes: first the dimensions only, then the pixels at a power-of-two sample
	 * size. Returns null if the file cannot be opened.
	 */
	private Bitmap getBitmap(String path) {

		Uri uri = getImageUri(path);
		InputStream in = null;
		try {
			in = contentResolver.openInputStream(uri);

			// Decode image size only
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			// The bounds pass consumes the stream, which is why it is closed and reopened before
			// the real decode.
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Power-of-two sample size that brings the larger side near maxImageSize
			int scale = 1;
			if (o.outHeight > maxImageSize || o.outWidth > maxImageSize) {
				// Worked case: a 4000×3000 image gives 1024/4000 = 0.256, and log(0.256)/log(0.5)
				// ≈ 1.97 rounds to 2, so scale is 4 and the image decodes at 1000×750. A
				// 1500-pixel side gives ≈0.55, which rounds to 1, so scale is 2. Images of 1024 or
				// less decode at full size.
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(maxImageSize
								/ (double) Math.max(o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = contentResolver.openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(in, null, o2);
			in.close();

			return b;
		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG, "file " + path + " not found");
		} catch (IOException e) {
			Log.e(LOG_TAG, "file " + path + " not found");
		}
		return null;
	}

	private Uri getImageUri(String path) {
		return Uri.fromFile(new File(path));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs only after a selection was flagged through Global.imageSelected. The flag is cleared
		// at once so the same bitmap is not applied and blurred again on the next resume.
		if (empty_img != null && Global.imageSelected == 1) {
			empty_img.setImageBitmap(Global.currentBitmap);
			Global.imageSelected = 0;
			// The placeholder is hidden only after a pick made from this screen set photoPicked.
			if (Global.photoPicked == 1) {
				selectphoto.setVisibility(View.GONE);
				setfrontimage.setVisibility(View.VISIBLE);
			}
			// The blur runs on the bitmap just placed, and its result goes into the rear view.
			new BlurBackgroundTask(PHOTO_REQUEST_DEFAULT).execute();

		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		Intent i = new Intent(PIP_ClassALLEdit.this, picker);
		// CLEAR_TASK with NEW_TASK makes the picker the new root of the task, dropping this screen
		// and anything below it.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
		loadAds();
	}

	/**
	 * Starts an interstitial request and shows the ad only if isLoaded reports true at this point.
	 * Called on create, on restart and on Back.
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

	/**
	 * Blurs Global.currentBitmap off the UI thread and puts the result into setrearimage, with a
	 * modal progress dialog meanwhile.
	 */
	public class BlurBackgroundTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible on the UI thread.
		 */
		Bitmap blurredBitmap;
		int taskId;

		public BlurBackgroundTask(int taskId) {
			this.taskId = taskId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PIP_ClassALLEdit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
		@Override
		protected Void doInBackground(Void... params) {

			// Blurs the edited bitmap with radius 20. The result is only applied in
			// onPostExecute on the UI thread.
			blurredBitmap = Global.fastblur(Global.currentBitmap, 20);

			return null;
		}

		@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			setrearimage.setImageBitmap(blurredBitmap);

			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Captures rel1 on the UI thread, writes it as a PNG under DCIM/<app name>/ in the background,
	 * then opens Save1 on success.
	 */
	public class SaveScreenshotTask extends AsyncTask<Void, Void, Void> {
		int actionCode;
		/**
		 * Set only after the file is written and the media scan broadcast is sent, so any
		 * IOException leaves it false.
		 */
		boolean saved;

		public SaveScreenshotTask(int actionCode) {
			this.actionCode = actionCode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PIP_ClassALLEdit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The whole rel1 composition is captured as the saved image, on the UI thread.
			Global.savedBitmap = captureView(rel1);
		}

		@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
		@Override
		protected Void doInBackground(Void... params) {
			// A random UUID gives each save its own file name, so earlier saves are not
			// overwritten.
			screenshotId = UUID.randomUUID().toString();

			int width = Global.savedBitmap.getWidth();
			int height = Global.savedBitmap.getHeight();
			Global.savedBitmap = Bitmap.createScaledBitmap(Global.savedBitmap, width, height,
					false);

			String SCREENSHOTS_LOCATIONS = Environment
					.getExternalStorageDirectory().toString()
					+ "/DCIM/"
					+ getApplicationContext().getResources().getString(
							R.string.app_name) + "/";

			FileOutputStream fo;
			try {
				File sddir = new File(SCREENSHOTS_LOCATIONS);
				if (!sddir.exists()) {
					sddir.mkdirs();
				}

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The scan broadcast asks the media scanner to index the new file so gallery apps
				// can list it.
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File screenshotFile = new File(SCREENSHOTS_LOCATIONS,
						screenshotId + ".png");

				Uri contentUri = Uri.fromFile(screenshotFile);
				mediaScanIntent.setData(contentUri);
				screenshotFile.createNewFile();
				fo = new FileOutputStream(screenshotFile, true);
				// PNG ignores the quality value of 75. The image is compressed into memory first
				// and then written to the file in one call.
				Global.savedBitmap.compress(Bitmap.CompressFormat.PNG, 75, bytes);
				fo.write(bytes.toByteArray());

				fo.close();
				sendBroadcast(mediaScanIntent);
				saved = true;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// On failure the dialog is dismissed and a toast shown, and the user stays on this
				// screen to try again.
				if (!saved) {
					progressDialog.dismiss();
					Toast.makeText(PIP_ClassALLEdit.this, "Something wrong! Try again!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(PIP_ClassALLEdit.this, Save1.class);
				// Save1 becomes the new task root, and this activity finishes, so Back from Save1
				// does not return here.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();

				if (progressDialog != null || progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

			} catch (Exception e) {
			}

		}

	}

}
