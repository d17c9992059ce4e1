/*
 * Runs the weekly confidence-points board: each game of the week gets a distinct point value, and
 * placing a game in slot p records p+1 points through Assets.MyUser.setPoints. PickBoardSlots maps
 * a slot (points minus one) to a game offset, and PickBoardGames holds the games still waiting for
 * a slot. update() rebuilds tile locks, handles touches (updateBoard), the zoomed points picker
 * (updatePointsPicker) and the analyzer state machine (processPickAnalyzer), then recounts
 * progress for the tutorials. render() draws the board, overlays, picker and the tile flying to
 * its slot. Hit tests read rectangles and positions written by the most recent render, so touch
 * code depends on drawing having run first.
 */
package com.dalbevex.android;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;

public class BNPPickBoard extends BNPClass {

	/**
	 * Number of games this week, overwritten from the schedule by initialize and ReSetSchedule; it
	 * sizes every per-slot array. PickBoardLocks and the picker and GO buttons are fixed at 16 and
	 * are indexed by slot, so this must not exceed 16.
	 */
	public int pickSlots = 16;

	public int PickMode = 0;  // modes for rendering informaiton, 0 = board mode, 1 = list mode

	/**
	 * Position in PickBoardGames of the game currently offered for placement; updateBoard picks
	 * the first queued game, preferring one that already has a team chosen.
	 */
	public int PickBoardIndex = 0;

	/**
	 * True once no queued game is left; initialize sets it from the restored picks and updateBoard
	 * only ever sets it to true. Analyzer processing and the analyzer bar are gated on it.
	 */
	public boolean BoardIsFull = false;
	/**
	 * Queue of game offsets, relative to weekOffset, still waiting for a slot; it starts as
	 * 0..pickSlots-1 and an entry becomes -1 once the game is placed, dragged away or has started.
	 */
	public int[] PickBoardGames;
	/**
	 * Index is the point value minus one; the value is a game offset relative to weekOffset, or -1
	 * for an empty slot.
	 */
	public int[] PickBoardSlots;
	/**
	 * Top-left corner of each slot's points block, rewritten by renderBoard on every pass and read
	 * back by the touch tests in updateBoard and FindFloatingIndex.
	 */
	public int[] PickSlotX;
	public int[] PickSlotY;
	/**
	 * Index in Assets.teams of this week's first game; every game offset on the board is added to
	 * it before a lookup.
	 */
	public int weekOffset;

	/**
	 * Only used inside DrawQuestionText, which builds it, reads its line breaks and sets it back
	 * to null.
	 */
	public StaticLayout layout;

	/**
	 * Drag state, -1 meaning none. SettingTile is the queue position a new game was lifted from,
	 * MovingTile the slot an existing tile was lifted from, and FloatingTile the game offset under
	 * the finger. A cancelled drag uses whichever source is set to put the tile back.
	 */
	public int SettingTile = -1;
	public int MovingTile = -1;
	public int FloatingTile = -1;
	/**
	 * Top-left of the dragged tile, computed as the touch point minus half the tile size so the
	 * tile stays centred under the finger.
	 */
	public int FloatingTileX = 0;
	public int FloatingTileY = 0;
	/**
	 * Slot currently under the dragged tile, or -1; renderBoard uses it for the highlight and the
	 * neighbour preview.
	 */
	public int FloatingIndex = -1;
	/**
	 * Slot a moved tile came from, or -1 for a new game from the queue; BumpTiles reads it to
	 * decide which way to shift neighbours.
	 */
	public int FloatingPoints = -1;
	/**
	 * BumpTileStart and BumpTileEnd bound the slots a BumpTiles call shifts, BumpTileIndex is the
	 * drop slot, and BumpTileOffset is a pixel offset that renderBoard shrinks toward zero so
	 * shifted tiles slide into place.
	 */
	public int BumpTileStart = 0;
	public int BumpTileEnd = 0;
	public int BumpTileOffset = 0;
	public int BumpTileIndex = 0;
	/**
	 * Design-unit distance, passed through Assets.getY, by which neighbours are nudged while a
	 * tile hovers and which the slide offset subtracts from a tile height.
	 */
	public int movePush = 48;
	/**
	 * Slot recorded when BumpTiles moves an occupied slot's tile into the nearest lower empty slot
	 * instead of shifting a run.
	 */
	public int ExchangeTileIndex = -1;
	public boolean GamesAllSet = false;
	public int PickInfoOverlay = -1;  // if selected a index, then show an overlay of selectable picks
	public int PickInfoOverlayX = 0;
	public int PickInfoOverlayY = 0; // overlay y
	public int DraggingIndex = -1;   // index of currently dragging object
	public int DraggingStartX = 0;   // starting point of the touch
	public int DraggingStartY = 0;

	/**
	 * Team number (1 or 2) the user asked to switch to; any value above 0 shows the confirmation
	 * box and routes taps to ProcessAskChangeBox.
	 */
	public int askForChange = 0;   // ask permission to change
	public int gameToChange = 0;   // game that pick is asked to change
	public int newTimeBonus = 0;   // time of the change
	public long newTimeBonusLock = 0; // where to lock the bonus time at

	/**
	 * changeTile holds the two team tiles in the info overlay, written by DrawPickTile and tested
	 * by ProcessPickInfoOverlay; askTile holds the YES and NO buttons, written by DrawAskChangeBox
	 * and tested by ProcessAskChangeBox.
	 */
	public Rect[] changeTile = new Rect[2];
	public Rect[] askTile = new Rect[2];

	// new selection machine
	public int selgames; // index of currentlty selected Game
	public int selgamesX; // x of selection
	public int selgamesY; // y of selection
	/**
	 * Rectangle of each slot's game tile, to the right of its points block, refreshed by
	 * renderBoard and used for taps and as the fly animation's target.
	 */
	public Rect pickSlotTiles[]; // clickable tiles

	/**
	 * Counts update calls; renderBoard divides it by 3 and takes it modulo 5 to cycle the dots on
	 * games in progress.
	 */
	public int activeGameUpdate = 0; // used to form message of active pick update

	// return state from pick processing
	boolean useReturnState = false;
	/**
	 * Caller state saved by startWithReturn while useReturnState is set; pressing the back button
	 * only raises Assets.MainProc.returnFromPickState.
	 */
	String returnState = "";
	int returnSubState = 0;
	int bottomMenuReturn = 0;
	int returnSubProcState = 0;
	int returnLeagueState = 0;
	/**
	 * Counts update calls since initialize; the first nine calls only run the analyzer.
	 */
	int update = 0;
	// used for pick board completion
	int SlotsPlaced = 0;

	// new stuff for points Picker
	public int MAXPICKINGWAIT = 10;
	/**
	 * The picker opens after MAXPICKINGWAIT qualifying updates, zooms through MAXPICKINGZOOM
	 * steps, and its close phase uses MAXPICKINGEND.
	 */
	public int MAXPICKINGZOOM = 2;
	/**
	 * 10 * 3 / 5 = 6 in integer arithmetic, so closing starts shrinking once the end counter
	 * reaches 6 - 2 = 4.
	 */
	public int MAXPICKINGEND = MAXPICKINGWAIT * 3 / 5;
	/**
	 * Zoom runs from 0 to MAXPICKINGZOOM; NextCount counts the wait before opening; EndCount above
	 * 0 means the closing phase; PickingBoxPoint is the chosen point value 1-16, or 0 for none
	 * yet.
	 */
	public int PickingBoxZoom = 0;
	public int PickingBoxNextCount = 0;
	public int PickingBoxEndCount = 0;
	public int PickingBoxPoint = 0;
	public boolean pickingBoxActive = false;
	/**
	 * Point buttons 1-16, laid out as a 4 x 4 grid by renderPointsPicker and checked by
	 * updatePointsPicker.
	 */
	public BNPButton PickingPointsButtons[] = new BNPButton[16];
	public BNPButton PickingOKButton;
	/**
	 * PointsPickerEnabled mirrors the saved Assets.pointsPickerOn setting; PointsPickerCanWork
	 * says whether the offered game could take points now and controls whether the toggle is
	 * shown.
	 */
	public boolean PointsPickerEnabled = true;
	public boolean PointsPickerCanWork = false;
	public BNPButton PointsPickerToggle;
	/**
	 * True for slots whose game has started or has a winner; update rebuilds it each call, and any
	 * true entry makes BumpTiles skip shifting runs of tiles.
	 */
	public boolean PickBoardLocks[] = new boolean[16];  //pick board tile is locked

	// Processing and rendering of Animated Points tile.
	public int MAXTILEANIM = 5;
	/**
	 * Fly animation of a newly pointed game: X/Y is the start, TX/TY the target slot, DX/DY the
	 * step per frame, Count the frames left, PointsTile the game offset and PointsTilePoints the
	 * slot it lands in.
	 */
	public int PointsTileTX = 0;
	public int PointsTileTY = 0;
	public int PointsTileX = 0;
	public int PointsTileY = 0;
	public float PointsTileDX = 0;
	public float PointsTileDY = 0;
	public float PointsTileCount = 0;
	public int PointsTile = -1;
	public int PointsTilePoints = -1;

	// Pick Analyzer section
	public long lastAnalyzerPT = 0;  // used to smooth out animations
	public BNPButton AnalyzerBackButton;
	public BNPButton AnalyzeButton;
	public BNPButton AveragePtsButton;
	public BNPButton VSUsersButton;
	public BNPButton VSExpertsButton;
	/**
	 * 0 means the analyzer view is closed; 1 to 7 are stages that each advance once
	 * AnalyzerProcessCount reaches a threshold in processPickAnalyzer.
	 */
	public int AnalyzerState = 0;
	public int AnalyzerProcessCount = 0;
	public boolean UnlockAnalyzer = false; // if this week trigger remote icon unlock check
	/**
	 * Number of board games whose user or expert percentages carry a count above 2, and number
	 * with a positive user points average; each enables its analyzer button.
	 */
	public int GameUserPercs = 0;
	public int GameExpertPercs = 0;
	public int GameUserAverages = 0;    // if any averages to compare
	/**
	 * Five entries per slot starting at slot * 5, so 16 slots fill all 80; offsets 0 and 1 take
	 * expert percentages for team one and two, 2 and 3 take user percentages, and 4 is only
	 * cleared.
	 */
	public int GamePercs[] = new int[80];  // [0]=expert perc, [1]=expert perc, [2]=user perc, [3]=user perc

	/**
	 * One GO button per slot, drawn and processed only in analyzer stage 7.
	 */
	public BNPButton GoButtons[] = new BNPButton[16];
	/**
	 * These starting values are replaced in the constructor by a height that fits sixteen rows.
	 */
	public int AnalyzerSlotHeight = Assets.getY(54);
	public int AnalyzerSlotStart = Assets.getY(60);
	public int AnalyzerInfoState = 0;  // 0=game stats, 1=user pick avg,  2=users pick perc, 3=expert pick perc
	public int TotalUserPicks = 0;
	public int TotalExpertPicks = 0;
	public boolean alock = false;    // analyze average locked
	public boolean ulock = false;    // analyze user locked
	public boolean elock = false;    // analyze expert locked
	/**
	 * Info state (1-3) waiting for the user to answer the watch-a-video confirmation; applied or
	 * dropped once the tutorial closes.
	 */
	public int RequestedAnalyzerInfoState = 0;
	/**
	 * Records which analyzer button opened its first-time tutorial popup, so that button's branch
	 * runs again on the first update with no tutorial active, without a second press.
	 */
	public int AnalyzerTutorialState = 0;

	// info for when all the games are set
	public int GamesSet = 0;
	/**
	 * Recounted on each update: GamesSet is filled slots and GamesToSet is queued games that have
	 * not started.
	 */
	public int GamesToSet = 0;
	public boolean GamesAllComplete = false;         // all games have started or ended
	public boolean GamesAllScored = false;           // all games are winner marked
	public boolean madeAPick = false;   // see if picks were made for pick complete

	// tables for Renders
	public int mTileWidth;
	/**
	 * mTileWidth and mTileHeight are the pitch between slots and the drop target size; the d-sized
	 * values are the drawn sizes of tiles, the points block and fonts.
	 */
	public int mTileHeight;

	public int dTeamFontHeight;
	public int qTeamFontHeight;
	public int dTeamPercHeight;
	public int dChevronFontHeight;
	public int dMsgFontHeight;
	public int dFontHeight;
	public int dTileWidth;
	public int dTileHeight;
	public int dPointsWidth;
	public int dBottomMenu;

	public int sTileWidth;
	public int sTileHeight;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Design-unit height of the area the 4 x 4 point buttons share, used to size and space them.
	 */
	public int POINTSPICKVERTICAL = 460;

	public Pixmap Chevron;
	BNPButton BackButton;
	public TextPaint mTextPaint;
	public TextPaint mTextOutline;
	public Pixmap GameVerses;
	public Pixmap OrVerses;
	public Pixmap LockImage;
	public Pixmap StarImage;
	public Pixmap XImage;
	public Pixmap AddImage;
	public Pixmap Selection;
	public Pixmap Selection2;
	public Pixmap CheckImage;

	/**
	 * Only refreshes the game count and offset; the per-slot arrays keep the length initialize
	 * gave them.
	 */
	public void ReSetSchedule() {
		pickSlots = Assets.MySchedule.GetCurrentWeekGames();
		weekOffset = Assets.MySchedule.GetCurrentWeekOffset();
	}

