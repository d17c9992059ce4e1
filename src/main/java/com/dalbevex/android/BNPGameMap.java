/*
 * Draws and drives a vertically scrolling season map with one station per week, 21 in all, running
 * from week 1 near the bottom to the last week at the top. The constructor loads every image,
 * works out each week's screen position and scrolls to the current week. update runs once per
 * frame: it steps a first-run tutorial chain, recomputes the per-week percentages, and handles
 * buttons, taps and drag-to-scroll with inertia. render then paints tiles, chains, week stations,
 * the profile panel and the buttons from that shared state; update reads the photoRect that render
 * writes, and render reads the WeekPercs and WeekScorePercs that update fills.
 */
package com.dalbevex.android;

import android.graphics.Rect;

import com.dalbevex.android.framework.Graphics.PixmapFormat;
import com.dalbevex.android.framework.Input.TouchEvent;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;

public class BNPGameMap extends BNPClass {

	/**
	 * Fractional scroll position used while sliding; it is reloaded from mapY on each fresh
	 * TOUCH_DOWN and copied back into mapY after every inertia step.
	 */
	public float fmapY;
	/**
	 * Number of week stations; it bounds MapPoints, the pairs in points and the loops that fill
	 * WeekPercs and WeekScorePercs.
	 */
	int MAXWEEKS = 21;
	/**
	 * x,y pairs per week, x at the even index and y at the odd one, on a scale twice the one
	 * passed to Assets.getX/getY; the constructor overwrites every y before MapPoints is built, so
	 * only the x values here take effect.
	 */
	int[] points = {  739,9324,    836,8894,    1132,8483,    1105,8073,    724,7636,    370,7205,    441,6784,    806,6369,    1122,5948,    1165,5522,    1116,5107,
            708,4681,    359,4249,    247,3823,    392,3397,    713,2982,    1056,2561,    1220,2130,   1209,1693,
            887,1272,    768,841     };

	/**
	 * Indexed by the colour code render gives each week: 0 future, 1 current, 2 past; slot 3 is
	 * filled but no code in this class selects it.
	 */
	public int StarHeaderColor[] = new int[4];
	public int StarHeaderShadeColor[] = new int[4];

	/**
	 * Once a drag leaves the dead zone, sliding makes the next TOUCH_UP end a scroll instead of
	 * counting as a tap; fingerDown stops later TOUCH_DOWN events from restarting a drag already
	 * in progress.
	 */
	public boolean sliding =false;
	public boolean fingerDown = false;
	public int slideStartY = 0;
    /**
     * Pixels added to fmapY per frame; drags set it, each frame multiplies it by 0.75, and its
     * magnitude is capped at slideSpeedMax.
     */
    public float slideSpeed = 0;
	public float slideDelta = 0;
	public float slideSpeedMax = 0;

	public int CurrentWeek = 0;
	/**
	 * Scroll offset; every map element is drawn at its MapPoints y minus mapY, and the value is
	 * kept within 0..maxMapY.
	 */
	public int mapY=0;

	/**
	 * Tile 0 holds the top image and the last tile the bottom image; every tile in between shares
	 * one grass pixmap.
	 */
	public int MAXTILES=12;  //Tile Images for Map
	public int TILEHEIGHT=1024;

	public MapPoint[] MapPoints;
	
	/**
	 * Frames since the map was entered or re-entered; input and the tutorial chain wait while it
	 * is under 5, and taps that leave for another screen reset it to 0.
	 */
	public int updated = 0;

	/**
	 * Both arrays hold 13 images indexed 0..12 by a percentage scaled as p*12/100, so 100% picks
	 * slot 12.
	 */
	public Pixmap[] Stars = new Pixmap[13];
	public Pixmap[] rStars = new Pixmap[13];
	public Pixmap TopLogo;
	public Pixmap CenterLogo;
	public Pixmap BottomLogo;
	public Pixmap AddBanner;
	public Pixmap AddBannerBackground;

	public Pixmap[] MapTiles;

	/**
	 * Sized 32, but only the first MAXWEEKS entries are written; WeekPercs is correct/picked and
	 * WeekScorePercs is correct/games-in-week, both clamped to 0..100.
	 */
	public int[] WeekPercs = new int[32];
	public int[] WeekScorePercs = new int[32];
	
	/**
	 * Copied from MyUser on each update; when positive, render divides by it to size the star
	 * meter.
	 */
	public int TotalPickGames=0;
	
	public Pixmap StadiumImgeFuture;
	public Pixmap StadiumImge;
	public Pixmap StadiumImgePast;
	public Pixmap MarkerImge;
	public Pixmap MarkerImgeFuture;
	public Pixmap MarkerImgePast;
	public Pixmap ChainImge;
	public Pixmap ChatIcon;
	public Pixmap LeaguesIcon;
	public Pixmap AddJoinIcon;
	public Pixmap RankImage;
	
