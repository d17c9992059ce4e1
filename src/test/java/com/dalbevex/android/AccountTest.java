/*
 * Drives the whole app under Robolectric against a local test server through the Host harness,
 * tapping, typing and dragging as a player would, then checks both the screen the app reaches and
 * what the server stored. The tests cover sign-up, log-in, password recovery, version gating,
 * retries on bad connections, profile edits, photo upload, the hidden debug and brand toggles, and
 * log-out. Each test starts its own Host, and stop() resets the static flags tests change, since
 * Assets statics outlive a test. ready, email and logIn walk the sign-in screens in order; profile
 * reaches the profile screen from a fresh sign-up.
 */
package com.dalbevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.dalbevex.android.framework.impl.AndroidPixmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode renders real pixels, which the photo and debug-notice tests read back from
 * h.screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	/**
	 * Set by each test or by profile(); stop() needs it set.
	 */
	Host h;

	@After
	public void stop() {
		h.stop();
		// Static, so a test that turns location off would leave it off for the next one.
		Host.locationOn = true;
		// checkVersionCompliance only ever sets this flag, so it has to be cleared here.
		Assets.appVersionDisabled = false;
		Assets.appInDebugMode = Assets.appHasExperts = Assets.appHasPercentages = false;
		// Brand 1 from the four-tap test would otherwise change the public league for later tests.
		Assets.buildOwnerIndex = 0;
	}

	@Test
	public void signUpReachesTheHomeMap() throws Exception {
		// Sign-up must land on the home map and leave the typed email and nickname on the server.
		h = Host.start();
		h.signUp("new@example.com", "secret", "Newbie");
		h.play();
		assertTrue(h.game.getCurrentScreen() instanceof BNPMainProc);
		Map<String, String> u = h.server.user(h.game.userId);
		assertEquals("new@example.com", u.get("email"));
		assertEquals("Newbie", u.get("name"));
	}

	@Test
	public void aRetypeThatDoesNotMatchKeepsTheNewPasswordScreen() {
		h = Host.start();
		email("new@example.com");
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof SignInNewPassword, 10000));
		SignInNewPassword p = (SignInNewPassword) h.game.getCurrentScreen();
		h.type("PASSWORD", "secret");
		// The retype has two letters swapped, so the screen must stay with setPassword false and
		// no account made.
		h.type("RETYPE PASSWORD", "secrte");
		h.tap(p.enterButtonLocation + 50, p.buttonHeight + 30);
		h.pump(1000);
		assertTrue(h.game.getCurrentScreen() == p && !p.setPassword);
		// The first account the server makes gets id 1, which the other tests also rely on.
		assertNull(h.server.user("1"));
	}

	@Test
	public void logInLoadsTheSeasonJoinsTheMainPublicLeagueAndPlays() throws Exception {
		h = Host.start();
		account("old@example.com", "pw1");
		logIn("old@example.com", "pw1");
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof LoadingScreen, 10000));
		LoadingScreen l = (LoadingScreen) h.game.getCurrentScreen();
		// loaded alone is not enough; the loader keeps stepping until LoadUpdateCount passes
		// MAXLOADUPDATE, and only then is LoadState at 8.
		assertTrue(h.waitFor(() -> l.loaded && l.LoadUpdateCount > l.MAXLOADUPDATE, 30000));
		assertTrue(Assets.MyTime.TimeLoadedOnce && Assets.MySchedule.scheduleLoaded && Assets.MyUser.UserLoaded
				&& Assets.MyAppImages.Loaded && Assets.MyExperts.currentExpertLoaded);
		assertEquals(8, l.LoadState);
		assertTrue(Assets.MyUser.LeageIDs.contains(Assets.MainPublicLeague));
		// Joining the public league must also be written into the user's savedata on the server.
		assertTrue(h.server.user("1").get("savedata").contains("leagueId=" + Assets.MainPublicLeague));
		assertEquals(Assets.DeviceToken, h.server.user("1").get("androiddevice"));
		h.play();
		assertTrue(h.game.getCurrentScreen() instanceof BNPMainProc);
	}

	@Test
	public void aWrongPasswordShowsInvalidAndRecoveryMailsThePassword() throws Exception {
		h = Host.start();
		account("old@example.com", "pw1");
		logIn("old@example.com", "nope");
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof SignInEmail, 10000));
		SignInEmail e = (SignInEmail) h.game.getCurrentScreen();
		assertTrue(h.game.invalidEmailPassword);
		// emailRecovery comes on after the invalid notice; the tap at (384, 970) must then send
		// exactly one mail.
		assertTrue(h.waitFor(() -> e.emailRecovery, 2000));
		h.tap(384, 970);
		assertTrue(h.waitFor(() -> h.server.outbox.size() == 1, 5000));
		// The mail must end with the stored password, not the one typed.
		assertTrue(h.server.outbox.get(0).get("message").endsWith("is: pw1"));
		assertEquals("old@example.com", h.server.outbox.get(0).get("email"));
		assertTrue(Assets.MyTutorial.tutorialIsActive);
		assertTrue(Assets.MyTutorial.tutorialMessage[0].startsWith("Your password has been sent to: old@example.com."));
	}

	@Test
	public void aPlusAmpersandOrCommaInTheEmailPasswordAndNicknameIsKeptAsTyped() throws Exception {
		h = Host.start();
		// Plus, ampersand and comma all have a meaning in form bodies, so they must reach the
		// server unchanged and survive the saved login read back after restart.
		h.signUp("ann+pick@example.com", "p+w&x,1", "Tom & Jerry, Jr");
		assertTrue(((LoadingScreen) h.game.getCurrentScreen()).loaded);
		Map<String, String> u = h.server.user("1");
		assertEquals("ann+pick@example.com", u.get("email"));
		assertEquals("p+w&x,1", u.get("password"));
		assertEquals("Tom & Jerry, Jr", u.get("name"));
		h.restart();
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof LoadingScreen, 20000));
		assertEquals("p+w&x,1", h.game.password);
	}

	@Test
	public void aPlusOrAmpersandInTheEmailAndPasswordIsMailedAndLogsIn() throws Exception {
		h = Host.start();
		account("ann+pick@example.com", "p+w&x");
		// "p+w" is the wrong password, which sends the log-in to SignInEmail and its recovery
		// control.
		logIn("ann+pick@example.com", "p+w");
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof SignInEmail, 10000));
		SignInEmail e = (SignInEmail) h.game.getCurrentScreen();
		assertTrue(h.waitFor(() -> e.emailRecovery, 2000));
		h.tap(384, 970);
		assertTrue(h.waitFor(() -> h.server.outbox.size() == 1, 5000));
		assertEquals("ann+pick@example.com", h.server.outbox.get(0).get("email"));
		assertTrue(h.server.outbox.get(0).get("message").endsWith("is: p+w&x"));
		h.restart();
		logIn("ann+pick@example.com", "p+w&x");
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof LoadingScreen, 10000));
	}

	@Test
	public void aPublicLeagueTheServerDoesNotFindStillLetsThePlayerIn() throws Exception {
		h = Host.start();
		// Gives league 1 a code that does not match the brand's public league code, so the server
		// finds no public league.
		post("PF_PostLeague", "leagueid=1&leaguecode=GONE");
		h.signUp("new@example.com", "secret", "Newbie");
		// The default must remain and the player must still reach the home map.
		assertEquals("00000000", Assets.MainPublicLeague);
		h.play();
		assertTrue(h.game.getCurrentScreen() instanceof BNPMainProc);
	}

	@Test
	public void theNextStartLogsInFromTheSavedFile() throws Exception {
		h = Host.start();
		h.signUp("new@example.com", "secret", "Newbie");
		// A restart must log in from the saved file without any typing.
		h.restart();
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof LoadingScreen, 20000));
		assertEquals("1", h.game.userId);
		assertEquals("new@example.com", h.game.email);
	}

	@Test
	public void theLocationPromptsYesOpensTheLocationSettings() {
		// With location off at start, the app must ask, and Yes must open the system location
		// settings.
		Host.locationOn = false;
		h = Host.start();
		assertTrue(h.waitFor(() -> Assets.MyTutorial.tutorialIsActive, 5000));
		assertTrue(Assets.MyTutorial.tutorialMessage[0].endsWith("Would you like to enable location services?"));
		press(Assets.MyTutorial.yesButton, () -> !Assets.MyTutorial.tutorialIsActive);
		Intent i = shadowOf(h.game).getNextStartedActivity();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, i.getAction());
	}

	@Test
	public void aServerVersionAboveThisBuildDisablesTheStart() {
		h = Host.start();
		ready();
		// A required version above this build's must disable the start: the sign-in tap afterwards
		// must leave the same screen.
		h.server.appVersion = "1.1";
		h.restart();
		StartScreen s = (StartScreen) h.game.getCurrentScreen();
		assertTrue(h.waitFor(() -> s.noncompliance, 10000));
		assertTrue(Assets.appVersionDisabled);
		h.tap(384, 730);
		h.pump(500);
		assertTrue(h.game.getCurrentScreen() == s);
	}

	@Test
	public void anUnreachableServerIsRetriedThenTheNoInternetPopupShows() {
		h = Host.start();
		ready();
		// Every request is refused; the popup must appear only after at least three refusals.
		h.server.refuse = true;
		email("new@example.com");
		assertTrue(h.waitFor(() -> Assets.MyTutorial.tutorialIsActive, 10000));
		assertTrue(Assets.MyTutorial.tutorialMessage[0].contains("BAD or NO Internet Connection Available!"));
		assertTrue(h.server.refused >= 3);
	}

	@Test
	public void aReplyThatIsNoXmlIsRetriedTwiceThenTheNoInternetPopupShows() {
		h = Host.start();
		ready();
		// The reply is plain text; after the popup the counter must stop growing, so the retries
		// have ended.
		h.server.page = "Service Unavailable";
		email("new@example.com");
		assertTrue(h.waitFor(() -> Assets.MyTutorial.tutorialIsActive, 10000));
		assertTrue(Assets.MyTutorial.tutorialMessage[0].contains("BAD or NO Internet Connection Available!"));
		int n = h.server.refused;
		h.pump(2000);
		assertEquals(n, h.server.refused);
	}

	@Test
	public void logOutThenTheNextStartShowsTheSignInButtons() throws Exception {
		BNPProfile p = profile();
		// Log-out asks first; Yes must return to sign-in, and the next start must show the start
		// screen rather than log in.
		press(p.LogOutButton, () -> Assets.MyTutorial.tutorialIsActive);
		press(Assets.MyTutorial.yesButton, () -> !Assets.MyTutorial.tutorialIsActive);
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof SignInEmail, 10000));
		h.restart();
		ready();
		assertTrue(h.game.getCurrentScreen() instanceof StartScreen);
		h.tap(384, 730);
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof SignInEmail, 5000));
	}

	@Test
	public void profileEditsReachTheServer() throws Exception {
		BNPProfile p = profile();
		change(p, p.nickButton, "User Name", "Rookie");
		change(p, p.firstNameButton, "First Name", "Ann");
		change(p, p.lastNameButton, "Last Name", "Lee");
		change(p, p.addressButton, "HOME CITY STATE ZIP", "1 Main St Town ST 12345");
		Map<String, String> u = h.server.user(h.game.userId);
		assertEquals("Rookie", u.get("name"));
		// The server keeps first and last name in its sex field, joined by commas after an empty
		// first part.
		assertEquals(",Ann,Lee", u.get("sex"));
		assertEquals("1 Main St Town ST 12345", u.get("address"));
		assertEquals("Rookie", p.nickButton.ButtonText);
		assertEquals("Lee", p.lastNameButton.ButtonText);
	}

	@Test
	public void aNewPasswordIsPostedOnlyWhenBothBoxesMatch() throws Exception {
		BNPProfile p = profile();
		// cursorY 0 means the profile has stopped scrolling, so button positions are where the
		// press expects them.
		assertTrue(h.waitFor(() -> p.cursorY == 0, 5000));
		press(p.passwordButton, () -> has("NEW Password"));
		h.type("NEW Password", "better");
		// The confirm box differs, so Submit must leave the sign-up password "secret" on the
		// server.
		h.type("CONFIRM Password", "bettr");
		press(p.SubmitButton, () -> p.editState == 0);
		assertEquals("secret", h.server.user("1").get("password"));
		change(p, p.passwordButton, "NEW Password", "better");
		assertEquals("better", h.server.user("1").get("password"));
		assertEquals("better", h.game.password);
	}

	@Test
	public void aNewEmailReachesTheServerAndAUsedOneIsRefused() throws Exception {
		BNPProfile p = profile();
		account("taken+1@example.com", "pw2");
		assertTrue(h.waitFor(() -> p.cursorY == 0, 5000));
		press(p.emailButton, () -> has("NEW eMail"));
		h.type("NEW eMail", "taken+1@example.com");
		h.type("CONFIRM eMail", "taken+1@example.com");
		// Waits for either the validation pass or an error, whichever the app shows first.
		press(p.SubmitButton, () -> p.validateCheck || !p.inputErrorMsg.isEmpty());
		assertTrue(h.waitFor(() -> !p.inputErrorMsg.isEmpty(), 5000));
		assertEquals("Email Already Exists!", p.inputErrorMsg);
		assertEquals("new@example.com", h.server.user("1").get("email"));
		// The result is ignored; this only gives the error notice time to clear before Cancel.
		h.waitFor(() -> p.inputErrorCount == 0, 5000);
		press(p.CancelButton, () -> p.editState == 0);
		change(p, p.emailButton, "NEW eMail", "moved@example.com");
		assertEquals("moved@example.com", h.server.user("1").get("email"));
		assertEquals("moved@example.com", p.emailButton.ButtonText);
	}

	@Test
	public void aPickedPhotoIsUploadedAndShown() throws Exception {
		BNPProfile p = profile();
		Robolectric.setupContentProvider(Picked.class, "media");
		h.tap(p.photoRect.centerX(), p.photoRect.centerY());
		assertTrue(h.waitFor(() -> shadowOf(h.game).peekNextStartedActivityForResult() != null, 5000));
		ShadowActivity.IntentForResult pick = shadowOf(h.game).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		// Answers the chooser as if the gallery returned that image.
		shadowOf(h.game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// The upload is named from the user id and a count, here user 1's first photo.
		assertTrue(h.waitFor(() -> "uploads/1_1.jpg".equals(h.server.user("1").get("thumbnail")), 10000));
		h.pump(300);
		Rect r = p.photoRect;
		android.graphics.Bitmap b = ((AndroidPixmap) Assets.MyUser.UserPhoto).bitmap;
		assertNotEquals(Assets.dummyPhoto, Assets.MyUser.UserPhoto);
		// Compares the photo bitmap's centre pixel with the screen pixel at the photo rectangle's
		// centre, showing the uploaded photo is drawn; hex strings make a failure readable.
		assertEquals(Integer.toHexString(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)), Integer.toHexString(h.screen.getPixel(r.centerX(), r.centerY())));
	}

	/** The media store's answer for the picked image: a file of this machine. */
	public static class Picked extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// A path relative to the working directory, so the test must run from the module
			// directory, where this asset file exists.
			c.addRow(new Object[] { new File("src/main/assets/768x1024/GameBack1.png").getAbsolutePath() });
			return c;
		}
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aPickedImageWithoutAFilePathLeavesThePhotoAsItWas() throws Exception {
		BNPProfile p = profile();
		Object photo = Assets.MyUser.UserPhoto;
		Robolectric.setupContentProvider(NoPath.class, "media");
		h.tap(p.photoRect.centerX(), p.photoRect.centerY());
		assertTrue(h.waitFor(() -> shadowOf(h.game).peekNextStartedActivityForResult() != null, 5000));
		ShadowActivity.IntentForResult pick = shadowOf(h.game).getNextStartedActivityForResult();
		shadowOf(h.game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		h.pump(500);
		// With no file path column nothing is loaded, so selectedPixmap stays null and the old
		// photo stays.
		assertNull(h.game.selectedPixmap);
		assertEquals(photo, Assets.MyUser.UserPhoto);
	}

	/** A picker's provider that gives the image's name but no file path, as document providers do. */
	public static class NoPath extends Picked {
		/**
		 * Only the query changes: it returns a name column and no data column.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DISPLAY_NAME });
			c.addRow(new Object[] { "photo.png" });
			return c;
		}
	}

	@Test
	public void threeTopTapsThenTheStripToggleDebugMode() {
		h = Host.start();
		ready();
		// Three taps at the top, then the strip at (384, 950), must turn debug mode on with its
		// red notice and switch experts and percentages on; a second strip tap must turn all three
		// off.
		for (int i = 0; i < 3; i++) h.tap(200, 40);
		h.tap(384, 950);
		assertTrue(h.waitFor(() -> Assets.appInDebugMode && red() > 100, 5000));
		assertTrue(Assets.appHasExperts && Assets.appHasPercentages);
		h.tap(384, 950);
		assertTrue(h.waitFor(() -> !Assets.appInDebugMode && red() == 0, 5000));
		assertFalse(Assets.appHasExperts || Assets.appHasPercentages);
	}

	@Test
	public void fourTopTapsThenTheStripSwitchTheBrandAndItsPublicLeague() throws Exception {
		h = Host.start();
		ready();
		Object back = Assets.signInBack;
		// Four top taps, then the strip, must switch to brand 1 with a different sign-in backdrop
		// and its own public league.
		for (int i = 0; i < 4; i++) h.tap(200, 40);
		h.tap(384, 950);
		assertTrue(h.waitFor(() -> Assets.buildOwnerIndex == 1, 5000));
		assertNotEquals(back, Assets.signInBack);
		h.signUp("new@example.com", "secret", "Newbie");
		// The public league becomes the server's id for brand 1's league code, and sign-up saves
		// it in savedata.
		assertEquals("2", Assets.MainPublicLeague);
		assertTrue(h.server.user("1").get("savedata").endsWith("leagueId=2"));
	}

	/** Pixels of the debug notice's red on the start screen. */
	int red() {
		int n = 0;
		// Scans rows 900 to 939 across the full 768 width for exact matches, so blended edge
		// pixels do not count.
		for (int y = 900; y < 940; y++) for (int x = 0; x < 768; x++) if (h.screen.getPixel(x, y) == Assets.colorRed) n++;
		return n;
	}

	@Test
	public void sixCornerTapsOnTheProfileClearThePicksAndLogOut() throws Exception {
		BNPProfile p = profile();
		assertTrue(h.server.user("1").get("savedata").contains("gameId="));
		// Six taps at the top-right corner of the profile must ask to clear picks; Yes must log
		// out and cut savedata down to its version tag and league.
		for (int i = 0; i < 6; i++) h.tap(734, 40);
		assertTrue(h.waitFor(() -> p.clrConfirm && Assets.MyTutorial.tutorialIsActive, 5000));
		press(Assets.MyTutorial.yesButton, () -> !Assets.MyTutorial.tutorialIsActive);
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof SignInEmail, 10000));
		assertEquals("V001,leagueId=1", h.server.user("1").get("savedata"));
	}

	void ready() {
		// Waits until the start screen has given up on auto log-in and the main parser is idle, so
		// its own requests do not race the test's taps.
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof StartScreen && ((StartScreen) h.game.getCurrentScreen()).lookForAutoLog <= 0
				&& !Assets.parser.parsing, 20000));
	}

	void email(String email) {
		ready();
		h.tap(384, 730);
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof SignInEmail, 5000));
		SignInEmail e = (SignInEmail) h.game.getCurrentScreen();
		h.pump(300);
		h.type("EMAIL", email);
		// Taps inside the enter button, 50 and 30 pixels in from where the screen places it.
		h.tap(e.enterButtonLocation + 50, e.buttonHeight + 30);
	}

	void logIn(String email, String password) {
		email(email);
		assertTrue(h.waitFor(() -> h.game.getCurrentScreen() instanceof SignInPassword, 10000));
		SignInPassword p = (SignInPassword) h.game.getCurrentScreen();
		h.type("PASSWORD", password);
		// The password screen's enter sits at x 875 in the double-size design, converted by getX2.
		h.tap(Assets.getX2(875) + 50, p.buttonHeight + 30);
	}

	/** An account made before this start, by the server's own sign-up request. */
	void account(String email, String password) throws Exception {
		// create=true makes the server's log-in request create the account, as if made on an
		// earlier start.
		post("PF_LoginUser", "email=" + URLConnection.formEncode(email) + "&password=" + URLConnection.formEncode(password) + "&create=true");
	}

	/** A request to the server from outside this app. */
	void post(String php, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + h.server.port() + "/" + php + ".php").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes());
		// Reading the whole reply makes the call wait until the server has handled the request.
		c.getInputStream().readAllBytes();
	}

	/** Signs up, plays, goes through the first-run tutorials back to the home map and taps the own photo there. */
	BNPProfile profile() throws Exception {
		h = Host.start();
		h.signUp("new@example.com", "secret", "Newbie");
		h.play();
		// Up to 30 steps, each clearing whatever blocks the way: a swipe for tutorial state 3, a
		// dismiss for other tutorials, a tap to close the sliding quick pick, a tap on the Stats
		// tab, and then the player's own photo, which must bring state 700.
		for (int i = 0; i < 30 && h.game.specialProcState != 700; i++) {
			BNPTutorial t = Assets.MyTutorial;
			if (t.tutorialIsActive && t.statesList[t.state] == 3) h.drag(600, 450, 200, 450);
			else if (t.tutorialIsActive) h.dismiss();
			else if (Assets.MainProc.QuickPick.sliding) h.tap(384, 120);
			else if (!"Stats".equals(h.game.gameState)) h.tap(96, 984);
			else if (!h.waitFor(() -> Assets.MyTutorial.tutorialIsActive, 1000)) {
				Rect r = Assets.MainProc.GameMap.photoRect;
				h.tap(r.centerX(), r.centerY());
				h.waitFor(() -> h.game.specialProcState == 700, 3000);
			}
		}
		assertEquals(700, h.game.specialProcState);
		h.pump(300);
		return Assets.MainProc.Profile;
	}

	/** Presses a button again while the app's own debounce swallowed the tap, until the press took. */
	void press(BNPButton b, BooleanSupplier took) {
		// At most three presses, each given up to 3 seconds to take.
		for (int i = 0; i < 3 && !took.getAsBoolean(); i++) {
			h.press(b);
			h.waitFor(took, 3000);
		}
		assertTrue(took.getAsBoolean());
	}

	boolean has(String hint) {
		try {
			// h.edit throws AssertionError when no box shows that hint, which here means the field
			// has not opened yet.
			h.edit(hint);
			return true;
		} catch (AssertionError e) {
			return false;
		}
	}

	/** Once the profile has scrolled back, opens a field, types the same text in its boxes and submits it. */
	void change(BNPProfile p, BNPButton field, String hint, String text) {
		assertTrue(h.waitFor(() -> p.editState == 0 && p.cursorY == 0, 5000));
		press(field, () -> has(hint));
		h.type(hint, text);
		if (p.myConfirmText != null) h.type("" + p.myEditText.getHint(), text);
		press(p.SubmitButton, () -> p.submitCheck || p.editState == 0);
		// Waits until the edit has closed and submitCheck has cleared, so the server's reply has
		// been handled before the caller reads the stored values.
		assertTrue(h.waitFor(() -> p.editState == 0 && !p.submitCheck, 10000));
	}
}
