/*
 * Drives the whole app under Robolectric through its league screens. Each test starts a Host,
 * which runs the game server and the activity, signs a player up through the real sign-in screens,
 * and then taps, drags and types at framebuffer coordinates. Other players, leagues, picks and
 * prizes are posted straight to the server over HTTP, as another device would post them. The
 * helpers wait on the app's own fields (frame counters, substates, parser flags) through
 * Host.waitFor instead of sleeping, so each action follows a wait until the screen it targets has
 * drawn. Statics in Assets outlive a test, so fresh resets the ones the flows count on. Billing
 * tests bind a PaidStore before Host.start, so the app's service connection finds it.
 */
package com.dalbevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.share.model.ShareLinkContent;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics mode gives the Canvas that Host.holder hands to the render view real pixels, so
 * every frame lands in Host.screen and can be saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeagueTest {
	/**
	 * Set by home or by a test's own Host.start call; stop uses it after every test.
	 */
	Host h;

	/** Each test is a first start on the device: the statics the earlier tests' runs set go back. */
	@Before
	public void fresh() {
		// Clearing the flags makes every first-visit popup show again, which the fixed ok/answer
		// sequences in the tests rely on.
		Arrays.fill(Assets.tutorialFlags, false);
		// defaultLeagueForTheHomeRankButton sets this to 1, so later tests would otherwise open
		// another league from the home rank button.
		Assets.defaultLeague = 0;
	}

	@After
	public void stop() {
		h.stop();
	}

	/** Signs a new player up and enters the home map. */
	void home(String nick) throws Exception {
		// Starting the Host also points the JVM's HTTP proxy at the server, so every request the
		// app makes reaches it.
		h = Host.start();
		enter(nick);
	}

	void enter(String nick) throws Exception {
		// The e-mail is the lowercased nick at one fixed domain, so each nick gets its own
		// account; all such players share the password.
		h.signUp(nick.toLowerCase() + "@example.com", "secret", nick);
		h.play();
	}

	/**
	 * Cap in milliseconds for every assertion wait; at 50 ms per waitFor step that is up to 400
	 * checks.
	 */
	static final int W = 20000;

	/** Waits until the game has run n more frames. */
	void frames(int n) {
		// The MainProc is read once, so the counter compared below belongs to the object that was
		// current when the wait began.
		BNPMainProc m = Assets.MainProc;
		// updated goes up once per game frame; n more than the value read now means n frames have
		// run since the call.
		int u = m.updated;
		assertTrue(h.waitFor(() -> m.updated >= u + n, W));
	}

	/** Presses a button once a frame has drawn it where it now is. */
	void press(BNPButton b) {
		// Host.press aims at button_x and button_y as last drawn, so two frames make sure the
		// current screen has placed the button.
		frames(2);
		h.press(b);
	}

	/** Does what the shown tutorial step asks for, then waits until the step has gone. */
	void act(Runnable action) {
		BNPTutorial t = Assets.MyTutorial;
		BNPMainProc m = Assets.MainProc;
		// lag is how far the tutorial's frame count trails the game's, e.g. 100 game frames
		// against 95 tutorial frames gives 5.
		int s = t.state, lag = m.updated - t.updated;
		action.run();
		// The step is over when the tutorial closes, moves to another state, or its counter falls
		// more than two frames further behind (above 7 in the example). The last case catches a
		// popup whose state number stays the same while its counter stops or starts again.
		assertTrue(h.waitFor(() -> !t.tutorialIsActive || t.state != s || m.updated - t.updated > lag + 2, W));
	}

	/** Waits for a popup whose buttons take taps, of the yes/no kind or not, and presses one. */
	void popup(boolean question, boolean yes) {
		BNPTutorial t = Assets.MyTutorial;
		// Needs at least four tutorial frames, so the popup's buttons take taps. The kind must
		// match: per Host.dismiss, steps 255 and 256 are the questions answered with YES or NO.
		assertTrue(h.waitFor(() -> t.tutorialIsActive && t.updated >= 4 && (t.statesList[t.state] == 255 || t.statesList[t.state] == 256) == question, W));
		// A question takes yesButton or noButton as asked; any other popup takes okButton.
		act(() -> press(question ? yes ? t.yesButton : t.noButton : t.okButton));
	}

	void ok() {
		popup(false, true);
	}

	void answer(boolean yes) {
		popup(true, yes);
	}

	/** The home map's first run with open picks: NO to leagues, then a pick and a swipe as the tutorial asks; back to the home map. */
	void firstPicks() {
		// The opening OK, then NO to the league question. After that the tutorial walks through
		// the first picks.
		ok();
		answer(false);
		BNPTutorial t = Assets.MyTutorial;
		// The loop ends once no popup has shown for three seconds; step 3 asks for a 500-pixel
		// left swipe, steps 1 and 2 for a tap on the tap zone.
		while (h.waitFor(() -> t.tutorialIsActive && t.updated >= 4, 3000)) {
			int step = t.statesList[t.state];
			if (step == 1 || step == 2) act(() -> h.tap(t.menu_x, t.menu_y));
			else if (step == 3) act(() -> h.drag(600, 600, 100, 600));
			else ok();
		}
		// This tap on the bottom bar leads back to the home map, which procState 0 marks.
		h.tap(96, 984);
		assertTrue(h.waitFor(() -> Assets.MainProc.procState == 0, W));
	}

	/** The members' nicknames in this order of the league's users. */
	String names(LeagueEntry e, int[] sort) {
		StringJoiner j = new StringJoiner(",");
		// A negative usersIndex stands for the player on this device, whose nick comes from
		// MyUser. Any other value indexes the loaded LeagueUsersList. For example, sort {2,0,1}
		// lists the third, first and second users in that order.
		for (int i : sort) j.add(e.usersIndex[i] < 0 ? Assets.MyUser.UserNick : list().LeagueUsersList.get(e.usersIndex[i]).UserNick);
		return j.toString();
	}

	/** Taps the edit box (the keyboard shows), types and sends the text, and the keyboard hides. */
	void enter(String hint, String text) {
		// edit throws AssertionError while no box has the hint. The catch turns that into false,
		// so the wait keeps polling until the screen adds the box.
		assertTrue(h.waitFor(() -> { try { return h.edit(hint) != null; } catch (AssertionError e) { return false; } }, W));
		// The display loses 400 pixels of height while the text goes in and gets them back
		// afterwards, so the app runs through a keyboard show and hide around each entry.
		h.keyboard(true);
		h.type(hint, text);
		h.keyboard(false);
	}

	/** Presses the button and returns the red message it brings up. */
	String message(BNPButton b) {
		BNPLeagueAddJoin a = Assets.MainProc.LeagueAddJoin;
		// Waits until the last red message has run out and no name or code check is still in
		// flight, so the message seen next comes from this press.
		assertTrue(h.waitFor(() -> a.badLeagueCount <= 0 && !a.checkName && !a.checkCode, W));
		frames(2);
		// Down and up by hand, without tap's 250 ms pump after the up, so the message is read as
		// soon as it appears rather than after it may have counted down.
		h.touch(MotionEvent.ACTION_DOWN, b.button_x + b.button_w / 2, b.button_y + b.button_h / 2);
		h.pump(100);
		h.touch(MotionEvent.ACTION_UP, b.button_x + b.button_w / 2, b.button_y + b.button_h / 2);
		assertTrue(h.waitFor(() -> a.badLeagueCount > 0, W));
		return a.badLeagueMsg;
	}

	/** A request to the game server stand-in, as another app on it would send it. */
	String call(String php, String body) throws Exception {
		// Proxy.NO_PROXY skips the http.proxy setting Host made for the app; the request goes
		// straight to the server's port as a POST of form fields to the named script.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + h.server.port() + "/" + php + ".php").openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static String tag(String xml, String tag) {
		// Returns the text between the first opening and the first closing tag; the 2 skips the
		// angle brackets. tag("<r><UserID>7</UserID></r>", "UserID") starts at index 3 + 6 + 2 =
		// 11 and gives "7". A missing closing tag makes the end index -1, and substring throws.
		return xml.substring(xml.indexOf("<" + tag + ">") + tag.length() + 2, xml.indexOf("</" + tag + ">"));
	}

	/** Signs another player up on the same server; returns the id. */
	String player(String nick) throws Exception {
		// create=true has the server make the account at log-in; the nick is set in a second call
		// because the log-in carries only e-mail and password.
		String id = tag(call("PF_LoginUser", "email=" + nick + "@example.com&password=pw&create=true"), "UserID");
		call("PF_SetUser", "id=" + id + "&field=name&value=" + nick);
		return id;
	}

	/** A league another player started; returns its id and code. */
	String[] league(String owner, String name, String style, String dues) throws Exception {
		// The reply's LeagueID goes into later join and prize calls; its leagueCode is what a
		// player types on the join screen.
		String r = call("PF_PostLeague", "id=" + owner + "&create=true&leaguename=" + name + "&leaguestyle=" + style + "&dues=" + dues);
		return new String[] { tag(r, "LeagueID"), tag(r, "leagueCode") };
	}

	/** Another player's picks, "game=team:points,...", saved as the app saves them. */
	void picks(String uid, String picks) throws Exception {
		// "101=1:16,301=1:1" splits on '=' and ':' into game, pick and points, giving
		// "V001,gameId=101,wk=1,pk=1,pts=15,gameId=301,wk=3,pk=1,pts=0". The week is the game id's
		// first digit, and the stored points are one less than written.
		StringBuilder b = new StringBuilder("V001");
		for (String p : picks.split(",")) {
			String[] f = p.split("[=:]");
			b.append(",gameId=").append(f[0]).append(",wk=").append(f[0].charAt(0)).append(",pk=").append(f[1]).append(",pts=").append(Integer.parseInt(f[2]) - 1);
		}
		call("PF_SetUser", "id=" + uid + "&dataField=savedata&value=" + b);
	}

	void join(String uid, String lid) throws Exception {
		// Puts the user straight into the league on the server; the app sees the change only on
		// its next load.
		call("PF_PostLeague", "leagueid=" + lid + "&adduser=" + uid);
	}

	BNPLeagueList list() { return Assets.MainProc.LeagueList; }

	/**
	 * The league whose page, rankings, tracker or prizes are open, as chosen in the list.
	 */
	LeagueEntry shown() { return list().Leagues.get(list().selectedLeague); }

	/** From the first-run question on the home map: starts a league (dues "" for standard) and opens its page. */
	void create(String name, String dues) {
		// YES to leagues, then NO at the second question, leads to the start-a-league screen;
		// joinScreen answers YES to both.
		answer(true);
		answer(false);
		form(name, dues);
	}

	/** On the start-a-league screen: picks the style, names the league, submits and opens its page. */
	void form(String name, String dues) {
		BNPLeagueAddJoin a = Assets.MainProc.LeagueAddJoin;
		ok();
		// An empty dues string picks the standard style and skips the DUES box.
		press(dues.isEmpty() ? a.StandardButton : a.DuesPlayButton);
		ok();
		if (!dues.isEmpty()) enter("DUES", dues);
		enter("LEAGUE NAME", name);
		press(a.SubmitButton);
		// SelectedLeagueIndex turns non-negative once the server has accepted the league, so
		// DoneButton can then open its page.
		assertTrue(h.waitFor(() -> a.SelectedLeagueIndex >= 0, W));
		press(a.DoneButton);
		page();
	}

	/** Waits for a league's page and its first-visit popup, and answers OK. */
	void page() {
		// specialProcState 0 with subState 1 is the league page, the state that the tests also
		// wait for after leaving the rankings.
		assertTrue(h.waitFor(() -> h.game.specialProcState == 0 && h.game.subState == 1, W));
		ok();
	}

	/** From the first-run question on the home map: opens the join screen. */
	BNPLeagueAddJoin joinScreen() {
		answer(true);
		answer(true);
		ok();
		BNPLeagueAddJoin a = Assets.MainProc.LeagueAddJoin;
		// getPublicLeagues stays true while the public list loads; the rows and code box are used
		// only after it clears.
		assertTrue(h.waitFor(() -> !a.getPublicLeagues, W));
		return a;
	}

	/** Types a league code on the join screen, submits it and joins the league it shows. */
	void joinByCode(BNPLeagueAddJoin a, String code) {
		enter("LEAGUE CODE", code);
		press(a.SubmitButton);
		// subState 1 is the league's details view, where JoinButton shows.
		assertTrue(h.waitFor(() -> a.subState == 1, W));
		press(a.JoinButton);
	}

	/** The league with this code as the server has it. */
	String server(String code) throws Exception {
		// Looking a league up by code returns its whole record, which the tests read back with
		// tag.
		return call("PF_JoinLeague", "leaguecode=" + code);
	}

	@Test
	public void createALeagueWithDues() throws Exception {
		home("Owner");
		ok();
		answer(true);
		answer(false);
		BNPLeagueAddJoin a = Assets.MainProc.LeagueAddJoin;
		// The two answers land on the add/join screen, state 400.
		assertEquals(400, h.game.specialProcState);
		ok();
		press(a.DuesPlayButton);
		ok();
		// Both 0 and 101 fall outside the range the message names; the name is set in between so
		// only the dues are at fault.
		enter("DUES", "0");
		enter("LEAGUE NAME", "Friday Picks");
		assertEquals("Dues must be a dollar amount between 1 and 100", message(a.SubmitButton));
		enter("DUES", "101");
		assertEquals("Dues must be a dollar amount between 1 and 100", message(a.SubmitButton));
		enter("DUES", "20");
		enter("LEAGUE NAME", "Fr");
		assertEquals("Invalid Game Name! Must be at least 3 characters!", message(a.SubmitButton));
		enter("LEAGUE NAME", "Public League One");
		// The server already holds a league with this name when it starts, so no test has to
		// create it.
		assertEquals("Name Already In Use!", message(a.SubmitButton));
		enter("LEAGUE NAME", "Friday Picks");
		press(a.SubmitButton);
		assertTrue(h.waitFor(() -> a.SelectedLeagueIndex >= 0, W));
		// The code the app shows after submitting leads back to the league as stored, with the
		// name and dues as typed.
		String league = server(a.codeText);
		assertEquals("Friday Picks", tag(league, "name"));
		assertEquals("20", tag(league, "dues"));
		press(a.DoneButton);
		page();
		assertEquals(a.codeText, shown().code);
		assertEquals(20, shown().dues, 0);
	}

	@Test
	public void joinALeagueByCode() throws Exception {
		home("Joiner");
		String rival = player("Rival");
		// A real thumbnail makes the owner's photo load as an image, not the dummy photo, through
		// the content handler Host sets for image types.
		call("PF_SetUser", "id=" + rival + "&dataField=thumbnail&value=img/PFCoin.png");
		String[] dues = league(rival, "Rival League", "private", "5"), full = league(rival, "Packed League", "private", "10");
		// With its owner, 99 joiners give the league 100 members, which the app reports as full.
		for (int i = 1; i < 100; i++) join(player("P" + i), full[0]);
		ok();
		BNPLeagueAddJoin a = joinScreen();
		// The code of the public league that every new player is already in, typed in lowercase.
		enter("LEAGUE CODE", "public1");
		assertEquals("Already Joined League!", message(a.SubmitButton));
		enter("LEAGUE CODE", "NOSUCH");
		assertEquals("Invalid Code!", message(a.SubmitButton));
		enter("LEAGUE CODE", full[1]);
		assertEquals("League Full!", message(a.SubmitButton));
		// The popup's second line names the league in quotes with a trailing space.
		assertEquals("'Packed League' ", Assets.MyTutorial.tutorialMessage[1]);
		ok();
		enter("LEAGUE CODE", "PUBLIC2");
		assertEquals("Unauthorized Code!", message(a.SubmitButton));
		assertEquals("'Public League Two' ", Assets.MyTutorial.tutorialMessage[1]);
		ok();
		enter("LEAGUE CODE", dues[1]);
		// The Unauthorized message must run out first; this press brings up the dues popup, not a
		// red message, so message() is not used.
		assertTrue(h.waitFor(() -> a.badLeagueCount <= 0, W));
		press(a.SubmitButton);
		ok();
		assertTrue(Assets.MyTutorial.tutorialMessage[0].startsWith("The owner/manager of this league requires a weekly dues of 5."));
		assertTrue(h.waitFor(() -> a.LeagueOwner != null && a.LeagueOwner.UserPhotoLoaded, W));
		assertEquals("Rival", a.LeagueOwner.UserNick);
		assertTrue(a.LeagueOwner.UserPhoto != Assets.dummyPhoto);
		press(a.JoinButton);
		page();
		assertEquals("Rival League", shown().name);
		// Joining appends the player's id to the end of the league's comma-separated entry list.
		assertTrue(tag(server(dues[1]), "entryIDList").endsWith("," + Assets.MyUser.UserID));
	}

	@Test
	public void joinAPublicLeagueFromTheList() throws Exception {
		home("Joiner");
		league(player("Rival"), "Sunday Crowd", "public", "0");
		ok();
		BNPLeagueAddJoin a = joinScreen();
		int row = -1;
		// If several rows have the name, the last one wins; -1 fails the next assertion.
		for (int i = 0; i < a.leagueList.size(); i++) if (a.leagueList.get(i).name.equals("Sunday Crowd")) row = i;
		assertTrue(row >= 0);
		// The middle of the row's slot: with LeagueMenuY 300 and LeagueSlotH 100, row 2 is tapped
		// at y = 300 + 200 + 50 = 550.
		h.tap(384, a.LeagueMenuY + row * a.LeagueSlotH + a.LeagueSlotH / 2);
		assertTrue(h.waitFor(() -> a.subState == 1, W));
		press(a.JoinButton);
		page();
		assertEquals("Sunday Crowd", shown().name);
		assertEquals(2, shown().ActualUserCount);
	}

	@Test
	public void myLeaguesWithTheWeekSelector() throws Exception {
		home("Owner");
		ok();
		create("Friday Picks", "20");
		press(Assets.MainProc.LeagueLanding.BackButton);
		BNPLeagueList l = list();
		// Two leagues are shown: the public one every player starts in, then the new one.
		assertTrue(h.waitFor(() -> h.game.subState == 0 && l.ShownLeagues == 2, W));
		assertEquals("Public League One", l.Leagues.get(0).name);
		assertEquals(20, l.Leagues.get(1).dues, 0);
		// The list starts on week index 2, the third week.
		assertEquals(2, l.LeagueWeek);
		int w = l.WeekSliderWidth;
		// Aims at week 0's cell with the slider scrolled by WeekSliderPosition. With w = 100 and
		// position 200, x = (2 - 2)·100 + 50 = 50.
		h.tap((int) ((2 - l.WeekSliderPosition / w) * w) + w / 2, l.WeekSliderY + w / 2);
		assertTrue(h.waitFor(() -> l.LeagueWeek == 0, W));
		// A 500-pixel left drag moves the slider back to week 2; the wait also needs its speed to
		// settle at 0, so the slider has stopped.
		h.drag(600, l.WeekSliderY + w / 2, 100, l.WeekSliderY + w / 2);
		assertTrue(h.waitFor(() -> l.LeagueWeek == 2 && l.WeekSliderSpeed == 0, W));
		// The season cell sits in the week selector's row, at its own x.
		h.tap(l.SeasonSelectX + l.SeasonSelectW / 2, l.WeekSelectY + l.WeekSelectH / 2);
		assertTrue(h.waitFor(() -> l.WeekShowSeason, W));
		frames(2);
		// SlotH·3/2 is the middle of the second row, where Friday Picks is listed.
		h.tap(384, l.LeagueMenuY + l.LeagueSlotH * 3 / 2);
		assertTrue(h.waitFor(() -> h.game.subState == 1, W));
		assertEquals("Friday Picks", shown().name);
	}

	@Test
	public void rankingsWeeklySeasonTopTenNearMeAndFiltered() throws Exception {
		h = Host.start();
		// The server's clock moves on by 180 before any picks, which sets the week the app loads.
		h.server.advance(180);
		String rival = player("Rival"), wendy = player("Wendy");
		picks(rival, "101=1:16,301=1:1");
		picks(wendy, "301=1:10");
		join(rival, "1");
		join(wendy, "1");
		String[] big = league(rival, "Big League", "private", "0");
		// 105 members, with points that cycle 1 to 16 in game 301, fill the league past what the
		// app loads whole.
		for (int i = 0; i < 105; i++) {
			String u = player("B" + i);
			picks(u, "301=1:" + (i % 16 + 1));
			join(u, big[0]);
		}
		// Signing up after all the server data exists means the first load already sees it.
		enter("Me");
		ok();
		BNPLeagueAddJoin a = joinScreen();
		joinByCode(a, big[1]);
		page();
		BNPLeagueLanding l = Assets.MainProc.LeagueLanding;
		BNPLeagueRankings r = Assets.MainProc.LeagueRankings;
		press(l.RankingButton);
		assertTrue(h.waitFor(() -> h.game.subState == 2 && r.ShownUsers > 0, W));
		LeagueEntry e = shown();
		assertTrue(e.filteredLeague);
		// 105 members plus Rival and Me make 107, while only 12 users are loaded into userSort.
		assertEquals(107, e.ActualUserCount);
		assertEquals(12, e.userSort.length);
		// Me has no picks, so Me ranks last of all 107 in week index 2.
		assertEquals(107, e.myWeeklyRank[2]);
		assertTrue(r.TopTen && !r.NearMe);
		// The x is the middle of the NEAR ME header; header touches land in one frame.
		header(r.NEARMEX + r.NEARMEW / 2);
		assertTrue(h.waitFor(() -> r.NearMe && !r.TopTen && r.listCursor > 0, W));
		header(r.TOPTENX + r.TOPTENW / 2);
		assertTrue(h.waitFor(() -> r.TopTen && r.listCursor == 0, W));
		press(r.BackButton);
		assertTrue(h.waitFor(() -> h.game.subState == 1, W));
		press(l.BackButton);
		assertTrue(h.waitFor(() -> h.game.subState == 0, W));
		frames(2);
		// The first row is the public league, whose three members are all loaded.
		h.tap(384, list().LeagueMenuY + list().LeagueSlotH / 2);
		assertTrue(h.waitFor(() -> h.game.subState == 1, W));
		press(l.RankingButton);
		assertTrue(h.waitFor(() -> h.game.subState == 2, W));
		assertEquals("Public League One", shown().name);
		assertFalse(r.showSeason);
		// By week, Wendy's 10 in game 301 beats Rival's 1; Me has none.
		assertEquals("Wendy,Rival,Me", names(shown(), shown().userWeekSort));
		h.tap(list().SeasonSelectX + list().SeasonSelectW / 2, list().WeekSelectY + list().WeekSelectH / 2);
		assertTrue(h.waitFor(() -> r.showSeason, W));
		// Over the season, Rival's 16 + 1 passes Wendy's 10.
		assertEquals("Rival,Wendy,Me", names(shown(), shown().userSort));
	}

	/** Week 3 is over; Rival and Wendy, who joined the main public league in week 3, picked in weeks 1 and 3. */
	void finishedWeek() throws Exception {
		h = Host.start();
		// Moves the server's clock on by 51·60, past the end of the third week.
		h.server.advance(51 * 60);
		String rival = player("Rival"), wendy = player("Wendy");
		picks(rival, "101=1:16,301=1:3");
		picks(wendy, "301=1:16,302=2:15,303=2:14");
		// The id "1" is the public league every new player is put in.
		join(rival, "1");
		join(wendy, "1");
		enter("Me");
	}

	@Test
	public void leaguesRefreshWithScoresRanksAndWeeklyWinners() throws Exception {
		finishedWeek();
		BNPLeagueList l = list();
		assertTrue(h.waitFor(() -> l.LeaguesLoaded, W));
		LeagueEntry e = l.Leagues.get(0);
		assertEquals("Public League One", e.name);
		assertEquals(2, l.LeagueUsersList.size());
		assertEquals("Wendy,Rival,Me", names(e, e.userWeekSort));
		assertEquals("Wendy,Rival,Me", names(e, e.userSort));
		assertEquals(31, e.userWeekScores[e.userWeekSort[0]], 0);
		// Rival is second over the season with 19, the 16 + 3 from the picks above.
		assertEquals(19, e.userScores[e.userSort[1]], 0);
		assertEquals(2, e.myRank);
		assertEquals(3, e.WeeklyWinners.length);
		// Entry 2 is week 3's winner, as an index into LeagueUsersList.
		assertEquals("Wendy", l.LeagueUsersList.get(e.WeeklyWinners[2]).UserNick);
	}

	/** A member whom the server no longer finds is left out of the loaded users; the leagues still load. */
	@Test
	public void leaguesLoadWithAMemberTheServerDoesNotFind() throws Exception {
		h = Host.start();
		join(player("Rival"), "1");
		// No player has the id 999, so the server cannot return that member.
		join("999", "1");
		enter("Me");
		BNPLeagueList l = list();
		assertTrue(h.waitFor(() -> l.LeaguesLoaded, W));
		assertEquals(1, l.LeagueUsersList.size());
	}

	/** Me joined the main public league before Rival and no one picked in week 3: Me tops the week, Rival the season. */
	@Test
	public void myScoreIsMineWhenTheWeekAndSeasonOrdersDiffer() throws Exception {
		h = Host.start();
		h.server.advance(51 * 60);
		enter("Me");
		String rival = player("Rival");
		picks(rival, "101=1:16");
		join(rival, "1");
		// The test joins this league after Me, so the list holds two leagues.
		String[] lg = league(rival, "Rival League", "private", "0");
		ok();
		joinByCode(joinScreen(), lg[1]);
		page();
		LeagueEntry e = list().Leagues.get(0);
		assertEquals("Me,Rival", names(e, e.userWeekSort));
		assertEquals("Rival,Me", names(e, e.userSort));
		assertEquals(0, e.myScore, 0);
	}

	/** A drag on the rankings that ends over the headers leaves the next tap on a row to open that player. */
	@Test
	public void rankingsRowTapAfterADragEndingOverTheHeaders() throws Exception {
		home("Me");
		ok();
		create("Friday Picks", "");
		BNPLeagueRankings r = Assets.MainProc.LeagueRankings;
		press(Assets.MainProc.LeagueLanding.RankingButton);
		assertTrue(h.waitFor(() -> h.game.subState == 2 && r.ShownUsers > 0, W));
		// The middle of the first row: below menu_y come an 80-unit header, then half a row.
		int y = r.menu_y + Assets.getY(80) + r.ListH / 2;
		// The drag ends at the headers' height, where a header touch would also land.
		h.drag(r.PHOTOX, y, r.PHOTOX, r.TOPTENY);
		h.tap(r.PHOTOX, y);
		// specialProcState 600 is the player stats screen, which a row tap opens.
		assertTrue(h.waitFor(() -> h.game.specialProcState == 600, W));
	}

	/** The tracker (switched on here) opened for another league starts with no row chosen. */
	@Test
	public void trackerOfAnotherLeagueStartsWithNoRowChosen() throws Exception {
		h = Host.start();
		join(player("Rival"), "1");
		enter("Me");
		ok();
		create("Friday Picks", "");
		BNPLeagueTracker t = Assets.MainProc.LeagueTracker;
		// Setting TrackerIsIn shows the tracker button on the league page.
		Assets.MainProc.LeagueLanding.TrackerIsIn = true;
		tracker(0);
		ok();
		// Half of NAMEX keeps the tap left of the name column, on the first row.
		h.tap(t.NAMEX / 2, t.menu_y + Assets.getY(80) + t.ListH / 2);
		assertTrue(h.waitFor(() -> t.selectedUser == 0, W));
		press(t.BackButton);
		assertTrue(h.waitFor(() -> h.game.subState == 1, W));
		tracker(1);
		frames(2);
		assertEquals(-1, t.selectedUser);
	}

	/** From a league's page: back to the list, opens the league in this row and its tracker. */
	void tracker(int row) {
		press(Assets.MainProc.LeagueLanding.BackButton);
		assertTrue(h.waitFor(() -> h.game.subState == 0 && list().ShownLeagues == 2, W));
		frames(2);
		// The middle of the chosen row, e.g. row 1 at LeagueMenuY + 1.5 slot heights.
		h.tap(384, list().LeagueMenuY + list().LeagueSlotH * row + list().LeagueSlotH / 2);
		assertTrue(h.waitFor(() -> h.game.subState == 1, W));
		press(Assets.MainProc.LeagueLanding.TrackerButton);
		// subState 4 is the tracker, and ShownUsers > 0 means its list has loaded.
		assertTrue(h.waitFor(() -> h.game.subState == 4 && Assets.MainProc.LeagueTracker.ShownUsers > 0, W));
	}

	@Test
	public void weeklyWinners() throws Exception {
		finishedWeek();
		ok();
		answer(false);
		ok();
		// This tap on the bottom bar opens the league list.
		h.tap(672, 984);
		BNPLeagueList l = list();
		assertTrue(h.waitFor(() -> h.game.subState == 0 && l.ShownLeagues == 1, W));
		h.tap(384, l.LeagueMenuY + l.LeagueSlotH / 2);
		page();
		BNPLeagueWinners w = Assets.MainProc.LeagueWinners;
		press(Assets.MainProc.LeagueLanding.WinnersButton);
		assertTrue(h.waitFor(() -> h.game.subState == 3 && w.ShownUsers == 3, W));
		assertEquals(3, shown().StartWeek);
		// The tap falls 3.5 row heights below menu_y, where the test expects Wendy's week-3 winner
		// row.
		h.tap(384, w.menu_y + w.ListH * 3 / 2 + 2 * w.ListH);
		assertTrue(h.waitFor(() -> h.game.specialProcState == 600, W));
		assertEquals("Wendy", Assets.MainProc.UserStats.User.UserNick);
		// Index 2 is week 3; Wendy scored 31 there.
		assertEquals(31, Assets.MainProc.UserStats.User.WeekPoints[2]);
	}

	@Test
	public void invitePlayersByTextEmailAndFacebook() throws Exception {
		h = Host.start();
		// With telephony reported, the invite screen's Text button sends an SMS intent.
		shadowOf(h.game.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		enter("Owner");
		ok();
		create("Friday Picks", "");
		String code = shown().code;
		press(Assets.MainProc.LeagueLanding.AddButton);
		BNPAddPlayers p = Assets.MainProc.AddGamePlayers;
		// specialProcState 500 is the add-players screen; updated means it has built its invite
		// text.
		assertTrue(h.waitFor(() -> h.game.specialProcState == 500 && p.updated, W));
		ShadowActivity a = shadowOf(h.game);
		press(p.TextButton);
		Intent sms = a.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("sms", sms.getData().getScheme());
		assertTrue(sms.getStringExtra("sms_body").contains("Use the code: " + code + "\n\nGet The Android App At:\nhttp://app.example/android"));
		press(p.EmailButton);
		// The e-mail intent comes wrapped in a chooser, so the SEND intent is read from its
		// EXTRA_INTENT.
		Intent mail = a.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Use the code: " + code));
		press(p.FacebookButton);
		// The message dialog keeps the content it was last asked to show, so the share text can be
		// checked without a real dialog.
		ShareLinkContent fb = h.game.messageDialog.shown;
		assertTrue(fb.contentDescription.endsWith("'Friday Picks' Using The Code '" + code + "'."));
		assertEquals("http://app.example/android", fb.contentUrl.toString());
		press(p.CancelButton);
		assertTrue(h.waitFor(() -> h.game.specialProcState == 0 && Assets.MainProc.procState == 0, W));
	}

	@Test
	public void weeklyPrizesSetByTheOwner() throws Exception {
		home("Owner");
		ok();
		create("Friday Picks", "");
		BNPLeagueLanding l = Assets.MainProc.LeagueLanding;
		BNPLeaguePrizes z = Assets.MainProc.LeaguePrizes;
		// The owner sees "Add Prizes" while no prize is set; it becomes "Edit Prizes" once one is
		// posted.
		assertEquals("Add Prizes", l.PrizeButton.ButtonText);
		press(l.PrizeButton);
		assertTrue(h.waitFor(() -> h.game.subState == 5 && z.ShownPrizes > 0, W));
		frames(2);
		// The first row's tap opens no editor, which the assertion below checks; the third row's
		// tap does.
		h.tap(384, z.menu_y + Assets.getY(160) + z.ListH / 2);
		frames(2);
		assertFalse(z.editPrize);
		h.tap(384, z.menu_y + Assets.getY(160) + z.ListH * 5 / 2);
		assertTrue(h.waitFor(() -> z.editPrize, W));
		enter("Prize Description", "Pizza night");
		press(z.SubmitButton);
		assertTrue(h.waitFor(() -> z.changedPrizes, W));
		press(z.SubmitPrizesButton);
		assertTrue(h.waitFor(() -> !z.postPrizes && !z.changedPrizes, W));
		// Prizes are stored as one comma-joined list, so the text in slot 2 leaves two empty slots
		// before it.
		assertEquals(",,Pizza night,", tag(server(shown().code), "prizes"));
		press(z.BackButton);
		assertTrue(h.waitFor(() -> h.game.subState == 1 && l.PrizeButton.ButtonText.equals("Edit Prizes"), W));
		assertEquals("Pizza night", shown().prizeList[2]);
	}

	/** A member sees the owner's prizes, also with an earlier week chosen in the list (winners are known only up to it). */
	@Test
	public void weeklyPrizesSeenByAMember() throws Exception {
		home("Joiner");
		String[] lg = league(player("Rival"), "Rival League", "private", "0");
		call("PF_PostLeague", "leagueid=" + lg[0] + "&prizes=Tacos,Burgers,Pizza,");
		ok();
		BNPLeagueAddJoin a = joinScreen();
		joinByCode(a, lg[1]);
		page();
		BNPLeagueLanding l = Assets.MainProc.LeagueLanding;
		assertEquals("See Prizes", l.PrizeButton.ButtonText);
		press(l.BackButton);
		BNPLeagueList s = list();
		assertTrue(h.waitFor(() -> h.game.subState == 0 && s.ShownLeagues == 2, W));
		int w = s.WeekSliderWidth;
		// Picks week 0 with the slider, as in the owner's list test.
		h.tap((int) ((2 - s.WeekSliderPosition / w) * w) + w / 2, s.WeekSliderY + w / 2);
		assertTrue(h.waitFor(() -> s.LeagueWeek == 0, W));
		frames(2);
		// The second row is the joined league.
		h.tap(384, s.LeagueMenuY + s.LeagueSlotH * 3 / 2);
		assertTrue(h.waitFor(() -> h.game.subState == 1, W));
		BNPLeaguePrizes z = Assets.MainProc.LeaguePrizes;
		press(l.PrizeButton);
		assertTrue(h.waitFor(() -> h.game.subState == 5 && z.ShownPrizes > 0, W));
		frames(3);
		assertFalse(z.canEditPrizes);
		// Entries 1 and 2 of the posted "Tacos,Burgers,Pizza," show for a week-0 view.
		assertEquals("Burgers", z.prizeList[1]);
		assertEquals("Pizza", z.prizeList[2]);
		// The third row's tap opens no editor for a member who cannot edit.
		h.tap(384, z.menu_y + Assets.getY(160) + z.ListH * 5 / 2);
		frames(2);
		assertFalse(z.editPrize);
	}

	@Test
	public void duesTrackerBalancesWeeksAndPayments() throws Exception {
		home("Owner");
		firstPicks();
		// StartGamesButton on the home map opens the start-a-league screen without the first-run
		// questions.
		press(Assets.MainProc.GameMap.StartGamesButton);
		form("Friday Picks", "20");
		BNPDuesTracker d = Assets.MainProc.LeagueDues;
		press(Assets.MainProc.LeagueLanding.DuesButton);
		assertTrue(h.waitFor(() -> h.game.subState == 6 && d.ShownUsers == 1, W));
		// The owner's tracking record: user id, then 20.00 of dues and two zero amounts.
		assertEquals("USER:" + Assets.MyUser.UserID + ",20.00,0.00,0.00", shown().DuesTrackingInfo);
		frames(2);
		h.tap(384, d.menu_y + Assets.getY(80) + d.ListH / 2);
		assertTrue(h.waitFor(() -> d.subState == 1 && d.selectedUserData, W));
		// Only the third week's entry holds the 20 of dues.
		assertEquals("[0.00, 0.00, 20.00]", Arrays.toString(d.selectedUserPlayed));
		enter("AMOUNT", "15");
		press(d.PayInButton);
		assertEquals("This action will credit payment to the league of $15.00 for Owner's account. Are you sure you wish to proceed?", Assets.MyTutorial.tutorialMessage[0]);
		// YES to the confirmation posts the payment; postingPayment clears when the server has
		// replied.
		answer(true);
		assertTrue(h.waitFor(() -> !d.postingPayment && d.selectedUserPaid.equals("15.00"), W));
		enter("AMOUNT", "5");
		press(d.PayOutButton);
		assertEquals("This action will credit a league pay-out of $5.00 to Owner's account. Are you sure you wish to proceed?", Assets.MyTutorial.tutorialMessage[0]);
		answer(true);
		// 15 paid in less 5 paid out leaves 10.00.
		assertTrue(h.waitFor(() -> !d.postingPayment && d.selectedUserPaid.equals("10.00"), W));
	}

	/** A league name with an ampersand reaches the name check whole: one another player has is in use. */
	@Test
	public void aLeagueNameWithAnAmpersandIsChecked() throws Exception {
		home("Owner");
		// The name is form-encoded, so the server stores the whole "Fish & Chips" rather than
		// cutting it at the ampersand.
		league(player("Rival"), URLConnection.formEncode("Fish & Chips"), "private", "0");
		ok();
		answer(true);
		answer(false);
		BNPLeagueAddJoin a = Assets.MainProc.LeagueAddJoin;
		ok();
		press(a.StandardButton);
		ok();
		enter("LEAGUE NAME", "Fish & Chips");
		// The name check gives "in use" only if the app sent the full name, ampersand included.
		assertEquals("Name Already In Use!", message(a.SubmitButton));
	}

	/** The tap that opens a prize's editor comes in the same frame as the next touch. */
	@Test
	public void prizeEditorOpensWithMoreTouchesInTheFrame() throws Exception {
		home("Owner");
		ok();
		create("Friday Picks", "");
		BNPLeaguePrizes z = Assets.MainProc.LeaguePrizes;
		press(Assets.MainProc.LeagueLanding.PrizeButton);
		assertTrue(h.waitFor(() -> h.game.subState == 5 && z.ShownPrizes > 0, W));
		frames(2);
		int y = z.menu_y + Assets.getY(160) + z.ListH * 5 / 2;
		// Down, up and down with no pump in between, so all three touches come in before the next
		// frame runs.
		h.touch(MotionEvent.ACTION_DOWN, 384, y);
		h.touch(MotionEvent.ACTION_UP, 384, y);
		h.touch(MotionEvent.ACTION_DOWN, 384, y);
		assertTrue(h.waitFor(() -> z.editPrize, W));
		frames(2);
		// The last up comes once the editor is open, after two frames.
		h.touch(MotionEvent.ACTION_UP, 384, y);
	}

	/** A dues league with more members than the tracker shows at once: its list scrolls. */
	@Test
	public void duesTrackerScrollsALongLeague() throws Exception {
		home("Joiner");
		String[] lg = league(player("Rival"), "Rival League", "private", "5");
		// 15 joiners plus Rival, and then Joiner, make the 17 entries checked below.
		for (int i = 1; i < 16; i++) join(player("P" + i), lg[0]);
		ok();
		BNPLeagueAddJoin a = joinScreen();
		enter("LEAGUE CODE", lg[1]);
		press(a.SubmitButton);
		ok();
		assertTrue(h.waitFor(() -> a.subState == 1, W));
		press(a.JoinButton);
		page();
		BNPDuesTracker d = Assets.MainProc.LeagueDues;
		press(Assets.MainProc.LeagueLanding.DuesButton);
		assertTrue(h.waitFor(() -> h.game.subState == 6 && d.ShownUsers > 0, W));
		assertEquals(17, d.LeagueUserDuesList.size());
		// A 600-pixel upward drag scrolls the list, so the cursor moves off 0.
		h.drag(384, 900, 384, 300);
		assertTrue(h.waitFor(() -> d.listCursor > 0, W));
	}

	/** A member's dues the server refuses (the code was changed on another device) stay loading; the screen goes on. */
	@Test
	public void duesTrackerWhenTheServerRefuses() throws Exception {
		home("Owner");
		ok();
		create("Friday Picks", "20");
		BNPDuesTracker d = Assets.MainProc.LeagueDues;
		press(Assets.MainProc.LeagueLanding.DuesButton);
		assertTrue(h.waitFor(() -> h.game.subState == 6 && d.ShownUsers == 1, W));
		// The code changes on the server after the tracker has loaded; the member lookup that
		// follows uses the code the app still holds.
		call("PF_PostLeague", "leagueid=" + shown().id + "&leaguecode=NEWCODE");
		frames(2);
		h.tap(384, d.menu_y + Assets.getY(80) + d.ListH / 2);
		// The tap's request must end before the data flag is checked.
		assertTrue(h.waitFor(() -> d.subState == 1 && !d.MyParser.parsing, W));
		frames(5);
		assertFalse(d.selectedUserData);
	}

	/** League data with an ampersand and a plus is stored as posted. */
	@Test
	public void leagueDataPostedWhole() throws Exception {
		h = Host.start();
		String[] lg = league(player("Rival"), "Rival League", "private", "0");
		XMLParser p = new XMLParser();
		// The app's own post path is called directly with data holding an ampersand and a plus.
		new XLeagueEntry(lg[0], "", "Rival League", "gameStyle=1,note=Fish & Chips+Peas").postLeagueData(h.game, p);
		assertTrue(h.waitFor(() -> !p.parsing, W));
		// The server's XML reply escapes the ampersand, and the plus comes back unchanged.
		assertEquals("gameStyle=1,note=Fish &amp; Chips+Peas", tag(server(lg[1]), "savedata"));
	}

	@Test
	public void defaultLeagueForTheHomeRankButton() throws Exception {
		home("Owner");
		firstPicks();
		press(Assets.MainProc.GameMap.StartGamesButton);
		form("Friday Picks", "");
		BNPLeagueLanding l = Assets.MainProc.LeagueLanding;
		// YES to the question makes this league the default; its index in the list is 1.
		press(l.DefaultButton);
		answer(true);
		assertEquals(1, Assets.defaultLeague);
		h.tap(96, 984);
		assertTrue(h.waitFor(() -> Assets.MainProc.procState == 0, W));
		// RankButton on the home map opens the rankings of the default league.
		press(Assets.MainProc.GameMap.RankButton);
		assertTrue(h.waitFor(() -> h.game.subState == 2, W));
		assertEquals("Friday Picks", shown().name);
		press(Assets.MainProc.LeagueRankings.BackButton);
		assertTrue(h.waitFor(() -> Assets.MainProc.procState == 0, W));
	}

	@Test
	public void quitALeagueAndDeleteOnesOwn() throws Exception {
		home("Owner");
		String[] lg = league(player("Rival"), "Rival League", "private", "0");
		firstPicks();
		press(Assets.MainProc.GameMap.StartGamesButton);
		form("Friday Picks", "");
		String code = shown().code;
		BNPLeagueLanding l = Assets.MainProc.LeagueLanding;
		// The button's text splits at the comma; the owner gets Delete.
		assertEquals("X,Delete League", l.QuitDeleteButton.ButtonText);
		press(l.QuitDeleteButton);
		answer(true);
		ok();
		assertTrue(h.waitFor(() -> h.game.subState == 0 && list().Leagues.size() == 1, W));
		// A deleted league's code finds nothing on the server.
		assertEquals("<response><Status>Error</Status><PostStatus>Error:</PostStatus></response>", server(code));
		h.tap(96, 984);
		assertTrue(h.waitFor(() -> Assets.MainProc.procState == 0, W));
		press(Assets.MainProc.GameMap.JoinGamesButton);
		BNPLeagueAddJoin a = Assets.MainProc.LeagueAddJoin;
		ok();
		joinByCode(a, lg[1]);
		assertTrue(h.waitFor(() -> h.game.specialProcState == 0 && h.game.subState == 1, W));
		// A member who does not own the league gets Quit.
		assertEquals("X,Quit League", l.QuitDeleteButton.ButtonText);
		press(l.QuitDeleteButton);
		answer(true);
		ok();
		assertTrue(h.waitFor(() -> h.game.subState == 0 && list().Leagues.size() == 1, W));
		// After the quit only the owner's id is left, with no comma.
		assertFalse(tag(server(lg[1]), "entryIDList").contains(","));
	}

	@Test
	public void renameALeague() throws Exception {
		home("Owner");
		ok();
		create("Friday Picks", "");
		BNPLeagueLanding l = Assets.MainProc.LeagueLanding;
		press(l.NameEditButton);
		// The rename box's hint is "League Name", apart from the "LEAGUE NAME" box on the start
		// screen.
		h.type("League Name", "Fr");
		frames(2);
		// Under three characters the submit button stays off without asking the server.
		assertTrue(l.EditSubmitButton.DeActivated);
		h.type("League Name", "Public League One");
		press(l.EditSubmitButton);
		assertTrue(h.waitFor(() -> !l.PostingMsg.isEmpty(), W));
		assertEquals("Invalid or Duplicate Name!", l.PostingMsg);
		h.type("League Name", "Saturday Picks");
		press(l.EditSubmitButton);
		assertTrue(h.waitFor(() -> l.leagueEditStatus == 0, W));
		assertEquals("Saturday Picks", shown().name);
		assertEquals("Saturday Picks", tag(server(shown().code), "name"));
	}

	@Test
	public void changeALeagueCodeOnlyAfterPaying() throws Exception {
		// Binding first lets the billing connection made during Host.start find this store.
		bind(billing);
		home("Owner");
		ok();
		create("Friday Picks", "");
		String code = shown().code;
		BNPLeagueLanding l = Assets.MainProc.LeagueLanding;
		press(l.CodeEditButton);
		h.type("League Code", "PUBLIC1");
		press(l.EditSubmitButton);
		assertTrue(h.waitFor(() -> !l.PostingMsg.isEmpty(), W));
		assertEquals("Invalid or Duplicate Code!", l.PostingMsg);
		h.type("League Code", "NEWCODE");
		press(l.EditSubmitButton);
		// The answer is YES, but while paid is false the purchase fails and the old code stays.
		answer(true);
		assertTrue(Assets.MyTutorial.tutorialMessage[0].equals("NEWCODE is available. To change your code to NEWCODE it will cost .99 cents. Do you wish to proceed?"));
		assertTrue(h.waitFor(() -> l.leagueEditStatus == 0, W));
		assertEquals(code, shown().code);
		assertTrue(server(code).contains("<name>Friday Picks</name>"));
		billing.paid = true;
		press(l.CodeEditButton);
		h.type("League Code", "NEWCODE");
		press(l.EditSubmitButton);
		answer(true);
		// The buy puts one purchase into owned before the store screen has run.
		assertEquals(1, billing.owned.size());
		// Hands the purchase result back to the activity, which then posts the new code.
		store();
		assertTrue(h.waitFor(() -> l.leagueEditStatus == 0, W));
		assertEquals("NEWCODE", shown().code);
		assertTrue(server("NEWCODE").contains("<name>Friday Picks</name>"));
		// The app consumes the purchase once the code has changed.
		assertTrue(h.waitFor(() -> billing.owned.isEmpty(), W));
	}

	/** A code change bought earlier but never used is spent on the next change, without asking to pay. */
	@Test
	public void aCodeChangeBoughtEarlierIsUsed() throws Exception {
		// A purchase from an earlier run, which getPurchases reports at start-up.
		billing.owned.put("t1", "{\"productId\":\"codechange\",\"purchaseToken\":\"t1\"}");
		bind(billing);
		home("Owner");
		ok();
		create("Friday Picks", "");
		// The app keeps the owned purchase's token as a credit for a code change.
		assertEquals("t1", Assets.CodeChangeCreditToken);
		BNPLeagueLanding l = Assets.MainProc.LeagueLanding;
		press(l.CodeEditButton);
		h.type("League Code", "NEWCODE");
		press(l.EditSubmitButton);
		assertTrue(h.waitFor(() -> l.leagueEditStatus == 0, W));
		assertFalse(Assets.MyTutorial.tutorialMessage[0].contains(".99"));
		assertEquals("NEWCODE", shown().code);
		assertTrue(server("NEWCODE").contains("<name>Friday Picks</name>"));
		assertTrue(h.waitFor(() -> billing.owned.isEmpty(), W));
		// Consuming the credit clears the token to an empty string.
		assertEquals("", Assets.CodeChangeCreditToken);
	}

	/**
	 * JUnit makes a new test instance per test, so each test gets a new store with nothing owned
	 * and paid unset.
	 */
	final PaidStore billing = new PaidStore();

	/** The device hands this billing service to the app's bindService, as the store's own would be. */
	static void bind(IInAppBillingService.Stub service) {
		// The action and package the app binds to; Robolectric returns the given service for this
		// intent.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("com.android.vending", "InAppBillingService"), service);
	}

	/** A player who can pay, in the tests alone: until paid is set a buy gets the stand-in's unpaid answer; owned items are served and consumed. */
	static class PaidStore extends IInAppBillingService.Stub {
		/**
		 * Until a test sets this, purchases go through the base class's getBuyIntent.
		 */
		boolean paid = false;
		/**
		 * Kept in insertion order, so getPurchases lists purchases in the order they were bought.
		 */
		final Map<String, String> owned = new LinkedHashMap<String, String>();	// purchase token -> purchase data

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			if (!paid) return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
			// A new random token per buy keeps each purchase's key in owned separate.
			String token = UUID.randomUUID().toString();
			// JSONObject.quote escapes each value, so the purchase data parses back as JSON.
			String data = "{\"packageName\":" + JSONObject.quote(packageName) + ",\"productId\":" + JSONObject.quote(sku)
					+ ",\"purchaseToken\":" + JSONObject.quote(token) + ",\"developerPayload\":" + JSONObject.quote(developerPayload) + "}";
			// The app's billing calls and the test's checks of owned can run on different threads;
			// the lock keeps each read or change of the map whole.
			synchronized (owned) {
				owned.put(token, data);
			}
			// The result intent carries response code 0 with the purchase data and an empty
			// signature. store() later sends the PendingIntent and passes the started intent to
			// onActivityResult.
			Intent result = new Intent("com.android.vending.billing.PURCHASE");
			result.putExtra("RESPONSE_CODE", 0);
			result.putExtra("INAPP_PURCHASE_DATA", data);
			result.putExtra("INAPP_DATA_SIGNATURE", "");
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, result,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			synchronized (owned) {
				// A known token is removed and answered with 0; an unknown one goes to the base
				// class.
				return owned.remove(purchaseToken) != null ? 0 : super.consumePurchase(apiVersion, packageName, purchaseToken);
			}
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			// The base bundle's three lists are extended, so it must already hold them.
			Bundle bundle = super.getPurchases(apiVersion, packageName, type, continuationToken);
			synchronized (owned) {
				for (String d : owned.values()) {
					try {
						// Each item adds its product, data and empty signature at the same
						// position in the three lists; data that fails to parse is skipped.
						bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add(new JSONObject(d).getString("productId"));
						bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(d);
						bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("");
					} catch (JSONException e) {
					}
				}
			}
			return bundle;
		}
	}

	/** The store's purchase screen, outside the app: it takes the buy intent the app started and returns its result. */
	void store() {
		ShadowActivity.IntentSenderRequest buy = shadowOf(h.game).getLastIntentSenderRequest();
		// 1201 is the request code the app starts the buy flow with.
		assertEquals(1201, buy.requestCode);
		// Sending the request starts the purchase intent, which the application then holds as its
		// next started activity.
		buy.send();
		// That intent, with RESULT_OK, reaches the activity as the purchase result.
		shadowOf(h.game).callOnActivityResult(1201, Activity.RESULT_OK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Touches a header of the rankings. */
	void header(int x) {
		// Down and up in one frame at the headers' height; x picks which header.
		BNPLeagueRankings r = Assets.MainProc.LeagueRankings;
		h.touch(MotionEvent.ACTION_DOWN, x, r.TOPTENY);
		h.touch(MotionEvent.ACTION_UP, x, r.TOPTENY);
	}
}
