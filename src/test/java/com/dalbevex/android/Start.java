package com.dalbevex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app against the game server stand-in with its own render loop for
 * start.ms milliseconds (default 8000) and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		Host h = Host.start();
		h.pump(Long.getLong("start.ms", 8000));
		h.save("target/screen.png");
		h.stop();
	}
}
