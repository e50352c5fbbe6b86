/*
 * Builds a picture-in-picture collage screen. The user picks a photo from the camera or the
 * gallery; it is downscaled and shown in a crop dialog. The cropped result is handed on through
 * Global.selectedBitmap. When the screen resumes with Global.imageSelected set to 1,
 * Global.currentBitmap fills the front image, and a blurred copy of it fills the rear image on a
 * background task. Saving renders the rel1 layout to a PNG under DCIM and opens Save1. State
 * passes between steps through Global static fields and the shared tempPhotoFile, and the layout
 * variant comes from the "glassviewone" preference.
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
import android.graphics.Bitmap.CompressFormat;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Activity that owns both AsyncTask subclasses below; they reach its views and progressDialog
 * through the outer instance.
 */
public class PIP_CollageOneEdit extends Activity {

	/**
	 * Shared by SaveImageTask and BlurBackgroundTask; each task creates a new dialog in
	 * onPreExecute and replaces the previous reference.
	 */
	ProgressDialog progressDialog;
	Bitmap savedBitmap;
	private ContentResolver contentResolver;
	private String photoFileName;
	RelativeLayout rel1;
	/**
	 * empty_img is the view that onResume fills; it stays null until the select-photo button is
	 * tapped, so onResume does nothing before that.
	 */
	ImageView setfrontimage, setrearimage, selectphoto, savetool, empty_img;
	/**
	 * Target for the longer side in loadScaledBitmap; the power-of-two sampling only approximates
	 * it, so results can be somewhat above or below 1024.
	 */
	final int maxImageSize = 1024;
	String fileUuid;
	TextView textview1;
	private AlbumStorageDirFactory albumStorageDirFactory = null;
	public static final int REQUEST_SAVE_CODE = 3;
	/**
	 * Staging file shared by the camera and gallery paths; each new pick overwrites it before it
	 * is decoded.
	 */
	private File tempPhotoFile;
	public static final int REQUEST_GALLERY_PUBLIC = 1;
	public static final int REQUEST_CAMERA_PUBLIC = 2;
	public static final String ACTIVITY_CAMERA_GALLERY_TAG = "Act_Camera_Gallary";
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	public static final String IMAGE_PATH_KEY = "image-path";
	/**
	 * onActivityResult switches on these private codes; the public constants share the values 1, 2
	 * and 3, so either name routes to the same case.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;
	private static final int REQUEST_CAPTURE_IMAGE = 2;
	private static final int REQUEST_DECODE_FILE = 3;
	SharedPreferences preferences;
	private static final String VIEW_BITMAP_KEY = "viewbitmap";
	private static final String IMAGE_FILE_PREFIX = "IMG_";
	private static final String JPG_EXTENSION = ".jpg";
	/**
	 * Written by dispatchTakePictureIntent and setUpPhotoFile; set to null when the capture file
	 * cannot be created.
	 */
	private String mCurrentPhotoPath;
	AdRequest adRequest1;
	InterstitialAd interstitialAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Preference values 1 to 18 choose the matching pip1_N layout, with 1 as the default; any
		// other value calls no setContentView, so the findViewById calls below find no views.
		int sp = preferences.getInt("glassviewone", 1);
		if (sp == 1) {
			setContentView(R.layout.pip1_1);

		} else if (sp == 2) {

			setContentView(R.layout.pip1_2);
		} else if (sp == 3) {

			setContentView(R.layout.pip1_3);
		} else if (sp == 4) {

			setContentView(R.layout.pip1_4);
		} else if (sp == 5) {

			setContentView(R.layout.pip1_5);
		} else if (sp == 6) {

			setContentView(R.layout.pip1_6);
		} else if (sp == 7) {

			setContentView(R.layout.pip1_7);
		} else if (sp == 8) {

			setContentView(R.layout.pip1_8);
		} else if (sp == 9) {

			setContentView(R.layout.pip1_9);
		} else if (sp == 10) {

			setContentView(R.layout.pip1_10);
		} else if (sp == 11) {

			setContentView(R.layout.pip1_11);
		} else if (sp == 12) {

			setContentView(R.layout.pip1_12);
		} else if (sp == 13) {

			setContentView(R.layout.pip1_13);
		} else if (sp == 14) {

			setContentView(R.layout.pip1_14);
		} else if (sp == 15) {

			setContentView(R.layout.pip1_15);
		} else if (sp == 16) {

			setContentView(R.layout.pip1_16);
		} else if (sp == 17) {

			setContentView(R.layout.pip1_17);
		} else if (sp == 18) {

			setContentView(R.layout.pip1_18);
		}
		
