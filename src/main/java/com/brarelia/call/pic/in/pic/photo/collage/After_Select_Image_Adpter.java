/*
 * Supplies the galleries with 100 by 100 thumbnail views, one for each drawable id in the given
 * array, and uses the position as both item and id.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class After_Select_Image_Adpter extends BaseAdapter {

	private Context context;

	private int[] imageIds = null;

	// Constructor
	public After_Select_Image_Adpter(Context c, int[] imageName) {
		this.imageIds = imageName;
		context = c;
	}

	// Override Methods

	public int getCount() {
		return imageIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new ImageView on every call and ignores convertView, so scrolled-out thumbnails are
	 * never reused; CENTER_CROP fills the square by cropping the longer side.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Create an ImageView and set the value
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(imageIds[position]);
		// Assign the parameters
		imageView
				.setLayoutParams(new Gallery.LayoutParams(100, 100));
		// Assign the scale type
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Return the View
		return imageView;
	}

}
