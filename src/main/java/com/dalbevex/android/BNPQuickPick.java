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

public class BNPQuickPick extends BNPClass {
    /**
     * Selects the expert layout (half-size tiles side by side plus an info panel) instead of the
     * quick layout; it is switched off every frame while the pick tutorial shows.
     */
    public boolean ExpertMode = false;
    /**
     * Index in Assets.teams of the current week's first game; a tile index is added to it to reach
     * that game's entry.
     */
    public int weekOffset = 0;
    /**
     * Number of games in the week; after initialize() gameTiles equals it and sizes the per-tile
     * arrays, the wrap length and the row of selection blocks.
     */
    public int weekGames = 0;
    public int gameTiles = 16;
    /**
     * Per-tile pick: 1 for the first option, 2 for the second, zero or less for none. It is
     * rebuilt from Assets.teams userPick at the end of every MoveAndUpdateSlidingGames call.
     */
    public int GameSelects[];
    /**
     * Tap rectangles of the selection blocks, filled in by DrawTileSelectionBlocks during render
     * and tested on touch up.
     */
    public Rect QuickSelects[];

    /**
     * Length of the whole strip (screenWidth times gameTiles); slidePosition wraps into the range
     * 0 up to this value.
     */
    public int MaxSlidePosition = 0;
    /**
     * Horizontal scroll in pixels: (int) slidePosition / screenWidth is the current tile and the
     * remainder is how far the strip is scrolled past that tile's left edge.
     */
    public float slidePosition = 0;
    /**
     * Pixels added to slidePosition per frame; positive moves toward higher tiles, zero means at
     * rest.
     */
    public float slideSpeed = 0;

    /**
     * Pick of the tile being drawn, overwritten for each visible tile while rendering.
     */
    public int tileSelect = 0;
    /**
     * Frame counter started when every open game becomes picked; it drives the dark overlay in
     * renderQuickPicks and starts the completion tutorial once it passes 6.
     */
    public int AllSelectedCount = 0;

    /**
     * Comment carousel scroll in pixels, wrapped into the range 0 up to MaxcommentCursor, each
     * comment taking a getX(768) slot; the other comment fields mirror the game slide fields.
     */
    public float commentCursor=0;
    public boolean commentsliding=false;
    public int commentslideStartX=0;
    public float commentslideDelta=0;
    public boolean commentslideStarted=false;
    public float commentslideSpeed=0;
    public float MaxcommentCursor=0;

    public int lastGi = -1;
    /**
     * Touch tracking for the game carousel: sliding is set on touch down in the carousel area,
     * slideStarted once the drag passes the dead zone, and slideDelta holds the drag distance of
     * the last event.
     */
    public boolean sliding = false;
    public int slideStartX = 0;
    public float slideDelta = 0;
    public boolean slideStarted = false;
    /**
     * True while the quick-mode share confirmation dialog is open; carousel touches in quick mode
     * are ignored meanwhile.
     */
    public boolean SocialMediaPopup = false;
    /**
     * Set by updateExpertPicks: true when the shown game has not started and has no entry in
     * ExpertGamesUnLocks.
     */
    public boolean ExpertsDataLocked = true;
    /**
     * Scratch layout for wrapping special-pick question text; set to null after each use.
     */
    public StaticLayout layout;

    //screen dimensions
    public int screenWidth;

    //tile dimensions
    public int tile1StartX = Assets.getX(75);
    /**
     * Tile geometry is overwritten by update() every frame for the active mode, and tile1StartY
     * and tile2StartY are set again by render, so these starting values last only until then.
     */
    public int tile2StartX = Assets.getX(75);
    public int tile1StartY = Assets.getY(125);
    public int tile2StartY = Assets.getY(325);
    public int tileWidth = Assets.getX(600);
    public int tileHeight = Assets.getY(300);

    /**
     * allGamesSelected is recomputed in update from checkAvailableGames; gamesSelected is set when
     * a tap stores a pick and cleared at the start of each mode's input pass.
     */
    public boolean allGamesSelected = false;
    public boolean gamesSelected = false;

    //slide settings
    public double slideSpeedAcc = .375 * Assets.gScaleX;
    /**
     * Slide tuning: slideSpeedAcc multiplies the speed each frame to decay it (the constructor
     * sets it to .35), slideSpeedMax caps swipe speed, and slideSpeedDet is the speed at or below
     * which a released slide stops decaying and heads straight for a tile boundary. All scale with
     * Assets.gScaleX.
     */
    public double slideSpeedMax = 150 * Assets.gScaleX;
    public double slideSpeedDet = 100 * Assets.gScaleX;

    //scale for tiles
    public double tileScale;

    /**
     * The five expert tabs use ShowSelected as their tab state and updateExpertPicks keeps one
     * selected at a time; PercButton is marked selected at construction.
     */
    public BNPButton AllStarsButton, PercButton, CommentButton, AnalyzeButton,
            SocialMediaButton, SocialMediaButtonQ, UnlockButton, FacebookButton, SeeAllButton;
    public Pixmap SocialMedia, Compare, Percentages, Quotes, AllStarsImage,
            SocialMediaH, CompareH, PercentagesH, QuotesH, AllStarsImageH, LockImage,
            StarImage, XImage, Chevron;

    //Text Paint
    public TextPaint mTextPaint;
    /**
     * Fill and outline paints used as a pair: text is drawn with the translucent black stroke
     * first and the white fill second at the same spot, which gives outlined lettering.
     */
    public TextPaint mTextOutline;

    public Pixmap GameVerses;
    public Pixmap OrVerses;
    /**
     * Set when a touch up lands on a selection block, so the same touch up does not also pick an
     * option; cleared at the end of that touch up.
     */
    public boolean QuickSelected = false;

    /**
     * Comment count of the game shown in expert mode, written by renderExpertPicks and read by the
     * next updateExpertPicks for the button label and to allow the comment tab.
     */
    public int NumberOfComments = 0;
    /**
     * Game id whose comments are shown: the tile's own game, or its associated game for a
     * special-pick tile.
     */
    public String CommentsGameID = "";

    /**
     * Position and scale of the time bonus menu, set per mode in update: mid-screen at half size
     * in expert mode, near the bottom at 1.25 in quick mode.
     */
    public int TimeBonusMenuX = 0;
    public int TimeBonusMenuY = 0;
    public double TimeBonusMenuS = 0;

    /**
     * Top of the expert info panel; the expert carousel touch area ends here and the comment swipe
     * area starts here.
     */
    public int ExpertPanelY = Assets.getY(364);
    /**
     * Count of tiles without a pick, shown as the remaining-picks text.
     */
    public int nonpicks = 0;

    public int TeamFontSize = 74;
    public int QuestionFontSize = 70;

    /**
     * Counts update calls; input is handled only once it reaches 10, so the first nine updates
     * after construction ignore touches.
     */
    public int updated = 0;

    /**
     * Set when a tap stores a pick and cleared by initialize(); the completion tutorial only fires
     * after one.
     */
    public boolean madeAPick = false;

    // pending pick change awaiting confirmation
    public int askForChange = 0;
    /**
     * Pending change: askForChange holds the option (1 or 2) the user tapped and gameToChange the
     * tile; both stay set while the confirmation dialog is open and are applied or dropped in
     * update. newTimeBonusLock is the time later passed to lockTime.
     */
    public int gameToChange = 0;
    public int newTimeBonus = 0;
    public long newTimeBonusLock = 0L;
    /**
     * Current week number from the schedule, used for the available-pick checks.
     */
    public int currentWeek = 0;

    /**
     * Loads the images and buttons, sets up the paints and slide tuning, then calls initialize().
     * screenWidth is set before that call because initialize() derives MaxSlidePosition from it.
     */
    public BNPQuickPick(AndroidGame game) {
        aGame = game;
        state = 0;
        g = aGame.getGraphics();
        audio =  aGame.getAudio();

        menu_x = 0;
        menu_y = 0;

        SocialMedia = g.newPixmap(Assets.gFolder+"SocialMedia.png",Graphics.PixmapFormat.ARGB8888);
        Compare = g.newPixmap(Assets.gFolder+"Compare.png",Graphics.PixmapFormat.ARGB8888);
        Percentages = g.newPixmap(Assets.gFolder+"Percentages.png",Graphics.PixmapFormat.ARGB8888);
        Quotes = g.newPixmap(Assets.gFolder+"Quotes.png",Graphics.PixmapFormat.ARGB8888);
        AllStarsImage = g.newPixmap(Assets.gFolder+"AllStars.png",Graphics.PixmapFormat.ARGB8888);
        SocialMediaH = g.newPixmap(Assets.gFolder+"SocialMediaH.png",Graphics.PixmapFormat.ARGB8888);
        CompareH= g.newPixmap(Assets.gFolder+"CompareH.png",Graphics.PixmapFormat.ARGB8888);
        PercentagesH = g.newPixmap(Assets.gFolder+"PercentagesH.png",Graphics.PixmapFormat.ARGB8888);
        QuotesH = g.newPixmap(Assets.gFolder+"QuotesH.png",Graphics.PixmapFormat.ARGB8888);
        AllStarsImageH = g.newPixmap(Assets.gFolder+"AllStarsH.png",Graphics.PixmapFormat.ARGB8888);
        LockImage = g.newPixmap(Assets.gFolder+"GameLockedLarge.png",Graphics.PixmapFormat.ARGB8888);
        Chevron = g.newPixmap(Assets.gFolder+"Chevron.png",Graphics.PixmapFormat.ARGB8888);
        StarImage = g.newPixmap(Assets.gFolder+"StarImage.png",Graphics.PixmapFormat.ARGB8888);
        XImage = g.newPixmap(Assets.gFolder+"XImage.png",Graphics.PixmapFormat.ARGB8888);

        AllStarsButton = new BNPButton(aGame,52,"",9);
        AllStarsButton.setImages(AllStarsImage,AllStarsImageH);
        PercButton = new BNPButton(aGame,52,"",9);
        PercButton.setImages(Percentages,PercentagesH);
        PercButton.ShowSelected = true;
        CommentButton = new BNPButton(aGame,52,"",9);
        CommentButton.setImages(Quotes,QuotesH);
        AnalyzeButton = new BNPButton(aGame,52,"",9);
        AnalyzeButton.setImages(Compare,CompareH);
        SocialMediaButton = new BNPButton(aGame,52,"",9);
        SocialMediaButton.setImages(SocialMedia,SocialMediaH);
        SocialMediaButtonQ = new BNPButton(aGame,38,"",9);
        SocialMediaButtonQ.setImage(Assets.FacebookShare);
        UnlockButton = new BNPButton(aGame,Assets.getX(400),Assets.getY(100),"Watch Video",23);
        FacebookButton =  new BNPButton(aGame,60,"FACEBOOK",6,Assets.FacebookShare);

        SeeAllButton =  new BNPButton(aGame,Assets.getX(150),Assets.getY(36),"SEE MORE",10);
        SeeAllButton.TextColor1 = Assets.colorBlue;
        SeeAllButton.TextColor2 = Assets.colorBlueShade;
        SeeAllButton.setFontSize(Assets.getF(26));

        // Text Stuff
        mTextPaint = new TextPaint();
        mTextPaint.setARGB(255,255,255,255);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

        mTextOutline = new TextPaint();
        mTextOutline.setARGB(80,0,0,0);
        mTextOutline.setStrokeWidth(4);
        mTextOutline.setAntiAlias(true);
        mTextOutline.setStyle(Paint.Style.STROKE);
        mTextOutline.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

        tileSelect = 0;
        slidePosition = 0;
        slideSpeed = 0;
        screenWidth = game.ScreenTargetX;
        // Based on the default 16 tiles; initialize() recomputes it from the week's game count.
        MaxSlidePosition = screenWidth * gameTiles;

        GameVerses = g.newPixmap(Assets.gFolder + "gameVerses.png", Graphics.PixmapFormat.ARGB8888);
        OrVerses = g.newPixmap(Assets.gFolder + "orVerses.png", Graphics.PixmapFormat.ARGB8888);

        bounds = new CheckInBounds();

        // These replace the field initial values, so the per-frame decay factor in use is .35.
        slideSpeedAcc = .35 * Assets.gScaleX;
        slideSpeedMax = 150 * Assets.gScaleX;
        slideSpeedDet = 100 * Assets.gScaleX;

        // Initialize
        initialize();
    }

