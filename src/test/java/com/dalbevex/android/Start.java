package com.dalbevex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app against the game server stand-in with its own render loop for
 * start.ms milliseconds (default 8000) and saves the screen to target/screen.png. With -Dstart.play=true it then signs
 * up a player, saves the loading screen (target/screen-loading.png), plays, and saves each tab of the game
 * (target/screen-tab0.png to screen-tab3.png) the league landing's first-run invite
 * screen (target/screen-invite.png) and the league landing (target/screen-league.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		Host h = Host.start();
		h.pump(Long.getLong("start.ms", 8000));
		h.save("target/screen.png");
		if (Boolean.getBoolean("start.play")) {
			h.signUp("player@example.com", "secret", "Player");
			h.pump(1000);
			h.save("target/screen-loading.png");
			h.play();
			h.dismiss();
			for (int tab = 0; tab < 4; tab++) {
				h.tap(Assets.getX(96 + 192 * tab), Assets.getY(984));
				h.pump(1000);
				h.dismiss();
				h.save("target/screen-tab" + tab + ".png");
			}
			h.tap(Assets.getX(384), Assets.getY(330));
			h.pump(1000);
			h.dismiss();
			h.save("target/screen-invite.png");
			h.tap(Assets.getX(45), Assets.getY(45));
			h.pump(1000);
			h.save("target/screen-league.png");
		}
		h.stop();
	}
}
