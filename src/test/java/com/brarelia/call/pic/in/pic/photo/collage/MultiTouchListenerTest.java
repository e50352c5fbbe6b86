/*
 * Checks that touches on the editor's frame move, scale and rotate its children. Events are built
 * with CropDialogTest.touch and sent through the frame. A one-finger drag on the text view must
 * shift it by the finger's total movement. A two-finger pinch and twist on the front photo must
 * set its scale and rotation from the change in finger distance and angle.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import static com.brarelia.call.pic.in.pic.photo.collage.CropDialogTest.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The editors' photo and text follow the fingers: drag, pinch and twist. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiTouchListenerTest {

	@Test
	public void fingersMoveScaleAndRotate() {
		PIP_ClassALLEdit editor = Robolectric.buildActivity(PIP_ClassALLEdit.class).setup().get();
		// Touches come through the frame, as on a device: in its coordinates
		ViewGroup frame = (ViewGroup) editor.findViewById(R.id.rel1);
		View text = editor.findViewById(R.id.textview1);
		float x = text.getLeft() + 5, y = text.getTop() + 5;
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 10, y - 20));
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 30, y - 50));
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - 30, y - 50));
		// The two moves accumulate to the finger's full offset of -30,-50, not just the last step.
		assertEquals(-30, text.getTranslationX(), 0.01);
		assertEquals(-50, text.getTranslationY(), 0.01);

		// The photo shows once one is picked (onResume)
		View photo = editor.findViewById(R.id.setfrontimage);
		photo.setVisibility(View.VISIBLE);
		editor.findViewById(R.id.selectphoto).setVisibility(View.GONE);
		// The photo has just become visible, so the looper must run a layout pass before its
		// bounds can give a real centre.
		shadowOf(Looper.getMainLooper()).idle();
		float cx = (photo.getLeft() + photo.getRight()) / 2f;
		float cy = (photo.getTop() + photo.getBottom()) / 2f;
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - 10, cy));
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 10, cy, cx + 10, cy));
		// Spread to twice the distance, then turn a quarter clockwise
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx - 20, cy, cx + 20, cy));
		// The fingers start 20 apart and move to 40 apart, giving a scale of 2 on both axes.
		assertEquals(2, photo.getScaleX(), 0.01);
		assertEquals(2, photo.getScaleY(), 0.01);
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx, cy - 20, cx, cy + 20));
		assertEquals(2, photo.getScaleX(), 0.01);
		// The fingers stay 40 apart, so the scale holds at 2. Their line turns from horizontal to
		// vertical with the second finger below, which is 90 degrees clockwise in screen
		// coordinates.
		assertEquals(90, photo.getRotation(), 0.01);
	}
}
