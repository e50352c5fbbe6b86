/*
 * Drives the crop dialog of PIP_ClassALLEdit end to end under Robolectric with native graphics. A
 * photo enters the dialog in one of two ways: through the camera intent, whose output goes to the
 * app's content provider, or through an album pick of a file. The test then reads what the dialog
 * shows by drawing the crop frame into a bitmap. The helpers are shared with the other tests. pick
 * opens the source dialog and returns the launched intent, crop waits for the dialog and returns
 * its image view, and photo, draw, red and touch build inputs and read pixels.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The crop dialog of the editors: the camera without mounted storage, rotate, pan and zoom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropDialogTest {
	/**
	 * Rebuilt before every test, so each test starts from a freshly created editor.
	 */
	PIP_ClassALLEdit editor;

	@Before
	public void setUp() {
		// Global.cropBitmap is static. Clearing it keeps a bitmap from an earlier test from
		// passing the rotate checks, which read it directly.
		Global.cropBitmap = null;
		// onCreate picks the temp photo's place by the storage state
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// setup() runs create, start and resume. The storage state must be set before this line so
		// that onCreate sees it unmounted.
		editor = Robolectric.buildActivity(PIP_ClassALLEdit.class).setup().get();
	}

	@Test
	public void cameraWritesThroughProviderIntoCrop() throws Exception {
		// The positive button of the source dialog leads to the camera, and the negative button
		// leads to the album.
		Intent camera = pick(AlertDialog.BUTTON_POSITIVE).intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// With storage unmounted, the capture target is the app's own provider URI rather than a
		// file on external storage.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
		// Acts as the camera app: it writes the JPEG through the same URI the editor handed out,
		// then returns RESULT_OK with an empty intent.
		OutputStream out = editor.getContentResolver().openOutputStream(output);
		photo().compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent());

		// The crop view shows the decoded photo at its full 200 by 100 size.
		Bitmap shown = ((BitmapDrawable) crop().getDrawable()).getBitmap();
		assertEquals(200, shown.getWidth());
		assertEquals(100, shown.getHeight());
		// Pixel x 50 falls in the red left half (x 0 to 99), and pixel x 150 falls in the blue
		// half. The loose thresholds in red() allow for JPEG artefacts.
		assertTrue(red(shown, 50, 50) && !red(shown, 150, 50));
	}

	@Test
	public void cropRotatesPansAndZooms() throws Exception {
		// Uses a lossless PNG in the cache directory, so the album path sees exact colours.
		File file = EditorsFlowTest.photo(editor);
		Intent album = pick(AlertDialog.BUTTON_NEGATIVE).intent;
		shadowOf(editor).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		TouchImageView image = crop();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View frame = dialog.findViewById(R.id.relImgCrop);
		// Coordinates are in the frame, whose centre is where the fitted image is centred.
		int cx = frame.getWidth() / 2, cy = frame.getHeight() / 2;

		// Rotated clockwise, the red left half is on top, fitted and centred again
		dialog.findViewById(R.id.crop_img_rotate).performClick();
		// After a clockwise rotation the 200 by 100 bitmap becomes 100 by 200, with the former
		// left (red) half now on top and the red/blue edge at the frame centre.
		assertEquals(100, Global.cropBitmap.getWidth());
		assertEquals(200, Global.cropBitmap.getHeight());
		assertEquals(Global.cropBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
		Bitmap before = draw(frame);
		// Samples are taken 10 pixels either side of the centre, which places them on both sides
		// of the edge.
		assertTrue(red(before, cx, cy - 10) && !red(before, cx, cy + 10));

		// One finger drags the red/blue edge down by 20 pixels
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy));
		// A drag of 20 pixels moves the edge from cy to cy + 20. So cy + 10 becomes red and cy +
		// 30 stays blue.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx, cy + 20));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx, cy + 20));
		Bitmap moved = draw(frame);
		assertTrue(red(moved, cx, cy + 10) && !red(moved, cx, cy + 30));

		// Two fingers spread twice as far about the centre: the edge goes to 40 pixels below it
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy - 10));
		// POINTER_DOWN combined with index 1 shifted into the action marks the second finger
		// landing while the first stays down.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx, cy - 10, cx, cy + 10));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx, cy - 20, cx, cy + 20));
		Bitmap zoomed = draw(frame);
		// The finger gap grows from 20 to 40 about cy, so the scale doubles about the centre. The
		// edge, already at cy + 20, moves to cy + 40, which leaves cy + 30 red and cy + 50 blue.
		assertTrue(red(zoomed, cx, cy + 30) && !red(zoomed, cx, cy + 50));
	}

	TouchImageView crop() {
		// Until the looper runs, the dialog is neither shown nor laid out, so its views would
		// report zero size.
		shadowOf(Looper.getMainLooper()).idle(); // shows and lays out the dialog
		return (TouchImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imgCrop);
	}

	/**
	 * Each call consumes one started-for-result intent. A test that calls pick twice therefore
	 * sees the launches in order.
	 */
	IntentForResult pick(int button) {
		editor.findViewById(R.id.selectphoto).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(editor).getNextStartedActivityForResult();
	}

	// Left half red, right half blue.
	static Bitmap photo() {
		// The photo is 200 by 100. eraseColor fills it blue, and the clip then confines the red
		// fill to x 0 to 99.
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(photo);
		canvas.clipRect(0, 0, 100, 100);
		canvas.drawColor(Color.RED);
		return photo;
	}

	/**
	 * The bitmap takes the view's current size, so the view must already be laid out or the size
	 * is zero.
	 */
	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static boolean red(Bitmap bitmap, int x, int y) {
		int pixel = bitmap.getPixel(x, y);
		// Thresholds rather than exact colours tolerate JPEG loss and the bitmap filtering used
		// when scaling.
		return Color.red(pixel) > 150 && Color.blue(pixel) < 100;
	}

	static MotionEvent touch(int action, float... xy) {
		// Each pointer takes one x,y pair. Pointer ids run 0 to n-1 in argument order, and an odd
		// trailing value is dropped by the integer division.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Down time and event time are both 0, precision is 1, and no device or flags are set. The
		// source is marked as a touchscreen so the views treat the event as finger input.
		return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
				android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
