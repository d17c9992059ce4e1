/*
 * Shows projected league standings beside the current week's games, and lets the player try out
 * results of games still in progress. Each update copies league data from
 * Assets.MainProc.LeagueList, rescores the league after a game tile was tapped, and passes touches
 * to updateListSelector, which scrolls both lists and handles taps. As render draws the ranked
 * user rows and the game rows, it records screen boxes for the rows and tiles it draws and the
 * header text bounds. updateListSelector hit-tests those boxes on later frames. Tapping a tile of
 * a started, undecided game sets that game's projectedWinner and flags a rescore. Tapping a user
 * row picks that user for a score comparison against the player. start should run on entry, to
 * seed projections and scroll the game list.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields aGame, g, audio, state, menu_x, menu_y and bounds are inherited; the constructor
 * assigns them.
 */
public class BNPLeagueTracker extends BNPClass {
	/**
	 * Zero-based position in userProjectedSort of the row whose usersIndex is -1, the player's own
	 * entry. Both update (after a rescore) and render recompute it.
	 */
	int MyRank = 0; // What is my rank in this league?
	/**
	 * Left x of the Top Ten header; it is both its draw position and the left edge of its tap box.
	 */
	int TOPTENX = Assets.getX(10);
	int TOPTENY; // Position for the TOPTEN header text.
	int TOPTENW; // Width of the TOPTEN header text.
	int TOPTENH; // Height of the TOPTEN header text.
	int NEARMEX; // NEAR ME header position and size variables.
	int NEARMEW; 
	int NEARMEH; 
	/**
	 * Column x positions in scaled units. NAMEX is also the right edge of a user row's tap box, so
	 * only the photo and rank part of a row selects.
	 */
	int NAMEX = Assets.getX(80);
	int PHOTOX = Assets.getX(0);
	int SCOREX = Assets.getX(280);
	int GAMESX = Assets.getX(390);
	int GAMESX1 = Assets.getX(384);
	int RANKX = Assets.getX(32);
	/**
	 * -1 means no animated scroll. A value of 0 or more is a scroll offset that the user list
	 * eases toward, one step per updateListSelector call.
	 */
	int listCursorTarget = -1;
	/**
	 * Pixel scroll offset of the user list; row i is drawn at list top minus this plus i * ListH.
	 */
	int listCursor = 0;
	/**
	 * Coasting velocity, used only while listCursorTarget is -1; it is multiplied by 0.65 on each
	 * update.
	 */
	float listCursorSpeed = 0.f;
	/**
	 * True from a press inside the user list until its release; while set, later events keep going
	 * to the user list even outside it.
	 */
	boolean listCursorFinger = false;
	/**
	 * Set once a drag moves past the 15 scaled-pixel threshold; a release during a slide does not
	 * count as a tap.
	 */
	boolean listCursorSliding = false;
	int listCursorStartY = 0;
	/**
	 * The game list's scroll state mirrors the user list's, but it has no target, so it only
	 * coasts.
	 */
	int gamelistCursor = 0;
	float gamelistCursorSpeed = 0.f;
	boolean gamelistCursorFinger = false;
	boolean gamelistCursorSliding = false;
	int gamelistCursorStartY = 0;
	/**
	 * Row height and scroll stride of the game list; start multiplies it by a game index to scroll
	 * that game to the top.
	 */
	int gameListH = Assets.getY(84);
	int ListW = Assets.getX(384);
	/**
	 * The constructor replaces this from the screen height.
	 */
	int ListH = Assets.getY(80);
	int ListFontH = Assets.getF(30);
	int ScoreFontH = Assets.getF(28);
	int HeaderFontH = Assets.getF(30);
	int RankFontH = Assets.getF(28);
	int CompareFontH = Assets.getF(26);
	/**
	 * Header highlight flags. They also gate header taps: a tap on a header only acts while its
	 * flag is false.
	 */
	boolean TopTen = true;
	boolean NearMe = true;
	/**
	 * Set by a game tile tap in updateListSelector; the next update consumes it by rescoring the
	 * league.
	 */
	boolean updateLeagueScoring = false;
	/**
	 * update copies this from the league list each frame, so it follows that screen's selection.
	 */
	int CurrentLeague = 0;
	int LeagueWeek = 0;
	
	public List<LeagueEntry> Leagues = new ArrayList<LeagueEntry>();
	public List<BNPGameUser> LeagueUsersList = new ArrayList<BNPGameUser>();
	
	public int ShownUsers = 0;
	public int ShownGames = 0;
	
