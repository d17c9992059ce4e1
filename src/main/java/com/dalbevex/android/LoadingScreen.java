/*
 * Runs the startup screen: the constructor loads shared bitmaps and creates the global data
 * managers in Assets, then update drives LoadState from 0 to 8, requesting time, schedule, user,
 * app images, expert picks, the main public league, messages and the push device token one after
 * another, each step waiting on the flag of the one before. Each frame update also recomputes
 * loaded from all those flags. Once that and the schedule's initialization stage allow it for long
 * enough, present fades in a PLAY button, and a tap on it switches to BNPMainProc after the
 * highlighted button has been drawn once.
 */
package com.dalbevex.android;

import android.graphics.Paint;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.Screen;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

public class LoadingScreen extends Screen {
	double dx;
	double dy;
	/**
	 * Becomes 1 when PLAY is tapped; from then on the entry gate in update fails, so further taps
	 * are ignored.
	 */
	int selState = 0;

	/**
	 * Set by present only after drawing the highlighted button; update waits for it before leaving
	 * the screen.
	 */
	boolean selDraw = false;// Selection Button Has Been Drawn
	CheckInBounds bounds = new CheckInBounds();

	/**
	 * True at the end of update only when every load flag is set and the entry gate passed;
	 * present reads it to choose between the PLAY button and the loading view.
	 */
	boolean loaded = false;

	/**
	 * Shown after "Loading "; once LoadState reaches 8 it names the last unfinished item checked
	 * in update.
	 */
	String loadmsg = "";

	/**
	 * update requires LoadUpdateCount > 60, so the gate opens on the 61st loaded frame.
	 */
	int MAXLOADUPDATE = 60; // Minimum Number of Updates before Game Can Be Entered
	/**
	 * Stage of the sequential startup requests; 8 means every initial request has been sent.
	 */
	int LoadState = 0;
	int LoadUpdateCount = 0; // Update Count
	Graphics g = game.getGraphics();
	/**
	 * Fade-in alpha for the PLAY button and its text, raised in present up to 255.
	 */
	int SelectAlpha = 0;
	Paint alphaPaint = new Paint();
	/**
	 * Set as soon as the token post is started, not when it completes.
	 */
	boolean deviceIDRetrieved = false;
	public int buttonX[] = new int[2];
	public int buttonY[] = new int[2];
	/**
	 * Receives the main public league join response; its parsing flag and status drive states 5
	 * and 6.
	 */
	public XMLParser MyParser = new XMLParser();

	/**
	 * Counted once per presented frame.
	 */
	double timer;
	int timer2;
	boolean changeScreen;
	boolean runThreads;

	Pixmap entrySelection;
	Pixmap entrySelected;

