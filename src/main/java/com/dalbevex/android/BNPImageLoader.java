/*
 * Downloads images over HTTP one at a time with AsyncTask. Game images fill fixed arrays by
 * request order, become Pixmaps with a fallback image on failure, and are flagged in Loaded.
 * Queued bitmaps use a 2048-slot ring, are kept as raw Bitmaps and are flagged in LoadedBitmap.
 * Process must be called repeatedly to start each next download, game images first.
 * imageLoadingIndex and queLoadingIndex double as busy markers and hold -1 when idle, and callers
 * poll the flags at the index they were given.
 */
package com.dalbevex.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;
import com.dalbevex.android.framework.impl.AndroidPixmap;

import java.io.InputStream;
import java.net.URL;

public class BNPImageLoader {
	public int MAXQUEDIMAGES = 2048;
	public int MAXIMAGES = 2048;
	public int imageLoadingIndex = -1;
	public int ImageRequests = 0;
	public int ImagesLoaded = 0;
	public String[] Images = new String[MAXIMAGES];
	public boolean[] Loaded = new boolean[MAXIMAGES];
	public Pixmap[] Pixmaps = new Pixmap[MAXIMAGES];
	public boolean[] LoadedBitmap = new boolean[MAXQUEDIMAGES];
	public Bitmap[] BitMaps = new Bitmap[MAXQUEDIMAGES];
	public String[] QuedImages = new String[MAXQUEDIMAGES];
	public int ImageQueSlot = 0;
	public int ImageQueRequest = 0;
	public int queLoadingIndex = -1;

	public Graphics g;
	public Bitmap bitmap;

	private class LoadImage extends AsyncTask<String, String, Bitmap> {
		@Override
		protected void onPreExecute() {
			if (queLoadingIndex != -1) {
				Assets.dmsg("Start Load Bitmap: " + QuedImages[queLoadingIndex] + ", " + queLoadingIndex);
			}
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... args) {
			// getContent is cast to InputStream, and try-with-resources closes it after decoding.
			try (InputStream in = (InputStream) new URL(args[0]).getContent()) {
				if (queLoadingIndex != -1) {
					Assets.dmsg("Build Loaded Bitmap: " + QuedImages[queLoadingIndex] + ", " + queLoadingIndex);
					bitmap = BitmapFactory.decodeStream(in);
				}
				else
					bitmap = BitmapFactory.decodeStream(in);
			}
			catch (Exception e) {
				// Any network or decode failure produces a null result.
				bitmap = null;
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap image) {
			if (queLoadingIndex != -1) {
				if (bitmap != null) {
					Assets.dmsg("Complete Loaded Bitmap: " + QuedImages[queLoadingIndex] + ", " + queLoadingIndex);
					BitMaps[queLoadingIndex] = bitmap;
				}
				else
					BitMaps[queLoadingIndex] = null;
				// Set even when the bitmap is null so pollers stop waiting, so callers must
				// null-check BitMaps.
				LoadedBitmap[queLoadingIndex] = true;
				queLoadingIndex = -1;
			}
			else
				if (imageLoadingIndex != -1) {
					if (image == null) {
						// A failed game image is replaced by a bundled fallback image.
						Pixmaps[imageLoadingIndex] = g.newPixmap(Assets.gFolder + "gameVerses.png", Graphics.PixmapFormat.ARGB8888);
					}
					else {
						// Uses the field, which holds the same bitmap doInBackground returned.
						Pixmaps[imageLoadingIndex] = new AndroidPixmap(bitmap, Graphics.PixmapFormat.ARGB8888);
					}
					Loaded[imageLoadingIndex] = true;
					imageLoadingIndex = -1;
				}
		}
	}

	private LoadImage iLoader;

	public BNPImageLoader(final AndroidGame game) {
		g = game.getGraphics();
	}

	public boolean Process() {
		// Nothing starts while either kind of download is running.
		if (imageLoadingIndex < 0 && queLoadingIndex < 0) {
			if (ImagesLoaded < ImageRequests) {
				imageLoadingIndex = ImagesLoaded;
				iLoader = new LoadImage();
				iLoader.execute(Images[ImagesLoaded]);
				// Counts started downloads, not finished ones.
				ImagesLoaded++;
				return true;
			}
			else
				if (ImageQueSlot != ImageQueRequest) {
					queLoadingIndex = ImageQueSlot;
					iLoader = new LoadImage();
					iLoader.execute(QuedImages[ImageQueSlot]);
					ImageQueSlot++;
					if (ImageQueSlot >= MAXQUEDIMAGES) {
						ImageQueSlot = 0;
					}
					return true;
				}
			return false;
		}
		// a load is still in progress
		return true;
	}

	public int LoadGameImage(final String iname) {
		int ir = ImageRequests;

		// Once MAXIMAGES requests exist, returns 0 and records nothing.
		if (ir >= MAXIMAGES)
			return 0;
		Loaded[ir] = false;
		// iname must already contain host and path.
		Images[ir] = "http://" + iname;
		ImageRequests++;
		return ir;
	}

	public int LoadBitmapImage(final String iname) {
		int ir = ImageQueRequest;
		LoadedBitmap[ir] = false;
		QuedImages[ir] = "http://" + Assets.server + "/" + iname;
		ImageQueRequest++;
		// After index 2047 the next request gets index 0, so slots are reused.
		if (ImageQueRequest >= MAXQUEDIMAGES)
			ImageQueRequest = 0;
		return ir;
	}

	public int LoadExpertBitmapImage(final String iname) {
		int ir = ImageQueRequest;
		LoadedBitmap[ir] = false;
		// iname is used as the complete URL, unchanged.
		QuedImages[ir] = iname;
		ImageQueRequest++;
		if (ImageQueRequest >= MAXQUEDIMAGES)
			ImageQueRequest = 0;
		return ir;
	}

}
