/*
 * Runs a league screen in two modes: with state 0 the user joins a league, either by typing a code
 * or by tapping a public league in a scrolling list, and with any other state the user creates a
 * league with a name and, for dues leagues, a weekly dues amount. update() and render() are called
 * every frame and branch on state. The update methods move subState through its steps, send server
 * requests into the shared MyParser, and on later frames check its parsing flag to read the
 * result. Update sets startInput and endInput, and render then opens or closes the native text
 * boxes; myRunnable copies their text on the UI thread while the game thread waits. When a league
 * is joined or created, finish() resets the screen and jumpToLeagueLanding selects that league.
 */
package com.dalbevex.android;

import android.widget.RelativeLayout;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

public class BNPLeagueAddJoin extends BNPClass {
	/**
	 * checkDuesMessage is set when a league is chosen so that the dues popup can be raised once in
	 * subState 1. displayDuesMessage stays true from then until no tutorial popup is active.
	 */
	boolean checkDuesMessage;
	boolean displayDuesMessage;
	/**
	 * Each check flag marks a pending request. It is cleared on the first update frame in which
	 * MyParser.parsing is false, and that response is handled on the same frame.
	 */
	boolean checkName;
	boolean checkCode;
	boolean checkNewCode;
	/**
	 * In join mode: 0 is code entry or list pick, 1 shows the chosen league's info, 2 waits for
	 * the join post, 3 waits for the league list to reload. In add mode: 0 is the type choice, 1
	 * is naming and dues, 2 means created.
	 */
	int subState;
	public BNPEditText myEditText = null;
	public BNPEditText myDuesEditText = null;
	/**
	 * In join mode this holds the upper-cased code the user typed. In add mode it holds the code
	 * taken from the parser after creation, which is shown in subState 2.
	 */
	public String codeText;
	public boolean getPublicLeagues;
	/**
	 * Every request made by this screen writes into this one parser. Any flag that polls parsing
	 * therefore reads whatever the latest response left in status, postStatus and the lists.
	 */
	public XMLParser MyParser = new XMLParser();
	/**
	 * When true, a free name leads to a create post and the new league is added to the user. When
	 * false, no post is sent and the new-code step accepts any postStatus.
	 */
	public boolean SAVENEWGAMES = true;
	/**
	 * Cached owner profile. A new lookup is sent only when no owner is cached or the cached UserID
	 * differs from the chosen league's owner.
	 */
	public BNPGameUser LeagueOwner = null;
	/**
	 * Holds at most one entry, because it is cleared before each add. Every join step reads
	 * element 0.
	 */
	public List<XLeagueEntry> leagueToJoin = new ArrayList<XLeagueEntry>();
	public List<XLeagueEntry> leagueList = new ArrayList<XLeagueEntry>();
	/**
	 * An error shows while badLeagueCount is above zero. Each error sets the count to 30, and the
	 * render methods lower it by one per frame, so a message lasts about 30 frames. While
	 * badLeagueCode is set, submit and join are blocked.
	 */
	String badLeagueMsg;
	int badLeagueCount;
	boolean badLeagueCode;
	/**
	 * One-shot requests: render reads both flags and sets them back to false on every frame.
	 */
	boolean startInput;
	boolean endInput;

	public Pixmap AddImage;

	BNPButton BackButton;
	BNPButton SubmitButton;
	BNPButton JoinButton;
	BNPButton DoneButton;
	BNPButton CancelButton;
	BNPButton StandardButton;
	BNPButton DuesPlayButton;
	public BNPButton PickButton;

	/**
	 * Scroll offset of the public list in pixels, kept between 0 and the list height minus six
	 * rows. The speed is added to it each update frame.
	 */
	public float listCursor = 0;
	public float listCursorSpeed = 0;
	/**
	 * listCursorSliding turns true once a drag passes the threshold, so the finger's release
	 * scrolls the list instead of selecting a row. listCursorFinger marks that a touch-down landed
	 * inside the list.
	 */
	public boolean listCursorSliding = false;
	public boolean listCursorFinger = false;
	public int listCursorStartY = 0;
	public int LeagueMenuY = Assets.getY(160);
	public int LeagueSlotW = Assets.getX(768);
	public int LeagueSlotH = Assets.getY(50);
	/**
	 * The visible window shows six rows, and updateLeagueListSelector uses the same six-row figure
	 * for its scroll limit.
	 */
	public int LeagueMenuHeight = LeagueSlotH * 6;
	public int ShownLeagues = 0;
	/**
	 * Rebuilt by renderLeagueList on each frame with the hit boxes of the rows drawn. Only the
	 * first ShownLeagues entries are current.
	 */
	public LeagueSelector[] LeagueSelectors;

	public boolean getOwnerInfo = false;
	public int LeaguePhotoH = Assets.getY(200);
	public int LeagueInfoY = Assets.getY(120);
	/**
	 * Starts at a scaled 360 and is recomputed from the last text line each time the info view is
	 * drawn. The panel drawn on the next frame therefore fits the text.
	 */
	public int LeagueInfoHeight = Assets.getY(360);

	/**
	 * 0 until a type is chosen, 1 for a standard league, 2 for a dues league.
	 */
	public int GameType = 0;
	public String nameText = "";
	public String duesText = "";
	public String leagueID = "-1";
	/**
	 * -1 means no league has been found in the main league list yet.
	 */
	public int SelectedLeagueIndex = -1;

	/**
	 * Runs on the UI thread to read the text boxes, which the game thread waits for. The caller
	 * holds this object's monitor before posting it and gives the monitor up only in wait(), so
	 * the synchronized notify below runs only after wait has begun and the wake-up is not lost.
	 * Here `this` is the Runnable itself, the same object the caller locks.
	 */
	Runnable myRunnable = new Runnable() {
		@Override
		public void run() {

			if (myEditText != null) {
				// Join mode reads an upper-cased code and leaves the dues blank. Add mode reads
				// the name and dues exactly as typed.
				if (state == 0) {
					codeText = myEditText.getText().toString().toUpperCase();
				} else {
					nameText = myEditText.getText().toString();
				}
			}
			if (myDuesEditText != null) {
				if (state == 0) {
					duesText = "";
				} else {
					duesText = myDuesEditText.getText().toString();
				}
			}
			synchronized (this) {
				this.notify();
			}
		}
	};

