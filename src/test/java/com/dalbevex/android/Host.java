package com.dalbevex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.EditorInfo;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import standin.GameServer;

/**
 * The host's part that Robolectric lacks, for the start command and the tests: the game server stand-in (reached through
 * the JVM's HTTP proxy setting), package signatures, named connected networks, a drawable surface for the render view,
 * a pumped main looper, touches dispatched to the render view and text typed into the app's edit boxes.
 */
public class Host {
	public GameServer server;
	public ActivityController<DalbeVexMain> controller;
	public DalbeVexMain game;
	public Bitmap screen;
	/** Whether the device's location services are on at the start. */
	public static boolean locationOn = true;

	public static Host start() {
		Host h = new Host();
		h.server = GameServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + h.server.port());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0123456789abcdef") };
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		network(cm, ConnectivityManager.TYPE_WIFI, "WIFI");
		network(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE");
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
		h.controller = Robolectric.buildActivity(DalbeVexMain.class).create();
		h.game = h.controller.get();
		shadowOf(Looper.getMainLooper()).idle(); // the billing service connects, as it does on a device long before a log-in's replies
		h.screen = Bitmap.createBitmap(h.game.screenWidth, h.game.screenHeight, Bitmap.Config.ARGB_8888);
		ReflectionHelpers.setField(h.game.renderView, "holder", h.holder());
		h.controller.start().resume().visible();
		return h;
	}

	static void network(ConnectivityManager cm, int type, String name) {
		NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(ni, "mTypeName", name);
		shadowOf(cm).setNetworkInfo(type, ni);
	}

	/** A surface that is always valid and draws into the screen bitmap. */
	SurfaceHolder holder() {
		Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				return true;
			}
		};
		return (SurfaceHolder) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SurfaceHolder.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "getSurface": return surface;
			case "lockCanvas": return new Canvas(screen);
			case "getSurfaceFrame": return new Rect(0, 0, screen.getWidth(), screen.getHeight());
			case "isCreating": return false;
			default: return null;
			}
		});
	}

	/** Runs the main looper for ms milliseconds of real time while the render thread goes on; the app's clock follows. */
	public void pump(long ms) {
		long start = Instant.now().toEpochMilli(), last = start, now;
		do {
			try { Thread.sleep(10); } catch (InterruptedException e) { }
			now = Instant.now().toEpochMilli();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		} while (now - start < ms);
	}

	/** Pumps until the condition holds; false after ms milliseconds. */
	public boolean waitFor(BooleanSupplier done, long ms) {
		for (long waited = 0; waited < ms; waited += 50) {
			if (done.getAsBoolean()) return true;
			pump(50);
		}
		return done.getAsBoolean();
	}

	/** A touch at framebuffer coordinates: down, then up a few frames later. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pump(150);
		touch(MotionEvent.ACTION_UP, x, y);
		pump(250);
	}

	/** Taps the middle of a button where it was last drawn. */
	public void press(BNPButton b) {
		tap(b.button_x + b.button_w / 2, b.button_y + b.button_h / 2);
	}

	/** Goes through the tutorial popups that show within a second of each other: NO to a question, a tap on a tap zone, a left swipe on a slide, else OK. */
	public void dismiss() {
		BNPTutorial t = Assets.MyTutorial;
		for (int i = 0; i < 30 && waitFor(() -> t.tutorialIsActive, 1000); i++) {
			int step = t.statesList[t.state];
			if (step == 255 || step == 256) press(t.noButton);
			else if (step == 3) drag(t.menu_x, t.menu_y, t.menu_x - 300, t.menu_y);
			else if (step >= 1 && step <= 4) tap(t.menu_x, t.menu_y);
			else press(t.okButton);
		}
	}

	/** Drags from one framebuffer point to another in steps. */
	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		pump(100);
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
			pump(60);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		pump(250);
	}

	/** Waits for the start screen's buttons, then signs up through the sign-in screens until PLAY shows. */
	public void signUp(String email, String password, String nick) throws Exception {
		waitFor(() -> game.getCurrentScreen() instanceof StartScreen && ((StartScreen) game.getCurrentScreen()).lookForAutoLog <= 0 && !Assets.parser.parsing, 20000);
		tap(Assets.getX(384), Assets.getY(730));
		SignInEmail e = (SignInEmail) game.getCurrentScreen();
		pump(300);
		type("EMAIL", email);
		tap(e.enterButtonLocation + 50, e.buttonHeight + 30);
		waitFor(() -> game.getCurrentScreen() instanceof SignInNewPassword, 10000);
		SignInNewPassword p = (SignInNewPassword) game.getCurrentScreen();
		type("PASSWORD", password);
		type("RETYPE PASSWORD", password);
		tap(p.enterButtonLocation + 50, p.buttonHeight + 30);
		waitFor(() -> game.getCurrentScreen() instanceof SignInNickName, 10000);
		SignInNickName n = (SignInNickName) game.getCurrentScreen();
		type("Nickname", nick);
		tap(Assets.getX2(700), n.buttonHeight + 30);
		waitFor(() -> game.getCurrentScreen() instanceof LoadingScreen, 10000);
		LoadingScreen l = (LoadingScreen) game.getCurrentScreen();
		waitFor(() -> l.loaded && l.LoadUpdateCount > l.MAXLOADUPDATE, 30000);
	}

	/** Taps PLAY on the loaded loading screen and waits for the home map. */
	public void play() {
		LoadingScreen l = (LoadingScreen) game.getCurrentScreen();
		tap(l.buttonX[0] + 50, l.buttonY[0] + 30);
		waitFor(() -> game.getCurrentScreen() instanceof BNPMainProc, 10000);
		pump(500);
	}

	public void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x / game.scaleX, y / game.scaleY, 0);
		game.renderView.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Types text into the shown edit box with this hint and sends its editor action. */
	public void type(String hint, String text) {
		BNPEditText box = edit(hint);
		box.setText(text);
		box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		pump(200);
	}

	public BNPEditText edit(String hint) {
		for (int i = 0; i < game.mRlayout.getChildCount(); i++) {
			View v = game.mRlayout.getChildAt(i);
			if (v instanceof BNPEditText && hint.equals("" + ((BNPEditText) v).getHint())) return (BNPEditText) v;
		}
		throw new AssertionError("no edit box " + hint);
	}

	public void save(String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The app's next launch on the same server: this activity pauses and a new one starts. */
	public void restart() {
		controller.pause();
		waitFor(() -> !Assets.parser.parsing, 10000); // the old run's request on the shared parser ends, as with its process
		controller = Robolectric.buildActivity(DalbeVexMain.class).create();
		game = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		ReflectionHelpers.setField(game.renderView, "holder", holder());
		controller.start().resume().visible();
	}

	/** Shows or hides the soft keyboard: the window's visible frame loses the keyboard's height. */
	public void keyboard(boolean shown) {
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(game.screenHeight - (shown ? 400 : 0));
		pump(300);
	}

	/** URL.getContent hands back the stream for images, as on Android (the JVM would decode them itself); once a JVM. */
	static {
		try {
			java.net.URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
				@Override
				public Object getContent(java.net.URLConnection c) throws IOException {
					return c.getInputStream();
				}
			} : null);
		} catch (Error e) {
		}
	}

	public void stop() {
		controller.pause();
		server.stop();
	}
}
