/*
 * Shows the launcher layout and opens MainActivity when the start button is pressed.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Launcher screen: Start opens the home screen; Back here leaves the app.
 */
public class Slash extends Activity {
	Button start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.slash);
		start = (Button) findViewById(R.id.start);
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Slash.this, MainActivity.class));
				// Finishing removes this screen from the back stack, so Back from MainActivity
				// does not return to it.
				finish();
			}
		});
	}
}