	/**
	 * Builds every button and image once. All coordinates pass through Assets.getX/getY/getF so
	 * they scale from the layout's 768-wide design space to the screen.
	 */
	public BNPLeagueAddJoin(AndroidGame game) {

		checkDuesMessage = false;
		displayDuesMessage = false;
		checkName = false;
		checkCode = false;
		checkNewCode = false;

		subState = 0;
		codeText = "";

		getPublicLeagues = false;
		badLeagueCount = 0;
		badLeagueCode = false;
		startInput = false;
		endInput = false;

		aGame = game;
		state = 0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();

		menu_x = Assets.getX(20);
		menu_y = Assets.getY(250);

		bounds = new CheckInBounds();

		AddImage = g.newPixmap(Assets.gFolder + "Plus.png",
				Graphics.PixmapFormat.ARGB8888);

		BackButton = new BNPButton(aGame, 40, "", 2);
		SubmitButton = new BNPButton(aGame, Assets.getX(300), Assets.getY(120),
				"SUBMIT");
		JoinButton = new BNPButton(aGame, Assets.getX(540), Assets.getY(120),
				"JOIN LEAGUE");
		JoinButton.setFontSize(Assets.getF(70));
		DoneButton = new BNPButton(aGame, Assets.getX(300), Assets.getY(120),
				"DONE");
		CancelButton = new BNPButton(aGame, Assets.getX(300),
				Assets.getY(120), "CANCEL");

		StandardButton = new BNPButton(aGame, Assets.getX(320),
				Assets.getY(160), "STANDARD PLAY");
		DuesPlayButton = new BNPButton(aGame, Assets.getX(320),
				Assets.getY(160), "DUES PLAY");
		StandardButton.setFontSize(Assets.getF(50));
		DuesPlayButton.setFontSize(Assets.getF(50));
		StandardButton.setStyle(7);
		DuesPlayButton.setStyle(7);

		PickButton = new BNPButton(aGame, 35, " ", 10);
		PickButton.setImage(Assets.pickList);

	}// end BNPLeagueAddJoin()

	/**
	 * Enters a mode and clears any pending check flags. In join mode it opens the code box on the
	 * next render and requests the public leagues at once. Add mode opens no box here, because
	 * updateAddState sets startInput once a type is chosen.
	 */
	public void start(int nstate) {

		state = nstate;
		aGame.specialProcState = 400;

		checkCode = false;
		checkNewCode = false;
		checkName = false;
		SelectedLeagueIndex = -1;

		if (state == 0) { // JOIN GAME
			startInput = true;
			getPublicLeagues = true;
			URLConnection.CreateURLConnection.create(aGame,
					"http://" + Assets.server + "/PF_GetPublicLeagues.php?"
							+ Assets.MyUser.getUserIDString() + "&location="
							+ Assets.DeviceLocation, MyParser);
		}

	}// end start()

	/**
	 * Creates the main text box only when none exists, so calling it every frame is harmless. The
	 * box is 70% of the screen wide, centred, with its top at 58% of the height. On a
	 * 1080-pixel-wide screen that is 756 wide with a 162 left margin.
	 */
	public void startInputBox(String msg) {

		if (myEditText == null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.width = (int) (aGame.screenWidth * 0.7);
			params.height = (int) (aGame.screenHeight * 0.095);
			params.leftMargin = (aGame.screenWidth - params.width) / 2;
			params.topMargin = (int) (aGame.screenHeight * 0.58);
			myEditText = aGame.addEditText(msg);
			myEditText.setEditLayoutParams(params);
			myEditText.setFocusable(true);
			myEditText.setAllCaps(true);

		}

	} // end startInputBox(String msg)

	/**
	 * Same pattern as the main box, but 20% of the screen wide and placed higher, at 44% of the
	 * height, so it sits above the name box.
	 */
	public void startDuesInputBox(String msg) {

		if (myDuesEditText == null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.width = (int) (aGame.screenWidth * 0.2);
			params.height = (int) (aGame.screenHeight * 0.055);
			params.leftMargin = (aGame.screenWidth - params.width) / 2;
			params.topMargin = (int) (aGame.screenHeight * 0.44);
			myDuesEditText = aGame.addEditText(msg, 10);
			myDuesEditText.setEditLayoutParams(params);
			myDuesEditText.setFocusable(true);
			myDuesEditText.setAllCaps(true);
		}

	} // end startDuesInputBox(String msg)

	/**
	 * Nulls the reference after removal so the next startDuesInputBox builds a new box.
	 */
	public void endDuesInputBox() {
		if (myDuesEditText != null) {
			aGame.removeEditText(myDuesEditText);
			myDuesEditText = null;
		}
	} // end endDuesInputBox()

	public void endInputBox() {
		if (myEditText != null) {
			aGame.removeEditText(myEditText);
			myEditText = null;
		}
	} // end endInputBox()

	/**
	 * Leaves the screen: closes any running tutorial, removes the boxes, returns to state 0 and
	 * subState 0, clears specialProcState and resets the type buttons' shading for the next visit.
	 */
	public void finish() {

		if (Assets.MyTutorial.tutorialIsActive) {
			Assets.MyTutorial.finish(false);
		}

		if (myEditText != null) {
			endInputBox();
			endDuesInputBox();
		}

		state = 0;
		subState = 0;
		aGame.specialProcState = 0;

		StandardButton.Selected = false;
		DuesPlayButton.Selected = false;
		StandardButton.DeSelected = false;
		DuesPlayButton.DeSelected = false;

	}// end finish()

	@Override
	public void update() {
		if (state == 0) {
			updateJoinState();
		} else {
			updateAddState();
		}
	}// end update

	@Override
	public void render() {

		// Boxes are opened here rather than in update. While a tutorial plays, update sets
		// endInput so the popup is not covered by a box.
		if (startInput) {
			if (state == 0) {
				startInputBox("LEAGUE CODE");
			} else {
				startInputBox("LEAGUE NAME");
				if (GameType == 2) { // IF IT IS A DUES LEAGUE
					startDuesInputBox("DUES");
					// The dues box is filled with 1.00 every time input restarts, which also
					// overwrites a value typed earlier.
					myDuesEditText.InputText = "1.00";
				}

			}
		}
		startInput = false;

		if (endInput) {
			endInputBox();
			endDuesInputBox();
		}

		endInput = false;

		if (state == 0) {
			renderJoinState();
		} else {
			renderAddState();
		}

		// The back button is drawn in every mode and subState; each update method handles its
		// press.
		BackButton.render(Assets.getX(45), Assets.getY(45));

	}// end render()

