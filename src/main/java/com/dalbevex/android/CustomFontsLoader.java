package com.dalbevex.android;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the two asset fonts once: 0 is the regular UI font, 1 the jersey display font.
 */
public class CustomFontsLoader {

	static final String[] fontPaths = { "fonts/Regular.ttf", "fonts/Jersey.ttf" };
	static Typeface[] fonts = new Typeface[fontPaths.length];

	public static Typeface getTypeface(Context context, int index) {
		if (fonts[index] == null)
			fonts[index] = Typeface.createFromAsset(context.getAssets(), fontPaths[index]);
		return fonts[index];
	}
}
