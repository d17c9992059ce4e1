/*
 * Top-level game screen that runs every frame's update and drawing by choosing one sub-screen from
 * procState. On each update, procState is rebuilt from game.gameState (Stats 0, Picks 100,
 * PickBoard 200, Leagues 300). Requests queued on the game object (nextBottomState, nextSubState,
 * specialProcState) and the pick-board jump/return flags can change it. present then draws the
 * same state. Shared Assets services and the time bonus are updated every frame. Screen changes
 * are counted so that a promotion ad can be shown.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Screen;
import com.dalbevex.android.framework.impl.AndroidGame;

public class BNPMainProc extends Screen {
	/**
	 * Set by pause and cleared by resume; while true, both update and present return at once.
	 */
	boolean appIsPaused = false;

	AndroidGame aGame;
	Graphics g;

	CheckInBounds bounds;

	BNPGameMap GameMap;
	BNPQuickPick QuickPick;
	BNPPickBoard PickBoard;
	TopMenu TopMenu;
	BNPClass BottomMenu;
	BNPTimeBonus TimeBonus;
	BNPLeagueList LeagueList;
	BNPLeagueLanding LeagueLanding;
	BNPLeagueRankings LeagueRankings;
	BNPLeagueTracker LeagueTracker;
	BNPLeagueWinners LeagueWinners;
	BNPDuesTracker LeagueDues;
	BNPLeagueAddJoin LeagueAddJoin;
	BNPAddPlayers AddGamePlayers;
	BNPLeaguePrizes LeaguePrizes;
	BNPProfile Profile;
	BNPUserStats UserStats;
	BNPCommentList CommentsList;
	BNPUsersPickStats UserPickStats;
	BNPAllStarPickStats AllStarStats;

	/**
	 * Screen selector shared by update and present: 0-300 follow the bottom menu, 400-1000 come
	 * from game.specialProcState, -1 means the app version is disabled.
	 */
	int procState = 0;

	/**
	 * Runs the one-time startup block in update once more than ten frames have passed.
	 */
	boolean initAll = false;
	boolean jumpToPickState = false;
	boolean returnFromPickState = false;

	/**
	 * False only during the first update, so the initial game.gameState is used before the bottom
	 * menu starts driving it.
	 */
	boolean firstUpdate = false;

	boolean forceTimeLock = false;

	int updated = 0;

	public BNPMainProc(AndroidGame game) {
		super(game);
		aGame = game;
		g = game.getGraphics();
		bounds = new CheckInBounds();

		GameMap = new BNPGameMap(game);
		QuickPick = new BNPQuickPick(game);
		PickBoard = new BNPPickBoard(game);
		TopMenu = new TopMenu(game);
		BottomMenu = new BottomMenu(game);
		TimeBonus = new BNPTimeBonus(game);
		LeagueList = new BNPLeagueList(game);
		LeagueLanding = new BNPLeagueLanding(game);
		LeagueRankings = new BNPLeagueRankings(game);
		LeagueTracker = new BNPLeagueTracker(game);
		LeagueWinners = new BNPLeagueWinners(game);
		LeagueDues = new BNPDuesTracker(game);
		LeagueAddJoin = new BNPLeagueAddJoin(game);
		AddGamePlayers = new BNPAddPlayers(game);
		LeaguePrizes = new BNPLeaguePrizes(game);
		Profile = new BNPProfile(game);
		UserStats = new BNPUserStats(game);
		CommentsList = new BNPCommentList(game);
		UserPickStats = new BNPUsersPickStats(game);
		AllStarStats = new BNPAllStarPickStats(game);

		firstUpdate = false;
		initAll = true;
		updated = 0;

		// Registers this screen in Assets so that other code can reach it, for example to set the
		// jump or return flags.
		Assets.MainProc = this;
	}

	@Override
	public void update(float deltaTime) {

		if (appIsPaused)
			return;

		updated++;

		// Deferred startup: on the 11th update, lock the time bonus to this week's stored score if
		// it is positive, request server time and schedule, and refocus the map.
		if (initAll && updated > 10) {
			int tmeScore = Assets.MyUser
					.GetWeeklyTimeBonus(Assets.MySchedule
							.GetActualCurrentWeek());
			if (tmeScore > 0) {
				forceTimeLock = true;
				TimeBonus.lockTimeToScore(tmeScore);
			}
			Assets.MyTime.GetTimeFromServer();
			Assets.MySchedule.GetScheduleFromServer();
			initAll = false;
			GameMap.refocusWeek = true;
		}

		Assets.MyTime.update(deltaTime);
		Assets.MySchedule.update();
		Assets.MyImageLoader.Process();
		UserPickStats.update();
		AllStarStats.update();
		Assets.MyUser.update();
		LeagueList.updateRefresh();
		Assets.MyExperts.update();
		Assets.MyMessages.updateSystem();

		// Touch events are read once per frame and kept on the game object before any sub-screen
		// updates.
		aGame.touchEvents = aGame.getInput().getTouchEvents();

		aGame.getInput().getKeyEvents();

		Assets.MyTutorial.update();

		// Cleared every frame; only the user-stats screen sets it again, while its list cursor is
		// sliding.
		LeagueList.lockWeek = false;

		// The previous frame's state, used to detect a screen change.
		int lpState = procState;
		boolean newState = false;

		// A queued bottom-menu request overrides the menu state and resets the sub-state; -1 marks
		// the request as consumed, and an optional queued sub-state is applied and counted as a
		// transition.
		if (aGame.nextBottomState >= 0) {
			newState = true;
			BottomMenu.state = aGame.nextBottomState;
			aGame.subState = 0;
			aGame.nextBottomState = -1;

			if (aGame.nextSubState >= 0) {
				Assets.TransitionAddCounter++;
				aGame.subState = aGame.nextSubState;
				aGame.nextSubState = -1;
			}
		}

		// After the first frame the bottom menu decides gameState, and the top menu and the pick
		// and expert modes are mirrored from it.
		if (firstUpdate) {
			if (BottomMenu.state == 0) {
				game.gameState = "Stats";
			} else if (BottomMenu.state == 1) {
				game.gameState = "Picks";
			} else if (BottomMenu.state == 2) {
				game.gameState = "PickBoard";
			} else if (BottomMenu.state == 3) {
				game.gameState = "Leagues";
			}

			TopMenu.state = BottomMenu.state;

			PickBoard.PickMode = TopMenu.PickMode;

			QuickPick.ExpertMode = TopMenu.ExpertMode;
		}

		// A gameState with none of the four names leaves procState at 0, the stats map.
		procState = 0;

		if (game.gameState.equals("Stats")) {
			BottomMenu.state = 0;
			procState = 0;
		} else if (game.gameState.equals("Picks")) {
			BottomMenu.state = 1;
			procState = 100;
		} else if (game.gameState.equals("PickBoard")) {
			BottomMenu.state = 2;
			procState = 200;
		} else if (game.gameState.equals("Leagues")) {
			BottomMenu.state = 3;
			procState = 300;
		}

		// Without a menu request, a move between the four main states (for example lpState 0 to
		// procState 100) counts a transition and resets the sub-state. Leaving a special state
		// (400 or above) does not. Otherwise a queued sub-state is applied.
		if (!newState) {
			if (lpState < 400
					&& procState != lpState
					&& game.specialProcState <= 0) {
				Assets.TransitionAddCounter++;
				game.subState = 0;
				game.nextSubState = -1;
			} else if (game.nextSubState >= 0) {
				Assets.TransitionAddCounter++;
				game.subState = game.nextSubState;
				game.nextSubState = -1;
			}
		}

		if (game.specialProcState > 0)
			procState = game.specialProcState;

		// Forces the pick board and clears any special state for this frame.
		if (jumpToPickState) {
			game.gameState = "PickBoard";
			game.subState = 0;
			game.specialProcState = 0;
			BottomMenu.state = 2;
			procState = 200;
			game.nextSubState = -1;
			jumpToPickState = false;
		}

		// Restores the screen saved by the pick board but always uses procState 300, even if the
		// restored special state is positive; this runs after the jump, so it wins if both flags
		// are set.
		if (returnFromPickState) {
			game.specialProcState = PickBoard.returnSubProcState;
			game.gameState = PickBoard.returnState;
			game.subState = PickBoard.returnSubState;
			BottomMenu.state = PickBoard.bottomMenuReturn;
			LeagueList.state = PickBoard.returnLeagueState;
			procState = 300;
			game.nextSubState = -1;
			returnFromPickState = false;
		}

		// No update case matches -1, and present falls to its default, which shows the disabled
		// message.
		if (Assets.appVersionDisabled)
			procState = -1;
		
		// The counter resets only when an ad is actually served, so an ad is attempted again every
		// frame until one succeeds.
		if (Assets.TransitionAddCounter >= Assets.AdTransitionCount) {
			if (Assets.PromotionAdds.servAnAdd(1)) {
				Assets.TransitionAddCounter = 0;
			}
		}

		switch (procState) {
		case 0:
			// Entering the map from another state re-centres it on the week.
			if (lpState != 0) {
				GameMap.refocusWeek = true;
			}

			GameMap.update();
			BottomMenu.update();
			break;

		case 100:
			TopMenu.update();
			QuickPick.update();
			TimeBonus.menu_x = QuickPick.TimeBonusMenuX;
			TimeBonus.menu_y = QuickPick.TimeBonusMenuY;
			TimeBonus.menu_s = QuickPick.TimeBonusMenuS;
			BottomMenu.update();

			// Selecting games unlocks the time bonus, and selecting all of them locks it.
			// Otherwise a lock forced at startup is lifted once the current week has picks
			// available.
			if (QuickPick.gamesSelected)
				TimeBonus.unlockTime();
			else if (QuickPick.allGamesSelected)
				TimeBonus.lockTime();
			else if (forceTimeLock) {
				if (GameMap.checkForAvailablePicks(Assets.MySchedule
						.GetActualCurrentWeek()) > 0) {
					forceTimeLock = false;
					TimeBonus.unlockTime();
				}
			}
			break;

		case 200:
			TopMenu.update();
			PickBoard.update();
			BottomMenu.update();
			break;

		case 300:
			switch (game.subState) {
			case 0:
				BottomMenu.update();
				LeagueList.update();
				break;
			case 1:
				BottomMenu.update();
				LeagueLanding.update();
				break;
			case 2:
				BottomMenu.update();
				LeagueRankings.update();
				break;
			case 3:
				BottomMenu.update();
				LeagueWinners.update();
				break;
			case 4:
				BottomMenu.update();
				LeagueTracker.update();
				break;
			// League sub-states 5 and 6 are full-screen, with no bottom-menu update, matching
			// present.
			case 5:
				LeaguePrizes.update();
				break;
			case 6:
				LeagueDues.update();
				break;
			}
			break;

		case 400:
			LeagueAddJoin.update();
			break;

		case 500:
			AddGamePlayers.update();
			break;

		case 600:
			UserStats.update();
			if (UserStats.listCursorSliding)
				LeagueList.lockWeek = true;
			break;

		case 700:
			Profile.update();
			break;

		case 800:
			CommentsList.update();
			break;

		case 900:
			Assets.MyMessages.state = 0;
			Assets.MyMessages.update();
			break;

		case 1000:
			Assets.MyMessages.state = 1;
			Assets.MyMessages.update();
			break;
		}

		// The time bonus updates in every state, even when it is not drawn.
		TimeBonus.update();

		firstUpdate = true;
	}

	@Override
	public void present(float deltaTime) {

		if (appIsPaused)
			return;

		// Uses the procState chosen by the latest update; the default covers -1 and any unmatched
		// value.
		switch (procState) {
		case 0:
			GameMap.render();
			BottomMenu.render();
			break;
		case 100:
			renderAnimBackground();
			QuickPick.render();
			TimeBonus.render();
			TopMenu.render();
			BottomMenu.render();
			break;
		case 200:
			renderAnimBackground();
			TopMenu.render();
			PickBoard.render();
			BottomMenu.render();
			break;
		case 300:
			renderAnimBackground();

			switch (game.subState) {
			case 0:
				LeagueList.render();
				BottomMenu.render();
				break;
			case 1:
				LeagueLanding.render();
				BottomMenu.render();
				break;
			case 2:
				LeagueRankings.render();
				BottomMenu.render();
				break;
			case 3:
				LeagueWinners.render();
				BottomMenu.render();
				break;
			case 4:
				LeagueTracker.render();
				BottomMenu.render();
				break;
			case 5:
				LeaguePrizes.render();
				break;
			case 6:
				LeagueDues.render();
				break;
			}
			break;
		case 400:
			renderAnimBackground();
			LeagueAddJoin.render();
			break;

		case 500:
			renderAnimBackground();
			AddGamePlayers.render();
			break;

		case 600:
			renderAnimBackground();
			UserStats.render();
			break;

		case 700:
			renderAnimBackground();
			Profile.render();
			break;

		case 800:
			renderAnimBackground();
			CommentsList.render();
			break;

		case 900:
			renderAnimBackground();
			Assets.MyMessages.state = 0;
			Assets.MyMessages.render();
			break;

		case 1000:
			renderAnimBackground();
			Assets.MyMessages.state = 1;
			Assets.MyMessages.render();
			break;

		default:
			renderAnimBackground();
			if (Assets.appVersionDisabled) {
				g.drawOutlinedText("(THIS APP VERSION IS DISABLED)",
						Assets.getX(384), Assets.getY(630), Assets.colorWhite,
						Assets.getF(40), "CENTER", 0, 0);
			}
		}

		// The message banner and tutorial are drawn last, so they appear over every screen.
		Assets.MyMessages.renderNewMessagesBanner();

		Assets.MyTutorial.render();
	}

	/**
	 * Draws the backdrop at the origin, then the watermark over it.
	 */
	public void renderAnimBackground() {
		g.drawPixmap(Assets.gameBackdrop, 0, 0);
		game.renderWaterMark(Assets.titleWaterMark);
	}

	public void renderStaticBackground() {
	}

	@Override
	public void pause() {
		appIsPaused = true;
	}

	@Override
	public void resume() {
		appIsPaused = false;
	}

	@Override
	public void dispose() {

	}
}