	/*******
	 * 
	 * MANAGE JOINING A LEAGUE
	 * 
	 *******/
	public void updateJoinState() {

		/*******
		 * LEAGUE INFO & DUES EXPLANATION
		 *******/
		if (subState == 0) {
			// Shown once per user flag: starts the code tutorial and closes the box. When the
			// tutorial reaches its state 1 the box is reopened, and once the keyboard appears the
			// tutorial is closed.
			if (!Assets.tutorialFlags[Assets.JOINLEAGUE_CODE]
					&& !Assets.MyTutorial.tutorialIsActive) {
				Assets.MyTutorial.start(Assets.JOINLEAGUE_CODE,
						"Enter a league code:", new int[] { 260, 2, -1 });
				Assets.tutorialFlags[Assets.JOINLEAGUE_CODE] = true;
				Assets.MyTutorial.menu_x = Assets.getX(700);
				Assets.MyTutorial.menu_y = Assets.getY(640);
				Assets.MyTutorial.Yoffset = Assets.getY(100);
				startInput = false;
				endInput = true;
			}
			if (Assets.MyTutorial.tutorialIsActive
					&& Assets.MyTutorial.state == 1 && myEditText == null) {
				startInput = true;
			}

			if (Assets.MyTutorial.tutorialIsActive
					&& Assets.MyTutorial.state == 1 && aGame.setKeyboardShown) {
				Assets.MyTutorial.finish(true);
			}
		}// END substate == 0
		else if (subState == 1) {
			// Any tutorial still open when the info view appears is closed unless it is the dues
			// popup. Once the dues popup is gone, displayDuesMessage is cleared.
			if (Assets.MyTutorial.tutorialIsActive && !displayDuesMessage) {
				Assets.MyTutorial.finish(true);
			} else if (!Assets.MyTutorial.tutorialIsActive && displayDuesMessage) {
				displayDuesMessage = false;
			}
		}// END substate == 1

		// Runs in every join subState, so a tap on the list area can pick a league even while the
		// info view is shown.
		updateLeagueListSelector();

		// Submit is accepted only after the public list has arrived, with no check pending and no
		// error showing.
		if (subState == 0 && !getPublicLeagues && !checkCode && !badLeagueCode
				&& SubmitButton.process()) {
			if (!checkCode) {
				// Blocks the game thread until the UI thread has copied the code into codeText, so
				// the URL carries the current text.
				synchronized (myRunnable) {
					aGame.runOnUiThread(myRunnable);
					try {
						myRunnable.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				URLConnection.CreateURLConnection.create(aGame,
						"http://" + Assets.server + "/PF_JoinLeague.php?"
								+ Assets.MyUser.getUserIDString()
								+ "&leaguecode=" + URLConnection.formEncode(codeText) + "&nodefault="
								+ Assets.MainPublicLeague + "&location="
								+ Assets.DeviceLocation, MyParser);

				checkCode = true;
			}
		}

		// On OK, keeps only public leagues the user has not already joined and sizes the selector
		// array to that filtered list. On any other status the old list stays. A non-numeric id
		// makes parseInt throw.
		if (getPublicLeagues && !MyParser.parsing) {
			if (MyParser.status.equals("OK")) {
				leagueList.clear();
				for (int i = 0; i < MyParser.leagueList.size(); i++) {
					int lid = Integer.parseInt(MyParser.leagueList.get(i).id);
					if (!Assets.MyUser.checkLeagueID(lid)) {
						leagueList.add(MyParser.leagueList.get(i));
						Assets.dmsg("Public League Added: "
								+ MyParser.leagueList.get(i).name);
					}
				}
				LeagueSelectors = new LeagueSelector[leagueList.size()];
				for (int i = 0; i < leagueList.size(); i++) {
					LeagueSelectors[i] = new LeagueSelector();
				}
			}
			getPublicLeagues = false;
		}

		// Three outcomes of a code check. On OK the league is either already joined, unknown
		// (empty list) or accepted. On other statuses postStatus is read as a kind and a league
		// name, for example "FullError,Name". A bare "Error:" means an invalid code.
		if (checkCode && !MyParser.parsing) {
			checkCode = false;
			if (MyParser.status.equals("OK")) {
				Assets.dmsg("Check Game ID: " + MyParser.leagueID);
				int lid = Integer.parseInt(MyParser.leagueID);
				if (Assets.MyUser.checkLeagueID(lid)) {
					badLeagueCount = 30;
					badLeagueCode = true;
					badLeagueMsg = "Already Joined League!";
				} else if (MyParser.leagueList.size() <= 0) {
					badLeagueCount = 30;
					badLeagueCode = true;
					badLeagueMsg = "Invalid Code!";
				} else {
					leagueToJoin.clear();
					leagueToJoin.add(MyParser.leagueList.get(0));
					endInput = true;
					subState = 1;
					// Looks up the owner's profile by ID in the same parser. getOwnerInfo is
					// polled at the end of this method to fill LeagueOwner.
					if (LeagueOwner == null
							|| !LeagueOwner.UserID
									.equals(leagueToJoin.get(0).owner)) {
						Assets.dmsg("ADDJOIN: Get League Owner Info: ");
						String userIDList = "" + leagueToJoin.get(0).owner;
						URLConnection.CreateURLConnection
								.create(aGame,
										"http://"
												+ Assets.server
												+ "/PF_GetUser.php?id=ADMIN_ID_PLACEHOLDER&password=ADMIN_PASSWORD_PLACEHOLDER&accountlist=" +
												userIDList, MyParser);
						getOwnerInfo = true;
					}

					checkDuesMessage = true;
					// popup dues message
				}
			} else if (!MyParser.postStatus.equals("Error:")) {
				Assets.dmsg("League Status: " + MyParser.status);
				// Splitting "FullError,Name" gives lg[0] "FullError" and lg[1] "Name". The popup
				// quotes lg[1], so a second comma-separated field must be present.
				String lg[] = MyParser.postStatus.split(",");
				badLeagueCount = 30;
				badLeagueCode = true;
				if (lg[0].equals("FullError")) {
					badLeagueMsg = "League Full!";
					Assets.MyTutorial.startNoticePopup("The League @'" + lg[1]
							+ "' @Is Already Full!");
				} else {
					badLeagueMsg = "Unauthorized Code!";
					Assets.MyTutorial
							.startNoticePopup("You Must Get The @'"
									+ lg[1]
									+ "' @Version Of The App To Play In That League!");
				}
				Assets.MyTutorial.Yoffset = Assets.getY(-120);
			} else {
				badLeagueCount = 30;
				badLeagueCode = true;
				badLeagueMsg = "Invalid Code!";
			}
		}

		// The join post is sent through the league entry using the shared parser, and subState 2
		// waits for its postStatus.
		if (!badLeagueCode && subState == 1 && JoinButton.process()) {
			leagueToJoin.get(0).addLeaguePlayer(aGame, MyParser,
					Assets.MyUser.UserID);
			subState = 2;
		}

		// The popup opens only when the dues are above 0, for example "5.00". displayDuesMessage
		// is set either way, so with zero dues it is cleared on the next frame.
		if (subState == 1 && checkDuesMessage && !badLeagueCode) {
			if (Assets.parseAFloat(leagueToJoin.get(0).dues) > 0) {
				Assets.MyTutorial
						.startPopup("The owner/manager of this league requires a weekly dues of "
								+ leagueToJoin.get(0).dues
								+ ". "
								+ "It is the responsibility of the owner/manager and the individual users to resolve accounts. "
								+ "The Pick'Em Pro App includes a dues tracker.");
			}

			checkDuesMessage = false;
			displayDuesMessage = true;
		}

		// A server reply of "Already Joined" counts as success. Both cases record the league
		// locally and reload the league list. Any other reply sends the user back to the info view
		// with an error.
		if (subState == 2 && !MyParser.parsing) {
			/******
			 * SERVER RETURNS MESSAGE THAT USER ALREADY IN THIS LEAGUE
			 ******/
			if (MyParser.postStatus.equals("OK")
					|| MyParser.postStatus.equals("Already Joined")) {
				Assets.MyUser.AddALeague(leagueToJoin.get(0).id);
				Assets.AckAudio.play(1);
				Assets.MainProc.LeagueList.GetLeaguesFromServer();
				subState = 3;
			} else {
				badLeagueCount = 30;
				badLeagueCode = true;
				badLeagueMsg = "Error: Trying to Join!";
				subState = 1;
			}
		} // end-if substate == 2

		// Waits for the reload to finish so that findLeague can see the new league. If it returns
		// -1, jumpToLeagueLanding ignores it and the screen simply closes.
		if (subState == 3 && !Assets.MainProc.LeagueList.LeaguesLoading) {
			finish();
			SelectedLeagueIndex = Assets.MainProc.LeagueList
					.findLeague(leagueToJoin.get(0).id);
			jumpToLeagueLanding(SelectedLeagueIndex);
		}

		if (!badLeagueCode && subState == 1 && CancelButton.process()) {
			subState = 0;
			startInput = true;
		}

		// Back steps one subState down and reopens the code box when it reaches 0. From 0 it
		// leaves the screen.
		if (BackButton.process()) {
			Assets.dmsg("Back Button: Join League" + subState);
			if (subState > 0) {
				subState--;
				if (subState == 0) {
					startInput = true;
				}
			} else {
				finish();
			}
		}// if back button pressed

		// Only a reply holding exactly one user replaces LeagueOwner. Otherwise the previous
		// owner, if any, is kept and drawn.
		if (getOwnerInfo && !MyParser.parsing) {
			if (MyParser.status.equals("Found Users")
					&& MyParser.userList.size() == 1) {// user found
				int i = 0;
				LeagueOwner = new BNPGameUser(aGame, MyParser.userList.get(i).id);
				LeagueOwner.UserNick = MyParser.userList.get(i).name;
				LeagueOwner.UserName = MyParser.userList.get(i).name;
				LeagueOwner.UserEmail = MyParser.userList.get(i).userEmail;
				LeagueOwner.UserFBAccount = MyParser.userList.get(i).FBid;
				LeagueOwner.UserPhotoName = MyParser.userList.get(i).thumbnail;
				LeagueOwner.UserSex = MyParser.userList.get(i).sex;
				LeagueOwner.UserAddress = MyParser.userList.get(i).address;
				LeagueOwner.updateUserPhoto();
			}

			getOwnerInfo = false;
		} // if searching for league commisioner

		// The cached owner is updated on each join frame, not only while it is being shown.
		if (LeagueOwner != null) {
			LeagueOwner.update();
		}

	}// end updateJoinState()

	public void renderJoinState() {

		String msg = "JOIN A LEAGUE";
		g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(60),
				Assets.colorWhite, Assets.getF(56), "CENTER",
				Assets.colorBlack, 1);

		// subState 0 shows the public list above and the code panel below, split by "OR".
		if (subState == 0) {// SHOW LEAGUE CODE SEARCH

			int color = Assets.getColor(90, 10, 10, 30);
			int colors = Assets.getColor(100, 0, 0, 0);

			renderLeagueList();

			msg = "OR";
			g.drawOutlinedText(msg, Assets.getX(384) + 4, Assets.getY(540) + 4,
					Assets.shadowColor, Assets.getF(60),
					"CENTER", Assets.shadowColor, 1);
			g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(540),
					Assets.colorOrange, Assets.getF(60),
					"CENTER", Assets.colorBlack, 1);

			g.drawShadedRoundRect(0, Assets.getY(900), aGame.ScreenTargetX,
					Assets.getY(1024), 0, 0, Assets.colorGrey, "",
					Assets.shadowColor);
			g.drawShadedRoundRect(0, Assets.getY(560), aGame.ScreenTargetX,
					Assets.getY(900), 0, 0, Assets.colorGrey, "STROKE",
					Assets.colorDarkGrey);
			g.drawShadedRoundRect(0, Assets.getY(560), aGame.ScreenTargetX,
					Assets.getY(900), 0, 0, colors, "", color);

			if (!checkCode && !badLeagueCode) {
				SubmitButton.render(Assets.getX(384), Assets.getY(800));
			} else if (checkCode) {
				Assets.LoadView.renderX(Assets.getX(384), Assets.getY(800),
						"Checking");
			}

			// The count drops only while no tutorial popup is active, so an error stays visible
			// behind a notice popup until it is closed.
			if (badLeagueCount > 0) {
				msg = badLeagueMsg;
				Assets.DrawMessageText(msg, Assets.getX(384), Assets.getY(800),
						Assets.getX(700), 40, Assets.colorRed, 1,
						"CENTER", 3);
				if (!Assets.MyTutorial.tutorialIsActive) {
					badLeagueCount--;
				}
				if (badLeagueCount <= 0) {
					badLeagueCount = 0;
					badLeagueCode = false;
					badLeagueMsg = "";
				}
			}

		}// end if (substate = 0)
		else {

			int color = Assets.getColor(180, 140, 140, 140);
			int px = Assets.getX(0);
			int py, tw, ny;

			py = LeagueInfoY;
			g.drawShadedRoundRect(0, py, aGame.ScreenTargetX, py+LeagueInfoHeight, 0, 0,
					Assets.colorGrey, "STROKE", Assets.colorDarkGrey);
			g.drawShadedRoundRect(0, py, aGame.ScreenTargetX, py+LeagueInfoHeight, 0, 0,
					color, "", color);

			// tw is the width of the drawn photo and serves as the x offset for the text beside
			// it. Without an owner, a stock photo from the league list is drawn.
			if (LeagueOwner != null) {
				tw = LeagueOwner.renderPhoto(px, py, LeaguePhotoH);
			} else {
				tw = Assets.MainProc.LeagueList.renderLeaguePhoto(-100, px, py,
						LeaguePhotoH);
			}
			msg = leagueToJoin.get(0).name;
			Assets.DrawMessageText(msg, px + tw, py + Assets.getY(48), Assets.getX(680)
					- (px + tw), 54, Assets.colorWhite, 1,
					"LEFT", 2);

			// The height of the wrapped name moves the code and dues lines down, so long names do
			// not overlap them.
			ny = Assets.LastDrawHeight;

			py += (ny + Assets.getY(42));

			msg = "CODE: " + leagueToJoin.get(0).code;
			g.drawText(msg, px + tw, py, Assets.colorWhite, Assets.getF(30),
					"LEFT");
			py += Assets.getY(30);

			if (Assets.parseAFloat(leagueToJoin.get(0).dues) > 0) {
				msg = "DUES: " + leagueToJoin.get(0).dues + " Per Week";
				g.drawText(msg, px + tw, py, Assets.colorWhite, Assets.getF(30),
						"LEFT");
				py += Assets.getY(30);
			}

			String StartWeek = "1";

			px = Assets.getX(10);
			py = LeaguePhotoH + LeagueInfoY + Assets.getY(10);
			
			msg = "Members: " + leagueToJoin.get(0).UserCount;
			g.drawText(msg, px, py, Assets.colorWhite, Assets.getF(40),
					"LEFT");
			py += Assets.getF(54);

			msg = "Started: Week #" + StartWeek;
			g.drawText(msg, px, py, Assets.colorWhite, Assets.getF(40),
					"LEFT");
			
			py += Assets.getF(10);
			LeagueInfoHeight = py - LeagueInfoY;

			// In the info view the error counts down on every frame, even while a popup is open,
			// and badLeagueMsg is left in place.
			if (badLeagueCode) {
				msg = badLeagueMsg;
				Assets.DrawMessageText(msg, Assets.getX(384), Assets.getY(800),
						Assets.getX(700), 50, Assets.colorRed, 1,
						"CENTER", 3);
				badLeagueCount--;
				if (badLeagueCount <= 0) {
					badLeagueCode = false;
					badLeagueCount = 0;
				}
			} else if (subState < 3) {
				JoinButton.render(Assets.getX(384), Assets.getY(700));
				CancelButton.render(Assets.getX(384), Assets.getY(850));
			} else {
				Assets.LoadView.renderX(Assets.getX(384), Assets.getY(600),
						"Posting");
			}

		}// end else if (substate > 0)

	}// end renderJoinState()
	
	
	/**
	 * Hit box of one drawn row, with its index into leagueList, filled by renderLeagueList and
	 * read on touch-up.
	 */
	private class LeagueSelector {
		int left;
		int top;
		int right;
		int bottom;
		int index;
	}
	
