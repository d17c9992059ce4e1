/*
 * Shows one league's player ranking, weekly or season, as a scrollable list with "TOP TEN" and
 * "NEAR ME" jump links, and opens a player's stats when a row is tapped. Each update() first
 * copies the league list, selected league, week and season flag from the shared
 * Assets.MainProc.LeagueList, then runs scrolling and touch handling in updateListSelector().
 * render() draws the rows and records the link hit boxes, the UserSelectors row rectangles and
 * MyRank. updateListSelector() tests touches against the values from the latest render() call, so
 * a tap is matched to the rows that were last drawn.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

public class BNPLeagueRankings extends BNPClass {
	
	/**
	 * Tap rectangle for one drawn row; index is the league-user position used for usersIndex and
	 * the score arrays, not the displayed rank. Its right edge is NAMEX, so only the rank and
	 * photo part of a row is tappable.
	 */
	private class UserSelector {
		int left;
		int top;
		int right;
		int bottom;
		int index;
	}
	
	/**
	 * Zero-based sort position of the own entry, found in render() where usersIndex gives -1; NEAR
	 * ME scrolls to it.
	 */
	int MyRank = 0;
	
	int TOPTENX 	= Assets.getX(10);
	/**
	 * Hit-box sizes and positions for the two header links, taken from text widths measured in
	 * render().
	 */
	int TOPTENW, TOPTENH, TOPTENY, NEARMEX, NEARMEW, NEARMEH;
	int NAMEX 	= Assets.getX(150);
	int PHOTOX 	= Assets.getX(80);
	int SCOREX 	= Assets.getX(480);
	
	int MSCOREX = Assets.getX(600);
	int PSCOREX = Assets.getX(620);
	
	
	
	/**
	 * Pixel scroll offset being eased toward after a link press; -1 means no jump is running and
	 * free flinging applies.
	 */
	int listCursorTarget = -1;
	int listCursor = 0;
	/**
	 * Fling velocity in pixels per update, set by drags and decayed in updateListSelector().
	 */
	float listCursorSpeed = 0;
	boolean listCursorFinger = false;
	boolean listCursorSliding = false;
	int listCursorStartY = 0;
	int ListW = Assets.getX(768);
	int ListH = Assets.getY(60);
	int ListFontH = Assets.getF(30);
	int ScoreFontH = Assets.getF(28);
	int HeaderFontH = Assets.getF(30);
	int RankFontH = Assets.getF(28);
	boolean showSeason = false;
	/**
	 * Each flag is true when its target row is on screen (or a jump is running); a link is only
	 * pressable while its flag is false.
	 */
	boolean TopTen = true;
	boolean NearMe = true;
	
	public UserSelector[] UserSelectors;
	
	
	int CurrentLeague = 0;
	int LeagueWeek = 0;
	public java.util.List<LeagueEntry> Leagues = new ArrayList<LeagueEntry>();
	public java.util.List<BNPGameUser> LeagueUsersList = new ArrayList<BNPGameUser>();
	public int ShownUsers = 0;
	
	public BNPButton BackButton;
	public BNPButton PickButton;
	int selectedUser = -1;
	public boolean BackToGame = false;

	public BNPLeagueRankings(AndroidGame game)
	{
		aGame = game;
		state = 0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		
		
		menu_x = Assets.getX(20);
		menu_y = Assets.getY(250);
		
		bounds = new CheckInBounds();
		
		// ListH below splits the list area into ten rows, so only a little over ten rows can
		// overlap the visible area at once, far fewer than these 100 slots.
		UserSelectors = new UserSelector[100];
		for (int i=0;i<100;i++) {
			UserSelectors[i]=new UserSelector();		
		}
		BackButton = new BNPButton(aGame, 40, "", 2);
	
		// Same list top as spy in render(); e.g. with ScreenTargetY 1024 and a list top of 330,
		// ListH is (1024-330)/10 = 69.
		ListH = (aGame.ScreenTargetY - (menu_y + Assets.getY(80))) / 10;
		
		PickButton = new BNPButton(aGame, 35, " ", 10);
		PickButton.setImage(Assets.pickList);
	}
	
	

	@Override
	public void update() {
		
		// Re-read every frame so a league or week change made elsewhere is shown on the next
		// frame.
		Leagues = Assets.MainProc.LeagueList.Leagues;
		LeagueUsersList = Assets.MainProc.LeagueList.LeagueUsersList;
		
		CurrentLeague = Assets.MainProc.LeagueList.selectedLeague;
		LeagueWeek = Assets.MainProc.LeagueList.LeagueWeek;
		showSeason = Assets.MainProc.LeagueList.WeekShowSeason;
		
		if (updateListSelector())  {
			
		}
		
		// With BackToGame set, Back leaves to bottom state 0 and sub-state 0 and clears the flag;
		// otherwise it goes to sub-state 1.
		if (BackButton.process()) {
			if (!BackToGame) aGame.nextSubState = 1;
			else {
				aGame.nextBottomState = 0;
				aGame.nextSubState = 0;
				BackToGame = false;
			}
		}
		// The week selector may change LeagueWeek or WeekShowSeason, which the copies above pick
		// up on the next update.
		if (Assets.MainProc.LeagueList.updateProcessWeekSelector()) {

		}
		
		if (PickButton.process()) {
			Assets.MainProc.PickBoard.startWithReturn();
		}

	}
	
	
	@Override
	public void render() {
		// Text used for ranks beyond the filtered top block, as ">N"; replaced by the own weekly
		// rank once the own row is drawn.
		int maxFiltered = Assets.FilteredTopUserCount;
		int[] lColors = new int[2];
		
		lColors[0] = Assets.getColor(180,10,10,30);
		lColors[1] = Assets.getColor(180,60,60,80);
		
		Assets.MainProc.LeagueList.renderBackdrop(CurrentLeague);
		
		
		g.drawShadedRoundRect(0,Assets.getY(80),aGame.ScreenTargetX,Assets.getY(120),0,0,Assets.colorLtGreyTransLight,"",Assets.colorLtGreyTransLight);
		
		String msg;
		if (!showSeason) msg = "WEEKLY GAME RANKINGS";
		else msg = "SEASON GAME RANKINGS";
		g.drawOutlinedText(msg ,Assets.getX(384),Assets.getY(116),Assets.colorOffWhite, Assets.getF(32),"CENTER",Assets.colorBlack,Assets.getX(1));
	
		
		g.drawOutlinedText(Leagues.get(CurrentLeague).name,Assets.getX(384), Assets.getY(70),Assets.colorWhite, Assets.getF(56),"CENTER",Assets.colorBlack,Assets.getX(3));
		  	
		int spy = menu_y+Assets.getY(80);
		int px,py,color;
		color=Assets.colorOffWhite;
		
		px = 0;
		py = spy-Assets.getY(50);
		
		msg = "TOP TEN";
		int textColor = Assets.colorOffWhite;
		if (TopTen) textColor = Assets.colorOrange;
		int xOffset = 	g.drawOutlinedText(msg, px+TOPTENX, py+HeaderFontH, textColor ,HeaderFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
		
		
		TOPTENY = py; TOPTENW = xOffset; TOPTENH = HeaderFontH;
		textColor = Assets.colorOffWhite;
		
		msg = "/";
		xOffset+=Assets.getX(6);

		xOffset += 	g.drawOutlinedText(msg, TOPTENX+px+xOffset, py+HeaderFontH, textColor ,HeaderFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
		
		msg = "NEAR ME";
		
		textColor = Assets.colorOffWhite;
		
		if (NearMe && !TopTen)textColor = Assets.colorOrange;
		else if (NearMe) textColor = Assets.colorOrange;

		int nearMeWidth = 	g.drawOutlinedText(msg, TOPTENX+px+xOffset, py+HeaderFontH, textColor ,HeaderFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
		
		NEARMEX = TOPTENX + xOffset; NEARMEW = nearMeWidth; NEARMEH = HeaderFontH;
		
		textColor = Assets.colorOffWhite;
		
		py = spy - Assets.getY(40);
		
		boolean useMScore = false;
		// A projected column is only shown for the current maximum week while games remain;
		// otherwise one score column sits further right at MSCOREX.
		if (LeagueWeek == Assets.MySchedule.maxCurrentWeek && Assets.MainProc.LeagueList.weeklyGamesLeftToPlay(LeagueWeek) > 0) {
			msg = "SCORE";
			g.drawOutlinedText(msg, px+SCOREX,py+HeaderFontH, textColor ,HeaderFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
			msg = "PROJ.";
			g.drawOutlinedText(msg, px+PSCOREX,py+HeaderFontH, textColor ,HeaderFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
		}
		else {
			useMScore = true;
			msg = "SCORE";
			g.drawOutlinedText(msg, px+MSCOREX,py+HeaderFontH, textColor ,HeaderFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
		}
		
		// With no jump running, both flags are cleared here and set again below only if the first
		// row or the own row is drawn.
		if (listCursorTarget < 0) {
			TopTen = false;
			NearMe = false;
		}
		
		int userIndex, leagueUserIndex;
		ShownUsers = 0;
		
		px = 0;
		py = spy - listCursor;

		// Clips to the list area so rows scrolled above spy do not cover the headers.
		g.setClipRect(0,spy,aGame.ScreenTargetX, aGame.ScreenTargetY, false);
		
		for (int i=0;i<Leagues.get(CurrentLeague).userSort.length;i++) {
			if (showSeason) leagueUserIndex = Leagues.get(CurrentLeague).userSort[i];
			else leagueUserIndex = Leagues.get(CurrentLeague).userWeekSort [i];
		
			// usersIndex maps a league-user position to LeagueUsersList; -1 stands for the own
			// user (Assets.MyUser).
			userIndex = Leagues.get(CurrentLeague).usersIndex[leagueUserIndex];
			if (userIndex == -1) MyRank = i;
			
			BNPGameUser TempUser;
			
			if (userIndex == -1) TempUser = Assets.MyUser;
			else	TempUser = LeagueUsersList.get(userIndex);	
				
			boolean isOwner = false;
			int featuredOwnerIndex = Assets.MainProc.LeagueList.isFeaturedOwner(CurrentLeague, TempUser.UserID);
			if (featuredOwnerIndex >= 0) isOwner = true;
			
			// In a filtered league only the top FilteredTopUserCount, the own entry and featured
			// owners get a row; skipped players do not advance py, so the rows stay packed.
			if (i < Assets.FilteredTopUserCount || userIndex == -1 || isOwner ||!Leagues.get(CurrentLeague).filteredLeague) {
				// py still advances for off-screen rows, which keeps every row at a fixed offset
				// from the scroll position.
				if (py+ListH >= spy && py <= aGame.ScreenTargetY) {
					UserSelectors[ShownUsers].left = 0;
					UserSelectors[ShownUsers].top = py;
					UserSelectors[ShownUsers].right = NAMEX + px;
					UserSelectors[ShownUsers].bottom = py + ListH;
					UserSelectors[ShownUsers].index = leagueUserIndex;

					if (i==0) TopTen = true; 

					if (userIndex == -1) NearMe = true;
					
					color = lColors[(i&1)];
					
					g.drawShadedRoundRect(px, py, px+ListW, py + ListH, 0,0, Assets.colorGrey,"STROKE", Assets.colorGreyShade);
					g.drawShadedRoundRect(px, py, px+ListW, py + ListH, 0,0, color,"", color);
					Assets.MainProc.LeagueList.renderUserPhoto(userIndex, PHOTOX + px, py, ListH);
					
	
					textColor = Assets.colorWhite;
					msg = (i+1) + ". ";
					// E.g. with FilteredTopUserCount 20, a featured owner at sort position 25
					// shows its own weekly rank, and other rows past 20 show ">" plus the current
					// maxFiltered.
					if (Leagues.get(CurrentLeague).filteredLeague && i >= Assets.FilteredTopUserCount) {
						msg = ">" + (maxFiltered);
						if (userIndex == -1) {
							// rows listed after the own entry show ">" with the own rank
							maxFiltered = Leagues.get(CurrentLeague).myWeeklyRank[LeagueWeek];
							msg = maxFiltered+".";
						}
						else if (isOwner) {
							msg = Leagues.get(CurrentLeague).OwnerWeeklyRank.get(featuredOwnerIndex)[LeagueWeek]+".";
						}
					}
					if (userIndex == -1) textColor = Assets.colorOrange;
					g.drawText(msg, px+ TOPTENX,py+ListFontH, textColor ,RankFontH,"LEFT");
					
					if (featuredOwnerIndex >=0) {
						Assets.drawAddImage(Assets.loadDot2, TOPTENX + px + Assets.getX(20), ListFontH + py + Assets.getY(20), "Center");
					}
					
					msg = TempUser.UserNick;
					
					// Narrower clip cuts long nicknames before the score column; the next line
					// restores the list clip.
					g.setClipRect(0,spy,SCOREX-Assets.getX(10),aGame.ScreenTargetY, true);
					
					g.drawOutlinedText(msg, px+ NAMEX,py+ListFontH, textColor ,ListFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
					g.setClipRect(0,spy,aGame.ScreenTargetX,aGame.ScreenTargetY, true);
					
					if (showSeason) msg = "" + Leagues.get(CurrentLeague).userScores[leagueUserIndex];
					else msg = "" + Leagues.get(CurrentLeague).userWeekScores[leagueUserIndex];
					if (useMScore) {
						g.drawText(msg, px+ MSCOREX,py+ListFontH, textColor ,ScoreFontH,"LEFT");
					}
					else {
						g.drawText(msg, px+ SCOREX,py+ListFontH, textColor ,ScoreFontH,"LEFT");
					}
					if (!useMScore) {
						if (showSeason) msg = ""+ (TempUser.TotalPotentialPoints);			
						else msg = "" + ((TempUser.PotentialPoints) + TempUser.GetActualTimeBonus(LeagueWeek));			
						g.drawText(msg, px+ PSCOREX,py+ListFontH, textColor ,ScoreFontH,"LEFT");
					}
					ShownUsers = ShownUsers + 1;
				}
				py = py + ListH;
			}
		}

		// Fills the remaining space below a short list down to the screen bottom.
		if (py < aGame.ScreenTargetY) {
			g.drawShadedRoundRect(px, py, px+ListW, aGame.ScreenTargetY, 0,0, Assets.colorGreyTransLight, "",Assets.colorGreyTrans);
		}
		
		g.setClipRect(0, 0, 0, 0, false);
		
		BackButton.render(Assets.getX(45), Assets.getY(45));
		
		if (Leagues.get(CurrentLeague).filteredLeague) {
			Assets.MainProc.LeagueList.renderWeekSelector(Assets.getY(120),true,true);
		}
		else Assets.MainProc.LeagueList.renderWeekSelector(Assets.getY(120),true,false);
		
		PickButton.render(Assets.getX(704), Assets.getY(45));
		
	}


	/**
	 * Advances the jump animation or fling, clamps the offset, then handles taps, drags and link
	 * presses; returns true if any event fell inside the list area.
	 */
	public boolean updateListSelector() {
		boolean useIt = false;		
		int mplayer = Leagues.get(CurrentLeague).userSort.length;
		if (Leagues.get(CurrentLeague).filteredLeague) mplayer = Assets.FilteredTopUserCount+5;
		// Scroll limit is the content height minus nine rows; e.g. 30 players at ListH 69 give
		// 69*21 = 1449. Filtered leagues use the top count plus 5 as the row count.
		int maxCursor = ((ListH*mplayer)-(ListH*9));
		
		if (listCursorTarget >= 0) {
			// Each step moves a quarter of the remaining distance plus one pixel; e.g. from 400
			// toward 0 the offset becomes 400-101 = 299, and once it passes the target it snaps
			// there and the target is cleared.
			float speed = ((float) listCursorTarget-listCursor) / 4.0f;
			
			if (listCursorTarget < listCursor) {
				listCursor = (int) (listCursor+(speed-1));
				if (listCursor <= listCursorTarget) {
					listCursor = listCursorTarget;
					listCursorTarget = -1;
				}
			}
			else if (listCursorTarget >= listCursor) {
				listCursor = (int) (listCursor+(1+speed));
				if (listCursor >= listCursorTarget) {
					listCursor = listCursorTarget;
					listCursorTarget = -1;
				}
			}				
		}
		else {
			listCursor = (int) (listCursor+listCursorSpeed);
			// Velocity loses 35% per update, and the int cast drops any fraction, so the list
			// stops once the speed is below one pixel.
			listCursorSpeed*=0.65;
		}
				
		if (maxCursor  <= 0) {
			listCursor = 0;
			listCursorSpeed = 0;
		}
		else {
			if (listCursor >= maxCursor) {
				listCursor = maxCursor;
				listCursorSpeed = 0;
			}
			else if (listCursor < 0) {
				listCursor = 0;
				listCursorSpeed= 0;
			}
		}
				
		List<Input.TouchEvent> touchEvents = aGame.touchEvents;
		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			boolean inUsers = bounds.inBounds(event, 0, menu_y+Assets.getY(80), Assets.getX(768), Assets.getY(1024));
			
			
			// event types: 0 = down, 1 = up, 2 = dragged
			if (!inUsers) {
				if (event.type == Input.TouchEvent.TOUCH_DOWN) {
					// Hit box spans one header height above and below TOPTENY, and only reacts
					// while Top Ten is not already shown.
					if (!TopTen && bounds.inBounds(event, TOPTENX, TOPTENY - TOPTENH, TOPTENX+TOPTENW,TOPTENY + TOPTENH)) {
						TopTen = true;
						
						listCursorTarget=0;
						listCursorSpeed = 0;
						Assets.SelectAudio.play(1);
					}
					else if (!NearMe && bounds.inBounds(event, NEARMEX, TOPTENY - TOPTENH, NEARMEX+NEARMEW,TOPTENY + NEARMEH)) {
						NearMe = true;
					
						// Aims to put the own row five rows below the list top; e.g. MyRank 20
						// with ListH 69 gives 1035, then clamped to 0..maxCursor.
						listCursorTarget = (MyRank-5)*ListH;
						listCursorSpeed = 0;
						
						if (listCursorTarget >= maxCursor) {
							listCursorTarget = maxCursor;
				
						}
						if (listCursorTarget <= 0 )	listCursorTarget=0;
						
						Assets.SelectAudio.play(1);
					}
				}
				// A finger lifted outside the list ends its press or slide there.
				else if (event.type == Input.TouchEvent.TOUCH_UP) {
					listCursorFinger = false;
					listCursorSliding = false;
				}
				
			}
			else if (inUsers) {
				// A press in the list is only a tap until the finger has moved past the drag
				// threshold.
				if(event.type == Input.TouchEvent.TOUCH_DOWN && !listCursorFinger) {
					listCursorFinger = true;
					listCursorStartY = event.y;
				}
				if(event.type == Input.TouchEvent.TOUCH_UP && listCursorFinger) {
					if (!listCursorSliding) {
						// Tests against the rectangles from the last render(), so only rows drawn
						// then can be chosen.
						for (int selector=0;selector<ShownUsers;selector++) {
							if (bounds.inBounds(event, UserSelectors[selector].left, UserSelectors[selector].top, UserSelectors[selector].right, UserSelectors[selector].bottom)) {
								selectedUser = UserSelectors[selector].index;
								
								// Setting i to len and clearing the event list stops the remaining
								// events in this batch after the stats screen is opened.
								i = len;
								aGame.touchEvents.clear();
								
								selector = ShownUsers;
								Assets.SelectAudio.play(1);
							
								// Maps the stored league-user position to a user again; a negative
								// entry opens the own user's stats.
								int idx = Leagues.get(CurrentLeague).usersIndex[selectedUser];
								if (idx < 0) {
									Assets.MainProc.UserStats.start(Assets.MyUser);
								}
								else {
									Assets.MainProc.UserStats.start(LeagueUsersList.get(idx));
								}
							}							
						}
					}
					
					
					listCursorFinger = false;
					listCursorSliding = false;
				}
				
				if(event.type == Input.TouchEvent.TOUCH_DRAGGED && listCursorFinger) {

					// Positive when the finger moves up, which increases the offset and scrolls
					// toward lower ranks.
					int dx = listCursorStartY -  event.y;
					
					if (!listCursorSliding) {
						int threshold = Assets.getY(15);	
						// Movement under Assets.getY(15) leaves the press a tap; beyond it the
						// press becomes a slide and the start point resets.
						if (dx <= -threshold || dx >= threshold) {
							listCursorSliding = true;
							listCursorStartY = event.y;
						}
					}
					else {
						if (dx != 0) {
							// Speed is twice the movement since the last drag event, capped at
							// ±getX(140), and it replaces the fling only if faster; e.g. dx 10
							// gives 20, which replaces 12 but not -30.
							float speed = dx*2;
							float currentSpeed = listCursorSpeed;
							
							float absSpeed = speed;
							if (absSpeed < 0) absSpeed = -absSpeed;
							
							if (currentSpeed < 0) currentSpeed = -currentSpeed;
							if (speed > Assets.getX(140)) speed = Assets.getX(140);
							if (speed < -(float) Assets.getX(140)) speed = -(float) Assets.getX(140);
	
							if (absSpeed > currentSpeed) listCursorSpeed = speed;
						}
					
						// Resetting the start point makes each later dx measure only the move
						// since the previous drag event.
						listCursorStartY = event.y;	
					}
					
				}
				useIt = true;

			}
			else {
				listCursorSliding = false;
				listCursorFinger = false;
			}
		}
		return useIt;
	}	
}
