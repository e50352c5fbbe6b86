/*
 * Drives After_Select_Image with a 60x40 test photo in Global.selectedBitmap. It toggles the two
 * galleries, applies effects and an overlay, and checks pixel values. It also checks that the tick
 * button finishes the screen, leaves the result in Global.currentBitmap and sets imageSelected to
 * 1.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The effects screen gives the cropped photo an overlay or an effect and hands it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class After_Select_ImageTest {

	/**
	 * Opaque colours. The pixel checks below rely on columns 0 and 1 of the photo being A, column
	 * 2 being B, and x = 4 being C.
	 */
	static final int A = Color.rgb(200, 100, 50), B = Color.rgb(40, 160, 90), C = Color.rgb(30, 60, 220);
	After_Select_Image activity;

	@Before
	public void setUp() {
		// asyncall's doInBackground runs at once; onPostExecute waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		Global.selectedBitmap = ImageFiltersTest.image(60, 40, A, A, B, B, C);
		Global.currentBitmap = null;
		// Reset because these statics survive from other tests.
		Global.imageSelected = 0;
		activity = Robolectric.buildActivity(After_Select_Image.class).setup().get();
	}

	Bitmap shown() {
		Bitmap b = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.fullimgview))
				.getDrawable()).getBitmap();
		// The shown bitmap must be the very object in Global.currentBitmap, so every effect both
		// displays and stores its result.
		assertSame(Global.currentBitmap, b);
		return b;
	}

	Bitmap effect(int position) {
		activity.setEffects(position);
		shadowOf(Looper.getMainLooper()).idle();
		return shown();
	}

	@Test
	public void effectOverlayAndTickHandBackThePicture() {
		Gallery upper = activity.findViewById(R.id.gl_upper);
		Gallery affect = activity.findViewById(R.id.gl_affect);
		activity.findViewById(R.id.btnupper).performClick();
		assertEquals(View.VISIBLE, upper.getVisibility());
		activity.findViewById(R.id.btnaffect).performClick();
		assertEquals(View.VISIBLE, affect.getVisibility());
		assertEquals(View.GONE, upper.getVisibility());

		affect.performItemClick(null, 19, 19);
		shadowOf(Looper.getMainLooper()).idle();
		// Gallery position 19 inverts the colour bits and keeps alpha.
		assertEquals(A ^ 0xffffff, shown().getPixel(0, 0));
		assertEquals(C ^ 0xffffff, shown().getPixel(4, 39));

		// Overlay o1 (solid e52d2d) at alpha 50 over the original photo.
		upper.performItemClick(null, 0, 0);
		int p = shown().getPixel(0, 0);
		// Blending 50/255 of the overlay over red 200 gives 200 + 29 * 50 / 255 ≈ 205.7; the 1.5
		// tolerance covers rounding.
		assertEquals(200 + (0xe5 - 200) * 50 / 255.0, Color.red(p), 1.5);
		assertEquals(100 + (0x2d - 100) * 50 / 255.0, Color.green(p), 1.5);
		assertEquals(50 + (0x2d - 50) * 50 / 255.0, Color.blue(p), 1.5);

		Bitmap result = Global.currentBitmap;
		activity.findViewById(R.id.btntrue).performClick();
		assertTrue(activity.isFinishing());
		assertSame(result, Global.currentBitmap);
		assertEquals(1, Global.imageSelected);
	}

	@Test
	public void positionsPickTheirEffectOnTheOriginal() {
		Bitmap grey = effect(17);
		// For A this is (int) (59.8 + 58.7 + 5.7) = 124. Sepia then adds 15, 6 and 1, giving
		// rgb(139, 130, 125).
		int l = (int) (0.299 * 200 + 0.587 * 100 + 0.114 * 50);
		assertEquals(Color.rgb(l, l, l), grey.getPixel(0, 0));
		// Sepia starts again from the photo, not from the grey result.
		assertEquals(Color.rgb(l + 15, l + 6, l + 1), effect(23).getPixel(0, 0));
		// Gaussian blur (position 15) mixes the columns A | B at x 1 and 2.
		Bitmap blur = effect(15);
		// The blur weights columns 1-2-1 with clamped edges. At x 0 it sees A, A, A; at x 1 it
		// sees A, A, B, giving red (600 + 40) / 4 = 160; at x 2 it sees A, B, B.
		assertEquals(A, blur.getPixel(0, 20));
		assertEquals((3 * 200 + 40) / 4, Color.red(blur.getPixel(1, 20)));
		assertEquals((3 * 40 + 200) / 4, Color.red(blur.getPixel(2, 20)));
		// Position 0 applies no effect: the original bitmap object itself is shown.
		assertSame(Global.selectedBitmap, effect(0));
		// Every one of the 32 effects gives a picture of the photo's size.
		for (int i = 0; i < 32; i++) {
			assertEquals(60, effect(i).getWidth());
			// Height is read from Global.currentBitmap, which shown() has just checked is the same
			// object.
			assertEquals(40, Global.currentBitmap.getHeight());
		}
	}
}