    /**
     * Reloads the current week's offset, game count and picks, and allocates GameSelects and
     * QuickSelects with one entry per game. The rectangles start empty until
     * DrawTileSelectionBlocks fills them in a render, and madeAPick and AllSelectedCount are reset
     * so the completion tutorial needs a new pick.
     */
    public void initialize(){
        madeAPick = false;
        currentWeek = Assets.MySchedule.GetCurrentWeek();
        weekOffset = Assets.MySchedule.GetCurrentWeekOffset();
        weekGames = Assets.MySchedule.GetCurrentWeekGames();
        gameTiles = weekGames;
        MaxSlidePosition = screenWidth * gameTiles;
        gamesSelected = false;
        GameSelects = new int[gameTiles];
        QuickSelects = new Rect[gameTiles];
        for (int h=0;h<gameTiles;h++) {
            // Seeds each tile's pick from the game's stored userPick.
            GameSelects[h] = Assets.teams.get(weekOffset+h).userPick;
            QuickSelects[h] = new Rect();
            QuickSelects[h].top = 0;
            QuickSelects[h].left = 0;
            QuickSelects[h].bottom = 0;
            QuickSelects[h].right = 0;
        }
        AllSelectedCount = 0;
    }

    /**
     * Runs once per frame. Pending confirmations and tutorial triggers come first because they may
     * move slidePosition or turn off ExpertMode; the mode layout comes before input because taps
     * are tested against tile1StartX, tile2StartX, tileWidth and tileHeight; pick counting follows
     * input; the ad counter comes last because it compares the tile at entry with the tile after
     * input.
     */
    @Override
    public void update() {
        updated++;

        // Tile at the start of the frame, kept in oldtile so the ad logic at the end can tell
        // whether this frame moved to another tile.
        int tileX = (int) slidePosition / screenWidth;
        int oldtile = tileX;

        // apply a confirmed pick change
        if (askForChange > 0 && !Assets.MyTutorial.tutorialIsActive) {
            // A change waits here until the confirmation dialog, run through MyTutorial, closes.
            // It is applied only when the user answered yes and the game has not started
            // meanwhile; in every case the request is cleared so the answer is used once.
            boolean locked = Assets.teams.get(gameToChange + weekOffset).gameStarted;
            if (Assets.MyTutorial.answer && !locked) {
                Assets.dmsg("Change Game: " + Assets.teams.get(gameToChange + weekOffset).teamOne);
                GameSelects[gameToChange] = askForChange;
                Assets.MyUser.setPick(gameToChange + weekOffset, askForChange);
                Assets.PickAudio.play(1.0f);
                // Locks the early pick bonus at the time captured when the change was requested.
                Assets.MainProc.TimeBonus.lockTime(newTimeBonusLock);
            }
            askForChange = 0;
            gameToChange = 0;
        }

        //check for initialize tutorial stuff
        if (!Assets.MyTutorial.tutorialIsActive && !Assets.tutorialFlags[Assets.QUICKPICK_QUESTION] && (checkForAvailablePicks(currentWeek) > 1)) {
            // Fires only when more than one pick is open and the visible tile is a special pick;
            // the flag is set so the explanation is shown once.
            tileX = (int) slidePosition / screenWidth;
            if (Assets.teams.get(weekOffset + tileX).choice) {
                //do tutorial for special pick
                Assets.MyTutorial.start(Assets.QUICKPICK_QUESTION, "This is a special pick", new int[]{260, -5});
                Assets.MyTutorial.addMessage("Special picks are unique questions associated to games.");
                Assets.tutorialFlags[Assets.QUICKPICK_QUESTION] = true;
            }
        }

        // setFirstAvailablePick moves slidePosition as a side effect, to the first open standard
        // pick or to tile 0 when there is none. It runs on every frame that passes the first check
        // until the flag is set, so when it finds none (only questions open) the carousel is put
        // back where it was.
        if (!Assets.tutorialFlags[Assets.QUICKPICK_PICK] && (checkForAvailablePicks(currentWeek) > 1)) {
            float sp = slidePosition;
            if (setFirstAvailablePick() ) {

                // The tap tutorial is switched to the quick layout on this screen and on the top
                // menu.
                ExpertMode = false;
                Assets.MainProc.TopMenu.ExpertMode = false;
                //do tutorial for standard pick, swipe pick
                Assets.MyTutorial.start(Assets.QUICKPICK_PICK, "Tap a tile to make your prediction.",new int[]{0,2,0,3,-1});

                Assets.MyTutorial.addMessage("Swipe left for the next pick.");
                Assets.tutorialFlags[Assets.QUICKPICK_PICK] = true;
                Assets.MyTutorial.menu_x = Assets.getX(640);
                Assets.MyTutorial.menu_y = Assets.getY(450);
            } else slidePosition = sp;
        }

        // While the pick tutorial is showing, expert mode is switched off every frame, so a switch
        // made elsewhere does not last.
        if (Assets.MyTutorial.tutorialIsActive && Assets.MyTutorial.tutorialIndex == Assets.QUICKPICK_PICK ) {
            ExpertMode = false;
            Assets.MainProc.TopMenu.ExpertMode = false;
        }

        // If the game under the tutorial has started and no other standard pick is open, the
        // tutorial is ended and its flag cleared so it can start again later;
        // setFirstAvailablePick is called only when the current game has started, and it moves the
        // carousel as a side effect.
        if (Assets.MyTutorial.tutorialIsActive && Assets.MyTutorial.state == 1 && Assets.MyTutorial.tutorialIndex == Assets.QUICKPICK_PICK) {
            tileX = (int) slidePosition / screenWidth;
            if ( Assets.teams.get(weekOffset + tileX).gameStarted && !setFirstAvailablePick()) {
                Assets.tutorialFlags[Assets.QUICKPICK_PICK] = false;
                Assets.MyTutorial.finish(false);
            }
        }

        // state 1 means the completion tutorial was started below, and input is suspended until it
        // is handled. When that tutorial reaches its step 1 it is finished here and the bottom
        // menu is set to state 2; if the tutorial ends some other way the screen returns to state
        // 0.
        if ( state == 1 ) {
            if ( Assets.MyTutorial.tutorialIsActive && Assets.MyTutorial.state == 1 && Assets.MyTutorial.tutorialIndex == Assets.QUICKPICK_COMPLETE) {
                state = 0;
                AllSelectedCount = 0;
                Assets.MainProc.BottomMenu.state = 2;
                Assets.MyTutorial.finish(true);
            }else if(!Assets.MyTutorial.tutorialIsActive) {
                state = 0;
                AllSelectedCount = 0;
            }
        }

        //MAIN UPDATE
        if (ExpertMode) {
            // Expert layout: half-size tiles (300 by 150 before scaling) on either side of the
            // centre line at 384 with a 16 gap, so before scaling tile one spans 68 to 368 and
            // tile two starts at 400.
            tileScale = .5;
            tileWidth = Assets.getX((int)(600 * tileScale));
            tileHeight = Assets.getY((int)(300 * tileScale));
            tile1StartX = Assets.getX(384) - (tileWidth + Assets.getX(16));
            tile2StartX = Assets.getX(384) + Assets.getX(16);
            //update expert Mode
            if ( state == 0 && updated >= 10 ) {
                updateExpertPicks();
            }
            TimeBonusMenuX = Assets.getX(384);
            TimeBonusMenuY = Assets.getY(340);
            TimeBonusMenuS = .5;
        } else {
            // Quick layout: full-size tiles sharing one X; their Y positions come from
            // renderQuickPicks, which stacks them.
            tileScale = 1;
            tileWidth = Assets.getX(600);
            tileHeight = Assets.getY(300);
            tile1StartX = Assets.getX(75);
            tile2StartX = tile1StartX;
            //update quick Mode
            if ( state == 0 && updated >= 10 ) {
                updateQuickPicks();
            }
            TimeBonusMenuX = Assets.getX(384);
            TimeBonusMenuY = Assets.getY(890);
            TimeBonusMenuS = 1.25;
        }

        // number of nonpicks
        nonpicks = 0;
        // Counts every tile without a pick, started games included, so the remaining-picks text
        // can stay above zero after every open game is picked.
        for (int h=0;h<gameTiles;h++) {
            if (GameSelects[h] <= 0)
                nonpicks++;
        }
        if ( state == 0 && updated >= 10 ) {
            // Detects the frame on which every open game becomes picked: the previous value is
            // kept so the counter starts only on a false-to-true change, and only after a pick
            // made since initialize().
            boolean lallGamesSelected = allGamesSelected;
            allGamesSelected = false;
            if (checkAvailableGames())
                allGamesSelected = true;

            if (!Assets.tutorialFlags[Assets.QUICKPICK_COMPLETE] && !Assets.MyTutorial.tutorialIsActive && madeAPick) {
                // Timing: on the transition frame the counter is set to 1 and raised to 2; the
                // next frames take it to 3, 4, 5, 6 and 7, and at 7 the tutorial starts, five
                // frames later, while the overlay in renderQuickPicks darkens by 16 alpha per
                // count.
                if (allGamesSelected && lallGamesSelected != allGamesSelected){
                    AllSelectedCount = 1;
                }
                if (AllSelectedCount > 0)
                    AllSelectedCount++;
                if (AllSelectedCount > 6) {
                    Assets.MyTutorial.start(Assets.QUICKPICK_COMPLETE, "CONGRATULATIONS YOUR PICKS ARE COMPLETE", new int[]{260, -1});
                    Assets.MyTutorial.addMessage("Now earn points by completing your pick board.");
                    Assets.AckAudio.play(1.0f);
                    // state 1 stops input and this block until the tutorial is handled at the top
                    // of update; AllSelectedCount keeps its value of 7, so the overlay stays drawn
                    // at alpha 112.
                    state = 1;
                }
            }
        }


        ///////////////////////ADD LOGIC - - - - -
        int kTileX = (int) slidePosition / screenWidth;
        if (kTileX != oldtile ) {
            if(!ExpertMode) {
                Assets.numberOfPickSlides++;
                if ( Assets.numberOfPickSlides >= Assets.AdSwipeCount ) {
                    Assets.dmsg("ADDSERV: Try to Serv Zone 2 Add.");
                    if (Assets.PromotionAdds.servAnAdd(2))
                        Assets.numberOfPickSlides = 0;
                }
            }
        }
        ///////////////////////ADD LOGIC - - - - -

    }

    /**
     * Scans the week's tiles in order for the first standard (non-special) game with no winner,
     * not started and without a pick, and scrolls to it; with none found the carousel goes to tile
     * 0. Returns whether one was found. Only slidePosition is changed; slideSpeed is left as it
     * is.
     */
    public boolean setFirstAvailablePick() {
        boolean foundOne = false;
        int tileX = 0;
        int tx = -1;
        while (tileX < weekGames && tx==-1) {
            // foundOne is reset on each pass, but the loop stops right after a match, so on exit
            // it is true only when a match was found.
            foundOne = false;
            if (Assets.teams.get(weekOffset + tileX).winner <= 0 && !Assets.teams.get(weekOffset + tileX).gameStarted) {
                // extra question games are skipped
                if ( !Assets.teams.get(weekOffset + tileX).choice && GameSelects[tileX] <= 0 ) {
                    tx = tileX;
                    foundOne = true;
                }
            }
            tileX++;
        }
        if (tx < 0) {
            slidePosition = 0;
        } else if (tx >= 0) {
            slidePosition = screenWidth * tx;
        }
        return (foundOne);
    }

    /**
     * Scrolls straight to the given tile; a negative index goes to tile 0 and returns false. No
     * upper bound is checked, so the index must be below gameTiles.
     */
    public boolean setPickToUse(int pickToUse) {
        int tx = pickToUse;
        if (tx < 0) {
            slidePosition = 0;
        } else if (tx >= 0) {
            slidePosition = screenWidth * tx;
        }
        return (tx >=0 );
    }

