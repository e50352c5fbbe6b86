/*
 * Checks that Save1 lists the pictures in the app's DCIM folder, newest first. It also checks that
 * Save1 copes with an emptied or missing folder and that Back returns home. Pictures are written
 * with chosen modification times, and Save1 is opened from MainActivity's button as a user would.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Save1Test {

	@Test
	public void showsSavedPicturesNewestFirst() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		File album = new File(Environment.getExternalStorageDirectory(), "DCIM/"
				+ home.getString(R.string.app_name));
		album.mkdirs();
		// The modification times are 1000000 and 2000000 ms. Order is by time, not by name or
		// write order, so "newer.png" must come first.
		save(new File(album, "older.png"), Color.RED, 1000000L);
		save(new File(album, "newer.png"), Color.BLUE, 2000000L);

		GridView grid = open(home).findViewById(R.id.grid);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("newer.png", ((File) grid.getAdapter().getItem(0)).getName());
		ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid);
		// The decoded thumbnail of the first entry is blue, which confirms it shows newer.png's
		// pixels.
		int shown = ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(4, 4);
		assertTrue(Color.blue(shown) > 200 && Color.red(shown) < 50);

		for (File file : album.listFiles()) {
			file.delete();
		}
		// After the files are deleted the folder still exists, and the grid is empty.
		assertEquals(0, ((GridView) open(home).findViewById(R.id.grid)).getAdapter().getCount());
		album.delete();
		// Once the folder itself is gone, Save1 must still open with an empty grid.
		Save1 none = open(home);
		assertEquals(0, ((GridView) none.findViewById(R.id.grid)).getAdapter().getCount());
		none.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(none).getNextStartedActivity().getComponent().getClassName());
	}

	static Save1 open(MainActivity home) {
		home.findViewById(R.id.button3).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertNotNull(intent);
		// Building from the recorded intent passes whatever extras MainActivity set.
		return Robolectric.buildActivity(Save1.class, intent).setup().get();
	}

	// Written as the editors write: PNG under a .png name.
	static void save(File file, int colour, long time) throws Exception {
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 75 has no effect on the pixels.
		picture.compress(Bitmap.CompressFormat.PNG, 75, out);
		out.close();
		// The time is set after closing, because writing the file would otherwise overwrite it.
		file.setLastModified(time);
	}
}