	public BNPGameMap(AndroidGame game) {
		aGame = game;
		state=0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();

		menu_x=Assets.getX(0);
		menu_y=Assets.getY(0);

		//Network Field Check
		int tzi = Assets.MyAppImages.GetImageIndex("TopZone");
		int czi = Assets.MyAppImages.GetImageIndex("CenterZone");
		int bzi = Assets.MyAppImages.GetImageIndex("BottomZone");
		Assets.dmsg("Check Network Field Assets! " + tzi+ "," +czi +","+bzi);

		// The zone logos from MyAppImages are used only when all three exist; otherwise all three
		// load from bundled files, so the two sets are never mixed.
		if (tzi>=0 && czi>=0 && bzi>=0) {
			Assets.dmsg("Use Network Field Assets!");
			TopLogo = Assets.MyAppImages.GetImage(tzi);
			CenterLogo = Assets.MyAppImages.GetImage(czi);
			BottomLogo = Assets.MyAppImages.GetImage(bzi);
		} else {
			TopLogo = g.newPixmap(Assets.gFolder + "GameMap/TopLogo_PF.png", PixmapFormat.ARGB8888);
			CenterLogo = g.newPixmap(Assets.gFolder + "GameMap/CenterLogo_PF.png", PixmapFormat.ARGB8888);
			BottomLogo = g.newPixmap(Assets.gFolder + "GameMap/BottomLogo_PF.png", PixmapFormat.ARGB8888);
		}

		// The banner and its background are optional and stay null when absent; render skips each
		// null one.
		int azi = Assets.MyAppImages.GetImageIndex("GameBanner");
		int azt = Assets.MyAppImages.GetImageIndex("GameBannerBack");
		AddBanner = null;
		AddBannerBackground = null;
		if (azi>=0) {
			AddBanner = Assets.MyAppImages.GetImage(azi);
		}
		if (azt>=0) {
			AddBannerBackground = Assets.MyAppImages.GetImage(azt);
		}
		
		int ti=0;
		MapTiles = new Pixmap[MAXTILES];
		MapTiles[ti] = g.newPixmap(Assets.gFolder +"GameMap/MapTop.jpg", PixmapFormat.ARGB8888); 
		// Slots 2..10 reuse the pixmap loaded for slot 1 rather than loading it again; the loop
		// exits with ti at MAXTILES-1 (11), where the bottom image goes.
		for (ti=1; ti<(MAXTILES-1); ti++) {
			if (ti==1) {
				MapTiles[ti] = g.newPixmap(Assets.gFolder +"GameMap/MapGrassTile.jpg", PixmapFormat.ARGB8888);
			} else {
				MapTiles[ti] = MapTiles[1];
			}
		}
		MapTiles[ti] = g.newPixmap(Assets.gFolder +"GameMap/MapBottom.jpg", PixmapFormat.ARGB8888);

		int i=0;
		int dy = 1024;
		// Week 0 gets (MAXTILES-1)*2048 = 22528 and each later week 1024 less, so week 20 gets
		// 2048; after the halving below that becomes 11264 down to 1024, one 512-unit step per
		// week.
		int py = (MAXTILES-1) * 2048;
		for (i=0; i<MAXWEEKS; i++) {
			int t=i*2;
			points[t+1] = py;
			py -= dy;
		}

		// Ribbon images follow the same 0..12 ordering as the star-meter images below.
		rStars[0] = g.newPixmap(Assets.gFolder +"Ribbon/0_0.png", PixmapFormat.ARGB8888);
		rStars[1] = g.newPixmap(Assets.gFolder +"Ribbon/0_1.png", PixmapFormat.ARGB8888);
		rStars[2] = g.newPixmap(Assets.gFolder +"Ribbon/1.png", PixmapFormat.ARGB8888);
		rStars[3] = g.newPixmap(Assets.gFolder +"Ribbon/1_1.png", PixmapFormat.ARGB8888);
		rStars[4] = g.newPixmap(Assets.gFolder +"Ribbon/2.png", PixmapFormat.ARGB8888);
		rStars[5] = g.newPixmap(Assets.gFolder +"Ribbon/2_1.png", PixmapFormat.ARGB8888);
		rStars[6] = g.newPixmap(Assets.gFolder +"Ribbon/3.png", PixmapFormat.ARGB8888);
		rStars[7] = g.newPixmap(Assets.gFolder +"Ribbon/3_1.png", PixmapFormat.ARGB8888);
		rStars[8] = g.newPixmap(Assets.gFolder +"Ribbon/4.png", PixmapFormat.ARGB8888);
		rStars[9] = g.newPixmap(Assets.gFolder +"Ribbon/4_1.png", PixmapFormat.ARGB8888);
		rStars[10]= g.newPixmap(Assets.gFolder +"Ribbon/5.png", PixmapFormat.ARGB8888);
		rStars[11] = g.newPixmap(Assets.gFolder +"Ribbon/5_1.png", PixmapFormat.ARGB8888);
		rStars[12]= g.newPixmap(Assets.gFolder +"Ribbon/6.png", PixmapFormat.ARGB8888);

		Stars[0] = g.newPixmap(Assets.gFolder +"DarkStarMeter.png", PixmapFormat.ARGB8888);
		Stars[1] = g.newPixmap(Assets.gFolder +"0_1_Stars.png", PixmapFormat.ARGB8888);
		Stars[2] = g.newPixmap(Assets.gFolder +"1_Stars.png", PixmapFormat.ARGB8888);
		Stars[3] = g.newPixmap(Assets.gFolder +"1_1_Stars.png", PixmapFormat.ARGB8888);
		Stars[4] = g.newPixmap(Assets.gFolder +"2_Stars.png", PixmapFormat.ARGB8888);
		Stars[5] = g.newPixmap(Assets.gFolder +"2_1_Stars.png", PixmapFormat.ARGB8888);
		Stars[6] = g.newPixmap(Assets.gFolder +"3_Stars.png", PixmapFormat.ARGB8888);
		Stars[7] = g.newPixmap(Assets.gFolder +"3_1_Stars.png", PixmapFormat.ARGB8888);
		Stars[8] = g.newPixmap(Assets.gFolder +"4_Stars.png", PixmapFormat.ARGB8888);
		Stars[9] = g.newPixmap(Assets.gFolder +"4_1_Stars.png", PixmapFormat.ARGB8888);
		Stars[10]= g.newPixmap(Assets.gFolder +"5_Stars.png", PixmapFormat.ARGB8888);
		Stars[11]= g.newPixmap(Assets.gFolder +"5_1_Stars.png", PixmapFormat.ARGB8888);
		Stars[12]= g.newPixmap(Assets.gFolder +"6_Stars.png", PixmapFormat.ARGB8888);
		
		StadiumImgeFuture = g.newPixmap(Assets.gFolder +"GameMap/StadiumFuture.png", PixmapFormat.ARGB8888);
		StadiumImge = g.newPixmap(Assets.gFolder +"GameMap/Stadium.png", PixmapFormat.ARGB8888);
		StadiumImgePast = g.newPixmap(Assets.gFolder +"GameMap/StadiumPast.png", PixmapFormat.ARGB8888);
		MarkerImge = g.newPixmap(Assets.gFolder +"GameMap/Marker.png", PixmapFormat.ARGB8888);
		MarkerImgeFuture = g.newPixmap(Assets.gFolder +"GameMap/MarkerFuture.png", PixmapFormat.ARGB8888);
		MarkerImgePast = g.newPixmap(Assets.gFolder +"GameMap/MarkerPast.png", PixmapFormat.ARGB8888);
		ChainImge = g.newPixmap(Assets.gFolder +"GameMap/ChainLink.png", PixmapFormat.ARGB8888);

		ChatIcon = g.newPixmap(Assets.gFolder +"GameMap/MapMessageIcon.png", PixmapFormat.ARGB8888);
		LeaguesIcon = g.newPixmap(Assets.gFolder +"GameMap/LeaguesN.png", PixmapFormat.ARGB8888);
		AddJoinIcon = g.newPixmap(Assets.gFolder +"GameMap/MapAddJoinS.png", PixmapFormat.ARGB8888);
		RankImage = g.newPixmap(Assets.gFolder +"RankButton.png", PixmapFormat.ARGB8888);
		
		MapPoints = new MapPoint[MAXWEEKS];
		// Each pair is halved before scaling: week 0's x of 739 becomes Assets.getX(369) through
		// integer division, and its y becomes Assets.getY(11264).
		for (i=0; i<MAXWEEKS; i++) {
			int t=i*2;
			MapPoints[i] = new MapPoint();
			MapPoints[i].x = Assets.getX(points[t+0]/2);
			MapPoints[i].y = Assets.getY(points[t+1]/2);
		}
		// The week returned here indexes MapPoints directly, here and in update, so it must lie in
		// 0..MAXWEEKS-1.
		CurrentWeek = Assets.MySchedule.GetActualCurrentWeek();
		LastCurrentWeek = CurrentWeek;
		
		// Largest scroll offset, measured from week 0, which is the lowest station: its y plus
		// getY(768) minus the screen height getY(1024).
		maxMapY = MapPoints[0].y + Assets.getY(768) - Assets.getY(1024);
		// The map opens with the current week half a screen (getY(512)) below the top edge,
		// clamped to 0..maxMapY.
		mapY = MapPoints[CurrentWeek].y - Assets.getY(512);
		if (mapY<0) mapY=0;
		if (mapY>maxMapY) mapY=maxMapY;

		
		// Per-frame cap on slideSpeed in both directions.
		slideSpeedMax = Assets.getY(200);

		// sWidth by sHeight is the tap box centred on each week point; gWidth is the width of the
		// week label box and gHeight its half-height, both used in render.
		sWidth  = Assets.getX(128);
		sHeight = Assets.getY(64);
		gWidth  = Assets.getX(180);
		gHeight = Assets.getY(32);
		
		// Index meaning follows render's colour code: 0 future, 1 current, 2 past.
		StarHeaderShadeColor[0]=Assets.colorLtGrey;
		StarHeaderShadeColor[2]=Assets.colorBlue;
		StarHeaderShadeColor[1]=Assets.colorRed;
		StarHeaderShadeColor[3]=Assets.colorOrange;
		
		StarHeaderColor[0]=Assets.colorLtGreyShade;
		StarHeaderColor[2]=Assets.colorBlueShade;
		StarHeaderColor[1]=Assets.colorRedShade;
		StarHeaderColor[3]=Assets.colorOrangeShade;
				
		// Start and Join share the add/join icon; update opens LeagueAddJoin mode 1 for Start and
		// mode 0 for Join, the same modes the tutorial's league-code question uses.
		StartGamesButton = new BNPButton(aGame, Assets.getX(160), Assets.getY(90), "Start", 14);
		StartGamesButton.setImage(AddJoinIcon);
		StartGamesButton.NoButtonDraw=true;
		StartGamesButton.fontOffsetY = Assets.getY(8);
		StartGamesButton.setFontSize(StartGamesButton.button_h/3);

		JoinGamesButton = new BNPButton(aGame, Assets.getX(160), Assets.getY(90), "Join", 14);
		JoinGamesButton.setImage(AddJoinIcon);
		JoinGamesButton.NoButtonDraw=true;
		JoinGamesButton.fontOffsetY = Assets.getY(8);
		JoinGamesButton.setFontSize(JoinGamesButton.button_h/3);
		
		GamesButton = new BNPButton(aGame, Assets.getX(320), Assets.getY(180), "My Leagues", 12);
		GamesButton.setImage(LeaguesIcon);
		GamesButton.NoButtonDraw=true;
		GamesButton.fontOffsetY = Assets.getY(-10);
		GamesButton.setFontSize(GamesButton.button_h/5);
		
		ChatButton = new BNPButton(aGame, 70, "Chat"); 
		ChatButton.setImage(ChatIcon);
		ChatButton.NoButtonDraw=true;
		
		RankButton = new BNPButton(aGame, 70, " "); 
		RankButton.setImage(RankImage);
		RankButton.NoButtonDraw=true;

		AudioIconOn = g.newPixmap(Assets.gFolder +"AudioIconOn.png", PixmapFormat.ARGB8888);
		AudioIconOff = g.newPixmap(Assets.gFolder +"AudioIconOff.png", PixmapFormat.ARGB8888);
		// The audio button gets its on or off icon in render on every frame from AppHasAudio.
		AudioButton = new BNPButton(aGame, 60, " ");
		AudioButton.NoButtonDraw=true;
		

       	// Shared hit tester for every touch test in update.
       	bounds = new CheckInBounds();

		updated=0;
		
	}  //GameMap