    /**
     * Draws whichever layout update() last configured.
     */
    @Override
    public void render(){
        if (ExpertMode) {
            renderExpertPicks();
        } else {
            renderQuickPicks();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // QUICK PICKS
    // ///////////////////////////////////////////////////////////////////////////////

    public void updateQuickPicks(){
        // Quick-mode input: each touch event goes to the shared slide and pick handler, then the
        // slide animation advances, then the share button and its confirmation are handled. state
        // is reset to 0, and gamesSelected is cleared so it only reports a pick made during this
        // pass.
        boolean inMenu = false;
        state = 0;

        int tileX = 0;

        gamesSelected = false;
        List<Input.TouchEvent> touchEvents = aGame.touchEvents;
        int len = touchEvents.size();
        // The tile index is taken once before the events, so every event in this frame is tested
        // against the same game even if one of them starts a jump.
        tileX = (int) slidePosition / screenWidth;
        // tile
        for(int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            // Check inMenu
            inMenu = bounds.inBounds(event,0,Assets.getY(80),aGame.ScreenTargetX,aGame.ScreenTargetY-Assets.getY(80));
            if ( !SocialMediaPopup ) {
                ProcessSlidesAndSelections( event, inMenu, tileX );
            }
        }

        MoveAndUpdateSlidingGames();

        // The share request is confirmed through the same dialog mechanism as the tutorials; the
        // popup flag is cleared when the dialog closes and the answer is read then.
        if (!SocialMediaPopup && SocialMediaButtonQ.process()) {
            SocialMediaPopup = true;
            Assets.MyTutorial.startConfirm("Would you like to request facebook friends make this pick for you?");
        }

        if (SocialMediaPopup && !Assets.MyTutorial.tutorialIsActive) {
            SocialMediaPopup = false;
            if (Assets.MyTutorial.answer) {
                // The tile is read again at answer time, which can differ from the one shown when
                // the button was pressed if the strip was still moving.
                tileX = (int) slidePosition / screenWidth;
                int idx1 = Assets.MyTeams.GetTeamIndex(Assets.teams.get(weekOffset + tileX).teamOne);
                int idx2 = Assets.MyTeams.GetTeamIndex(Assets.teams.get(weekOffset + tileX).teamTwo);
                String t1 = Assets.MyTeams.GetTeamName(idx1);
                String t2 = Assets.MyTeams.GetTeamName(idx2);
                Assets.MyMessages.FBSharePickRequest(t1, t2, Assets.teams.get(weekOffset + tileX).GameId);
            }
        }

    }

    /**
     * Draws the previous, current and next tiles (wrapping at both ends), then the share button,
     * bottom bar, selection blocks, remaining-picks text and completion overlay. While drawing it
     * records tile1StartY and tile2StartY, which the next touch handling uses for hit tests; the
     * values of the last visible tile drawn are the ones kept.
     */
    public void renderQuickPicks(){    			// Draw Quick Picks
        // X of the first of three slots, one screen left of the current tile. With screenWidth
        // 768, tile1StartX 75 and slidePosition 1000: 1000 % 768 = 232, so dx = 75 - 232 - 768 =
        // -925, and the slots sit at -925, -157 and 611 for tiles 0, 1 and 2.
        int dx = (tile1StartX - ((int) slidePosition % screenWidth)-screenWidth);
        int dy = 0;
        String msg = "";
        double lockScale = .75;
        NumberOfComments = 0;
        int tileX = 0;
        // The first slot shows the tile before the current one; from tile 0 that is the last tile.
        tileX = (int) slidePosition / screenWidth - 1;
        if (tileX < 0)
            tileX = gameTiles-1;
        for (int x = 0; x < 3; x++) {
            dy = Assets.getY(60);
            int kdx = dx - tile1StartX;
            // kdx is the slot's left edge without the tile inset, and slots wholly off screen are
            // skipped: in the example above tile 0 (kdx -1000) is skipped while tiles 1 (-232) and
            // 2 (536) are drawn.
            if (screenWidth + (kdx) >= 0 && kdx <= screenWidth) {
                tileSelect = GameSelects[tileX];
                boolean gStarted = Assets.teams.get(weekOffset + tileX).gameStarted;
                // Special picks get a coloured header band instead of the plain dark one.
                if( Assets.teams.get(weekOffset + tileX).choice ){
                    g.drawRect( (dx-tile1StartX),dy, (dx-tile1StartX)+screenWidth,dy+Assets.getY(110),70,90,20,10," ");
                }else{
                    g.drawRect( (dx-tile1StartX),dy, (dx-tile1StartX+screenWidth),dy+Assets.getY(110), 50, 0, 0, 0," ");
                }
                if( Assets.teams.get(weekOffset + tileX).choice ){
                    msg = "";
                    String altID = Assets.teams.get(weekOffset + tileX).AssociatedGameId;
                    String tname = Assets.teams.get(weekOffset + tileX).teamOne;
                    int j = Assets.MyAppImages.GetImageIndex( tname );
                    // When the first option has no image, the text also names the game the
                    // question belongs to.
                    if ( j < 0) {
                        String[] tnms = Assets.MySchedule.getTeamsByGameId(altID);
                        msg += "For " + tnms[0]+ " VS " + tnms[1];
                    }
                    dy += Assets.getY(125);
                    Pixmap verses = OrVerses;
                    if ( j < 0 )
                        msg = Assets.teams.get(weekOffset + tileX).choiceText+" ("+msg+")";
                    else
                        msg = Assets.teams.get(weekOffset + tileX).choiceText;
                    mTextPaint.setTextSize(Assets.getF(40));
                    mTextOutline.setTextSize(Assets.getF(40));
                    layout = new StaticLayout(msg, mTextPaint, Assets.getX(620),Layout.Alignment.ALIGN_NORMAL,1.0f,1.0f, true);
                    int lines = layout.getLineCount();
                    int kdy = dy-Assets.getF(35);
                    int wdt = (int)layout.getLineWidth(0);
                    if ( lines <= 1 ) {
                        kdy = dy;
                        if ( wdt < Assets.getX(384)) {
                            mTextPaint.setTextSize(Assets.getF(54));
                            mTextOutline.setTextSize(Assets.getF(54));
                        } else if ( wdt < Assets.getX(450)) {
                            mTextPaint.setTextSize(Assets.getF(50));
                            mTextOutline.setTextSize(Assets.getF(50));
                        }
                    } else if ( lines > 2 ) {
                        mTextPaint.setTextSize(Assets.getF(36));
                        mTextOutline.setTextSize(Assets.getF(36));
                        layout = new StaticLayout(msg, mTextPaint, Assets.getX(620),Layout.Alignment.ALIGN_NORMAL,1.0f,1.0f, true);
                        lines = layout.getLineCount();
                        kdy = dy-Assets.getF(35);
                        wdt = (int)layout.getLineWidth(0);
                    }
                    // Each line is drawn as the outline stroke, then the fill, at the same
                    // position.
                    for ( int k=0;k<lines;k++) {
                        int ls=layout.getLineStart(k);
                        int le=layout.getLineEnd(k);
                        String msg2 = msg.substring(ls, le);
                        g.drawText(msg2,dx-Assets.getX(10),kdy-Assets.getY(40),mTextOutline);
                        g.drawText(msg2,dx-Assets.getX(10),kdy-Assets.getY(40),mTextPaint);
                        kdy += Assets.getF(42);
                    }
                    layout = null;
                    dy += Assets.getY(10);
                    // These Y values are the tap areas of the two options until the next render.
                    tile1StartY = dy;
                    DrawPickTile(tileX, 0, tileSelect, dx, dy, tileScale, true,0);
                    // The badge is centred on the boundary between the two stacked tiles.
                    int vdy = Assets.getY(300) + dy - verses.getHeight()/2;
                    dy += Assets.getY(300);
                    tile2StartY = dy;
                    DrawPickTile(tileX, 1, tileSelect, dx, dy, tileScale, true,0);
                    g.drawPixmap(verses,Assets.getX(300)-verses.getWidth()/2+(dx), vdy);
                    // Started games get a lock over the badge, with Game on its left and Started
                    // or, once a winner is set, Complete on its right.
                    if (gStarted) {
                        int xdy = dy-Assets.getY(12);
                        int xdx = dx+Assets.getX(300);
                        msg = "Game";
                        g.drawScaledPixmap(LockImage,dx+(Assets.getX(316)-verses.getWidth()/2),vdy,lockScale,lockScale);
                        g.drawOutlinedText(msg,xdx-Assets.getX(160),xdy+Assets.getY(10),Assets.colorWhite,Assets.getF(64), "CENTER",Assets.colorBlack,2);
                        if (Assets.teams.get(weekOffset + tileX).winner > 0) {
                            msg = "Complete";
                        } else {
                            msg = "Started";
                        }
                        g.drawOutlinedText(msg,xdx+Assets.getX(160),xdy+Assets.getY(10),Assets.colorWhite,Assets.getF(64), "CENTER",Assets.colorBlack,2);
                    }
                }else{
                    // Standard games sit 10 units higher than special picks and also show the
                    // start time above the badge.
                    dy += Assets.getY(115);
                    Pixmap verses = GameVerses;
                    msg = "WHO WINS THIS GAME?";
                    mTextPaint.setTextSize(Assets.getF(54));
                    mTextOutline.setTextSize(Assets.getF(54));
                    g.drawText(msg,dx-Assets.getX(10),dy-Assets.getY(40),mTextOutline);
                    g.drawText(msg,dx-Assets.getX(10),dy-Assets.getY(40),mTextPaint);
                    dy += Assets.getY(10);
                    tile1StartY = dy;
                    DrawPickTile(tileX, 0, tileSelect, dx, dy, tileScale, false,0);
                    int vdy = Assets.getY(300) + dy - verses.getHeight()/2;
                    dy += Assets.getY(300);
                    tile2StartY = dy;
                    DrawPickTile(tileX, 1, tileSelect, dx, dy, tileScale, false,0);
                    g.drawPixmap(verses,Assets.getX(300)-verses.getWidth()/2+(dx), vdy);
                    if (gStarted) {
                        int xdy = dy-Assets.getY(12);
                        int xdx = dx+Assets.getX(300);
                        msg = "Game";
                        g.drawScaledPixmap(LockImage,dx+(Assets.getX(316)-verses.getWidth()/2),vdy,lockScale,lockScale);
                        g.drawOutlinedText(msg,xdx-Assets.getX(160),xdy+Assets.getY(10),Assets.colorWhite,Assets.getF(64), "CENTER",Assets.colorBlack,2);
                        if (Assets.teams.get(weekOffset + tileX).winner > 0) {
                            msg = "Complete";
                        } else {
                            msg = "Started";
                        }
                        g.drawOutlinedText(msg,xdx+Assets.getX(160),xdy+Assets.getY(10),Assets.colorWhite,Assets.getF(64), "CENTER",Assets.colorBlack,2);
                    }

                    msg = Assets.MyTime.GetTimeText(Assets.teams.get(weekOffset + tileX).gameStartTime);
                    mTextPaint.setTextSize(Assets.getF(24));
                    mTextOutline.setTextSize(Assets.getF(24));
                    g.drawText(msg,Assets.getX(180)+dx,vdy-Assets.getY(226),mTextOutline);
                    g.drawText(msg,Assets.getX(180)+dx,vdy-Assets.getY(226),mTextPaint);
                }
            }
            // Moves to the next slot, wrapping the tile index past the last game.
            tileX++;
            if (tileX >= gameTiles)
                tileX = 0;
            dx = dx + screenWidth;
        }

        tileX = (int) slidePosition / screenWidth;

        // The share button is drawn only for a game not yet started, and DeActivated is set to
        // match each frame.
        if (!Assets.teams.get(weekOffset + tileX).gameStarted) {
            SocialMediaButtonQ.DeActivated = false;
            SocialMediaButtonQ.render(Assets.getX(720),aGame.ScreenTargetY-Assets.getY(240));
        } else {
            SocialMediaButtonQ.DeActivated = true;
        }

        // Bottom bar
        int hy = aGame.ScreenTargetY - Assets.getY(200);
        g.drawRect( 0,hy,aGame.ScreenTargetX,hy+Assets.getY(140),50,5,5,50," ");

        // Draw
        DrawTileSelectionBlocks(Assets.getY(820));

        // Draw Picks Remaining
        if ( nonpicks > 0 ) {
            msg = nonpicks + " of " + gameTiles + " Picks Remaining";
            g.drawText(msg, Assets.getX(384), Assets.getY(800), Assets.colorWhite, Assets.getF(32), "CENTER");
        }

        // Completion overlay alpha is 16 per count, capped at 200; since the counter stops at 7
        // when the tutorial starts, it reaches 112.
        if (AllSelectedCount > 0) {
            int al = AllSelectedCount*16;
            if ( al >= 200) {
                al = 200;
            }
            g.drawRect(0,Assets.getY(80),screenWidth,aGame.ScreenTargetY-Assets.getY(80),al,0,0,0," ");
        }
    }

///////////////////////////////////////////////////////////////////////////////////
// Expert Mode
///////////////////////////////////////////////////////////////////////////////////

    public void updateExpertPicks(){
        // Expert-mode input. Touches in the carousel band (below the top bar, above the panel)
        // drive swipes and picks; with comments shown and unlocked, touches in the panel also
        // drive the comment carousel. Afterwards it refills weekly ad credits, works out whether
        // the shown game's expert data is locked, and handles unlocking and the five tab buttons.
        boolean inMenu = false;
        state = 0;

        int tileX = 0;

        gamesSelected = false;
        // The label uses the comment count from the last render.
        CommentButton.ButtonText = "" + NumberOfComments;
        List<Input.TouchEvent> touchEvents = aGame.touchEvents;
        int len = touchEvents.size();
        tileX = (int) slidePosition / screenWidth;
        // tile
        for(int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            // Check inMenu
            inMenu = bounds.inBounds(event,0,Assets.getY(80),aGame.ScreenTargetX,ExpertPanelY);
            ProcessSlidesAndSelections( event, inMenu, tileX );

            if ( !ExpertsDataLocked && CommentButton.ShowSelected ) {
                inMenu = bounds.inBounds(event, 0, ExpertPanelY, aGame.ScreenTargetX,aGame.ScreenTargetY - Assets.getY(90));
                ProcessCommentSlidesSelections( event, inMenu );
            }
        }

        MoveAndUpdateSlidingGames();

        // Credits are refilled once per actual schedule week and saved straight away.
        if (Assets.AdCreditsWeek != Assets.MySchedule.GetActualCurrentWeek() ) {
            Assets.AdCreditsWeek = Assets.MySchedule.GetActualCurrentWeek();
            Assets.AdCreditsCounter = Assets.AdCreditsCount;
            Assets.MyLocalLoader.saveLocalData(false);
        }

        // Started games are never locked; unstarted ones are locked unless an unlock was recorded
        // for their game id.
        int vtileX = (int) slidePosition / screenWidth;
        String vgmid = Assets.teams.get(weekOffset + vtileX).GameId;
        Boolean GameLocked = false;
        if (Assets.teams.get(weekOffset + vtileX).gameStarted) {
            GameLocked = false;
        }else {
            if (Assets.MyUser.ExpertGamesUnLocks.get(vgmid) == null ) {
                GameLocked = true;
            }
        }

        ExpertsDataLocked = GameLocked;

        UnlockButton.DeActivated = false;
        // With no credits left and no video ad available, the unlock button is disabled.
        if ( ExpertsDataLocked && Assets.AdCreditsCounter <= 0 && !Assets.PromotionAdds.requestAnAdd(0) ) {
            UnlockButton.DeActivated = true;
        }

        // A press spends a credit when one is left, recording and posting the unlock for this game
        // id; otherwise it asks for a video ad tied to this game id.
        if ( ExpertsDataLocked && UnlockButton.process() ) {
            if ( Assets.AdCreditsCounter > 0) {
                Assets.AdCreditsCounter--;
                Assets.MyLocalLoader.saveLocalData(false);
                Assets.MyUser.ExpertGamesUnLocks.put(vgmid, 1);
                Assets.MyUser.postAddLocks();
            } else {
                Assets.PromotionAdds.checkAndServVideoAdd(vgmid);
            }
        }
        if ( CommentButton.ShowSelected ) {
            MoveAndUpdateSlidingComments();
        }
        // Tabs are exclusive: a press selects one and clears the others. All five are processed
        // each frame, so if more than one reports a press the last checked wins. The comment tab
        // can only be chosen when the game has comments.
        if(AllStarsButton.process()){
            AllStarsButton.ShowSelected = true;
            PercButton.ShowSelected = false;
            CommentButton.ShowSelected = false;
            AnalyzeButton.ShowSelected = false;
            SocialMediaButton.ShowSelected = false;
        }
        if(PercButton.process()){
            PercButton.ShowSelected = true;
            AllStarsButton.ShowSelected = false;
            CommentButton.ShowSelected = false;
            AnalyzeButton.ShowSelected = false;
            SocialMediaButton.ShowSelected = false;
        }
        if ( CommentButton.process() && NumberOfComments > 0 ) {
            PercButton.ShowSelected = false;
            AllStarsButton.ShowSelected = false;
            CommentButton.ShowSelected = true;
            AnalyzeButton.ShowSelected = false;
            SocialMediaButton.ShowSelected = false;
        }
        if(AnalyzeButton.process()){
            PercButton.ShowSelected = false;
            AllStarsButton.ShowSelected = false;
            CommentButton.ShowSelected = false;
            AnalyzeButton.ShowSelected = true;
            SocialMediaButton.ShowSelected = false;
        }
        if(SocialMediaButton.process()){
            PercButton.ShowSelected = false;
            AllStarsButton.ShowSelected = false;
            CommentButton.ShowSelected = false;
            AnalyzeButton.ShowSelected = false;
            SocialMediaButton.ShowSelected = true;
        }

        // Opens the full list at the comment under the cursor: commentCursor divided by the
        // 768-wide slot.
        if ( !ExpertsDataLocked && CommentButton.ShowSelected && SeeAllButton.process() ) {
            Assets.MainProc.CommentsList.start( CommentsGameID, (int)commentCursor/Assets.getX(768) );
        }
        if ( SocialMediaButton.ShowSelected ) {
            //FacebookButton
            if(FacebookButton.process()) {
                tileX = (int) slidePosition / screenWidth;
                int idx1 = Assets.MyTeams.GetTeamIndex(Assets.teams.get(weekOffset + tileX).teamOne);
                int idx2 = Assets.MyTeams.GetTeamIndex(Assets.teams.get(weekOffset + tileX).teamTwo);
                String t1 = Assets.MyTeams.GetTeamName(idx1);
                String t2 = Assets.MyTeams.GetTeamName(idx2);
                Assets.MyMessages.FBSharePickRequest(t1,t2,Assets.teams.get(weekOffset + tileX).GameId);
            }
        }


    }

    /**
     * Same three-slot carousel as renderQuickPicks, but with half-size tiles side by side,
     * followed by the info panel with its tab buttons and the content of the selected tab. It also
     * sets CommentsGameID and NumberOfComments for the next update.
     */
    public void renderExpertPicks(){			// Draw Expert Picks
        int dx = (tile1StartX - ((int) slidePosition % screenWidth)-screenWidth);
        int kdx = 0;
        int dy = 0;
        String msg = "";
        double lockScale = .75;
        int tileX = 0;
        tileX = (int) slidePosition / screenWidth -1;
        if (tileX < 0)
            tileX = gameTiles-1;
        for (int x = 0; x < 3; x++) {
            dy = Assets.getY(60);
            kdx = dx - tile1StartX;
            if (screenWidth + (kdx) >= 0 && kdx <= screenWidth) {
                //Draw the Outline Box
                tileSelect = GameSelects[tileX];
                if( Assets.teams.get(weekOffset + tileX).choice ){
                    g.drawRect( (dx-tile1StartX),dy, (dx-tile1StartX)+screenWidth,dy+Assets.getY(110),70,90,20,10," ");
                }else{
                    g.drawRect( (dx-tile1StartX),dy, (dx-tile1StartX+screenWidth),dy+Assets.getY(110), 50, 0, 0, 0," ");
                }
                if( Assets.teams.get(weekOffset + tileX).choice ){
                    msg = "";
                    String altID = Assets.teams.get(weekOffset + tileX).AssociatedGameId;
                    String tname = Assets.teams.get(weekOffset + tileX).teamOne;
                    int j = Assets.MyAppImages.GetImageIndex( tname );
                    if ( j < 0) {
                        String[] tnms = Assets.MySchedule.getTeamsByGameId(altID);
                        msg += "For " + tnms[0]+ " VS " + tnms[1];
                    }
                    dy += Assets.getY(115);
                    Pixmap verses = OrVerses;
                    if ( j < 0 )
                        msg = Assets.teams.get(weekOffset + tileX).choiceText+" ("+msg+")";
                    else
                        msg = Assets.teams.get(weekOffset + tileX).choiceText;
                    mTextPaint.setTextSize(Assets.getF(40));
                    mTextOutline.setTextSize(Assets.getF(40));
                    layout = new StaticLayout(msg, mTextPaint, Assets.getX(620),Layout.Alignment.ALIGN_NORMAL,1.0f,1.0f, true);
                    int lines = layout.getLineCount();
                    int kdy = dy-Assets.getF(35);
                    int wdt = (int)layout.getLineWidth(0);
                    if ( lines <= 1 ) {
                        kdy = dy;
                        if ( wdt < Assets.getX(384)) {
                            mTextPaint.setTextSize(Assets.getF(54));
                            mTextOutline.setTextSize(Assets.getF(54));
                        } else if ( wdt < Assets.getX(450)) {
                            mTextPaint.setTextSize(Assets.getF(50));
                            mTextOutline.setTextSize(Assets.getF(50));
                        }
                    } else if ( lines > 2 ) {
                        mTextPaint.setTextSize(Assets.getF(36));
                        mTextOutline.setTextSize(Assets.getF(36));
                        layout = new StaticLayout(msg, mTextPaint, Assets.getX(620),Layout.Alignment.ALIGN_NORMAL,1.0f,1.0f, true);
                        lines = layout.getLineCount();
                        kdy = dy-Assets.getF(35);
                        wdt = (int)layout.getLineWidth(0);
                    }
                    for ( int k=0;k<lines;k++) {
                        int ls=layout.getLineStart(k);
                        int le=layout.getLineEnd(k);
                        String msg2 = msg.substring(ls, le);
                        g.drawText(msg2,dx-Assets.getX(10),kdy-Assets.getY(40),mTextOutline);
                        g.drawText(msg2,dx-Assets.getX(10),kdy-Assets.getY(40),mTextPaint);
                        kdy += Assets.getF(42);
                    }
                    layout = null;
                    dy += Assets.getY(10);
                    tile1StartY = dy;
                    DrawPickTile(tileX, 0, tileSelect, dx, dy, tileScale, true,0);
                    // The second option starts one tile width plus 32 to the right, and the badge
                    // is centred 16 left of it, in the gap.
                    int vdx = tileWidth+dx+Assets.getX(32);
                    int vdy = dy+(tileHeight/2);
                    tile2StartY = dy;
                    tile2StartX = dx;
                    DrawPickTile(tileX, 1, tileSelect, vdx, dy, tileScale, true,0);
                    g.drawScaledPixmap(verses, (int)(vdx-Assets.getX(16)-((verses.getWidth()/2)*tileScale)), (int)(vdy-((verses.getHeight()/2)*tileScale)),tileScale,tileScale);
                    // Started games get a smaller lock over the badge, with Game above it and
                    // Started or Complete below.
                    if (Assets.teams.get(weekOffset + tileX).gameStarted) {
                        int xdy = (int) (vdy - ((verses.getHeight() / 2) * tileScale));
                        int xdx = (vdx - Assets.getX(16));
                        int ydy = vdy-Assets.getY(8);
                        g.drawScaledPixmap(LockImage,(int)(vdx-Assets.getX(16)-((verses.getWidth()/2)*tileScale*lockScale)),
                                (int)(ydy-((verses.getHeight()/2)*tileScale*lockScale)),
                                tileScale*lockScale,tileScale*lockScale);
                        int ty1 = Assets.getF(34);
                        msg = "Game";
                        g.drawOutlinedText(msg,xdx,xdy,Assets.colorWhite,ty1, "CENTER",Assets.colorBlack,2);
                        if (Assets.teams.get(weekOffset + tileX).winner > 0) {
                            msg = "Complete";
                        } else {
                            msg = "Started";
                        }
                        g.drawOutlinedText(msg,xdx,xdy+(int)(verses.getHeight()*tileScale)+Assets.getF(12),Assets.colorWhite,ty1, "CENTER",Assets.colorBlack,2);
                    }
                }else{
                    dy += Assets.getY(115);
                    Pixmap verses = GameVerses;
                    msg = "WHO WINS THIS GAME?";
                    mTextPaint.setTextSize(Assets.getF(54));
                    mTextOutline.setTextSize(Assets.getF(54));
                    g.drawText(msg,dx-Assets.getX(10),dy-Assets.getY(40),mTextOutline);
                    g.drawText(msg,dx-Assets.getX(10),dy-Assets.getY(40),mTextPaint);
                    dy += Assets.getY(10);
                    tile1StartY = dy;
                    DrawPickTile(tileX, 0, tileSelect, dx, dy, tileScale, false,0);

                    int vdx = tileWidth+dx+Assets.getX(32);
                    int vdy = dy+(tileHeight/2);

                    tile2StartY = dy;
                    tile2StartX = dx;
                    DrawPickTile(tileX, 1, tileSelect, vdx, dy, tileScale, false,0);
                    g.drawScaledPixmap(verses, (int)(vdx-Assets.getX(16)-((verses.getWidth()/2)*tileScale)), (int)(vdy-((verses.getHeight()/2)*tileScale)),tileScale,tileScale);

                    //draw game started notice and score
                    if (Assets.teams.get(weekOffset + tileX).gameStarted) {
                        int xdy = (int) (vdy - ((verses.getHeight() / 2) * tileScale));
                        int xdx = (vdx - Assets.getX(16));
                        int ydy = vdy-Assets.getY(8);
                        g.drawScaledPixmap(LockImage,(int)(vdx-Assets.getX(16)-((verses.getWidth()/2)*tileScale*lockScale)),
                                (int)(ydy-((verses.getHeight()/2)*tileScale*lockScale)),
                                tileScale*lockScale,tileScale*lockScale);
                        int ty1 = Assets.getF(34);
                        msg = "Game";
                        g.drawOutlinedText(msg,xdx,xdy,Assets.colorWhite,ty1, "CENTER",Assets.colorBlack,2);
                        if (Assets.teams.get(weekOffset + tileX).winner > 0) {
                            msg = "Complete";
                        } else {
                            msg = "Started";
                        }
                        g.drawOutlinedText(msg,xdx,xdy+(int)(verses.getHeight()*tileScale)+Assets.getF(12),Assets.colorWhite,ty1, "CENTER",Assets.colorBlack,2);
                    }

                    // Start time drawn above the right-hand tile.
                    msg = Assets.MyTime.GetTimeText(Assets.teams.get(weekOffset + tileX).gameStartTime);
                    mTextPaint.setTextSize(Assets.getF(18));
                    mTextOutline.setTextSize(Assets.getF(18));
                    g.drawText(msg,vdx-Assets.getX(130),vdy-Assets.getY(80),mTextOutline);
                    g.drawText(msg,vdx-Assets.getX(130),vdy-Assets.getY(80),mTextPaint);
                }
            }
            tileX++;
            if (tileX >= gameTiles)
                tileX = 0;
            dx = dx + screenWidth;
        }

        // Draw the bottom menu
        g.drawShadedRoundRect(0,ExpertPanelY,aGame.ScreenTargetX,ExpertPanelY+Assets.getY(160),Assets.getX(16),Assets.getY(16),Assets.colorOffWhite,"",Assets.colorLtGrey);
        // Two stacked panels: the strip holding the selection blocks and tab buttons, then the
        // white content area down to the bottom bar.
        g.drawShadedRoundRect(0,ExpertPanelY+Assets.getY(110),aGame.ScreenTargetX,aGame.ScreenTargetY-Assets.getY(80),Assets.getX(16),Assets.getY(16),Assets.colorWhite,"",Assets.colorOffWhite);
        // Draw the selection buttons
        DrawTileSelectionBlocks(ExpertPanelY);
        // Five buttons 150 apart centred on 384, at 84, 234, 384, 534 and 684 before scaling.
        int spc = Assets.getX(150);
        dx = Assets.getX(384)-spc*2;
        dy = ExpertPanelY+Assets.getY(68);
        AnalyzeButton.render(dx, dy);
        dx += spc;
        PercButton.render(dx, dy);
        dx += spc;
        AllStarsButton.render(dx, dy);
        dx += spc;
        CommentButton.render(dx,dy);
        dx += spc;
        SocialMediaButton.render(dx,dy);


        // Draw the selection area
        tileX = (int) slidePosition / screenWidth;
        if ( tileX < 0 )
            tileX = 0;
        // Special-pick tiles take comments and analysis from their associated game, while the
        // percentage tabs use the tile's own game id.
        String selectedGameID = Assets.teams.get(weekOffset + tileX).GameId;
        String altGameId = Assets.teams.get(weekOffset + tileX).AssociatedGameId;
        CommentsGameID = selectedGameID;
        if ( Assets.teams.get(weekOffset + tileX).choice)
            CommentsGameID = altGameId;
        int cc = Assets.MyExperts.getGameCommentCount(CommentsGameID);
        // gi is an absolute index into Assets.teams from the schedule, used without weekOffset in
        // the Analyze tab.
        int gi = Assets.MySchedule.getGameIndexByGameId(CommentsGameID);
        NumberOfComments = cc;
        int px = Assets.getX(0);
        int py = Assets.getY(540);
        // AllStars tab. Each percentage array holds the first option's share, the second option's
        // share and a count; a count of zero shows No Data Available. The larger share is orange,
        // and a tie leaves both blue.
        if ( AllStarsButton.ShowSelected && !ExpertsDataLocked ) {
            py = Assets.getY(500);
            int percColor1 = Assets.colorBlueShade;
            int percColor2 = Assets.colorBlueShade;
            int percs[] = Assets.MainProc.AllStarStats.GetAllstarGamePercentages(selectedGameID);
            msg =  "All Star Expert's Predictions";
            g.drawText(msg,Assets.getX(384),py,Assets.colorGrey,Assets.getF(32), "CENTER");
            py += Assets.getY(60);
            if (percs[2] > 0) {
                if (percs[0] > percs[1]) {
                    percColor1 = Assets.colorOrange;
                } else if (percs[1] > percs[0]) {
                    percColor2 = Assets.colorOrange;
                }
                msg = percs[0] + "%";
                g.drawOutlinedText(msg, Assets.getX(192), py, percColor1, Assets.getF(68), "CENTER",Assets.colorBlack,1);
                msg = percs[1] + "%";
                g.drawOutlinedText(msg, Assets.getX(576), py, percColor2, Assets.getF(68), "CENTER",Assets.colorBlack,1);
                py += Assets.getY(50);
            } else {
                msg = "No Data Available";
                g.drawOutlinedText(msg, Assets.getX(384), py, percColor1, Assets.getF(68), "CENTER",Assets.colorBlack,1);
                py += Assets.getY(50);
            }
            percColor1 = Assets.colorBlueShade;
            percColor2 = Assets.colorBlueShade;
            percs = Assets.MainProc.AllStarStats.getUserGamePercentages(selectedGameID);
            msg =  "All Star User's Predictions";
            g.drawText(msg,Assets.getX(384),py,Assets.colorGrey,Assets.getF(32), "CENTER");
            py += Assets.getY(60);
            if (percs[2] > 0) {
                if (percs[0] > percs[1]) {
                    percColor1 = Assets.colorOrange;
                } else if (percs[1] > percs[0]) {
                    percColor2 = Assets.colorOrange;
                }
                msg = percs[0] + "%";
                g.drawOutlinedText(msg, Assets.getX(192), py, percColor1, Assets.getF(68), "CENTER",Assets.colorBlack,1);
                msg = percs[1] + "%";
                g.drawOutlinedText(msg, Assets.getX(576), py, percColor2, Assets.getF(68), "CENTER",Assets.colorBlack,1);
                py += Assets.getY(90);
            } else {
                msg = "No Data Available";
                g.drawOutlinedText(msg, Assets.getX(384), py, percColor1, Assets.getF(68), "CENTER",Assets.colorBlack,1);
                py += Assets.getY(90);
            }
            g.drawRect((int)px+Assets.getX(8),py-Assets.getY(50),Assets.getX(752),Assets.getY(30),Assets.colorQuestion);
            msg = "All Star Experts";
            g.drawOutlinedText(msg, Assets.getX(192), py-Assets.getY(30), Assets.colorOffWhite, Assets.getF(24), "CENTER",Assets.colorBlack,1);
            msg = "All Star Users";
            g.drawOutlinedText(msg, Assets.getX(576), py-Assets.getY(30), Assets.colorOffWhite, Assets.getF(24), "CENTER",Assets.colorBlack,1);
            int upy = py;
            int upx = Assets.getX(192);
            // Expert names go under the All Star Experts heading on the left and user names under
            // All Star Users on the right, one 26-unit row each.
            for (int h=0;h<Assets.MainProc.AllStarStats.allStarXWeekList.size();h++){
                Assets.MainProc.AllStarStats.drawNameAndPerc(upx,upy,Assets.getF(26), Assets.colorBlack,h,0);
                upy += Assets.getF(26);
            }
            upy = py;
            upx = Assets.getX(576);
            for (int h=0;h<Assets.MainProc.AllStarStats.allStarUWeekList.size();h++){
                Assets.MainProc.AllStarStats.drawNameAndPerc(upx,upy,Assets.getF(26), Assets.colorBlack,h,1);
                upy += Assets.getF(26);
            }
        } else if ( PercButton.ShowSelected && !ExpertsDataLocked ) {
            int percColor1 = Assets.colorBlueShade;
            int percColor2 = Assets.colorBlueShade;
            int percs[] = Assets.MyExperts.getGamePickPercentages(selectedGameID);
            if ( percs[2] <= 0 ) {
                percs = Assets.MainProc.AllStarStats.GetGamePercentages(selectedGameID);
            }
            msg = "Expert Predictions";
            g.drawText(msg,Assets.getX(384),py,Assets.colorGrey,Assets.getF(32), "CENTER");
            msg = "(" + percs[2]+ ")";
            g.drawText(msg, Assets.getX(576), py, Assets.colorGrey, Assets.getF(32), "CENTER");
            py += Assets.getY(80);
            if (percs[2] > 0) {
                if (percs[0] > percs[1]) {
                    percColor1 = Assets.colorOrange;
                } else if (percs[1] > percs[0]) {
                    percColor2 = Assets.colorOrange;
                }
                msg = percs[0] + "%";
                g.drawOutlinedText(msg, Assets.getX(192), py, percColor1, Assets.getF(78), "CENTER",Assets.colorBlack,1);
                msg = percs[1] + "%";
                g.drawOutlinedText(msg, Assets.getX(576), py, percColor2, Assets.getF(78), "CENTER",Assets.colorBlack,1);
                py += Assets.getY(90);
            } else {
                msg = "No Data Available";
                g.drawOutlinedText(msg, Assets.getX(384), py, percColor1, Assets.getF(78), "CENTER",Assets.colorBlack,1);
                py += Assets.getY(90);
            }
            percColor1 = Assets.colorBlueShade;
            percColor2 = Assets.colorBlueShade;
            percs = Assets.MainProc.UserPickStats.getUserGamePickPercentages(selectedGameID);
            msg = "User Predictions";
            g.drawText(msg,Assets.getX(384),py,Assets.colorGrey,Assets.getF(32), "CENTER");
            msg = "(" + percs[2]+ ")";
            g.drawText(msg, Assets.getX(576), py, Assets.colorGrey, Assets.getF(32), "CENTER");
            py += Assets.getY(80);
            if (percs[2] > 0) {
                if (percs[0] > percs[1]) {
                    percColor1 = Assets.colorOrange;
                } else if (percs[1] > percs[0]) {
                    percColor2 = Assets.colorOrange;
                }
                msg = percs[0] + "%";
                g.drawOutlinedText(msg, Assets.getX(192), py, percColor1, Assets.getF(78), "CENTER",Assets.colorBlack,1);
                msg = percs[1] + "%";
                g.drawOutlinedText(msg, Assets.getX(576), py, percColor2, Assets.getF(78), "CENTER",Assets.colorBlack,1);
            } else {
                msg = "No Data Available";
                g.drawOutlinedText(msg, Assets.getX(384), py, percColor1, Assets.getF(78), "CENTER",Assets.colorBlack,1);
                py += Assets.getY(90);
            }
        } else if ( CommentButton.ShowSelected && !ExpertsDataLocked  ) {
            // Comments tab. The cursor is wrapped modulo cc slots of 768; cc+1 slots are walked,
            // the last repeating comment 0, so the first comment is already in place when the
            // cursor wraps. With cc 3 and cursor 2000 the slots start at -2000, -1232, -464 and
            // 304, so only comment 2 and the repeat of comment 0 are drawn.
            MaxcommentCursor = Assets.getX(768)*cc;
            if (commentCursor >= MaxcommentCursor) {
                commentCursor -= MaxcommentCursor;
            }
            if (commentCursor < 0) {
                commentCursor += MaxcommentCursor;
            }
            msg =  "EXPERT COMMENTS (" + cc + ")";
            g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(20), "CENTER",0,0);
            py += Assets.getY(30);
            int sty = py;
            px = -(int)commentCursor;
            if ( cc != 0 ) {
                for (int di=0;di<=cc;di++) {
                    int ci = di;
                    if (ci >= cc)
                        ci = 0;
                    boolean showIt = true;
                    if ( px > Assets.getX(768) )
                        showIt = false;
                    if (Assets.getX(768)+px < 0)
                        showIt = false;
                    if (showIt) {
                        py = sty;
                        if (!Assets.teams.get(weekOffset + tileX).choice) {
                            Assets.MyExperts.renderExpertComment(selectedGameID, ci, (int) px + Assets.getX(20), py, Assets.getX(728), Assets.getY(944), Assets.getX(160), Assets.getY(160));
                        } else
                            Assets.MyExperts.renderExpertComment(altGameId, ci, (int) px + Assets.getX(20), py, Assets.getX(728), Assets.getY(944), Assets.getX(160), Assets.getY(160));
                    }
                    px += Assets.getX(768);
                }
            }
            SeeAllButton.render(Assets.getX(660),Assets.getY(884));
        } else if ( AnalyzeButton.ShowSelected && !ExpertsDataLocked) {
            // Analyze tab: averages[0] and [1] are shown as average points, [2] and [3] as
            // Points/AGST, and [13] and [14] as the current streak, where zero or more prints as
            // W-n and a negative value prints as L- with its magnitude in red.
            int lsh= Assets.getY(30);
            int cw = Assets.MySchedule.GetCurrentWeek();
            float[] averages = Assets.MySchedule.calculateTeamScoresAndAverages(Assets.teams.get(gi).teamOne, Assets.teams.get(gi).teamTwo, cw);
            py += Assets.getY(20);
            msg = Assets.teams.get(gi).teamOne.toUpperCase();
            g.drawOutlinedText(msg, Assets.getX(192), py, Assets.colorBlue, Assets.getF(50), "CENTER",0,0);
            msg = Assets.teams.get(gi).teamTwo.toUpperCase();
            g.drawOutlinedText(msg, Assets.getX(576), py, Assets.colorBlue, Assets.getF(50), "CENTER",0,0);
            msg = " VS ";
            g.drawOutlinedText(msg,Assets.getX(384),py, Assets.colorRed, Assets.getF(30), "CENTER",0,0);
            py += Assets.getY(80);
            msg  = ""+averages[0];
            g.drawOutlinedText(msg,Assets.getX(192),py+lsh, Assets.colorBlack, Assets.getF(60), "CENTER",0,0);
            msg = ""+averages[1];
            g.drawOutlinedText(msg, Assets.getX(576), py+lsh, Assets.colorBlack, Assets.getF(60), "CENTER",0,0);
            msg = "Average";
            g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlack, Assets.getF(30), "CENTER",0,0);
            msg = "Points";
            g.drawOutlinedText(msg, Assets.getX(384), py+Assets.getY(30), Assets.colorBlack, Assets.getF(30), "CENTER",0,0);
            py += Assets.getY(100);
            msg  = ""+averages[2];
            g.drawOutlinedText(msg,Assets.getX(192),py+lsh, Assets.colorBlack, Assets.getF(60), "CENTER",0,0);
            msg = ""+averages[3];
            g.drawOutlinedText(msg, Assets.getX(576), py+lsh, Assets.colorBlack, Assets.getF(60), "CENTER",0,0);
            msg = "Average";
            g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlack, Assets.getF(30), "CENTER",0,0);
            msg = "Points/AGST";
            g.drawOutlinedText(msg, Assets.getX(384), py+Assets.getY(30), Assets.colorBlack, Assets.getF(30), "CENTER",0,0);
            py += Assets.getY(100);
            if ( averages[13] >= 0 )
                g.drawOutlinedText("W-"+(int)averages[13],Assets.getX(192),py+lsh, Assets.colorBlack, Assets.getF(60), "CENTER",0,0);
            else
                g.drawOutlinedText("L-"+(-(int)averages[13]),Assets.getX(192),py+lsh, Assets.colorRed, Assets.getF(60), "CENTER",0,0);
            if ( averages[14] >= 0 )
                g.drawOutlinedText("W-"+(int)averages[14],Assets.getX(576),py+lsh, Assets.colorBlack, Assets.getF(60), "CENTER",0,0);
            else
                g.drawOutlinedText("L-"+(-(int)averages[14]),Assets.getX(576),py+lsh, Assets.colorRed, Assets.getF(60), "CENTER",0,0);
            msg = "Current";
            g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlack, Assets.getF(30), "CENTER",0,0);
            msg = "Streak";
            g.drawOutlinedText(msg, Assets.getX(384), py+Assets.getY(30), Assets.colorBlack, Assets.getF(30), "CENTER",0,0);
            py += Assets.getY(100);
        } else if ( SocialMediaButton.ShowSelected ) {
            // Social tab, shown even when data is locked; the share button is marked DeSelected
            // for finished games and special picks.
            if (Assets.teams.get(weekOffset + tileX).winner > 0) {
                FacebookButton.DeSelected = true;
                msg = "This Game is";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(40), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(40);
                msg = "Already Complete";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(40), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(100);
            } else if (Assets.teams.get(weekOffset + tileX).choice) {
                FacebookButton.DeSelected = true;
                msg = "Extra Question Choices";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(40), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(40);
                msg = "Are For You To Decide";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(40), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(100);
            } else {
                FacebookButton.DeSelected = false;
                msg = "Ask Friends To Make";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(40), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(40);
                msg = "Your Pick For This Game";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(40), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(100);
            }
            g.drawShadedRoundRect(Assets.getX(120),py-Assets.getY(48),Assets.getX(620),py+Assets.getY(70),Assets.getX(16),Assets.getY(16),Assets.dimColor3,"",Assets.dimColor3);
            FacebookButton.render(Assets.getX(192),py);
        } else if (ExpertsDataLocked ) {
            // Reached when data is locked and the social tab is not selected. With credits left it
            // offers to spend one and shows the remaining count, otherwise a video; the button
            // text set here is what updateExpertPicks processes.
            if (Assets.AdCreditsCounter > 0 ) {
                UnlockButton.setText("Use Credit");
                msg = "Use A Credit To";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(48), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(48);
                msg = "Unlock Expert Data!";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(48), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(20);
                g.drawPixmap(LockImage,Assets.getX(384)-(LockImage.getWidth()/2),py);
                py += Assets.getY(200);
                UnlockButton.render(Assets.getX(384),py);
                py += Assets.getY(90);
                msg = "Remaining Credits: " + Assets.AdCreditsCounter;
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(40), "CENTER",Assets.colorBlack,0);
            } else {
                UnlockButton.setText("Watch Video");
                msg = "Watch A Video To";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(48), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(48);
                msg = "Unlock Expert Data!";
                g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorBlue, Assets.getF(48), "CENTER",Assets.colorBlack,0);
                py += Assets.getY(20);
                g.drawPixmap(LockImage,Assets.getX(384)-(LockImage.getWidth()/2),py);
                py += Assets.getY(200);
                UnlockButton.render(Assets.getX(384),py);
            }
        }
    }

    /**
     * Draws both option tiles of any game given by absolute index into Assets.teams, side by side
     * at the given scale, with the badge between them and a result mark. weekOffset is zeroed so
     * that DrawPickTile's tileX plus weekOffset is the absolute index, and it is restored before
     * returning. Returns tile width, tile height, first tile x and y, second tile x and y, for hit
     * tests by the caller.
     */
    public int[] DrawGamePickTiles(int dx, int dy, int gameIndex, double scale, boolean userSelected) {
        int oldOffset = weekOffset;
        int projected = 0;
        int[] renderInfo = new int[6];
        renderInfo[0] = 0;
        renderInfo[1] = 0;
        renderInfo[2] = 0;
        renderInfo[3] = 0;
        renderInfo[4] = 0;
        renderInfo[5] = 0;
        int tw,th,vdx,vdy;
        tw = Assets.getX((int)(600 * scale));
        th = Assets.getY((int)(300 * scale));
        renderInfo[0] = tw;
        renderInfo[1] = th;
        Pixmap verses = GameVerses;
        // Special-pick games use the or badge instead of the versus badge.
        if( Assets.teams.get(gameIndex).choice ){
            verses = OrVerses;
        }
        weekOffset = 0;
        int tselect = Assets.teams.get(gameIndex).userPick;
        // When not drawn as the user's own pick, an unfinished game highlights its projected
        // winner in orange.
        if ( !userSelected ) {
            if (Assets.teams.get(gameIndex).winner <= 0)
                projected = Assets.teams.get(gameIndex).projectedWinner;
        }
        renderInfo[2] = dx;
        renderInfo[3] = dy;
        DrawPickTile(gameIndex, 0, tselect, dx, dy, scale, true,projected);
        vdx = dx+tw+Assets.getX(12);
        vdy = dy+(th/2);
        renderInfo[4] = vdx;
        renderInfo[5] = dy;
        DrawPickTile(gameIndex, 1, tselect, vdx, dy, scale, true,projected);
        g.drawScaledPixmap(verses, (int)(vdx-Assets.getX(6)-((verses.getWidth()/2)*scale)), (int)(vdy-((verses.getHeight()/2)*scale)),scale,scale);
        // Finished games get a star if the user's pick won, a lock if there was no pick and the
        // tiles are the user's, and an X otherwise. Unfinished games not drawn as the user's get a
        // lock before their start only while MyTime.slowEmulation is set.
        if ( Assets.teams.get(gameIndex).winner > 0) {
            if (Assets.teams.get(gameIndex).winner == Assets.teams.get(gameIndex).userPick) {
                g.drawScaledPixmap(StarImage, (int) (vdx - Assets.getX(6) - ((verses.getWidth() / 2) * scale)), (int) (vdy - ((verses.getHeight() / 2) * scale)), scale, scale);
            } else if (Assets.teams.get(gameIndex).userPick <= 0 && userSelected) {
                g.drawScaledPixmap(LockImage, (int) (vdx - Assets.getX(6) - ((verses.getWidth() / 2) * scale)), (int) (vdy - ((verses.getHeight() / 2) * scale)), scale, scale);
            } else {
                g.drawScaledPixmap(XImage, (int) (vdx - Assets.getX(6) - ((verses.getWidth() / 2) * scale)), (int) (vdy - ((verses.getHeight() / 2) * scale)), scale, scale);
            }
        } else {
            if (!userSelected && !Assets.teams.get(gameIndex).gameStarted && Assets.MyTime.slowEmulation) {
                g.drawScaledPixmap(LockImage, (int) (vdx - Assets.getX(6) - ((verses.getWidth() / 2) * scale)), (int) (vdy - ((verses.getHeight() / 2) * scale)), scale, scale);
            }
        }
        weekOffset = oldOffset;
        return (renderInfo);
    }

    /**
     * Draws one option tile: team 0 is the first option, team 1 the second. tileSelect,
     * projectedSelect and the game's winner are 1-based, hence the subtraction of MAGIC_OFFSET; a
     * tileSelect of 2 highlights team 1. A projectedSelect of -255 or less means tileX is already
     * an absolute game index and only the name and chevrons are drawn. question switches to the
     * question colours and label handling.
     */
    public void DrawPickTile(int tileX, int team, int tileSelect,
                             int dx, int dy, double scale, boolean question, int projectedSelect){
        int score = 0;
        String tname = "";
        boolean infoOnly = false;
        final int MAGIC_OFFSET = 1;
        // Grey by default; the picked option turns blue (question colours on question tiles), and
        // a projected pick overrides both with orange.
        int tileColor = Assets.colorGrey;
        int tileShade = Assets.colorGreyShade;
        int tileBorder = Assets.colorBlue;
        int tileBorderShade = Assets.colorBlueShade;
        int namex,namey, nameWidth;

        // Game Index
        int gameindex = tileX+weekOffset;
        if (projectedSelect <= -255)
            gameindex = tileX;

        if (projectedSelect <= -255)
            infoOnly = true;

        // Is this game locked
        int lock = Assets.teams.get(gameindex).winner;
        // Get the team score
        if (team == 0) {
            score = Assets.teams.get(gameindex).teamOneScore;
        } else {
            score = Assets.teams.get(gameindex).teamTwoScore;
        }
        // Get the team name
        if (team == 0) {
            tname = Assets.teams.get(gameindex).teamOne;
        } else {
            tname = Assets.teams.get(gameindex).teamTwo;
        }

        // Tile color and shading
        if (tileSelect-MAGIC_OFFSET == team) {
            if ( question ) {
                tileColor = Assets.colorQuestion;
                tileShade = Assets.colorQuestionShade;
            } else {
                tileColor = Assets.colorBlue;
                tileShade = Assets.colorBlueShade;
            }
        }

        // Project Selection
        if (projectedSelect-MAGIC_OFFSET == team) {
            tileColor =Assets.colorOrange;
            tileShade = Assets.colorOrangeShade;
        }
        // The tile body is 600 by 264 before scaling, and its shadow is offset by 8.
        int tx = Assets.getX((int)(600 * scale));
        int ty = Assets.getY((int)(264 * scale));
        int shx = Assets.getX((int)(8 * scale));
        int shy = Assets.getY((int)(8 * scale));
        int corner = Assets.getX((int)(16 * scale));

        // Main Tile
        if (!infoOnly) {
            // Shadow, then border stroke, then fill, each as a rounded rectangle.
            g.drawRoundRect(dx + shx, dy + shy, dx + tx + shx, dy + ty + shy, corner, corner, Assets.shadowColor, " ");
            g.drawShadedRoundRect(dx, dy, dx + tx, dy + ty, corner, corner, tileBorder, "STROKE", tileBorderShade);
            g.drawShadedRoundRect(dx, dy, dx + tx, dy + ty, corner, corner, tileColor, " ", tileShade);
        }

        // Team Name
        int j = Assets.MyAppImages.GetImageIndex( tname );
        if (question) {
            // A question option may carry a value in parentheses after its label, as in Over (45):
            // the part before is drawn as the name and the bracketed part, brackets blanked, below
            // it. A bracket at position 0 is not split off. YES and NO options never get an image.
            int parenindex = tname.indexOf("(");
            if ( parenindex > 0 ) {
                int scorey = dy + Assets.getY((int) (175 * scale));
                String tscore =  tname.substring(parenindex);
                tscore = tscore.replace('(',' ');
                tscore = tscore.replace(')',' ');

                String tname1 = tname.substring(0,parenindex);

                namey = dy + Assets.getY((int) (125 * scale));
                namex = dx + Assets.getX((int) (300 * scale));
                if (!infoOnly) {
                    g.drawTextCentered(tscore, namex, scorey, 255, 255, 255, 255, Assets.getF((int)(40 * scale)));
                }
                nameWidth = g.drawTextCentered(tname1, namex, namey, 255, 255, 255, 255, Assets.getF((int) (QuestionFontSize * scale)));
                if ( tname1.equals("YES") || tname1.equals("NO") ) {
                    j = -1;
                }

            } else {
                namey = dy + Assets.getY((int) (150 * scale));
                namex = dx + Assets.getX((int) (300 * scale));
                nameWidth = g.drawTextCentered(tname, namex, namey, 255, 255, 255, 255, Assets.getF((int) (QuestionFontSize * scale)));
                if ( tname.equals("YES") || tname.equals("NO") ) {
                    j = -1;
                }
            }

        } else {
            int i = Assets.MyTeams.GetTeamIndex(tname);
            // Standard options show the game score once a winner is set, and otherwise the team's
            // win-loss record.
            if (lock > 0) {
                String record_msg = "(" + score + ")";
                if (!infoOnly) {
                    g.drawTextCentered(record_msg, dx + Assets.getX((int) (315 * scale)), dy + Assets.getY((int) (195 * scale)), 255, 255, 255, 255, Assets.getF((int) (40 * scale)));
                }
            } else {
                // Record
                String record_msg = "Record: (" + Assets.MyTeams.GetTeamWeekWins(i) + "-" + Assets.MyTeams.GetTeamWeekLoss(i) + ")";
                if (!infoOnly) {
                    g.drawTextCentered(record_msg, dx + Assets.getX((int) (315 * scale)), dy + Assets.getY((int) (175 * scale)), 255, 255, 255, 255, Assets.getF((int) (30 * scale)));
                }
            }
            namey = dy + Assets.getY((int) (125 * scale));
            namex = dx + Assets.getX((int) (300 * scale));
            nameWidth = g.drawTextCentered(tname, namex, namey, 255, 255, 255, 255, Assets.getF((int) (TeamFontSize * scale)));
        }
        //chevron arrows
        if (tileSelect-MAGIC_OFFSET == team) {
            // Two chevrons left of the name mark the pick, the second 1.25 times larger and 8
            // further right.
            int px = namex-(nameWidth/2)-(int)(Assets.getX(48)*scale);
            double scl = 1.35*scale;
            double scl2 = .75*scale;
            for ( int chev=0;chev<2;chev++ ) {
                int ht = (int)(Chevron.getHeight()*scl/2);
                g.drawScaledPixmap(Chevron, px,namey-ht,scl2,scl);
                px += (int)(Assets.getX(8)*scale);
                scl *= 1.25;
                scl2 *= 1.25;
            }
        }

        // Draw Score Box and Score
        if ( lock-MAGIC_OFFSET == team && !infoOnly ) {
            // The winning option gets a gold border; at scales above .4 a red box in its corner
            // shows the user's straight points when they picked this winner, and 0 otherwise.
            g.drawShadedRoundRect(dx,dy,dx+tx,dy+ty,corner,corner,Assets.colorGold,"STROKE",Assets.colorWhite);

            if ( scale > .4 ) {
                int kdx = dx + Assets.getX((int) (520 * scale));
                int kdy = dy + Assets.getY((int) (10 * scale));
                int kx = Assets.getX((int) (64 * scale));
                int ky = Assets.getY((int) (64 * scale));
                g.drawShadedRoundRect(kdx, kdy, kdx+kx, kdy+ky, corner, corner, Assets.colorRed, "STROKE", Assets.colorRedShade);
                String scorem = "0";
                if (lock == tileSelect) {
                    scorem = "" + Assets.teams.get(gameindex).userStraightPoint;
                }
                g.drawText(scorem, kdx+(kx/2),kdy+Assets.getY((int)(46 * scale)), Assets.colorWhite, Assets.getF((int) (40 * scale)),"CENTER");
            }
        }

        // Team Image
        if( j >= 0 ) {
            if ( !infoOnly) {
                Pixmap img = Assets.MyAppImages.GetImage( j );
                // The gScaleX in newscale cancels in the X factor, leaving getX(128) over the
                // image width times iscaleX and the tile scale; the Y factor uses gScaleY and
                // iscaleY instead.
                float newscale = (Assets.getX(128)) / ((float)img.getWidth()*(float)Assets.gScaleX);

                g.drawScaledPixmap(img,dx+Assets.getX((int) (20 * scale)),dy+Assets.getY((int) (15 * scale)),
                        newscale*Assets.gScaleX*aGame.iscaleX*scale,newscale*Assets.gScaleY*aGame.iscaleY*scale);
            }
        }
    }

    /**
     * Draws one block per game in a row getX(768) wide, centred on the screen, and stores each
     * block's tap rectangle in QuickSelects. Block width is the integer share: 16 games give 48
     * each, while 13 give 59, leaving 1 unused. The current tile's block is taller (half-height 8
     * instead of 5) with a white outline; games with any nonzero pick are orange, the rest
     * translucent grey.
     */
    public void DrawTileSelectionBlocks(int py) {
        int tileX = (int) slidePosition / screenWidth;
        int blocksize = Assets.getX(768)/gameTiles;
        int blockwidth = blocksize;
        int dy = py;
        int dx = screenWidth/2 - Assets.getX(384);
        boolean question = false;
        for(int h = 0; h < gameTiles; h++) {
            question = Assets.teams.get(weekOffset + h).choice;
            int bh = 5;
            if (h == tileX)
                bh = 8;
            if ( GameSelects[h] != 0 ) {
                if (question)
                    g.drawRoundRect(dx, dy-Assets.getY(bh), dx+blockwidth, Assets.getY(bh)+dy,Assets.getX(4),Assets.getY(4), Assets.colorOrange, " ");
                else
                    g.drawRoundRect(dx, dy-Assets.getY(bh), dx+blockwidth, Assets.getY(bh)+dy,Assets.getX(4),Assets.getY(4), Assets.colorOrange, " ");
            } else {
                g.drawRoundRect(dx, dy-Assets.getY(bh), dx+blockwidth, Assets.getY(bh)+dy,Assets.getX(4),Assets.getY(4), Assets.colorGreyTrans, " ");
            }
            // Thin black lines on the right and top edges separate neighbouring blocks.
            g.drawRoundRect(dx-1+blockwidth, dy-Assets.getY(bh), dx+blockwidth, dy+Assets.getY(bh),Assets.getX(4),Assets.getY(4),255,0,0,0, " ");
            g.drawRoundRect(dx, dy-Assets.getY(bh), dx+blockwidth,dy-Assets.getY(bh)+1,Assets.getX(4),Assets.getY(4),255,0,0,0, " ");
            if (h == tileX) {
                g.drawRoundRect(dx, dy-Assets.getY(bh), dx+blockwidth, Assets.getY(bh)+dy,Assets.getX(4),Assets.getY(4), Assets.colorWhite, "STROKE");
            }
            // The tap rectangle is larger than the drawn block and reaches further down: from 2*bh
            // above to 4*bh below the centre line, which is -16 to +32 for the current block.
            QuickSelects[h].left = dx;
            QuickSelects[h].top = dy-Assets.getY(bh*2);
            QuickSelects[h].right = dx+blockwidth;
            QuickSelects[h].bottom = Assets.getY(bh*4)+dy;
            dx += blocksize;
        }
    }

    /**
     * True when every game whose pick is exactly 0 has a winner or has started, so nothing remains
     * to pick; also true for a week with no games.
     */
    public boolean checkAvailableGames() {
        boolean allSelected = true;
        for(int h = 0; h < gameTiles; h++) {
            if (GameSelects[h] == 0 && Assets.teams.get(weekOffset+h).winner<=0 && !Assets.teams.get(weekOffset+h).gameStarted )
                allSelected = false;
        }


        return(allSelected);
    }

    /**
     * Handles one touch event for the game carousel. A touch up at rest either jumps to a tapped
     * selection block or, on an open game, picks the tapped option; a touch up while moving only
     * plays a sound. Touch down and drag inside inMenu start and steer a swipe by setting
     * slideSpeed, which MoveAndUpdateSlidingGames then animates.
     */
    public void ProcessSlidesAndSelections(Input.TouchEvent event, boolean inMenu, int tileX) {
        int btme=0,tme=0;
        boolean requestChange = false;
        // With a tutorial showing, nothing is handled at its step 0.
        if (!Assets.MyTutorial.tutorialIsActive || Assets.MyTutorial.state != 0) {
            // Slide termination (touch up)
            if ((!Assets.MyTutorial.tutorialIsActive || Assets.MyTutorial.state == 1) && event.type == Input.TouchEvent.TOUCH_UP) {
                // Touch up is handled only outside a tutorial or at its step 1, and taps count
                // only while the carousel is at rest.
                if (slideSpeed == 0) {
                    // Tile selection blocks
                    if (!Assets.MyTutorial.tutorialIsActive) {
                        // Jumping to a block: the position is set half a screen short of the
                        // target on the side it comes from, with full speed toward it, so the
                        // normal animation carries it in and snaps it. With width 768, going from
                        // tile 5 to tile 2 starts at 1536 + 384 = 1920 with speed -slideSpeedMax.
                        // Setting j to gameTiles ends the loop after the first hit.
                        for(int j=0;j<gameTiles;j++){
                            if ( bounds
                                    .inBounds(event, QuickSelects[j].left,
                                            QuickSelects[j].top,
                                            QuickSelects[j].right, QuickSelects[j].bottom)) {
                                float sp = slidePosition;
                                slidePosition = (float) (screenWidth * j);
                                if ( slidePosition < sp ) {
                                    slideSpeed = -(float) slideSpeedMax;
                                    slidePosition += screenWidth / 2;
                                } else {
                                    slideSpeed = (float) slideSpeedMax;
                                    slidePosition -= screenWidth / 2;
                                }
                                Assets.SwooshAudio.play(1.0f);
                                // Tapping block 0 while on tile 0 gives -384, which wraps to
                                // MaxSlidePosition - 384, and the slide carries it forward across
                                // the wrap back onto tile 0.
                                if (slidePosition < 0)
                                    slidePosition += MaxSlidePosition;
                                if (slidePosition >= MaxSlidePosition)
                                    slidePosition -= MaxSlidePosition;
                                QuickSelected=true;
                                j=gameTiles;
                            }
                        }
                    }

                    if (slideSpeed == 0 && !QuickSelected) {
                        // Picks are refused for finished or started games.
                        if (Assets.teams.get(weekOffset + tileX).winner <= 0 && !Assets.teams.get(weekOffset + tileX).gameStarted) {
                            //don't let me make pick if game is locked
                            if ( bounds
                                    .inBounds(event, tile1StartX,
                                            tile1StartY,
                                            tile1StartX + tileWidth, tile1StartY + tileHeight)) {
                                int pickToUse = tileX;

                                // Tapping the option already picked does nothing. When
                                // GameMap.checkForAvailablePicks reports none left for the week
                                // and no tutorial runs, a change goes through the confirmation
                                // dialog; otherwise it is stored at once.
                                if (GameSelects[pickToUse] != 1) {
                                    if (!Assets.MyTutorial.tutorialIsActive && (Assets.MainProc.GameMap.checkForAvailablePicks(Assets.MySchedule.GetCurrentWeek()) <= 0)) {
                                        askForChange = 1;
                                        gameToChange = pickToUse;
                                        requestChange = true;
                                    } else {
                                        GameSelects[pickToUse] = 1;
                                        madeAPick = true;
                                        Assets.MyUser.setPick(weekOffset + pickToUse, 1);
                                        Assets.PickAudio.play(1.0f);
                                        gamesSelected = true;
                                    }
                                    // A pick made during tutorial step 1 advances the tutorial.
                                    if (Assets.MyTutorial.tutorialIsActive && Assets.MyTutorial.state == 1) {
                                        Assets.MyTutorial.state++;
                                    }
                                }
                            } else if ( bounds
                                    .inBounds(event, tile2StartX,
                                            tile2StartY,
                                            tile2StartX + tileWidth, tile2StartY + tileHeight)) {
                                int pickToUse = tileX;

                                if (GameSelects[pickToUse] != 2) {
                                    if (!Assets.MyTutorial.tutorialIsActive && (Assets.MainProc.GameMap.checkForAvailablePicks(Assets.MySchedule.GetCurrentWeek()) <= 0)) {
                                        askForChange = 2;
                                        gameToChange = pickToUse;
                                        requestChange = true;
                                    } else {
                                        GameSelects[pickToUse] = 2;
                                        madeAPick = true;
                                        Assets.MyUser.setPick(weekOffset + pickToUse, 2);
                                        Assets.PickAudio.play(1.0f);
                                        gamesSelected = true;
                                    }
                                    if (Assets.MyTutorial.tutorialIsActive && Assets.MyTutorial.state == 1) {
                                        Assets.MyTutorial.state++;
                                    }
                                }
                            }
                            // Captures the current and updated early-pick bonus and the time to
                            // lock, then opens the confirmation; update applies askForChange once
                            // it closes.
                            if (requestChange) {
                                tme = (int)(Assets.MainProc.TimeBonus.getCurrentBonusTime());
                                btme = (int)(Assets.MainProc.TimeBonus.getUpdatedBonusTime());
                                newTimeBonusLock = Assets.MainProc.TimeBonus.currentTime;
                                newTimeBonus = btme;
                                Assets.MyTutorial.start(-1, "Your Early Pick Bonus is locked at ." + tme + ". Changing your pick will reset your Early Pick Bonus to ." + btme + ". DO YOU WISH TO PROCEED?", new int[]{256, -3});
                            }
                        }
                    }
                } else {
                    // A released swipe keeps its speed, and the swoosh plays only above half a
                    // pixel per frame.
                    if ( slideSpeed <= -.5 || slideSpeed >= .5)
                        Assets.SwooshAudio.play(.25f);
                }
                slideStarted = false;
                slideDelta = 0;
                sliding = false;
                QuickSelected=false;
            }
            // Area selection
            if (inMenu) {
                // touch down
                if(event.type == Input.TouchEvent.TOUCH_DOWN && !sliding && !QuickSelected && slideSpeed == 0) {
                    // A swipe can start only from rest, and not on the touch that jumped through a
                    // block.
                    slideStartX = event.x;
                    sliding = true;
                    slideDelta = 0;
                    slideStarted = false;
                }
                // Dragging is ignored during tutorial steps 0 to 2.
                if (!Assets.MyTutorial.tutorialIsActive || Assets.MyTutorial.state > 2) {
                    // Sliding area (touch dragged)
                    if (event.type == Input.TouchEvent.TOUCH_DRAGGED && sliding && !QuickSelected) {
                        // Drag distance from the anchor, positive when the finger moves left,
                        // toward higher tiles. Before the slide starts, moves under 30 are
                        // ignored; during a tutorial a first move to the right is ignored, and the
                        // first accepted drag ends the tutorial. Each accepted event re-anchors,
                        // so later deltas are per event.
                        slideDelta = (float) slideStartX - event.x;
                        if ( slideDelta > -Assets.getX(30) && slideDelta < Assets.getX(30) && !slideStarted ) {
                            slideDelta = 0;
                        } else {
                            if (!slideStarted && Assets.MyTutorial.tutorialIsActive && slideDelta < 0) {
                                slideDelta = 0;
                            } else {
                                if (Assets.MyTutorial.tutorialIsActive)
                                    Assets.MyTutorial.finish(true);
                                slideStartX = event.x;
                                slideStarted = true;
                            }
                        }
                        if (slideDelta != 0) {
                            // Speed is 4 times the drag distance, clamped to plus or minus
                            // slideSpeedMax, and it replaces the current speed only when its
                            // unclamped size is larger: a 20-unit move gives 80, taken only if the
                            // strip moves slower than that.
                            float sp = slideDelta * 4;
                            float lp = slideSpeed;
                            float dp = sp;
                            if (dp < 0 )
                                dp = -dp;
                            if ( lp < 0 )
                                lp = -lp;
                            if (sp > (float) slideSpeedMax) {
                            	sp = (float) slideSpeedMax;
                            }
                            if (sp < -(float) slideSpeedMax) {
                            	sp = -(float) slideSpeedMax;
                            }
                            if (dp > lp) {
                                slideSpeed = sp;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The same gesture handling for the comment carousel, with a 15-unit dead zone and no tutorial
     * gating. A tap at rest that never became a slide, inside the comment area, opens the link of
     * the comment under the cursor.
     */
    public void ProcessCommentSlidesSelections(Input.TouchEvent event, boolean inMenu) {
        // Slide termination (touch up)
        if(event.type == Input.TouchEvent.TOUCH_UP) {
            if (commentslideSpeed == 0) {
                if (commentslideSpeed == 0 && !commentslideStarted) {
                    if (bounds.inBounds(event,0,ExpertPanelY+Assets.getY(200),aGame.ScreenTargetX,aGame.ScreenTargetY-Assets.getY(160))) {
                        Assets.MainProc.CommentsList.startLink( CommentsGameID, (int)commentCursor/Assets.getX(768) );
                    }
                }
            } else {
                if (commentslideSpeed <= -.5 || commentslideSpeed >= .5)
                    Assets.SwooshAudio.play(.25f);
            }
            commentslideStarted = false;
            commentslideDelta = 0;
            commentsliding = false;
        }
        // Area selection
        if (inMenu) {
            // touch down
            if(event.type == Input.TouchEvent.TOUCH_DOWN && !commentsliding && commentslideSpeed == 0) {
                commentslideStartX = event.x;
                commentsliding = true;
                commentslideDelta = 0;
                commentslideStarted = false;
            }
            // touch dragged
            if (event.type == Input.TouchEvent.TOUCH_DRAGGED && commentsliding) {
                commentslideDelta = commentslideStartX - event.x;
                if ( commentslideDelta > -Assets.getX(15) && commentslideDelta < Assets.getX(15) && !commentslideStarted ) {
                    commentslideDelta = 0;
                } else {
                    commentslideStartX = event.x;
                    commentslideStarted = true;
                }
                if (commentslideDelta != 0) {
                    float sp = commentslideDelta * 4;
                    float lp = commentslideSpeed;
                    float dp = sp;
                    if (dp < 0 )
                        dp = -dp;
                    if ( lp < 0 )
                        lp = -lp;
                    if (sp > (float) slideSpeedMax) {
                        sp = (float) slideSpeedMax;
                    }
                    if (sp < -(float) slideSpeedMax) {
                        sp = -(float) slideSpeedMax;
                    }
                    if (dp > lp) {
                        commentslideSpeed = sp;
                    }
                }
            }
        }
    }

    /**
     * Advances the carousel by one frame and snaps it onto tile boundaries, then wraps the
     * position and reloads GameSelects from Assets.teams, so a value written into GameSelects
     * elsewhere lasts only until this runs.
     */
    public void MoveAndUpdateSlidingGames() {
        // Move slides
        int dp;
        // Lock to tiles
        dp =  (int) (slidePosition%screenWidth);
        // Runs while moving, or at rest but off a boundary; a resting offset is nudged by 1 toward
        // the nearer boundary, forward when past the half.
        if(slideSpeed != 0 || dp != 0) {
            if (slideSpeed == 0) {
                if ( dp > screenWidth / 2)
                    slideSpeed = 1 ;
                else
                    slideSpeed = -1;
            }
            // Target boundary: the current tile's left edge, or the next tile's when moving
            // forward.
            dp = (int) slidePosition -dp;
            if ( slideSpeed > 0 )
                dp += screenWidth;
            slidePosition = slidePosition + slideSpeed;
            // Control Slider Acceleration
            if ( !sliding ) {
                // A released slide at or below slideSpeedDet stops exactly on the target once it
                // passes it; until then a slow slide is raised to slideSpeedDet - 1 so it arrives
                // quickly, and faster slides decay by slideSpeedAcc. At scale 1, speed 150 moves
                // 150 and drops to 52.5; next frame it moves 52.5 and is raised to 99, then moves
                // 99 per frame until it passes and snaps.
                if ( slideSpeed > 0 && slideSpeed <= slideSpeedDet && slidePosition > dp ){
                    slidePosition = dp;
                    slideSpeed = 0;
                } else if (slideSpeed < 0 && slideSpeed >= -slideSpeedDet && slidePosition < dp) {
                    slidePosition = dp;
                    slideSpeed = 0;
                } else if (slideSpeed > 0 && slideSpeed <= slideSpeedDet) {
                    if (slideSpeed < slideSpeedDet - 1 )
                        slideSpeed = (float) (slideSpeedDet-1);
                } else if (slideSpeed < 0 && slideSpeed >= -slideSpeedDet) {
                    if (slideSpeed > -(slideSpeedDet-1) )
                        slideSpeed = -(float) (slideSpeedDet-1);
                } else {
                    slideSpeed =(float) ( (slideSpeed) * slideSpeedAcc);
                    if ( slideSpeed != 0 ) {
                        if ( slideSpeed > -.5 && slideSpeed < .5 ) {
                            slideSpeed = 0;
                        }
                    }
                }
            } else {
                // While the finger is down the speed only decays and drops to 0 below half a
                // pixel; drag events raise it again.
                slideSpeed =(float) ( (slideSpeed) * slideSpeedAcc);
                if ( slideSpeed != 0 ) {
                    if ( slideSpeed > -.5 && slideSpeed < .5 ) {
                        slideSpeed = 0;
                    }
                }
            }
        }
        // Wrapping makes the strip circular.
        if (slidePosition < 0)
            slidePosition += MaxSlidePosition;
        if (slidePosition >= MaxSlidePosition)
            slidePosition -= MaxSlidePosition;

        // Write to picks
        for (int h=0;h<gameTiles;h++) {
            GameSelects[h] = Assets.teams.get(weekOffset + h).userPick;
        }
    }

    /**
     * The same motion for the comment carousel: it snaps on screenWidth boundaries but wraps at
     * MaxcommentCursor, which renderExpertPicks sets from the comment count.
     */
    public void MoveAndUpdateSlidingComments() {
        // Move slides
        int dp;
        // Lock to tiles
        dp =  (int) (commentCursor%screenWidth);
        if(commentslideSpeed != 0 || dp != 0) {
            if (commentslideSpeed == 0) {
                if ( dp > screenWidth / 2)
                    commentslideSpeed = 1 ;
                else
                    commentslideSpeed = -1;
            }
            dp = (int) commentCursor -dp;
            if ( commentslideSpeed > 0 )
                dp += screenWidth;
            commentCursor = commentCursor + commentslideSpeed;
            // Control Slider Acceleration
            if ( !commentsliding ) {
                if ( commentslideSpeed > 0 && commentslideSpeed <= slideSpeedDet && commentCursor > dp ){
                    commentCursor = dp;
                    commentslideSpeed = 0;
                } else if (commentslideSpeed < 0 && commentslideSpeed >= -slideSpeedDet && commentCursor < dp) {
                    commentCursor = dp;
                    commentslideSpeed = 0;
                } else if (commentslideSpeed > 0 && commentslideSpeed <= slideSpeedDet) {
                    if (commentslideSpeed < slideSpeedDet - 1 )
                        commentslideSpeed = (float) (slideSpeedDet-1);
                } else if (commentslideSpeed < 0 && commentslideSpeed >= -slideSpeedDet) {
                    if (commentslideSpeed > -(slideSpeedDet-1) )
                        commentslideSpeed = -(float) (slideSpeedDet-1);
                } else {
                    commentslideSpeed =(float) ( (commentslideSpeed) * slideSpeedAcc);
                    if ( commentslideSpeed != 0 ) {
                        if ( commentslideSpeed > -.5 && commentslideSpeed < .5 ) {
                            commentslideSpeed = 0;
                        }
                    }
                }
            } else {
                commentslideSpeed =(float) ( (commentslideSpeed) * slideSpeedAcc);
                if ( commentslideSpeed != 0 ) {
                    if ( commentslideSpeed > -.5 && commentslideSpeed < .5 ) {
                        commentslideSpeed = 0;
                    }
                }
            }
        }
        if (commentCursor < 0)
            commentCursor += MaxcommentCursor;
        if (commentCursor >= MaxcommentCursor)
            commentCursor -= MaxcommentCursor;

    }

    /**
     * Counts games in week wk that are still open and unpicked: not flagged started, start time
     * later than MyTime.GetTime(), and a userPick of zero or less. A game whose start time has
     * passed counts as closed even before its started flag is set.
     */
    public int checkForAvailablePicks(int wk) {
        int tw = Assets.MySchedule.GetWeekOffset(wk);
        int tl = Assets.MySchedule.GetWeekGames(wk);
        int p = 0;
        int locked = 0;

        for (int k=0;k<tl;k++) {
            if (Assets.teams.get(k+tw).gameStarted) {
                locked++;
            } else {
                //lock by default if picks were left before simulation
                if ( Assets.teams.get(k + tw).gameStartTime <= Assets.MyTime.GetTime()) {
                    locked++;
                } else {
                    if (Assets.teams.get(k + tw).userPick <= 0) {
                        p++;
                    }
                }
            }
        }
        return(p);
    }
}