	/**
	 * Scales design sizes to the screen through Assets.getX, getY and getF, loads the images and
	 * buttons, and ends with initialize so the board reflects stored picks.
	 */
	public BNPPickBoard(AndroidGame nGame) {
		aGame = nGame;
		state = 0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		menu_x = Assets.getX(34);
		menu_y = Assets.getY(90);

		mTileWidth = Assets.getX(364);
		mTileHeight = Assets.getY(90);

		dTeamFontHeight = Assets.getF(32);
		qTeamFontHeight = Assets.getF(24);
		dTeamPercHeight = Assets.getF(26);
		dChevronFontHeight = Assets.getF(28);
		dMsgFontHeight = Assets.getF(26);
		dFontHeight = Assets.getY(42);
		dTileWidth = Assets.getX(336);
		dTileHeight = Assets.getY(84);
		dPointsWidth = Assets.getX(86);
		dBottomMenu = Assets.getY(816);

		// The game tile fills the slot width left over after the points block.
		sTileWidth = dTileWidth - dPointsWidth;
		sTileHeight = dTileHeight;

		screenWidth = aGame.ScreenTargetX;
		screenHeight = aGame.ScreenTargetY;
		Chevron = g.newPixmap(Assets.gFolder + "Chevron.png", Graphics.PixmapFormat.ARGB8888);
		bounds = new CheckInBounds();
		BackButton = new BNPButton(aGame, 40, "", 2);


		// Fill paint and a translucent black stroke paint; DrawQuestionText draws each line with
		// the stroke first so the fill sits on top.
		mTextPaint = new TextPaint();
		mTextPaint.setARGB(255, 255, 255, 255);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

		mTextOutline = new TextPaint();
		mTextOutline.setARGB(80, 0, 0, 0);
		mTextOutline.setStrokeWidth(4);
		mTextOutline.setAntiAlias(true);
		mTextOutline.setStyle(Paint.Style.STROKE);
		mTextOutline.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

		GameVerses = g.newPixmap(Assets.gFolder + "gameVerses.png", Graphics.PixmapFormat.ARGB8888);
		OrVerses = g.newPixmap(Assets.gFolder + "orVerses.png", Graphics.PixmapFormat.ARGB8888);
		LockImage = g.newPixmap(Assets.gFolder + "GameLockedLarge.png", Graphics.PixmapFormat.ARGB8888);
		StarImage = g.newPixmap(Assets.gFolder + "StarImage.png", Graphics.PixmapFormat.ARGB8888);
		XImage = g.newPixmap(Assets.gFolder + "XImage.png", Graphics.PixmapFormat.ARGB8888);

		// The add image is optional and stays null when the app image list has no entry;
		// renderBoard checks for null before drawing it.
		AddImage = null;
		int azi = Assets.MyAppImages.GetImageIndex("PickBoardAdd");

		if (azi >= 0) {
			AddImage = Assets.MyAppImages.GetImage(azi);
		}
		// new points stuff
		int bw = Assets.getX(730) / 4;  // box width
		// Point buttons take the smaller cell side of the 4 x 4 grid, less a tenth, converted back
		// to design units. At a scale of 1: bw = 730 / 4 = 182 and bh = 460 / 4 = 115, so bs = 115
		// - 11 = 104 and each button receives 52.
		int bh = Assets.getY(POINTSPICKVERTICAL) / 4;
		int bs;
		if (bh <= bw) {
			bs = (int) ((float) (bh - bh / 10) * (1.0 / Assets.gScaleY));
		} else {
			bs = (int) ((float) (bw - bw / 10) * (1.0 / Assets.gScaleX));
		}
		for (int i = 0; i < 16; i++) {
			PickingPointsButtons[i] = new BNPButton(aGame, bs / 2, "" + (i + 1), 22);
			GoButtons[i] = new BNPButton(aGame, Assets.getX(80), AnalyzerSlotHeight - Assets.getY(4), "GO", 28);
			GoButtons[i].setFontSize(Assets.getF(40));
			GoButtons[i].fontOffsetY = Assets.getF(6);
		}
		PickingOKButton = new BNPButton(aGame, Assets.getX(200), Assets.getY(80), "SUBMIT", 1);
		PointsPickerToggle = new BNPButton(aGame, 35, "-", 20);
		PointsPickerToggle.setFontSize(Assets.getF(48));

		Selection = g.newPixmap(Assets.gFolder + "EntrySelection.png", Graphics.PixmapFormat.ARGB8888);
		Selection2 = g.newPixmap(Assets.gFolder + "EntrySelectionH.png", Graphics.PixmapFormat.ARGB8888);
		CheckImage = g.newPixmap(Assets.gFolder + "CheckMark.png", Graphics.PixmapFormat.ARGB8888);
		// Analyzer init stuff
		AnalyzerBackButton = new BNPButton(aGame, 32, "", 2);
		// One font size that fits "ANALYZE" into 156 design units, shared by all four analyzer
		// buttons.
		int fnt = Assets.calcFontSize("ANALYZE", Assets.getX(156), Assets.getF(32));

		AnalyzeButton = new BNPButton(aGame, Assets.getX(170), Assets.getY(120), "ANALYZE PICKS", 23);
		AveragePtsButton = new BNPButton(aGame, Assets.getX(166), Assets.getY(100), "AVG POINTS", 23);
		VSUsersButton = new BNPButton(aGame, Assets.getX(166), Assets.getY(100), "USER PICKS", 23);
		VSExpertsButton = new BNPButton(aGame, Assets.getX(166), Assets.getY(100), "EXPERT PICKS", 23);

		// All four analyzer buttons start disabled; processPickAnalyzer recomputes their state on
		// each call.
		AnalyzeButton.DeActivated = true;
		AnalyzeButton.setFontSize(fnt);
		AveragePtsButton.setFontSize(fnt);
		VSUsersButton.setFontSize(fnt);
		VSExpertsButton.setFontSize(fnt);

		AveragePtsButton.DeActivated = true;
		VSUsersButton.DeActivated = true;
		VSExpertsButton.DeActivated = true;

		AnalyzeButton.setImage(Selection2);
		AveragePtsButton.setImage(Selection);
		VSUsersButton.setImage(Selection);
		VSExpertsButton.setImage(Selection);

		// Sixteen rows fill the space between y 110 and 944. At a scale of 1: (944 - 110) / 16 =
		// 52 per row, and the start is 944 - 832 - 50 = 62.
		AnalyzerSlotHeight = (Assets.getY(944) - Assets.getY(110)) / 16;
		AnalyzerSlotStart = Assets.getY(944) - (AnalyzerSlotHeight * 16) - Assets.getY(50);

		initialize();
	}

	/**
	 * Resets analyzer, picker and progress state, sizes the per-slot arrays from the schedule and
	 * puts back any game that already has stored points.
	 */
	public void initialize() {
		TotalUserPicks = 0;
		TotalExpertPicks = 0;
		AnalyzerState = 0;
		AnalyzerInfoState = 0;

		activeGameUpdate = 0;
		update = 0;

		pickSlots = Assets.MySchedule.GetCurrentWeekGames();
		weekOffset = Assets.MySchedule.GetCurrentWeekOffset();

		PickBoardSlots = new int[pickSlots];
		PickBoardGames = new int[pickSlots];
		PickSlotX = new int[pickSlots];
		PickSlotY = new int[pickSlots];
		int i;
		// Every slot starts empty and the queue starts in schedule order.
		for (i = 0; i < pickSlots; i++) PickBoardSlots[i] = -1;
		for (i = 0; i < pickSlots; i++) PickBoardGames[i] = i;

		// keep track of positions for click processing
		pickSlotTiles = new Rect[pickSlots];
		for (i = 0; i < pickSlots; i++) pickSlotTiles[i] = new Rect();

		changeTile[0] = new Rect();
		changeTile[1] = new Rect();
		askTile[0] = new Rect();
		askTile[1] = new Rect();


		// A game with a chosen team and a stored point value p + 1 goes into slot p and leaves the
		// queue. For example, game 3 with userPick 1 and userStraightPoint 12 ends in
		// PickBoardSlots[11], and PickBoardGames[3] becomes -1.
		int bf = 0;
		for (i = 0; i < pickSlots; i++) {
			int t = PickBoardGames[i];
			int p = Assets.teams.get(weekOffset + t).userStraightPoint - 1;
			int pick = Assets.teams.get(weekOffset + t).userPick;
			if (t >= 0 && pick > 0 && p >= 0) {
				bf++;
				PickBoardSlots[p] = t;
				PickBoardGames[i] = -1;
			}
		}
		// The board is full only when every game of the week was restored this way.
		if (bf >= pickSlots) BoardIsFull = true;
		else BoardIsFull = false;

		// default choices for animations
		PickBoardIndex = 0;
		PickInfoOverlay = -1;
		PickingBoxZoom = 0;
		PickingBoxNextCount = 0;
		PickingBoxEndCount = 0;
		pickingBoxActive = false;
		PickingBoxPoint = 0;
		PointsPickerCanWork = false;

		GamesSet = 0;
		GamesToSet = 0;
		GamesAllComplete = false;
		GamesAllScored = false;
		madeAPick = false;

		UnlockAnalyzer = false;
		elock = false;
		alock = false;
		ulock = false;
		AnalyzeButton.DeActivated = true;

	}

	/**
	 * Runs once per update call: locks, toggle sync, a short warm-up, then input, analyzer,
	 * progress counts and the one-time tutorials.
	 */
	public void update() {
		int i;

		activeGameUpdate++;

		// figure out if tiles are locked to move/change point values
		for (i = 0; i < 16; i++) PickBoardLocks[i] = false;

		// A slot locks once its game has started or has a winner, so it cannot be dragged or
		// dropped onto.
		for (i = 0; i < pickSlots; i++) {
			if (PickBoardSlots[i] >= 0) {
				if (Assets.teams.get(PickBoardSlots[i] + weekOffset).gameStarted || Assets.teams.get(PickBoardSlots[i] + weekOffset).winner != 0)
					PickBoardLocks[i] = true;
			} else PickBoardLocks[i] = false;
		}

		// Keeps the toggle's "-" (on) or "+" (off) label in step when Assets.pointsPickerOn was
		// changed elsewhere.
		if (PointsPickerEnabled != Assets.pointsPickerOn) {  // somthing changed the main value
			PointsPickerEnabled = Assets.pointsPickerOn;
			if (PointsPickerEnabled) {
				PointsPickerToggle.setText("-");
				PointsPickerToggle.style = 20;
			} else {
				PointsPickerToggle.setText("+");
				PointsPickerToggle.style = 21;
			}
		}

		// Warm-up: for update values 1 to 9 only the analyzer runs; board input and tutorials
		// start on the tenth call.
		update++;
		if (update < 10) {
			processPickAnalyzer();
			return;
		}

		// The first-board tutorial starts only while an unstarted game is still queued. Setting
		// the wait counter to MAXPICKINGWAIT - 1 makes the picker open on the next qualifying
		// updatePointsPicker call instead of after ten.
		if (update >= 10 && !Assets.tutorialFlags[Assets.PICKBOARD_BEGIN] && GamesToSet >= 1) {
			int t[] = {260, -3};
			Assets.MyTutorial.start(Assets.PICKBOARD_BEGIN, "To earn points, assign a 1-16 point value for each prediction.", t);
			Assets.MyTutorial.addMessage(" ");
			Assets.MyTutorial.addMessage("1 = least confident pick");
			Assets.MyTutorial.addMessage("and");
			Assets.MyTutorial.addMessage("16 = most confident pick.");
			Assets.tutorialFlags[Assets.PICKBOARD_BEGIN] = true;
			PickingBoxNextCount = MAXPICKINGWAIT - 1;
		}

		// Board logic runs when no tutorial is active, or when the active tutorial's statesList
		// entry for its current state is non-zero.
		if ((!Assets.MyTutorial.tutorialIsActive) || Assets.MyTutorial.statesList[Assets.MyTutorial.state] != 0) {
			// if you can pick points and points picker button is pressed and you are not visiting analyzer, 
			if (PointsPickerCanWork && PointsPickerToggle.process() && AnalyzerState <= 0) {
				// A toggle press flips the saved setting and relabels the button, then persists it
				// through saveLocalData(false); it only works while the picker could work and the
				// analyzer is closed.
				if (PointsPickerEnabled) {
					Assets.pointsPickerOn = false;
					PointsPickerEnabled = false;
				} else {
					Assets.pointsPickerOn = true;
					PointsPickerEnabled = true;
				}
				if (PointsPickerEnabled) {
					PointsPickerToggle.setText("-");
					PointsPickerToggle.style = 20;
				} else {
					PointsPickerToggle.setText("+");
					PointsPickerToggle.style = 21;
				}
				// save this then 
				Assets.MyLocalLoader.saveLocalData(false);
			}

			// Points picker and board touches are skipped during a tutorial; the picker runs first
			// so its state is current when updateBoard tests pickingBoxActive.
			if (!Assets.MyTutorial.tutorialIsActive) {
				updatePointsPicker();
				if (PickMode == 0) updateBoard();
				else updateList();
			}

			processPickAnalyzer();   // analyzer app.

			// t counts queued unstarted games (the same as GamesToSet) and v counts placed games
			// not yet started. GamesAllSet means nothing placeable is left in the queue;
			// GamesAllLocked means every placed game has started.
			GamesSet = 0;
			GamesToSet = 0;
			boolean GamesAllLocked = false;
			SlotsPlaced = 0;
			GamesAllSet = false;
			GamesAllComplete = false;
			GamesAllScored = false;

			int t = 0;
			int v = 0;
			for (i = 0; i < pickSlots; i++) {
				if (PickBoardSlots[i] >= 0) GamesSet++;
				int gt = PickBoardGames[i];
				if (gt >= 0 && !Assets.teams.get(weekOffset + gt).gameStarted) {
					t++;
					GamesToSet++;
				}
				if (PickBoardSlots[i] == -1) continue;
				if (!Assets.teams.get(PickBoardSlots[i] + weekOffset).gameStarted) v++;
				SlotsPlaced++;
			}
			if (t <= 0) GamesAllSet = true;
			if (v <= 0) GamesAllLocked = true;

			// Completion tutorials wait until nothing is flying, dragging or zoomed. The else-if
			// chain starts at most one per update, in the order complete, analyze, leagues, and
			// each runs once per flag.
			if (GamesAllSet && PointsTileCount <= 0 && !pickingBoxActive && MovingTile < 0 && FloatingTile < 0 && SettingTile < 0) {
				if (GamesSet >= 1) {
					if (!Assets.tutorialFlags[Assets.PICKBOARD_COMPLETE] && madeAPick) {
						int tuts3[] = {260, -3};
						int tuts4[] = {260, -3};
						if (!GamesAllLocked) {
							Assets.MyTutorial.start(Assets.PICKBOARD_COMPLETE, "Congratulations! You have finished making your week " + (Assets.MySchedule.GetCurrentWeek() + 1) + " picks.", tuts3);
							Assets.MyTutorial.addMessage(" ");
							Assets.MyTutorial.addMessage("You can adjust your Point Values by sliding the tiles to the desired Point Value.");
						} else {
							Assets.MyTutorial.start(Assets.PICKBOARD_COMPLETE, "Congratulations! You have finished making your week " + (Assets.MySchedule.GetCurrentWeek() + 1) + " picks.", tuts4);
						}
						Assets.tutorialFlags[Assets.PICKBOARD_COMPLETE] = true;
					} else if (Assets.appHasExperts && !Assets.tutorialFlags[Assets.PICKBOARD_ANALYZE] && madeAPick && !Assets.MyTutorial.tutorialIsActive && TotalUserPicks > 0 && AnalyzerState <= 0) {
						Assets.tutorialFlags[Assets.PICKBOARD_ANALYZE] = true;
						Assets.MyTutorial.start(Assets.PICKBOARD_ANALYZE, "Analyze Your Picks By Comparing Them To Experts And Other Users.", new int[]{0, 1, -3});
						Assets.MyTutorial.menu_x = Assets.getX(100);
						Assets.MyTutorial.menu_y = Assets.getY(760);
					} else if (!Assets.tutorialFlags[Assets.PICKBOARD_GOTOLEAGUE] && madeAPick && !Assets.MyTutorial.tutorialIsActive && AnalyzerState <= 0) {
						Assets.tutorialFlags[Assets.PICKBOARD_GOTOLEAGUE] = true;
						Assets.MyTutorial.start(Assets.PICKBOARD_GOTOLEAGUE, "To track your score, go to the desired league and choose RANKINGS.", new int[]{0, 1, -3});
						Assets.MyTutorial.menu_x = Assets.getX(700);
						Assets.MyTutorial.menu_y = Assets.getY(960);
					}
				}
			}
			// The back button exists only when the board was entered through startWithReturn.
			if (useReturnState && BackButton.process()) {
				Assets.MainProc.returnFromPickState = true;
				useReturnState = false;
			}

			// Computed over every game of the week, not just the placed ones; a winner of 0 or
			// less means the game is not scored yet.
			GamesAllComplete = true;
			GamesAllScored = true;
			for (i = 0; i < Assets.MySchedule.GetCurrentWeekGames(); i++) {
				if (!Assets.teams.get(weekOffset + i).gameStarted) GamesAllComplete = false;
				if (Assets.teams.get(weekOffset + i).winner <= 0) GamesAllScored = false;
			}
		}
	}


	public void render() {
		// draw back button for return state
		if (useReturnState) {
			// While the picker is enabled its "-" toggle is drawn inside the zoomed box, so the
			// top toggle appears only for "+", placed right of the back button when that is shown.
			BackButton.render(Assets.getX(45), Assets.getY(45));
			// render Points picker "+" and "-" to toggle on or off points picker  -- invisible on a zoom
			if (PointsPickerCanWork && !pickingBoxActive && !PointsPickerEnabled) PointsPickerToggle.render(Assets.getX(130), Assets.getY(40));
		} else if (PointsPickerCanWork && !pickingBoxActive && !PointsPickerEnabled) {
			PointsPickerToggle.render(Assets.getX(85), Assets.getY(40));  // main points picker top + -
		}

		// draw blue message area
		g.drawShadedRoundRect(2, dBottomMenu, screenWidth - 2, screenHeight - Assets.getY(80), Assets.getX(8), Assets.getX(8),
				Assets.colorBlueBorder, "STROKE", Assets.colorBlueBorderShade);
		// The bottom area is drawn twice on the same bounds: once as a blue stroke border, then as
		// a translucent grey fill.
		g.drawShadedRoundRect(2, dBottomMenu, screenWidth - 2, screenHeight - Assets.getY(80), Assets.getX(8), Assets.getX(8),
				Assets.colorGreyTrans, " ", Assets.colorGreyTransShade);

		// The board is hidden while the analyzer view is open, and the analyzer bar only appears
		// once the board is full.
		if (PickMode == 0) {
			/// your pick board -- render tiles, overlay, and floating tile only in board mode
			if (AnalyzerState <= 0) renderBoard();
			if (BoardIsFull) renderPickAnalyzer();  // goto analyzer
		} else
			renderList();

		// Overlays are drawn after the board so they cover it; the picker and the flying tile come
		// last so they sit on top of everything.
		if (AnalyzerState <= 0) {
			DrawPickInfoBox();     // select overlay box
			DrawAskChangeBox();    // asks to change a games pick
		}

		// render Points Picker  -- different toggle top - + render
		renderPointsPicker();    // main points picker
		processAndRenderPointsTile();    // moving points to a target selected
	}

