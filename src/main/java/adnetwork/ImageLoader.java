package adnetwork;

import android.content.Context;
import android.widget.ImageView;

// SKELETON: to be written
public class ImageLoader {
	public ImageLoader(Context context) {
	}
	public void DisplayImage(String url, ImageView imageView) {
	}
}
