/*
 * Lets the user pan and pinch-zoom an image by editing one Matrix used as the image matrix.
 * fitImage resets that matrix to a centred fit whenever the bitmap or the view size changes.
 * onTouchEvent then applies each drag or pinch as a further translate or scale and notifies the
 * listener after every move.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView the user frames with the fingers: one finger pans the image, two fingers zoom it
 * about their midpoint. The image starts fitted and centred in the view.
 */
public class TouchImageView extends ImageView {
	public interface OnTouchImageViewListener {
		void onMove();
	}

	Matrix matrix = new Matrix();
	OnTouchImageViewListener listener;
	float lastX, lastY, lastDistance;
	boolean dragging;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener l) {
		listener = l;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	// Scales the image to fit inside the view and centres it.
	void fitImage() {
		Drawable d = getDrawable();
		// Before layout the size is zero, so the fit waits; whichever of setImageBitmap and
		// onSizeChanged comes last does the fit.
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// A 400x400 image in a 1000x500 view scales by min(2.5, 1.25) = 1.25 to 500x500 and moves
		// right by 250.
		float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			dragging = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			dragging = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float d = distance(event);
				// The scale is the ratio to the previous spacing: fingers going from 100 to 120
				// pixels apart zoom by 1.2 about their midpoint.
				float scale = d / lastDistance;
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				lastDistance = d;
			} else if (dragging) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			}
			lastX = event.getX();
			lastY = event.getY();
			// After a second finger lifts, the next one-finger move only records its position.
			// Pointer 0 may now be another finger, and panning from the old position would jump.
			dragging = event.getPointerCount() == 1;
			setImageMatrix(matrix);
			if (listener != null) {
				listener.onMove();
			}
			break;
		}
		return true;
	}

	float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
