/*
 * Checks the ImageFilters bitmap effects against hand-computed pixels. Each filter must return a
 * new bitmap of the source's size and leave the source untouched. image builds striped test
 * bitmaps, first checks size and identity and returns pixel (0,0), and pixelsOf reads a whole
 * bitmap for comparison.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFiltersTest {

	ImageFilters filters = new ImageFilters();

	static Bitmap image(int w, int h, int... colours) {
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			// The colour depends only on the column, cycling through colours. With w 4 and four
			// colours, column x is colours[x] on every row.
			pixels[i] = colours[i % w % colours.length];
		}
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.setPixels(pixels, 0, w, 0, 0, w, h);
		return b;
	}

	// A new bitmap of the source's size; returns its first pixel.
	static int first(Bitmap src, Bitmap result) {
		assertNotSame(src, result);
		assertEquals(src.getWidth(), result.getWidth());
		assertEquals(src.getHeight(), result.getHeight());
		return result.getPixel(0, 0);
	}

	@Test
	public void colourRules() {
		Bitmap src = image(2, 2, Color.rgb(200, 100, 50));
		// The invert of 200,100,50 is 255 minus each channel, giving 55,155,205. For greyscale,
		// the weighted sum is 59.8 + 58.7 + 5.7 = 124.2, and the int cast gives 124.
		assertEquals(Color.rgb(55, 155, 205), first(src, filters.applyInvertEffect(src)));
		int luma = (int) (0.299 * 200 + 0.587 * 100 + 0.114 * 50);
		assertEquals(Color.rgb(luma, luma, luma), first(src, filters.applyGreyscaleEffect(src)));
		// Sepia adds depth times each factor: 10 × 1.5 = 15 to red, 10 × 0.6 = 6 to green, and 10
		// × 0.12 = 1.2 to blue, truncated to 1.
		assertEquals(Color.rgb(luma + 15, luma + 6, luma + 1),
				first(src, filters.applySepiaToningEffect(src, 10, 1.5, 0.6, 0.12)));
		// Adding 80 takes red to 280, which is clamped at 255.
		assertEquals(Color.rgb(255, 180, 130), first(src, filters.applyBrightnessEffect(src, 80)));
		assertEquals(Color.rgb(255, 47, 0), first(src, filters.applyContrastEffect(src, 70)));
		// Green 100 rises 30 percent to 130, and the other two channels are unchanged.
		assertEquals(Color.rgb(200, 130, 50), first(src, filters.applyBoostEffect(src, 2, 30)));
		// Each channel drops to a multiple of 64 at or below it: 200 to 192, 100 to 64, and 50 to
		// 0.
		assertEquals(Color.rgb(192, 64, 0),
				first(src, filters.applyDecreaseColorDepthEffect(src, 64)));
		assertEquals(Color.rgb(200, 0, 0), first(src, filters.applyColorFilterEffect(src, 255, 0, 0)));
		// The result matches a bitwise AND with cyan, which clears red and keeps green and blue.
		assertEquals(Color.rgb(0, 100, 50), first(src, filters.applyShadingFilter(src, Color.CYAN)));
		assertEquals(Color.BLACK, first(src, filters.applyBlackFilter(src)));
		// The source is left as it was.
		assertEquals(Color.rgb(200, 100, 50), src.getPixel(1, 1));
	}

	@Test
	public void convolutionRules() {
		// Columns 100, 100 | 120, 120: an edge between x 1 and x 2.
		Bitmap src = image(4, 3, Color.rgb(100, 100, 100), Color.rgb(100, 100, 100),
				Color.rgb(120, 120, 120), Color.rgb(120, 120, 120));
		Bitmap sharp = filters.applyMeanRemovalEffect(src);
		// The border pixel (0,0) keeps its value of 100.
		assertEquals(100, Color.red(first(src, sharp)));
		// The centre weight is 9 and each neighbour is -1. At x 1: 900 - (300 + 200 + 360) = 40.
		// At x 2: 1080 - (300 + 240 + 360) = 180.
		assertEquals(40, Color.red(sharp.getPixel(1, 1)));
		assertEquals(180, Color.red(sharp.getPixel(2, 1)));
		Bitmap blur = filters.applyGaussianBlurEffect(src);
		assertEquals(100, Color.red(first(src, blur)));
		// The kernel is 1 2 1 / 2 4 2 / 1 2 1 over 16. At x 1: (4·100 + 8·100 + 4·120) / 16 = 105.
		// At x 2: (4·100 + 8·120 + 4·120) / 16 = 115.
		assertEquals(105, Color.red(blur.getPixel(1, 1)));
		assertEquals(115, Color.red(blur.getPixel(2, 1)));
		// Emboss turns flat areas mid grey.
		assertEquals(Color.rgb(127, 127, 127), first(src, filters.applyEmbossEffect(src)));
	}

	@Test
	public void geometryAndTextRules() {
		int red = Color.rgb(200, 0, 0);
		Bitmap src = image(40, 40, red);
		Bitmap round = filters.applyRoundCornerEffect(src, 10);
		// A corner radius of 10 makes pixel (0,0) fully transparent, while the centre and the
		// middle of the top edge stay opaque red.
		assertEquals(0, Color.alpha(first(src, round)));
		assertEquals(red, round.getPixel(20, 20));
		assertEquals(red, round.getPixel(20, 0));

		int[] before = pixelsOf(src);
		Bitmap marked = filters.applyWaterMarkEffect(src, "W", 5, 30, Color.GREEN, 255, 30, true);
		first(src, marked);
		int green = 0;
		for (int p : pixelsOf(marked)) {
			green += p == Color.GREEN ? 1 : 0;
		}
		assertTrue(green > 20);
		assertTrue(Arrays.equals(before,
				pixelsOf(filters.applyWaterMarkEffect(src, "", 5, 30, Color.GREEN, 255, 30, true))));
		assertFalse(Arrays.equals(before, pixelsOf(filters.applyFleaEffect(src))));
	}

	static int[] pixelsOf(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}
}