	/**
	 * Each flag is set when the tutorial chain opens a confirm dialog, and cleared on the first
	 * later frame with no tutorial active, which is when Assets.MyTutorial.answer is read.
	 */
	public boolean WaitForLeagueAnswer = false;
	public boolean WaitForLeagueCreateAnswer = false;
	/**
	 * Read and cleared in update; a true value makes that frame aim the scroll at the current week
	 * again.
	 */
	public boolean refocusWeek=false;
	
	public int sWidth; 
	public int sHeight;
	public int gWidth; 
	public int gHeight;

	/**
	 * render writes this each frame and update's tap tests read it; until the first render it
	 * holds all zeros.
	 */
	public Rect photoRect = new Rect();

	/**
	 * Scroll destination that update moves mapY toward; 0 means no destination is pending and is
	 * set again on arrival.
	 */
	public int targetMapY = 0;
	/**
	 * Compared with CurrentWeek each frame; storing -1 forces the next frame to aim the scroll at
	 * the current week again.
	 */
	public int LastCurrentWeek = -1;
	
	@Override
	public void update () {
		// Taken before any scrolling this frame, so the tutorial anchor below uses the position
		// the frame started with.
		int offsetY = -mapY;
		updated++;

		// updated has already been incremented, so frames 1 to 4 only resync the week and skip the
		// tutorial chain, scrolling and all input.
		if (updated<5) {
			CurrentWeek = Assets.MySchedule.GetActualCurrentWeek();
			LastCurrentWeek = CurrentWeek;
			Assets.TutorialFromHome=false;
		} else {
			
			// The chat button label is the number of new messages, or empty when there are none.
			String msg = "";
			int nm = Assets.MyMessages.getNewUserMessages();
			if (nm>0) msg += "" + nm;
			ChatButton.setText(msg);

			// Tutorial chain, at most one branch per frame: welcome, then the start-or-join
			// confirm, its answer, the league-code confirm, its answer and finally make-picks.
			// Each step sets its flag when it starts and waits for tutorialIsActive to drop, so a
			// step never repeats.
			if (!Assets.MyTutorial.tutorialIsActive  && !Assets.tutorialFlags[Assets.GAMEMAP_LEAGUE]) {
				int [] tutlist = { 260, -5 };
				Assets.tutorialFlags[Assets.GAMEMAP_LEAGUE]=true;
				Assets.MyTutorial.start(Assets.GAMEMAP_LEAGUE,"Welcome to ", tutlist);
				Assets.MyTutorial.addMessage( Assets.nameTitles[ Assets.buildOwnerIndex ] );
				Assets.MyTutorial.addMessage("Can you pick like a pro?");
				Assets.MyTutorial.addMessage("Earn points by making your NFL weekly predictions.");
				Assets.MyTutorial.addMessage("Compare your score against other users by playing in our public leagues or create your own league and challenge your friends.");
			} else if (!Assets.MyTutorial.tutorialIsActive && Assets.tutorialFlags[Assets.GAMEMAP_LEAGUE] && !Assets.tutorialFlags[Assets.GAMEMAP_LEAGUECREATE]) {
				WaitForLeagueCreateAnswer=true;
				Assets.tutorialFlags[Assets.GAMEMAP_LEAGUECREATE]=true;
				Assets.MyTutorial.startConfirm("Do you want to start or join a league now?");
			} else if (WaitForLeagueCreateAnswer && !Assets.MyTutorial.tutorialIsActive) {
				WaitForLeagueCreateAnswer=false;
				// A "no" marks the league-choice step done and saves local data, so the
				// league-code question is skipped.
				if (!Assets.MyTutorial.answer) {
					Assets.tutorialFlags[Assets.GAMEMAP_LEAGUECHOICE]=true;
					Assets.MyLocalLoader.saveLocalData(false);
				}
			} else if (!Assets.MyTutorial.tutorialIsActive && Assets.tutorialFlags[Assets.GAMEMAP_LEAGUECREATE] && !Assets.tutorialFlags[Assets.GAMEMAP_LEAGUECHOICE]) {
				WaitForLeagueAnswer=true;
				Assets.tutorialFlags[Assets.GAMEMAP_LEAGUECHOICE]=true;
				Assets.MyTutorial.startConfirm("Do you have a league code?");	
			} else if (WaitForLeagueAnswer && !Assets.MyTutorial.tutorialIsActive) {
				WaitForLeagueAnswer=false;
				// "Has a code" opens mode 0 (Join) and "no code" opens mode 1 (Start); the drag
				// state is cleared so no leftover fling resumes on return.
				if (Assets.MyTutorial.answer) {
					Assets.MainProc.LeagueAddJoin.start(0);
					sliding=false; slideSpeed=0; fingerDown=false;
					Assets.TutorialFromHome = true;
				} else {
					Assets.MainProc.LeagueAddJoin.start(1);
					sliding=false; slideSpeed=0; fingerDown=false;
					Assets.TutorialFromHome = true;
				}
			} else if (!Assets.MyTutorial.tutorialIsActive && Assets.tutorialFlags[Assets.GAMEMAP_LEAGUECHOICE] && !Assets.tutorialFlags[Assets.GAMEMAP_MAKEPICKS]) {

				int [] tutlist =  { 0, 1, -1 }; 
				int [] tutlist2 = { -2,-3}; 
				
				// With nothing pickable the MAKEPICKS flag stays unset, so this check repeats on
				// later frames. If the next week index passes the schedule the season-complete
				// message is shown; otherwise a wait message shows only when the current week is
				// marked completed.
				if (checkForAvailablePicks(CurrentWeek)<=0) {
					if (Assets.MyTutorial.BlockCount<=0) {
						int c = CurrentWeek + 1;
						if (c>=Assets.MySchedule.TotalWeeks) {
							c = Assets.MySchedule.TotalWeeks-1;
							Assets.MyTime.GetTimeText ( Assets.MySchedule.GetWeekSTartTime(c) );
							Assets.MyTutorial.start(-1,"The Season Is Complete! Check Back Next Season.", tutlist2);
						} else if (Assets.MySchedule.currentWeekCompleted) {
							String tme = Assets.MyTime.GetTimeText ( Assets.MySchedule.GetWeekSTartTime(c) );
							Assets.MyTutorial.start(-1,"Picks will be available soon. Check back after " + tme, tutlist2);
						} 
					}
				} else {
					Assets.MyTutorial.start(Assets.GAMEMAP_MAKEPICKS,"Make your picks for this week's games.", tutlist);
					Assets.tutorialFlags[Assets.GAMEMAP_MAKEPICKS]=true;
				}
			
			}
			

			CurrentWeek = Assets.MySchedule.GetActualCurrentWeek();
			// The target is recomputed on a week change, on every frame while a tutorial runs
			// (which keeps the current week in view) and when refocusWeek is set.
			if ((CurrentWeek!=LastCurrentWeek) || Assets.MyTutorial.tutorialIsActive || refocusWeek) {
				refocusWeek=false;
				targetMapY = MapPoints[CurrentWeek].y - Assets.getY(512);
				if (targetMapY<0) targetMapY=0;
				if (targetMapY>maxMapY) targetMapY=maxMapY;
			}
			LastCurrentWeek = CurrentWeek;
			// mapY moves getY(2000) per frame toward the target and snaps to it once it reaches or
			// passes it.
			if (targetMapY!=0) {
				if (mapY<targetMapY) {
					mapY += Assets.getY(2000);
					if (mapY>=targetMapY) {
						mapY=targetMapY;
						targetMapY=0;
					}
				} else if (mapY>targetMapY) {
					mapY -= Assets.getY(2000);
					if (mapY<=targetMapY) {
						mapY=targetMapY;
						targetMapY=0;
					}
				}
			}
			
			TotalPickGames=Assets.MyUser.TotalPickGames;
  	   		// Example: 7 correct of 10 picks in a 16-game week gives WeekPercs 70 and
  	   		// WeekScorePercs 700/16 = 43; weeks after maxCurrentWeek stay 0.
  	   		for (int i=0; i<MAXWEEKS; i++) {
  	   			
	   			WeekScorePercs[i]=0;
	   			WeekPercs[i]=0;
	   		
	   			if (i<=Assets.MySchedule.maxCurrentWeek) {
		   			int tp = Assets.MyUser.WeekPicks[i];
		   			int tc = Assets.MyUser.WeekCorrect[i];
		   			if (tp>0) WeekPercs[i] = (tc * 100) / tp;
		   			if (WeekPercs[i] > 100) WeekPercs[i]=100;
	
		   			tp = Assets.MySchedule.GetWeekGames(i);
		   			if (tp>0) WeekScorePercs[i] = (tc * 100) / tp;
	 	   			if (WeekScorePercs[i] > 100) WeekScorePercs[i]=100;
	  	   		}
  	   		}
			
	   		
			// The tutorial box is anchored on the current week's point at this frame's scroll
			// position, and map input is skipped while it runs.
			if(Assets.MyTutorial.tutorialIsActive) {
				Assets.MyTutorial.menu_x = MapPoints[CurrentWeek].x;
				Assets.MyTutorial.menu_y = MapPoints[CurrentWeek].y + offsetY;

				// State 2 ends the tutorial, selects the current week and opens the bottom menu in
				// state 2 when nothing is pickable, otherwise in state 1.
				if (Assets.MyTutorial.state==2) {
					Assets.MyTutorial.finish(true);
					SetCurrentGameWeek(CurrentWeek);
					LastCurrentWeek=-1; //force update

					if (checkForAvailablePicks(CurrentWeek)<=0) {
						Assets.MainProc.BottomMenu.state=2;
					} else {
						Assets.MainProc.BottomMenu.state=1;
					}
					Assets.MainProc.QuickPick.setFirstAvailablePick();
				}
			} else { //Not Tutorial Mode					

				int tHeight=0;

				// Toggles AppHasAudio between 0 and 1, plays the select sound only when turning
				// audio on, and saves the setting.
				if (AudioButton.process()) {
					if (Assets.AppHasAudio>0) Assets.AppHasAudio=0;
					else Assets.AppHasAudio=1;
					if (Assets.AppHasAudio>0) Assets.SelectAudio.play(1.0f);
					Assets.MyLocalLoader.saveLocalData(false);	
				}

				
				// Each navigation button clears drag state so no leftover fling scrolls the map
				// when the player comes back.
				if (RankButton.process()) {
					Assets.MainProc.LeagueList.JumpToDefaultRankings();
					sliding=false; slideSpeed=0; fingerDown=false;
				} 
				
				if (ChatButton.process()) {
					Assets.MyMessages.start(0,-1,null);
					sliding=false; slideSpeed=0; fingerDown=false;
				}

				if (GamesButton.process()) {
					Assets.MainProc.LeagueList.Initialize(Assets.MySchedule.GetActualCurrentWeek(), state, true); 
					sliding=false; slideSpeed=0; fingerDown=false;
				}

				if (StartGamesButton.process()) {
					Assets.MainProc.LeagueAddJoin.start(1);
					sliding=false; slideSpeed=0; fingerDown=false;					
				}

				if (JoinGamesButton.process()) {
					Assets.MainProc.LeagueAddJoin.start(0);
					sliding=false; slideSpeed=0; fingerDown=false;					
				}

				List<TouchEvent> touchEvents = aGame.touchEvents;
				int len = touchEvents.size();
				for(int i = 0; i < len; i++) {
					TouchEvent event = touchEvents.get(i);
					
					// The test spans the whole target screen; events outside it end any drag at
					// once.
					boolean inMenu = bounds.inBounds(event, 0,0,aGame.ScreenTargetX,aGame.ScreenTargetY); 
					if (inMenu) {
						if(event.type == TouchEvent.TOUCH_DOWN) {
							// Only the first TOUCH_DOWN starts a drag: it records the start y and
							// resyncs fmapY from mapY.
							if (fingerDown==false) {
								sliding=false;
								slideStartY = event.y;
								fingerDown=true;
								slideDelta =0;
								slideSpeed=0;
								fmapY=mapY;
							}
						} else if(event.type == TouchEvent.TOUCH_UP) {
							// A release without sliding is a tap, hit-tested in this order: the
							// stats strip, the photo, then the week stations.
							if (sliding==false) {
	     						boolean pflg =      bounds.inBounds(event, photoRect.left, photoRect.top, photoRect.right, photoRect.bottom);
	     				    	// The stats strip is the getY(128)-high area directly under the
	     				    	// profile photo drawn by render.
	     				    	boolean sflg =      bounds.inBounds(event, photoRect.left,photoRect.bottom, photoRect.right, photoRect.bottom+Assets.getY(128) );

	     				    	if (sflg) {
	     				    		slideDelta =0;
	     				    		slideSpeed=0;
	     				    		Assets.MainProc.UserStats.start(Assets.MyUser);
	     				    		Assets.SelectAudio.play(1.0f);
	     				    		// Clearing the event list and setting i to len stop this loop,
	     				    		// and resetting updated mutes input for four frames once the
	     				    		// map is shown again.
	     				    		aGame.touchEvents.clear();
	     				    		updated=0;
	     				    		i=len; //break;
	     				    	} else if (pflg) {
	     							slideDelta =0;
	     							slideSpeed=0;
	     							Assets.MainProc.Profile.start();
	     							Assets.SelectAudio.play(1.0f);
	     							aGame.touchEvents.clear();
	     							updated=0;
	     							i=len;
	     						} else {

							   	  	// While the bottom menu is in, taps in the lowest getY(90) of
							   	  	// the screen are left to it and never select a week.
							   	  	if (bottomMenuIsIn) tHeight = Assets.getY(90);
							   	  	boolean nflg = bounds.inBounds(event, 0,0,Assets.getX(768), Assets.getY(1024) - tHeight);
							   	  	if (nflg) {
	     						   		offsetY = -mapY;
	     						   		
		     							// Only weeks up to CurrentWeek are selectable; the label
		     							// box is tested first, then the stadium image.
		     							for (int t=0; t<=CurrentWeek; t++) {
			   	   			   			int ax = MapPoints[t].x - sWidth/2;
			      				   		int ay = MapPoints[t].y + offsetY - sHeight/2;
			 							boolean flg = bounds.inBounds(event, ax, ay, ax+sWidth, ay+sHeight);
			     				   		if (flg==false) { //Stadium Short Cut
			     			   	   			// The stadium sits getX(200) to the right of the label
			     			   	   			// for points on the left half and getX(200) to the
			     			   	   			// left for points from x = getX(384) onward, matching
			     			   	   			// render.
			     			   	   			ax = MapPoints[t].x - sWidth/2 + Assets.getX(200);
			     							if (MapPoints[t].x>=Assets.getX(384)) ax =MapPoints[t].x - sWidth/2 - Assets.getX(200);
			      				   			ay = MapPoints[t].y + offsetY  - StadiumImge.getHeight();
											flg = bounds.inBounds(event, ax, ay, ax+StadiumImge.getWidth(), ay+StadiumImge.getHeight());
										}

			     				   		if (flg==true) {
					     					slideDelta =0;
					     					slideSpeed=0;
					     					Assets.dmsg("Select Week! 1");
	     									SetCurrentGameWeek(t);
	    									Assets.SelectAudio.play(1.0f);
	    									Assets.dmsg("Select Week! 2");
	    									
	     									// Past weeks and weeks with no open unpicked game open
	     									// the bottom menu in state 2; otherwise it opens in
	     									// state 1.
	     									if (checkForAvailablePicks(t)<=0 || t<Assets.MySchedule.maxCurrentWeek) {
	     										Assets.MainProc.BottomMenu.state=2;
	        								} else {
	           									Assets.MainProc.BottomMenu.state=1;
	  	  									}

	    									Assets.dmsg("Select Week! 3");
	    									
	     									Assets.MyTutorial.finish(false);
	     									LastCurrentWeek=t;
	   										Assets.dmsg("Select Week! 4");
	     									// The quick-pick cursor moves to the first open game
	     									// only when the newest playable week is selected.
	     									if (t==Assets.MySchedule.maxCurrentWeek) {
	     										Assets.MainProc.QuickPick.setFirstAvailablePick();
	    									}
	   										Assets.dmsg("Select Week! 5");
	                								
	     									aGame.touchEvents.clear();
	     									updated=0;
	     									i=len; //break;
	     									t=MAXWEEKS;  //finish loop;
			       		      			}
			     					}
								}
	     					}
						}// !sliding
						// Any release ends both the drag and the finger-down state, whether or not
						// a tap was handled.
						sliding=false;
						fingerDown=false;
						
					} else if(event.type == TouchEvent.TOUCH_DRAGGED) {
						// A positive delta means the finger moved up. Moves within ±getY(15) are
						// ignored until sliding starts; after that slideStartY follows every
						// event, so each delta is the motion since the previous event.
						slideDelta = slideStartY - event.y;
						if (slideDelta > -Assets.getY(15) && slideDelta < Assets.getY(15) && sliding==false) { //Not sliding
							slideDelta=0;
						} else { //is sliding
							slideStartY=event.y;
							sliding=true;
						}
						if (slideDelta!=0) {
							// Speed is twice the delta, capped at ±slideSpeedMax, and replaces the
							// current speed only when the uncapped value is larger in magnitude.
							// Example: delta 30 gives 60, which replaces a speed of 40 but not one
							// of 80.
							float sp = slideDelta*2;
							float lp = slideSpeed;
							float dp = sp;
							if (dp<0) dp=-dp;
							if (lp<0) lp=-lp;
							
							if (sp>slideSpeedMax) sp=slideSpeedMax;
							if (sp<-slideSpeedMax) sp=-slideSpeedMax;
							if (dp>lp) {
								slideSpeed=sp;
							}
						}
					}
					} else {
						sliding=false;
						fingerDown=false;
					}
						
				} //event loop

				
				// Inertia: a speed of 100 goes 100, 75, 56.25 and so on, drops below 0.5 after 19
				// frames, and moves the map just under 400 in total, clamped to 0..maxMapY.
				if(slideSpeed!=0) {
					fmapY += slideSpeed;
					slideSpeed = (float)(slideSpeed*0.75);
					if (slideSpeed>-0.5 && slideSpeed<0.5) { 
						slideSpeed=0; 
					}
					if (fmapY<0) fmapY=0;
					if (fmapY>maxMapY) fmapY=maxMapY;
					mapY = (int)fmapY;
				}

			} //not tutorial running
		} //updated>=5
	}
	
	
	/**
	 * Set in the constructor and used as the upper clamp for mapY, fmapY and targetMapY.
	 */
	public int maxMapY;
	@Override
	public void render(){
    	
		int offsetY = -mapY;
		// The two FOW colours shade the area above the first upcoming week; see the end of the
		// week loop.
		int FOWColor1 = Assets.getColor(220,0,0,0);
		int FOWColor2 = Assets.getColor(0,0,0,0);
		int firstOpenY =0;
		int x;

		int py = offsetY;
		int px;
		// Tiles are laid edge to edge from the scroll offset, and a tile is drawn only when its
		// top or bottom edge falls within 0..getY(1024).
		int th = Assets.getY(TILEHEIGHT);
		int i = py + th;
		int mh = Assets.getY(1024);
		for (x=0; x<MAXTILES; x++) {

			int ph = py + th;

			if ((py>=0 && py<=mh) || (ph>=0 && ph<=mh)) {
				// Without tile images, alternating light-green shaded rectangles stand in for the
				// tiles.
				if (MapTiles !=null && (x<MapTiles.length)) {
					g.drawPixmap(MapTiles[x], 0, py);
				} else {
					if ((x&1)==0) g.drawShadedRoundRect(0, py, aGame.ScreenTargetX, mh, 0, 0, Assets.colorLtGreenShade, " ", Assets.colorLtGreen );
					else 		  g.drawShadedRoundRect(0, py, aGame.ScreenTargetX, mh, 0, 0, Assets.colorLtGreen, " ", Assets.colorLtGreenShade );
				}
				// The top, middle (MAXTILES/2 = 6) and bottom tiles carry the logos loaded in the
				// constructor, centred on their tile.
				if (x==0) {
					Assets.drawAddImage(TopLogo, Assets.getX(384), Assets.getY(512)+py, "Center");
				} else if (x==MAXTILES-1) {
					Assets.drawAddImage(BottomLogo, Assets.getX(384), Assets.getY(512)+py, "Center");
				} else if (x==(MAXTILES/2)) {
					Assets.drawAddImage(CenterLogo, Assets.getX(384), Assets.getY(512)+py, "Center");
				}
			}
			py +=th;
		}

   		//chain links
   		int ax,ay,tx,ty, kx, tkx;
		int color;
     	// Each chain links the stadium spot of week i to that of week i-1, using the same side
     	// rule as the stadium images.
     	for (i=1; i<MAXWEEKS; i++) {
     		ax = MapPoints[i].x - sWidth/2;
     		ay = MapPoints[i].y + offsetY  - sHeight/2;

      		tx = MapPoints[i-1].x - sWidth/2;
      		ty = MapPoints[i-1].y + offsetY  - sHeight/2;
      		kx = ax + Assets.getX(200);
      		if (MapPoints[i].x>=Assets.getX(384)) kx = ax - Assets.getX(200);
      		tkx = tx + Assets.getX(200);
      		if (MapPoints[i-1].x>=Assets.getX(384)) tkx = tx - Assets.getX(200);

     		color =0;
			if (i==CurrentWeek || i>=CurrentWeek) color=1;
			if (i-1==CurrentWeek || i-1>=CurrentWeek) color=1;
			
     		// A chain is drawn when either end's label is within one label height of the screen.
     		if ((ay>=-sHeight && ay<Assets.getY(1024) + sHeight) || (ty>=-sHeight && ty<Assets.getY(1024) + sHeight)) {

     			// Chain alpha is 255 for the current week, 200 for past weeks and 60 for future
     			// weeks.
     			int alpha = 255; 
     			if (i == CurrentWeek) alpha = 255;
     			else if (i < CurrentWeek) {
     				alpha = 200;
     			} else if (i > CurrentWeek) {
     				alpha = 60;
     			}

                drawChain(kx, MapPoints[i].y + offsetY,  tkx, MapPoints[i-1].y + offsetY, alpha);
     			
			}
		} //for weeks


		int percentage;
		int my;
     	for (i=0; i<MAXWEEKS; i++) {
     		ax = MapPoints[i].x - sWidth/2;
     		ay = MapPoints[i].y + offsetY  - sHeight/2;
     		my = MapPoints[i].y + offsetY + Assets.getY(20);
     		color=0;
			// Colour code shared with the StarHeader arrays: 0 future, 1 current, 2 past.
			if (i==CurrentWeek) color=1;
			else if (i<CurrentWeek) color=2;

      		// Weeks above the current one sit higher on screen as i grows, so the first match is
      		// the next week, and only if its label is at least sHeight down. Shading then covers
      		// from the top of the screen to getY(360) below that label; if the next week is above
      		// the screen, nothing is shaded.
      		if (ay>=sHeight && i>CurrentWeek && firstOpenY<=0) firstOpenY = ay + Assets.getY(360);  //First Open Game: shading starts here
			if ((ay>=-sHeight && ay<Assets.getY(1024) + sHeight)) {
	
	     		kx = ax + Assets.getX(200);
	     		int ky = ay - Assets.getY(120);
	     		if (MapPoints[i].x>=Assets.getX(384)) kx = ax - Assets.getX(200);

	   
	    		// A marker is drawn for the current week when it is not week 0 and for the week
	    		// just before it; every future week gets a faded marker.
	    		if (i == CurrentWeek) {
	     			if (i>0) g.drawShadedPixmap(MarkerImge, kx - Assets.getX(72), my - MarkerImge.getHeight(), 255,  Assets.colorWhite, Assets.colorGrey);
	     			g.drawShadedPixmap(StadiumImge, kx, ky, 255, Assets.colorWhite, Assets.colorGrey);
	    		} else if (i < CurrentWeek) {
					if (i>=CurrentWeek-1) g.drawShadedPixmap(MarkerImgePast, kx - Assets.getX(72), my - MarkerImge.getHeight(), 200, Assets.colorGrey, Assets.colorGreyShade);  //CurrWeek -1 only
	     			g.drawShadedPixmap(StadiumImgePast, kx, ky, 250,  Assets.colorGrey, Assets.colorGreyShade); 
	    		} else if (i > CurrentWeek) {
					g.drawShadedPixmap(MarkerImgeFuture, kx - Assets.getX(72), my - MarkerImge.getHeight(), 160,Assets.colorWhite, Assets.colorWhite); 
	     			g.drawShadedPixmap(StadiumImgeFuture, kx, ky, 240, Assets.colorWhite, Assets.colorWhite);
	    		}

    		int ht = gHeight*2;

			g.drawShadedRoundRect(ax, ay, (ax + gWidth), ay + ht, Assets.getX(4), Assets.getY(4), StarHeaderColor[color], "", StarHeaderShadeColor[color]);

			if (color==1) g.drawRoundRect(ax, ay, (ax + gWidth), ay + ht, Assets.getX(4), Assets.getY(4), Assets.colorWhite, "STROKE1");
			else if (color==2) g.drawRoundRect(ax, ay, (ax + gWidth), ay + ht, Assets.getX(4), Assets.getY(4), Assets.colorLtGrey, "STROKE1");
			else g.drawRoundRect(ax, ay, (ax + gWidth), ay + ht, Assets.getX(4), Assets.getY(4), Assets.colorGrey, "STROKE1");
			String msg = "WEEK "+ (i + 1);
			g.drawText(msg,ax+gWidth/2,ay+gHeight, Assets.colorWhite, Assets.getF(24), "CENTER");
			
			if (i<=CurrentWeek) {
				int wdth = Assets.getX(266);
				int hht = Assets.getY(104);
				ay += gHeight;
				percentage =0;
				if (i<=CurrentWeek) {
					// WeekScorePercs is clamped to 0..100, so this index stays within rStars'
					// 0..12; for example, 43 gives 516/100 = 5.
					percentage = ((WeekScorePercs[i]*12)/100);
				}
				
				double xs = (double) wdth/rStars[percentage].getWidth();
				double ys = (double) hht/rStars[percentage].getHeight();

				g.drawScaledPixmap(rStars[percentage], kx - Assets.getX(30), ky + Assets.getY(110), xs, ys);				
			}

			//Start Time below WEEK LINE
			if (i>CurrentWeek) {
				msg = "Starts:";
				g.drawText(msg,ax+gWidth/2,gHeight*2+ay+gHeight/2+gHeight/4, Assets.colorWhite, Assets.getF(18), "CENTER");
				msg =  Assets.MyTime.GetTimeText ( Assets.MySchedule.GetWeekSTartTime(i) );
				g.drawText(msg,ax+gWidth/2,gHeight*2+ay+gHeight/2+gHeight/4 +Assets.getF(18), Assets.colorWhite, Assets.getF(18), "CENTER");
			} else if (i<=CurrentWeek) { //record and percent line!
				// ny places the MAKE PICKS banner above the week label.
				int ny = ay - gHeight * 3 + gHeight/3;

				int iy = gHeight/4*3;
				ay += gHeight + gHeight/3;

				
				g.drawShadedRoundRect(ax, ay, (ax + gWidth), ay + iy*2, Assets.getX(4), Assets.getY(4), Assets.colorGrey, "", Assets.colorGreyShade);
				g.drawShadedRoundRect(ax, ay, (ax + gWidth), ay + iy*2, Assets.getX(4), Assets.getY(4), Assets.colorLtGrey, "STROKE", Assets.colorGreyShade );

				if (i<CurrentWeek) {
					String msg1 = WeekPercs[i] +"%";
					g.drawText(msg1, ax + ((gWidth/12)*3), ay+gHeight, Assets.colorWhite,  Assets.getF(26), "CENTER" );
					msg1 = Assets.MyUser.WeekCorrect[i] +"-"+ (Assets.MyUser.WeekPicks[i]-Assets.MyUser.WeekCorrect[i]);
					g.drawText(msg1,ax + ((gWidth/12)*9), ay+gHeight, Assets.colorWhite,  Assets.getF(26), "CENTER");

					msg = "(" + Assets.MyUser.WeekPoints[i] +")";
					int ppy = ay - Assets.getY(80);
					g.drawText(msg,ax+gWidth/2, ppy, Assets.colorWhite, Assets.getF(18),"CENTER");

				} else { //current week
					// Counts the week's games: played (winner set), locked (started), and p, the
					// open games with no pick. Unlike checkForAvailablePicks, this count does not
					// compare start times with the clock.
					int p=0;
					int locked=0;
					int played=0;
					int tw = Assets.MySchedule.GetWeekOffset(i);
					int tl = Assets.MySchedule.GetWeekGames(i);
					for (int k=0; k<tl; k++) {
						if (Assets.teams.get(k+tw).winner>0) played++;
						if (Assets.teams.get(k+tw).gameStarted) locked++;
						else {
							if (Assets.teams.get(k+tw).userPick<=0) p++;
						}
					}
					if (p>0) {
    		    		g.drawShadedRoundRect(ax, ny, (ax + gWidth), ny + iy*2, Assets.getX(4), Assets.getY(4), Assets.colorGold, "", Assets.colorOrange);
    		    		g.drawShadedRoundRect(ax, ny, (ax + gWidth), ny + iy*2, Assets.getX(4), Assets.getY(4), Assets.colorGrey, "STROKE", Assets.colorBlack);
    		    		String msg1 = "MAKE PICKS";
    					g.drawText(msg1, ax + gWidth/16, ny+gHeight, Assets.colorBlack,  Assets.getF(26), "LEFT");
					}
					
					// The percentage and record appear only once every game of the week has a
					// winner; until then the played and remaining counts show.
					if (played>=tl) {
						String msg1 = WeekPercs[i] +"%";
						g.drawText(msg1, ax + ((gWidth/12)*3), ay+gHeight, Assets.colorWhite,  Assets.getF(26), "CENTER" );
						msg1 = Assets.MyUser.WeekCorrect[i] +"-"+ (Assets.MyUser.WeekPicks[i]-Assets.MyUser.WeekCorrect[i]);
						g.drawText(msg1,ax + ((gWidth/12)*9), ay+gHeight, Assets.colorWhite,  Assets.getF(26), "CENTER");
					} else {
						String msg1 = "Played             : " + played;
						g.drawText(msg1,ax+gWidth/12,ay+gHeight/2, Assets.colorWhite,  Assets.getF(18), "LEFT");
						msg1 = "Remaining      : " + (tl-played);
						g.drawText(msg1,ax+gWidth/12,gHeight+ay+gHeight/4, Assets.colorWhite,  Assets.getF(18), "LEFT");
					}

				
					msg = Assets.MyTime.GetTimeText();
					g.drawText(msg,ax+gWidth/2, gHeight*2+ay+gHeight/4, Assets.colorWhite, Assets.getF(18),"CENTER");
					// Points against potential points are shown only on the newest playable week.
					if (i==Assets.MySchedule.maxCurrentWeek) {
						msg = Assets.MyUser.WeekPoints[i] + "/" + Assets.MyUser.PotentialPoints; 
						int ppy = gHeight*2+ay+gHeight/4 + Assets.getY(20);
						g.drawText(msg,ax+gWidth/2, ppy, Assets.colorWhite, Assets.getF(18),"CENTER");
					}
				}
			}  //week marker check


		}
	} //render games
    

	// Shaded overlay over the upcoming weeks, from the top of the screen down to firstOpenY.
	if (firstOpenY>0) { //shade if needed
		g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, firstOpenY, 0, 0, FOWColor2, "", FOWColor1 );
	}