	/**
	 * Draws the public list inside a six-row clipped window, shifted up by listCursor, and records
	 * the hit box of each row that overlaps the window. With rows 50 high and listCursor 75, row 0
	 * spans MenuY-75 to MenuY-25 and is skipped, while row 1 spans MenuY-25 to MenuY+25 and is
	 * drawn partly clipped.
	 */
	public void renderLeagueList() {

		int lColors[] = new int[2];
		lColors[0] = Assets.getColor(180, 10, 10, 30);
		lColors[1] = Assets.getColor(180, 60, 60, 80);

		int px = 0;
		int py, tpy, color;
		String msg;
		py = LeagueMenuY - (int) listCursor;

		// With an empty list the loop never runs, so LeagueSelectors may still be null without
		// being indexed.
		int numOfLeagues = leagueList.size();

		tpy = LeagueMenuY - (LeagueSlotH / 4);
		g.drawShadedRoundRect(px, tpy, LeagueSlotW + px, tpy + LeagueSlotH / 4, 0, 0,
				Assets.colorGrey, "STROKE", Assets.colorGreyShade);
		g.drawShadedRoundRect(px, tpy, LeagueSlotW + px, tpy + LeagueSlotH / 4, 0, 0,
				Assets.colorGreyTrans, "", Assets.colorGreyTransShade);
		msg = "Select An Available Public League:";
		g.drawOutlinedText(msg, Assets.getX(384) + px + 4, tpy - Assets.getY(10) + 4,
				Assets.shadowColor, Assets.getF(38), "CENTER",
				Assets.shadowColor, 1);
		g.drawOutlinedText(msg, px + Assets.getX(384), tpy - Assets.getY(10),
				Assets.colorOrange, Assets.getF(38), "CENTER",
				Assets.colorBlack, 1);

		g.setClipRect(0, LeagueMenuY, aGame.ScreenTargetX, LeagueMenuHeight, false);
		ShownLeagues = 0;

		for (int i = 0; i < numOfLeagues; i++) {

			boolean showLeague = true;

			if (py + (LeagueSlotH) < LeagueMenuY) {
				showLeague = false;
			}
			if (py >= LeagueMenuY + LeagueMenuHeight) {
				showLeague = false;
			}

			if (showLeague) {
				// i & 1 picks the two row colours in turn by the row's position in the list, so
				// rows keep their colour while scrolling.
				color = lColors[i & 1];
				g.drawShadedRoundRect(px, py, px + LeagueSlotW, py + LeagueSlotH, 0, 0,
						Assets.colorGrey, "STROKE", Assets.colorGreyShade);
				g.drawShadedRoundRect(px, py, px + LeagueSlotW, py + LeagueSlotH, 0, 0,
						color, "", color);
				msg = leagueList.get(i).name;
				g.drawText(msg, px + Assets.getX(10), py + Assets.getY(40),
						Assets.colorWhite, Assets.getF(38), "LEFT");

				LeagueSelectors[ShownLeagues].left = px;
				LeagueSelectors[ShownLeagues].top = py;
				LeagueSelectors[ShownLeagues].right = LeagueSlotW + px;
				LeagueSelectors[ShownLeagues].bottom = LeagueSlotH + py;
				LeagueSelectors[ShownLeagues].index = i;
				ShownLeagues++;
			}

			py += LeagueSlotH;
		}

		py = LeagueMenuY + LeagueMenuHeight;
		g.setClipRect(0, 0, 0, 0, false);
		g.drawShadedRoundRect(px, py, px + LeagueSlotW, py + LeagueSlotH / 4, 0, 0,
				Assets.colorGrey, "STROKE", Assets.colorGreyShade);
		g.drawShadedRoundRect(px, py, px + LeagueSlotW, py + LeagueSlotH / 4, 0, 0,
				Assets.shadowColor, "", Assets.colorGreyShade);
		

	}// end renderLeagueList()
	
