/*
 * Screen object that, when constructed, launches the Android chooser for picking any image type
 * through the game activity with request code 1; its update and render do nothing.
 */
package com.dalbevex.android;

import android.content.Intent;

import com.dalbevex.android.framework.impl.AndroidGame;

public class BNPPicUpload extends BNPClass {

	public BNPPicUpload(AndroidGame game) {
		aGame = game;
		state = 0;

		g = aGame.getGraphics();
		audio = aGame.getAudio();
		context = aGame.getContext();

		bounds = new CheckInBounds();

		GetPic();
	}

	@Override
	public void update() {

	}

	@Override
	public void render() {

	}

	public void GetPic() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		aGame.startActivityForResult(
				Intent.createChooser(intent, "Complete action using"), 1);
	}
}
