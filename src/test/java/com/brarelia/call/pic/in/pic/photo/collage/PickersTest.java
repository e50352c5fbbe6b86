/*
 * Walks every picker screen through each of its frames. Each iteration builds a fresh picker, taps
 * one thumbnail, and reads the stored preference and the started intent. The test then builds the
 * editor from that intent, checks that the listed views exist, and presses Back. check drives this
 * loop, and clearsTask tests the flags on the navigation intents.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every thumbnail of every picker stores its frame number under the picker's key and opens its
 * editor, which finds all its views in that frame's layout; Back leads to the picker, and from the
 * picker to its menu, each in a cleared task (so does the first thumbnail).
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	/**
	 * Holds thumbnail ids in frame order, so frame f uses THUMBS[f - 1]. It has 18 entries, which
	 * caps frames at 18.
	 */
	static final int[] THUMBS = { R.id.smallglass1, R.id.smallglass2, R.id.smallglass3,
			R.id.smallglass4, R.id.smallglass5, R.id.smallglass6, R.id.smallglass7,
			R.id.smallglass8, R.id.smallglass9, R.id.smallglass10, R.id.smallglass11,
			R.id.smallglass12, R.id.smallglass13, R.id.smallglass14, R.id.smallglass15,
			R.id.smallglass16, R.id.smallglass17, R.id.smallglass18 };

	@Test
	public void eachThumbnailOpensItsFrame() throws Exception {
		// Each array is one group of views the editor must contain. The collages with more photos
		// pass extra groups for their numbered views.
		int[] pip = { R.id.rel1, R.id.setrearimage, R.id.setfrontimage, R.id.selectphoto,
				R.id.textview1, R.id.saveimage };
		int[] one = { R.id.rel1, R.id.setrearimage, R.id.setfrontimage, R.id.selectphoto,
				R.id.textview1, R.id.btnsaveview };
		int[] two = { R.id.setfrontimage2, R.id.selectphoto2 };
		int[] three = { R.id.setfrontimage3, R.id.selectphoto3 };
		check(PIP_ClassALL.class, 12, "glassview", PIP_ClassALLEdit.class, PIP_Class.class, pip);
		check(PIP_ClassCamera.class, 6, "glassviewcamera", PIP_ClassCameraEdit.class,
				PIP_Class.class, pip);
		check(PIP_ClassGlass.class, 6, "glassviewglass", PIP_ClassGlassEdit.class,
				PIP_Class.class, pip);
		check(PIP_ClassHeart.class, 6, "glassviewheart", PIP_ClassHeartEdit.class,
				PIP_Class.class, pip);
		check(PIP_CollageOne.class, 18, "glassviewone", PIP_CollageOneEdit.class,
				PIP_Collage.class, one);
		check(PIP_CollageTwo.class, 10, "glassviewtwo", PIP_CollageTwoEdit.class,
				PIP_Collage.class, one, two);
		check(PIP_CollageThree.class, 12, "glassviewthree", PIP_CollageThreeEdit.class,
				PIP_Collage.class, one, two, three);
	}

	static void check(Class<? extends Activity> picker, int frames, String key,
			Class<? extends Activity> editor, Class<?> menu, int[]... views) {
		// Frames start at 1 and the preference default is 0, so a thumbnail that stores nothing
		// fails the check.
		for (int frame = 1; frame <= frames; frame++) {
			// A new picker is built for each frame, so each thumbnail click starts from a fresh
			// screen.
			Activity screen = Robolectric.buildActivity(picker).setup().get();
			screen.findViewById(THUMBS[frame - 1]).performClick();
			assertEquals(frame, PreferenceManager.getDefaultSharedPreferences(screen)
					.getInt(key, 0));
			Intent open = shadowOf(screen).getNextStartedActivity();
			assertEquals(editor.getName(), open.getComponent().getClassName());
			if (frame == 1) {
				clearsTask(open);
			}
			Activity edit = Robolectric.buildActivity(editor, open).setup().get();
			for (int[] group : views) {
				for (int id : group) {
					assertNotNull(picker.getSimpleName() + " frame " + frame,
							edit.findViewById(id));
				}
			}
			edit.onBackPressed();
			Intent back = shadowOf(edit).getNextStartedActivity();
			assertEquals(picker.getName(), back.getComponent().getClassName());
			clearsTask(back);
			// The picker's own Back is checked once, after its last frame.
			if (frame == frames) {
				screen.onBackPressed();
				back = shadowOf(screen).getNextStartedActivity();
				assertEquals(menu.getName(), back.getComponent().getClassName());
				clearsTask(back);
			}
		}
	}

	// CLEAR_TASK takes effect only together with NEW_TASK.
	static void clearsTask(Intent intent) {
		int both = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
		// Masking with both flags and comparing against both fails if either one is missing.
		assertEquals(both, intent.getFlags() & both);
	}
}
