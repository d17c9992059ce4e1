/*
 * Robolectric tests of the app's first screen against the game server run by Host. They check that
 * create and resume show StartScreen, that both sign-in buttons are drawn once the server has
 * answered with its address, and that location updates stop when the activity is destroyed.
 */
package com.dalbevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dalbevex.android.framework.impl.AndroidPixmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	Host h;

	/**
	 * The location test destroys the activity itself; in that case only the server is stopped.
	 */
	@After
	public void stop() {
		if (h.game.isDestroyed()) h.server.stop();
		else h.stop();
	}

	@Test
	public void createAndResumeShowTheStartScreen() {
		h = Host.start();
		assertTrue(h.game.getCurrentScreen() instanceof StartScreen);
	}

	@Test
	public void startScreenShowsBothSignInButtonsOnceTheServerAnswered() {
		h = Host.start();
		StartScreen s = (StartScreen) h.game.getCurrentScreen();
		// Waits until parsing is done and lookForAutoLog is 0 or below, then checks that the app
		// took h.server's address.
		assertTrue(h.waitFor(() -> !Assets.parser.parsing && s.lookForAutoLog <= 0, 20000));
		h.pump(300);
		assertEquals("127.0.0.1:" + h.server.port(), Assets.server);
		assertEquals("OK", Assets.parser.status);
		assertShown(Assets.emailSignIn, Assets.getX(105), Assets.getY(695));
		assertShown(Assets.emailLogin, Assets.getX(105), Assets.getY(830));
	}

	@Test
	public void theLocationUpdatesStopWhenTheActivityIsDestroyed() {
		// Permissions are granted before start so the app registers exactly one location listener.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
		h = Host.start();
		assertEquals(1, shadowOf(h.game.lm).getLocationUpdateListeners().size());
		h.controller.pause().stop().destroy();
		assertTrue(shadowOf(h.game.lm).getLocationUpdateListeners().isEmpty());
	}

	/** The centre pixel of the image is on the screen (1:1 with the frame buffer here) where the image is drawn. */
	void assertShown(Object pixmap, int x, int y) {
		// Compares the image's centre pixel with the screen pixel at (x + cx, y + cy). Hex strings
		// make a failure show both colours.
		android.graphics.Bitmap b = ((AndroidPixmap) pixmap).bitmap;
		int cx = b.getWidth() / 2, cy = b.getHeight() / 2;
		assertEquals(Integer.toHexString(b.getPixel(cx, cy)), Integer.toHexString(h.screen.getPixel(x + cx, y + cy)));
	}
}
