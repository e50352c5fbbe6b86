/*
 * Builds a three-photo collage screen: it chooses one of twelve layouts from the "glassviewthree"
 * preference, and each of three select buttons lets the user take a camera shot or pick an album
 * image. The image is copied or written into one scratch file, decoded at reduced size and shown
 * in a crop dialog, and the crop goes to After_Select_Image through Global.selectedBitmap. When
 * this screen resumes with Global.imageSelected set to 1, it puts Global.currentBitmap into the
 * slot last tapped and blurs the same bitmap into the rear image. Saving captures rel1 as a PNG
 * under DCIM and opens Save1. State passes between screens only through the static Global fields.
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
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

public class PIP_CollageThreeEdit extends Activity {

	/**
	 * onActivityResult switches on these codes, and they share values with the ACTION_ constants
	 * below (1 is also ACTION_TAKE_PICTURE, 2 is also ACTION_PICK_IMAGE), so a result cannot be
	 * told apart by its code alone.
	 */
	public static final int GALLERY_REQUEST_CODE = 1;
	public static final int CAMERA_REQUEST_CODE = 2;

	public static final String ACTIVITY_CAMERA_GALLERY_TAG = "Act_Camera_Gallary";
	/**
	 * Both camera and gallery results pass through this one file name, so each new pick overwrites
	 * the previous one.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	public static final String IMAGE_PATH_EXTRA = "image-path";

	/**
	 * Holds the front slot whose select button was tapped last; onResume writes the returned
	 * bitmap into it, and it stays null until a select button is pressed.
	 */
	ImageView empty_img;
	SharedPreferences preferences;

	/**
	 * Chosen once in onCreate (external storage root if mounted, else the app files dir); the
	 * gallery branch copies into it, the camera writes to it, and loadScaledBitmap reads it back.
	 */
	private File photoFile;
	private ContentResolver contentResolver;

	/**
	 * Upper bound in pixels used by loadScaledBitmap when it picks a sample size.
	 */
	final int MAX_IMAGE_DIMENSION = 1024;

	private static final int ACTION_TAKE_PICTURE = 1;
	private static final int ACTION_PICK_IMAGE = 2;
	private static final int ACTION_SAVE_PHOTO = 3;
	private static final String VIEW_BITMAP_KEY = "viewbitmap";

	private static final String IMAGE_FILE_PREFIX = "IMG_";
	private static final String JPG_EXTENSION = ".jpg";
	public static final int FILE_DECODE_REQUEST_CODE = 3;

	private String pendingPath;
	private String mCurrentPhotoPath;
	private AlbumStorageDirFactory albumStorageDirFactory = null;

	/**
	 * setrearimage receives the blurred background; the three setfrontimage views are the movable
	 * photo slots, each paired with a selectphoto button.
	 */
	ImageView setrearimage, setfrontimage, setfrontimage2, setfrontimage3;
	ImageView selectphoto, selectphoto2, selectphoto3;
	Bitmap cachedBitmap;
	ImageView savetool;

	RelativeLayout rel1;
	TextView textview1;

	/**
	 * Shared by both AsyncTasks; each onPreExecute replaces it with a new dialog.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set to a fresh random UUID on every save and used as the PNG file name.
	 */
	String photoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Layout index 1 to 12, default 1; any other stored value sets no content view, so the
		// findViewById lookups below return null.
		int sp = preferences.getInt("glassviewthree", 1);

		if (sp == 1) {
			setContentView(R.layout.pip3_1);
		} else if (sp == 2) {
			setContentView(R.layout.pip3_2);
		} else if (sp == 3) {
			setContentView(R.layout.pip3_3);
		} else if (sp == 4) {
			setContentView(R.layout.pip3_4);
		} else if (sp == 5) {
			setContentView(R.layout.pip3_5);
		} else if (sp == 6) {
			setContentView(R.layout.pip3_6);
		} else if (sp == 7) {
			setContentView(R.layout.pip3_7);
		} else if (sp == 8) {
			setContentView(R.layout.pip3_8);
		} else if (sp == 9) {
			setContentView(R.layout.pip3_9);
		} else if (sp == 10) {
			setContentView(R.layout.pip3_10);
		} else if (sp == 11) {
			setContentView(R.layout.pip3_11);
		} else if (sp == 12) {
			setContentView(R.layout.pip3_12);
		}

		// Created before loadAds runs, and loadAds depends on both interstitialAds and adRequest1
		// being set here.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);

		adRequest1 = new AdRequest.Builder().build();
		loadAds();

		// A banner is added to mainLayout1 only when a network is connected; any exception here,
		// such as a layout without mainLayout1, is swallowed so the screen still opens.
		try {
			if (Global.isNetworkConnected(getApplicationContext())) {

				AdView mAdView = new AdView(getApplicationContext());
				mAdView.setAdUnitId(Global.banner1);
				mAdView.setAdSize(AdSize.BANNER);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout1);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layout.addView(mAdView, params);

				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
		} catch (Exception e) {
		}

		contentResolver = getContentResolver();

		String state = Environment.getExternalStorageState();

		// takePicture repeats this mounted check, so when storage is not mounted the camera writes
		// through InternalStorageContentProvider instead of this internal file.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			photoFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		setfrontimage = (ImageView) findViewById(R.id.setfrontimage);
		setfrontimage2 = (ImageView) findViewById(R.id.setfrontimage2);
		setfrontimage3 = (ImageView) findViewById(R.id.setfrontimage3);
		rel1 = (RelativeLayout) findViewById(R.id.rel1);

		setrearimage = (ImageView) findViewById(R.id.setrearimage);
		selectphoto = (ImageView) findViewById(R.id.selectphoto);
		selectphoto2 = (ImageView) findViewById(R.id.selectphoto2);
		selectphoto3 = (ImageView) findViewById(R.id.selectphoto3);

		savetool = (ImageView) findViewById(R.id.btnsaveview);
		textview1 = (TextView) findViewById(R.id.textview1);
		// Each movable view gets its own listener instance; rel1, which holds these views, is what
		// SaveCollageTask captures.
		textview1.setOnTouchListener(new MultiTouchListener());
		setfrontimage.setOnTouchListener(new MultiTouchListener());
		setfrontimage2.setOnTouchListener(new MultiTouchListener());
		setfrontimage3.setOnTouchListener(new MultiTouchListener());

		// Records the target slot before the dialog opens; the chosen button starts camera or
		// gallery and sets Global.selectedFrame, which onResume later reads to know which
		// placeholder to hide.
		selectphoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				empty_img = setfrontimage;

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						PIP_CollageThreeEdit.this);
				builder1.setMessage("Select Your Photo From : ");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Camera",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								takePicture();
								// startActivityForResult returns at once, so this frame number is
								// set before any result arrives.
								Global.selectedFrame = 1;
							}
						});
				builder1.setNegativeButton("Album",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openGallery();
								Global.selectedFrame = 1;
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		});

		// Same flow as the first button, for slot 2.
		selectphoto2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				empty_img = setfrontimage2;

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						PIP_CollageThreeEdit.this);
				builder1.setMessage("Select Your Photo From : ");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Camera",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								takePicture();
								Global.selectedFrame = 2;
							}
						});
				builder1.setNegativeButton("Album",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openGallery();
								Global.selectedFrame = 2;
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();

			}
		});
		// Same flow as the first button, for slot 3.
		selectphoto3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				empty_img = setfrontimage3;

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						PIP_CollageThreeEdit.this);
				builder1.setMessage("Select Your Photo From : ");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Camera",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								takePicture();
								Global.selectedFrame = 3;
							}
						});
				builder1.setNegativeButton("Album",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openGallery();
								Global.selectedFrame = 3;
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();

			}
		});

		savetool.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The constructor argument is only stored by the task.
				new SaveCollageTask(1).execute();
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	public class BlurBackgroundTask extends AsyncTask<Void, Void, Void> {
		Bitmap blurredBitmap;

		int taskId = 0;

		public BlurBackgroundTask(int taskId) {
			this.taskId = taskId;

		}

		@SuppressLint("CutPasteId")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Not cancelable, so the user cannot interact until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(PIP_CollageThreeEdit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
		@Override
		protected Void doInBackground(Void... unused) {
			// This blurs Global.currentBitmap with radius 20 off the UI thread. The result is
			// shown behind the collage in onPostExecute.
			blurredBitmap = Global.fastblur(Global.currentBitmap, 20);

			return null;
		}

		@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);

			// Runs on the UI thread, so the ImageView can be updated directly.
			setrearimage.setImageBitmap(blurredBitmap);

			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();

			}

		}
	}

	/**
	 * Draws the view and its children at their current positions into a bitmap of the view's
	 * current size; a view that has not been laid out has width or height 0, and createBitmap
	 * throws for that.
	 */
	public Bitmap captureViewBitmap(View viewToCapture) {
		Bitmap viewBitmap = Bitmap.createBitmap(viewToCapture.getWidth(),
				viewToCapture.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(viewBitmap);

		// Draw the current view onto the viewBitmap
		viewToCapture.draw(c);
		return viewBitmap;
	}

	/**
	 * Stores the bitmap in MediaStore with the title "Title"; insertImage returns null on failure,
	 * and Uri.parse then throws on the null path.
	 */
	public Uri insertBitmapAndGetUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.PNG, 40, bytes);
		String path = Media.insertImage(inContext.getContentResolver(), inImage,
				"Title", null);
		return Uri.parse(path);
	}

	/**
	 * Only ACTION_TAKE_PICTURE attaches an output file; if creating it throws IOException, the
	 * intent starts without EXTRA_OUTPUT and mCurrentPhotoPath stays null. The action code doubles
	 * as the request code.
	 */
	private void dispatchTakePictureIntent(int actionCode) {

		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		switch (actionCode) {
		case ACTION_TAKE_PICTURE:
			File f = null;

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
	 * Returns null when storage is not mounted or the directory can neither be created nor found;
	 * mkdirs also returns false for a directory that already exists, hence the exists check before
	 * giving up.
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
		File albumF = getAlbumDir();
		File imageF = File.createTempFile(imageFileName, JPG_EXTENSION, albumF);
		return imageF;
	}

	/**
	 * Also records the absolute path in mCurrentPhotoPath, which dispatchTakePictureIntent sets
	 * again.
	 */
	private File setUpPhotoFile() throws IOException {

		File f = createImageFile();
		mCurrentPhotoPath = f.getAbsolutePath();

		return f;
	}

	@SuppressLint("NewApi")
	public void showCropDialog() {

		final Dialog dialog = new Dialog(PIP_CollageThreeEdit.this,
				R.style.FullHeightDialog);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.crop_dialog1);

		final RelativeLayout relativeLayout = (RelativeLayout) dialog
				.findViewById(R.id.relImgCrop);
		final TouchImageView touchImageView = (TouchImageView) dialog
				.findViewById(R.id.imgCrop);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		int height = size.y;

		relativeLayout.getLayoutParams().width = width / 2;
		relativeLayout.getLayoutParams().height = height / 2;

		touchImageView.setImageBitmap(Global.cropBitmap);
		touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

			@Override
			public void onMove() {

			}
		});

		Button crop_img_save = (Button) dialog.findViewById(R.id.crop_img_save);
		crop_img_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Snapshot of the crop frame, not of the source bitmap, so zoom and pan set by the
				// user are kept in the result.
				Bitmap bitm = measureAndDrawView(relativeLayout);
				Intent i = new Intent(PIP_CollageThreeEdit.this,
						After_Select_Image.class);

				if (bitm != null) {
					try {
						Global.selectedBitmap = bitm;
						// Counter is incremented on each saved crop; its readers are not in this
						// class.
						Global.cropCount = Global.cropCount + 1;
						dialog.dismiss();
						// CLEAR_TOP reuses an existing After_Select_Image in the task instead of
						// stacking a new one.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						startActivity(i);
					}

					catch (NullPointerException e) {
					}
				}
			}
		});

		Button crop_img_rotate = (Button) dialog
				.findViewById(R.id.crop_img_rotate);
		// Each tap rotates Global.cropBitmap 90 degrees and replaces it, so width and height swap
		// (800x600 becomes 600x800); any failure, such as running out of memory, leaves the old
		// bitmap in place.
		crop_img_rotate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				try {
					Matrix matrix = new Matrix();
					matrix.postRotate(90);
					Global.cropBitmap = Bitmap.createBitmap(Global.cropBitmap, 0, 0,
							Global.cropBitmap.getWidth(), Global.cropBitmap.getHeight(), matrix, true);
					touchImageView.setImageBitmap(Global.cropBitmap);
				} catch (Exception e) {
				}
			}
		});

		dialog.show();
	}

	/**
	 * For a view that was never measured, measures and lays it out at the origin so it has a size;
	 * otherwise draws it at its existing bounds. Either way the bitmap matches the view's size.
	 */
	public static Bitmap measureAndDrawView(View view) {
		Bitmap bitmap;
		if (view.getMeasuredHeight() <= 0) {
			view.measure(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(c);
		} else {

			bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			view.layout(view.getLeft(), view.getTop(), view.getRight(),
					view.getBottom());
			view.draw(canvas);

		}

		return bitmap;
	}

	/**
	 * PNG is lossless and ignores the quality argument; Base64.DEFAULT inserts line breaks, which
	 * decodeBase64ToBitmap accepts.
	 */
	public static String encodeBitmapToBase64(Bitmap image) {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

		return encoded;
	}

	/**
	 * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
	 * returns null when the bytes are not an image.
	 */
	public static Bitmap decodeBase64ToBitmap(String encodedImage) {

		byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedString, 0,
				decodedString.length);
	}

	/**
	 * Captures the collage on the UI thread, writes it as a PNG on a worker thread, then either
	 * opens Save1 or shows an error toast.
	 */
	public class SaveCollageTask extends AsyncTask<Void, Void, Void> {

		int taskId = 0;
		boolean saved;

		public SaveCollageTask(int taskId) {
			this.taskId = taskId;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(PIP_CollageThreeEdit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();

			// This captures rel1 at its current on-screen size, on the UI thread, so it must run
			// after layout has given rel1 a nonzero width and height.
			Global.finalBitmap = captureViewBitmap(rel1);
				}

		@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
		@Override
		protected Void doInBackground(Void... unused) {

			photoId = UUID.randomUUID().toString();

			int width = Global.finalBitmap.getWidth();
			int height = Global.finalBitmap.getHeight();

			Global.finalBitmap = Bitmap.createScaledBitmap(Global.finalBitmap, width, height, false);

			String SCREENSHOTS_LOCATIONS;

			// Resolves to the external storage root plus /DCIM/ plus the app name plus a trailing
			// slash; the folder is created on first save.
			SCREENSHOTS_LOCATIONS = Environment.getExternalStorageDirectory().toString()
					+ "/DCIM/" + getApplicationContext().getResources() .getString(R.string.app_name) + "/";

			Uri contentUri;
			try {
				File sddir = new File(SCREENSHOTS_LOCATIONS);
				if (!sddir.exists())
					sddir.mkdirs();

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();

				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				// A UUID name gives each save a new file, so earlier collages are never
				// overwritten.
				File f = new File(SCREENSHOTS_LOCATIONS, photoId + ".png");

				contentUri = Uri.fromFile(f);

				mediaScanIntent.setData(contentUri);

				f.createNewFile();
				// Opened in append mode, but the file is new and empty, so the PNG bytes start at
				// offset 0.
				FileOutputStream fileStream = new FileOutputStream(f, true);

				// PNG ignores the 75 quality value, so the saved image is lossless.
				Global.finalBitmap.compress(Bitmap.CompressFormat.PNG, 75, bytes);
				
				fileStream.write(bytes.toByteArray());
				fileStream.close();
				// The scan broadcast is sent only after the bytes are written and the stream
				// closed, so the scanner reads a complete file.
				sendBroadcast(mediaScanIntent);
				// Set only after every step succeeds; any IOException leaves it false and
				// onPostExecute shows the error toast.
				saved = true;
				
			} catch (FileNotFoundException e) {

			}

			catch (IOException e) {

			}

			return null;
		}

		@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);

			try {
				if (!saved) {
					progressDialog.dismiss();
					Toast.makeText(PIP_CollageThreeEdit.this, "Something wrong! Try again!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(PIP_CollageThreeEdit.this, Save1.class);
				// Starts Save1 as a new task and clears the old one, so Back from Save1 does not
				// return to this editor.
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

	private void takePicture() {

		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(photoFile);
			} else {
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {

		}
	}

	private void openGallery() {

		Intent photoPickerIntent = new Intent(
				Intent.ACTION_PICK);

		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, GALLERY_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case GALLERY_REQUEST_CODE: {

				try {
					InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							photoFile);
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();

					// A null result means the copied data could not be decoded as an image.
					Global.cropBitmap = loadScaledBitmap(photoFile.getPath());
					if (Global.cropBitmap != null) {
						showCropDialog();
					} else {
						Toast.makeText(PIP_CollageThreeEdit.this,
								"Somthing wrong", Toast.LENGTH_LONG).show();
					}

				} catch (Exception exception) {
					Toast.makeText(PIP_CollageThreeEdit.this, "Somthing wrong", Toast.LENGTH_LONG).show();
				}

				break;
			}

			case ACTION_SAVE_PHOTO: {
				BitmapFactory.decodeFile(photoFile.getPath());
				break;
			}
			// The camera has already written to photoFile through EXTRA_OUTPUT, so nothing in the
			// returned Intent is read.
			case CAMERA_REQUEST_CODE: {
				{
					Global.cropBitmap = loadScaledBitmap(photoFile.getPath());
					if (Global.cropBitmap != null) {
						showCropDialog();
					} else {
						Toast.makeText(PIP_CollageThreeEdit.this,
								"Somthing wrong", Toast.LENGTH_LONG).show();
					}

				}

			}

			} // switch

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
	 * caller must close both.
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
	 * Decodes twice: first only the bounds, then the pixels with a power-of-two sample size. For
	 * 3000x4000, log(1024/4000)/log(0.5) is about 1.97, which rounds to 2, so scale 4 gives
	 * 750x1000. For 1200 pixels the ratio is about 0.23 and rounds to 0, so scale 1 keeps 1200,
	 * above the limit. Returns null if the file cannot be opened or decoded.
	 */
	private Bitmap loadScaledBitmap(String path) {

		Uri imageUri = getImageUri(path);
		try {
			InputStream is = contentResolver.openInputStream(imageUri);
			BitmapFactory.Options dbo = new BitmapFactory.Options();
			dbo.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, dbo);
			is.close();

			int scale = 1;
			if (dbo.outHeight > MAX_IMAGE_DIMENSION
					|| dbo.outWidth > MAX_IMAGE_DIMENSION) {
				// power-of-two sample size bringing the larger side close to the limit
				scale = (int) Math.pow(2.0, (int) Math.round(Math.log(
						MAX_IMAGE_DIMENSION / (double) Math.max(dbo.outHeight, dbo.outWidth))
						/ Math.log(0.5)));
			}

			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = scale;
			is = contentResolver.openInputStream(imageUri);
			Bitmap srcBitmap = BitmapFactory.decodeStream(is, null, decodeOptions);
			is.close();

			return srcBitmap;
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}

		return null;
	}

	private Uri getImageUri(String path) {

		return Uri.fromFile(new File(path));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (empty_img != null && Global.imageSelected ==1) {
			empty_img.setImageBitmap(Global.currentBitmap);
			Global.imageSelected = 0;
			
			if (Global.selectedFrame == 1) {
				selectphoto.setVisibility(View.GONE);
				setfrontimage.setVisibility(View.VISIBLE);

			} else if (Global.selectedFrame == 2) {
				selectphoto2.setVisibility(View.GONE);
				setfrontimage2.setVisibility(View.VISIBLE);
			} else if (Global.selectedFrame == 3) {
				selectphoto3.setVisibility(View.GONE);
				setfrontimage3.setVisibility(View.VISIBLE);
			}
			new BlurBackgroundTask(1).execute();
		}

	}

	@Override
	@SuppressLint("InlinedApi") 
	public void onBackPressed() {
		Intent i = new Intent(PIP_CollageThreeEdit.this, PIP_CollageThree.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
		loadAds();
	}

	AdRequest adRequest1;
	InterstitialAd interstitialAds;

	/**
	 * loadAd returns before loading completes, so isLoaded is true here only if an earlier request
	 * has already finished loading; only then is the ad shown.
	 */
	public void loadAds() {
		interstitialAds.loadAd(adRequest1);

		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		}

	}

}
