package com.dalbevex.android;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	Host h;

	@After
	public void stop() {
		h.stop();
	}

	@Test
	public void signUpReachesTheHomeMap() throws Exception {
		h = Host.start();
		h.signUp("new@example.com", "secret", "Newbie");
		h.play();
		assertTrue(h.game.getCurrentScreen() instanceof BNPMainProc);
	}
}