	/**
	 * Loads the bitmaps shared through Assets, builds the global managers from the game's stored
	 * credentials, sends the first time request and positions the PLAY button.
	 */
	public LoadingScreen(AndroidGame game) {
		super(game);
		LoadUpdateCount = 0;
		LoadState = 0;
		timer = 0;
		timer2 = 0;
		loaded = false;
		changeScreen = false;
		runThreads = false;
		SelectAlpha = 0;
		
		entrySelection = g.newPixmap(Assets.gFolder+"EntrySelection.png",
				Graphics.PixmapFormat.ARGB8888);
		entrySelected = g.newPixmap(Assets.gFolder+"EntrySelectionH.png",
				Graphics.PixmapFormat.ARGB8888);
		
		Assets.EmailShare = g.newPixmap(Assets.gFolder+"Share_EmailH.png",
				Graphics.PixmapFormat.ARGB8888);
		Assets.FacebookShare = g.newPixmap(Assets.gFolder+"Share_FacebookH.png",
				Graphics.PixmapFormat.ARGB8888);
		Assets.TextShare = g.newPixmap(Assets.gFolder+"Share_TextH.png",
				Graphics.PixmapFormat.ARGB8888);
		Assets.TwitterShare = g.newPixmap(Assets.gFolder+"Share_TwitterH.png",
				Graphics.PixmapFormat.ARGB8888);
		Assets.ChatIcon  = g.newPixmap(Assets.gFolder+"Chat_Icon.png",
				Graphics.PixmapFormat.ARGB8888);

		Assets.globalG = g;
		Assets.globalGame = game;
		
		Assets.teams = new ArrayList<>();

        Assets.redEnter = g.newPixmap(Assets.gFolder+"RedEnter.png",
				Graphics.PixmapFormat.ARGB8888);
		Assets.redDone = g.newPixmap(Assets.gFolder+"RedDone.png",
				Graphics.PixmapFormat.ARGB8888);
		Assets.dalbeVexLogo = g.newPixmap(Assets.gFolder+"PFLogo2.png",
				Graphics.PixmapFormat.ARGB8888);
		Assets.checkMark = g.newPixmap(Assets.gFolder+"CheckMark.png",
				Graphics.PixmapFormat.ARGB8888);
		Assets.menu = g.newPixmap(Assets.gFolder+"BottomMenu.png",
				Graphics.PixmapFormat.ARGB8888);
		Assets.dummyPhoto = g.newPixmap(Assets.gFolder+"DummyPhoto.jpg",
				Graphics.PixmapFormat.ARGB8888);
		Assets.PFCoinImage = g.newPixmap(Assets.gFolder+"PFCoin.png",
				Graphics.PixmapFormat.ARGB8888);		
		Assets.pickList = g.newPixmap(Assets.gFolder+"PickBoard.png",
				Graphics.PixmapFormat.ARGB8888);		
		
		Assets.MyTime = new BNPGameTime(game);
		Assets.MySchedule = new BNPGameSchedule(game);
		Assets.MyUser = new BNPGameUser(game, game.userId, game.nickname,
				game.email, game.password, game.nickname, game.password2);
		Assets.MyMessages = new BNPMessage(game);
		Assets.AppPurchases = new BNPAppPurchases(game);
		Assets.dmsg("test");
		// create the essential before continuing - minimal data required must
		// be loaded before proceeding to next screen
		Assets.MyTime.GetTimeFromServer();
		Assets.MyImageLoader = new BNPImageLoader(game);
		Assets.MyAppImages = new BNPAppImages(game);
		Assets.MyExperts = new BNPExperts(game);

		Assets.MyLocalLoader.saveLocalData(false);
		
		Assets.LoadView.menu_x = (int)(384.0*Assets.gScaleX);
		Assets.LoadView.menu_y = (int)(700.0*Assets.gScaleY);
		buttonX[0] = Assets.getX(121);
		buttonX[1] = Assets.getX(121);
		buttonY[0] = Assets.getY(650);
		buttonY[1] = Assets.getY(800);
		// Status text shown until a later stage replaces it.
		loadmsg = "(Obtaining Server Connection)";

	}
	@Override
	public void update(float deltaTime) {
		// Touch events are fetched once per frame and kept on game for the tap loop at the end;
		// key events are fetched and discarded.
		game.touchEvents = game.getInput().getTouchEvents();
		int len;
		int i;
		Input.TouchEvent event;		
		game.getInput().getKeyEvents();
		
		
		Assets.MyTutorial.update();
		
		Assets.MyExperts.update();
		// Get time and current schedule info from the server
		if (!Assets.MyTime.TimeLoadedOnce) {
			// Until the first time response arrives, a new time request is sent on every frame.
			loadmsg = "(Obtaining Time Clock)";
			Assets.MyTime.GetTimeFromServer();
		}
		
		// Schedules are loaded on each request to get a new schedule. As such
		// many process are done in this state
		if (LoadState >= 1) {
			// Check to see if all schedules received
			Assets.MySchedule.update();					
		}

		// Value from the end of the previous frame; because the else branch below clears loaded
		// whenever the gate fails, this is true only if the gate passed last frame, so the
		// acknowledge sound plays once when the gate first opens.
		boolean lastLoaded = loaded;

		// loaded starts true and each unfinished item below clears it; from LoadState 8 on each
		// failing check overwrites loadmsg, so the last one listed (device ID) wins when several
		// are pending.
		loaded = true;
		if (MyParser.parsing) {
			loaded = false;
		}
		// Check to Determine If Ready To Display!
		if (Assets.MyTime.TimeLoadedOnce == false) {
			loaded = false;
			if (LoadState >= 8) {
				loadmsg = "Time Clock:";
			}
		}
		if (Assets.MySchedule.scheduleLoaded == false) {
			loaded = false;
			if (LoadState >= 8) {

				loadmsg = "Schedule:";
			}
		}
		if (Assets.MyUser.UserLoaded == false) {
			loaded = false;
			if (LoadState >= 8) {
				loadmsg = "User: " + game.userId;
			}
		}
		if (Assets.MyAppImages.Loaded == false) {
			loaded = false;
			if (LoadState >= 8) {
				loadmsg = "App Images:";
			}
		}
		if (Assets.MyExperts.currentExpertLoaded == false) {
			loaded = false;
			if (LoadState >= 8) {
				loadmsg = "Experts:";
			}
		}
		// Process() returning true is treated as images still pending.
		if (Assets.MyImageLoader
				.Process()) {
						loaded = false;
			if (LoadState >= 8) {
				loadmsg = "INET Images:";
			}
		}
		if (deviceIDRetrieved==false) {
			loaded = false;
			if (LoadState >= 8) {
				loadmsg = "Device ID:";
			}
		}
		
		// Only one branch of this chain runs per frame, and this first one takes precedence:
		// whenever time is loaded and the schedule is neither loaded nor loading, the schedule is
		// requested and LoadState is set to 1, whatever stage had been reached.
		if (Assets.MyTime.TimeLoadedOnce
				&& Assets.MySchedule.scheduleLoading == false
				&& Assets.MySchedule.scheduleLoaded == false) {
			Assets.MySchedule.GetScheduleFromServer();
			LoadState = 1; // Obtain Schedule
			loadmsg = "Schedule";
		} else if (LoadState == 1 && Assets.MySchedule.scheduleLoaded == true) {
			// Get User Accounts
			if (Assets.MyUser.UserLoading == false
					&& Assets.MyUser.UserLoaded == false) {
				// If the user is already loading or loaded, LoadState stays at 1 and this check
				// repeats on later frames.
				Assets.MyUser.GetUserFromServer();
				LoadState = 2;// Obtain User
				loadmsg = "My User";
			}
		} else if (LoadState == 2 && Assets.MyUser.UserLoaded) {
			LoadState = 3;// Obtain App Images
			Assets.MyAppImages.GetImagesFromServer();
			loadmsg = "Images";
		} else if (LoadState == 3 && Assets.MyAppImages.Loaded) {
			LoadState = 4;// Obtain Current Week Expert Picks for Players
			Assets.MyExperts.currentExpertLoading = true;
			Assets.MyExperts.getExpertDataFromServer(Assets.MySchedule.GetActualCurrentWeek());
			loadmsg = "Experts";
		} else if (LoadState == 4 && Assets.MyExperts.currentExpertLoaded) {
			// loaded is forced false for this frame while the league request is sent.
			loaded = false;
			LoadState = 5;// Request the Main Public League
			// The response is parsed into MyParser; its parsing flag gates state 5 and its status,
			// leagueID and savedata are read in state 6.
			URLConnection.CreateURLConnection.create(game,"http://"+Assets.server+"/PF_JoinLeague.php?"
							+ Assets.MyUser.getUserIDString() + "&"
							+ "leaguecode="
							+ Assets.buildPublicLeague[Assets.buildOwnerIndex],
							MyParser);
			loadmsg = "Public League";
		} else if (LoadState == 5 && MyParser.parsing == false) {
			Assets.MyMessages.GetMyUserMessagesFromServer();
			LoadState = 6;// Obtain Messages
			loadmsg = "Messages";
		}
		// State 7 waits until the user's own parser is absent or idle before posting the device
		// token; the following frame moves to 8 and requests time and schedule again.
		if (LoadState == 7) {
			if (deviceIDRetrieved==false && (Assets.MyUser.MyParser==null || Assets.MyUser.MyParser.parsing==false)) {
				loadmsg = "Device ID";
				getUserDeviceID();
				deviceIDRetrieved = true;
			}else if(deviceIDRetrieved==true) {
				LoadState = 8;// All initial loads requested
				Assets.MyTime.GetTimeFromServer();
				Assets.MySchedule.GetScheduleFromServer();
				
			}
		}
		// The main league fields are reset on every frame spent in state 6, so they keep the
		// parser's values only after the OK branch runs.
		if(LoadState==6) {
			Assets.MainPublicLeague = "00000000";
			Assets.MainPublicLeagueSaveData = "";
		 if (LoadState==6 && MyParser.parsing==false && MyParser.status.equals("OK")) {
				LoadState = 7;// Join ML league
				// leagueID must be numeric: it is passed to Integer.parseInt below, which throws
				// NumberFormatException otherwise.
				Assets.MainPublicLeague = MyParser.leagueID;
				Assets.MainPublicLeagueSaveData = MyParser.savedata;
				Assets.dmsg("Main Public League ID = "+Assets.MainPublicLeague+", "+Assets.MainPublicLeagueSaveData);
				// Check if wasn't in the league and join it only for the first time
				if(Assets.MyUser.compareLeagueIDs(Integer.parseInt(Assets.MainPublicLeague))==false) {
					loadmsg = "Join League";
					Assets.dmsg("Join The Main Public League: "+Assets.MainPublicLeague);
					Assets.MyUser.joinALeague(Assets.MainPublicLeague);
					Assets.MyUser.AddALeague(Assets.MainPublicLeague);
				}
			}
			// a failed or refused request goes on without the main public league
			else if (MyParser.parsing==false) LoadState = 7;
		}
		

		// When all initial loads done, signal so can process
		if(LoadState>=8) {
			// From state 8 on, every frame refreshes the time, marks the schedule ready for
			// processing and creates PromotionAdds the first time it is found null.
			Assets.MyTime.GetTime();
		Assets.MySchedule.scheduleReadyForProcess = true;
		if(Assets.PromotionAdds==null) {
			Assets.PromotionAdds = new BNPPromAdds(game);
		}
		}
		
		// Update Loading Data


		len = game.touchEvents.size();
		// LoadUpdateCount is never reset, so loaded frames add up across interruptions.
		if (loaded) {
			LoadUpdateCount++;
		}
		// Entry gate: everything loaded, more than MAXLOADUPDATE loaded frames, PLAY not yet
		// tapped, and the schedule's initialization stage at 2 or above.
		if (loaded && LoadUpdateCount > MAXLOADUPDATE && selState != 1 && Assets.MySchedule.scheduleInitialized >= 2) {
			if (lastLoaded != loaded) {
				Assets.AckAudio.play(1);
			}

			for (i = 0; i < len; i++) {
				event = game.touchEvents.get(i);
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					// Hit test uses the unhighlighted button's size at buttonX[0], buttonY[0]; a
					// tap only sets selState, and the screen change waits for present to draw the
					// highlight.
					if (bounds.inBounds(event, buttonX[0], buttonY[0],buttonX[0]
					                                                          						+ entrySelection.getWidth(),
                                                                                    buttonY[0]
																						+ entrySelection.getHeight())) {
						selState = 1;
						selDraw = false;
					}
				}
			}
		} else {
			// Clearing loaded whenever the gate fails, including after PLAY is tapped, makes
			// present show the loading view and re-arms the sound trigger.
			loaded = false;
		}
		// Because selDraw is set only after present draws entrySelected, the switch happens on the
		// update after the highlighted button has been shown once.
		if (selState == 1 && selDraw) {
			Assets.SelectAudio.play(1);
			game.gameState = "Stats";
			game.subState = 0;
			
				game.setScreen(new BNPMainProc(game));
		}
	}
	@Override
	public void present(float deltaTime) {
		int dx;
		int dy;
		int ts;
		g.drawPixmap(Assets.signInBack, 0, 0);
		// Draw in the WaterMark
		game.renderWaterMark(Assets.titleWaterMark);
		
		
		dx = game.ScreenTargetX / 2;
		dy = Assets.getY(50);

		// The logo is centred on half of ScreenTargetX.
		g.drawPixmap(Assets.titleLogo, dx - Assets.titleLogo.getWidth()/2, dy);
		// Uses >= MAXLOADUPDATE, but loaded is true here only when update's stricter gate passed,
		// so the button appears only after that gate.
		if (loaded && LoadUpdateCount >= MAXLOADUPDATE) {
			if (loaded) {
				// Adds 16 per frame and clamps: 0, 16, ... 240, then 256 becomes 255, so the fade
				// takes 16 frames.
				if (SelectAlpha < 255) {
					SelectAlpha = SelectAlpha + 16;
				}
				if (SelectAlpha >= 255) {
					SelectAlpha = 255;
				}
				alphaPaint.setAlpha(SelectAlpha);
				if (selState == 1) {
					g.drawPixmap(entrySelected, buttonX[0],
							buttonY[0], alphaPaint);
					// Tells update the highlight has been shown, which lets it switch screens.
					selDraw = true;
				} else {
					g.drawPixmap(entrySelection, buttonX[0],
							buttonY[0], alphaPaint);
				}
				ts = Assets.getF(64);
				g.drawText("PLAY", dx, Assets.getY(726), SelectAlpha, 255, 255, 255, ts);
			}

		} else {
			Assets.LoadView.render();
		
			g.drawOutlinedText("Loading " + loadmsg, Assets.getX(384), Assets.getY(800),
					Assets.colorOffWhiteDim, Assets.getF(20), "CENTER", 0, 0);
			if(Assets.appInDebugMode) {
				g.drawOutlinedText("DEBUG MODE IS ENABLED", Assets.getX(384), Assets.getY(900),
						Assets.colorRed, Assets.getF(40), "CENTER", 0, 0);
			}
		}

		if(Assets.appInBetaMode) {
			g.drawOutlinedText("BETA "+game.getVersion(), Assets.getX(764), Assets.getY(990),
					Assets.colorOffWhiteDim, Assets.getF(20), "RIGHT", 0, 0);
		}
		
		// timer is a double; on reaching Integer.MAX_VALUE it is set to 1, so the next value is 2.
		if (timer == Integer.MAX_VALUE) {
			timer = 1;
		}
		timer = timer + 1;
		Assets.MyTutorial.render();
	}
	

	@Override
	public void pause() {

	}
	
	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		
	}
	
	/**
	 * Only fills an empty DeviceToken from Firebase, and only when Firebase has a token; the
	 * stored value is then posted for the user and a Waiter thread is started, so this call does
	 * not block.
	 */
	public void getUserDeviceID() {
				// Configure push notifications - Get the device id
					if("".equals(Assets.DeviceToken) && FirebaseInstanceId.getInstance().getToken()!=null) {
					Assets.DeviceToken = FirebaseInstanceId.getInstance().getToken();
					}

					Assets.MyUser.PostUserDeviceID(
							Assets.DeviceToken);
					new Waiter().start();

	}
	/**
	 * Background thread that loops while Assets.parser.parsing is true, calling
	 * Assets.sleepTime(this, 1) between checks, then ends.
	 */
	private class Waiter extends Thread {		
		public void run() {
			while(Assets.parser.parsing) {
				Assets.sleepTime(this,1);
			}
		}
	}
	
}
