/*
 * Starts the app along its real entry path and checks the menu wiring. The launcher activity is
 * resolved from the manifest, must be Slash, and its Start button must lead to MainActivity with
 * all six buttons shown. Buttons on MainActivity, PIP_Class and PIP_Collage must each start their
 * screen, and Back from each screen must lead where expected. shot saves each screen as a PNG for
 * viewing.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the launcher would: the MAIN/LAUNCHER activity, then Start to the home screen.
 * Saves a PNG of each screen under target/ and prints which activity is showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherLeadsToHome() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolution uses the manifest's MAIN/LAUNCHER filter within this package, so it fails if
		// no activity declares it.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0);
		assertNotNull(info);
		Activity slash = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
		assertTrue(slash instanceof Slash);
		Button start = slash.findViewById(R.id.start);
		shot(slash, "screen-1-launcher.png");

		start.performClick();
		Intent next = shadowOf(slash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4,
				R.id.button5, R.id.button6 }) {
			// isShown requires the view and all its ancestors to be visible.
			assertTrue(home.findViewById(id).isShown());
		}
		shot(home, "screen-2-home.png");
	}

	@Test
	public void menusOpenTheirScreens() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertOpens(home, R.id.button1, PIP_Class.class);
		assertOpens(home, R.id.button2, PIP_Collage.class);
		assertOpens(home, R.id.button3, Save1.class);
		home.findViewById(R.id.button5).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share action wraps a SEND intent in a chooser. The text must name the app and carry
		// "id=" followed by the package name.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));

		// No store and no browser here: rate and more apps tell so.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.findViewById(R.id.button4).performClick();
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.button6).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("OR Internet connection"));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		home.onBackPressed();
		assertEquals(Slash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		PIP_Class pip = Robolectric.buildActivity(PIP_Class.class).setup().get();
		assertOpens(pip, R.id.button1, PIP_ClassALL.class);
		assertOpens(pip, R.id.button2, PIP_ClassCamera.class);
		assertOpens(pip, R.id.button3, PIP_ClassHeart.class);
		assertOpens(pip, R.id.button4, PIP_ClassGlass.class);
		PIP_Collage collage = Robolectric.buildActivity(PIP_Collage.class).setup().get();
		assertOpens(collage, R.id.button1, PIP_CollageOne.class);
		assertOpens(collage, R.id.button2, PIP_CollageTwo.class);
		assertOpens(collage, R.id.button3, PIP_CollageThree.class);
		assertOpens(collage, R.id.button4, adnetwork.HelpTODevelopersActivity.class);
		for (Activity menu : new Activity[] { pip, collage }) {
			menu.onBackPressed();
			assertEquals(MainActivity.class.getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}

		Slash slash = Robolectric.buildActivity(Slash.class).setup().get();
		slash.onBackPressed();
		// Back on Slash finishes the app without starting another screen.
		assertTrue(slash.isFinishing());
		assertNull(shadowOf(slash).getNextStartedActivity());
	}

	static void assertOpens(Activity activity, int button, Class<?> screen) {
		// getNextStartedActivity consumes the intent, so repeated calls on the same activity each
		// see the intent from their own click.
		activity.findViewById(button).performClick();
		assertEquals(screen.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	static void shot(Activity activity, String name) throws Exception {
		Bitmap bitmap = CropDialogTest.draw(activity.getWindow().getDecorView());
		// The directory comes from the screens.dir property, defaulting to target. It must already
		// exist, because FileOutputStream does not create directories.
		File file = new File(System.getProperty("screens.dir", "target"), name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Showing " + activity.getClass().getSimpleName() + " -> " + file);
	}
}
