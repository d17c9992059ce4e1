/*
 * Robolectric tests of the app's messaging, run against a local game server through the Host
 * harness. Each test starts the host and seeds the server with ask() the way another player or the
 * admin would. It then drives the UI by taps, presses and typed text, and checks both BNPMessage
 * state and what the server stored or pushed. signUpWithRival and home set up a signed-in player
 * on the home map, with tab and settle getting past tutorials. stop() runs after every test and
 * uses h, so each test must start a Host first.
 */
package com.dalbevex.android;

import static org.junit.Assert.*;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTest {
	/**
	 * Set at the start of each test by signUpWithRival or Host.start; stop() calls it.
	 */
	Host h;
	/**
	 * Set only by home(), so tests that skip home() must not read it.
	 */
	BNPMessage m;

	@After
	public void stop() {
		h.stop();
	}

	/** The other player's device, or the league's admin: a request to the game server. */
	String ask(String php, String body) throws Exception {
		// Proxy.NO_PROXY sends the request straight to the loopback server; the script name
		// becomes e.g. /PF_PostMsg.php.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + h.server.port() + "/" + php + ".php").openConnection(Proxy.NO_PROXY);
		// Turning on output makes this a POST carrying the form-encoded body.
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes("UTF-8")); }
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	String messages(String uid, String lid) {
		// Any failure reads as an empty reply, so callers need no throws clause.
		try { return ask("PF_GetUserMessages", "id=" + uid + "&leagueid=" + lid); } catch (Exception e) { return ""; }
	}

	/** Starts the app with a second player, Rival (user 1), in the main public league, and signs up as Me (user 2). */
	void signUpWithRival() throws Exception {
		h = Host.start();
		// Rival is created first and so gets user id 1, which leaves id 2 for Me.
		ask("PF_LoginUser", "email=rival@example.com&password=pw&create=true");
		ask("PF_SetUser", "id=1&password=pw&field=name&value=Rival");
		ask("PF_PostLeague", "id=1&password=pw&leagueid=1&adduser=1");
		h.signUp("me@example.com", "secret", "Me");
	}

	/** Plays, goes through the first-run tutorials (a pick, a swipe, the invite screen) and opens the home map. */
	void home() {
		h.play();
		m = Assets.MyMessages;
		tab(0);
	}

	/** Opens a tab of the bottom menu once the tutorials that show are through. */
	void tab(int t) {
		// Up to three tries, since a tutorial overlay can swallow a tap on the menu.
		for (int i = 0; i < 3; i++) {
			settle();
			// Tab t corresponds to procState 100*t, e.g. tab 3 is state 300.
			if (Assets.MainProc.procState == 100 * t) break;
			// Menu buttons are 192 wide; the centre of tab t is at 96+192*t, e.g. x=672 for tab 3.
			h.tap(96 + 192 * t, 984);
			h.waitFor(() -> Assets.MainProc.procState == 100 * t, 3000);
		}
		// The message names the tutorial and step, which is what usually blocks the tab.
		assertEquals("tutorial " + Assets.MyTutorial.tutorialIndex + " step " + Assets.MyTutorial.state, 100 * t, Assets.MainProc.procState);
	}

	void settle() {
		// At most eight rounds; state 500 is the invite screen the home() tutorials open.
		for (int i = 0; i < 8 && (Assets.MyTutorial.tutorialIsActive || h.game.specialProcState == 500); i++) {
			if (h.game.specialProcState == 500) h.press(Assets.MainProc.AddGamePlayers.BackButton);
			else if (Assets.MyTutorial.statesList[Assets.MyTutorial.state] == 3) h.drag(600, 450, 100, 450);
			else h.dismiss();
			// Lets the dismissal take effect before the loop checks the state again.
			h.pump(300);
		}
	}

	/** Presses the button and waits for the screen it opens. */
	void open(BNPButton b, int screen) {
		h.press(b);
		assertTrue(h.waitFor(() -> h.game.specialProcState == screen, 5000));
	}

	/** Types into the box as a user does (the keyboard's action key turns to SEND once there is text), then presses it. */
	void send(String hint, String text) {
		// The text is set and pumped first so the action key has turned to SEND before type()
		// presses it.
		h.edit(hint).setText(text);
		h.pump(300);
		h.type(hint, text);
	}

	@Test
	public void chatFromTheHomeMapReadsAndRepliesToAConversation() throws Exception {
		signUpWithRival();
		// Posted before the app starts, so the home map's chat badge should show 1.
		ask("PF_PostMsg", "id=1&password=pw&sendto=2&message=Hello there");
		home();
		assertTrue(h.waitFor(() -> "1".equals(Assets.MainProc.GameMap.ChatButton.ButtonText), 5000));
		open(Assets.MainProc.GameMap.ChatButton, 900);
		assertEquals(1, m.NumberOfConversations);
		// Taps the first conversation row.
		h.tap(384, 150);
		assertTrue(h.waitFor(() -> h.game.specialProcState == 1000, 5000));
		assertEquals(1, m.NumberOfMessages);
		h.keyboard(true);
		send("Enter Message", "");
		send("Enter Message", "Hi Rival");
		assertTrue(h.waitFor(() -> m.NumberOfMessages == 2, 10000));
		// The reply gets messageid 2 because Rival's hello took 1.
		assertTrue(messages("1", "").contains("<from>2</from><to>1</to><messageid>2</messageid><value>Hi Rival</value>"));
		assertFalse(messages("1", "").contains("<messageid>3"));
		h.keyboard(false);
		open(m.BackButton, 900);
		open(m.BackButton, 0);
		// Reading the conversation clears the chat badge.
		assertTrue(h.waitFor(() -> "".equals(Assets.MainProc.GameMap.ChatButton.ButtonText), 2000));
	}

	@Test
	public void aMessageKeepsItsAmpersandAndSigns() throws Exception {
		signUpWithRival();
		ask("PF_PostMsg", "id=1&password=pw&sendto=2&message=Hello there");
		home();
		assertTrue(h.waitFor(() -> "1".equals(Assets.MainProc.GameMap.ChatButton.ButtonText), 5000));
		open(Assets.MainProc.GameMap.ChatButton, 900);
		h.tap(384, 150);
		assertTrue(h.waitFor(() -> h.game.specialProcState == 1000, 5000));
		h.keyboard(true);
		send("Enter Message", "Tom & Jerry = 2+2");
		assertTrue(h.waitFor(() -> m.NumberOfMessages == 2, 10000));
		// The server's XML holds the ampersand escaped, while the app shows the raw text with its
		// & and + signs.
		assertTrue(messages("1", "").contains("<value>Tom &amp; Jerry = 2+2</value>"));
		assertEquals("Tom & Jerry = 2+2", m.Messages.get(m.selectedMessageList[1]).msg);
	}

	@Test
	public void chatFromAPlayersStatsPageStartsAConversation() throws Exception {
		signUpWithRival();
		home();
		h.press(Assets.MainProc.GameMap.RankButton);
		BNPLeagueRankings r = Assets.MainProc.LeagueRankings;
		BNPLeagueList l = Assets.MainProc.LeagueList;
		assertTrue(h.waitFor(() -> h.game.subState == 2 && r.ShownUsers == 2 && l.LeagueUsersList.size() == 1, 10000));
		// UserSelectors is not visible to the test, so the rows are read by reflection.
		Object[] rows = ReflectionHelpers.getField(r, "UserSelectors");
		for (int i = 0; i < 2; i++)
			if (r.Leagues.get(r.CurrentLeague).usersIndex[(int) ReflectionHelpers.getField(rows[i], "index")] == 0)
				h.tap(10, (int) ReflectionHelpers.getField(rows[i], "top") + 20);
		// Screen 600 is the stats page; updated >= 10 waits until its data has loaded.
		assertTrue(h.waitFor(() -> h.game.specialProcState == 600 && Assets.MainProc.UserStats.updated >= 10, 5000));
		assertEquals("1", Assets.MainProc.UserStats.User.UserID);
		open(Assets.MainProc.UserStats.ChatButton, 1000);
		assertEquals(0, m.NumberOfMessages);
		h.keyboard(true);
		send("Enter Message", "Good luck this week");
		assertTrue(h.waitFor(() -> m.NumberOfMessages == 1, 10000));
		assertTrue(messages("1", "").contains("<from>2</from><to>1</to><messageid>1</messageid><value>Good luck this week</value>"));
		h.keyboard(false);
		// Back from a chat opened on the stats page returns to that page, not to the map.
		open(m.BackButton, 600);
	}

	@Test
	public void theOwnerMessagesTheLeague() throws Exception {
		signUpWithRival();
		home();
		open(Assets.MainProc.GameMap.StartGamesButton, 400);
		h.dismiss();
		BNPLeagueAddJoin a = Assets.MainProc.LeagueAddJoin;
		h.press(a.StandardButton);
		h.dismiss();
		h.keyboard(true);
		h.edit("LEAGUE NAME").setText("Chat League");
		h.keyboard(false);
		h.press(a.SubmitButton);
		// The index turns non-negative once the server has created the league.
		assertTrue(h.waitFor(() -> a.SelectedLeagueIndex >= 0, 10000));
		h.press(a.DoneButton);
		assertTrue(h.waitFor(() -> h.game.subState == 1, 5000));
		settle();
		BNPLeagueLanding landing = Assets.MainProc.LeagueLanding;
		String lid = landing.Leagues.get(landing.CurrentLeague).id;
		open(landing.MessageLeagueButton, 1000);
		h.keyboard(true);
		send("Enter League Message", "Picks due Sunday");
		assertTrue(h.waitFor(() -> m.NumberOfMessages == 1, 10000));
		// League messages are stored with sender "League,<id>" and recipient "League", and are
		// read by passing the league id.
		assertTrue(messages("1", lid).contains("<from>League," + lid + "</from><to>League</to><messageid>1</messageid><value>Picks due Sunday</value>"));
		// Exactly one push goes out, with the league name prefixed to the text.
		assertEquals(1, h.server.pushes.size());
		assertEquals(lid, h.server.pushes.get(0).get("leagueID"));
		assertEquals("2", h.server.pushes.get(0).get("senderID"));
		assertEquals("From Chat League: Picks due Sunday", h.server.pushes.get(0).get("message"));
		h.keyboard(false);
		open(m.BackButton, 0);
		assertEquals(1, h.game.subState);
		// The owner's own league message counts as one notification.
		assertEquals(1, m.NumberOfNotifications);
	}

	@Test
	public void membersReadTheLeaguesMessagesFromItsPage() throws Exception {
		signUpWithRival();
		// Sent with the admin credentials to league 1, which Rival and Me both belong to.
		ask("PF_PostMsg", "id=ADMIN_ID&password=ADMIN_PASSWORD&sendLeague=1&message=Welcome to the league");
		home();
		tab(3);
		assertTrue(h.waitFor(() -> Assets.MainProc.LeagueList.ShownLeagues == 1, 5000));
		h.pump(300);
		// Taps the only league in the list.
		h.tap(384, 330);
		assertTrue(h.waitFor(() -> h.game.subState == 1, 5000));
		settle();
		assertTrue(h.waitFor(() -> m.NumberOfNotifications == 1, 5000));
		open(Assets.MainProc.LeagueLanding.MessageIconButton, 1000);
		assertEquals(1, m.NumberOfMessages);
		// No box with this hint exists in a member's view, so there is no way to post to the
		// league.
		assertThrows(AssertionError.class, () -> h.edit("Enter League Message"));
		open(m.BackButton, 0);
		assertEquals(1, h.game.subState);
		// The lastLoaded snapshot lets the wait detect a later poll finishing with all three flags
		// cleared; 25 s allows for a full poll cycle.
		long polled = m.lastLoaded;
		ask("PF_PostMsg", "id=1&password=pw&sendto=2&message=Hello there");
		assertTrue(h.waitFor(() -> m.lastLoaded > polled && !m.checkMessages && !m.parseMessages && !m.updateMessages, 25000));
		tab(0);
		open(Assets.MainProc.GameMap.ChatButton, 900);
		assertEquals(1, m.NumberOfConversations);
		// The conversation takes the sender's name set by PF_SetUser.
		assertEquals("Rival", m.MessageUsers.get(0).name);
	}

	@Test
	public void pollingBringsNewMessagesAndAFriendsPick() throws Exception {
		signUpWithRival();
		home();
		int g = Assets.MySchedule.getGameIndexByGameId("303");
		// 0 means no pick yet.
		assertEquals(0, Assets.teams.get(g).userPick);
		ask("PF_PostMsg", "id=1&password=pw&sendto=2&message=Nice pick");
		ask("PF_PostMsg", "id=ADMIN_ID&password=ADMIN_PASSWORD&sendLeague=1&message=Week 3 is open");
		h.server.pickReply("2", "303", 2);
		// A direct message, a league message and a pick reply are all queued, yet the banner
		// counts only 1.
		assertTrue(h.waitFor(() -> m.messageBannerCounter > 0, 25000));
		assertEquals(1, m.messageBannerMessages);
		assertEquals(2, Assets.teams.get(g).userPick);
		assertEquals("The Pick Cowboys Was Recomended By A Friend For The Upcoming Game: Chiefs vs Cowboys.", Assets.MyTutorial.tutorialMessage[0]);
		// The applied pick is saved into the user's savedata on the server.
		assertTrue(h.waitFor(() -> h.server.user("2").get("savedata").contains("gameId=303,wk=3,pk=2"), 5000));
		// Once applied, the pick reply is no longer on the server.
		assertTrue(h.waitFor(() -> !messages("2", "").contains("PICKREPLY"), 5000));
		assertEquals("1", Assets.MainProc.GameMap.ChatButton.ButtonText);
	}

	@Test
	public void aFriendsPickIsSetOnlyOnAnOpenGameWithoutAPick() throws Exception {
		h = Host.start();
		h.signUp("me@example.com", "secret", "Me");
		// The assertions expect 303 to keep the first reply's pick 1 and ignore the second, and
		// 301 to stay unpicked.
		h.server.pickReply("1", "303", 1);
		h.server.pickReply("1", "303", 2);
		h.server.pickReply("1", "301", 2);
		// The replies are queued before play, so the first poll picks them up.
		h.play();
		assertTrue(h.waitFor(() -> !messages("1", "").contains("PICKREPLY"), 10000));
		assertEquals(1, Assets.teams.get(Assets.MySchedule.getGameIndexByGameId("303")).userPick);
		assertEquals(0, Assets.teams.get(Assets.MySchedule.getGameIndexByGameId("301")).userPick);
	}

	@Test
	public void theDeviceTokenIsPosted() throws Exception {
		h = Host.start();
		h.signUp("me@example.com", "secret", "Me");
		String token = FirebaseInstanceId.getInstance().getToken();
		// The app posts its Firebase token as the user's androiddevice field.
		assertTrue(h.waitFor(() -> token.equals(h.server.user(Assets.MyUser.UserID).get("androiddevice")), 5000));
	}
}
