/*
 * Robolectric tests that drive the running game through h by tapping, dragging and pressing
 * buttons at layout coordinates, then checking the static state in Assets, the local data file and
 * what h.server has stored for the user. The helpers build starting points in order. home() starts
 * the host and signs up, tab() and week() move around the home map, pick(), tile() and fullBoard()
 * fill the picks carousel and the pick board, and board() and expert() open particular panels.
 * Some tests change h.server's clock, failures or season before or during play, and stop() puts
 * back the Assets fields the tests switch.
 */
package com.dalbevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicksTest {
	/**
	 * Set by home() or at the top of a test; stop() needs it set.
	 */
	Host h;

	/**
	 * Runs after each test. Assets fields are static, so the points-picker toggle, ad-credit week
	 * and tutorial flags a test changes are reset here for the next test.
	 */
	@After
	public void stop() {
		h.stop();
		Assets.pointsPickerOn = true;
		Assets.AdCreditsWeek = -1;
		java.util.Arrays.fill(Assets.tutorialFlags, false);
	}

	/** A new player on the home map, the first-run popups gone through. */
	void home() throws Exception {
		h = Host.start();
		signUp();
	}

	/**
	 * Kept apart from home() so a test can start the host, change h.server, and only then sign in.
	 */
	void signUp() throws Exception {
		h.signUp("picker@example.com", "secret", "Picker");
		h.play();
		h.dismiss();
		tab(0);
	}

	void tab(int t) {
		// Tabs are 192 layout units wide, so t = 0..3 taps x 96, 288, 480 or 672 at y 984, each
		// scaled by Assets.getX/getY. The dismiss after the pump clears any popup the tab raises.
		h.tap(Assets.getX(96 + 192 * t), Assets.getY(984));
		h.pump(300);
		h.dismiss();
	}

	/** Scrolls the home map until week w's label shows, then taps it. */
	void week(int w) {
		BNPGameMap m = Assets.MainProc.GameMap;
		// The label's screen y is its map y less mapY. Each drag moves the finger 40 raw pixels.
		// This loop drags up while the label is below layout y 850, the next one drags down while
		// it is above 150, and each stops after 40 drags, so a label that cannot be reached is
		// still tapped where it is.
		for (int i = 0; i < 40 && m.MapPoints[w].y - m.mapY > Assets.getY(850); i++) h.drag(384, 600, 384, 560);
		for (int i = 0; i < 40 && m.MapPoints[w].y - m.mapY < Assets.getY(150); i++) h.drag(384, 560, 384, 600);
		h.pump(300);
		h.tap(m.MapPoints[w].x, m.MapPoints[w].y - m.mapY);
		h.pump(500);
	}

	@Test
	public void weekOnTheMapOpensItsPicksOrItsResults() throws Exception {
		home();
		week(2);
		// Open week 2 is expected to land in procState 100 and fully scored week 1 in 200. tab(0)
		// between them returns to the map first.
		assertEquals(100, Assets.MainProc.procState);
		assertEquals(2, Assets.MySchedule.currentWeek);
		tab(0);
		week(1);
		assertEquals(200, Assets.MainProc.procState);
		assertEquals(1, Assets.MySchedule.currentWeek);
		assertTrue(Assets.MainProc.PickBoard.GamesAllScored);
	}

	@Test
	public void statsPageFromTheMapRankingsAndWinnersWithItsWeekSelector() throws Exception {
		home();
		BNPMainProc m = Assets.MainProc;
		// The player's stats open from a point 60 layout units below the map photo.
		// specialProcState 600 is expected each time a stats page opens in this test.
		h.tap(m.GameMap.photoRect.centerX(), m.GameMap.photoRect.bottom + Assets.getY(60));
		h.pump(500);
		assertEquals(600, h.game.specialProcState);
		assertEquals(Assets.MyUser, m.UserStats.User);
		// A rightward swipe on the stats page should move the week selector so the league week
		// falls below 2, with the stats showing that same week.
		h.drag(Assets.getX(230), Assets.getY(300), Assets.getX(400), Assets.getY(300));
		h.pump(1000);
		assertTrue(m.LeagueList.LeagueWeek < 2);
		assertEquals(m.LeagueList.LeagueWeek, m.UserStats.CurrentWeek);
		h.press(m.UserStats.BackButton);
		assertEquals(0, h.game.specialProcState);
		tab(3);
		// Tab 3, a tap that opens the league's first-run invite (dismissed), then the top-left tap
		// back to the league landing: the same path Start.run takes for its screenshots.
		h.tap(Assets.getX(384), Assets.getY(330));
		h.pump(500);
		h.dismiss();
		h.tap(Assets.getX(45), Assets.getY(45));
		h.pump(500);
		h.press(m.LeagueLanding.RankingButton);
		h.pump(1000);
		// A row of the rankings list opens that member's stats. The presses after it back out of
		// stats and rankings before a row of the winners list is tried the same way.
		h.tap(Assets.getX(100), Assets.getY(364));
		h.pump(500);
		assertEquals(600, h.game.specialProcState);
		h.press(m.UserStats.BackButton);
		h.press(m.LeagueRankings.BackButton);
		h.press(m.LeagueLanding.WinnersButton);
		h.pump(1000);
		h.tap(Assets.getX(384), Assets.getY(260));
		h.pump(500);
		assertEquals(600, h.game.specialProcState);
	}

	@Test
	public void soundButtonTurnsSoundOffAndOnInTheLocalFile() throws Exception {
		home();
		BNPButton b = Assets.MainProc.GameMap.AudioButton;
		h.press(b);
		assertEquals(0, Assets.AppHasAudio);
		// The local file's last field before ENDOFDATA holds the audio setting as 0 or 1, so each
		// press is checked both in memory and on disk.
		assertTrue(local().endsWith(",0,ENDOFDATA"));
		h.press(b);
		assertEquals(1, Assets.AppHasAudio);
		assertTrue(local().endsWith(",1,ENDOFDATA"));
	}

	@Test
	public void aGamesPickIndexStaysItsOwnAfterAnotherGameIsFirstLookedUp() throws Exception {
		h = Host.start();
		h.signUp("picker@example.com", "secret", "Picker");
		BNPGameUser u = new BNPGameUser(h.game, "1"); // a league member, as the league list loads one
		u.ParseUserSaveData("V001");
		// a and c are the first two entries of u.Picks, so the parse must yield at least two
		// picks.
		String a = u.Picks.get(0).gameID, c = u.Picks.get(1).gameID;
		// Interleaved lookups of a, a, c, a must give 0, 0, 1, 0. Whatever a lookup of c leaves
		// behind must not change the answer for a.
		assertEquals(0, u.GetGamePickIndex(a));
		assertEquals(0, u.GetGamePickIndex(a));
		assertEquals(1, u.GetGamePickIndex(c));
		assertEquals(0, u.GetGamePickIndex(a));
	}

	String local() throws Exception {
		// Reads the whole file with the platform charset. Try-with-resources closes the stream
		// even when the read throws.
		try (java.io.InputStream in = h.game.openFileInput(BNPLocalData.FILENAME)) {
			return new String(in.readAllBytes());
		}
	}

	TeamStorage game(int i) {
		// The shown week's games start at GetCurrentWeekOffset() in Assets.teams, and the carousel
		// tiles use the same index i throughout these tests.
		return Assets.teams.get(Assets.MySchedule.GetCurrentWeekOffset() + i);
	}

	/** Jumps the picks carousel to tile j and taps its team (or answer) 1 or 2. */
	void pick(int j, int team) {
		BNPQuickPick q = Assets.MainProc.QuickPick;
		tile(j);
		// Tile j's top half is team 1 (tile1StartY) and its bottom half team 2 (tile2StartY); the
		// tap lands at the centre of the chosen half.
		h.tap(q.tile1StartX + q.tileWidth / 2, (team == 1 ? q.tile1StartY : q.tile2StartY) + q.tileHeight / 2);
		// Stops waiting once the pick is recorded or a tutorial took the tap instead. The result
		// is not checked, so callers assert the pick themselves.
		h.waitFor(() -> q.GameSelects[j] == team || Assets.MyTutorial.tutorialIsActive, 2000);
	}

	@Test
	public void picksAreMadeAndChangedAndTheEarlyBonusIsAskedFor() throws Exception {
		home();
		tab(1);
		// The first pick of a new player is expected not to be stored (userPick stays 0), unlike
		// the fifteen after it. Index 2 of the week is a question (choice).
		pick(0, 2);
		assertEquals(0, game(0).userPick);
		for (int i = 1; i < 16; i++) pick(i, 2);
		for (int i = 1; i < 16; i++) assertEquals(2, game(i).userPick);
		assertTrue(game(2).choice);
		h.dismiss();
		assertEquals(200, Assets.MainProc.procState);
		tab(1);
		BNPTimeBonus b = Assets.MainProc.TimeBonus;
		// Read before the change so the test can see that changing a pick moves lockedTime later.
		long locked = b.lockedTime;
		assertTrue(locked > 0);
		// Changing an existing pick raises the tutorial's confirm state. No keeps team 2; yes
		// switches to team 1.
		pick(1, 1);
		assertEquals(256, Assets.MyTutorial.statesList[0]);
		h.press(Assets.MyTutorial.noButton);
		assertEquals(2, game(1).userPick);
		pick(1, 1);
		h.press(Assets.MyTutorial.yesButton);
		assertEquals(1, game(1).userPick);
		assertTrue(b.lockedTime > locked);
		// Game 302 is tile 1, and its saved record must carry the new pick 1. The question tied to
		// 302 is keyed as choice id @ game id ("1@302", the form GameServer.Game.key() builds)
		// with pick 2. The time bonus sits just before wk=3, the order GameServer.picks() needs to
		// file it under that week.
		assertTrue(h.waitFor(() -> h.server.user("1").get("savedata").contains("gameId=302,wk=3,pk=1,"), 5000));
		assertTrue(h.server.user("1").get("savedata").contains("gameId=1@302,wk=3,pk=2,"));
		assertTrue(h.server.user("1").get("savedata").matches(".*,tBonus=[1-9][0-9]*,wk=3.*"));
	}

	/** One pick made, then the pick board with its points picker open. */
	BNPPickBoard board() throws Exception {
		home();
		tab(1);
		pick(1, 2);
		tab(2);
		BNPPickBoard b = Assets.MainProc.PickBoard;
		// tab(2) opens the pick board. The wait ends once the points picker is open and fully
		// zoomed.
		assertTrue(h.waitFor(() -> b.pickingBoxActive && b.PickingBoxZoom >= b.MAXPICKINGZOOM, 3000));
		h.pump(200);
		return b;
	}

	@Test
	public void pointsPickerSetsTheChosenPointsOnSubmit() throws Exception {
		BNPPickBoard b = board();
		// Button 15 is worth 16 points. The game takes board slot 15, userStraightPoint becomes
		// 16, and savedata keeps pts=15, which GameServer.picks() reads back as 15 + 1.
		h.press(b.PickingPointsButtons[15]);
		h.press(b.PickingOKButton);
		h.dismiss();
		assertTrue(h.waitFor(() -> b.PickBoardSlots[15] == 1, 3000));
		assertEquals(16, game(1).userStraightPoint);
		assertTrue(h.waitFor(() -> h.server.user("1").get("savedata").contains("gameId=302,wk=3,pk=2,pts=15"), 5000));
	}

	@Test
	public void pointsPickerTurnsOffAndOnInTheLocalFile() throws Exception {
		BNPPickBoard b = board();
		// Turning the picker off must close the open picking box within the 1500 ms pump, and
		// turning it on must reopen it. Index 10 of the comma-split local file holds the setting
		// as true or false.
		h.press(b.PointsPickerToggle);
		assertFalse(Assets.pointsPickerOn);
		assertEquals("false", local().split(",")[10]);
		h.pump(1500);
		assertFalse(b.pickingBoxActive);
		h.press(b.PointsPickerToggle);
		assertTrue(Assets.pointsPickerOn);
		assertEquals("true", local().split(",")[10]);
		assertTrue(h.waitFor(() -> b.pickingBoxActive, 3000));
	}

	void slot(int p) {
		android.graphics.Rect r = Assets.MainProc.PickBoard.pickSlotTiles[p];
		h.tap(r.centerX(), r.centerY());
	}

	/**
	 * Drags from the centre of one slot tile to another's, then pumps so the board takes the drop.
	 */
	void move(int from, int to) {
		android.graphics.Rect a = Assets.MainProc.PickBoard.pickSlotTiles[from], b = Assets.MainProc.PickBoard.pickSlotTiles[to];
		h.drag(a.centerX(), a.centerY(), b.centerX(), b.centerY());
		h.pump(300);
	}

	@Test
	public void boardTakesTapsAndDragsAndChangesATeam() throws Exception {
		home();
		BNPPickBoard b = fullBoard();
		h.dismiss();
		// fullBoard put game k in slot k - 1. Dragging slot 3 to slot 1 puts game 4 there and
		// pushes games 2 and 3 down one, and slot 1 gives game 4 two points.
		move(3, 1);
		assertEquals(4, b.PickBoardSlots[1]);
		assertEquals(2, b.PickBoardSlots[2]);
		assertEquals(3, b.PickBoardSlots[3]);
		assertEquals(2, game(4).userStraightPoint);
		// advance() takes minutes, so 20*60+30 moves the season clock 20 h 30 min, after which
		// game 1 must show as started.
		h.server.advance(20 * 60 + 30);
		assertTrue(h.waitFor(() -> game(1).gameStarted, 20000));
		// Slot 0 holds the started game 1. Dragging it to slot 6 or dropping slot 5's game 6 onto
		// it must leave both slots as they were.
		move(0, 6);
		move(5, 0);
		assertEquals(1, b.PickBoardSlots[0]);
		assertEquals(6, b.PickBoardSlots[5]);
		// Slot 6 still holds game 7. Its info overlay's change tile, then ask tile, switch that
		// pick from team 2 to team 1.
		slot(6);
		h.pump(300);
		assertEquals(6, b.PickInfoOverlay);
		h.tap(b.changeTile[0].centerX(), b.changeTile[0].centerY());
		h.pump(300);
		assertTrue(b.askForChange > 0);
		h.tap(b.askTile[0].centerX(), b.askTile[0].centerY());
		h.pump(300);
		assertEquals(1, game(7).userPick);
	}

	/** Jumps the picks carousel to tile j. */
	void tile(int j) {
		BNPQuickPick q = Assets.MainProc.QuickPick;
		h.tap(q.QuickSelects[j].centerX(), q.QuickSelects[j].centerY());
		// One screen width per tile, so j = 3 must come to rest at exactly 3 * screenWidth.
		h.waitFor(() -> q.slideSpeed == 0 && (int) q.slidePosition == j * q.screenWidth, 3000);
		h.pump(100);
		// A tutorial raised by the move is cleared so the next tap reaches the tile.
		if (Assets.MyTutorial.tutorialIsActive) h.dismiss();
	}

	@Test
	public void friendsAreAskedToMakeAPickThroughFacebook() throws Exception {
		home();
		tab(1);
		BNPQuickPick q = Assets.MainProc.QuickPick;
		tile(1);
		// No must leave MessageDialog.shown null, and yes must hand over content whose link ends
		// with both teams, game 302 and the user id. Joining "" with a null contentUrl gives
		// "null", so a missing link fails the assert instead of throwing.
		h.press(q.SocialMediaButtonQ);
		h.press(Assets.MyTutorial.noButton);
		assertEquals(null, h.game.messageDialog.shown);
		h.press(q.SocialMediaButtonQ);
		h.press(Assets.MyTutorial.yesButton);
		h.pump(300);
		assertTrue(("" + h.game.messageDialog.shown.contentUrl).endsWith("PF_MakePick.html?P=Chicago Bears,Minnesota Vikings,302," + Assets.MyUser.UserID));
	}

	/** The picks tab in expert mode. */
	BNPQuickPick expert() throws Exception {
		home();
		tab(1);
		// The top-left control at layout (45, 30) switches the picks tab into expert mode;
		// seasonClockResultsAndCreditsRunByThemselves taps it again to leave.
		h.tap(Assets.getX(45), Assets.getY(30));
		h.pump(300);
		BNPQuickPick q = Assets.MainProc.QuickPick;
		assertTrue(q.ExpertMode);
		return q;
	}

	@Test
	public void expertModeShowsItsPanels() throws Exception {
		BNPQuickPick q = expert();
		tile(0);
		// Each expert panel is pressed in turn and must show as selected. The counts, names and
		// images checked below come from what those panels loaded.
		BNPButton[] panels = {q.AnalyzeButton, q.PercButton, q.AllStarsButton, q.CommentButton, q.SocialMediaButton};
		for (int i = 0; i < panels.length; i++) {
			h.press(panels[i]);
			h.pump(300);
			assertTrue(panels[i].ShowSelected);
		}
		assertEquals(3, q.NumberOfComments);
		assertTrue(("" + org.robolectric.util.ReflectionHelpers.getField(Assets.MainProc.AllStarStats.allStarList.get(0), "name")).contains("Morgan"));
		BNPAppImages a = Assets.MyAppImages;
		assertEquals(64, a.GetImage(a.GetImageIndex("Packers")).getWidth());
		assertEquals(526, a.GetImage(a.GetImageIndex("PickBoardAdd")).getWidth());
		BNPImageLoader l = Assets.MyImageLoader;
		assertTrue(l.ImageQueRequest > 0);
		// Every image the loader queued, 0 to ImageQueRequest - 1, must be marked loaded and hold
		// a bitmap.
		for (int i = 0; i < l.ImageQueRequest; i++) assertTrue(l.LoadedBitmap[i] && l.BitMaps[i] != null);
	}

	@Test
	public void expertDataUnlocksWithACreditThenWithAVideo() throws Exception {
		BNPQuickPick q = expert();
		// Credits start at 3 here, so unlocking tiles 1 to 3 leaves 2, 1 and 0. Tile 4 unlocks
		// with none left, and Math.max keeps its expected count at 0. h.server must then list game
		// 4's id in addlocks and hold an adcompleted entry.
		for (int i = 1; i <= 4; i++) {
			tile(i);
			assertTrue(q.ExpertsDataLocked);
			h.press(q.UnlockButton);
			h.pump(300);
			assertFalse(q.ExpertsDataLocked);
			assertEquals(Math.max(0, 3 - i), Assets.AdCreditsCounter);
		}
		String id = game(4).GameId;
		assertTrue(h.waitFor(() -> h.server.user("1").getOrDefault("addlocks", "").contains(id), 5000));
		assertTrue(h.server.user("1").containsKey("adcompleted"));
	}

	@Test
	public void expertCommentsOpenTheirLinks() throws Exception {
		BNPQuickPick q = expert();
		tile(0);
		h.press(q.CommentButton);
		h.pump(300);
		// A tap on the first comment must start an ACTION_VIEW activity for its link, read back
		// from Robolectric's shadow of the activity.
		h.tap(Assets.getX(384), Assets.getY(700));
		Intent i = shadowOf(h.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://example.com/morgan", i.getDataString());
		// See-all must open specialProcState 800, where a tap lower down opens another comment's
		// link.
		h.press(q.SeeAllButton);
		h.pump(300);
		assertEquals(800, h.game.specialProcState);
		h.tap(Assets.getX(384), Assets.getY(560));
		assertEquals("http://example.com/carter", shadowOf(h.game).getNextStartedActivity().getDataString());
	}

	/** Another player: signs up and saves picks through the game server, as that player's app would. */
	void player(String email, String savedata) throws Exception {
		String r = post("PF_LoginUser", "email=" + email + "&password=x&create=true");
		// Creates the user with password x through PF_LoginUser and cuts the id out of the UserID
		// element; 8 is the length of "<UserID>".
		String id = r.substring(r.indexOf("<UserID>") + 8, r.indexOf("</UserID>"));
		// The savedata goes unencoded. It holds commas and = signs but no &, so the server still
		// splits the body into id, dataField and value.
		post("PF_SetUser", "id=" + id + "&dataField=savedata&value=" + savedata);
	}

	String post(String php, String body) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + h.server.port() + "/" + php + ".php").openConnection(java.net.Proxy.NO_PROXY);
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes());
		return new String(c.getInputStream().readAllBytes());
	}

	/** All fifteen open games picked and placed by tapping the board's slots, the points picker off. */
	BNPPickBoard fullBoard() {
		return fullBoard(15);
	}

	/** All n open games picked and placed by tapping the board's slots, the points picker off. */
	BNPPickBoard fullBoard(int n) {
		// Picks tiles 1..n for team 2, waits for the points picker to open fully, then turns it
		// off so slot taps place games without points.
		tab(1);
		for (int i = 1; i <= n; i++) pick(i, 2);
		h.dismiss();
		BNPPickBoard b = Assets.MainProc.PickBoard;
		assertTrue(h.waitFor(() -> b.pickingBoxActive && b.PickingBoxZoom >= b.MAXPICKINGZOOM, 3000));
		h.press(b.PointsPickerToggle);
		h.waitFor(() -> !b.pickingBoxActive, 2000);
		// Each tap places the next picked game in the tapped slot, so slot p must end up with game
		// p + 1 and no points tile open. q is a final copy of p for the lambda, and a popup after
		// the first placement is dismissed.
		for (int p = 0; p < n; p++) {
			slot(p);
			if (p == 0) h.dismiss();
			int q = p;
			assertTrue(h.waitFor(() -> b.PickBoardSlots[q] == q + 1 && b.PointsTileCount == 0, 3000));
		}
		return b;
	}

	@Test
	public void analyzerComparesTheBoardWithUsersAndExperts() throws Exception {
		h = Host.start();
		String picks = "V001";
		// Each other player picks team 1 on games 302 to 307 with pts=0, which GameServer.picks()
		// stores as 1 point each.
		for (String g : new String[] {"302", "303", "304", "305", "306", "307"}) picks += ",gameId=" + g + ",wk=3,pk=1,pts=0";
		// The three players sign up before this player, so this player's id is not "1" and is read
		// from Assets.MyUser further down.
		for (int i = 0; i < 3; i++) player("other" + i + "@example.com", picks);
		signUp();
		BNPPickBoard b = fullBoard();
		h.dismiss();
		assertTrue(b.BoardIsFull);
		// The analyze button is expected to activate only some time after the board fills, hence
		// the long wait.
		assertTrue(h.waitFor(() -> !b.AnalyzeButton.DeActivated, 35000));
		h.press(b.AnalyzeButton);
		assertTrue(h.waitFor(() -> b.AnalyzerState == 7, 20000));
		String me = Assets.MyUser.UserID;
		// Each analysis, against users and then against experts, is expected to add its code to
		// this player's addlocks on the server.
		assertTrue(h.waitFor(() -> h.server.user(me).getOrDefault("addlocks", "").contains("Z2PCKM"), 5000));
		h.press(b.AnalyzerBackButton);
		h.press(b.VSExpertsButton);
		h.press(Assets.MyTutorial.okButton);
		assertTrue(h.waitFor(() -> Assets.MyTutorial.tutorialIsActive && Assets.MyTutorial.statesList[0] == 255, 3000));
		h.press(Assets.MyTutorial.yesButton);
		assertTrue(h.waitFor(() -> b.AnalyzerInfoState == 3, 3000));
		assertTrue(h.waitFor(() -> h.server.user(me).get("addlocks").contains("Z2PCKX"), 5000));
	}

	/** Week 3 with fifteen picks, two of them questions: week 2's question moves onto game 303 and games 314 and 315 go, on the stand-in before the app loads its season. */
	void shortWeek() {
		// GameServer.handle is synchronized on the server, so holding its lock keeps any request
		// from seeing the games list half changed.
		synchronized (h.server) {
			// The server's fields are package-private in another package, so they are read and
			// written by reflection.
			java.util.List<Object> games = ReflectionHelpers.getField(h.server, "games");
			Object moved = null, kick = null;
			for (Object g : games) {
				// moved is the question attached to game 201. It takes game 303's id, week 3 and
				// 303's kick-off, so it shows next to 303.
				if ("201".equals(ReflectionHelpers.getField(g, "gid"))) moved = g;
				if ("303".equals(ReflectionHelpers.getField(g, "id"))) kick = ReflectionHelpers.getField(g, "kick");
			}
			ReflectionHelpers.setField(moved, "gid", "303");
			ReflectionHelpers.setField(moved, "week", 3);
			ReflectionHelpers.setField(moved, "kick", kick);
			games.removeIf(g -> "314".equals(ReflectionHelpers.getField(g, "id")) || "315".equals(ReflectionHelpers.getField(g, "id")));
		}
	}

	@Test
	public void boardOfAWeekOfFifteenFillsAndAnalyzes() throws Exception {
		h = Host.start();
		shortWeek();
		signUp();
		BNPPickBoard b = fullBoard(14);
		// With two games gone and a question added the board has 15 slots. Points button 15 (16
		// points) is turned off, and slot 14 lines up with slot 8.
		assertEquals(15, b.pickSlots);
		assertTrue(b.PickingPointsButtons[15].DeActivated);
		assertEquals(b.PickSlotX[8], b.PickSlotX[14]);
		assertTrue(b.BoardIsFull);
		// The board must keep updating after it fills: update has to grow during the 500 ms pump.
		int u = b.update;
		h.pump(500);
		assertTrue(b.update > u);
	}

	@Test
	public void carouselStaysWhereItIsMovedWhileOnlyQuestionsAreOpen() throws Exception {
		h = Host.start();
		shortWeek();
		signUp();
		tab(1);
		// Only games that are not questions are picked, so the questions are the only open tiles
		// left.
		for (int i = 1; i < 15; i++) if (!game(i).choice) pick(i, 2);
		Assets.tutorialFlags[Assets.QUICKPICK_PICK] = false; // as on another device, where the pick tutorial has not run
		BNPQuickPick q = Assets.MainProc.QuickPick;
		tile(3);
		h.pump(300);
		// After the move the carousel must stay on tile 3, at 3 * screenWidth.
		assertEquals(3 * q.screenWidth, (int) q.slidePosition);
	}

	@Test
	public void seasonClockResyncsAfterAFailedRefresh() throws Exception {
		home();
		// While failing names PF_GetSeasonTime the server answers it with an error and counts it
		// in refused. Once cleared, the app must ask again and take up the new tick ratio of 60.
		h.server.failing = "PF_GetSeasonTime";
		assertTrue(h.waitFor(() -> h.server.refused > 0, 20000));
		h.pump(500);
		h.server.failing = null;
		h.server.tickRatio = 60;
		assertTrue(h.waitFor(() -> Assets.MyTime.seasonTicks == 60, 20000));
	}

	@Test
	public void expertDataOfAWeekIsAskedForAgainAfterAFailedFetch() throws Exception {
		home();
		// Same pattern for expert data: week 1's fetch fails at first, and WeekLoaded[1] must turn
		// true after failing is cleared.
		h.server.failing = "PF_GetExperts";
		week(1);
		assertTrue(h.waitFor(() -> h.server.refused > 0, 30000));
		h.pump(500);
		h.server.failing = null;
		assertTrue(h.waitFor(() -> Assets.MyExperts.WeekLoaded[1], 30000));
	}

	TeamStorage byId(String id) {
		// Linear search over the season; null when no game has that id.
		for (TeamStorage t : Assets.teams) if (t.GameId.equals(id)) return t;
		return null;
	}

	@Test
	public void seasonClockResultsAndCreditsRunByThemselves() throws Exception {
		h = Host.start();
		// tickRatio 60 makes GameServer.clock() add 60 ms of season time per real millisecond.
		h.server.tickRatio = 60;
		signUp();
		assertTrue(h.waitFor(() -> Assets.MyTime.seasonTicks == 60, 20000));
		long t = Assets.MyTime.GetTime(), bonus = Assets.MainProc.TimeBonus.timeScore;
		h.pump(1000);
		// At that ratio 1000 ms gives 60000 ms of season time; the test asks for at least 30000.
		// The time bonus must also have fallen meanwhile.
		assertTrue(Assets.MyTime.GetTime() - t >= 30000);
		assertTrue(Assets.MainProc.TimeBonus.timeScore < bonus);
		tab(1);
		pick(1, 2);
		// Expert mode on, one unlock (credits 3 to 2), expert mode off, then points button 15
		// gives the team-2 pick on game 302 16 points.
		h.tap(Assets.getX(45), Assets.getY(30));
		h.press(Assets.MainProc.QuickPick.UnlockButton);
		assertEquals(2, Assets.AdCreditsCounter);
		h.tap(Assets.getX(45), Assets.getY(30));
		tab(2);
		BNPPickBoard b = Assets.MainProc.PickBoard;
		assertTrue(h.waitFor(() -> b.pickingBoxActive && b.PickingBoxZoom >= b.MAXPICKINGZOOM, 3000));
		h.press(b.PickingPointsButtons[15]);
		h.press(b.PickingOKButton);
		h.dismiss();
		// 122 hours of season time pass. The current week must become 3 and game 302 be scored for
		// team 2, and WeekPoints[2], week 3's total, must be the 16 points of that pick.
		h.server.advance(122 * 60);
		assertTrue(h.waitFor(() -> Assets.MySchedule.GetActualCurrentWeek() == 3, 40000));
		assertTrue(h.waitFor(() -> byId("302").winner == 2, 10000));
		assertEquals(16, Assets.MyUser.WeekPoints[2]);
		h.dismiss();
		tab(0);
		week(3);
		h.dismiss();
		h.tap(Assets.getX(45), Assets.getY(30));
		h.pump(300);
		// Opening week 3 and expert mode must refill the credits to 3 and tie them to week 3.
		assertEquals(3, Assets.AdCreditsWeek);
		assertEquals(3, Assets.AdCreditsCounter);
	}

	@Test
	public void adsShowBetweenTransitionsAndSwipes() throws Exception {
		home();
		int served = Integer.parseInt(h.server.user("1").getOrDefault("adcompleted", "0"));
		// AdTransitionCount tab changes, alternating tabs 1 and 2, must raise the server's
		// adcompleted count. AdSwipeCount carousel moves must then raise it again.
		for (int i = 0; i < Assets.AdTransitionCount; i++) tab(i % 2 + 1);
		assertTrue(h.waitFor(() -> Integer.parseInt(h.server.user("1").getOrDefault("adcompleted", "0")) > served, 5000));
		int after = Integer.parseInt(h.server.user("1").get("adcompleted"));
		tab(1);
		for (int i = 1; i <= Assets.AdSwipeCount; i++) tile(i);
		assertTrue(h.waitFor(() -> Integer.parseInt(h.server.user("1").get("adcompleted")) > after, 5000));
	}
}