	/**
	 * A league slot index (a value of userProjectedSort), not a rank; -1 means none. The player's
	 * own slot is rejected on selection, so it never holds it.
	 */
	int selectedUser = -1;
	/**
	 * setNearMe asks the next update to scroll to the player's rank. nearMeMode stays on after
	 * that, so every rescore scrolls there again, until a Top Ten tap clears it.
	 */
	public boolean setNearMe = false;
	public boolean nearMeMode = false;
	
	/**
	 * A screen box plus an index. For user rows, index is the league slot. For game tiles, index
	 * is into Assets.teams and side is 1 for the left tile and 2 for the right, the same values
	 * projectedWinner uses.
	 */
	private class UserSelector {
		int left;
		int right;
		int top;
		int bottom;
		int index;
		int side;
	}	
	
	/**
	 * render rewrites entries 0 to ShownUsers-1 and 0 to ShownGames-1 each frame, two game entries
	 * per drawn game.
	 */
	public UserSelector[] UserSelectors; // List of active user selectors and indicies.
	public UserSelector[] GameSelectors; // List of active game selectors and indicies.

	public BNPButton BackButton;
	public BNPButton PickButton;
	
	// Constructor for the league tracker.
	public
	BNPLeagueTracker(AndroidGame game) {
		aGame = game;
		state = 0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		
		menu_x = Assets.getX(20);
		menu_y = Assets.getY(250);
		
		bounds = new CheckInBounds();
		// The selectors are allocated once here, so render only overwrites their fields every
		// frame.
		UserSelectors = new UserSelector[100];
		for (int i = 0; i < 100; i++)
			UserSelectors[i] = new UserSelector();
		GameSelectors = new UserSelector[64];
		for (int i = 0; i < 64; i++)
			GameSelectors[i] = new UserSelector();
		
		BackButton = new BNPButton(aGame, 40, "", 2);
		
		// Ten rows fill the space from the list top (menu_y plus getY(80)) to the screen bottom.
		// For example, a screen height of 1280 and a list top of 330 give ListH = 95.
		ListH = (aGame.ScreenTargetY - (menu_y + Assets.getY(80))) / 10;

		PickButton = new BNPButton(aGame, 35, " ", 10); // Pick board button.
		PickButton.setImage(Assets.pickList);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Initialize the league tracker.
	public void start(boolean doStart)
	{
		// Ends as one past the last decided game in schedule order. This is not a count: with
		// games 0 and 2 of five decided, k is 3.
		int k = 0;
		// gmo is the index in Assets.teams of the week's first game, and gms is the number of
		// games that week.
		int gmo = Assets.MySchedule.GetCurrentWeekOffset();
		int gms = Assets.MySchedule.GetCurrentWeekGames();
		// Opened from a league's page, maybe another league's: no row of the last one stays chosen.
		if (doStart) selectedUser = -1;
		// Default projections to the user's picks and scroll to the first undecided game.
		for (int i = 0; i < gms; i++)
		{
			if (Assets.teams.get(gmo + i).projectedWinner <= 0) // Game hasn't been projected.
			{
				// Only unset projections are seeded, so projections made here survive reopening,
				// unless a tile tap cleared them back to 0.
				Assets.teams.get(gmo + i).projectedWinner = Assets.teams.get(gmo + i).userPick;
			}
			if (Assets.teams.get(gmo + i).winner > 0)
				k = i + 1;
		}
		// If every game is decided, k would be gms, so it is moved back to the last game. With no
		// games it becomes -1, and the negative cursor is clamped to 0 on the next
		// updateListSelector.
		if (k >= gms)
			k = gms - 1;
		// Scrolls so game k sits at the top of the game list; updateListSelector later clamps this
		// to maxGameCursor.
		gamelistCursor = gameListH * k;
		// The flag is set before the tutorial starts, and only a fresh start (doStart) can show
		// it, so it appears once.
		if (!Assets.tutorialFlags[Assets.LEAGUE_TRACKER] && doStart) {
			Assets.tutorialFlags[Assets.LEAGUE_TRACKER] = true;
			Assets.MyTutorial.start(Assets.LEAGUE_TRACKER, "This feature allows you to project rankings by simulating the outcome of active games.", new int[] {260, -5});
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Process input for the league tracker.
	@Override
	public void
	update()
	{
		// These references are refreshed every frame, so a rescore or league switch done by
		// LeagueList shows at once.
		Leagues = Assets.MainProc.LeagueList.Leagues;
		LeagueUsersList = Assets.MainProc.LeagueList.LeagueUsersList;
		CurrentLeague = Assets.MainProc.LeagueList.selectedLeague;
		LeagueWeek = Assets.MainProc.LeagueList.LeagueWeek;
		if (updateLeagueScoring)
		{
			// MyRank is found again in the new order, so the near me jump below uses the rank after
			// this rescore.
			Assets.MainProc.LeagueList.RefreshLeagueScores(); // A simulation pick was made, update all user projections.
			// Cleared before the rank search, so a single tap causes a single RefreshLeagueScores
			// call.
			updateLeagueScoring = false;
			if (nearMeMode) setNearMe = true;
			// usersIndex of -1 marks the player's own entry, so its sorted position is the
			// player's rank.
			for (int i = 0; i < Leagues.get(CurrentLeague).userProjectedSort.length; i++)
				if (Leagues.get(CurrentLeague).usersIndex[Leagues.get(CurrentLeague).userProjectedSort[i]] == -1) MyRank = i;
		}
		if (setNearMe)
		{
			// Largest scroll offset: total row height minus nine rows. With 25 users and ListH 90,
			// this is 2250 - 810 = 1440. With nine or fewer users it is 0 or below, and the clamps
			// leave the target at 0.
			int maxCursor = (Leagues.get(CurrentLeague).userProjectedSort.length * ListH) - (ListH * 9);

			nearMeMode = true;
			setNearMe = false;
			NearMe = true;
			// Puts the player five rows below the top. For example, MyRank 12 with ListH 90 gives
			// a target of 630, so rank 8 (index 7) is the first row shown.
			listCursorTarget = (MyRank - 5) * ListH;
			listCursorSpeed = 0.f;
			if (listCursorTarget >= maxCursor) listCursorTarget = maxCursor;
			// This clamp runs after the maxCursor clamp, so a negative maxCursor still ends at 0.
			if (listCursorTarget <= 0) listCursorTarget = 0;
		}
		
		// Scrolling and taps take effect inside the call; its result is not used here.
		if (updateListSelector())
		{
		}
		
		// Check for back button.
		if (BackButton.process())
		{
			// Requests sub-state 1 from the game when the back button fires.
			aGame.nextSubState = 1;
		}

		// The week selector belongs to LeagueList and takes its own input here.
		if (Assets.MainProc.LeagueList.updateProcessWeekSelector())
		{
		}
		
	    if (PickButton.process())
	    {
	    	// Opens the pick board in its return mode.
	    	Assets.MainProc.PickBoard.startWithReturn();
	    }
		
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Render the league tracker.
	@Override
	public void
	render()
	{
        // Two row colors, chosen by the parity of the row index.
        int[] lColors = {Assets.getColor(180, 10, 10, 30), Assets.getColor(180, 60, 60, 80)};

		Assets.MainProc.LeagueList.renderBackdrop(CurrentLeague);
		
		// Render the canvas background.
		g.drawShadedRoundRect(0, Assets.getY(80), aGame.ScreenTargetX, Assets.getY(120), 0, 0, Assets.colorLtGreyTransLight, "", Assets.colorLtGreyTransLight);
		String msg = "PROJECTED RANKINGS";
		g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(116), 
				Assets.colorOffWhite, Assets.getF(32), "CENTER", Assets.colorBlack, Assets.getX(1));

		int px, py, spy, kpw, nw, kw;
        px = Assets.getX(384);
        py = Assets.getY(70);
        msg = Leagues.get(CurrentLeague).name;
		g.drawOutlinedText(msg, px, py, Assets.colorWhite, Assets.getF(76), 
				"CENTER", Assets.colorBlack, Assets.getX(3));

		// Top of both lists. updateListSelector uses the same expression for its touch regions.
		spy = menu_y + Assets.getY(80);
		int colorOffWhite = Assets.colorOffWhite;

		// Render the top ten header.
		px = 0;
		// Headers sit 40 scaled pixels above the list top.
		py = spy - Assets.getY(40);
		msg = "Top Ten";
		int textColor = Assets.colorOffWhite;
		if (TopTen) textColor = Assets.colorOrange;
		// The value returned by drawOutlinedText is used as the drawn text width, for the layout
		// and the tap box.
		nw = g.drawOutlinedText(msg, px + TOPTENX, py + HeaderFontH, textColor, 
				HeaderFontH, "LEFT", Assets.colorBlack, Assets.getX(1));
		// Keep the header bounds for tap detection.
		TOPTENY = py;
		TOPTENW = nw;
		TOPTENH = HeaderFontH;
		textColor = Assets.colorOffWhite;
		msg = "/";
		// nw adds up the header, a 6-pixel gap and the slash, so Near Me starts after the slash.
		nw += Assets.getX(6);
		nw += g.drawOutlinedText(msg, TOPTENX + px + nw, py + HeaderFontH, textColor, 
				HeaderFontH, "LEFT", Assets.colorBlack, Assets.getX(1));

		// Render the near me header.
		msg = "Near Me";
		textColor = Assets.colorOffWhite;
		// Either branch gives orange, so Near Me is highlighted whenever NearMe is set.
		if (NearMe && !TopTen) textColor = Assets.colorOrange;
		else if (NearMe) textColor = Assets.colorOrange;
		kw = g.drawOutlinedText(msg, TOPTENX + px + nw, py + HeaderFontH, textColor, 
				HeaderFontH, "LEFT", Assets.colorBlack, Assets.getX(1));
		// Keep the header bounds for tap detection.
		NEARMEX = TOPTENX + nw;
		NEARMEW = kw;
		NEARMEH = HeaderFontH;
		
		textColor = Assets.colorOffWhite;
		// A selected user gets a matchup header: their nick in gold above, the player's in orange
		// below, and a half-size VS between.
		if (selectedUser >= 0)
		{
			msg = "Projection & Matchup";
			g.drawOutlinedText(msg, Assets.getX(576), py - HeaderFontH, textColor,
				HeaderFontH, "CENTER", Assets.colorBlack, Assets.getX(1));
			// selectedUser is a league slot; usersIndex maps it to LeagueUsersList. Selection
			// rejects negative mappings, so get receives a real index.
			int idx = Leagues.get(CurrentLeague).usersIndex[selectedUser];
			msg = LeagueUsersList.get(idx).UserNick;
			g.drawOutlinedText(msg, Assets.getX(576), py, Assets.colorGold,
					HeaderFontH, "CENTER", Assets.colorBlack, Assets.getX(1));
			msg = Assets.MyUser.UserNick;
			g.drawOutlinedText(msg, Assets.getX(576), py + HeaderFontH, Assets.colorOrange,
					HeaderFontH, "CENTER", Assets.colorBlack, Assets.getX(1));
			msg = "VS";
			g.drawOutlinedText(msg, Assets.getX(576), py + HeaderFontH / 2, Assets.colorOffWhite,
					HeaderFontH / 2, "CENTER", Assets.colorBlack, Assets.getX(1));
		}
		else
		{
			msg = "Projection";
			g.drawOutlinedText(msg, Assets.getX(576), py + HeaderFontH, textColor,
				HeaderFontH, "CENTER", Assets.colorBlack, Assets.getX(1));
		}
		
		// Once no scroll animation is running, both highlights reset here, and the row loop below
		// turns them back on only if row 0 or the player's row is drawn.
		if (listCursorTarget < 0)
		{
			TopTen = false;
			NearMe = false;
		}
		
		// Selector count restarts, so only this frame's drawn rows stay hit-testable.
		ShownUsers = 0;
		px = 0;
		py = spy - listCursor;
		// Clips drawing to the list area below the headers.
		g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, false);
        for (int i = 0; i < Leagues.get(CurrentLeague).userProjectedSort.length; i++)
        {
        	// lui is the league slot ranked i; ui indexes LeagueUsersList, with -1 for the player.
        	int lui = Leagues.get(CurrentLeague).userProjectedSort[i];
        	int ui = Leagues.get(CurrentLeague).usersIndex[lui];
        	if (ui == -1)
        		MyRank = i; // Found my list position.
        	// A row counts as drawn if its bottom is at or below the list top and its top is at or
        	// above the screen bottom; only those rows get selectors.
        	if (ListH + py >= spy && py <= aGame.ScreenTargetY)
        	{
				// Keep the user selector coordinates and index for later selection.
				UserSelectors[ShownUsers].left = 0;
				UserSelectors[ShownUsers].top = py;
				UserSelectors[ShownUsers].right = NAMEX + px;
				UserSelectors[ShownUsers].bottom = ListH + py;
				UserSelectors[ShownUsers].index = lui;

        		BNPGameUser TempUser;
        		if (ui == -1)
        		{
        			TempUser = Assets.MyUser;
        		}
        		else
        		{
        			TempUser = LeagueUsersList.get(ui);
        		}
				if (i == 0) TopTen = true;
        		if (ui == -1) NearMe = true;
        		
                // i & 1 alternates the two colors, so adjacent ranks stay distinguishable.
                int color = lColors[i & 1];
    			g.drawShadedRoundRect(px, py, px + ListW, py + ListH, 0, 0, Assets.colorGrey, "STROKE", Assets.colorGreyShade);
        		g.drawShadedRoundRect(px, py, px + ListW, py + ListH, 0, 0, color, "", color);
        		if (lui == selectedUser)
        		{
        			g.drawShadedRoundRect(px, py, px + ListW, ListH + py - 1, 0, 0, Assets.colorGold, "STROKE", Assets.colorWhite); // Add a selector band.
        		}
        		
				// The photo width it returns also sizes the rank band drawn below.
				kpw = Assets.MainProc.LeagueList.renderUserPhoto(ui, px + PHOTOX, py, ListH);
				
        		textColor = Assets.colorWhiteTrans;
	        	if (ui == -1)
	        	{
	        		textColor = Assets.colorOrangeTrans;
	        	}
	        	// Shown ranks are one-based.
	        	msg = "" + (i + 1);
				g.drawShadedRoundRect(px, ListH + py - Assets.getY(30), px + kpw, 
						ListH + py - 1, 0, 0, Assets.colorGreyTrans, "", Assets.colorGreyTrans);
				g.drawText(msg, px + RANKX, ListH + py - Assets.getY(4),
					textColor, RankFontH, "CENTER");

				textColor = Assets.colorWhite;
	        	if (ui == -1)
	        	{
	        		textColor = Assets.colorOrange;
	        	}
        		msg = TempUser.UserNick;
				
				// A narrower clip keeps long nicknames out of the score column; the next call
				// restores the full list clip.
				g.setClipRect(0, spy, SCOREX - Assets.getX(10), aGame.ScreenTargetY, true);
				g.drawOutlinedText(msg, px + NAMEX, py + ListFontH, textColor, 
						ListFontH, "LEFT", Assets.colorBlack, Assets.getX(1));
				g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, true);
        		msg = "" + Leagues.get(CurrentLeague).userProjectedScores[lui];
				g.drawText(msg, px + SCOREX, py + ListFontH * 2,
					textColor, ScoreFontH, "LEFT");

				ShownUsers++;
        	}
			// py advances for every row, drawn or not, so a row's position depends only on its
			// rank.
			py += ListH;
		}
        // Fills the space under the last row when the list ends above the screen bottom.
        if (py < aGame.ScreenTargetY)
        {
			g.drawShadedRoundRect(px, py, px + ListW, aGame.ScreenTargetY, 0, 0, Assets.colorGreyTransLight, "", Assets.colorGreyTrans);
        }
        
        py = spy - gamelistCursor;
        int gmoffset = Assets.MySchedule.GetCurrentWeekOffset();
        int gms = Assets.MySchedule.GetCurrentWeekGames();
        g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, true);
        ShownGames = 0;
		g.drawShadedRoundRect(GAMESX1, spy, GAMESX1 + 2, py + Assets.getX(1024), 0, 0, Assets.colorGrey, "STROKE", Assets.colorGrey); // Divider between the user and game lists.
        for (int gm = 0; gm < gms; gm++) {
        	// Only rows far above the list are skipped. Rows below the screen are still drawn
        	// under the clip and still get selectors.
        	if (py >= -Assets.getY(gameListH))
        	{
                int color = lColors[gm & 1];
    			g.drawShadedRoundRect(GAMESX1, py, GAMESX1 + ListW, py + gameListH, 0, 0, Assets.colorGrey, "STROKE", Assets.colorGreyShade);
        		g.drawShadedRoundRect(GAMESX1, py, GAMESX1 + ListW, py + gameListH, 0, 0, color, "", color);
        		
        		// As used below, renderInfo holds tile width [0], tile height [1], left tile x and
        		// y [2] and [3], and right tile x and y [4] and [5].
        		int[] renderInfo = Assets.MainProc.QuickPick.DrawGamePickTiles(GAMESX, py, gm + gmoffset, 0.3, false);
        		// Current user pick.
				int upick = Assets.MyUser.GetGamePick(Assets.teams.get(gm+gmoffset).GameId);
        		int uscore = Assets.MyUser.GetGameStraightPickScore(Assets.teams.get(gm+gmoffset).GameId);
        		if (Assets.teams.get(gm+gmoffset).winner > 0 && 
        				(upick != Assets.teams.get(gm+gmoffset).winner))
        		{
        			// A decided game picked wrongly scores 0.
        			uscore = 0; // Zero the score if it's been picked incorrectly.
        		}
	
        		int gpx, gpy;
        		// The player's score goes a ninth of a tile width in from the left edge of the
        		// picked tile. A pick of 1 means the left tile, any other positive pick the right.
        		// For example, x 400 and width 180 give 420.
        		if (upick > 0)
        		{
        			if (upick == 1) {
        				gpx = renderInfo[2] + renderInfo[0] / 9;
        			} else {
        				gpx = renderInfo[4] + renderInfo[0] / 9;
        			}
        			gpy = renderInfo[3] + renderInfo[1] - CompareFontH;
        			msg = "" + uscore;
	            	g.drawTextCentered(msg,
	    	        		gpx, gpy, 
	    	        		Assets.colorOrange, CompareFontH, Assets.colorGrey);
        		}

        		// User selected, so show opponent score.
        		if (selectedUser >= 0 && 
        				(Assets.teams.get(gm+gmoffset).gameStarted || Assets.teams.get(gm+gmoffset).winner > 0)) {
        			int idx = Leagues.get(CurrentLeague).usersIndex[selectedUser];
        			int tpick = LeagueUsersList.get(idx).GetGamePick(Assets.teams.get(gm+gmoffset).GameId);
            		int tscore = LeagueUsersList.get(idx).GetGameStraightPickScore(Assets.teams.get(gm+gmoffset).GameId);
            		if (Assets.teams.get(gm+gmoffset).winner > 0 && 
            				(tpick != Assets.teams.get(gm+gmoffset).winner))
            		{
            			tscore = 0; // Zero the score if it's been picked incorrectly.
            		}

            		if (tpick > 0)
	        		{
    	    			if (tpick == 1) {
    	    				// Mirrors the player's spot: a ninth in from the tile's right edge,
    	    				// 400 + 180 - 20 = 560.
    	    				gpx = renderInfo[2] + renderInfo[0] - renderInfo[0] / 9;
    	    			} else {
    	    				gpx = renderInfo[4] + renderInfo[0] - renderInfo[0] / 9;
    	    			}
    	    			gpy = renderInfo[3] + renderInfo[1] - CompareFontH;
        				msg = "" + tscore;
		            	g.drawTextCentered(msg,
		    	        		gpx, gpy, 
		    	        		Assets.colorGold, CompareFontH, Assets.colorGrey);
	        		}
        		}
        		
				// Two selectors per game, side 1 for the left tile and side 2 for the right,
				// matching the values projectedWinner takes.
				GameSelectors[ShownGames].left = renderInfo[2]; // Left tile x.
				GameSelectors[ShownGames].top = renderInfo[3]; // Left tile y.
				GameSelectors[ShownGames].right = renderInfo[2] + renderInfo[0];
				GameSelectors[ShownGames].bottom = renderInfo[3] + renderInfo[1];
				GameSelectors[ShownGames].index = gm + gmoffset;
				GameSelectors[ShownGames].side = 1;

				ShownGames++;
				GameSelectors[ShownGames].left = renderInfo[4]; // Right tile x.
				GameSelectors[ShownGames].top = renderInfo[5]; // Right tile y.
				GameSelectors[ShownGames].right = renderInfo[4] + renderInfo[0];
				GameSelectors[ShownGames].bottom = renderInfo[5] + renderInfo[1];
				GameSelectors[ShownGames].index = gm + gmoffset;
				GameSelectors[ShownGames].side = 2;
				
				ShownGames++;
        	}
        	py += gameListH;
        }
        
		g.setClipRect(0, 0, 0, 0, false);

        BackButton.render(Assets.getX(45), Assets.getY(45));

		Assets.MainProc.LeagueList.renderWeekSelector(Assets.getY(120), true, false);

        PickButton.render(Assets.getX(704), Assets.getY(45));
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// User and game list selectors.
	public boolean updateListSelector()
	{
		boolean useIt = false;

                // The same scroll limits as update: the user list keeps nine rows of slack, and
                // the game list keeps six.
                int maxCursor = (Leagues.get(CurrentLeague).userProjectedSort.length * ListH) - (ListH * 9); 
                int maxGameCursor = (Assets.MySchedule.GetCurrentWeekGames() * gameListH) - (gameListH * 6); 

				// Move the user list toward its target, or let it coast.
				float speed;
                if (listCursorTarget >= 0)
                {
					// The step is a quarter of the remaining distance plus 1 toward the target, so
					// it always makes progress. From 0 toward 100, the cursor goes to 26, then to
					// 45, since 26 + 19.5 is truncated into the int.
					speed = ((float)listCursorTarget - listCursor) / 4.0f;
			        if (listCursorTarget < listCursor) // Set new speed.
			        {
		                listCursor += speed - 1;
		                // Snaps to the target on overshoot and clears it, which hands control back
		                // to coasting and lets render reset the header highlights.
		                if (listCursor <= listCursorTarget)
		                {
		                	listCursor = listCursorTarget;
		                	listCursorTarget = -1;
		                }
			        }
			        else if (listCursorTarget >= listCursor)
			        {
	                    listCursor += 1 + speed;
	                    if (listCursor >= listCursorTarget)
	                    {
		                	listCursor = listCursorTarget;
		                	listCursorTarget = -1;
	                    }
			        }
                }
                else
                {
					listCursor += listCursorSpeed;
					// Decays the velocity: 100, 65, 42.25 and so on, so a fling fades out.
					listCursorSpeed *= 0.65;
                }
                // Nine or fewer rows pin the list at 0; otherwise the cursor is clamped to the
                // range 0 to maxCursor, and speed stops at either edge.
                if (maxCursor <= 0)
                {
                	listCursor = 0;
                	listCursorSpeed = 0;
                }
                else if (listCursor >= maxCursor)
                {
                	listCursor = maxCursor;
                	listCursorSpeed = 0;
                }
                else if (listCursor < 0)
                {
                	listCursor = 0;
                	listCursorSpeed = 0;
                }

					// The game list has no target mode, so it only coasts and clamps in the same
					// way.
					gamelistCursor += gamelistCursorSpeed;
					gamelistCursorSpeed *= 0.65;
                if (maxGameCursor <= 0)
                {
                	gamelistCursor = 0;
                	gamelistCursorSpeed = 0;
                }
                else if (gamelistCursor >= maxGameCursor)
                {
                	gamelistCursor = maxGameCursor;
                	gamelistCursorSpeed = 0;
                }
                else if (gamelistCursor < 0)
                {
                	gamelistCursor = 0;
                	gamelistCursorSpeed = 0;
                }
	        
	        // Touch event types: 0 = down, 1 = up, 2 = dragged.
	        List<Input.TouchEvent> touchEvents = aGame.touchEvents;
	        int len = touchEvents.size();
	        for(int i = 0; i < len; i++) {
	        	Input.TouchEvent event = touchEvents.get(i);
				
				// The user region spans x 0 to ListW and the game region x ListW to getX(768),
				// both starting at the list top.
				boolean inUsers = bounds.inBounds(event, 0, menu_y + Assets.getY(80), 
						ListW, Assets.getY(1024));
				boolean inGames = bounds.inBounds(event, ListW, menu_y + Assets.getY(80), 
						Assets.getX(768), Assets.getY(1024));
	        	// Events outside both lists, with no drag held, go to the header handling at the
	        	// end.
	        	if (inUsers || inGames || listCursorFinger || gamelistCursorFinger)
				{
					// Events go to the game list while they are inside it or while a game drag is
					// held, and to the user list otherwise or while a user drag is held.
					if ((!inGames || listCursorFinger) && !gamelistCursorFinger)
					{
						if (!(inUsers || listCursorFinger))
						{
							listCursorSliding = false;
							listCursorFinger = false;
							gamelistCursorSliding = false;
							gamelistCursorFinger = false;
						}
						else
						{
							
							// A press starts tracking; listCursorStartY holds the reference y for
							// drag distances.
							if (event.type == 0 && !listCursorFinger)
							{
								listCursorFinger = true;
								listCursorStartY = event.y;
							}
							// A release always ends the drag, and it counts as a tap only if no
							// slide began.
							if (event.type == 1 && listCursorFinger)
							{
								if (!listCursorSliding)
								{
									for (int l = 0; l < ShownUsers; l++)
					                {
										if (bounds.inBounds(event, UserSelectors[l].left, UserSelectors[l].top, UserSelectors[l].right, UserSelectors[l].bottom))
					                    {
											// Tapping the selected row clears the selection;
											// tapping another row selects it.
											if (UserSelectors[l].index == selectedUser) selectedUser = -1;
						                  	else selectedUser = UserSelectors[l].index;
											
						                  	// The player's own slot cannot be selected, so that
						                  	// tap ends with no selection and plays the deselect
						                  	// sound.
						                  	if (selectedUser >= 0 && (Leagues.get(CurrentLeague).usersIndex[selectedUser] < 0)) selectedUser = -1;
						                  	// Stops both loops and empties the shared touch list,
						                  	// so no later event in this frame acts on this tap.
						                  	i = len;
						                  	aGame.touchEvents.clear(); 
						                  	l = ShownUsers;
											if (selectedUser == -1) {
												Assets.DeselectAudio.play(1);
				                  			} else {
				                  				Assets.SelectAudio.play(1);
				                  			}

					                    }
					                }
								}
								listCursorFinger = false;
								listCursorSliding = false;
							}
							if (event.type == 2 && listCursorFinger)
							{
								// Start minus current y, so dragging upward gives a positive value
								// and scrolls toward later ranks.
								int dx = listCursorStartY - event.y;
			                    if (!listCursorSliding)
			                    {
			                    	int d = Assets.getY(15);
			                        if (dx <= -d || dx >= d)
			                        {
			                            listCursorSliding = true;
			                            // Resets the reference at the threshold, so sliding starts
			                            // from here without a jump of 15 pixels.
			                            listCursorStartY = event.y;
			                        }
			                    }
			                    else
			                    {
			                    	if (dx != 0)
			                    	{
										// Velocity is twice the movement per event, capped at plus
										// or minus getX(140). It replaces the coasting speed only
										// if the uncapped magnitude is larger: with speed 40, dx
										// 30 sets 60, but dx 10 (20) leaves 40 to decay.
										float sp = dx * 2;
			                            float lp = listCursorSpeed;
										float dp = sp;
										if (dp < 0) dp = -dp;
										if (lp < 0) lp = -lp;
		                            	if (sp > Assets.getX(140)) sp = Assets.getX(140); 
		                            	if (sp < -Assets.getX(140)) sp = -Assets.getX(140); 
	                            		if (dp > lp) listCursorSpeed = sp;
			                        }
			                        // The reference moves on every slide event, so dx is the
			                        // movement since the previous event.
			                        listCursorStartY = event.y;
			                    }
			                }
							useIt = true;
						}
					}
					else
					{
						if (event.type == 0 && !gamelistCursorFinger)
						{
							gamelistCursorFinger = true;
							gamelistCursorStartY = event.y;
						}
						if (event.type == 1 && gamelistCursorFinger)
						{
							if (!gamelistCursorSliding)
							{
								for (int l = 0; l < ShownGames; l++)
				                {
									if (bounds.inBounds(event, GameSelectors[l].left, GameSelectors[l].top, GameSelectors[l].right, GameSelectors[l].bottom))
				                    {
										// Only games that have started but have no winner can be
										// projected. Tapping the projected side clears it to 0;
										// tapping the other side switches to it.
										if (Assets.teams.get(GameSelectors[l].index).winner <= 0 &&
												Assets.teams.get(GameSelectors[l].index).gameStarted)
										{
											int pPick = Assets.teams.get(GameSelectors[l].index).projectedWinner;
											if (pPick != GameSelectors[l].side)
						                  	{
												Assets.teams.get(GameSelectors[l].index).projectedWinner = GameSelectors[l].side;
												Assets.SelectAudio.play(1);
						                  	}
						                  	else
						                  	{
												Assets.teams.get(GameSelectors[l].index).projectedWinner = 0;
												Assets.DeselectAudio.play(1);
						                  	}
											// The rescore is deferred to the next update, which
											// also recomputes MyRank and, in near me mode, scrolls
											// again.
											updateLeagueScoring = true;
										}
				                    }
				                }
							}
							gamelistCursorFinger = false;
							gamelistCursorSliding = false;
						}
						if (event.type == 2 && gamelistCursorFinger)
						{
							int dx = gamelistCursorStartY - event.y;
		                    if (!gamelistCursorSliding)
		                    {
		                    	int d = Assets.getY(15);
		                        if (dx <= -d || dx >= d)
		                        {
		                            gamelistCursorSliding = true;
		                            gamelistCursorStartY = event.y;
		                        }
		                    }
		                    else
		                    {
		                    	if (dx != 0)
		                    	{
									float sp = dx * 2;
		                            float lp = gamelistCursorSpeed;
									float dp = sp;
									if (dp < 0) dp = -dp;
									if (lp < 0) lp = -lp;
                            		if (sp > Assets.getX(140)) sp = Assets.getX(140); 
                            		if (sp < -Assets.getX(140)) sp = -Assets.getX(140); 
                            		if (dp > lp) gamelistCursorSpeed = sp;
		                        }
		                        gamelistCursorStartY = event.y;
		                    }
		                }
						useIt = true;
					}
				}
				else
				{
					// Header taps switch between the top ten and near me views.
					if (event.type == 0)
					{
						// The box spans TOPTENH above and below TOPTENY, which render keeps up to
						// date.
						if (!TopTen && bounds.inBounds(event, TOPTENX, TOPTENY - TOPTENH, TOPTENX + TOPTENW, TOPTENY + TOPTENH))
						{
							TopTen = true;
							nearMeMode = false;
							// Target 0 eases the list back to the first rank.
							listCursorTarget = 0;
							listCursorSpeed = 0.f;
							Assets.SelectAudio.play(1);
						}
						else if (!NearMe && bounds.inBounds(event, NEARMEX, TOPTENY - TOPTENH, NEARMEX + NEARMEW, TOPTENY + NEARMEH))
						{
							NearMe = true;
							nearMeMode = true;
							// The same jump as the setNearMe path in update, clamped with this
							// call's maxCursor.
							listCursorTarget = (MyRank - 5) * ListH;
							listCursorSpeed = 0.f;
							if (listCursorTarget >= maxCursor) listCursorTarget = maxCursor;
							if (listCursorTarget <= 0) listCursorTarget = 0;
							Assets.SelectAudio.play(1);
						}
					}
				}
	        }
	        
	        // True if any event was handled by a list; header taps leave it false.
	        return useIt;
	}
	
}
