/*
 * Serves one file, the app's private photo named by MainActivity.TEMP_PHOTO_FILE_NAME, through
 * openFile, whatever URI is given. query, insert, update, delete and getType report no data.
 */
package com.brarelia.call.pic.in.pic.photo.collage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lets the camera write into the app's own temp_photo.jpg when external storage is not mounted.
 * Every URI of this authority opens that one file.
 */
public class InternalStorageContentProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.brarelia.call.pic.in.pic.photo.collage/");

	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = new File(getContext().getFilesDir(), MainActivity.TEMP_PHOTO_FILE_NAME);
		try {
			// Creating the file first lets a read-only open succeed before anything has been
			// written; on an existing file this does nothing. IOException is rewrapped because
			// openFile may only throw FileNotFoundException.
			file.createNewFile();
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