	/**
	 * Applies scroll momentum, then handles this frame's touches inside the list area. It returns
	 * true if any touch fell inside that area.
	 */
	public boolean updateLeagueListSelector() {

		boolean useIt = false;

		int dx, d;
		float lp, sp, dp;

		// Scroll limit is the list height minus the six visible rows. For 10 leagues with 50-pixel
		// rows that is 500 - 300 = 200. Six or fewer leagues give a negative value, which is
		// clamped to 0.
		int maxListCursor = (leagueList.size() * LeagueSlotH)- (LeagueSlotH * 6);
		if (maxListCursor < 0) {
			maxListCursor = 0;
		}
		listCursor += listCursorSpeed;
		// Momentum decays by 0.65 each frame, for example 100, then 65, then 42.25. Hitting either
		// end stops it.
		listCursorSpeed *= 0.65;
		if (listCursor < 0) {
			listCursor = 0;
			listCursorSpeed = 0;
		} else if (listCursor > maxListCursor) {
			listCursor = maxListCursor;
			listCursorSpeed = 0;
		}

		List<Input.TouchEvent> touchEvents = aGame.touchEvents;
		int l, i, len = touchEvents.size();
		for (i = 0; i < len; i++) {

			Input.TouchEvent event = touchEvents.get(i);
			boolean inLeagues =
					bounds.inBounds(event, 0, LeagueMenuY, Assets.getX(768), LeagueMenuY + LeagueMenuHeight);

			if (inLeagues) {

				if (event.type == 0) { // touch down
					if (!listCursorFinger) {
						listCursorFinger = true;
						listCursorStartY = event.y;
					}
				}

				// A release counts as a tap only when no slide began. It then picks the row under
				// the finger and follows the same path as a successful code check.
				if (event.type == 1) { // touch up
					if (!listCursorSliding) {
						for (l = 0; l < ShownLeagues; l++) {
							if (bounds.inBounds(event, LeagueSelectors[l].left,
									LeagueSelectors[l].top,
									LeagueSelectors[l].right,
									LeagueSelectors[l].bottom)) {
								Assets.SelectAudio.play(1);
								leagueToJoin.clear();
								leagueToJoin.add(leagueList.get(LeagueSelectors[l].index));
								endInput = true;
								subState = 1;
								if (LeagueOwner == null
										|| !LeagueOwner.UserID
												.equals(leagueToJoin.get(0).owner)) {
									String userIDList = ""
											+ leagueToJoin.get(0).owner;
									URLConnection.CreateURLConnection
											.create(aGame,
													"http://"
															+ Assets.server
															+ "/PF_GetUser.php?id=ADMIN_ID_PLACEHOLDER&password=ADMIN_PASSWORD_PLACEHOLDER&accountlist=" +
															userIDList,
													MyParser);
									getOwnerInfo = true;
								}
								checkDuesMessage = true;
								// popup dues message
							}
						} // end for
					} // end if listCursorSliding
					listCursorFinger = false;
					listCursorSliding = false;
				} // end if event == touch_up

				// dx is positive when the finger moves up, which raises listCursor. A slide starts
				// once the finger has moved a scaled 15 pixels. After that, each move sets the
				// speed to twice the step, clamped to ±140 scaled, but only if that exceeds the
				// current speed. A 30-pixel step gives 60, which leaves a current speed of 80
				// unchanged.
				if (event.type == 2) { // touch dragged
					if (listCursorFinger) {
						dx = listCursorStartY - event.y;
						if (!listCursorSliding) {
							d = Assets.getY(15);
							if (dx <= -d || dx >= d) {
								listCursorSliding = true;
								listCursorStartY = event.y;
							}
						} else {
							if (dx != 0) {
								sp = dx * 2;
								lp = listCursorSpeed;
								dp = sp;
								if (dp < 0) {
									dp = -dp;
								}
								if (lp < 0) {
									lp = -lp;
								}
								if (sp > Assets.getX(140)) {
									sp = Assets.getX(140);
								}
								if (sp < -Assets.getX(140)) {
									sp = -Assets.getX(140);
								}
								if (dp > lp) {
									listCursorSpeed = sp;
								}
							}
							listCursorStartY = event.y;
						}

					}
				}

				useIt = true;
			} else {
				// A touch outside the list ends any drag, so a finger that leaves the area cannot
				// keep scrolling.
				listCursorSliding = false;
				listCursorFinger = false;
			}
		}

		return useIt;

	}// end updateLeagueListSelector()