	//Advertising and Profile
	px=Assets.getX(0);
	py=Assets.getY(8);
	
	{
		// The banner background is scaled to getX(746) by getY(110) whatever its source size.
		if (AddBannerBackground != null) {
			int wdth = Assets.getX(746);
			int hht = Assets.getY(110);
			double xs = (double) wdth/AddBannerBackground.getWidth();
			double ys = (double) hht/AddBannerBackground.getHeight();

			g.drawScaledPixmap(AddBannerBackground, px, py, xs, ys);			
		}
		if (AddBanner != null) {
			Assets.drawAddImage(AddBanner,Assets.getX(373)+px, Assets.getY(55)+py, "Center");
		}
	}

	Pixmap photo = Assets.MyUser.UserPhoto;
	int stw = Assets.getX(128);
	int sth = Assets.getX(24);
	// The photo is drawn at the game's inverse scale, and the same scaled size goes into photoRect
	// for update's tap tests.
	int ih =  (int)( (double) photo.getHeight() * (double) aGame.iscaleY );
	int iw =  (int)( (double) photo.getWidth() * (double) aGame.iscaleX );
	
	px=Assets.getX(640+43) - iw/2;
	py	=Assets.getY(8+2);

	//Click Bounds for Profile
	photoRect.left = px;
	photoRect.top = py;
	photoRect.right = px+iw;
	photoRect.bottom = py+ih;
	
