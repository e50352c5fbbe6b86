/*
 * Runs every editor through its whole user path as a chain of Robolectric activities, with static
 * Global fields carrying bitmaps between screens. flow opens a picker, follows its thumbnail to
 * the editor, picks the album photo, saves the crop, and applies effect 19 on After_Select_Image.
 * Back in the editor, it checks the front and blurred rear images, then saves and expects Save1 to
 * open. Separate tests cover a save into a path blocked by a plain file, and Global.fastblur on a
 * hard black/white edge. photo and idle are small helpers, and CropDialogTest reuses photo.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Each editor, opened from its picker: pick a photo from the album, crop it, give it an effect,
 * see it in the frame over its blurred copy, save it and see the saved pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsFlowTest {

	/**
	 * Runs before each test: background tasks execute inline on the calling thread, so only posted
	 * results wait for idle().
	 */
	@Before
	public void setUp() {
		// AsyncTask work runs at once; its results are posted to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Global.imageSelected is static and survives between flows, so it is reset for a known
		// starting value.
		Global.imageSelected = 0;
	}

	@Test
	public void pickCropEffectBlurAndSaveInEachEditor() throws Exception {
		// Each call is a complete pass from picker to save, and each pass adds one saved picture.
		// The ids differ because the two- and three-photo collages use numbered select and front
		// views.
		flow(PIP_ClassALL.class, R.id.smallglass12, R.id.selectphoto, R.id.setfrontimage,
				R.id.saveimage);
		flow(PIP_ClassHeart.class, R.id.smallglass4, R.id.selectphoto, R.id.setfrontimage,
				R.id.saveimage);
		flow(PIP_CollageOne.class, R.id.smallglass18, R.id.selectphoto, R.id.setfrontimage,
				R.id.btnsaveview);
		flow(PIP_CollageTwo.class, R.id.smallglass10, R.id.selectphoto2, R.id.setfrontimage2,
				R.id.btnsaveview);
		flow(PIP_CollageThree.class, R.id.smallglass12, R.id.selectphoto3,
				R.id.setfrontimage3, R.id.btnsaveview);
		// Save1 is only built, not set up, and serves only to resolve the app-name string for the
		// folder path.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/"
				+ Robolectric.buildActivity(Save1.class).get().getString(R.string.app_name))
				.listFiles();
		// Five flows produce exactly five files, one per editor. Any earlier picture in the folder
		// would make this count fail.
		assertEquals(5, saved.length);
		for (File file : saved) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the header is decoded, which is enough to read the real format regardless of
			// the file name.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			assertEquals("image/png", options.outMimeType);
			assertTrue(file.getName().endsWith(".png"));
		}
	}

	@Test
	public void saveThatCannotWriteStaysInTheEditor() throws Exception {
		// A plain file stands where the pictures' folder goes, so no picture can be written.
		File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/"
				+ RuntimeEnvironment.getApplication().getString(R.string.app_name));
		folder.getParentFile().mkdirs();
		// createNewFile returns true only if the file did not already exist, so this also proves
		// the plain file is in place.
		assertTrue(folder.createNewFile());
		Class<?>[] editors = { PIP_ClassALLEdit.class, PIP_CollageOneEdit.class,
				PIP_CollageTwoEdit.class, PIP_CollageThreeEdit.class };
		// Holds the save button ids in the same order as editors, so index k pairs each editor
		// with its button.
		int[] saves = { R.id.saveimage, R.id.btnsaveview, R.id.btnsaveview, R.id.btnsaveview };
		for (int k = 0; k < editors.length; k++) {
			ShadowToast.reset();
			Activity editor = Robolectric.buildActivity(editors[k].asSubclass(Activity.class))
					.setup().get();
			editor.findViewById(saves[k]).performClick();
			idle();
			// A failed save must not move on to Save1. Instead it shows the toast and leaves the
			// editor running.
			assertNull(shadowOf(editor).getNextStartedActivity());
			assertEquals("Something wrong! Try again!", ShadowToast.getTextOfLatestToast());
			assertFalse(editor.isFinishing());
		}
		// The gallery is not asked to index a picture that is not there.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			assertFalse(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()));
		}
	}

	@Test
	public void fastblurSoftensEdgesAndKeepsFlatAreas() {
		// The bitmap is 40 by 20, black for x 0 to 19 and white for x 20 to 39, so the edge lies
		// between x 19 and x 20.
		Bitmap sharp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		sharp.eraseColor(Color.BLACK);
		for (int x = 20; x < 40; x++) {
			for (int y = 0; y < 20; y++) {
				sharp.setPixel(x, y, Color.WHITE);
			}
		}
		Bitmap blurred = Global.fastblur(sharp, 4);
		assertEquals(40, blurred.getWidth());
		assertEquals(20, blurred.getHeight());
		int edge = Color.red(blurred.getPixel(20, 10));
		// A radius of 4 mixes black into x 20, so its red channel falls strictly between the two
		// extremes.
		assertTrue(edge > 40 && edge < 215);
		assertTrue(Color.red(blurred.getPixel(18, 10)) > 0);
		// Pixels x 2 and x 37 lie well over 4 pixels from the edge, so they keep their exact flat
		// colour.
		assertEquals(Color.BLACK, blurred.getPixel(2, 10));
		assertEquals(Color.WHITE, blurred.getPixel(37, 10));
		// The source bitmap is left unchanged.
		assertEquals(Color.WHITE, sharp.getPixel(20, 10));
	}

	static void flow(Class<? extends Activity> picker, int thumb, int select, int front,
			int save) throws Exception {
		Activity pick = Robolectric.buildActivity(picker).setup().get();
		pick.findViewById(thumb).performClick();
		// Only the intent is recorded here. The editor is then built from it, so extras from the
		// picker reach onCreate.
		Intent open = shadowOf(pick).getNextStartedActivity();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class),
				open).setup();
		Activity editor = controller.get();

		editor.findViewById(select).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		// Lets the source dialog's click handling finish before the album launch is read.
		idle();
		Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		shadowOf(editor).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo(editor))));
		// The album result opens the crop dialog at once, and idle then lays it out.
		Dialog crop = ShadowDialog.getLatestDialog();
		idle();
		// Intents started while picking are dropped. After the crop save exactly one started
		// activity must remain, as checked two lines below.
		shadowOf(editor).clearNextStartedActivities();
		crop.findViewById(R.id.crop_img_save).performClick();
		Bitmap cropped = Global.selectedBitmap;
		Intent effects = shadowOf(editor).getNextStartedActivity();
		assertEquals(After_Select_Image.class.getName(), effects.getComponent().getClassName());
		assertNull(shadowOf(editor).getNextStartedActivity());

		// The editor is paused and stopped while the effects screen is in front, so the later
		// restart runs onRestart and onResume as on a device.
		controller.pause().stop();
		After_Select_Image screen = Robolectric.buildActivity(After_Select_Image.class, effects)
				.setup().get();
		// Effect 19 is expected to invert RGB. The check below compares the centre pixel with
		// 0xFFFFFF minus the cropped pixel, ignoring alpha.
		screen.setEffects(19);
		idle();
		screen.findViewById(R.id.btntrue).performClick();
		assertTrue(screen.isFinishing());
		controller.restart().resume();
		idle();

		Bitmap edited = Global.currentBitmap;
		int x = edited.getWidth() / 2, y = edited.getHeight() / 2;
		// For example, a pure red pixel 0xFF0000 must come back as 0x00FFFF.
		assertEquals(0xFFFFFF - (cropped.getPixel(x, y) & 0xFFFFFF),
				edited.getPixel(x, y) & 0xFFFFFF);
		ImageView shown = editor.findViewById(front);
		assertSame(edited, ((BitmapDrawable) shown.getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals(View.GONE, editor.findViewById(select).getVisibility());
		// The rear image has the same size as the edited bitmap but different pixels, because it
		// is shown as a blurred copy.
		Bitmap rear = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.setrearimage))
				.getDrawable()).getBitmap();
		assertEquals(edited.getWidth(), rear.getWidth());
		assertEquals(edited.getHeight(), rear.getHeight());
		assertFalse(rear.sameAs(edited));

		editor.findViewById(save).performClick();
		idle();
		assertEquals(Save1.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	// CropDialogTest's red and blue photo, as the album would hand it over.
	static File photo(Activity activity) throws Exception {
		// The photo is written as PNG so that the decoded colours match CropDialogTest.photo
		// exactly.
		File file = new File(activity.getCacheDir(), "album.png");
		FileOutputStream out = new FileOutputStream(file);
		CropDialogTest.photo().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