	/**
	 * Drives the picker through three phases: counting up to open, starting to close when the
	 * offered game can no longer be picked, and the open phase that zooms in, handles buttons and
	 * zooms out.
	 */
	public void updatePointsPicker() {
		// if not started and userpick not 0, or no team pick, Undecided picks
		int i;
		// The offered game can take points only if it is still queued, has a team chosen, has not
		// started and has no winner.
		boolean canPick = true;
		int gt = PickBoardGames[PickBoardIndex];
		if (gt < 0) canPick = false;
		else if (Assets.teams.get(weekOffset + gt).userPick <= 0) canPick = false;
		else if (Assets.teams.get(weekOffset + gt).gameStarted) canPick = false;
		else if (Assets.teams.get(weekOffset + gt).winner > 0) canPick = false;

		// Recorded before the animation and enabled checks, so the "+" toggle still shows while
		// the picker is switched off.
		PointsPickerCanWork = canPick;
		if (PointsTileCount > 0) canPick = false;  // Points tile is animating so wait
		if (!PointsPickerEnabled) canPick = false;
		//  zoom phase, changing to ready to select points phase.
		if (!pickingBoxActive) {
			// The wait only counts while nothing is being dragged; after MAXPICKINGWAIT (10)
			// qualifying calls the box opens at zoom 0.
			if (SettingTile == -1 && MovingTile == -1 && PickBoardIndex >= 0 && PickBoardGames[PickBoardIndex] >= 0 && canPick) {
				PickingBoxNextCount++;
				if (PickingBoxNextCount >= MAXPICKINGWAIT) {
					PickingBoxNextCount = 0;
					PickingBoxZoom = 0;
					PickingBoxEndCount = 0;
					pickingBoxActive = true;
					PickingBoxPoint = 0;
				}
			}
			// if box is no longer active then fade out.
		} else if (pickingBoxActive && !canPick && PickingBoxEndCount <= 0) {    // starting ending phase.
			PickingBoxNextCount = 0;
			PickingBoxZoom = MAXPICKINGZOOM;
			PickingBoxEndCount = 1;
			PickingBoxPoint = 0;
		} else {
			// Points already used on the board, and those past the week's game count, are
			// disabled, and the pending choice is shown selected.
			for (i = 0; i < 16; i++) {
				PickingPointsButtons[i].DeSelected = false;
				PickingPointsButtons[i].DeActivated = false;
				PickingPointsButtons[i].ShowSelected = false;
				if (i >= pickSlots || PickBoardSlots[i] >= 0) PickingPointsButtons[i].DeActivated = true;
				else if (PickingBoxPoint - 1 == i) {
					PickingPointsButtons[i].ShowSelected = true;
					PickingPointsButtons[i].DeSelected = true;
				}
			}
			// if in normal selection phase, increment to max zoom
			if (PickingBoxEndCount <= 0) {
				// Zoom grows one step per call, so with MAXPICKINGZOOM 2 the box is full size on
				// the second call after opening.
				if (PickingBoxZoom < MAXPICKINGZOOM) PickingBoxZoom++;
			}
			// end it
			if (PickingBoxEndCount > 0) {   // if in endingm phase, decrease the zoom
				// Closing trace: EndCount goes 2, 3, then 4 drops zoom to 1, and 5 drops it to 0,
				// which closes the box and resets the counters.
				PickingBoxEndCount++;
				if (PickingBoxEndCount >= (MAXPICKINGEND - MAXPICKINGZOOM)) {
					PickingBoxZoom--;
					if (PickingBoxZoom <= 0) {
						PickingBoxZoom = 0;
						PickingBoxEndCount = 0;
						PickingBoxNextCount = 0;
						pickingBoxActive = false;
						PickingBoxPoint = 0;
						return;
					}
				}
			}
			// if box is active, and canpick is good, process the button push
			if (PickingBoxEndCount <= 0 && pickingBoxActive && AnalyzerState <= 0) {
				// Point buttons only respond while open, not closing, and with the analyzer
				// closed; the last pressed button in a call wins.
				for (i = 0; i < 16; i++) {
					if (PickingPointsButtons[i].process()) PickingBoxPoint = i + 1;
				}
				// Submitting saves the points at once but only queues the slot fill:
				// processAndRenderPointsTile writes PickBoardSlots when the fly animation ends.
				// The start position comes from PointsTileX/Y, stored by renderPointsPicker where
				// it drew the preview tile.
				if (PickingOKButton.process()) {
					int tindex = PickingBoxPoint - 1;
					if (canPick && tindex >= 0 && PickingBoxEndCount <= 0) {
						madeAPick = true;
						Assets.MyUser.setPoints(PickBoardGames[PickBoardIndex] + weekOffset, tindex + 1);
						CheckPointsTutorial(PickBoardGames[PickBoardIndex] + weekOffset, tindex + 1);
						// set the animatedPickTile
						PointsTile = PickBoardGames[PickBoardIndex];
						PointsTilePoints = tindex;
						PointsTileTX = pickSlotTiles[tindex].left;
						PointsTileTY = pickSlotTiles[tindex].top;
						// The step is an integer division cut to a whole number; flying from x 460
						// to slot x 120 in 5 frames gives (120 - 460) / 5 = -68 per frame.
						PointsTileDX = (PointsTileTX - PointsTileX) / MAXTILEANIM;
						PointsTileDY = (PointsTileTY - PointsTileY) / MAXTILEANIM;
						PointsTileCount = MAXTILEANIM;
						PickBoardGames[PickBoardIndex] = -1;
						// end the pick box
						PickingBoxEndCount = 1;
						PickingBoxPoint = 0;
					}
				}
			}
		}
	}

	/**
	 * The position is the target minus step times frames left; with target 120, step -68 and 5
	 * frames left, the first draw is at 460. The count holds while the picker is still open, so
	 * the tile waits for the box to close before it flies.
	 */
	public void processAndRenderPointsTile() { // animate picks tile from select point to target point slot
		if (PointsTileCount > 0 && PointsTile != -1 && PointsTilePoints >= 0) {
			PointsTileX = PointsTileTX - (int) (PointsTileDX * PointsTileCount);
			PointsTileY = PointsTileTY - (int) (PointsTileDY * PointsTileCount);
			DrawGameTile(PointsTileX, PointsTileY, PointsTile, false, true);
			if (!pickingBoxActive) PointsTileCount--;
			if (PointsTileCount <= 0) {
				// The slot is filled only here, when the animation finishes.
				PickBoardSlots[PointsTilePoints] = PointsTile;
				PointsTile = -1;
				PointsTileCount = 0;
				PointsTilePoints = -1;
			}
		}
	}

	public void renderPointsPicker() {
		if (!pickingBoxActive) return;
		// Every dimension is multiplied by zoom / MAXPICKINGZOOM, so with two steps the box is
		// drawn at 0.5 and then 1.0 of its full size.
		double scale = (double) PickingBoxZoom / MAXPICKINGZOOM;
		int w = (int) (Assets.getX(730) * scale);
		int h = (int) (Assets.getY(850) * scale);
		int wh = (int) (Assets.getY(POINTSPICKVERTICAL) * scale);

		int sx = Assets.getX(384) - (w / 2);
		int sy = Assets.getY(510) - (h / 2);
		int bw = w / 4;
		int bh = wh / 4;

		int fnth = (int) (Assets.getF(50) * scale);
		int fntsh = (int) (Assets.getF(28) * scale);
		int i = (int) (Assets.getF(28) * scale);            // font height actual

		// At zoom 0 the scale is 0 and nothing is drawn.
		if (scale <= 0.1) return;
		g.drawShadedRoundRect(sx, sy, sx + w, sy + h, 1, 1, Assets.colorOffWhite, "STROKE", Assets.colorWhite);
		g.drawShadedRoundRect(sx, sy, sx + w, sy + h, 1, 1, Assets.colorGrey, " ", Assets.colorLtGrey);
		int vx = w / 2 + Assets.getX(20);
		int vy = (int) (Assets.getY(56) * scale);
		String msg = "ASSIGN PICK POINTS";
		g.drawOutlinedText(msg, sx + vx, sy + vy, Assets.colorOffWhite, fnth, "CENTER", Assets.colorBlack, 1);

		// The game strip only shows while the box is open, not while closing.
		if (PickingBoxEndCount == 0) {   // this is choose tile when animation is completed
			int px = sx + Assets.getX((int) (2 * scale));
			int py = sy + Assets.getY((int) (70 * scale));
			int kw = w - Assets.getX((int) (4 * scale));
			int kh = Assets.getY((int) (140 * scale));
			g.drawRect(px, py, kw, kh, Assets.colorBlueShadeTrans);

			py = sy + Assets.getY((int) (90 * scale));
			px = sx + Assets.getX((int) (50 * scale));
			// Recording the strip's position and queue index lets the touch code in updateBoard
			// treat it as the offered tile.
			selgamesX = px;
			selgamesY = py;
			selgames = PickBoardIndex;
			DrawGameInfoStrip(px, py, PickBoardGames[selgames] + weekOffset, scale * 0.8);
		}

		// Grid origin is the box centre minus two cells plus half a cell; button idx goes to
		// column idx % 4 and row idx / 4, so button 10 (idx 9) sits in column 1, row 2.
		int px = w / 2 + sx - (bw * 2) + (bw / 2);          // average it
		int py = sy + (int) (Assets.getY(300) * scale);          // offset from top of sale image
		for (int idx = 0; idx < 16; idx++) {
			// Button sizes are rescaled from their stored full sizes on each draw so they grow
			// with the zoom.
			PickingPointsButtons[idx].button_w = (int) ((PickingPointsButtons[idx].button_sw) * scale);
			PickingPointsButtons[idx].button_h = (int) ((PickingPointsButtons[idx].button_sh) * scale);
			vx = bw * (idx % 4);
			vy = bh * (idx / 4);
			PickingPointsButtons[idx].render(px + vx, py + vy);
		}
		px = sx + w / 2;
		py = sy + (int) (Assets.getY(240) * scale);
		msg = "Tap 1-16 below to set a point value.";
		Assets.DrawMessageText(msg, px, py, (int) (w * 0.8), (int) (34 * scale), Assets.colorOffWhite, 1, "CENTER", 3);

		// Once a point is chosen, the preview tile appears at full zoom, and its spot becomes the
		// fly animation's start unless a flight is already running.
		if (PickingBoxPoint > 0) {    // show the tile and changepick box
			px = sx + (int) (Assets.getX(460) * scale);
			py = sy + (int) (Assets.getY(740) * scale);
			selgamesX = px;
			selgamesY = py;
			selgames = PickBoardIndex;
			if (scale >= 1 && PointsTileCount <= 0) {
				PointsTileX = px;
				PointsTileY = py;
				DrawGameTile(px, py, PickBoardGames[selgames], false, false);
			}
			PickingOKButton.DeActivated = false;
			if (PickingBoxPoint > 0) PickingOKButton.DeActivated = false;
			else PickingOKButton.DeActivated = true;
			PickingOKButton.button_w = (int) ((PickingOKButton.button_sw) * scale);
			PickingOKButton.button_h = (int) ((PickingOKButton.button_sh) * scale);
			px = sx + (w / 4);
			py = sy + (int) (Assets.getY(760) * scale);
			PickingOKButton.render(px, py);
			msg = "You Can Adjust Later";
			px = sx + (w / 4);
			py += (PickingOKButton.button_h / 2) + fntsh + (fntsh / 4);
			g.drawOutlinedText(msg, px, py, Assets.colorOffWhite, fntsh, "CENTER", Assets.colorBlack, 1);

		} else {
			PickingOKButton.DeActivated = true;
			px = sx + (w / 2);
			py = sy + (int) (Assets.getY(720) * scale);
			msg = "*Point Value: Number of points you get for a correct pick.";
			Assets.DrawMessageText(msg, px, py, (int) (w * 0.70), (int) (28 * scale), Assets.colorOffWhite, 1, "CENTER", 3);
		}

		// The in-box toggle only appears at full zoom while the picker is on.
		if (PickingBoxZoom >= MAXPICKINGZOOM && PointsPickerEnabled) {
			px = sx + Assets.getX(45);
			py = sy + Assets.getY(40);
			PointsPickerToggle.render(px, py);
		}

	}