	g.drawScaledPixmap(photo, px, py, aGame.iscaleX, aGame.iscaleY);
	g.drawShadedRoundRect(px-Assets.getX(1), py-Assets.getY(1), (px + iw), py + ih, Assets.getX(2), Assets.getY(2), Assets.colorBlue, "STROKE", Assets.colorBlueShade );
	g.drawRoundRect(px-Assets.getX(1), py-Assets.getY(1), (px + iw), py + ih,Assets.getX(2), Assets.getY(2), Assets.colorBlack, "STROKE1");
	
    //Counts
	int totalPicks = Assets.MyUser.TotalPicks;
	int totalCorrect = Assets.MyUser.TotalCorrect;
	int totalInCorrect = Assets.MyUser.TotalPicks - Assets.MyUser.TotalCorrect;
	// Lifetime percentage is correct over picks, 0 when nothing has been picked, and clamped to
	// 100.
	int performancePercentage = 0;
	if (totalPicks>0) {
		performancePercentage = (totalCorrect * 100) / totalPicks;
	}
	if (performancePercentage > 100) performancePercentage=100;

	
	// Align box
	px=Assets.getX(640-21);
	// The stats box starts getY(2) below the photo.
	py+= Assets.getY(2) + ih;
	g.drawRoundRect(px, py, px + stw, py + Assets.getY(100),Assets.getX(2), Assets.getY(2), Assets.colorRed,  " ");
	g.drawRoundRect(px, py + Assets.getY(28), px + stw, py + Assets.getY(28) + Assets.getY(4),Assets.getX(2),Assets.getY(2),Assets.colorGold, "STROKE1"); //top stroke
	g.drawRoundRect(px, py, px + stw, py + Assets.getY(100),Assets.getX(2),Assets.getY(2),Assets.colorBlue, "STROKE"); //Outline Rect

