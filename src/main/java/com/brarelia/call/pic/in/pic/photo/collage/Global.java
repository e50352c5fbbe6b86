package com.brarelia.call.pic.in.pic.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Settings and the state the screens hand to each other: the crop goes to After_Select_Image in
 * selectedBitmap, the edited picture comes back in currentBitmap with imageSelected set to 1.
 */
public class Global {

	// Ad unit placeholders; the ads stand-in serves nothing for them.
	public static String interstial = "interstitial-placeholder";
	public static String banner1 = "banner-placeholder";
	public static String dev_link = "market://search?q=pub:Brarelia";
	// The ad network's feed of the developer's apps (the stand-in in stubs/feed, served locally).
	public static String feed_link = "http://localhost:8080/apps.json";
	public static boolean a_e = false;

	public static Bitmap cropBitmap, selectedBitmap, currentBitmap, savedBitmap,
			collageBitmap, screenshotBitmap, finalBitmap;
	public static int cropCount, imageSelected, photoPicked, photoSelected, selectedSlot,
			selectedFrame;

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * Returns a blurred copy of the same size: a horizontal then a vertical box blur of the given
	 * radius, each pixel the mean of its neighbours within the radius (edges clamped).
	 */
	public static Bitmap fastblur(Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		// The first pass runs along rows (neighbours 1 apart, rows w apart), the second along
		// columns (neighbours w apart, columns 1 apart).
		pixels = boxBlur(boxBlur(pixels, w, h, radius, 1, w), w, h, radius, w, 1);
		// The result is always ARGB_8888, whatever the source's config.
		Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, w, 0, 0, w, h);
		return blurred;
	}

	// Blurs along lines: step is the distance between neighbours, next between lines.
	private static int[] boxBlur(int[] in, int w, int h, int radius, int step, int next) {
		// Rows are w long and there are h of them; columns the reverse.
		int length = step == 1 ? w : h;
		int lines = step == 1 ? h : w;
		int[] out = new int[in.length];
		// Radius 2 gives a window of 5, so each output is the mean of 5 pixels. Radius 0 returns
		// the pixels unchanged.
		int window = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * next;
			int a = 0, r = 0, g = 0, b = 0;
			// This primes the sum for pixel 0. Positions before the line clamp to its first pixel,
			// so radius 2 counts pixel 0 three times.
			for (int i = -radius; i <= radius; i++) {
				int p = in[start + Math.min(Math.max(i, 0), length - 1) * step];
				// >>> keeps alpha unsigned; >> would make alphas above 127 negative.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				// Integer division floors: a mean of 12.8 gives 12.
				out[start + i * step] = (a / window) << 24 | (r / window) << 16
						| (g / window) << 8 | b / window;
				// Slide the window: drop the pixel at i - radius, add the one at i + radius + 1,
				// both clamped to the line.
				int leaving = in[start + Math.max(i - radius, 0) * step];
				int entering = in[start + Math.min(i + radius + 1, length - 1) * step];
				a += (entering >>> 24) - (leaving >>> 24);
				r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
				g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
				b += (entering & 0xff) - (leaving & 0xff);
			}
		}
		return out;
	}
}
