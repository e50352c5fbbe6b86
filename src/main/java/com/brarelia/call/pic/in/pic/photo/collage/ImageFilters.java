package com.brarelia.call.pic.in.pic.photo.collage;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * The effects of After_Select_Image. Each filter returns a new ARGB bitmap of the source's size and
 * leaves the source alone; alpha is kept unless the filter says otherwise.
 */
public class ImageFilters {

	// Black and white: pixels darker than mid grey become black, the others white.
	public Bitmap applyBlackFilter(Bitmap src) {
		int[] pixels = pixels(src);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Integer mean: (127 + 128 + 128) / 3 = 127 goes black; 128 and up goes white.
			int v = (Color.red(p) + Color.green(p) + Color.blue(p)) / 3 < 128 ? 0 : 255;
			pixels[i] = Color.argb(Color.alpha(p), v, v, v);
		}
		return bitmap(src, pixels);
	}

	// Raises one channel (1 red, 2 green, 3 blue) by percent.
	public Bitmap applyBoostEffect(Bitmap src, int type, float percent) {
		int[] pixels = pixels(src);
		// percent 50 gives 1.5: 100 becomes 150 and 200 clamps to 255. A type other than 1 to 3
		// leaves every pixel unchanged.
		float f = 1 + percent / 100;
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
			if (type == 1) {
				r = clamp(r * f);
			} else if (type == 2) {
				g = clamp(g * f);
			} else if (type == 3) {
				b = clamp(b * f);
			}
			pixels[i] = Color.argb(Color.alpha(p), r, g, b);
		}
		return bitmap(src, pixels);
	}

	// Adds value to every channel.
	public Bitmap applyBrightnessEffect(Bitmap src, int value) {
		int[] pixels = pixels(src);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Results clamp to 0..255, so a value of -255 or less makes every pixel black.
			pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) + value),
					clamp(Color.green(p) + value), clamp(Color.blue(p) + value));
		}
		return bitmap(src, pixels);
	}

	// Scales each channel by its factor / 255: 255 keeps a channel, 0 removes it.
	public Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue) {
		int[] pixels = pixels(src);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Red 200 with factor 128 gives 200 * 128 / 255 = 100.4, truncated to 100.
			pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) * red / 255),
					clamp(Color.green(p) * green / 255), clamp(Color.blue(p) * blue / 255));
		}
		return bitmap(src, pixels);
	}

	// Rounds each channel down to a multiple of bitOffset (64 leaves 4 levels per channel).
	public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
		int[] pixels = pixels(src);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
			// bitOffset 0 throws ArithmeticException. With 64, 200 becomes 192.
			pixels[i] = Color.argb(Color.alpha(p), r - r % bitOffset, g - g % bitOffset,
					b - b % bitOffset);
		}
		return bitmap(src, pixels);
	}

	// Pushes channels away from mid grey by ((100 + value) / 100) squared.
	public Bitmap applyContrastEffect(Bitmap src, double value) {
		int[] pixels = pixels(src);
		// value 0 keeps the image, 100 gives 4, -100 gives 0 (all 128). With value 100, red 150
		// becomes 22 * 4 + 128 = 216.
		double contrast = Math.pow((100 + value) / 100, 2);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = Color.argb(Color.alpha(p), clamp((Color.red(p) - 128) * contrast + 128),
					clamp((Color.green(p) - 128) * contrast + 128),
					clamp((Color.blue(p) - 128) * contrast + 128));
		}
		return bitmap(src, pixels);
	}

	public Bitmap applyEmbossEffect(Bitmap src) {
		// The kernel sums to 0, so flat areas come out at the offset, 127.
		return convolute(src, new double[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 127);
	}

	public Bitmap applyEngraveEffect(Bitmap src) {
		// This kernel also sums to 0; flat areas become 95.
		return convolute(src, new double[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 95);
	}

	// Noise: about one pixel in ten takes a random colour.
	public Bitmap applyFleaEffect(Bitmap src) {
		int[] pixels = pixels(src);
		Random random = new Random();
		for (int i = 0; i < pixels.length; i++) {
			if (random.nextInt(10) == 0) {
				// Alpha is kept and the low 24 bits are random. Each call makes a new Random, so
				// two runs differ.
				pixels[i] = (pixels[i] & 0xff000000) | random.nextInt(0x1000000);
			}
		}
		return bitmap(src, pixels);
	}

	public Bitmap applyGaussianBlurEffect(Bitmap src) {
		// The weights sum to 16, so flat areas keep their colour.
		return convolute(src, new double[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16, 0);
	}

	// Gamma per channel: c = 255 * (c / 255) ^ (1 / gamma); above 1 lightens.
	public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
		int[] pixels = pixels(src);
		// Three 256-entry tables replace a pow per pixel. Gamma 2 maps 64 to 255 * (64 / 255) ^
		// 0.5 = 127.7, stored as 127.
		int[] r = gammaTable(red), g = gammaTable(green), b = gammaTable(blue);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = Color.argb(Color.alpha(p), r[Color.red(p)], g[Color.green(p)],
					b[Color.blue(p)]);
		}
		return bitmap(src, pixels);
	}

	public Bitmap applyGreyscaleEffect(Bitmap src) {
		int[] pixels = pixels(src);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int v = luma(p);
			pixels[i] = Color.argb(Color.alpha(p), v, v, v);
		}
		return bitmap(src, pixels);
	}

	// Turns every hue by level steps of 30 degrees.
	public Bitmap applyHueFilter(Bitmap src, int level) {
		int[] pixels = pixels(src);
		float[] hsv = new float[3];
		for (int i = 0; i < pixels.length; i++) {
			Color.colorToHSV(pixels[i], hsv);
			// Level 12 is a full turn.
			hsv[0] = (hsv[0] + level * 30) % 360;
			pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
		}
		return bitmap(src, pixels);
	}

	public Bitmap applyInvertEffect(Bitmap src) {
		int[] pixels = pixels(src);
		for (int i = 0; i < pixels.length; i++) {
			// XOR of the low 24 bits makes each channel 255 minus itself and keeps alpha.
			pixels[i] = pixels[i] ^ 0x00ffffff;
		}
		return bitmap(src, pixels);
	}

	// Sharpens: each pixel minus its neighbours.
	public Bitmap applyMeanRemovalEffect(Bitmap src) {
		// The weights sum to 1, so flat areas are unchanged.
		return convolute(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	// Cuts the corners to a radius of round pixels; outside them is transparent.
	public Bitmap applyRoundCornerEffect(Bitmap src, float round) {
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), round, round,
				paint);
		// SRC_IN keeps source pixels only where the rounded rectangle drawn before is opaque, so
		// that mask must be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, 0, 0, paint);
		return result;
	}

	// Raises saturation: s * (1 + level), at most full.
	public Bitmap applySaturationFilter(Bitmap src, int level) {
		int[] pixels = pixels(src);
		float[] hsv = new float[3];
		for (int i = 0; i < pixels.length; i++) {
			Color.colorToHSV(pixels[i], hsv);
			// Level 0 keeps saturation, 1 doubles it, -1 removes it.
			hsv[1] = Math.min(1, hsv[1] * (1 + level));
			pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
		}
		return bitmap(src, pixels);
	}

	// Greyscale, then depth * factor added to each channel.
	public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green,
			double blue) {
		int[] pixels = pixels(src);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int v = luma(p);
			// depth 20 with a red factor of 1 adds 20 to red on top of the grey.
			pixels[i] = Color.argb(Color.alpha(p), clamp(v + depth * red),
					clamp(v + depth * green), clamp(v + depth * blue));
		}
		return bitmap(src, pixels);
	}

	// Blurs with the centre weighted value against its 8 neighbours.
	public Bitmap applySmoothEffect(Bitmap src, double value) {
		// Dividing by value + 8, the sum of the weights, keeps flat areas unchanged.
		return convolute(src, new double[] { 1, 1, 1, 1, value, 1, 1, 1, 1 }, value + 8, 0);
	}

	// Multiplies each channel by the shading colour's channel / 255.
	public Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		// Channel values 0..255 go in as factors, so white leaves the image as it is and black
		// blacks it out.
		return applyColorFilterEffect(src, Color.red(shadingColor), Color.green(shadingColor),
				Color.blue(shadingColor));
	}

	// Turns the colour (the I and Q of YIQ) by degree degrees, keeping the brightness.
	public Bitmap applyTintEffect(Bitmap src, int degree) {
		int[] pixels = pixels(src);
		double cos = Math.cos(Math.toRadians(degree)), sin = Math.sin(Math.toRadians(degree));
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
			double y = 0.299 * r + 0.587 * g + 0.114 * b;
			double ci = 0.596 * r - 0.274 * g - 0.322 * b;
			double cq = 0.211 * r - 0.523 * g + 0.312 * b;
			double ti = ci * cos - cq * sin;
			double tq = ci * sin + cq * cos;
			pixels[i] = Color.argb(Color.alpha(p), clamp(y + 0.956 * ti + 0.621 * tq),
					clamp(y - 0.272 * ti - 0.647 * tq), clamp(y - 1.106 * ti + 1.703 * tq));
		}
		return bitmap(src, pixels);
	}

	// Draws the text with its baseline starting at x, y.
	public Bitmap applyWaterMarkEffect(Bitmap src, String watermark, int x, int y, int color,
			int alpha, int size, boolean underline) {
		// A mutable copy, so the text is drawn without touching src.
		Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// Set after setColor, which also takes alpha from the colour.
		paint.setAlpha(alpha);
		paint.setTextSize(size);
		paint.setUnderlineText(underline);
		canvas.drawText(watermark, x, y, paint);
		return result;
	}

	// 3x3 convolution; edge pixels reuse their nearest neighbours.
	private Bitmap convolute(Bitmap src, double[] kernel, double factor, int offset) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = pixels(src);
		int[] out = new int[in.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					// k walks the 3x3 grid row by row: k % 3 - 1 is dx and k / 3 - 1 is dy.
					// Clamping repeats the edge pixels.
					int px = Math.min(Math.max(x + k % 3 - 1, 0), w - 1);
					int py = Math.min(Math.max(y + k / 3 - 1, 0), h - 1);
					// Reads from in and writes to out, so filtered pixels never feed their
					// neighbours.
					int p = in[py * w + px];
					r += Color.red(p) * kernel[k];
					g += Color.green(p) * kernel[k];
					b += Color.blue(p) * kernel[k];
				}
				// Alpha comes from the centre pixel and is not convolved.
				out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), clamp(r / factor + offset),
						clamp(g / factor + offset), clamp(b / factor + offset));
			}
		}
		return bitmap(src, out);
	}

	private int[] gammaTable(double gamma) {
		int[] table = new int[256];
		for (int i = 0; i < 256; i++) {
			table[i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma));
		}
		return table;
	}

	private int luma(int p) {
		// The sum is truncated, not rounded.
		return (int) (0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
	}

	private int clamp(double v) {
		// The cast truncates: 12.9 gives 12.
		return (int) Math.max(0, Math.min(255, v));
	}

	private int[] pixels(Bitmap src) {
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return pixels;
	}

	private Bitmap bitmap(Bitmap src, int[] pixels) {
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Stride equals width: rows sit one after another with no padding.
		result.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return result;
	}
}
