/*
 * Wraps an Android Bitmap as a Pixmap, reading its size from the bitmap and keeping the format it
 * was created with.
 */
package com.dalbevex.android.framework.impl;

import android.graphics.Bitmap;

import com.dalbevex.android.framework.Graphics.PixmapFormat;
import com.dalbevex.android.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
	public Bitmap bitmap;
	PixmapFormat format;

	public AndroidPixmap(Bitmap bitmap, PixmapFormat format) {
		this.bitmap = bitmap;
		this.format = format;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public PixmapFormat getFormat() {
		return format;
	}

	public void dispose() {
		// A recycled bitmap can no longer be drawn, so the pixmap must not be used after dispose.
		bitmap.recycle();
	}
}