	//Correct Incorrect
	int tpx = px + stw/2;
	int tpy = py + Assets.getY(24);
	String msg = totalCorrect + " - " + totalInCorrect;
	g.drawOutlinedText(msg, tpx, tpy, Assets.colorLtGreyShade , Assets.getF(24), "CENTER", Assets.colorBlack, 1);
	
	//PercentSymbol
	tpy = py + Assets.getY(66); 
	msg = performancePercentage  + "%";
	g.drawOutlinedText(msg, tpx, tpy, Assets.colorWhite , Assets.getF(36), "CENTER", Assets.colorBlack, 1);
	
	// value ranges to 0 to 12 scale
	if (TotalPickGames>0) {
		// The star meter uses correct over TotalPickGames when it is positive; otherwise it keeps
		// the pick-based percentage. Example: 45 correct of 80 games gives 56, and 56*12/100 = 6
		// selects Stars[6].
		performancePercentage = (totalCorrect * 100) / TotalPickGames;
	}
	if (performancePercentage > 100) performancePercentage=100;
	
	percentage = ((performancePercentage*12)/100);

	tpy = Assets.getY(100) - sth + py-1;
	
	double xs = (double) stw/Stars[percentage].getWidth();
	double ys = (double) sth/Stars[percentage].getHeight();