	/*******
	 * 
	 * MANAGE ADDING A NEW LEAGUE
	 * 
	 *******/
	public void updateAddState() {

		// Without dues-league creation the standard type is chosen at once. Otherwise the dues
		// tutorial shows on the first visit, and the type buttons respond only once no tutorial is
		// active.
		if (subState == 0) {// League TYPE
			if (!Assets.appHasDuesLeaguesCreate) {
				GameType = 1; // STANDARD LEAGUE
				subState = 1;
				startInput = true;
			} else if (Assets.appHasDuesLeaguesCreate
					&& !Assets.MyTutorial.tutorialIsActive) {
				if (!Assets.tutorialFlags[Assets.LEAGUE_DUES]
						&& !Assets.MyTutorial.tutorialIsActive) {
					Assets.MyTutorial
							.start(Assets.LEAGUE_DUES,
									"A Dues League can be created if you would like to apply weekly dues and tracking for play with virtual currency.",
									new int[] { 260, -5 });
					Assets.tutorialFlags[Assets.LEAGUE_DUES] = true;
				} else if (StandardButton.process()) { // STANDARD PLAY
					StandardButton.Selected = true;
					DuesPlayButton.DeSelected = true;
					GameType = 1; // STANDARD LEAGUE
					subState = 1;
					startInput = true;
				} else if (DuesPlayButton.process()) { // DUES PLAY
					DuesPlayButton.Selected = true;
					StandardButton.DeSelected = true;
					GameType = 2; // DUES LEAGUE
					subState = 1;
					startInput = true;
				}
			}
		}// end substate == 0

		// Same box-and-tutorial handling as code entry in join mode: close the box for the popup,
		// reopen it at tutorial state 1, and end the tutorial once the keyboard shows.
		if (subState == 1) { // IT'S TIME TO NAME THE LEAGUE
			if (!Assets.tutorialFlags[Assets.STARTLEAGUE_NAME]
					&& !Assets.MyTutorial.tutorialIsActive) {
				Assets.MyTutorial.start(Assets.STARTLEAGUE_NAME,
						"Give your league a name:", new int[] { 260, 2, -1 });
				Assets.tutorialFlags[Assets.STARTLEAGUE_NAME] = true;
				Assets.MyTutorial.menu_x = Assets.getX(700);
				Assets.MyTutorial.menu_y = Assets.getY(640);
				Assets.MyTutorial.Yoffset = Assets.getY(100);
				startInput = false;
				endInput = true;
			}
			if (Assets.MyTutorial.tutorialIsActive
					&& Assets.MyTutorial.state == 1 && myEditText == null) {
				startInput = true;
			}

			if (Assets.MyTutorial.tutorialIsActive
					&& Assets.MyTutorial.state == 1 && aGame.setKeyboardShown) {
				Assets.MyTutorial.finish(true);
			}

			if (!checkNewCode && !checkName && SubmitButton.process()) {// IF TRUE, THEY PRESSED SUBMIT!

				synchronized (myRunnable) {
					aGame.runOnUiThread(myRunnable);
					try {
						myRunnable.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				int myIDues;
				float myDues;
				boolean badDues = false;

				// Dues must be a whole amount from 1 to 100. "2.50" gives 2.5 against 2 and fails,
				// "150" is above 100, and an empty text fails outright.
				if (GameType == 2) { // DUES PLAY
					if ("".equals(duesText)) {
						badDues = true;
					}
					myDues = Assets.parseAFloat(duesText);
					myIDues = (int) Assets.parseAFloat(duesText);
					Assets.dmsg("DUES TEST: " + myIDues + "," + myDues);
					if (myIDues != myDues) {
						badDues = true;
					}
					if (myDues <= 0) {
						badDues = true;
					}
					if (myDues > 100) {
						badDues = true;
					}
					if (badDues) {
						badLeagueCode = true;
						badLeagueCount = 30;
						badLeagueMsg = "Dues must be a dollar amount between 1 and 100";
					}
				} // end DUES CHECKING
				// A name of at least 3 characters is sent for an availability check. checkNewCode
				// is cleared so only the name result is awaited.
				if (!badDues && !nameText.equals("") && nameText.length() >= 3) {
					URLConnection.CreateURLConnection.create(aGame, 
							"http://"+Assets.server+"/PF_JoinLeague.php?" +
							Assets.MyUser.getUserIDString() +
							"&leaguename="+URLConnection.formEncode(nameText), MyParser);
					checkName = true;
					checkNewCode = false;
				} else if (!badDues) {
					badLeagueCode = true;
					badLeagueCount = 30;
					badLeagueMsg = "Invalid Game Name! Must be at least 3 characters!";
				}
			}// end if SUBMIT button pressed

		} // end if subState == 1

		// The name check succeeds when the status is not OK; an OK reply means the name is already
		// taken. On success the create post is built as the user ID string plus "&create=true",
		// the encoded name, private style and "gameStyle=1,userId=<id>", with "&dues=" plus the
		// typed amount for dues leagues.
		if (checkName && !MyParser.parsing) {
			checkName = false;
			if (!MyParser.status.equals("OK")) {
				// Fills codeText and the parser's leagueCode with a fixed value. The later copy
				// from MyParser.leagueCode shows this value unless a response has set leagueCode.
				codeText = "TESTCODE1";
				MyParser.leagueCode = codeText;
				if (SAVENEWGAMES) {
					String dataString = 
							"gameStyle=1," + 
							"userId=" + Assets.MyUser.UserID;
					String leagueString = 
							"&create=true" +
							"&leaguename=" + URLConnection.formEncode(nameText) + 
							"&leaguestyle=private" + 
							"&leaguedata=" + dataString;
					if (GameType == 2) { // ITS A DUES LEAGUE
						leagueString += "&dues="+duesText;
					}
					
					URLConnection.CreateURLConnection.createPost(aGame,
							"http://" + Assets.server + "/PF_PostLeague.php?", MyParser,
							Assets.MyUser.getUserIDString()+leagueString );
				}//save new games?
				checkNewCode = true;
			} else {
				badLeagueCode = true;
				badLeagueCount = 30;
				badLeagueMsg = "Name Already In Use!";
			}
		}// end if checking server status

		// Handles the create reply. When saving, a postStatus other than OK shows an error.
		// Otherwise the league is recorded, the list reloads and subState 2 shows the code.
		if (checkNewCode && !MyParser.parsing) {// If true, server added it!
			checkNewCode = false;
			if (!MyParser.postStatus.equals("OK") && SAVENEWGAMES) {
				badLeagueCode = true;
				badLeagueCount = 30;
				badLeagueMsg = "Error Registering Game!";
			} else {

				endInput = true;

				codeText = MyParser.leagueCode;
				leagueID = MyParser.leagueID;

				if (SAVENEWGAMES) {// YOU ARE CREATING A NEW LEAGUES VS SIMPLE ADDING ONE
					Assets.MyUser.AddALeague(leagueID);

					Assets.AckAudio.play(1);

					Assets.MainProc.LeagueList.GetLeaguesFromServer();
				}

				subState = 2;
			}
		}// End checkNewCode

		// Polled every frame until the reloaded list contains leagueID. The Done button appears
		// only once the index is not -1.
		if (subState == 2) {// DONE...BUT TAKE TIME TO CHECK ACCOUNT!
			SelectedLeagueIndex = Assets.MainProc.LeagueList.findLeague(leagueID);
		}

		if (SelectedLeagueIndex != -1 && subState == 2 && DoneButton.process()) {// IF TRUE, COMPLETE PROCESS!
			finish();
			jumpToLeagueLanding(SelectedLeagueIndex);
		}

		// Back from the created view goes straight to the league, which is ignored while the index
		// is still -1. Stepping back to 1 reopens the boxes, and stepping back to 0 closes them
		// and clears the type buttons' shading.
		if (BackButton.process()) {
			Assets.dmsg("Back Button: Add League" + subState);
			if (subState > 0) {
				if (subState == 2) {// league created - bypass subsequent steps and jump to its landing page
					finish();
					jumpToLeagueLanding(SelectedLeagueIndex);
				} else {
					subState--;
					if (subState == 1) {
						startInput = true;
					} else {
						endInput = true;
					}
					if (subState == 0) { // JUST TO RESET BUTTON SHADING
						StandardButton.Selected = false;
						DuesPlayButton.Selected = false;
						StandardButton.DeSelected = false;
						DuesPlayButton.DeSelected = false;
					}
				}
			} else {
				finish();
			}
		}// if back button pressed

	}// end updateAddState()

	public void renderAddState() {

		int px, py, ky, tw, ht;
		String msg = "START A LEAGUE";
		g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(60),
				Assets.colorWhite, Assets.getF(56), "CENTER",
				Assets.colorBlack, 1);

		if (subState == 0) {// Game STYLE
			msg = "Select A Game Style:";
			g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(240),
					Assets.colorWhite, Assets.getF(56), "CENTER",
					Assets.colorBlack, 1);
		} else if (subState == 1) {// Game NAME or GAME CODE
			int rpy = Assets.getY(140);
			g.drawRect(0, rpy - Assets.getY(40), aGame.ScreenTargetX, Assets.getY(50),
					Assets.colorBlueShadeTrans);
			msg = "LEAGUE RULES:";
			g.drawOutlinedText(msg, Assets.getX(384), rpy, Assets.colorWhite,
					Assets.getF(46), "CENTER", Assets.colorBlack, 1);
			rpy += Assets.getY(60);
			if (GameType == 1) {
				msg = "- Total Players : Minimum 1, Maximum 1000.";
			} else {
				msg = "- Total Players : Minimum 1, Maximum " + Assets.FilteredLeagueLimit + ".";
			}
			Assets.DrawMessageText(msg, Assets.getX(10), rpy, Assets.getX(700), 30,
					Assets.colorOffWhite, 1, "LEFT", 3);
			rpy += Assets.getY(60);

			msg = "- PICKS must be entered 5 minutes before the start of each game.";
			Assets.DrawMessageText(msg, Assets.getX(10), rpy, Assets.getX(700), 30,
					Assets.colorOffWhite, 1, "LEFT", 3);
			rpy += Assets.getY(60);
			msg = "- In the event of a tie, the player that completes the picks first wins.";
			Assets.DrawMessageText(msg, Assets.getX(10), rpy, Assets.getX(700), 30,
					Assets.colorOffWhite, 1, "LEFT", 3);
			rpy += Assets.getY(60);

			if (GameType == 2) { // IF IT IS A DUES GAME
				msg = "- Dues must be in dollar amounts from 1.00 to 100.00.";
				Assets.DrawMessageText(msg, Assets.getX(10), rpy, Assets.getX(700),
						30, Assets.colorOffWhite, 1, "LEFT", 3);
			}

			// Dims the screen under the rules while the keyboard is open.
			if (aGame.setKeyboardShown) {
				g.drawRect(0, Assets.getY(80), aGame.ScreenTargetX, aGame.ScreenTargetY,
						Assets.dimColor);
			}
			// Labels are placed by adding each box's getInputEditTop, so they follow the box when
			// it moves.
			if (myEditText != null) {
				msg = "Name The League:";
				g.drawOutlinedText(msg, Assets.getX(384),
						Assets.getY(570) + myEditText.getInputEditTop(), Assets.colorWhite,
						Assets.getF(46), "CENTER", Assets.colorBlack, 1);
			}

			if (myDuesEditText != null && GameType == 2) {
				msg = "Set Dues Amount:";
				g.drawOutlinedText(msg, Assets.getX(384),
						Assets.getY(430) + myDuesEditText.getInputEditTop(),
						Assets.colorWhite, Assets.getF(46), "CENTER",
						Assets.colorBlack, 1);
			}

		} else if (subState == 2) {
			msg = "Congratulations!";
			g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(180),
					Assets.colorWhite, Assets.getF(56), "CENTER",
					Assets.colorBlack, 1);
			msg = "League Has Been Created.";
			g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(240),
					Assets.colorWhite, Assets.getF(56), "CENTER",
					Assets.colorBlack, 1);
		}

		if (subState == 0 && Assets.appHasDuesLeaguesCreate) {// DISPLAY THE GAME TYPE
			StandardButton.render(Assets.getX(192), Assets.getY(350));
			DuesPlayButton.render(Assets.getX(576), Assets.getY(350));
		}

		// Two columns describe the standard type on the left and the dues type on the right. The
		// gold frames around both take their bottom from the right column's last line.
		if (subState == 0) {// INSTRUCTIONS

			ht = Assets.getY(30);

			px = Assets.getX(192);
			py = Assets.getY(480);
			msg = "LEAGUE RULES:";
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(30),
					"CENTER");
			py += ht + ht;

			msg = "Set confidence points for each pick 1-16 POINTS.";
			Assets.DrawMessageText(msg, px, py, Assets.getX(300), 30,
					Assets.colorOffWhite, 1, "CENTER", 3);
			py += ht * 4;

			msg = "No Limit to Number of Participants";
			Assets.DrawMessageText(msg, px, py, Assets.getX(300), 30,
					Assets.colorOffWhite, 1, "CENTER", 3);
			py += ht * 3;

			msg = "Weekly Prize Management Tools";
			Assets.DrawMessageText(msg, px, py, Assets.getX(300), 30,
					Assets.colorOffWhite, 1, "CENTER", 3);
			py += ht * 3;

			ky = py;

			py = Assets.getY(860);

			msg = "Great for";
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(30),
					"CENTER");
			py += ht;

			msg = "Large Leagues";
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(30),
					"CENTER");

			px = Assets.getX(576);
			py = Assets.getY(480);

			msg = "LEAGUE RULES:";
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(30),
					"CENTER");
			py += ht + ht;

			msg = "Set confidence points for each pick 1-16 POINTS.";
			Assets.DrawMessageText(msg, px, py, Assets.getX(300), 30,
					Assets.colorOffWhite, 1, "CENTER", 3);
			py += ht * 4;

			msg = "Limit of " + Assets.FilteredLeagueLimit + " Participants.";
			Assets.DrawMessageText(msg, px, py, Assets.getX(300), 30,
					Assets.colorOffWhite, 1, "CENTER", 3);
			py += ht * 3;

			msg = "Weekly Dues Managment and Weekly Prize Management Tools";
			Assets.DrawMessageText(msg, px, py, Assets.getX(300), 30,
					Assets.colorOffWhite, 1, "CENTER", 3);
			py += ht * 3;

			ky = py;

			py = Assets.getY(860);

			msg = "Great For";
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(30),
					"CENTER");
			py += ht;

			msg = "Pay To Play Leagues";
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(30),
					"CENTER");

			ky = py + ht * 2;
			px = Assets.getX(12);
			py = Assets.getY(440);
			g.drawShadedRoundRect(px, py, px + 360, ky, Assets.getX(8),
					Assets.getY(8), Assets.colorGreyTrans, "STROKE",
					Assets.colorGold);
			px = Assets.getX(396);
			g.drawShadedRoundRect(px, py, px + 360, ky, Assets.getX(8),
					Assets.getY(8), Assets.colorGreyTrans, "STROKE",
					Assets.colorGold);

		} // end if subState == 0

		if (subState == 1) {

			// Submit is hidden while a check is pending or an error is still counting down.
			if (checkNewCode || checkName) {
				Assets.LoadView.renderX(Assets.getX(384), Assets.getY(800),
						"Checking");
			} else if (badLeagueCount <= 0) {
				SubmitButton.render(Assets.getX(384), Assets.getY(800));
			}

			// Splitting on "!" breaks an error into two lines. "Invalid Game Name! Must be at
			// least 3 characters!" gives two parts, each drawn with "!" added back. "Name Already
			// In Use!" gives one part, since trailing empty strings are dropped, and is drawn
			// wrapped as it stands.
			if (badLeagueCount > 0) {
				String[] msgArray = badLeagueMsg.split("!");
				if (msgArray.length <= 1) {
					msg = badLeagueMsg;
					Assets.DrawMessageText(msg, Assets.getX(384), Assets.getY(800),
							Assets.getX(700), 40, Assets.colorRed, 1,
							"CENTER", 3);
				} else {
					msg = msgArray[0] + "!";
					g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(800),
							Assets.colorRed, Assets.getF(40),
							"CENTER", Assets.colorBlack, 1);
					msg = msgArray[1] + "!";
					g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(850),
							Assets.colorRed, Assets.getF(40),
							"CENTER", Assets.colorBlack, 1);
				}
				badLeagueCount--;
				if (badLeagueCount <= 0) {
					badLeagueCode = false;
					badLeagueMsg = "";
				}
			}

		}// end if substate == 1

		// Shows the new name and code. The code's frame is as wide as the drawn text plus a scaled
		// 20, and a spinner stays until the league appears in the reloaded list.
		if (subState == 2) {// THIS IS THE LAST SUBSTATE...SHOW CODE AWAIT COMPLETION

			px = Assets.getX(384);
			py = Assets.getY(470);
			int color = Assets.getColor(80, 20, 20, 100);
			int colors = Assets.getColor(80, 40, 40, 120);

			g.drawShadedRoundRect(0, py - Assets.getY(10), aGame.ScreenTargetX,
					py + Assets.getY(80), 1, 1, color, "", colors);
			g.drawShadedRoundRect(0, py - Assets.getY(10), aGame.ScreenTargetX,
					py + Assets.getY(80), 1, 1, Assets.colorGreyTransShade, "STROKE",
					Assets.colorGreyTrans);

			py += Assets.getY(50);
			msg = nameText;
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(50),
					"CENTER");
			py += Assets.getY(80);
			msg = "LEAGUE CODE:";
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(40),
					"CENTER");

			py += Assets.getY(100);
			msg = codeText;
			tw = g.drawOutlinedText(msg, px, py, Assets.colorOffWhite,
					Assets.getF(80), "CENTER", Assets.colorBlack, 1)
					+ Assets.getX(20);

			g.drawShadedRoundRect(px - tw / 2, py - Assets.getF(80), px + tw / 2, py
					+ Assets.getY(8), Assets.getX(8), Assets.getY(8),
					Assets.colorGreyTrans, "STROKE", Assets.colorGold);

			py = Assets.getY(800);
			msg = "Anyone can join your league by";
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(30),
					"CENTER");
			py += Assets.getY(32);
			msg = "entering this code.";
			g.drawText(msg, px, py, Assets.colorOffWhite, Assets.getF(30),
					"CENTER");
			py += Assets.getY(60);

			if (SelectedLeagueIndex != -1) {
				DoneButton.render(px, py);
			} else {
				Assets.LoadView.renderX(Assets.getX(384), Assets.getY(30) + py, "Posting");
			}

		}// end if substate == 2

	}// end renderAddState()

	/*******
	 * 
	 * JUMP TO THE SELECTED LEAGUE'S LANDING PAGE
	 * 
	 *******/
	public void jumpToLeagueLanding(int lg) {
		// Indices outside the league list, including -1, are ignored. A valid index selects the
		// league and sets the game's next sub-state and bottom state.
		if (lg >= 0 && lg < Assets.MainProc.LeagueList.Leagues.size()) {
			Assets.MainProc.LeagueList.selectedLeague = lg;
			aGame.nextSubState = 1;
			aGame.nextBottomState = 3; // Jump to the league's landing page
		}
	}// end jumpToLeagueLanding()

}
