/*
 * Displays remote images in ImageViews without blocking the UI thread. DisplayImage records the
 * URL each view last asked for, then either sets a cached bitmap at once or shows the loading
 * drawable and queues a download on a shared pool of three threads. A finished bitmap is cached
 * and posted to the main thread, where it is set only if the view still wants that URL.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.brarelia.call.pic.in.pic.photo.collage.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the UI thread, keeps them in memory by URL, and sets each on its
 * ImageView unless the view has since been given another URL (list rows are recycled).
 */
public class ImageLoader {

	static Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	static ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Weak keys let views dropped by their list be collected; each entry holds the latest URL
	 * asked for by that view.
	 */
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.loading);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded;
				try {
					InputStream in = new URL(url).openStream();
					loaded = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					return;
				}
				if (loaded == null) {
					return;
				}
				cache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the row was recycled meanwhile (it asked for url1 and now wants
						// url2), the url1 bitmap is not set, but it stays cached for later.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}
}