	g.drawRoundRect(px+1, tpy, px + stw-1, tpy + sth, Assets.getX(2), Assets.getY(2), Assets.colorWhite, " ");
	g.drawScaledPixmap(Stars[percentage], px, tpy, xs, ys);

	Assets.getY(10);
	
	int offy=0;
	// While the bottom menu is in, the lower buttons move up by getY(80).
	if (bottomMenuIsIn) {
		offy = -Assets.getY(80);
	}
	
	//START GAMES BUTTON
	px=Assets.getX(140);
	py=Assets.getY(990) + offy;
	StartGamesButton.render(px - Assets.getX(70), py);
	JoinGamesButton.render(px - Assets.getX(70) + Assets.getX(140) , py);  
	py=Assets.getY(950) + offy;
	GamesButton.render(px, py);

	px=Assets.getX(614);
	py=Assets.getY(970)+ offy;
	ChatButton.render(px, py);

	px=Assets.getX(714);
	py=Assets.getY(970)+ offy;
	RankButton.render(px, py);

	px=Assets.getX(714);
	py=Assets.getY(890)+ offy;
	// The audio icon is chosen on every frame, so a toggle in update shows on the next render.
	if (Assets.AppHasAudio>0) {
		AudioButton.setImage(AudioIconOn);
	} else {
		AudioButton.setImage(AudioIconOff);
	}
	AudioButton.render(px, py);
    
} //render
	
	/**
	 * Switches the schedule to week wk and loads its team records, then re-initializes QuickPick
	 * and PickBoard after the switch.
	 */
	public void SetCurrentGameWeek(int wk) {
    	Assets.dmsg("Set Cur Week 1");
		Assets.MySchedule.SetCurrentWeek(wk);
    	Assets.dmsg("Set Cur Week 2");
    	Assets.MySchedule.getAllTeamWeekRecords(wk);
    	Assets.dmsg("Set Cur Week 3");
		Assets.MainProc.QuickPick.initialize();
    	Assets.dmsg("Set Cur Week 4");
    	Assets.MainProc.PickBoard.initialize();
    	Assets.dmsg("Set Cur Week 5");
	}
  	
	/**
	 * Counts the games in week wk that have not started, whose start time is still later than
	 * MyTime.GetTime(), and that have no pick (userPick <= 0). The games are Assets.teams entries
	 * from GetWeekOffset(wk) onward, GetWeekGames(wk) of them; a week with no games returns 0.
	 */
	public int checkForAvailablePicks(int wk) {
		int p = 0;
		int locked=0;
		int tw = Assets.MySchedule.GetWeekOffset(wk);
		int tl = Assets.MySchedule.GetWeekGames(wk);
		for (int k=0; k<tl; k++) {
			if (Assets.teams.get(k+tw).gameStarted) {
				locked++;
			} else if(Assets.teams.get(k+tw).gameStartTime <= Assets.MyTime.GetTime() ) {
				locked++;
			} else {
				if (Assets.teams.get(k+tw).userPick<=0) p++;
			}
		}
		return p;
	}

	public float testAngle = 0;
	/**
	 * Read by update (the tap exclusion strip) and by render (button offset).
	 */
	public boolean bottomMenuIsIn=true;

	/**
	 * Stamps the chain image along the segment from (sx,sy) toward (ex,ey), rotated to the
	 * segment's angle, one image width apart. Example: length 100 with a 30-wide link gives stamps
	 * at 0, 30, 60 and 90, the last one reaching past the end; when both ends coincide the loop
	 * never runs.
	 */
	public void drawChain(int sx, int sy, int ex, int ey, int alpha) {
		float dx =  ex - sx;
		float dy =  ey - sy;
		float d = (float)Math.sqrt(dx*dx + dy*dy);
		float dw = ChainImge.getWidth();
		float z = 0;
		float inDegrees;
		float px = sx;
		float py = sy;
		
		dx /= d;
		dy /= d;

		inDegrees = Assets.findAngle(dx, dy);

		while (z<d) {
			g.drawRotatedPixmap(ChainImge, (int)(px), (int)(py), inDegrees, alpha);
			z+=dw;
			px += (dw * dx);
			py += (dw * dy);
		}		
	}

	/**
	 * Audio toggle button and its two icons; render picks the icon from AppHasAudio.
	 */
	Pixmap AudioIconOn;
	Pixmap AudioIconOff;
	BNPButton AudioButton;

	public BNPButton StartGamesButton;
	public BNPButton JoinGamesButton;
	
	public BNPButton GamesButton;
	public BNPButton ChatButton;
	public BNPButton RankButton;
}