	/**
	 * Handles board touches: modal boxes get each event first, then drag start, drag, drop and
	 * cancel, then the queue is pruned and the next offered game chosen.
	 */
	public void updateBoard() {
		int i;
		int tindex;
		boolean killTileSelection = false;
		// Last call's hover slot is kept aside and FloatingIndex cleared, so only this call's drag
		// events set it; it is restored near the end if the tile is still held.
		int lFloatingIndex = FloatingIndex;
		FloatingIndex = -1;
		List<Input.TouchEvent> touchEvents = aGame.touchEvents;
		int len = touchEvents.size();
		for (i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// inMenu spans the screen between an 80-unit top and bottom margin, and inBoard ends
			// at the bottom message area. Both are forced false while the picker or analyzer is
			// open, which cancels any drag.
			boolean inMenu = bounds.inBounds(event, 0, Assets.getY(80), aGame.ScreenTargetX, aGame.ScreenTargetY - Assets.getY(80));
			boolean inBoard = bounds.inBounds(event, 0, Assets.getY(80), aGame.ScreenTargetX, dBottomMenu);
			if ( pickingBoxActive || AnalyzerState > 0) {
				inMenu = false;
				inBoard = false;
			}
			// Codes: 1 YES applies the pick and locks the time bonus at the moment of the request,
			// 2 NO closes the box, 3 swallows the touch. Any consumed event clears the event list
			// and ends the loop.
			int change = ProcessAskChangeBox(event);
			if (change != 0) {
				if (change == 1) {
					Assets.MyUser.setPick(gameToChange + weekOffset, askForChange);
					Assets.PickAudio.play(1.0f);
					Assets.MainProc.TimeBonus.lockTime(newTimeBonusLock);
					askForChange = 0;
				} else if (change == 2) {
					Assets.DeselectAudio.play(1.0f);
					askForChange = 0;
				}
				inMenu = false;
				inBoard = false;
				aGame.touchEvents.clear();
				i = len;

			} else if (ProcessPickInfoOverlay(event)) {
				inMenu = false;
				inBoard = false;
				aGame.touchEvents.clear();
				i = len;
			} else if (ProcessPickSelectBoxes(event)) {
				inMenu = false;
				inBoard = false;
				aGame.touchEvents.clear();
				i = len;
			}

			// A touch outside the board region marks the selection for cancel, which later puts
			// any floating tile back where it came from.
			if (!inMenu) {
				killTileSelection = true;
				continue;
			}
			if (FloatingTile == -1 && DraggingIndex == -1) {
				// A press on a slot whose game has not started only arms a drag (DraggingIndex);
				// the tile is lifted later once the finger moves far enough.
				if (event.type == Input.TouchEvent.TOUCH_DOWN) {
					tindex = -1;
					for (int t = 0; t < pickSlots; t++) {
						int gt = PickBoardSlots[t];
						if (PickBoardSlots[t] < 0 || Assets.teams.get(weekOffset + gt).gameStarted) continue;
						if (bounds.inBounds(event, PickSlotX[t], PickSlotY[t], PickSlotX[t] + dTileWidth, PickSlotY[t] + dTileHeight)) {
							tindex = t;
							t = pickSlots;
						}
					}

					int sindex = -1;

					if (AnalyzerState <= 0) {
						if (selgames >= 0 && bounds.inBounds(event, selgamesX, selgamesY, selgamesX + sTileWidth, selgamesY + dTileHeight)) {
							sindex = selgames;
						}
					}

					// A press on the offered tile lifts it at once, but only if a team is already
					// chosen for that game.
					if (sindex >= 0 && Assets.teams.get(PickBoardGames[sindex] + weekOffset).userPick > 0) {
						PickInfoOverlay = -1;
						FloatingTile = PickBoardGames[sindex];
						FloatingTileX = event.x - sTileWidth / 2;
						FloatingTileY = event.y - sTileHeight / 2;
						PickBoardGames[sindex] = -1;
						SettingTile = sindex;
						FloatingPoints = -1;
						Assets.DeselectAudio.play(0.25f);
					}


					if (tindex >= 0) {
						DraggingIndex = tindex;    // drag this tile out.
						DraggingStartX = event.x;    // store the x and y
						DraggingStartY = event.y;
					}

				}
			} else if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Any release ends the drag. Dropping on a free or occupied unlocked slot places
				// the tile, shifting an occupant with BumpTiles first; with no valid slot the
				// cancel below returns the tile.
				killTileSelection = true;
				if (inBoard && FloatingTile != -1) {
					FindFloatingIndex(event);
					tindex = FloatingIndex;
					if (tindex >= 0) {
						if (PickBoardSlots[tindex] >= 0) BumpTiles(tindex, true);
						PickBoardSlots[tindex] = FloatingTile;
						madeAPick = true;
						Assets.MyUser.setPoints(PickBoardSlots[tindex] + weekOffset, tindex + 1);
						CheckPointsTutorial(PickBoardSlots[tindex] + weekOffset, tindex + 1);
						MovingTile = -1;
						SettingTile = -1;
						FloatingTile = -1;
						FloatingPoints = -1;
						Assets.PickAudio.play(1.0f);
					}
				}
			} else if (event.type == Input.TouchEvent.TOUCH_DRAGGED && FloatingTile != -1) {
				// While dragging, the hover slot follows the finger; outside the board both hover
				// values are cleared so no stale highlight remains.
				if (inMenu) {
					FindFloatingIndex(event);
					if (!inBoard) {
						FloatingIndex = -1;
						lFloatingIndex = -1;
					}

				} else {
					if (!inBoard) {
						FloatingIndex = -1;
						lFloatingIndex = -1;
					}
					killTileSelection = true;
				}
			} else if (event.type == Input.TouchEvent.TOUCH_DRAGGED && FloatingTile == -1 && DraggingIndex != -1) {
				// check to see if it wasReallyDragging, and has gone far enough
				tindex = -1;
				// The armed tile lifts once the finger moves at least 10 design units across or 15
				// down; at a scale of 1, a 12-pixel move to the right lifts it.
				int dx = DraggingStartX - event.x;
				int dy = DraggingStartY - event.y;
				int drgx = Assets.getX(10);
				int drgy = Assets.getY(15);
				if (dx < 0) dx = -dx;
				if (dy < 0) dy = -dy;
				if (dx >= drgx || dy >= drgy) {
					tindex = DraggingIndex;
					DraggingIndex = -1;
				}

				if (tindex >= 0) {
					PickInfoOverlay = -1;
					FloatingTile = PickBoardSlots[tindex];
					FloatingTileX = event.x - sTileWidth / 2;
					FloatingTileY = event.y - sTileHeight / 2;
					PickBoardSlots[tindex] = -1;
					MovingTile = tindex;
					FloatingPoints = tindex;
					Assets.DeselectAudio.play(0.25f);
				}
			}
		}

		// Cancel: a new game returns to its queue position and a moved tile to its original slot.
		if (killTileSelection) {
			if (FloatingTile != -1) {
				if (SettingTile != -1) PickBoardGames[SettingTile] = FloatingTile;
				SettingTile = -1;

				if (MovingTile != -1) {
					PickBoardSlots[MovingTile] = FloatingTile;
				}
				MovingTile = -1;

				FloatingTile = -1;
				FloatingPoints = -1;
			}
			DraggingIndex = -1;
		}

		// if you lose the index keep it if you are not activly moving
		if (FloatingIndex >= 0 && FloatingIndex != lFloatingIndex) ;
		else if (FloatingIndex == -1 && FloatingTile != -1) FloatingIndex = lFloatingIndex;

		// get rid of any game that has started and process game slots
		for (i = 0; i < pickSlots; i++) {
			// Games that have started can no longer be placed, so they leave the queue.
			int gt = PickBoardGames[i];
			if (gt >= 0 && Assets.teams.get(weekOffset + gt).gameStarted) PickBoardGames[i] = -1;
		}

		// i ends at the first queued game, or at pickSlots when the queue is empty.
		for (i = 0; i < pickSlots; i++) if (PickBoardGames[i] >= 0) break; // find first remaining game

