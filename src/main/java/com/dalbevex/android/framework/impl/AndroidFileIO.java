/*
 * Reads bundled assets and reads or writes files in the app's private storage; each call opens a
 * new stream that the caller must close.
 */
package com.dalbevex.android.framework.impl;

import android.content.Context;

import com.dalbevex.android.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets come from the package; files are the app's private files.
 */
public class AndroidFileIO implements FileIO {
	Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	public InputStream readAsset(String fileName) throws IOException {
		return context.getAssets().open(fileName);
	}

	public InputStream readFile(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	public OutputStream writeFile(String fileName) throws IOException {
		// MODE_PRIVATE replaces an existing file with the same name rather than appending to it.
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
