package com.brarelia.call.pic.in.pic.photo.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: to be written
public class TouchImageView extends ImageView {
	public interface OnTouchImageViewListener {
		void onMove();
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener l) {
	}
}