		// Both fields are built before loadAds runs, because loadAds reads both of them.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);

		adRequest1 = new AdRequest.Builder().build();

		loadAds();

		// The banner is added only when a network is available, and any exception is swallowed so
		// a failed banner setup does not stop the rest of onCreate; every layout variant needs a
		// mainLayout1 RelativeLayout.
		try {
			if (Global.isNetworkConnected(getApplicationContext())) {

				final AdView mAdView = new AdView(getApplicationContext());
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
		} catch (Exception e) {

		}

		// Kept for loadScaledBitmap, which opens the temp file through it as a file Uri.
		contentResolver = getContentResolver();
		String state = Environment.getExternalStorageState();
		// Uses the external storage root when it is mounted, otherwise the app's private files
		// dir; takePicture repeats the same mounted check when it chooses the camera output Uri.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);

		} else {
			tempPhotoFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

		}

		setfrontimage = (ImageView) findViewById(R.id.setfrontimage);
		rel1 = (RelativeLayout) findViewById(R.id.rel1);
		setrearimage = (ImageView) findViewById(R.id.setrearimage);
		selectphoto = (ImageView) findViewById(R.id.selectphoto);
		savetool = (ImageView) findViewById(R.id.btnsaveview);

		textview1 = (TextView) findViewById(R.id.textview1);
		// Only the text and the front image get the collage library's touch handling; the rear
		// blurred image stays fixed.
		textview1.setOnTouchListener(new MultiTouchListener());
		setfrontimage.setOnTouchListener(new MultiTouchListener());

		selectphoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the front image as the target that onResume fills once an edited image
				// comes back.
				empty_img = setfrontimage;

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						PIP_CollageOneEdit.this);
				builder1.setMessage("Select Your Photo From : ");
				builder1.setCancelable(true);
				// Each button launches its picker and then sets Global.photoSelected to 1, which
				// onResume later reads to hide the select-photo placeholder and show the front
				// image.
				builder1.setPositiveButton("Camera",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								takePicture();

								Global.photoSelected = 1;

							}
						});
				builder1.setNegativeButton("Album",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								openGallery();

								Global.photoSelected = 1;

							}
						});

				AlertDialog alert11 = builder1.create();

				alert11.show();

			}
		});

		savetool.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int mode = 1;
				new SaveImageTask(mode).execute();

			}
		});

	}

	/**
	 * Draws the view at its current laid-out size; a view with zero width or height makes
	 * Bitmap.createBitmap throw IllegalArgumentException.
	 */
	public Bitmap captureViewBitmap(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}

	/**
	 * Stores the bitmap in the MediaStore under the title "Title" and returns the content Uri
	 * parsed from the path that insertImage returns.
	 */
	public Uri insertBitmapToMediaStore(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(CompressFormat.PNG, 40, bytes);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * For actionCode 1, attaches a new file in the album dir as EXTRA_OUTPUT; if creating it
	 * fails, the path is cleared and the camera is still launched without an output target. Other
	 * codes launch a plain capture, and actionCode is also the request code.
	 */
	private void dispatchTakePictureIntent(int actionCode) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		switch (actionCode) {
		case 1:
			File f;
			try {
				f = setUpPhotoFile();
				mCurrentPhotoPath = f.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(f));
			} catch (IOException e) {
				mCurrentPhotoPath = null;
			}
			break;

		default:
			break;
		} // switch

		startActivityForResult(takePictureIntent, actionCode);
	}

	private String getAlbumName() {
		return getString(R.string.app_name);
	}

	/**
	 * mkdirs returns false both on failure and when the directory already exists, so exists()
	 * tells the two apart. The result is null when storage is unmounted, when the factory returns
	 * null, or when creation fails.
	 */
	private File getAlbumDir() {
		File storageDir = null;

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			storageDir = albumStorageDirFactory.getAlbumStorageDir(getAlbumName());

			if (storageDir != null) {
				if (!storageDir.mkdirs()) {
					if (!storageDir.exists()) {
						return null;
					}
				}
			}

		}

		return storageDir;
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
		.format(new Date());
		String imageFileName = IMAGE_FILE_PREFIX + timeStamp + "_";
		File albumFile = getAlbumDir();
		File imageFile = File.createTempFile(imageFileName,
				JPG_EXTENSION, albumFile);
		return imageFile;
	}

	private File setUpPhotoFile() throws IOException {

		File f = createImageFile();
		mCurrentPhotoPath = f.getAbsolutePath();

		return f;
	}

	@SuppressLint("NewApi")
	public void showCropDialog() {

		final Dialog cropDialog = new Dialog(this, R.style.FullHeightDialog);
		cropDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
		// The crop frame is half the display in each direction, for example 540 by 960 on a 1080
		// by 1920 screen, and the saved crop has that size.
		cropLayout.getLayoutParams().width = width / 2;
		cropLayout.getLayoutParams().height = height / 2;
		cropImageView.setImageBitmap(Global.selectedBitmap);

		cropImageView
		.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			public void onMove() {
			}
		});
		Button crop_img_save = (Button) cropDialog
				.findViewById(R.id.crop_img_save);
		crop_img_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The crop is a render of the frame layout, so its content is whatever part of the
				// image the user has panned into view.
				Bitmap bitm = PIP_CollageOneEdit
				.renderViewToBitmap(cropLayout);
				Intent i = new Intent(PIP_CollageOneEdit.this,
						After_Select_Image.class);
				if (bitm != null) {
					try {
						Global.selectedBitmap = bitm;
						// Global.cropCount is incremented on every saved crop, and
						// FLAG_ACTIVITY_CLEAR_TOP reuses an existing After_Select_Image instance
						// on the stack instead of stacking another one.
						Global.cropCount = Global.cropCount + 1;
						cropDialog.dismiss();
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					} catch (NullPointerException ex) {

					}
				}

			}
		});

		Button crop_img_rotate = (Button) cropDialog
				.findViewById(R.id.crop_img_rotate);
		crop_img_rotate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					Matrix matrix = new Matrix();
					matrix.postRotate(90.0F);
					// Each tap builds a new bitmap turned 90 degrees, swapping width and height,
					// and stores it back into Global.selectedBitmap so that four taps return to
					// the start. An exception leaves the previous image in place.
					Global.selectedBitmap = Bitmap.createBitmap(Global.selectedBitmap, 0, 0,
							Global.selectedBitmap.getWidth(), Global.selectedBitmap.getHeight(),
							matrix, true);
					cropImageView.setImageBitmap(Global.selectedBitmap);

				} catch (Exception ex) {

				}
			}
		});

		cropDialog.show();
	}

	/**
	 * A view that has not been measured yet is measured with WRAP_CONTENT and laid out at the
	 * origin before drawing; otherwise its current bounds are applied again and it is drawn at its
	 * existing width and height.
	 */
	public static Bitmap renderViewToBitmap(View view) {
		if (view.getMeasuredHeight() <= 0) {
			view.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(c);
			return b;
		}
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		view.layout(view.getLeft(), view.getTop(), view.getRight(),
				view.getBottom());
		view.draw(c);
		return b;

	}

	/**
	 * The PNG format is lossless and ignores the quality argument. Base64.DEFAULT inserts line
	 * breaks, which decodeBitmapFromBase64 accepts because it decodes with the same flag.
	 */
	public static String encodeBitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100,
				byteArrayBitmapStream);
		byte[] b = byteArrayBitmapStream.toByteArray();
		String encodedBitmap = Base64.encodeToString(b, Base64.DEFAULT);
		return encodedBitmap;
	}

	/**
	 * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
	 */
	public static Bitmap decodeBitmapFromBase64(String string) {
		byte[] decodedBytes = Base64.decode(string, Base64.DEFAULT);
		return BitmapFactory
				.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}

	/**
	 * The camera writes straight to tempPhotoFile, or to the internal provider Uri when storage is
	 * not mounted. If no camera app exists, the ActivityNotFoundException is swallowed and nothing
	 * happens.
	 */
	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(tempPhotoFile);
			} else {
				
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * Results come back to onActivityResult under REQUEST_PICK_IMAGE as a content Uri in
	 * data.getData().
	 */
	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, including the super call, so the
		// current images stay as they are.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The picked content is copied into tempPhotoFile so that the gallery and camera paths
			// both decode the same file through loadScaledBitmap; any failure, including an image
			// that cannot be decoded, shows the same toast.
			case REQUEST_PICK_IMAGE:
				try {
					InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							tempPhotoFile);
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();
					Global.selectedBitmap = loadScaledBitmap(tempPhotoFile.getPath());
					if (Global.selectedBitmap != null) {
						showCropDialog();

					} else {
						Toast.makeText(this, "Somthing wrong",
								Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
				}
				break;
			// No copy is needed here because the capture intent already wrote into tempPhotoFile.
			case REQUEST_CAPTURE_IMAGE:

				Global.selectedBitmap = loadScaledBitmap(tempPhotoFile.getPath());

				if (Global.selectedBitmap != null) {
					showCropDialog();

				} else {
					Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG)
					.show();
				}

				break;
			// The decoded bitmap is not kept, so this case changes no state.
			case REQUEST_DECODE_FILE:
				BitmapFactory.decodeFile(tempPhotoFile.getPath());
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1, and leaves both streams open for the caller to
	 * close.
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
	 * Decodes in two passes: first only the bounds, then the pixels with a sample size. The stream
	 * is opened again because the first pass has already consumed it. Returns null if the file is
	 * missing or reading fails.
	 */
	private Bitmap loadScaledBitmap(String filepath) {
		Uri uri = getImageUri(filepath);
		Bitmap bitmap = null;
		try {
			InputStream inputStream = contentResolver.openInputStream(uri);
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, bounds);
			inputStream.close();
			int scale = 1;
			// Power-of-two sample size that brings the larger side near maxImageSize
			if (bounds.outHeight > maxImageSize || bounds.outWidth > maxImageSize) {
				// For a 4000 by 3000 photo, 1024 divided by 4000 is 0.256, and log(0.256) divided
				// by log(0.5) is about 1.97, which rounds to 2, so scale is 4 and the decode is
				// 1000 by 750. A 1500-pixel side gives 0.55, which rounds to 1, so scale is 2 and
				// the side becomes 750.
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(maxImageSize
								/ (double) Math.max(bounds.outHeight, bounds.outWidth))
								/ Math.log(0.5)));
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = scale;

			inputStream = contentResolver.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
			inputStream.close();

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return bitmap;
	}

	private Uri getImageUri(String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * Saves the collage captured in onPreExecute to a PNG file, then either opens Save1 or shows a
	 * retry toast.
	 */
	public class SaveImageTask extends AsyncTask<Void, Void, Void> {

		int mode;
		boolean saved;

		public SaveImageTask(int mode) {
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(PIP_CollageOneEdit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The visible collage is rendered at its current on-screen size, on the UI thread.
			Global.collageBitmap = captureViewBitmap(rel1);
		}

		@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
		@Override
		protected Void doInBackground(Void... params) {
			// A random UUID names each file, so successive saves never overwrite one another.
			fileUuid = UUID.randomUUID().toString();
			int width = Global.collageBitmap.getWidth();
			int height = Global.collageBitmap.getHeight();

			Global.collageBitmap = Bitmap.createScaledBitmap(Global.collageBitmap, width, height, false);

			// The folder is DCIM/<app name>/ under the external storage root, created on first
			// save.
			final String SCREENSHOTS_LOCATIONS = Environment
					.getExternalStorageDirectory().toString()
					+ "/DCIM/"
					+ getApplicationContext().getResources().getString(
							R.string.app_name) + "/";

			try {

				File sddir = new File(SCREENSHOTS_LOCATIONS);

				if (!sddir.exists()) {
					sddir.mkdirs();
				}

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File f = new File(SCREENSHOTS_LOCATIONS, fileUuid + ".png");			

				Uri contentUri = Uri.fromFile(f);
				mediaScanIntent.setData(contentUri);

				// Opening in append mode has no effect on the content, because the UUID name makes
				// the file new each time.
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f, true);
				// The quality value is ignored for PNG; the whole encoded image is buffered in
				// memory before being written.
				Global.collageBitmap.compress(CompressFormat.PNG, 75, bytes);
				fo.write(bytes.toByteArray());
				fo.close();
				// The scan broadcast lets the gallery list the new file. saved becomes true only
				// after the write completes, so any IOException leaves it false.
				sendBroadcast(mediaScanIntent);
				saved = true;

			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}

			return null;
		}

		@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// On failure the dialog is dismissed and the user stays on this screen to try
				// again.
				if (!saved) {
					progressDialog.dismiss();
					Toast.makeText(PIP_CollageOneEdit.this, "Something wrong! Try again!",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// On success the task stack is cleared and Save1 becomes the new root, so Back
				// does not return here.
				Intent i = new Intent(PIP_CollageOneEdit.this, Save1.class);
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

	@Override
	protected void onResume() {
		super.onResume();
		// Global.imageSelected is a one-shot signal. It is reset here, so the image and the blur are
		// applied once per edit, not on every resume.
		if (empty_img != null && Global.imageSelected == 1) {
			empty_img.setImageBitmap(Global.currentBitmap);
			Global.imageSelected = 0;

			if (Global.photoSelected == 1) {

				selectphoto.setVisibility(View.GONE);
				setfrontimage.setVisibility(View.VISIBLE);
			}

			int mode = 1;
			// The blur starts only after the front image is set, and it reads the same
			// Global.currentBitmap.
			new BlurBackgroundTask(mode).execute();
		}
	}

	/**
	 * Blurs Global.currentBitmap off the UI thread and shows the result in the rear image.
	 */
	public class BlurBackgroundTask extends AsyncTask<Void, Void, Void> {

		int mode;
		Bitmap blurredBitmap;

		public BlurBackgroundTask(int mode) {

			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(PIP_CollageOneEdit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
		@Override
		protected Void doInBackground(Void... params) {
			// Blur radius 20, taken from the same Global.currentBitmap shown in the front view.
			blurredBitmap = Global.fastblur(Global.currentBitmap, 20);
			return null;
		}

		@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The view is updated in onPostExecute because views may only be touched on the UI
			// thread.
			setrearimage.setImageBitmap(blurredBitmap);

			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		Intent i = new Intent(PIP_CollageOneEdit.this, PIP_CollageOne.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();

		loadAds();
	}
	
	 /**
	  * loadAd is asynchronous, so the isLoaded check sees an ad from an earlier request, not this
	  * one; the interstitial is shown only when such an ad is already loaded.
	  */
	 public void loadAds() {

			interstitialAds.loadAd(adRequest1);

			if (interstitialAds.isLoaded())

				interstitialAds.show();
		}


}
