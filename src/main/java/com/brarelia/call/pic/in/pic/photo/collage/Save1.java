/*
 * Lists the entries of DCIM/<app name> on external storage, sorts them newest first and shows each
 * as a downsampled, centre-cropped cell 300 pixels tall in a grid. Back restarts the home screen
 * as a fresh task.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Saved images: a grid of the pictures the editors wrote to DCIM/<app_name>, newest first.
 */
public class Save1 extends Activity {
	GridView grid;
	/**
	 * Starts empty so the adapter reports zero cells when the folder cannot be listed.
	 */
	File[] files = new File[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.save1);

		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/"
				+ getString(R.string.app_name));
		// listFiles returns null when the folder is missing or cannot be read; every entry is
		// kept, not only images.
		File[] found = dir.listFiles();
		if (found != null) {
			files = found;
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File a, File b) {
					// The reversed arguments sort by descending time: files modified at 100 and
					// 200 come out as 200, then 100.
					return Long.compare(b.lastModified(), a.lastModified());
				}
			});
		}

		grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return files.length;
			}

			public Object getItem(int position) {
				return files[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(Save1.this);
					imageView.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 300));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of each side, so a 2000x1600 photo becomes 500x400. An
				// entry that is not an image decodes to null and leaves an empty cell.
				options.inSampleSize = 4;
				imageView.setImageBitmap(BitmapFactory.decodeFile(
						files[position].getPath(), options));
				return imageView;
			}
		});
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, MainActivity.class);
		// CLEAR_TASK, which needs NEW_TASK, removes every screen of the task, so MainActivity
		// becomes the only one.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
	}
}
