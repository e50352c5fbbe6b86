package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written
public class MultiTouchListener implements View.OnTouchListener {
	public boolean onTouch(View v, MotionEvent e) { return false; }
}
