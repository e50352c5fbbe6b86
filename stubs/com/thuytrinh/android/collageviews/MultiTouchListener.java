/*
 * Stand-in for com.thuytrinh.android.collageviews.MultiTouchListener (the library is not served
 * here), written from its callers: one finger drags the view, two fingers scale it (pinch) and
 * rotate it (twist).
 */
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
	float lastX, lastY, distance, angle;
	boolean dragging;

	public MultiTouchListener() {
	}

	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			dragging = false;
			measure(view, event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float lastDistance = distance, lastAngle = angle;
				measure(view, event);
				// Scale is not clamped here, unlike the library, which keeps it between its
				// minimum and maximum.
				float scale = view.getScaleX() * distance / lastDistance;
				view.setScaleX(scale);
				view.setScaleY(scale);
				view.setRotation(view.getRotation() + angle - lastAngle);
			} else if (dragging) {
				view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
				view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
			}
			dragging = event.getPointerCount() == 1;
			break;
		}
		// Raw coordinates do not move with the view, so a drag moves it by the finger's distance.
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}

	// Distance and angle between the first two pointers, taken in the parent's coordinates so
	// the view's own scale and rotation do not change them.
	void measure(View view, MotionEvent event) {
		float[] v = { event.getX(1) - event.getX(0), event.getY(1) - event.getY(0) };
		view.getMatrix().mapVectors(v);
		distance = (float) Math.hypot(v[0], v[1]);
		angle = (float) Math.toDegrees(Math.atan2(v[1], v[0]));
	}
}