		// The offered game is not changed while a new game is being dragged. With queue [-1, 4,
		// 7], where game 4 has no team chosen and game 7 has, the index is first 1 and then 2.
		if (SettingTile == -1) {
			if (i >= pickSlots) BoardIsFull = true;
			else {
				PickBoardIndex = i;
				for (i = 0; i < pickSlots; i++) if (PickBoardGames[i] >= 0 && Assets.teams.get(PickBoardGames[i] + weekOffset).userPick > 0) break;
				if (i < pickSlots) PickBoardIndex = i;
			}
		}
	}

	/**
	 * Finds the first slot under the touch whose game is neither started nor decided. It tests the
	 * full slot pitch (mTileWidth by mTileHeight), which is larger than the drawn tile, and also
	 * moves the floating tile with the finger.
	 */
	public void FindFloatingIndex(Input.TouchEvent event) {
		FloatingIndex = -1;
		FloatingTileX = event.x - sTileWidth / 2;
		FloatingTileY = event.y - sTileHeight / 2;
		for (int t = 0; t < pickSlots; t++) {
			if (bounds.inBounds(event, PickSlotX[t], PickSlotY[t], PickSlotX[t] + mTileWidth, PickSlotY[t] + mTileHeight)) {
				if (PickBoardSlots[t] >= 0 && (Assets.teams.get(PickBoardSlots[t] + weekOffset).gameStarted ||
						Assets.teams.get(PickBoardSlots[t] + weekOffset).winner > 0));
				else {
					FloatingIndex = t;
					t = pickSlots;
				}
			}
		}
	}


	/**
	 * Draws the slots in three passes: 0 for empty-slot placeholders, 1 for points blocks, tiles
	 * and point labels, and 2 for tiles that must sit on top. It also records each slot's position
	 * for the next call's hit tests.
	 */
	public void renderBoard() {
		int cr;
		int bt;
		int px, py;
		int ptx, pty;              // point tile x,y

		// A BumpTiles call with useit false changes no slots; it returns the shift direction and
		// sets BumpTileStart/End for the preview. A return of 0 nudges the run down the screen, 1
		// nudges it up, and -1 means no nudge.
		int btilesY = 0;
		if (FloatingTile >= 0 && FloatingIndex >= 0) {
			bt = BumpTiles(FloatingIndex, false);
			if (bt == 0) btilesY = Assets.getY(movePush);
			else if (bt == 1) btilesY = -Assets.getY(movePush);
		}

		for (int m = 0; m < 3; m++) {
			// main loop for t he 16 tiles
			for (int p = 0; p < pickSlots; p++) {
				int tileGame = PickBoardSlots[p];
				int pts = p + 1;
				// The slots form two columns with the low half on the left. With 16 slots, slot 9
				// falls in column 1, row 1; with 15, the left column takes eight.
				px = menu_x + (p / ((pickSlots + 1) / 2)) * mTileWidth;
				py = menu_y + (p % ((pickSlots + 1) / 2)) * mTileHeight;
				PickSlotX[p] = px;
				PickSlotY[p] = py;
				cr = Assets.colorRed;
				ptx = px;
				pty = py;

				// The preview only moves the drawn tile (py); pty keeps the slot position, so the
				// points block stays in place.
				if (PickBoardSlots[p] >= 0 && btilesY != 0 && (p == FloatingIndex || (p >= BumpTileStart && p <= BumpTileEnd))) py += btilesY;

				// The hovered slot's points block shifts 16 units left and turns to the highlight
				// colour.
				if (FloatingTile >= 0 && FloatingIndex >= 0 && FloatingIndex == p) {    // highlight the floating tile
					ptx -= Assets.getX(16);
					cr = Assets.colorRedHighlight;
				}

				if (m == 1) { // blue or red block
					g.drawShadedRoundRect(ptx, pty, ptx + dPointsWidth, pty + dTileHeight, Assets.getX(8), Assets.getY(8),
							Assets.colorBlueBorder, "STROKE", Assets.colorBlueBorderShade);
					g.drawShadedRoundRect(ptx, pty, ptx + dPointsWidth, pty + dTileHeight, Assets.getX(8), Assets.getY(8),
							cr, " ", Assets.colorRedShade);
				}
				// Placeholder text shows under empty slots and under tiles that are sliding or
				// nudged; the grey box is drawn only for empty slots. The first and last slots are
				// labelled least and most sure.
				if (m == 0 && (tileGame < 0 || BumpTileOffset != 0 || py != pty)) {
					int fy = py + dTileHeight / 2 - Assets.getY(2);
					if ( tileGame < 0 ) { // draw undecided marker
						g.drawShadedRoundRect(px + dPointsWidth, py, px + dPointsWidth + dTileWidth - dPointsWidth, py + dTileHeight, Assets.getX(8), Assets.getY(8),
						Assets.colorBlueBorder, "STROKE", Assets.colorBlueBorderShade);
						g.drawShadedRoundRect(px + dPointsWidth, py, px + dPointsWidth + dTileWidth - dPointsWidth, py + dTileHeight, Assets.getX(8), Assets.getY(8),
                                            Assets.colorGrey, " ", Assets.colorGreyShade);
					}

					String msg = "Tap Here To";
					String msg2 = "Set Point";

					if ( GamesAllComplete ) { 
					    msg = "No Pick";
					    msg2 = " ";
					    } else if ( p == 0 ) {
						msg = "Least Sure";
						msg2 = "Prediction";
					} else if ( p == (pickSlots - 1)) {
						msg = "Most Sure";
						msg2 = "Prediction";
					}
					g.drawText(msg,px + dPointsWidth / 2 + dTileWidth / 2, fy, 255, 255, 255, 255, dMsgFontHeight, "CENTER");
					fy += dMsgFontHeight + Assets.getY(2);
					g.drawText(msg2,px + dPointsWidth / 2 + dTileWidth / 2, fy, 255, 255, 255, 255, dMsgFontHeight, "CENTER");
				}
				// The rectangle includes any preview nudge, so taps on the next call match where
				// the tile was drawn.
				pickSlotTiles[p].left = px + dPointsWidth;
				pickSlotTiles[p].top = py;
				pickSlotTiles[p].right = px + dPointsWidth + dTileWidth;
				pickSlotTiles[p].bottom = py + dTileHeight;

				// While a bump slides, tiles in the shifted range are drawn offset by
				// BumpTileOffset and move back toward their slots as it shrinks.
				if (tileGame >= 0 && m == 1) {
					boolean sel = false;
					if (p == PickInfoOverlay) sel = true;
					if (BumpTileOffset != 0 && p >= BumpTileStart && p <= BumpTileEnd)
						DrawGameTile(px + dPointsWidth, py + BumpTileOffset, tileGame, sel, false);
					else
						DrawGameTile(px + dPointsWidth, py, tileGame, sel, false);
				}

				// The drop slot's tile is drawn again in the last pass so it covers the sliding
				// neighbours.
				if (BumpTileOffset != 0 && m == 2 && p == BumpTileIndex && tileGame >= 0)
					DrawGameTile(px + dPointsWidth, py, tileGame, false, false);

				// The tile whose info overlay is open is drawn over a dim layer so it stands out.
				if (m == 2 && PickInfoOverlay != -1 && p == PickInfoOverlay && tileGame >= 0) {
					g.drawRoundRect(0, Assets.getY(80), screenWidth, screenHeight - Assets.getY(180), Assets.getX(2), Assets.getY(2), Assets.colorGreyTransLight, " ");
					DrawGameTile(px + dPointsWidth, py, tileGame, true, false);
				}
				// Once a game has a winner, or every game is scored, the label shows a star for a
				// correct pick and an X otherwise; empty slots get an X once all games have
				// started. Games in progress show their points with cycling dots.
				if (m == 1) { // draw your pick point values
					boolean win = false;
					String msg = "" + pts;
					if (GamesAllComplete || (weekOffset + tileGame) >= 0) {
						if (GamesAllScored || (tileGame >= 0 && Assets.teams.get(weekOffset + tileGame).winner > 0)) {
							win = true;
							msg = "" + pts;
							if (GamesAllComplete && tileGame < 0) {
							    msg = "";
							    g.drawScaledPixmap(XImage, ptx, pty - Assets.getY(8), 0.6, 0.6);
							} else if (Assets.teams.get(weekOffset + tileGame).userPick != Assets.teams.get(weekOffset + tileGame).winner) {
								msg = "";
								g.drawScaledPixmap(XImage, ptx, pty - Assets.getY(8), 0.6, 0.6);
							} else
								g.drawScaledPixmap(StarImage, ptx, pty - Assets.getY(6), 0.6, 0.6, 128);
						}
					}
					if (win) {
						int kfontH = dFontHeight + Assets.getF(6);
						g.drawOutlinedText(msg, ptx + dPointsWidth / 2, pty + dTileHeight / 2 - Assets.getY(10) + kfontH / 2, Assets.colorWhite, kfontH, "CENTER", Assets.colorBlack, 3);
					} else if (tileGame >= 0 && Assets.teams.get(weekOffset + tileGame).gameStarted) {
						// One to five dots, advancing every three update calls: activeGameUpdate
						// 14 gives 14 / 3 = 4 and 4 % 5 = 4, which shows five dots.
						int jk = (activeGameUpdate / 3) % 5;

						String kmsg = "";
						if (jk == 0) kmsg = ".";
						if (jk == 1) kmsg = "..";
						if (jk == 2) kmsg = "...";
						if (jk == 3) kmsg = "....";
						if (jk == 4) kmsg = ".....";

						g.drawText(kmsg, ptx + dPointsWidth / 2, pty + dTileHeight - Assets.getY(30) + dFontHeight / 2, Assets.colorGold, dFontHeight, "CENTER");
						g.drawText(msg, ptx + dPointsWidth / 2, pty + dTileHeight / 2 - Assets.getY(10) + dFontHeight / 2, 255, 255, 255, 255, dFontHeight, "CENTER");
					} else {
						g.drawText(msg, ptx + dPointsWidth / 2, pty + dTileHeight / 2 - Assets.getY(10) + dFontHeight / 2, 255, 255, 255, 255, dFontHeight, "CENTER");
					}
				}
			}
		}

		// The bottom area shows one of three things: the offered game with its question while the
		// board is not full, small pick tiles while the picker is open, or the optional image once
		// the board is full.
		py = dBottomMenu;   // calculate bottom selection number
		selgames = -1;

		if (BoardIsFull == false && !pickingBoxActive) { // draw overlay for next pick.
			py += Assets.getY(32);
			px = Assets.getX(500);
			String msg = "YOUR PICK";
			g.drawText(msg, px + sTileWidth / 2, py - Assets.getY(4), 255, 255, 255, 255, Assets.getF(22), "CENTER");

			if (SettingTile == -1 && PickBoardGames[PickBoardIndex] >= 0) {
				selgamesX = px;
				selgamesY = py;
				selgames = PickBoardIndex;
				DrawGameTile(px, py, PickBoardGames[selgames], false, false);

				int px1 = Assets.getX(6);
				py -= Assets.getY(8);
				// Question games show the teams of their associated game and the question text
				// instead of the default question.
				if (Assets.teams.get(PickBoardGames[selgames] + weekOffset).choice) {
					msg = "Question: ";
					String altID = Assets.teams.get(PickBoardGames[selgames] + weekOffset).AssociatedGameId;
					String tnms[] = Assets.MySchedule.getTeamsByGameId(altID);
					msg += ("   For " + tnms[0] + " VS " + tnms[1]);
					g.drawText(msg, px1, py, Assets.colorGold, Assets.getF(20), "LEFT");
					px1 += Assets.getX(8);
					py += Assets.getY(64);
					msg = Assets.teams.get(PickBoardGames[selgames] + weekOffset).choiceText;
					DrawQuestionText(msg, px1, py, Assets.getX(450), 32, Assets.colorWhite, Assets.colorBlack);

				} else {
					String msg1 = "Pick: ";
					g.drawText(msg1, px1, py, Assets.colorGold, Assets.getF(20), "LEFT");
					px1 += Assets.getX(8);
					py += Assets.getY(64);
					msg1 = "WHO WINS THIS GAME?";
					DrawQuestionText(msg1, px1, py, Assets.getX(450), 32, Assets.colorWhite, Assets.colorBlack);
				}
			}
		} else if (pickingBoxActive && PickingBoxEndCount <= 0) {
			// While the picker is open, the same queue index is recorded so that a press on these
			// pick tiles also counts as pressing the offered tile.
			py = Assets.getY(830);
			px = Assets.getX(150);
			selgamesX = px;
			selgamesY = py;
			selgames = PickBoardIndex;
			Assets.MainProc.QuickPick.DrawGamePickTiles(px, py, PickBoardGames[selgames] + weekOffset, 0.4, true);
		} else if (BoardIsFull) {  // draw the add image
			px = Assets.getX(384);
			py = Assets.getY(880);
			if (AddImage !=null) Assets.drawAddImage(AddImage,px,py,"Center");
		}
		// The dragged tile is drawn last so it sits above the whole board.
		if (FloatingTile != -1)
			DrawGameTile(FloatingTileX, FloatingTileY, FloatingTile, false, true);

		// The slide offset moves 16 units toward zero on each draw; at a scale of 1, an offset of
		// 84 - 48 = 36 goes to 20, then 4, then 0.
		if (BumpTileOffset > 0) {
			BumpTileOffset -= Assets.getY(16);
			if (BumpTileOffset < 0) BumpTileOffset = 0;
		}
		if (BumpTileOffset < 0) {
			BumpTileOffset += Assets.getY(16);
			if (BumpTileOffset > 0) BumpTileOffset = 0;
		}
	}

	/**
	 * Makes room at slot tindex and returns the direction: 1 shifts the run below toward lower
	 * points, 0 shifts the run above toward higher points, -1 moves only the occupant to a free
	 * lower slot. With useit false it only computes the direction and preview range.
	 */
	public int BumpTiles(int tindex, boolean useit) {
		int i;
		int k1, k2, kdn, kup;

		int dnd, upd;
		int bumpdown;
		int dndist = 1;
		int updist = 1;


		bumpdown = 0;
		dnd = 0;
		upd = 0;
		// The scans run in both directions with wrap-around; each wrap adds 16 to the distance, so
		// a route through the board's end loses against a direct one.
		kdn = tindex - 1;
		if (kdn < 0) {
			kdn = pickSlots - 1;
			dndist += 16;
		}

		// Counts the run of occupied slots below tindex until the first empty one. With slots 3, 4
		// and 5 filled and tindex 5, it stops at kdn 2 with dnd 2.
		while (kdn != tindex && PickBoardSlots[kdn] >= 0) {
			dnd++;
			dndist++;
			kdn--;
			if (kdn < 0) {
				kdn = pickSlots - 1;
				dndist += 16;
			}
		}
		// The same scan upward, ending at the first empty slot above tindex.
		kup = tindex + 1;
		if (kup >= pickSlots) {
			kup = 0;
			updist += 16;
		}
		while (kup != tindex && PickBoardSlots[kup] >= 0) {
			upd++;
			updist++;
			kup++;
			if (kup >= pickSlots) {
				kup = 0;
				updist += 16;
			}
		}

		// If any slot is locked, runs are never shifted, so locked tiles keep their slots.
		boolean lks = false;
		for (i = 0; i < 16; i++)
			if (PickBoardLocks[i]) lks = true;
		if (lks) {
			dnd = 0;
			upd = 0;
		}

		// With no run to shift, the occupant is copied to the first empty slot found going
		// downward (with wrap), giving up after 16 steps.
		if (dnd == 0 && upd == 0) {    // place the tile down until it hits the next tile, or maximum it can handle.
			kdn = tindex;
			while (PickBoardSlots[kdn] >= 0 && dnd < 16) {
				kdn--;
				dnd++;
				if (kdn < 0) kdn = pickSlots - 1;
			}
			if (useit && dnd < 16 && PickBoardSlots[kdn] < 0) {
				Assets.dmsg("Exchange Tiles:");
				PickBoardSlots[kdn] = PickBoardSlots[tindex];
				ExchangeTileIndex = tindex;
			}
			bumpdown = -1;
		} else {
			// A new game shifts toward the nearer gap; on a tie, or for a moved tile, the run
			// shifts down when the tile came from a lower slot than tindex. A tie at tindex 0
			// leaves 0.
			if (FloatingPoints == -1 && dndist < updist) bumpdown = 1;
			else if (FloatingPoints == -1 && dndist > updist) bumpdown = 0;
			else if (FloatingPoints < tindex) bumpdown = 1;

			// Each tile from kdn + 1 to tindex moves down one slot: in the example above, slot 2
			// takes 3, slot 3 takes 4 and slot 4 takes 5.
			if (bumpdown == 1) {
				k1 = kdn;                     // destination
				k2 = k1 + 1;                 //  source
				if (k2 >= pickSlots) k2 = 0;
				while (k1 != tindex) {
					if (useit) PickBoardSlots[k1] = PickBoardSlots[k2];
					k1++;
					k2++;
					if (k1 >= pickSlots) k1 = 0;
					if (k2 >= pickSlots) k2 = 0;
				}
				if (useit) BumpTileIndex = tindex;
				BumpTileStart = kdn;
				BumpTileEnd = tindex - 1;
				if (useit) BumpTileOffset = dTileHeight - Assets.getY(movePush);
			} else if (bumpdown == 0) {
				// The mirror image: each tile from tindex to kup - 1 moves up one slot into the
				// gap at kup.
				k1 = kup;
				k2 = k1 - 1;
				if (k2 < 0) k2 = pickSlots - 1;
				while (k1 != tindex) {
					if (useit) PickBoardSlots[k1] = PickBoardSlots[k2];
					k1--;
					k2--;
					if (k1 < 0) k1 = pickSlots - 1;
					if (k2 < 0) k2 = pickSlots - 1;
				}
				if (useit) BumpTileIndex = tindex;
				BumpTileStart = tindex + 1;
				BumpTileEnd = kup;
				if (useit) BumpTileOffset = -dTileHeight + Assets.getY(movePush);
			}
		}

		// The caller fills tindex next, and every placed tile has its points saved again because
		// shifted tiles changed value.
		if (useit) {
			madeAPick = true;
			PickBoardSlots[tindex] = -1;  // the pick now is moved

			for (i = 0; i < pickSlots; i++) {
				if (PickBoardSlots[i] >= 0)
					Assets.MyUser.setPoints(PickBoardSlots[i] + weekOffset, i + 1);
			}
		}
		return bumpdown;
	}

	/**
	 * Unlike the other drawers, i is an absolute index into Assets.teams, so callers add
	 * weekOffset themselves. It draws the question text, both team tiles, the versus image and a
	 * lock on started games, all scaled.
	 */
	public void DrawGameInfoStrip(int sx, int sy, int i, double scale) {
		int px, py;
		String msg;
		boolean question = Assets.teams.get(i).choice;

		px = sx + Assets.getX((int) (20 * scale));
		py = sy;
		if (question) {
			String altID = Assets.teams.get(i).AssociatedGameId;
			String tnms[] = Assets.MySchedule.getTeamsByGameId(altID);
			px += Assets.getX((int) (8 * scale));
			py += Assets.getY((int) (32 * scale));
			msg = Assets.teams.get(i).choiceText;
			msg += (" (For " + tnms[0] + " VS " + tnms[1] + ")");
			DrawQuestionText(msg, px, py, Assets.getX((int) (650 * scale)), (int) (32 * scale), Assets.colorWhite, Assets.colorBlack);

		} else {
			px += Assets.getX((int) (8 * scale));
			py += Assets.getY((int) (32 * scale));
			msg = "WHO WINS THIS GAME?";
			DrawQuestionText(msg, px, py, Assets.getX((int) (650 * scale)), (int) (32 * scale), Assets.colorWhite, Assets.colorBlack);
		}


		px = sx - Assets.getX((int) (64 * scale));
		py -= Assets.getY((int) (32 * scale));

		int ts = Assets.teams.get(i).userPick;
		Assets.MainProc.QuickPick.DrawPickTile(i, 0, ts, px, py, 0.8 * scale, question, -255);
		px = sx + Assets.getX((int) (340 * scale));
		Assets.MainProc.QuickPick.DrawPickTile(i, 1, ts, px, py, 0.8 * scale, question, -255);
		px = sx + Assets.getX((int) (340 * scale));
		py = sy + Assets.getY((int) (60 * scale));
		Pixmap verses = GameVerses;
		if (question) verses = OrVerses;
		g.drawScaledPixmap(verses, px, py, (float) (0.45 * scale), (float) (0.45 * scale));

		if (Assets.teams.get(i).gameStarted)
			g.drawScaledPixmap(LockImage, px, py, (float) (0.40 * scale), (float) (0.40 * scale));
	}

	/**
	 * tileGame is relative to weekOffset, and a negative value draws nothing. Besides the tile it
	 * draws, per AnalyzerInfoState, scores, user averages or pick percentages next to each team,
	 * then chevrons on the picked team.
	 */
	public void DrawGameTile(int px, int py, int tileGame, boolean selected, boolean shadow) {
		int i, jy;
		String msg, msg2;
		int percs[];
		int percsoff;
		if ( tileGame < 0 ) return;
		final int percX = Assets.getX(170);
		msg2 = "";
		percsoff = 0;

		jy = py + dTileHeight / 2 - Assets.getY(2);
		int fy = py + dTileHeight / 2 - Assets.getY(2);
		int pick = Assets.teams.get(weekOffset + tileGame).userPick;
		int lock = Assets.teams.get(weekOffset + tileGame).winner;
		int tc1 = Assets.colorWhite;
		int tc2 = Assets.colorWhite;
		boolean gameStarted = Assets.teams.get(weekOffset + tileGame).gameStarted;

		if (shadow)
			g.drawShadedRoundRect(px + Assets.getX(10), py + Assets.getX(10), px + sTileWidth + Assets.getX(10), py + sTileHeight + Assets.getY(10), Assets.getX(8), Assets.getY(8),
					Assets.shadowColor, " ", Assets.shadowColor);

		// Winner 1 or 2 turns that team's name orange.
		if (lock == 1) tc1 = Assets.colorOrangeShade;
		if (lock == 2) tc2 = Assets.colorOrangeShade;
		if (selected)
			g.drawShadedRoundRect(px, py, px + sTileWidth, py + sTileHeight, Assets.getX(8), Assets.getY(8), Assets.colorRed, "STROKE", Assets.colorRedShade);
		else if (Assets.teams.get(weekOffset + tileGame).gameStarted)
			g.drawShadedRoundRect(px, py, px + sTileWidth, py + sTileHeight, Assets.getX(8), Assets.getY(8), Assets.colorGold, "STROKE", Assets.colorWhite);
		else
			g.drawShadedRoundRect(px, py, px + sTileWidth, py + sTileHeight, Assets.getX(8), Assets.getY(8), Assets.colorBlueBorder, "STROKE", Assets.colorBlueBorderShade);

		percs = new int[2];
		percs[0] = 0;
		percs[1] = 0;

		// Question tiles show "N/A" in the expert state instead of percentages.
		if (Assets.teams.get(weekOffset + tileGame).choice) {
			g.drawShadedRoundRect(px, py, px + sTileWidth, py + sTileHeight, Assets.getX(8), Assets.getY(8), Assets.colorQuestion, " ", Assets.colorQuestionShade);

			if (AnalyzerInfoState == 0) msg2 = "";
			else if (AnalyzerInfoState == 1) { // average game Points
				percs = Assets.MainProc.UserPickStats.getUserGamePointsAverages(Assets.teams.get(weekOffset + tileGame).GameId);
				msg2 = "" + percs[0];
				percsoff = AnalyzerSlotHeight / 3;
			} else if (AnalyzerInfoState == 2) {  // user percentages
			    percs = Assets.MainProc.UserPickStats.getUserGamePickPercentages(Assets.teams.get(weekOffset + tileGame).GameId);
			    msg2 = percs[0] + "%";
			} else if (AnalyzerInfoState == 3 ) {      // expert percentges
			    msg2 = "N/A";       
			}
			String teamOne = Assets.teams.get(weekOffset + tileGame).teamOne;
			msg = Assets.teams.get(weekOffset + tileGame).abbreviationTeamOne;
			g.drawText(msg, px + Assets.getX(24), fy, tc1, qTeamFontHeight, "LEFT");
			if (AnalyzerInfoState == 1) tc1 = Assets.colorWhite;
			g.drawText(msg2, px + percX, fy + percsoff, tc1, dTeamPercHeight, "LEFT");
			fy += dTeamFontHeight + Assets.getY(2);

			if (AnalyzerInfoState == 0) msg2 = "";
			else if (AnalyzerInfoState == 1) {
			    msg2 = "";
			} else if (AnalyzerInfoState == 2) {
			    msg2 = percs[1] + "%";
			} else if (AnalyzerInfoState == 3 ) {
			    msg2 = "N/A"; 
			}

			String teamTwo = Assets.teams.get(weekOffset + tileGame).teamTwo;
			msg = Assets.teams.get(weekOffset + tileGame).abbreviationTeamTwo;
			g.drawText(msg, px + Assets.getX(24), fy, tc2, qTeamFontHeight, "LEFT");
			if (AnalyzerInfoState == 1) tc2 = Assets.colorWhite;
			g.drawText(msg2, px + percX, fy, tc2, dTeamPercHeight, "LEFT");

		} else {
			g.drawShadedRoundRect(px, py, px + sTileWidth, py + sTileHeight, Assets.getX(8), Assets.getY(8), Assets.colorBlue, " ", Assets.colorBlueShade);
			msg = Assets.teams.get(weekOffset + tileGame).abbreviationTeamOne;
			// In state 0, scores appear once there is a winner. State 1 shows the average once,
			// pushed down a third of a row; states 2 and 3 show a percentage per team. Expert data
			// falls back to AllStarStats when its third element is not positive.
			if (Assets.teams.get(weekOffset + tileGame).winner > 0 && AnalyzerInfoState == 0) msg2 = "" + Assets.teams.get(weekOffset + tileGame).teamOneScore;
			else if (AnalyzerInfoState == 0) msg2 = "";
			else if (AnalyzerInfoState == 1) {
				percs = Assets.MainProc.UserPickStats.getUserGamePointsAverages(Assets.teams.get(weekOffset + tileGame).GameId);
				msg2 = "" + percs[0];
				percsoff = AnalyzerSlotHeight / 3;
			} else if (AnalyzerInfoState == 2) {
			    percs = Assets.MainProc.UserPickStats.getUserGamePickPercentages(Assets.teams.get(weekOffset + tileGame).GameId);
			    msg2 = percs[0] + "%";
			} else if (AnalyzerInfoState == 3 ) {
			    percs = Assets.MyExperts.getGamePickPercentages(Assets.teams.get(weekOffset + tileGame).GameId);
			    if ( percs[2] <= 0 ) percs = Assets.MainProc.AllStarStats.GetGamePercentages(Assets.teams.get(weekOffset + tileGame).GameId);                        
			    msg2 = percs[0] + "%";                
			}

			g.drawText(msg, px + Assets.getX(24), fy, tc1, dTeamFontHeight, "LEFT");
			if (AnalyzerInfoState == 1) tc1 = Assets.colorWhite;
			g.drawText(msg2, px + percX, fy + percsoff, tc1, dTeamPercHeight, "LEFT");
			
			fy += dTeamFontHeight + Assets.getY(2);
			msg = Assets.teams.get(weekOffset + tileGame).abbreviationTeamTwo;
			if (Assets.teams.get(weekOffset + tileGame).winner > 0 && AnalyzerInfoState == 0) msg2 = "" + Assets.teams.get(weekOffset + tileGame).teamTwoScore;
			else if (AnalyzerInfoState == 0) msg2 = "";
			else if (AnalyzerInfoState == 1) msg2 = "";
			else if (AnalyzerInfoState == 2) msg2 = percs[1] + "%";
			else if (AnalyzerInfoState == 3 ) msg2 = percs[1] + "%";

			g.drawText(msg, px + Assets.getX(24), fy, tc2, dTeamFontHeight, "LEFT");
			if (AnalyzerInfoState == 1) tc2 = Assets.colorWhite;
			g.drawText(msg2, px + percX, fy, tc2, dTeamPercHeight, "LEFT");
		}
		// Decided games are dimmed over the tile, and a selected tile gets a white outline.
		if (lock > 0) g.drawRoundRect(px, py, px + sTileWidth, py + sTileHeight, Assets.getX(8), Assets.getY(8), Assets.dimColor3, "");
		if (selected) g.drawRoundRect(px - 2, py - 2, px + sTileWidth + 2, py + sTileHeight + 2, Assets.getX(8), Assets.getY(8), Assets.colorWhite, "STROKE");

		// Two chevron copies, each 4 units further right and 10% larger (0.55 then 0.605), centred
		// on the picked team's row; fy holds the second row after the increment. A tile with no
		// team chosen is greyed instead.
		if (pick > 0) {
			double scl = 0.55;
			i = pick == 2 ? fy : jy;
			i = i - dTeamFontHeight / 2 + Assets.getY(3);
			for (int ch = 0; ch < 2; ch++) {
				int ht = (int) (Chevron.getHeight() * scl / 2);
				g.drawScaledPixmap(Chevron, px, i - ht, (float) scl, (float) scl);
				px += Assets.getX(4);
				scl *= 1.1;
			}
		} else if (pick <= 0) {
			g.drawRoundRect(px, py, px + sTileWidth, py + sTileHeight, Assets.getX(8), Assets.getY(8), Assets.disableColor, " ");
		}
	}

	public void updateList() {

	}

	public void renderList() {
	}

	/**
	 * Wraps msg to width with StaticLayout and draws each line twice, stroke then fill. The
	 * colours are restored afterwards, but the text size keeps the last value set.
	 */
	public void DrawQuestionText(String msg, int dx, int dy, int width, int height, int color, int stroke) {
		int oColor = mTextPaint.getColor();
		int tColor = mTextOutline.getColor();
		mTextPaint.setColor(color);
		mTextOutline.setColor(stroke);

		mTextPaint.setTextSize(Assets.getF(height));
		mTextOutline.setTextSize(Assets.getF(height));

		// Line breaks are measured at the base size, before any enlargement below.
		layout = new StaticLayout(msg, mTextPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
		int lines = layout.getLineCount();

		// Multi-line text starts above dy by about one line so the block rises instead of running
		// down.
		int kdy = dy - Assets.getF(height - 5);      // starting draw
		int wdt = (int) layout.getLineWidth(0);

		// A single line is drawn at dy and enlarged: under half the width it grows by a third (32
		// becomes 42), under the full width by a fifth (32 becomes 38).
		if (lines <= 1) {
			kdy = dy;
			if (wdt < Assets.getX(width / 2)) {
				mTextPaint.setTextSize(Assets.getF((height / 3) + height));
				mTextOutline.setTextSize(Assets.getF((height / 3) + height));
			} else if (wdt < Assets.getX(width)) {
				mTextPaint.setTextSize(Assets.getF((height / 5) + height));
				mTextOutline.setTextSize(Assets.getF((height / 5) + height));
			}
		}

		for (int k = 0; k < lines; k++) {
			int ls = layout.getLineStart(k);
			int le = layout.getLineEnd(k);
			String msg2 = msg.substring(ls, le);
			g.drawText(msg2, dx, kdy, mTextOutline);
			g.drawText(msg2, dx, kdy, mTextPaint);
			kdy += Assets.getF(height + 2);
		}   // draw done
		// Releasing the layout keeps no text object between calls.
		layout = null;
		mTextPaint.setColor(oColor);
		mTextOutline.setColor(tColor);
	}


	/**
	 * Handles a release on a slot while nothing modal, flying or dragged is active. A tap on an
	 * empty slot sends the offered game there; a tap on a filled slot toggles its info overlay.
	 * Either tap consumes the event.
	 */
	public boolean ProcessPickSelectBoxes(Input.TouchEvent event) {
		if (AnalyzerState > 0) return false;
		if (pickingBoxActive) return false;
		if (PointsTileCount > 0) return false;
		if (FloatingTile >= 0) return false;
		if (event.type != Input.TouchEvent.TOUCH_UP) return false;

		// selgames is -1 when no offered game was drawn on the last pass; that blocks the
		// empty-slot drop.
		int selpick = 0;
		int gt = -1;
		if (selgames >= 0) {        // bottom new screen
			gt = PickBoardGames[selgames];
			selpick = Assets.teams.get(weekOffset + gt).userPick;
		}

		for (int p = 0; p < pickSlots; p++) {
			if (bounds.inBounds(event, pickSlotTiles[p].left, pickSlotTiles[p].top, pickSlotTiles[p].right, pickSlotTiles[p].bottom)) {
				if (PickBoardSlots[p] == -1 && selgames >= 0 && selpick > 0) {    // process drop on the box including a missing tile with a good pick
					// setup the animatedPickTile
					PointsTileX = selgamesX;
					// Points are saved and the game leaves the queue now, but the slot is only
					// written when the fly animation lands.
					PointsTileY = selgamesY;
					PointsTile = gt;
					PointsTilePoints = p;
					PointsTileTX = pickSlotTiles[p].left;
					PointsTileTY = pickSlotTiles[p].top;
					PointsTileDX = (PointsTileTX - PointsTileX) / MAXTILEANIM;
					PointsTileDY = (PointsTileTY - PointsTileY) / MAXTILEANIM;
					PointsTileCount = MAXTILEANIM;

					madeAPick = true;
					Assets.MyUser.setPoints(weekOffset + gt, p + 1);
					CheckPointsTutorial(weekOffset + gt, p + 1);
					PickBoardGames[selgames] = -1;
					PickInfoOverlay = -1;
					Assets.PickAudio.play(1.0f);
					return true;
				} else if (PickBoardSlots[p] != -1 && !Assets.MyTutorial.tutorialIsActive) { // touch in box
					// Tapping the slot whose overlay is open closes it. A new overlay opens only
					// after every game is placed, and never during a tutorial.
					if (PickInfoOverlay == p) {
						PickInfoOverlay = -1;
						Assets.DeselectAudio.play(1.0f);
					} else if (GamesAllSet) {
						PickInfoOverlay = p;
						PickInfoOverlayX = pickSlotTiles[p].left;
						PickInfoOverlayY = pickSlotTiles[p].top;
						// The overlay goes beside the tile, to the right for the left column and
						// to the left for the right column, and is raised two tile heights in the
						// lower half of the screen.
						if (PickInfoOverlayX < Assets.getX(384)) {
							PickInfoOverlayX += sTileWidth + 2;
						} else PickInfoOverlayX -= dTileWidth + dPointsWidth + 2;
						if (PickInfoOverlayY > Assets.getY(512)) PickInfoOverlayY -= dTileHeight * 2;
						Assets.SelectAudio.play(1.0f);
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Draws the info box for the slot in PickInfoOverlay. A flying tile or an open picker closes
	 * it instead, and DrawPickTile refreshes the changeTile rectangles that ProcessPickInfoOverlay
	 * tests.
	 */
	public void DrawPickInfoBox() {
		if (PickInfoOverlay < 0) return;
		if (PointsTileCount > 0) {
			PickInfoOverlay = -1;
			return;
		}
		if (pickingBoxActive) {
			PickInfoOverlay = -1;
			return;
		}
		int px = PickInfoOverlayX;
		int py = PickInfoOverlayY;
		int wd = dTileWidth + dPointsWidth - Assets.getX(20);
		int ht = dTileHeight * 3;
		int cx = px + wd - Assets.getX(32);
		int cy = py + Assets.getY(4);
		int ex = px + wd - Assets.getX(128);
		int ey = py + Assets.getY(20);

		int qx = px + Assets.getX(8);
		int qy = py + Assets.getY(24);

		int hth = Assets.getY(32);
		g.drawRoundRect(px, py, px + wd, py + ht, Assets.getX(8), Assets.getY(8), Assets.colorWhite, " ");
		g.drawRoundRect(px, py, px + wd, py + ht, Assets.getX(8), Assets.getY(8), Assets.colorBlack, "STROKE");
		g.drawShadedRoundRect(px, py, px + wd, py + hth, Assets.getX(4), Assets.getY(4), Assets.colorBlue, " ", Assets.colorBlueShade);
		g.drawShadedRoundRect(cx, cy, cx + Assets.getX(28), py + Assets.getY(28), Assets.getX(4), Assets.getY(4), Assets.colorWhite, " ", Assets.colorGrey);
		String msg = "X";
		g.drawText(msg, cx + Assets.getX(14), cy + Assets.getY(21), Assets.colorRed, Assets.getF(22), "CENTER");
		if (Assets.appHasExperts) {
			msg = "expert";
			g.drawText(msg, ex, ey, Assets.colorWhite, Assets.getF(20), "CENTER");
			g.drawRoundRect(ex - Assets.getX(40), cy, ex + Assets.getX(40), cy + Assets.getY(24), Assets.getX(4), Assets.getY(4), Assets.colorGrey, "STROKE");
		}
		// The text depends on whether the game is a question: its associated game's teams and
		// question text, or its two teams and the default question.
		boolean question = Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).choice;
		msg = "Pick: ";
		if (question) msg = "Question: ";
		g.drawText(msg, qx, qy, Assets.colorGold, Assets.getF(20), "LEFT");
		qy += Assets.getY(32);

		if (question) {
			String altID = Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).AssociatedGameId;
			String tnms[] = Assets.MySchedule.getTeamsByGameId(altID);
			msg = (tnms[0] + " VS " + tnms[1]);
			g.drawText(msg, qx, qy, Assets.colorDarkGrey, Assets.getF(20), "LEFT");
			qy += Assets.getY(20);
		} else {
			msg = Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).teamOne
					+ " VS " +
					Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).teamTwo;
			g.drawText(msg, qx, qy, Assets.colorDarkGrey, Assets.getF(20), "LEFT");
			qy += Assets.getY(10);
		}
		qy += Assets.getY(40);
		msg = "WHO WINS THIS GAME?";
		if (question) msg = Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).choiceText;
		DrawQuestionText(msg, qx, qy, wd - Assets.getX(40), 28, Assets.colorBlack, 0);

		qx += Assets.getX(30);
		qy += Assets.getY(40);
		int ts = Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).userPick;
		DrawPickTile(PickBoardSlots[PickInfoOverlay], 0, ts, qx, qy, 0.25, question);
		DrawPickTile(PickBoardSlots[PickInfoOverlay], 1, ts, qx + Assets.getX(170), qy, 0.25, question);
		Pixmap verses = GameVerses;
		if (question) verses = OrVerses;
		g.drawScaledPixmap(verses, qx + Assets.getX(136), qy + Assets.getY(10), 0.3, 0.3);
		if (Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).gameStarted)
			g.drawScaledPixmap(LockImage, qx + Assets.getX(136), qy + Assets.getY(10), 0.3, 0.3);
	}


	/**
	 * On a release inside the box: tapping a team tile asks for a pick change, the expert label
	 * jumps to expert mode, and the close button hides the box. A release outside closes it. Every
	 * release is consumed.
	 */
	public boolean ProcessPickInfoOverlay(Input.TouchEvent event) {
		if (PickInfoOverlay < 0) return false;
		if (PointsTileCount > 0) {
			PickInfoOverlay = -1;
			return false;
		}
		if (pickingBoxActive) {
			PickInfoOverlay = -1;
			return false;
		}

		if (event.type != Input.TouchEvent.TOUCH_UP) return false;

		int tpick;
		int px = PickInfoOverlayX;
		int py = PickInfoOverlayY;
		int wd = dTileWidth + dPointsWidth - Assets.getX(20);
		int ht = dTileHeight * 3;
		int cx = px + wd - Assets.getX(48);
		int cy = py + Assets.getY(4);
		int ex = px + wd - Assets.getX(128);
		int ey = py + Assets.getY(20);

		int qx = px + Assets.getX(8);
		int qy = py + Assets.getY(24);

		int hth = Assets.getY(28);

		if (bounds.inBounds(event, px, py, px + wd, py + ht)) {
			int upick = Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).userPick;
			tpick = upick;
			// A team tile sets upick to 1 or 2, which starts a change only if it differs from the
			// current pick.
			if (bounds.inBounds(event, changeTile[0].left, changeTile[0].top, changeTile[0].right, changeTile[0].bottom)) {
				upick = 1;        // permissions to change are ASKED HERE
			} else if (bounds.inBounds(event, changeTile[1].left, changeTile[1].top, changeTile[1].right, changeTile[1].bottom)) {
				upick = 2;
			} else if (Assets.appHasExperts && bounds.inBounds(event, ex, cy, ex + Assets.getX(80), cy + Assets.getY(32))) {
				// Expert mode receives this game's offset and sets the top menu to return here.
				Assets.DeselectAudio.play(1.0f);
				// go to expert Mode
				Assets.MainProc.BottomMenu.state = 1;
				Assets.MainProc.QuickPick.ExpertMode = true;
				Assets.MainProc.TopMenu.ExpertMode = true;
				Assets.MainProc.TopMenu.TopMenuBackReturn = 2;
				Assets.MainProc.QuickPick.setPickToUse(PickBoardSlots[PickInfoOverlay]);   // pass on the game Index
				PickInfoOverlay = -1;
			} else if (bounds.inBounds(event, cx, cy, cx + Assets.getX(48), cy + Assets.getY(32))) {
				Assets.DeselectAudio.play(1.0f);
				PickInfoOverlay = -1;
			}

			// The pick comparison comes first, so after the expert or close branch cleared
			// PickInfoOverlay, the slot lookups that follow are never reached.
			if (tpick != upick
					&& Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).winner <= 0
					&& !Assets.teams.get(PickBoardSlots[PickInfoOverlay] + weekOffset).gameStarted) {
				// When checkForAvailablePicks returns 0 or less for this week, the change waits
				// for the confirmation box, with the bonus time captured now; otherwise the pick
				// is set at once.
				if (Assets.MainProc.GameMap.checkForAvailablePicks(Assets.MySchedule.GetCurrentWeek()) <= 0) {
					Assets.SelectAudio.play(1.0f);
					askForChange = upick;
					gameToChange = PickBoardSlots[PickInfoOverlay];
					newTimeBonusLock = Assets.MainProc.TimeBonus.currentTime;
					newTimeBonus = (int) Assets.MainProc.TimeBonus.getUpdatedBonusTime();
				} else {
					gameToChange = PickBoardSlots[PickInfoOverlay];
					Assets.MyUser.setPick(PickBoardSlots[PickInfoOverlay] + weekOffset, upick);
					askForChange = 0;
					Assets.PickAudio.play(1.0f);
				}
			}
			return true;
		} else {
			Assets.DeselectAudio.play(1.0f);
			PickInfoOverlay = -1;
			return true;
		}
	}

	/**
	 * Draws one team tile, highlighted when tileSelect - 1 equals team, and stores its rectangle
	 * in changeTile[team] for the overlay's hit test. The logo is looked up by the tile's name.
	 */
	public void DrawPickTile(int tileX, int team, int tileSelect, int dx, int dy, double scale, boolean question) {
		int i;
		int tileColor = Assets.colorGrey;
		int tileShade = Assets.colorGreyShade;
		int tileBorder = Assets.colorBlue;
		int tileBorderShade = Assets.colorBlueShade;
		String tname;
		boolean gameStarted = Assets.teams.get(weekOffset + tileX).gameStarted;

		if (team == 0) tname = Assets.teams.get(weekOffset + tileX).teamOne;
		else tname = Assets.teams.get(weekOffset + tileX).teamTwo;

		if ((tileSelect - 1) == team) {
			if (question) {
				tileColor = Assets.colorQuestion;
				tileShade = Assets.colorQuestionShade;
			} else {
				tileColor = Assets.colorBlue;
				tileShade = Assets.colorBlueShade;
			}
		}

		int tx = Assets.getX((int) (600 * scale));
		int ty = Assets.getY((int) (264 * scale));

		int shx = Assets.getX((int) (8 * scale));
		int shy = Assets.getY((int) (8 * scale));
		int corner = Assets.getX((int) (16 * scale));

		changeTile[team].left = dx;
		changeTile[team].top = dy;
		changeTile[team].right = dx + tx;
		changeTile[team].bottom = dy + ty;

		g.drawRoundRect(dx + shx, dy + shy, dx + tx + shx, dy + ty + shy, corner, corner, Assets.shadowColor, " ");
		g.drawShadedRoundRect(dx, dy, dx + tx, dy + ty, corner, corner, tileBorder, "STROKE", tileBorderShade);
		g.drawShadedRoundRect(dx, dy, dx + tx, dy + ty, corner, corner, tileColor, " ", tileShade);

		int j = Assets.MyAppImages.GetImageIndex(tname);

		if (question) {
			g.drawTextCentered(tname, dx + Assets.getX((int) (300 * scale)), dy + Assets.getY((int) (150 * scale)), 255, 255, 255, 255, Assets.getF((int) (75 * scale)));
			// In question games, YES and NO answers get no image even if one is registered under
			// that name.
			if (tname.equals("YES") || tname.equals("NO")) j = -1;
		} else {
			i = Assets.MyTeams.GetTeamIndex(tname);
			String record_msg = "Record: (" + Assets.MyTeams.GetTeamWeekWins(i) + "-" + Assets.MyTeams.GetTeamWeekLoss(i) + ")";
			g.drawTextCentered(tname, dx + Assets.getX((int) (300 * scale)), dy + Assets.getY((int) (125 * scale)), 255, 255, 255, 255, Assets.getF((int) (75 * scale)));
			g.drawTextCentered(record_msg, dx + Assets.getX((int) (315 * scale)), dy + Assets.getY((int) (175 * scale)), 255, 255, 255, 255, Assets.getF((int) (30 * scale)));
		}

		if (j >= 0)
				g.drawScaledPixmap(Assets.MyAppImages.GetImage(j), dx + Assets.getX((int) (20 * scale)), dy + Assets.getY((int) (15 * scale)), Assets.gScaleX * aGame.iscaleX  * scale * 1.25, Assets.gScaleY * aGame.iscaleY *  scale * 1.25);
	}

	/**
	 * Draws the confirmation with the current bonus time and the value captured when the change
	 * was asked, and stores the YES and NO rectangles in askTile.
	 */
	public void DrawAskChangeBox() {
		if (askForChange <= 0) return;

		String msg;
		int px = Assets.getX(100);
		int py = Assets.getY(120);
		int wd = Assets.getX(568);
		int ht = Assets.getY(300);

		// The box moves lower when the overlay sits in the upper part of the screen, so the two do
		// not overlap.
		if (PickInfoOverlayY < Assets.getY(420)) py = Assets.getY(512);

		int qx = px + Assets.getX(20);
		int qy = py + Assets.getY(70);
		int qw = Assets.getX(540);

		int by = py + Assets.getY(200);
		int bw = Assets.getY(120);
		int bh = Assets.getY(60);
		int bx1 = px + (wd / 2) - Assets.getX(100) - bw;
		int bx2 = px + (wd / 2) + Assets.getX(100);

		g.drawRoundRect(px, py, px + wd, py + ht, Assets.getX(8), Assets.getY(8), Assets.colorWhite, " ");
		g.drawRoundRect(px, py, px + wd, py + ht, Assets.getX(8), Assets.getY(8), Assets.colorBlack, "STROKE");

		g.drawShadedRoundRect(bx1, by, bx1 + bw, by + bh, Assets.getX(8), Assets.getY(8), Assets.colorGrey, " ", Assets.colorGreyShade);
		g.drawShadedRoundRect(bx2, by, bx2 + bw, by + bh, Assets.getX(8), Assets.getY(8), Assets.colorGrey, " ", Assets.colorGreyShade);

		g.drawText("YES", bx1 + bw / 2, by + Assets.getY(50), Assets.colorWhite, Assets.getF(50), "CENTER");
		g.drawText("NO", bx2 + bw / 2, by + Assets.getY(50), Assets.colorWhite, Assets.getF(50), "CENTER");

		int tme = (int) Assets.MainProc.TimeBonus.getCurrentBonusTime();

		int btme = newTimeBonus;

		msg = "Your Tie Breaker Bonus is locked at ." + tme + ". Changing your pick will reset your Your Tie Breaker Bonus to ." + btme + ".";
		DrawQuestionText(msg, qx, qy, qw, 30, Assets.colorBlack, 0);
		qy = by - Assets.getY(20);
		msg = "DO YOU WISH TO PROCEED?";
		g.drawText(msg, qx, qy, Assets.colorBlack, Assets.getF(36), "LEFT");

		askTile[0].left = bx1;
		askTile[0].top = by;
		askTile[0].right = bx1 + bw;
		askTile[0].bottom = by + bh;

		askTile[1].left = bx2;
		askTile[1].top = by;
		askTile[1].right = bx2 + bw;
		askTile[1].bottom = by + bh;
	}

	/**
	 * Returns 0 when there is nothing to handle, 1 for YES, 2 for NO and 3 for any other release.
	 * An active fly animation or picker cancels the request and returns 0.
	 */
	public int ProcessAskChangeBox(Input.TouchEvent event) {
		if (askForChange <= 0) return 0;
		if (PointsTileCount > 0) {
			askForChange = 0;
			return 0;
		}
		if (pickingBoxActive) {
			askForChange = 0;
			return 0;
		}

		if (event.type != Input.TouchEvent.TOUCH_UP) return 0;

		int px = Assets.getX(100);
		int py = Assets.getY(200);
		int wd = Assets.getX(568);
		int ht = Assets.getY(300);

		if (PickInfoOverlayY < Assets.getY(420)) py = Assets.getY(512);

		if (bounds.inBounds(event, px, py, px + wd, py + ht)) {
			if (bounds.inBounds(event, askTile[0].left, askTile[0].top, askTile[0].right, askTile[0].bottom))
				return 1;
			if (bounds.inBounds(event, askTile[1].left, askTile[1].top, askTile[1].right, askTile[1].bottom))
				return 2;
		}
		// Releases that miss both buttons, inside the box or outside it, are swallowed so they do
		// not reach the board.
		return 3;    // consume the touch
	}

	/**
	 * Saves the caller's game, sub, bottom menu, special and league states and sets
	 * jumpToPickState; useReturnState then shows the back button.
	 */
	public void startWithReturn() {
		useReturnState = true;
		returnState = aGame.gameState;
		returnSubState = aGame.subState;
		bottomMenuReturn = Assets.MainProc.BottomMenu.state;
		returnSubProcState = aGame.specialProcState;
		returnLeagueState = Assets.MainProc.LeagueList.state;
		Assets.MainProc.jumpToPickState = true;
	}

	/**
	 * Shows the points tutorial once, naming the point value just set; it does nothing while
	 * another tutorial is active or after its flag is set.
	 */
	public void CheckPointsTutorial(int gameindex, int pts) {
		if (Assets.MyTutorial.tutorialIsActive) return;
		if (Assets.tutorialFlags[Assets.PICKBOARD_POINTS]) return;
		int[] t = {260, -5};
		Assets.MyTutorial.start(Assets.PICKBOARD_POINTS, "Great! You have set the POINT VALUE for this pick to " + pts + " POINTS!", t);
		Assets.MyTutorial.addMessage("If your pick is correct you will earn " + pts + " points.");
		Assets.MyTutorial.addMessage("If your pick is incorrect you will earn 0 points.");

		Assets.tutorialFlags[Assets.PICKBOARD_POINTS] = true;
	}

	/**
	 * Runs only on a full board in apps with experts. It handles the analyzer buttons and unlock
	 * prompts, refreshes per-slot statistics, enables buttons and advances the stage animation.
	 */
	public void processPickAnalyzer() {
		if (!BoardIsFull || !Assets.appHasExperts) return;
		int week = Assets.MySchedule.GetCurrentWeek();
		// Per-week keys into ExpertGamesUnLocks; the mlock key marks the analyzer as unlocked for
		// the week, and the other three unlock each detailed view.
		String alockKey = "Z" + week + "AVGU";
		String ulockKey = "Z" + week + "PCKU";
		String elockKey = "Z" + week + "PCKX";
		String mlockKey = "Z" + week + "PCKM";
		if (!UnlockAnalyzer && Assets.MyUser.ExpertGamesUnLocks.get(mlockKey) != null) {
			UnlockAnalyzer = true;
		}
		// Elapsed time becomes ticks of 24 ms, capped at 5. After 100 ms the count rises by 4; the
		// timestamp only moves when at least one tick passed, so shorter gaps build up.
		long pt = (System.currentTimeMillis() - lastAnalyzerPT) / 24;
		if (pt > 5) pt = 5;
		AnalyzerProcessCount += (int) pt;
		if (pt > 0) lastAnalyzerPT = System.currentTimeMillis();

		if (AnalyzerState == 0) {
			// Analyze recalculates league user pick percentages and starts the staged animation at
			// stage 1.
			if (AnalyzeButton.process()) {
				if (Assets.MyTutorial.tutorialIsActive) Assets.MyTutorial.finish(true);
				Assets.MainProc.LeagueList.calculateLeagueUserPickPercentages();
				AnalyzerState = 1;
				AnalyzerProcessCount = 0;
			}

			if (!Assets.MyTutorial.tutorialIsActive) {
				// Each info button works the same way: the first press shows its tutorial popup, a
				// press on the active state clears it, a locked view asks to watch a video, and an
				// unlocked one switches to its state.
				if (AveragePtsButton.process() || AnalyzerTutorialState == 1) {
					if (!Assets.tutorialFlags[Assets.PICKBOARD_ANALYZEPOINTS]) {
						Assets.MyTutorial.startTutorialPopup(Assets.PICKBOARD_ANALYZEPOINTS, "This Tool Is Used To Compare Your Confidence Points To All User's Average Confidence Points! Each Game Is Ranked Relative To The Average Of All User Confidence Points.");
						AnalyzerTutorialState = 1;
					} else if (AnalyzerInfoState == 1) {
						AnalyzerInfoState = 0;
						AnalyzerTutorialState = 0;
					} else {
						if (alock) {
							Assets.PromotionAdds.requestAnAdd(0);
							Assets.MyTutorial.startConfirm("Watch A Video To Unlock Detailed Points Analysis Data For Week " + (week + 1) + " ?");
							RequestedAnalyzerInfoState = 1;
						} else AnalyzerInfoState = 1;
						AnalyzerTutorialState = 0;
					}
				}

				if (VSUsersButton.process() || AnalyzerTutorialState == 2) {
					if (!Assets.tutorialFlags[Assets.PICKBOARD_ANALYZEUSERS]) {
						Assets.MyTutorial.startTutorialPopup(Assets.PICKBOARD_ANALYZEUSERS, "This Tool Is Used To Compare Your Picks To All USER's Picks!");
						AnalyzerTutorialState = 2;
					} else if (AnalyzerInfoState == 2) {
						AnalyzerInfoState = 0;
						AnalyzerTutorialState = 0;
					} else {
						if (ulock) {
							Assets.PromotionAdds.requestAnAdd(0);
							Assets.MyTutorial.startConfirm("Watch A Video To Unlock Detailed User Pick Analysis Data For Week " + (week + 1) + "?");
							RequestedAnalyzerInfoState = 2;
						} else AnalyzerInfoState = 2;
						AnalyzerTutorialState = 0;
					}
				}
				if (VSExpertsButton.process() || AnalyzerTutorialState == 3) {
					if (!Assets.tutorialFlags[Assets.PICKBOARD_ANALYZEEXPERTS]) {
						Assets.MyTutorial.startTutorialPopup(Assets.PICKBOARD_ANALYZEEXPERTS, "This Tool Is Used To Compare Your Picks To All EXPERT's Picks!");
						AnalyzerTutorialState = 3;
					} else if (AnalyzerInfoState == 3) {
						AnalyzerInfoState = 0;
						AnalyzerTutorialState = 0;
					} else {
						if (elock) {
							Assets.PromotionAdds.requestAnAdd(0);
							Assets.MyTutorial.startConfirm("Watch A Video To Unlock Detailed Expert Pick Analysis Data For Week " + (week + 1) + "?");
							RequestedAnalyzerInfoState = 3;
						} else AnalyzerInfoState = 3;
						AnalyzerTutorialState = 0;
					}
				}
			}
		}

		if (AnalyzerState > 0) {
			if (AnalyzerBackButton.process()) {
				AnalyzerState = 0;
				AnalyzerProcessCount = 0;
			}
		}

		// After the confirmation closes, a yes sets the requested state and serves a video tied to
		// that view's unlock key when requestAnAdd(0) reports one; the request is cleared either
		// way.
		if (RequestedAnalyzerInfoState > 0 && !Assets.MyTutorial.tutorialIsActive) {
			if (Assets.MyTutorial.answer) {
				AnalyzerInfoState = RequestedAnalyzerInfoState;
				if (Assets.PromotionAdds.requestAnAdd(0)) {
					if (RequestedAnalyzerInfoState == 1) {
						Assets.PromotionAdds.checkAndServVideoAdd(alockKey);
					} else if (RequestedAnalyzerInfoState == 2) {
						Assets.PromotionAdds.checkAndServVideoAdd(ulockKey);
					} else if (RequestedAnalyzerInfoState == 3) {
						Assets.PromotionAdds.checkAndServVideoAdd(elockKey);
					}
				}
			}
			RequestedAnalyzerInfoState = 0;
		}

		// The totals are rebuilt on every call from the slots that are filled.
		GameUserPercs = 0;
		GameExpertPercs = 0;
		GameUserAverages = 0;
		TotalUserPicks = 0;
		TotalExpertPicks = 0;

		for (int i = 0; i < pickSlots; i++) { // in pick board index
			int t = i * 5;
			if (PickBoardSlots[i] >= 0) {
				String gmid = Assets.teams.get(PickBoardSlots[i] + weekOffset).GameId;
				int tpercs[] = Assets.MainProc.UserPickStats.getTotalGamePicks(gmid);
				TotalUserPicks += tpercs[0];
				TotalExpertPicks += tpercs[1];

				GamePercs[t + 0] = 0;
				GamePercs[t + 1] = 0;
				GamePercs[t + 2] = 0;
				GamePercs[t + 3] = 0;
				GamePercs[t + 4] = 0;

				// Expert data falls back to AllStarStats when its third element is not positive,
				// as in DrawGameTile.
				int[] percs = Assets.MyExperts.getGamePickPercentages(gmid);
				if (percs[2] <= 0) percs = Assets.MainProc.AllStarStats.GetGamePercentages(gmid);

				int upercs[] = Assets.MainProc.UserPickStats.getUserGamePickPercentages(gmid);

				if (Assets.MainProc.UserPickStats.getUserGamePointsAverages(gmid)[0] > 0) GameUserAverages++;

				// Percentages are kept only when the third element exceeds 2; otherwise the slot's
				// entries stay 0, which the renderer shows as N/A.
				if (percs[2] > 2) {
					GamePercs[t + 0] = percs[0];
					GamePercs[t + 1] = percs[1];
					GameExpertPercs++;
				}

				if (upercs[2] > 2) {
					GamePercs[t + 2] = upercs[0];
					GamePercs[t + 3] = upercs[1];
					GameUserPercs++;
				}
			}
			// In stage 7 a GO button opens the expert view for that slot's game.
			if (AnalyzerState == 7 && GoButtons[i].process()) {
				Assets.MainProc.TopMenu.ExpertMode = true;
				aGame.nextBottomState = 1;
				Assets.MainProc.QuickPick.setPickToUse(PickBoardSlots[i]);   // pass on the game Index
				Assets.MainProc.TopMenu.TopMenuBackReturn = 2;
			}
		}

		Assets.dmsg("PICKS: TOTALS: " + TotalUserPicks + "," + TotalExpertPicks);
		AnalyzeButton.DeActivated = true;
		AveragePtsButton.DeActivated = true;
		VSExpertsButton.DeActivated = true;
		VSUsersButton.DeActivated = true;
		// Analyze becomes available with more than 16 user picks and at least one expert pick.
		// Until then, once 120 ticks have passed and expert picks exist, league percentages are
		// recalculated on each call.
		if (TotalUserPicks > 16 && TotalExpertPicks > 0)
			AnalyzeButton.DeActivated = false;
		else if (AnalyzerProcessCount >= 120 && TotalExpertPicks > 0)
			Assets.MainProc.LeagueList.calculateLeagueUserPickPercentages();

		boolean TimeIsUp = true;
		alock = false;
		ulock = false;
		elock = false;

		// Every view stays locked until the analyzer is unlocked and Analyze is available, and
		// each view also stays locked while its own week key is missing.
		if (!UnlockAnalyzer || AnalyzeButton.DeActivated) { //adjust locks directly
			alock = true;
			elock = true;
			ulock = true;
		}

		if (Assets.MyUser.ExpertGamesUnLocks.get(alockKey) == null) alock = true;
		if (Assets.MyUser.ExpertGamesUnLocks.get(ulockKey) == null) ulock = true;
		if (Assets.MyUser.ExpertGamesUnLocks.get(elockKey) == null) elock = true;

		// A view's button is enabled only when the analyzer is unlocked and there is data for it.
		if (TimeIsUp && UnlockAnalyzer) {
			if (GameUserPercs > 0) VSUsersButton.DeActivated = false;
			if (GameExpertPercs > 0) VSExpertsButton.DeActivated = false;
			if (GameUserAverages > 0) AveragePtsButton.DeActivated = false;
		}

		// Stage timings in ticks: 1 to 2 after 20 (about 480 ms), 2 to 3 after 30, 3 to 4 after 80
		// once user data exists (recalculating until it does), then 80 each up to stage 7.
		if (AnalyzerState == 1) {
			if (AnalyzerProcessCount >= 20) {
				AnalyzerState = 2;
				AnalyzerProcessCount = 0;
			}
		} else if (AnalyzerState == 2) {
			if (AnalyzerProcessCount >= 30) {
				AnalyzerState = 3;
				AnalyzerProcessCount = 0;
			}
		} else if (AnalyzerState == 3) {
			if ((AnalyzerProcessCount >= 80) && GameUserPercs > 0) {
				AnalyzerState = 4;
				AnalyzerProcessCount = 0;
			} else if (GameUserPercs <= 0) Assets.MainProc.LeagueList.calculateLeagueUserPickPercentages();
		} else if (AnalyzerState == 4) {
			if (AnalyzerProcessCount >= 80) {
				AnalyzerState = 5;
				AnalyzerProcessCount = 0;
			}
		} else if (AnalyzerState == 5) {
			if (AnalyzerProcessCount >= 80) {
				AnalyzerState = 6;
				AnalyzerProcessCount = 0;
			}
		} else if (AnalyzerState == 6) {
			if (AnalyzerProcessCount >= 80) {
				AnalyzerState = 7;
				AnalyzerProcessCount = 0;
				// Reaching stage 7 unlocks the analyzer for the week the first time and posts the
				// lock set.
				if (!UnlockAnalyzer) { // turn it on for the first use
					UnlockAnalyzer = true;
					Assets.MyUser.ExpertGamesUnLocks.put(mlockKey, 1);
					Assets.MyUser.postAddLocks();
				}
			}
		}
	}

	/**
	 * Draws the four analyzer buttons with lock icons and a marker on the active view. Once the
	 * view is open it draws a table row per slot whose user and expert checks appear as the stages
	 * advance, with progress messages in the waiting stages.
	 */
	public void renderPickAnalyzer() {
		if (!Assets.appHasExperts) return;
		if (AnalyzeButton.DeActivated)
			Assets.dmsg("PICKS: Locked: " + TotalUserPicks + "," + TotalExpertPicks + "," + GameUserPercs + "," + GameExpertPercs + "," + GameUserAverages + "," + BoardIsFull);

		int colors[] = new int[2];
		colors[0] = Assets.getColor(255, 10, 10, 30);
		colors[1] = Assets.getColor(255, 60, 60, 80);
		int scrlX = 0;  // scrollX

		int px = Assets.getX(96);
		int py = Assets.getY(880);

		int lpy = py + Assets.getY(36);
		double lps = 0.5;
		// Once unlocked and available, the lock icons are drawn smaller and higher.
		if (UnlockAnalyzer && !AnalyzeButton.DeActivated) {
			lpy = py;
			lps = 0.25;
		}
		int lw = (int) ((float) LockImage.getWidth() * (0.1 + lps));
		int statex = -1;
		AnalyzeButton.render(px, py);
		px += Assets.getX(192);
		if (AnalyzerInfoState == 1) statex = px;
		AveragePtsButton.render(px, py);
		if (alock) g.drawScaledPixmap(LockImage, px - lw / 2, lpy - Assets.getY(70), 0.1 + lps, lps);

		px += Assets.getX(192);
		if (AnalyzerInfoState == 2) statex = px;
		VSUsersButton.render(px, py);
		if (ulock) g.drawScaledPixmap(LockImage, px - lw / 2, lpy - Assets.getY(70), 0.1 + lps, lps);

		px += Assets.getX(192);
		if (AnalyzerInfoState == 3) statex = px;
		VSExpertsButton.render(px, py);
		if (elock) g.drawScaledPixmap(LockImage, px - lw / 2, lpy - Assets.getY(70), 0.1 + lps, lps);

		// The active view's button gets a star above it and a translucent green tint.
		if (statex > 0) {
			int iw, colorDimSelect;
			colorDimSelect = Assets.getColor(60, 100, 255, 100);
			iw = (int) ((float) StarImage.getWidth() * 0.35);
			g.drawScaledPixmap(StarImage, statex - iw / 2, py - Assets.getY(70), 0.35, 0.25);
			g.drawRoundRect(statex - VSExpertsButton.button_w / 2, py - VSExpertsButton.button_h / 2, statex + VSExpertsButton.button_w / 2, py + VSExpertsButton.button_h / 2,
					Assets.getX(4), Assets.getX(4), colorDimSelect, "");
		}

		// Until Analyze is available, the whole bar is dimmed with a waiting message.
		if (AnalyzeButton.DeActivated) {
			g.drawRoundRect(Assets.getX(4), Assets.getY(820), Assets.getX(764), Assets.getY(940), Assets.getX(4), Assets.getX(4), Assets.dimColor, "");
			Assets.DrawMessageText("Analyzer Data Will Be Available Soon.", Assets.getX(384), Assets.getY(880), Assets.getX(700), 40, Assets.colorOffWhite, 0, "CENTER", 4);
		}

		if (AnalyzerState <= 0) return;

		AnalyzerBackButton.render(Assets.getX(45), Assets.getY(32));

		if (AnalyzerState <= 2) g.drawRect(0, AnalyzerSlotStart, Assets.getX(768), Assets.getY(944) - AnalyzerSlotStart, Assets.dimColor);

		if (AnalyzerState >= 2) {
			if (AnalyzerState == 2) {
				// In stage 2 the table slides in from the right by 30 pixels per tick. At a scale
				// of 1 it reaches 0 after 26 ticks, and the count then jumps to 30 so stage 3
				// begins on the next processing call.
				scrlX = Assets.getX(768) - (AnalyzerProcessCount * 30);
				if (scrlX <= 0 && AnalyzerProcessCount < 30) AnalyzerProcessCount = 30;
			}
			if (scrlX < 0) scrlX = 0;
			px = scrlX;
			py = AnalyzerSlotStart;
			g.drawRect(px, py, Assets.getX(768), Assets.getY(52), Assets.colorGrey);
			py += Assets.getY(20);
			g.drawText("GAME", scrlX, py, Assets.colorOffWhite, Assets.getF(24), "LEFT");
			g.drawText("MATCH", scrlX + Assets.getX(450), py, Assets.colorOffWhite, Assets.getF(24), "CENTER");
			g.drawText("MATCH", scrlX + Assets.getX(580), py, Assets.colorOffWhite, Assets.getF(24), "CENTER");
			g.drawText("EXPERT", scrlX + Assets.getX(710), py, Assets.colorOffWhite, Assets.getF(24), "CENTER");
			py = AnalyzerSlotStart + Assets.getY(40);
			g.drawText("(Your Pick)", scrlX, py, Assets.colorGold, Assets.getF(24), "LEFT");
			g.drawText("Users", scrlX + Assets.getX(450), py, Assets.colorOffWhite, Assets.getF(24), "CENTER");
			g.drawText("Experts", scrlX + Assets.getX(580), py, Assets.colorOffWhite, Assets.getF(24), "CENTER");
			g.drawText("Details", scrlX + Assets.getX(710), py, Assets.colorOffWhite, Assets.getF(24), "CENTER");
			py = AnalyzerSlotStart + Assets.getY(50);

			// Rows alternate between two dark colours, chosen by i & 1.
			for (int i = 0; i < pickSlots; i++) {  // rendering on pick board index
				g.drawRect(px, py, Assets.getX(768), AnalyzerSlotHeight + 1, colors[i & 1]);
				String gm, gm1, gm2;

				gm = "N/A";
				int colorTeam1 = Assets.colorOffWhite;
				int colorTeam2 = Assets.colorOffWhite;
				gm1 = "";
				gm2 = "";
				if (PickBoardSlots[i] >= 0) {
					int gt = i * 5;
					if (!Assets.teams.get(PickBoardSlots[i] + weekOffset).choice) {
						gm = Assets.teams.get(PickBoardSlots[i] + weekOffset).abbreviationTeamOne;
						gm1 = " @ ";
						gm2 = Assets.teams.get(PickBoardSlots[i] + weekOffset).abbreviationTeamTwo;
					} else {
						gm = Assets.teams.get(PickBoardSlots[i] + weekOffset).abbreviationTeamOne;
						gm1 = " / ";
						gm2 = Assets.teams.get(PickBoardSlots[i] + weekOffset).abbreviationTeamTwo;
					}

					int mypick = Assets.teams.get(PickBoardSlots[i] + weekOffset).userPick;
					if (mypick == 1) colorTeam1 = Assets.colorGold;
					else if (mypick == 2) colorTeam2 = Assets.colorGold;

					// In stage 4, row i's user result appears once the count reaches i * 5. It is
					// a check when more users chose the same team you did, an X otherwise (ties
					// included), and N/A when both percentages are 0.
					if (AnalyzerState > 4 || (AnalyzerState == 4 && AnalyzerProcessCount >= i * 5)) {
						boolean gotit = false;
						if (GamePercs[gt + 2] > GamePercs[gt + 3] && mypick == 1) gotit = true;
						else if (GamePercs[gt + 3] > GamePercs[gt + 2] && mypick == 2) gotit = true;
						if (GamePercs[gt + 2] == 0 && GamePercs[gt + 3] == 0)
							g.drawText("N/A", Assets.getX(450), py + Assets.getY(40), Assets.colorOffWhite, Assets.getF(32), "CENTER");
						else if (gotit)
							g.drawScaledPixmap(CheckImage, px + Assets.getX(420), py + Assets.getY(10), 1.0, 1.0);
						else
							g.drawScaledPixmap(XImage, px + Assets.getX(420), py + Assets.getY(10), 0.21, 0.21);
					}

					// The expert result follows the same rule in stage 6, using the expert
					// percentages.
					if (AnalyzerState > 6 || (AnalyzerState == 6 && AnalyzerProcessCount >= i * 5)) {
						boolean gotit = false;
						if (GamePercs[gt + 0] > GamePercs[gt + 1] && mypick == 1) gotit = true;
						else if (GamePercs[gt + 1] > GamePercs[gt + 0] && mypick == 2) gotit = true;
						if (GamePercs[gt + 0] == 0 && GamePercs[gt + 1] == 0)
							g.drawText("N/A", Assets.getX(580), py + Assets.getY(40), Assets.colorOffWhite, Assets.getF(32), "CENTER");
						else if (gotit)
							g.drawScaledPixmap(CheckImage, px + Assets.getX(550), py + Assets.getY(10), 1.0, 1.0);
						else
							g.drawScaledPixmap(XImage, px + Assets.getX(550), py + Assets.getY(10), 0.21, 0.21);
					}

					if (AnalyzerState > 6) {
						GoButtons[i].render(px + Assets.getX(710), py + Assets.getY(28));
					}
				}
				int tt;
				// drawText returns a width that is added up in tt, so the separator and the second
				// team follow the first name's drawn length.
				tt = g.drawText(gm, scrlX, py + Assets.getY(38), colorTeam1, Assets.getF(36), "LEFT");
				tt += Assets.getX(4);
				tt += g.drawText(gm1, scrlX + tt, py + Assets.getY(33), Assets.colorOffWhite, Assets.getF(20), "LEFT");
				tt += Assets.getX(12);
				g.drawText(gm2, scrlX + tt, py + Assets.getY(38), colorTeam2, Assets.getF(36), "LEFT");
				py += AnalyzerSlotHeight;
			}
		}

		// In stages 1 to 3 and 5 the rows are dimmed under the spinner, and stages 3 and 5 also
		// name how many user or expert predictions are being compared.
		if (AnalyzerState <= 3 || AnalyzerState == 5) {
			g.drawRect(0, AnalyzerSlotStart + Assets.getY(50), Assets.getX(768), Assets.getY(944) - (AnalyzerSlotStart + Assets.getY(50)), Assets.dimColor);
			String msg;
			int ln;
			String msg1;

			if (AnalyzerState == 3 && TotalUserPicks > 0) {
				msg = "Comparing Your Picks To";
				ln = Assets.DrawMessageText(msg, Assets.getX(384), Assets.getY(512), Assets.getX(400), 40, Assets.colorOffWhite, 0, "CENTER", 4);
				ln = Assets.DrawMessageText("" + Assets.getProperNumberString(TotalUserPicks), Assets.getX(384), ln + Assets.getY(50), Assets.getX(400), 50, Assets.colorOffWhite, 0, "CENTER", 4);
				msg1 = "USER predictions...";
				Assets.DrawMessageText(msg1, Assets.getX(384), ln + Assets.getY(40), Assets.getX(400), 40, Assets.colorOffWhite, 0, "CENTER", 4);
			} else if (AnalyzerState == 5) {
				msg = "Comparing Your Picks To";
				ln = Assets.DrawMessageText(msg, Assets.getX(384), Assets.getY(512), Assets.getX(400), 40, Assets.colorOffWhite, 0, "CENTER", 4);
				ln = Assets.DrawMessageText("" + Assets.getProperNumberString(TotalExpertPicks), Assets.getX(384), ln + Assets.getY(50), Assets.getX(400), 40, Assets.colorOffWhite, 0, "CENTER", 4);
				msg1 = "EXPERTS predictions...";
				Assets.DrawMessageText(msg1, Assets.getX(384), ln + Assets.getY(40), Assets.getX(400), 40, Assets.colorOffWhite, 0, "CENTER", 4);
			}

			Assets.LoadView.renderX(Assets.getX(384), Assets.getY(400), "Analyzing");
		}
	}

}
