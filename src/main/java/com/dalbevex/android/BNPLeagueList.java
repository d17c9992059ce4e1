/*
 * Loads the user's leagues and their members from a server in two background stages, ranks every
 * league's members, and draws a scrolling list of leagues under a sideways-sliding week selector.
 * GetLeaguesFromServer starts a league request and a LeagueLoader thread, which fills TempLeagues
 * and LeagueUserIDList and then sets LeagueUsersUpdate. UpdateLeaguesAndUsers, driven by
 * updateRefresh, then requests those users, and a UsersLoader thread fills TempLeagueUsersList and
 * sets LeaguesUpdate. The next UpdateLeaguesAndUsers call moves both temp lists into Leagues and
 * LeagueUsersList and reruns RefreshLeagueScores. A usersIndex of -1 stands for the local user,
 * whom LeagueLoader leaves out of the requested IDs. render records each drawn slot's rectangle in
 * LeagueSelectors, and the next update hit-tests taps against those rectangles.
 */
package com.dalbevex.android;

import android.os.Bundle;

import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

/**
 * aGame, g, audio, bounds, state, menu_x and menu_y are used here but not declared here, so they
 * come from BNPClass.
 */
public class BNPLeagueList extends BNPClass {
    LeagueLoader leagueLoader;
    UsersLoader usersLoader;
    /**
     * Comma-joined league IDs from the local user's list, rebuilt on each request and sent as the
     * leaguelist parameter.
     */
    public String LeagueIDList;

    /**
     * The parser is kept and reused across requests; its parsing flag blocks a new request while
     * one is running, and LeagueLoader waits on the same flag.
     */
    public XMLParser MyParser = null;

    /**
     * Vertical scroll offset of the league list in pixels; render clamps it between 0 and the
     * height of the rows that do not fit.
     */
    public float listCursor = 0;
    /**
     * Momentum added to listCursor on each update and then cut to 65 percent.
     */
    public float listCursorSpeed = 0;
    public boolean listCursorSliding = false;
    /**
     * True between a touch-down inside the list area and the matching touch-up; drags count only
     * while it is set.
     */
    public boolean listCursorFinger = false;
    /**
     * Y of the last touch taken as the drag baseline; it moves with each processed drag so every
     * delta is incremental.
     */
    public int listCursorStartY = 0;
    /**
     * Index into Leagues of the tapped league, or -1 before any selection.
     */
    public int selectedLeague = -1;
    /**
     * Set by UsersLoader when the member records are parsed, and cleared by UpdateLeaguesAndUsers
     * once it has moved the temp lists into the live ones.
     */
    public boolean LeaguesUpdate = false;
    /**
     * Live lists read by render and scoring; the Temp lists below are filled only by the loader
     * threads and moved over in one step in UpdateLeaguesAndUsers.
     */
    public List<BNPGameUser> LeagueUsersList = new ArrayList<BNPGameUser>();
    public List<LeagueEntry> Leagues = new ArrayList<LeagueEntry>();
    public List<BNPGameUser> TempLeagueUsersList = new ArrayList<BNPGameUser>();
    public List<LeagueEntry> TempLeagues = new ArrayList<LeagueEntry>();
    /**
     * True from a league request until its results are moved into the live lists; while it is set,
     * updateRefresh does not start another timed refresh.
     */
    public boolean LeaguesLoading = false;
    /**
     * Becomes true after the first successful move and stays true; render shows the loading view
     * until then.
     */
    public boolean LeaguesLoaded = false;
    /**
     * Zero-based week shown by the list and the slider; on-screen labels add 1.
     */
    public int LeagueWeek = Assets.MySchedule.maxCurrentWeek;
    /**
     * Bottom-menu state restored when the back button is pressed.
     */
    public int BackState = 0;

    public BNPButton BackButton;
    /**
     * When true, projected scores also include the points of every earlier week (season view)
     * instead of only the current week.
     */
    public boolean WeekShowSeason = false;

    /**
     * Horizontal slider offset in pixels, where week w sits at w * WeekSliderWidth; it wraps
     * within TotalWeeks * WeekSliderWidth.
     */
    public float WeekSliderPosition = 0;
    public float WeekSliderSpeed = 0;
    /**
     * One week slot is a fifth of the 768-unit reference width.
     */
    public int WeekSliderWidth = Assets.getX(768) / 5;
    /**
     * Hit rectangles of the WEEK and SEASON labels as last drawn by renderWeekSelector, plus
     * WeekStartX, the x baseline of a slider drag.
     */
    int SeasonSelectX, SeasonSelectW, WeekSelectX, WeekSelectY, WeekSelectW, WeekSelectH, WeekStartX;
    /**
     * Bottom edge of a stat chart drawn under the slider; while non-zero, touches down to that
     * edge also drive the slider. It is reset to 0 after each touch pass, so the chart must set it
     * again on every frame.
     */
    int extendedWeekSlider = 0;
    /**
     * WeekSliderY is the slider's top and WeekSliderH its bottom y (top plus height), since both
     * go to inBounds as edges.
     */
    int WeekSliderY = 0;
    int WeekSliderH = 0;
    boolean WeekSliding = false;
    boolean WeekFingerDown = false;
    /**
     * Copy of the last weekSeason argument to renderWeekSelector; the WEEK and SEASON labels react
     * to taps only when it is true.
     */
    boolean weekSeasonSelection = true;
    /**
     * Guard that allows one pick-percentage thread at a time; the thread clears it when done.
     */
    boolean calcLeagueUsers;

    /**
     * While true, a finger pressed on the slider is dropped and its touches are not processed.
     */
    boolean lockWeek = false;
    /**
     * List layout in scaled pixels: rows start at LeagueMenuY, and each slot is full reference
     * width and LeagueSlotH high.
     */
    public int LeagueMenuY = Assets.getY(250);
    public int LeagueSlotW = Assets.getX(768);
    public int LeagueSlotH = Assets.getY(160);

    /**
     * Number of LeagueSelectors entries that the last render filled; taps test only these.
     */
    public int ShownLeagues = 0;

    /**
     * Counts update calls; touch handling starts on the tenth call.
     */
    public int updated = 0;

    /**
     * Index of a league to drop on the next update, or -1 for none.
     */
    public int LeagueToRemove = -1;

    /**
     * Screen rectangle of one drawn league row and the index of its league in Leagues.
     */
    private class LeagueSelector {
        int left;
        int right;
        int top;
        int bottom;
        int index;
    }

    /**
     * Rebuilt with one entry per league on each list swap, so it always has at least as many
     * entries as render can fill.
     */
    public LeagueSelector[] LeagueSelectors;

    /**
     * Time in milliseconds of the last league request; updateRefresh requests again 72000 ms after
     * it.
     */
    public long lastLeagueLoadingtime=0;

    /**
     * The first league request starts at once, so Leagues fills in a few frames later through
     * updateRefresh.
     */
    public BNPLeagueList(AndroidGame game) {
        super();
        aGame = game;
        this.state = 0;
        g = aGame.getGraphics();
        audio = aGame.getAudio();
        menu_x = 0;
        menu_y = LeagueMenuY;
        bounds = new CheckInBounds();
        BackButton = new BNPButton(aGame, 40, "", 2);

        LeagueToRemove = -1;

        lastLeagueLoadingtime=System.currentTimeMillis();
        GetLeaguesFromServer();
        Assets.LeaguesExist = true;
    }

    /**
     * Runs only when there is at least one league: it reloads the actual current week, clamps
     * defaultLeague into range and selects that league. For example, with 3 leagues a
     * defaultLeague of 5 or -1 becomes 0. The next sub-state and bottom state are then set so that
     * the rankings view opens with BackToGame set.
     */
    public void JumpToDefaultRankings() {
        if (Leagues.size() > 0) {
            Initialize(Assets.MySchedule.GetActualCurrentWeek(), 0, true);

            if (Assets.defaultLeague >= Leagues.size()) {
                Assets.defaultLeague = 0;
            } else if (Assets.defaultLeague < 0) {
                Assets.defaultLeague = 0;
            }

            selectedLeague = Assets.defaultLeague;
            Assets.MainProc.BottomMenu.state = 0;

            Assets.MainProc.LeagueRankings.BackToGame = true;
            aGame.nextSubState = 2;

            aGame.nextBottomState = 3;
        }
    }

    /**
     * Sets the shown week and the back state, syncs the game map to the week, and rescores every
     * league for it. A negative week is wrapped before it sets the slider position; for example,
     * week -1 with 18 total weeks gives slot 17 and a position of 17 * WeekSliderWidth. With
     * setPosition false the slider keeps its current offset, which lets a slide that is still
     * moving carry on.
     */
    public void Initialize(int week, int State, boolean setPosition) {
        BackState = State;
        LeagueWeek = week;
        Assets.MainProc.GameMap.SetCurrentGameWeek(LeagueWeek);

        // The bottom menu switches to state 3 only when no special process state is active.
        if (aGame.specialProcState <= 0) {
            Assets.MainProc.BottomMenu.state = 3;
        }

        int wk = LeagueWeek;
        if (wk < 0) {
            wk += Assets.MySchedule.TotalWeeks;
        }

        if (setPosition) {
            WeekSliderPosition = WeekSliderWidth * wk;
        }

        RefreshLeagueScores();
    }

    /**
     * Does nothing during logout or while a previous league response is still being parsed.
     * Otherwise it joins the user's league IDs with commas (IDs 12 and 40 give "12,40"), empties
     * both temp lists, and clears both update flags so that stale results cannot be moved in. It
     * then sends the request into MyParser and starts a fresh LeagueLoader.
     */
    public void GetLeaguesFromServer() {
        if (Assets.LoggingOut) {
            return;
        }

        if (MyParser == null || !MyParser.parsing) {
            // Drops any removal still pending, since it holds an index into the list that is about
            // to be replaced.
            LeagueToRemove = -1;

            int len = Assets.MyUser.LeageIDs.size();
            LeagueIDList = "";

            for (int i = 0; i < len; ++i) {
                if (i == 0) {
                    LeagueIDList += Assets.MyUser.LeageIDs.get(i);
                } else {
                    LeagueIDList += "," + Assets.MyUser.LeageIDs.get(i);
                }
            }
            Assets.dmsg("League List: " + LeagueIDList);

            TempLeagueUsersList.clear();
            TempLeagues.clear();

            LeagueUsersUpdate = false;
            LeaguesUpdate = false;
            // Stops updateRefresh from starting a timed refresh until UpdateLeaguesAndUsers clears
            // this flag.
            LeaguesLoading = true;

            if (MyParser == null) {
                MyParser = new XMLParser();
            }

            URLConnection.CreateURLConnection.create(aGame, "http://" + Assets.server + "/PF_GetLeagues.php?password=YOUR_PASSWORD&id=YOUR_APP_ID&leaguelist=" + LeagueIDList + "&default=" + Assets.MainPublicLeague + "&filterUser=" + Assets.MyUser.UserID, MyParser);

            // LeagueLoader polls MyParser.parsing and builds the league entries only after it
            // turns false.
            leagueLoader = new LeagueLoader();
            leagueLoader.start();
        }
    }

    /**
     * Advances the loading stages through UpdateLeaguesAndUsers. Once nothing is loading, it asks
     * for the leagues again when 72000 ms (72 seconds) have passed since the last request; the
     * timestamp is reset before the request, so a skipped request is not retried until the next
     * interval.
     */
    public void updateRefresh() {
        UpdateLeaguesAndUsers();

        if (!LeaguesLoading) {
            long tme = 0;
            int timeRefresh;

            timeRefresh=72000;

            tme=(System.currentTimeMillis() - lastLeagueLoadingtime);
            if (tme>=timeRefresh)
            {
                lastLeagueLoadingtime=System.currentTimeMillis();
                GetLeaguesFromServer();
            }
        }
    }

    /**
     * Counts calls and does no input work before the tenth. After that it applies a pending
     * removal first, so that no tap reaches a row that is about to go, then handles the back
     * button, the week slider and the league list in that order. All three read the same
     * aGame.touchEvents, and a tap on a league clears that list.
     */
    @Override
    public void update() {
        updated++;

        if (updated >= 10) {
            if (LeagueToRemove >= 0) {
                removeLeague(LeagueToRemove);
                LeagueToRemove = -1;
            }

            if (BackButton.process()) {
                Assets.MainProc.BottomMenu.state = BackState;
            }

            updateProcessWeekSelector();

            updateLeagueListSelector();
        }
    }

    /**
     * Adds the list momentum, then handles each touch inside the area from LeagueMenuY down to the
     * reference bottom. As this code treats them, type 0 starts a touch, type 2 moves it and type
     * 1 ends it. A touch that ends without having become a slide is a tap, which is tested against
     * the rectangles from the last render. Any event outside the area cancels the touch. It
     * returns true if any event fell inside the area.
     */
    public boolean updateLeagueListSelector() {
        boolean useIt = false;

        listCursor += listCursorSpeed;
        // Exponential decay: a speed of 100 becomes 65, then 42.25, and so on.
        listCursorSpeed *= 0.65;

        List<Input.TouchEvent> touchEvents = aGame.touchEvents;
        int len = touchEvents.size();
        boolean inLeagues;
        int l;
        Input.TouchEvent event = null;

        for (int i = 0; i < len; i++) {
            event = touchEvents.get(i);

            inLeagues = bounds.inBounds(event, 0, LeagueMenuY,
                    Assets.getX(768), Assets.getY(1024));

            if (inLeagues) {
                if (event.type == 0
                        && listCursorFinger == false) {
                    listCursorFinger = true;
                    listCursorStartY = event.y;
                }

                if (event.type == 1) {
                    // A tap selects the first shown row that contains it. Setting i and l to their
                    // limits ends both loops, and clearing touchEvents keeps the rest of this
                    // frame from seeing the tap.
                    if (listCursorSliding == false) {
                        for (l = 0; l < ShownLeagues; l++) {
                            if (bounds.inBounds(event,
                                    LeagueSelectors[l].left,
                                    LeagueSelectors[l].top,
                                    LeagueSelectors[l].right,
                                    LeagueSelectors[l].bottom)) {
                                selectedLeague = LeagueSelectors[l].index;
                                aGame.nextSubState = 1;

                                i = len;
                                aGame.touchEvents.clear();
                                l = ShownLeagues;
                                Assets.SelectAudio.play(1);
                            }
                        }
                    }
                    // Any touch-up inside the area ends the finger and the slide, whether or not a
                    // row was hit.
                    listCursorFinger = false;
                    listCursorSliding = false;
                }
                if (event.type == 2) {
                    if (listCursorFinger) {
                        int dx = (listCursorStartY - event.y);

                        // A drag must first move getY(15) from its start before it becomes a
                        // slide; a start at 500 and a move to 488 gives dx 12 and stays a possible
                        // tap. The baseline is then reset so that the slide starts from zero.
                        if (!listCursorSliding) {
                            int d = Assets.getY(15);
                            if (dx <= -d || dx >= d) {
                                listCursorSliding = true;
                                listCursorStartY = event.y;
                            }
                        } else {
                            // The new speed is twice the movement since the last event, clamped to
                            // plus or minus getX(140). It replaces the current speed only when its
                            // size is larger, so slow moves during a fling do not brake it. For
                            // example, dx 30 gives 60, which leaves a current speed of -80
                            // unchanged. Moving the finger up gives a positive dx and raises
                            // listCursor.
                            if (dx != 0) {
                                float sp = dx * 2;
                                float lp = listCursorSpeed;
                                float dp = sp;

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
                listCursorSliding = false;
                listCursorFinger = false;
            }
        }

        return useIt;
    }

    /**
     * Draws the league rows first, the header over them, then the week selector and, until the
     * first load is done, the loading view. While drawing it refills LeagueSelectors with the
     * rectangle and league index of each visible row, which is what updateLeagueListSelector
     * hit-tests next.
     */
    @Override
    public void render() {
        int px, py, lpy;

        int[] lColors = new int[2];
        int numOfLeagues, numOfLeaguesToShow;
        int i;
        boolean showLeague;

        lColors[0] = Assets.getColor(180, 10, 10, 30);
        lColors[1] = Assets.getColor(180, 60, 60, 80);

        ShownLeagues = 0;
        numOfLeaguesToShow = 0;
        numOfLeagues = Leagues.size();

        px = 0;
        py = lpy = LeagueMenuY;

        // Every league counts as shown here, so numOfLeaguesToShow ends equal to Leagues.size().
        for (i = 0; i < numOfLeagues; i++) {
            showLeague = true;

            if (showLeague) {
                numOfLeaguesToShow++;
            }
        }

        // Rows that fit below the header with a margin of getY(160), plus one. For example, with a
        // screen of 1024, a header of 250, a margin of 160 and rows 160 high: 614 / 160 = 3, plus
        // 1 gives 4.
        int maxLeaguesToShow = (aGame.ScreenTargetY - lpy - Assets.getY(160))
                / LeagueSlotH + 1;

        // The scroll is clamped and its momentum stopped at either end. When all rows fit it stays
        // at 0; otherwise its maximum is the height of the rows that do not fit, so 10 leagues
        // with 4 fitting rows of 160 allow at most 960.
        if (listCursor < 0) {
            listCursor = 0;
            listCursorSpeed = 0;
        } else if (maxLeaguesToShow >= numOfLeaguesToShow) {
            listCursor = 0;
            listCursorSpeed = 0;
        } else {
            int maxListCursor = LeagueSlotH * numOfLeaguesToShow
                    - LeagueSlotH * maxLeaguesToShow;
            if (maxListCursor < 0) maxListCursor = 0;
            if (listCursor > maxListCursor) {
                listCursor = maxListCursor;
                listCursorSpeed = 0;
            }
        }

        if (numOfLeaguesToShow > 0) {
            // The first row starts at the header line, moved up by the scroll offset.
            py = lpy - (int) listCursor;

            for (i = 0; i < numOfLeagues; i++) {
                showLeague = true;

                // Rows entirely above the header line, or starting below the screen, are skipped,
                // but py still moves on so that later rows keep their place.
                if (LeagueSlotH + py < LeagueMenuY) {
                    showLeague = false;
                }
                if (py > aGame.ScreenTargetY) {
                    showLeague = false;
                }

                if (showLeague) {
                    // Row fill colors alternate with the league index's parity, not the visible
                    // position, so they stay fixed while scrolling.
                    int color = lColors[i & 1];

                    g.drawShadedRoundRect(px, py, (LeagueSlotW + px), py + LeagueSlotH, 0, 0, Assets.colorGrey, "STROKE", Assets.colorGreyShade);
                    g.drawShadedRoundRect(px, py, (LeagueSlotW + px), py + LeagueSlotH, 0, 0, color, "", color);

                    renderLeaguePhoto(i, px, py, LeagueSlotH);

                    String msg = Leagues.get(i).name + "(" + Leagues.get(i).ActualUserCount + ")";
                    g.drawText(msg, px + Assets.getX(160), py + Assets.getY(50), Assets.colorWhite, Assets.getF(48), "LEFT");

                    // myRank is zero-based, so it is shown plus one. A league with server rank
                    // data for this week shows that stored value directly instead.
                    int rnk = Leagues.get(i).myRank + 1;
                    if (Leagues.get(i).filteredLeague && Leagues.get(i).myWeeklyRank.length > LeagueWeek) {
                        rnk = Leagues.get(i).myWeeklyRank[LeagueWeek];
                    }

                    msg = "Week " + (LeagueWeek + 1) + " Rank #" + rnk;
                    g.drawText(msg, px + Assets.getX(160), py + Assets.getY(90), Assets.colorWhite, Assets.getF(38), "LEFT");

                    // A dues line is drawn only for leagues whose dues are non-zero.
                    if (Leagues.get(i).dues != 0) {
                        msg = "Dues: $" + Assets.floatStringToDecimal(Leagues.get(i).dues) + " per week";
                        g.drawText(msg, px + Assets.getX(160), py + Assets.getY(128), Assets.colorWhite, Assets.getF(28), "LEFT");
                    }

                    // The rectangle is stored with the league index, not the visible position, so
                    // a tap maps back to the right entry in Leagues after scrolling.
                    LeagueSelectors[ShownLeagues].left = px;
                    LeagueSelectors[ShownLeagues].top = py;
                    LeagueSelectors[ShownLeagues].right = LeagueSlotW + px;
                    LeagueSelectors[ShownLeagues].bottom = LeagueSlotH + py;
                    LeagueSelectors[ShownLeagues].index = i;

                    ShownLeagues++;
                }
                py += LeagueSlotH;
            }
        }

        // A closing rule under the last row when the list ends above the screen bottom.
        if (py < aGame.ScreenTargetY && LeaguesLoaded) {
            g.drawRect(px, py, LeagueSlotW, Assets.getY(2), Assets.colorGrey);
        }

        // The header band is drawn after the rows so that rows scrolled under it are hidden.
        g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, menu_y, 0, 0, Assets.colorBlack, "", Assets.colorBlack);

        BackButton.render(Assets.getX(45), Assets.getY(45));

        String msg = "LEAGUES";
        g.drawText(msg, Assets.getX(200), Assets.getY(70), Assets.colorWhite, Assets.getF(60), "LEFT");

        // The slider sits at getY(120) with WEEK and SEASON both tappable.
        renderWeekSelector(Assets.getY(120), true, false);

        if (!LeaguesLoaded) {
            Assets.LoadView.menu_y = Assets.getY(378);
            Assets.LoadView.render();
        }
    }

    /**
     * Picks a league image in this order: the app image named by the league code, then the local
     * user's photo when they own the league (ownerIndex -2), then the owning member's photo,
     * loading it if needed, then the dummy photo. Index -100 draws the first league waiting to be
     * joined in LeagueAddJoin. The image is scaled to height h and its drawn width is returned.
     * For example, a 300x200 image with h 160 gets a scale of 0.8 and returns 240 times iscaleX.
     */
    public int renderLeaguePhoto(int i, int px, int py, int h) {
        int pi;
        float tScale;
        Pixmap photo = Assets.dummyPhoto;

        if (i >= 0 && i < Leagues.size()) {
            pi = Assets.MyAppImages.GetImageIndex(Leagues.get(i).code);
            int oi = Leagues.get(i).ownerIndex;

            if (pi >= 0) {
                photo = Assets.MyAppImages.GetImage(pi);
            } else if (oi == -2) {
                photo = Assets.MyUser.UserPhoto;
            } else if (oi >= 0) {
                photo = LeagueUsersList.get(oi).UserPhoto;
                if (LeagueUsersList.get(oi).UserPhotoLoaded == false) {
                    LeagueUsersList.get(oi).updateUserPhoto();
                }
            }
            // A member or local photo that has not loaded yet falls back to the dummy image.
            if (photo == null) {
                photo = Assets.dummyPhoto;
            }
        } else if (i == -100) {
            //Add a League Slot
            pi = Assets.MyAppImages.GetImageIndex(Assets.MainProc.LeagueAddJoin.leagueToJoin.get(0).code);
            if (pi >= 0) {
                photo = Assets.MyAppImages.GetImage(pi);
            }
        }

        tScale = (float) h / photo.getHeight();
        g.drawScaledPixmap(photo, px, py, tScale * aGame.iscaleX, tScale * aGame.iscaleY);
        return (int) (aGame.iscaleX * tScale * photo.getWidth());
    }

    /**
     * Draws a member photo scaled to height h: -1 means the local user, a value of 0 or more
     * indexes LeagueUsersList, and anything else draws the dummy photo. The dummy gets an extra
     * argument of 128. The photo load is started after drawing, so the first frames can show the
     * dummy. It returns the drawn width.
     */
    public int renderUserPhoto(int i, int px, int py, int h) {
        float tScale;
        Pixmap photo = Assets.dummyPhoto;
        int oi = i;

        if (oi == -1) {
            photo = Assets.MyUser.UserPhoto;
        } else if (oi >= 0) {
            photo = LeagueUsersList.get(oi).UserPhoto;
        }

        tScale = (float) h / photo.getHeight();
        if (photo == Assets.dummyPhoto) {
            g.drawScaledPixmap(photo, px, py, tScale * aGame.iscaleX, tScale * aGame.iscaleY, 128);
        } else {
            g.drawScaledPixmap(photo, px, py, tScale * aGame.iscaleX, tScale * aGame.iscaleY);
        }

        if (oi >= 0 && LeagueUsersList.get(oi).UserPhotoLoaded == false) {
            LeagueUsersList.get(oi).updateUserPhoto();
        }

        return (int) (aGame.iscaleX * tScale * photo.getWidth());
    }

    /**
     * Runs the slider's physics and input once per update. It keeps LeagueWeek at or below the
     * actual current week, springs the slider to the selected week when it is nearly still, moves
     * and wraps the offset, and takes the week nearest the offset. If that week changed, it
     * rescores and restarts the league tracker. It then handles drags, taps on weeks and the
     * WEEK/SEASON toggle, and returns true if any touch fell in the slider area.
     */
    public boolean updateProcessWeekSelector() {
        boolean useIt = false;
        int lweek = LeagueWeek;
        int tWeekSliderPosition;
        int nextweek;
        int maxwidth = WeekSliderWidth * Assets.MySchedule.TotalWeeks;

        // A week past the actual current week is pulled back; the check below sees the change in
        // lweek and snaps the slider to the clamped week.
        if (LeagueWeek > Assets.MySchedule.GetActualCurrentWeek()) {
            LeagueWeek = Assets.MySchedule.GetActualCurrentWeek();
        }

        // Predicts the week the motion is heading to, wrapping at both ends. If that week is past
        // maxCurrentWeek, the motion stops and the slider snaps back to LeagueWeek, so it cannot
        // land on a later week.
        nextweek = LeagueWeek;
        if (WeekSliderSpeed > 0) {
            nextweek = (LeagueWeek + 1) % Assets.MySchedule.TotalWeeks;
        } else if (WeekSliderSpeed < 0) {
            nextweek = LeagueWeek - 1;
        }

        if (nextweek < 0) {
            nextweek += Assets.MySchedule.TotalWeeks;
        }

        if (nextweek > Assets.MySchedule.maxCurrentWeek || lweek != LeagueWeek) {
            WeekSliderSpeed = 0;
            Initialize(LeagueWeek, BackState, true);
            lweek = LeagueWeek;
        }

        // When the slider is slow and untouched, it springs to the selected week: within getX(15)
        // it snaps and stops, otherwise its speed becomes a quarter of the gap. For example, a
        // position of 420 with a target of 300 gives a speed of -30.
        if (WeekSliderSpeed > -2.5 && WeekSliderSpeed < 2.5 && !WeekFingerDown) {
            int dp;

            tWeekSliderPosition = LeagueWeek * WeekSliderWidth;
            dp = (int) WeekSliderPosition - tWeekSliderPosition;

            // If the gap is more than one slot, the position is shifted by a full turn so that the
            // spring takes the short way across the wrap. For example, with 18 weeks of 150 (a
            // full turn of 2700), a position of 2650 and a target of 0 move to -50, and the speed
            // becomes (0 + 50) / 4 = 12.5. dp still holds the value from before the shift.
            if (dp < -WeekSliderWidth) {
                WeekSliderPosition += maxwidth;
            } else if (dp > WeekSliderWidth) {
                WeekSliderPosition -= maxwidth;
            }

            if (dp > -Assets.getX(15) && dp < Assets.getX(15)) {
                WeekSliderPosition = tWeekSliderPosition;
                WeekSliderSpeed = 0;
            } else if (WeekSliderPosition < tWeekSliderPosition) {
                WeekSliderSpeed = (tWeekSliderPosition - WeekSliderPosition) / 4f;
            } else if (WeekSliderPosition > tWeekSliderPosition) {
                WeekSliderSpeed = (tWeekSliderPosition - WeekSliderPosition) / 4f;
            }
        }
        WeekSliderPosition += WeekSliderSpeed;
        // Slider momentum decays to 85 percent each update.
        WeekSliderSpeed *= 0.85;

        // Java's float % keeps the sign, so a negative result is shifted up into the range 0 up to
        // a full turn.
        WeekSliderPosition = WeekSliderPosition % (maxwidth);
        if (WeekSliderPosition < 0) {
            WeekSliderPosition += maxwidth;
        }

        // Rounds to the nearest slot. With slots of 150, a position of 220 gives (220 + 75) / 150
        // = 1, week 1. A position of 2690 out of 2700 gives 18, which % 18 turns into week 0.
        LeagueWeek = ((int) ((WeekSliderPosition + (WeekSliderWidth / 2)) / WeekSliderWidth)) % Assets.MySchedule.TotalWeeks;

        // During a slide the week changes without repositioning, so the slider keeps its motion,
        // and the league tracker restarts for the new week.
        if (lweek != LeagueWeek) {
            Assets.dmsg("Set New Week: " + LeagueWeek);
            Assets.SwooshAudio.play(0.25f);
            Initialize(LeagueWeek, BackState, false);
            Assets.MainProc.LeagueTracker.start(false);
        }

        if (WeekFingerDown && lockWeek) {
            WeekSliderSpeed = 0;
            WeekFingerDown = false;
            WeekSliding = false;
            useIt = true;
        } else {
            List<Input.TouchEvent> touchEvents = aGame.touchEvents;
            int len = touchEvents.size();
            Input.TouchEvent event = null;
            boolean inSlider;

            for (int i = 0; i < len; i++) {
                event = touchEvents.get(i);

                // Touches down to the chart's bottom edge count as slider touches when a chart has
                // set extendedWeekSlider.
                int wh = WeekSliderH;
                if (extendedWeekSlider > 0) {
                    wh = extendedWeekSlider;
                }

                inSlider = bounds.inBounds(event, 0, WeekSliderY,
                        Assets.getX(768), wh);

                if (inSlider) {
                    if (event.type == 0 && WeekFingerDown == false) {
                        WeekFingerDown = true;
                        WeekStartX = event.x;
                    }

                    if (event.type == 1) {
                        // Taps work only when the labels are enabled and no slide took place. A
                        // tap on WEEK while in season mode, or on SEASON while in week mode,
                        // switches mode and flags the tracker to rescore; the active label is not
                        // tested.
                        if (!WeekSliding && weekSeasonSelection) {
                            if (WeekShowSeason && bounds.inBounds(event, WeekSelectX, WeekSelectY, WeekSelectX + WeekSelectW, WeekSelectY + WeekSelectH)) {
                                WeekShowSeason = false;
                                Assets.MainProc.LeagueTracker.updateLeagueScoring = true;
                                Assets.SelectAudio.play(1);
                            } else if (!WeekShowSeason && bounds.inBounds(event, SeasonSelectX, WeekSelectY, SeasonSelectX + SeasonSelectW, WeekSelectY + WeekSelectH)) {
                                WeekShowSeason = true;
                                Assets.MainProc.LeagueTracker.updateLeagueScoring = true;
                                Assets.SelectAudio.play(1);
                            } else if (WeekFingerDown && WeekSliderSpeed == 0) {
                                int wk = ((int) WeekSliderPosition / WeekSliderWidth - 2) + (event.x / WeekSliderWidth);
                                if (wk < 0) {
                                    wk += Assets.MySchedule.TotalWeeks;
                                }

                                if (wk >= Assets.MySchedule.TotalWeeks) {
                                    wk -= Assets.MySchedule.TotalWeeks;
                                }

                                // Only weeks up to the actual current week can be picked by
                                // tapping.
                                if (wk <= Assets.MySchedule.GetActualCurrentWeek() && wk >= 0) {
                                    LeagueWeek = wk;
                                    Assets.dmsg("Set New Week: " + LeagueWeek);
                                    Initialize(LeagueWeek, BackState, true);
                                    Assets.MainProc.LeagueTracker.start(false);
                                    Assets.SelectAudio.play(1);
                                }
                            }
                        }
                        WeekFingerDown = false;
                        WeekSliding = false;
                    }

                    if (event.type == 2) {
                        if (WeekFingerDown) {
                            int dx = (WeekStartX - event.x);

                            // The slide threshold is getX(15), or getX(60) when the touch is on an
                            // extended chart area. The speed is twice the movement, clamped to
                            // plus or minus getX(20), and it replaces the current speed only when
                            // its size is larger.
                            if (!WeekSliding) {
                                int d = Assets.getX(15);
                                if (extendedWeekSlider > 0) {
                                    d = Assets.getX(60);
                                }

                                if (dx <= -d || dx >= d) {
                                    WeekSliding = true;
                                    WeekStartX = event.x;
                                }
                            } else {
                                if (dx != 0) {
                                    float sp = dx * 2;
                                    float lp = WeekSliderSpeed;
                                    float dp = sp;

                                    if (dp < 0) {
                                        dp = -dp;
                                    }
                                    if (lp < 0) {
                                        lp = -lp;
                                    }

                                    if (sp > Assets.getX(20)) {
                                        sp = Assets.getX(20);
                                    }
                                    if (sp < -Assets.getX(20)) {
                                        sp = -Assets.getX(20);
                                    }

                                    if (dp > lp) {
                                        WeekSliderSpeed = sp;
                                    }
                                }
                                WeekStartX = event.x;
                            }
                        }
                    }
                    useIt = true;
                } else {
                    WeekSliding = false;
                    WeekFingerDown = false;
                }
            }
            // The chart extension lasts for one pass only; renderUserWeeklyStatChart sets it again
            // on each frame it draws.
            extendedWeekSlider = 0;
        }
        return useIt;
    }

    /**
     * Draws the week strip with its top at fixy and records its edges and label rectangles for
     * updateProcessWeekSelector. With weekSeason, a "WEEK / SEASON" pair is drawn with the active
     * mode in orange; otherwise an "Accuracy Week:" caption is shown. forceWeek turns season mode
     * off and draws no caption at all. Week numbers scroll with WeekSliderPosition, grow and turn
     * orange near the center, and a marker sits under the latest week.
     */
    public void renderWeekSelector(int fixy, boolean weekSeason, boolean forceWeek) {
        int px = 0, spy, py, sph, tw, i, cw;
        spy = fixy;
        sph = Assets.getY(120);

        py = spy;
        String msg = "WEEK";
        WeekSliderY = spy;
        // This stores the bottom y of the strip, not its height.
        WeekSliderH = spy + sph;
        weekSeasonSelection = weekSeason;

        int wks = Assets.MySchedule.TotalWeeks;
        if (forceWeek) {
            WeekShowSeason = false;
        }

        WeekSelectY = py;
        WeekSelectX = px + Assets.getX(10);
        WeekSelectH = Assets.getY(50);

        int textColor = Assets.colorOffWhiteDim2;

        g.drawRect(px, spy, Assets.getX(768), sph, Assets.shadowColor);

        if (!weekSeason) {
            textColor = Assets.colorOffWhite;
            msg = "Accuracy Week:";
        } else if (!WeekShowSeason) {
            textColor = Assets.colorOrange;
        }

        if (!forceWeek) {
            tw = g.drawOutlinedText(msg, WeekSelectX, py + Assets.getY(30),
                    textColor, Assets.getF(30), "LEFT", Assets.colorBlack, 1);

            if (weekSeason) {
                // Only in this branch are WeekSelectW and the SEASON rectangle refreshed, so
                // outside it the toggle rectangles keep their last values.
                WeekSelectW = tw;
                tw += Assets.getX(6);

                msg = "/";
                textColor = Assets.colorWhite;
                tw += g.drawOutlinedText(msg, px + Assets.getX(10) + tw, py
                                + Assets.getY(30), textColor, Assets.getF(30), "LEFT",
                        Assets.colorBlack, 1);

                tw += Assets.getX(6);

                msg = "SEASON";
                textColor = Assets.colorOffWhiteDim2;
                if (WeekShowSeason) {
                    textColor = Assets.colorOrange;
                }

                SeasonSelectX = px + Assets.getX(10) + tw;
                cw = g.drawOutlinedText(msg, SeasonSelectX,
                        py + Assets.getY(30), textColor, Assets.getF(30),
                        "LEFT", Assets.colorBlack, 1);

                SeasonSelectW = cw;
            }
        }

        int cgs = Assets.getColor(90, 237, 125, 49);
        int cg = Assets.getColor(50, 237, 155, 79);

        // The center highlight box is two-thirds of a slot wide, centered at reference x 384.
        int uw = WeekSliderWidth / 3;
        int uh = Assets.getY(22);

        g.drawShadedRoundRect(Assets.getX(384) - uw, spy + uh, Assets.getX(384) + uw, spy + sph - uh / 2, Assets.getX(6), Assets.getX(6), cgs, "", cg);
        g.drawShadedRoundRect(Assets.getX(384) - uw, spy + uh, Assets.getX(384) + uw, spy + sph - uh / 2, Assets.getX(6), Assets.getX(6), cg, "STROKE", cgs);

        // Starting at slot 0 with week TotalWeeks - 3, each step moves one slot right and one week
        // on, wrapping to 0. Labels are drawn only between two slots left of the screen and two
        // slots past its right edge, and the loop ends once a slot passes that right bound.
        boolean plots = false;
        i = 0;
        int wk = -3;

        if (wk < 0) {
            wk += wks;
        }

        while (!plots) {
            px = (int) -WeekSliderPosition + WeekSliderWidth * i - WeekSliderWidth / 2;
            py = spy + Assets.getY(80);

            msg = "" + (wk + 1);

            if (px >= -(WeekSliderWidth * 2) && px <= aGame.ScreenTargetX + (WeekSliderWidth * 2)) {
                // Font size is 60 minus a quarter of the distance from center, but not below 40;
                // 80 px off center gives 60 - 20 = 40. The orange share falls linearly over
                // getX(128): being half of that away gives 50 percent, so an alpha of 127 orange
                // over 128 white.
                float dt = (px - Assets.getX(384)) / 4;
                int dc = (px - Assets.getX(384));

                if (dc < 0) {
                    dc = -dc;
                }

                if (dt < 0) {
                    dt = -dt;
                }

                float sz = 60 - dt;

                if (sz < 40) {
                    sz = 40;
                }

                int percwidth = Assets.getX(128);
                int perc = (percwidth - dc) * 100 / percwidth;

                if (perc < 0) {
                    perc = 0;
                }

                if (perc > 100) {
                    perc = 100;
                }

                int alpha2 = perc * 255 / 100;
                if (alpha2 < 0) {
                    alpha2 = 0;
                }

                if (alpha2 > 255) {
                    alpha2 = 255;
                }

                int alpha1 = 255 - alpha2;
                int color1 = Assets.getColor(alpha1, 240, 240, 240);
                int color2 = Assets.getColor(alpha2, 255, 165, 89);

                // Weeks after maxCurrentWeek are drawn plain grey, with no orange.
                if (wk > Assets.MySchedule.maxCurrentWeek) {
                    alpha1 = 255;
                    alpha2 = 0;
                    color1 = Assets.colorGrey;
                }

                // The label is drawn twice, white then orange, with alphas that add up to 255 to
                // fade between the two.
                if (alpha1 > 0) {
                    Assets.drawJerseyText(msg, px, py + (int) (sz / 8), color1, Assets.getF((int) sz), "CENTER");
                }
                if (alpha2 > 0) {
                    Assets.drawJerseyText(msg, px, py + (int) (sz / 8), color2, Assets.getF((int) sz), "CENTER");
                }

                // Marker under the latest week
                if (wk == Assets.MySchedule.maxCurrentWeek) {
                    g.drawShadedRoundRect(px - Assets.getX(4), (int) (sz / 8) + py + Assets.getY(8), px + Assets.getX(4), (int) (sz / 8) + py + Assets.getY(16), Assets.getX(2), Assets.getX(2), Assets.colorGold, " ", Assets.colorWhite);
                }
            } else if (px >= aGame.ScreenTargetX + (WeekSliderWidth * 2)) {
                plots = true;
            }

            i++;

            wk++;
            if (wk >= wks) {
                wk = 0;
            }
        }
    }

    /**
     * Plots a user's accuracy percent per week as a curved line with a filled area, using the same
     * x layout as the week labels so that the chart scrolls with the slider. When User is not the
     * local user, the local user's curve is added in blue with a YOU tag. It draws four passes
     * (areas, lines, dots, labels), each walking the same weeks so that later layers sit on top.
     * It returns the chart's bottom y and extends the slider's touch area down to it.
     */
    public int renderUserWeeklyStatChart(BNPGameUser User, int px, int py) {
        int i, weekPerc, weekPtX, weekPtY, npx, npy, lcolor, lscolor, lscolor2, DotHX, DotHY, wks, PercH, StatH, StatZero, wk, swk, UweekPtX = 0, UweekPtY = 0;

        StatH = Assets.getY(500);
        int color1 = Assets.getColor(10, 60, 60, 60);
        int color2 = Assets.getColor(180, 100, 100, 100);
        DotHX = (int) (Assets.getX(8) * aGame.iscaleX);
        DotHY = (int) (Assets.getY(8) * aGame.iscaleY);

        String msg;
        int vpx, vpy, lWeekPerc;
        // The height is split into 110 units, and 0 percent sits 4 units above the bottom. With
        // StatH 500: PercH is 4, 0 percent is at 484 and 100 percent at 84.
        PercH = StatH / 110;
        StatZero = StatH - 4 * PercH;

        // A chart that is entirely above the screen is not drawn; its bottom is still returned so
        // the caller can lay out what follows.
        if (py + StatH < 0) {
            return py + StatH;
        }

        g.drawShadedRoundRect(px, py + Assets.getY(20), aGame.ScreenTargetX, py + StatH, Assets.getX(1), Assets.getY(1), Assets.shadowColor, " ", Assets.shadowColor);

        // Drawn in layers: areas, lines, dots, labels
        for (int layer = 0; layer < 4; layer++) {
            wks = Assets.MySchedule.TotalWeeks;

            boolean plots = false;
            i = 0;
            wk = -3;
            if (wk < 0) {
                wk += wks;
            }

            // Week swk is the one just before the first plotted slot; its point, one slot further
            // left, starts the first curve segment off screen.
            swk = wk - 1;
            if (swk < 0) {
                swk += wks;
            }

            //Old Week Plot
            weekPerc = 0;
            // Integer percent correct, 0 when there were no picks; 7 of 12 gives 58.
            if (User.WeekPicks[swk] > 0) {
                weekPerc = (User.WeekCorrect[swk] * 100) / User.WeekPicks[swk];
            }

            weekPtX = (int) -WeekSliderPosition - WeekSliderWidth - WeekSliderWidth / 2;
            weekPtY = StatZero - PercH * weekPerc;

            if (User.UserID.equals(Assets.MyUser.UserID) == false) {
                weekPerc = 0;
                if (Assets.MyUser.WeekPicks[swk] > 0) {
                    weekPerc = (Assets.MyUser.WeekCorrect[swk] * 100) / Assets.MyUser.WeekPicks[swk];
                }

                UweekPtX = (int) -WeekSliderPosition - WeekSliderWidth - WeekSliderWidth / 2;
                UweekPtY = StatZero - PercH * weekPerc;
            }

            while (!plots) {
                npx = (int) -WeekSliderPosition + WeekSliderWidth * i - WeekSliderWidth / 2;
                if (npx >= -(WeekSliderWidth * 2) && npx <= aGame.ScreenTargetX + (WeekSliderWidth * 2)) {
                    if (layer == 0) {
                        // Layer 0 draws a vertical guide at each week, wider for the final week of
                        // the schedule.
                        if (wk != wks - 1) {
                            g.drawShadedRoundRect(npx - Assets.getX(2), py, npx + Assets.getX(2), py + StatH / 2, Assets.getX(1), Assets.getY(1), color2, " ", color1);
                            g.drawShadedRoundRect(npx - Assets.getX(2), StatH / 2 + py, npx + Assets.getX(2), py + StatH, Assets.getX(1), Assets.getY(1), color1, " ", color2);
                        } else {
                            g.drawShadedRoundRect(npx - Assets.getX(6), py, npx + Assets.getX(6), py + StatH / 2, Assets.getX(1), Assets.getY(1), color2, " ", color1);
                            g.drawShadedRoundRect(npx - Assets.getX(6), StatH / 2 + py, npx + Assets.getX(6), py + StatH, Assets.getX(1), Assets.getY(1), color1, " ", color2);
                        }
                    }

                    lcolor = Assets.colorRed;
                    lscolor = Assets.getColor(130, 240, 40, 40);
                    lscolor2 = Assets.getColor(130, 180, 40, 40);

                    weekPerc = 0;
                    if (User.WeekPicks[wk] > 0) {
                        weekPerc = (User.WeekCorrect[wk] * 100) / User.WeekPicks[wk];
                    }

                    npy = StatZero - PercH * weekPerc;

                    // No segment is drawn into week 0, so the curve does not join the last week to
                    // the first where the weeks wrap.
                    if (wk != 0) {
                        if (layer == 0) {
                            g.drawBezierArea(weekPtX, py + weekPtY, npx, py + npy, lscolor2, py + StatH, lscolor, Assets.getX(WeekSliderWidth / 5));
                        }

                        if (layer == 1) {
                            g.drawBezierLine(weekPtX, py + weekPtY + Assets.getY(2), npx, py + npy + Assets.getY(2), Assets.shadowColor, Assets.getX(12), Assets.shadowColor, Assets.getX(WeekSliderWidth / 5));
                            g.drawBezierLine(weekPtX, py + weekPtY, npx, py + npy, lcolor, Assets.getX(6), lcolor, Assets.getX(WeekSliderWidth / 5));
                        }
                    }
                    // The previous point advances on every layer, so each pass traces the same
                    // curve.
                    weekPtX = npx;
                    weekPtY = npy;

                    if (layer == 2) {
                        g.drawShadedOval(npx - DotHX, py + npy - DotHY, npx + DotHX, py + npy + DotHY, Assets.colorOffWhite, Assets.colorOffWhite, Assets.getX(2));
                        g.drawShadedOval(npx - DotHX, py + npy - DotHY, npx + DotHX, py + npy + DotHY, lcolor, lcolor, 0);
                    }

                    msg = weekPerc + "%";
                    if (layer == 3) {
                        g.drawText(msg, npx, py + npy - Assets.getY(12), Assets.colorOffWhite, Assets.getF(26), "CENTER");
                    }

                    // The local user's series reuses the same x positions, with its own previous
                    // point kept in UweekPtX and UweekPtY.
                    lWeekPerc = weekPerc;
                    if (User.UserID.equals(Assets.MyUser.UserID) == false) {
                        lcolor = Assets.colorBlue;
                        lscolor = Assets.getColor(130, 40, 40, 240);
                        lscolor2 = Assets.getColor(130, 40, 40, 180);

                        if (layer == 3) {
                            vpx = Assets.getX(620);
                            vpy = py + Assets.getY(60);

                            g.drawShadedRoundRect(vpx, vpy, vpx + Assets.getX(80), vpy + Assets.getY(30), Assets.getX(4), Assets.getY(4), lcolor, " ", lcolor);
                            g.drawShadedRoundRect(vpx, vpy, vpx + Assets.getX(80), vpy + Assets.getY(30), Assets.getX(4), Assets.getY(4), Assets.colorOffWhite, "STROKE", Assets.colorGold);

                            msg = "YOU";
                            g.drawOutlinedText(msg, vpx + Assets.getX(40), vpy + Assets.getY(24), Assets.colorOffWhite, Assets.getF(24), "CENTER", Assets.colorBlack, 1);
                        }

                        weekPerc = 0;
                        if (Assets.MyUser.WeekPicks[wk] > 0) {
                            weekPerc = (Assets.MyUser.WeekCorrect[wk] * 100) / Assets.MyUser.WeekPicks[wk];
                        }

                        npy = StatZero - (PercH * weekPerc);

                        if (wk != 0) {
                            if (layer == 0) {
                                g.drawBezierArea(UweekPtX, py + UweekPtY, npx, py + npy, lscolor2, py + StatH, lscolor, Assets.getX(WeekSliderWidth / 6));
                            }

                            if (layer == 1) {
                                g.drawBezierLine(UweekPtX, py + UweekPtY + Assets.getY(2), npx, py + npy + Assets.getY(2), Assets.shadowColor, Assets.getX(12), Assets.shadowColor, Assets.getX(WeekSliderWidth / 6));
                                g.drawBezierLine(UweekPtX, py + UweekPtY, npx, py + npy, lcolor, Assets.getX(6), lcolor, Assets.getX(WeekSliderWidth / 6));
                            }
                        }

                        UweekPtX = npx;
                        UweekPtY = npy;

                        if (layer == 2) {
                            g.drawShadedOval(npx - DotHX, py + npy - DotHY, npx + DotHX, py + npy + DotHY, Assets.colorOffWhite, Assets.colorOffWhite, Assets.getX(2));
                            g.drawShadedOval(npx - DotHX, py + npy - DotHY, npx + DotHX, py + npy + DotHY, lcolor, lcolor, 0);
                        }

                        // The local user's percent label is drawn only when it differs from
                        // User's; equal values would fall on the same spot.
                        if (weekPerc != lWeekPerc) {
                            msg = weekPerc + "%";
                            if (layer == 3) {
                                g.drawText(msg, npx, py + npy - Assets.getY(12), Assets.colorOffWhite, Assets.getF(26), "CENTER");
                            }
                        }
                    }
                } else if (npx >= aGame.ScreenTargetX + (WeekSliderWidth * 2)) {
                    plots = true;
                }
                i++;

                wk++;
                if (wk >= wks) {
                    wk = 0;
                }
            }
        }
        // Makes the slider take touches over the chart until the next touch pass resets it.
        if (py + StatH > WeekSliderH) {
            extendedWeekSlider = py + StatH;
        }

        return py + StatH;
    }

    /**
     * Advances the loading stages and does nothing while the user response is still being parsed.
     * With LeagueUsersUpdate set by LeagueLoader, it requests the collected member IDs, starts
     * UsersLoader and clears the flag so the request is sent once. With LeaguesUpdate set by
     * UsersLoader, it replaces the live lists with the temp lists, rebuilds the row selectors,
     * rescores every league, flags the dues view to refresh and marks loading as finished.
     */
    public void UpdateLeaguesAndUsers() {
        if (MyUsersParser != null && MyUsersParser.parsing) {
            return;
        }
        if (LeagueUsersUpdate) {
            int i, len;
            String userIDList = "";

            len = LeagueUserIDList.size();
            for (i = 0; i < len; i++) {
                if (i == 0) {
                    // IDs are joined in LeagueUserIDList order, the same order in which usersIndex
                    // values were handed out.
                    userIDList += LeagueUserIDList.get(i).id;
                } else {
                    userIDList += "," + LeagueUserIDList.get(i).id;
                }
            }

            if (MyUsersParser == null) {
                MyUsersParser = new XMLParser();
            }

            URLConnection.CreateURLConnection.create(aGame, "http://" + Assets.server + "/PF_GetUser.php?id=YOUR_APP_ID&password=YOUR_PASSWORD&accountlist=" + userIDList, MyUsersParser);

            usersLoader = new UsersLoader();
            usersLoader.start();
            LeagueUsersUpdate = false;
        } else if (LeaguesUpdate) {

            Assets.dmsg("Done Getting Leagues and User! Lets UPDATE!!!!!!!!");
            int i, len, oi, ls;

            // Entries are copied one by one, so clearing the temp lists afterward leaves the live
            // lists intact.
            Leagues.clear();
            LeagueUsersList.clear();

            len = TempLeagueUsersList.size();
            for (i = 0; i < len; i++) {
                LeagueUsersList.add(TempLeagueUsersList.get(i));
            }

            len = TempLeagues.size();
            for (i = 0; i < len; i++) {
                Leagues.add(TempLeagues.get(i));

                // ownerIndex points into LeagueUsersList by position; owner photos start loading
                // here so rows can show them.
                oi = Leagues.get(i).ownerIndex;
                if (oi >= 0) {
                    LeagueUsersList.get(oi).updateUserPhoto();
                }
            }

            ls = Leagues.size();
            // One selector per league; render fills as many as it draws.
            LeagueSelectors = new LeagueSelector[ls];
            for (i = 0; i < ls; i++) {
                LeagueSelectors[i] = new LeagueSelector();
            }

            RefreshLeagueScores();
            Assets.MainProc.LeagueDues.refresh = true;

            Assets.dmsg("Done Updating Leagues! " + ls + " Leagues Recorded! ");

            TempLeagueUsersList.clear();
            TempLeagues.clear();
            LeaguesUpdate = false;

            // Clearing LeaguesLoading lets the 72-second refresh timer in updateRefresh run again.
            LeaguesLoading = false;
            LeaguesLoaded = true;
        }
    }


    /**
     * For each league and member it fills three score arrays: userWeekScores (the points plus time
     * bonus for LeagueWeek, or 0 before the week they joined), userProjectedScores (season points
     * before the current week in season mode, plus current-week pick scores), and userScores (the
     * running total up to LeagueWeek). It then sorts member slots three ways, sets the local
     * user's rank and score, and finds each scored week's winner. parsingUsers stays set while
     * this runs, and it ends by starting the pick-percentage thread.
     */
    public void RefreshLeagueScores() {
        Assets.MySchedule.parsingUsers = true;

        Assets.dmsg("<BNPLEagueList>Start Refresh Scores 1");

        int i, len, ui, jk, uscore, upick, u, ulen, x, cwk, wkoff, wkgames, m, n, j, k, wi, winner, w, wScore, maxWeek, tScore;
        float score;

        int[] weeklyWinners, userSort, userProjectedSort, userWeekSort;

        len = Leagues.size();
        for (i = 0; i < len; i++) {
            ulen = Leagues.get(i).userCount;
            for (x = 0; x < ulen; x++) { //Loop For Users In League
                ui = Leagues.get(i).usersIndex[x];
                int joinedWeek;

                // An index past LeagueUsersList is logged, and the slot is rewritten to -1, the
                // value used for the local user.
                if (ui >= LeagueUsersList.size()) {
                    Assets.dmsg("Error In League Users Index Data: " + ui + ", " + Leagues.get(i).name);
                    Leagues.get(i).usersIndex[x] = -1;
                    ui = -1;
                }

                if (ui == -1) {
                    joinedWeek = getUserJoinedWeekFromDictionary(Assets.MyUser.UserID, Leagues.get(i).JoinDictionary);
                } else {
                    joinedWeek = getUserJoinedWeekFromDictionary(LeagueUsersList.get(ui).UserID, Leagues.get(i).JoinDictionary);
                }

                if (ui < LeagueUsersList.size()) {
                    if (ui == -1) {
                        Leagues.get(i).userWeekScores[x] = Assets.MyUser.WeekPoints[LeagueWeek] + Assets.MyUser.GetActualTimeBonus(LeagueWeek);
                    } else if (ui >= 0) {
                        Leagues.get(i).userWeekScores[x] = LeagueUsersList.get(ui).WeekPoints[LeagueWeek] + LeagueUsersList.get(ui).GetActualTimeBonus(LeagueWeek);
                    }

                    // Join weeks come from JoinDictionary as zero-based values, and 0 when absent,
                    // so with no join data every week counts.
                    if (LeagueWeek < joinedWeek) {
                        Leagues.get(i).userWeekScores[x] = 0;
                    }

                    // Projected scores always use the current schedule week, not the selected
                    // week.
                    cwk = Assets.MySchedule.GetCurrentWeek();

                    Leagues.get(i).userProjectedScores[x] = 0;

                    // In season mode, points from every week before the current one are added
                    // first.
                    if (WeekShowSeason) {
                        for (jk = 0; jk < cwk; jk++) {
                            if (ui == -1) {
                                Leagues.get(i).userProjectedScores[x] += Assets.MyUser.WeekPoints[jk];
                            } else if (ui >= 0) {
                                Leagues.get(i).userProjectedScores[x] += LeagueUsersList.get(ui).WeekPoints[jk];
                            }
                        }
                    }

                    score = 0;
                    wkoff = Assets.MySchedule.GetCurrentWeekOffset();
                    wkgames = Assets.MySchedule.GetCurrentWeekGames();
                    // For each of this week's games, the member's straight-pick score counts when
                    // their pick matches the winner. If winner is not above 0, the projected
                    // winner is used instead. For example, picks right on two decided games
                    // scoring 10 each add 20.
                    for (jk = 0; jk < wkgames; jk++) {
                        if (ui == -1) {
                            upick = Assets.MyUser.GetGamePick(Assets.teams.get(wkoff
                                    + jk).GameId);
                        } else {
                            upick = LeagueUsersList.get(ui).GetGamePick(Assets.teams
                                    .get(wkoff + jk).GameId);
                        }

                        if (ui == -1) {
                            uscore = Assets.MyUser
                                    .GetGameStraightPickScore(Assets.teams
                                            .get(wkoff + jk).GameId);
                        } else {
                            uscore = LeagueUsersList.get(ui)
                                    .GetGameStraightPickScore(Assets.teams
                                            .get(wkoff + jk).GameId);
                        }

                        if (Assets.teams.get(wkoff + jk).winner > 0) {
                            if (upick == Assets.teams.get(wkoff + jk).winner) {
                                score += uscore;
                            }
                        } else {
                            if (upick == Assets.teams.get(wkoff + jk).projectedWinner) {
                                score += uscore;
                            }
                        }
                    }

                    Leagues.get(i).userProjectedScores[x] += score;

                    score = 0;

                    // On the latest week the stored TotalPoints is used. For earlier weeks the
                    // total is the sum of weekly points before LeagueWeek, so week 0 gives 0.
                    if (LeagueWeek == Assets.MySchedule.maxCurrentWeek) {
                        if (ui == -1) {
                            score = Assets.MyUser.TotalPoints;
                        } else if (ui >= 0) {
                            score = LeagueUsersList.get(ui).TotalPoints;
                        }
                    } else {
                        score = 0;
                        for (j = 0; j < LeagueWeek; j++) {
                            if (ui == -1) {
                                score += Assets.MyUser.WeekPoints[j];
                            } else if (ui >= 0) {
                                score += LeagueUsersList.get(ui).WeekPoints[j];
                            }
                        }
                    }

                    Leagues.get(i).userScores[x] = score;
                }
            }

            Assets.dmsg("<BNPLEagueList>Start Refresh Scores 2-" + i);

            // Slot orders by score, highest first, using a bubble sort that swaps only on a strict
            // less-than, so ties keep slot order. Scores [5, 9, 7] give [1, 2, 0]: 5 and 9 swap,
            // then 5 and 7 swap.
            userSort = new int[ulen];
            for (k = 0; k < ulen; k++) {
                userSort[k] = k;
            }
            for (k = 0; k < ulen; k++) {
                for (j = 0; j < (ulen - 1); j++) {
                    m = userSort[j];
                    n = userSort[j + 1];

                    if (Leagues.get(i).userScores[m] < Leagues.get(i).userScores[n]) {
                        userSort[j] = n;
                        userSort[j + 1] = m;
                    }
                }
            }

            Assets.dmsg("<BNPLEagueList>Start Refresh Scores 3-" + i);

            // The same sort on the selected week's scores.
            userWeekSort = new int[ulen];
            for (k = 0; k < ulen; k++) {
                userWeekSort[k] = k;
            }
            for (k = 0; k < ulen; k++) {
                for (j = 0; j < (ulen - 1); j++) {
                    m = userWeekSort[j];
                    n = userWeekSort[j + 1];

                    if (Leagues.get(i).userWeekScores[m] < Leagues.get(i).userWeekScores[n]) {
                        userWeekSort[j] = n;
                        userWeekSort[j + 1] = m;
                    }
                }
            }


            Assets.dmsg("<BNPLEagueList>Start Refresh Scores 4-" + i);

            // The same sort on projected scores.
            userProjectedSort = new int[ulen];
            for (k = 0; k < ulen; k++) {
                userProjectedSort[k] = k;
            }
            for (k = 0; k < ulen; k++) {
                for (j = 0; j < (ulen - 1); j++) {
                    m = userProjectedSort[j];
                    n = userProjectedSort[j + 1];

                    if (Leagues.get(i).userProjectedScores[m] < Leagues.get(i).userProjectedScores[n]) {
                        userProjectedSort[j] = n;
                        userProjectedSort[j + 1] = m;
                    }
                }
            }

            Assets.dmsg("<BNPLEagueList>Start Refresh Scores 5-" + i);

            // Find the local user's position in the weekly ranking
            for (x = 0; x < ulen; x++) {
                // x ends at the local user's position in the weekly order.
                if (Leagues.get(i).usersIndex[userWeekSort[x]] == -1) {
                    break;
                }
            }

            Leagues.get(i).userSort = userSort;
            Leagues.get(i).userWeekSort = userWeekSort;
            Leagues.get(i).userProjectedSort = userProjectedSort;

            // The server's stored weekly rank wins when it has an entry for this week; otherwise
            // the computed position is used.
            if (Leagues.get(i).filteredLeague && Leagues.get(i).myWeeklyRank.length > LeagueWeek) {
                Leagues.get(i).myRank = Leagues.get(i).myWeeklyRank[LeagueWeek];
            } else {
                Leagues.get(i).myRank = x;
            }
            // myScore is the local user's running total, found through the weekly order.
            Leagues.get(i).myScore = Leagues.get(i).userScores[userWeekSort[x]];

            // Only weeks whose results are settled get a winner, so the array covers weeks 0 up to
            // maxWeek - 1.
            maxWeek = getMaxScoringWeek(LeagueWeek);

            weeklyWinners = new int[maxWeek];

            // The first member is the baseline, and a later member replaces them only with a
            // strictly higher score, so ties go to the earlier slot. Weeks before a member joined
            // score 0. The winner is stored as its usersIndex value, so -1 means the local user.
            for (w = 0; w < maxWeek; w++) {
                wi = Leagues.get(i).usersIndex[0];
                winner = 0;
                int joinedWeek;

                if (wi == -1) {
                    wScore = Assets.MyUser.WeekPoints[w];
                } else {
                    wScore = LeagueUsersList.get(wi).WeekPoints[w];
                }

                if (wi == -1) {
                    joinedWeek = getUserJoinedWeekFromDictionary(Assets.MyUser.UserID, Leagues.get(i).JoinDictionary);
                } else {
                    joinedWeek = getUserJoinedWeekFromDictionary(LeagueUsersList.get(wi).UserID, Leagues.get(i).JoinDictionary);
                }

                if (w < joinedWeek) {
                    wScore = 0;
                }

                for (u = 1; u < ulen; u++) {
                    wi = Leagues.get(i).usersIndex[u];

                    if (wi == -1) {
                        tScore = Assets.MyUser.WeekPoints[w];
                    } else {
                        tScore = LeagueUsersList.get(wi).WeekPoints[w];
                    }

                    if (wi == -1) {
                        joinedWeek = getUserJoinedWeekFromDictionary(Assets.MyUser.UserID, Leagues.get(i).JoinDictionary);
                    } else {
                        joinedWeek = getUserJoinedWeekFromDictionary(LeagueUsersList.get(wi).UserID, Leagues.get(i).JoinDictionary);
                    }

                    if (w < joinedWeek) {
                        tScore = 0;
                    }

                    if (tScore > wScore) {
                        wScore = tScore;
                        winner = u;
                    }
                }
                wi = Leagues.get(i).usersIndex[winner];
                weeklyWinners[w] = Leagues.get(i).usersIndex[winner];
            }

            Leagues.get(i).WeeklyWinners = weeklyWinners;
            Assets.dmsg("<BNPLEagueList>Start Refresh Scores 6-" + i);
        }

        Assets.dmsg("<BNPLEagueList>Start Refresh Scores 7");

        calculateLeagueUserPickPercentages();

        Assets.dmsg("<BNPLEagueList>Start Refresh Scores 8");

        Assets.MySchedule.parsingUsers = false;
    }

    /**
     * Counts the weeks with final results: a week before maxCurrentWeek counts itself and all
     * weeks before it, and the latest week counts only once all its games have a winner. For
     * example, index 3 with a maximum of 5 gives 4, and index 5 with 2 games left gives 5.
     */
    public int getMaxScoringWeek(int weekIndex) {
        if (weekIndex < Assets.MySchedule.maxCurrentWeek) {
            weekIndex++;
        } else {
            if (weeklyGamesLeftToPlay(weekIndex) <= 0) {
                weekIndex++;
            }
        }
        return weekIndex;
    }

    /**
     * Counts the games in week t whose winner is not above 0, using the week's offset and game
     * count in Assets.teams.
     */
    public int weeklyGamesLeftToPlay(int t) {
        int k, p, tw, tl;

        p = 0;
        tw = Assets.MySchedule.GetWeekOffset(t);
        tl = Assets.MySchedule.GetWeekGames(t);
        Assets.MyTime.GetTime();

        for (k = 0; k < tl; k++) {
            if (Assets.teams.get(k + tw).winner > 0) {
                continue;
            }
            p++;
        }

        return p;
    }

    public void calcUsersScoreData() {
        for (int i = 0; i < LeagueUsersList.size(); ++i) {
            LeagueUsersList.get(i).calcUserData();
        }
    }

    /**
     * Linear search by league ID; returns -1 when no league matches.
     */
    public int findLeague(String lID) {
        int i = -1;
        for (i = 0; i < Leagues.size(); ++i) {
            if (Leagues.get(i).id.equals(lID)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the league from the user's own league list as well as from Leagues; an index out of
     * range is ignored. LeagueSelectors keeps its size, and render just fills fewer entries.
     */
    public void removeLeague(int index) {
        if (index >= 0 && index < Leagues.size()) {
            Assets.MyUser.RemoveLeague(Leagues.get(index).id, true);
            Leagues.remove(index);
        }
    }

    /**
     * Rebuilds shared pick data for every member and the local user on a background thread. It
     * skips the call while a rebuild is running or while MyExperts still has updateUserPicks set.
     * The thread holds parsingExperts during the rebuild and then sets updateUserPicks for the
     * consumer.
     */
    public void calculateLeagueUserPickPercentages() {
        if (calcLeagueUsers) {
            return;
        }

        if (Assets.MyExperts.updateUserPicks) {
            return;
        }

        calcLeagueUsers = true;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Assets.MySchedule.parsingExperts = true;

                Assets.MyExperts.tempuserGamePicks.clear();

                int i;
                for (i = 0; i < LeagueUsersList.size(); ++i) {
                    Assets.MyExperts.addUserPicksToData(LeagueUsersList.get(i));
                }

                Assets.MyExperts.addUserPicksToData(Assets.MyUser);

                Assets.MySchedule.parsingExperts = false;

                Assets.MyExperts.updateUserPicks = true;
                calcLeagueUsers = false;
            }
        });
        thread.start();
    }

    public String getLeagueUsersName(String id) {
        int k;
        String s = "UnKnown";

        // Two fixed IDs return a fixed name before any search.
        if (id.equals("PF357") || id.equals("0")) {
            return "PFADMIN";
        }

        // Linear search by UserID; "UnKnown" is returned when no member matches.
        k = 0;
        while (k < LeagueUsersList.size() && !LeagueUsersList.get(k).UserID.equals(id)) {
            k++;
        }

        if (k < LeagueUsersList.size()) {
            s = LeagueUsersList.get(k).UserNick;
        }
        return s;
    }

    /**
     * Position of the member in LeagueUsersList, or -1 when no member matches.
     */
    public int getLeagueUsersIndex(String id) {
        int k;

        k = 0;
        while (k < LeagueUsersList.size() && !LeagueUsersList.get(k).UserID.equals(id)) {
            k++;
        }

        if (k >= LeagueUsersList.size()) {
            k = -1;
        }

        return k;
    }

    /**
     * Checks whether a user ID belongs to the league with ID lid, mapping a usersIndex of -1 to
     * the local user's ID. It returns false when the league is not found.
     */
    public boolean findUserIDInLeague(String lid, String userid) {
        int lindex, len, uidx;
        String LuID;
        int t;

        lindex = findLeague(lid);

        if (lindex >= 0) {
            Assets.dmsg("Check IDs In League: " + Leagues.get(lindex).name + ", " + Leagues.get(lindex).userCount + " FOR " + userid);

            len = Leagues.get(lindex).usersIndex.length;

            for (t = 0; t < len; t++) {
                uidx = Leagues.get(lindex).usersIndex[t];

                if (uidx == -1) {
                    LuID = Assets.MyUser.UserID;
                } else {
                    LuID = LeagueUsersList.get(uidx).UserID;
                }

                Assets.dmsg("Check IDs In League: " + Leagues.get(lindex).name + ", " + Leagues.get(lindex).userCount + " Against " + LuID);
                if (LuID.equals(userid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Lists the names of all leagues that contain uid, joined by ", ", for example "North, South".
     * Setting t to len ends the member scan, so each league is added at most once.
     */
    public String getUserLeagues(String uid) {
        int lindex, t, len, lt, uidx;
        String LuID, retStr;

        retStr = "";
        lt = 0;

        for (lindex = 0; lindex < Leagues.size(); lindex++) {
            len = Leagues.get(lindex).usersIndex.length;
            for (t = 0; t < len; t++) {
                uidx = Leagues.get(lindex).usersIndex[t];

                if (uidx == -1) {
                    LuID = Assets.MyUser.UserID;
                } else {
                    LuID = LeagueUsersList.get(uidx).UserID;
                }

                if (LuID.equals(uid)) {
                    if (lt == 0) {
                        retStr = Leagues.get(lindex).name;
                    } else {
                        retStr += ", " + Leagues.get(lindex).name;
                    }

                    lt++;
                    t = len;
                }
            }
        }

        return retStr;
    }

    /**
     * Counts the weeks with a non-empty prize entry; LeagueLoader pads prizeList with empty
     * strings up to TotalWeeks.
     */
    public int countWeeklyPrizes(int league) {
        int v, t;

        t = 0;
        for (v = 0; v < Leagues.get(league).prizeList.length; v++) {
            if (!"".equals(Leagues.get(league).prizeList[v])) {
                t++;
            }
        }

        return t;
    }

    /**
     * Position of the user in the league's FeaturedPlayers, or -1 when absent or when the list is
     * null.
     */
    public int isFeaturedOwner(int league, String user) {
        int t, len;
        String[] fp;

        if (Leagues.get(league).FeaturedPlayers != null) {
            fp = Leagues.get(league).FeaturedPlayers;
            len = fp.length;

            for (t = 0; t < len; t++) {
                if (user.equals(fp[t])) {
                    return t;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    /**
     * Parses join data of the form "id=week,id=week" and returns the stored week as written,
     * without the minus one that buildJoinDictionary applies. The ID "-1" matches the first entry.
     * For "12=3,40=5", ID "40" gives 5 and "-1" gives 3. It returns 1 when the data is empty or
     * the ID is not found.
     */
    public int getUserJoinedWeek(String userID, String lgData) {
        int h;
        int i;
        String[] lst, k;
        i = 1;
        if (!lgData.equals("")) {
            lst = lgData.split(",");
            if (lst.length == 1 && lst[0].equals("")) {
                return i;
            }
            for (h = 0; h < lst.length; h++) {
                k = lst[h].split("=");

                if (userID.equals("-1") || userID.equals(k[0])) {
                    return Integer.parseInt(k[1]);
                }
            }
        }
        return i;
    }

    /**
     * Dictionary lookup; a user with no entry counts as joined from week 0.
     */
    public int getUserJoinedWeekFromDictionary(String userID, Bundle lgData) {
        int i = 0;

        if (lgData.containsKey(userID) == false) {
            return i;
        }

        return lgData.getInt(userID);
    }

    /**
     * Builds a user-ID-to-join-week map with each stored week lowered by one to make it
     * zero-based. For example, "12=3,40=5" maps 12 to 2 and 40 to 4.
     */
    public Bundle buildJoinDictionary(String lgData) {
        int h;
        Bundle jd = new Bundle();
        String[] lst, k;

        if (!lgData.equals("")) {
            lst = lgData.split(",");

            if (lst.length == 1 && lst[0].equals("")) {
                return jd;
            }

            for (h = 0; h < lst.length; h++) {
                k = lst[h].split("=");
                jd.putInt(k[0], Integer.parseInt(k[1]) - 1);
            }
        }

        return jd;
    }

    /**
     * Draws the app image named by the league's code plus "_back", stretched to the full scaled
     * 768 by 1024 area; nothing is drawn when no such image exists.
     */
    public void renderBackdrop(int cl) {
        int pi = Assets.MyAppImages.GetImageIndex(Leagues.get(cl).code + "_back");
        if (pi >= 0) {
            Pixmap bi = Assets.MyAppImages.GetImage(pi);
            float xsc = (float) Assets.getX(768) / bi.getWidth();
            float ysc = (float) Assets.getY(1024) / bi.getHeight();
            g.drawScaledPixmap(bi, 0, 0, xsc, ysc);
        }
    }

    /**
     * Same as above, but keyed directly by a code string.
     */
    public void renderBackdrop(String cl) {
        int pi = Assets.MyAppImages.GetImageIndex(cl + "_back");
        if (pi >= 0) {
            Pixmap bi = Assets.MyAppImages.GetImage(pi);
            float xsc = (float) Assets.getX(768) / bi.getWidth();
            float ysc = (float) Assets.getY(1024) / bi.getHeight();
            g.drawScaledPixmap(bi, 0, 0, xsc, ysc);
        }
    }

    /**
     * Numeric member ID; the string constructor parses it with Integer.parseInt.
     */
    private class UserIDEntry {
        public UserIDEntry(int nid) {
            id = nid;
        }

        public UserIDEntry(String nid) {
            id = Integer.parseInt(nid);
        }

        int id;
    }

    /**
     * Unique IDs of the other members across all leagues, in the order first seen; a member's
     * usersIndex value is their position here and later in LeagueUsersList.
     */
    public List<UserIDEntry> LeagueUserIDList = new ArrayList<UserIDEntry>();

    /**
     * Set by LeagueLoader when the member IDs are collected; it tells UpdateLeaguesAndUsers to
     * request the users.
     */
    public boolean LeagueUsersUpdate = false;
    public XMLParser MyUsersParser = null;

    private class LeagueLoader extends Thread {
        /**
         * Waits for MyParser to finish, then turns each parsed league into a LeagueEntry. It
         * copies the fields, sizes the per-member arrays to userCount, builds the join dictionary,
         * reads the server rank lists, pads the prize list, and maps each member to a usersIndex.
         * Only leagues that include the local user go into TempLeagues, and setting
         * LeagueUsersUpdate at the end starts the users stage.
         */
        @Override
        public void run() {
            while (MyParser.parsing) {
                Assets.sleepTime(this, 1);
            }
            // The local user's numeric ID, used below to pick out their entry in each league's
            // member list.
            Assets.MyUser.UserIDint = Integer.parseInt(Assets.MyUser.UserID);

            int u, i, j, len, jlen, indx, uid;
            LeagueEntry tLeague;
            int[] or;
            int mw;
            int lens;
            int ts, tsl, fo;
            int ownerIdx;
            boolean inThisLeague = false;

            // IDs are gathered again from scratch on each load, so indexes match the new member
            // list.
            LeagueUserIDList.clear();

            len = MyParser.leagueList.size();
            for (i = 0; i < len; i++) {
                inThisLeague = false;

                tLeague = new LeagueEntry();
                tLeague.code = MyParser.leagueList.get(i).code;
                tLeague.dues = Assets.parseAFloat(MyParser.leagueList.get(i).dues);
                tLeague.id = MyParser.leagueList.get(i).id;
                tLeague.leaguestyle = MyParser.leagueList.get(i).leaguestyle;
                tLeague.name = MyParser.leagueList.get(i).name;
                tLeague.owner = MyParser.leagueList.get(i).owner;
                tLeague.prizes = MyParser.leagueList.get(i).prizes;
                tLeague.type = MyParser.leagueList.get(i).type;
                tLeague.tiebreakers = MyParser.leagueList.get(i).tiebreakers;
                tLeague.savedata = MyParser.leagueList.get(i).savedata;

                tLeague.userCount = MyParser.leagueList.get(i).UserCount;
                tLeague.users = MyParser.leagueList.get(i).Users;
                tLeague.JoinData = MyParser.leagueList.get(i).JoinData;
                tLeague.ActualUserCount = MyParser.leagueList.get(i).ActualUserCount;

                tLeague.Manager = MyParser.leagueList.get(i).Manager;
                tLeague.DuesTrackingInfo = MyParser.leagueList.get(i).DuesTrackingInfo;

                tLeague.usersIndex = new int[tLeague.userCount];
                tLeague.userScores = new float[tLeague.userCount];
                tLeague.userWeekScores = new float[tLeague.userCount];
                tLeague.userProjectedScores = new float[tLeague.userCount];
                tLeague.usersIds = new String[tLeague.userCount];

                tLeague.JoinDictionary = buildJoinDictionary(tLeague.JoinData);
                tLeague.ScoringStyle = "Standard";
                // StartWeek is the first join entry's week, as written in the data.
                tLeague.StartWeek = getUserJoinedWeek("-1", tLeague.JoinData);

                tLeague.filteredLeague = false;
                // Comma-separated server ranks per week. An empty string splits to one empty
                // entry, which leaves the league unfiltered so render and scoring use computed
                // ranks.
                String[] ts1 = MyParser.leagueList.get(i).RankData.split(",");
                tsl = ts1.length;
                if (tsl > 0 && !ts1[0].equals("")) {
                    tLeague.filteredLeague = true;
                    tLeague.myWeeklyRank = new int[tsl];
                    for (ts = 0; ts < tsl; ts++) {
                        tLeague.myWeeklyRank[ts] = Integer.parseInt(ts1[ts]);
                    }
                }

                // Each owner rank string becomes an int array in OwnerWeeklyRank; empty strings
                // are skipped.
                if (MyParser.leagueList.get(i).OwnerRankData.size() > 0) {
                    tLeague.FeaturedPlayers = MyParser.leagueList.get(i).FeaturedPlayers.split(",");

                    for (fo = 0; fo < MyParser.leagueList.get(i).OwnerRankData.size(); fo++) {
                        String[] ts2 = MyParser.leagueList.get(i).OwnerRankData.get(fo).split(",");
                        tsl = ts2.length;

                        if (tsl > 0 && !ts2[0].equals("")) {
                            or = new int[tsl];
                            for (ts = 0; ts < tsl; ts++) {
                                or[ts] = Integer.parseInt(ts2[ts]);
                            }

                            tLeague.OwnerWeeklyRank.add(or);
                        }
                    }
                }

                mw = Assets.MySchedule.TotalWeeks;

                // One prize entry per schedule week, with weeks after the listed prizes set to an
                // empty string.
                tLeague.prizeList = new String[mw];
                String[] prizeList = tLeague.prizes.split(",");
                lens = prizeList.length;

                for (u = 0; u < lens; u++) {
                    tLeague.prizeList[u] = prizeList[u];
                }
                for (; u < mw; u++) {
                    tLeague.prizeList[u] = "";
                }


                indx = -1;
                ownerIdx = -1;
                String[] tUsers = tLeague.users.split(",");

                // Walks userCount entries of the comma-split member list. The local user gets -1
                // and marks the league as theirs. Anyone else gets their position in
                // LeagueUserIDList, and a new ID is appended, so its index is the list size before
                // the add.
                for (u = 0; u < tLeague.userCount; u++) {
                    tLeague.usersIds[u] = tUsers[u];
                    tLeague.userScores[u] = 0;
                    tLeague.userWeekScores[u] = 0;
                    tLeague.userProjectedScores[u] = 0;
                    uid = Integer.parseInt(tUsers[u]);

                    if (uid != Assets.MyUser.UserIDint) {
                        j = 0;

                        boolean flg = false;
                        jlen = LeagueUserIDList.size();
                        indx = jlen;
                        while (j < jlen && !flg) {
                            if (LeagueUserIDList.get(j).id == uid) {
                                indx = j;
                                flg = true;
                            }
                            j++;
                        }

                        if (!flg) {
                            LeagueUserIDList.add(new UserIDEntry(uid));
                        }

                        tLeague.usersIndex[u] = indx;
                        // The owner index is -2 when the owner is the local user, the member index
                        // otherwise, and -1 when the owner is not in the list.
                        if (tUsers[u].equals(tLeague.owner)) {
                            ownerIdx = indx;
                        }
                    } else {
                        inThisLeague = true;
                        tLeague.usersIndex[u] = -1;
                        if (tUsers[u].equals(tLeague.owner)) {
                            ownerIdx = -2;
                        }
                    }
                }
                tLeague.ownerIndex = ownerIdx;
                Assets.dmsg("Done Getting Leagues! Owner Index = " + tLeague.ownerIndex + ", ");

                // Leagues without the local user are dropped, though their member IDs have already
                // been added to LeagueUserIDList.
                if (inThisLeague) {
                    TempLeagues.add(tLeague);
                }
            }
            LeagueUsersUpdate = true;
            Assets.dmsg("Done Getting Leagues! " + LeagueUserIDList.size()
                    + " League Users Recorded! ");
        }
    }

    private class UsersLoader extends Thread {
        /**
         * Waits for the user response to finish parsing, then builds a BNPGameUser for each
         * returned record, copying the profile fields and parsing its save data. The users are
         * added to TempLeagueUsersList in the order of the response. parsingUsers stays set during
         * the build, and LeaguesUpdate is set at the end to let UpdateLeaguesAndUsers move in the
         * results.
         */
        @Override
        public void run() {

            while (MyUsersParser.parsing) {
                Assets.sleepTime(this, 1);
            }

            Assets.MySchedule.parsingUsers = true;
            int len = MyUsersParser.userList.size();
            BNPGameUser tUser;

            for (int i = 0; i < len; i++) {
                tUser = new BNPGameUser(aGame, MyUsersParser.userList.get(i).id);
                tUser.UserNick = MyUsersParser.userList.get(i).name;
                tUser.UserName = MyUsersParser.userList.get(i).name;
                tUser.UserEmail = MyUsersParser.userList.get(i).userEmail;
                tUser.UserFBAccount = MyUsersParser.userList.get(i).FBid;
                tUser.UserPhotoName = MyUsersParser.userList.get(i).thumbnail;
                tUser.UserSex = MyUsersParser.userList.get(i).sex;
                tUser.UserAddress = MyUsersParser.userList.get(i).address;
                tUser.ScoreData = MyUsersParser.userList.get(i).ScoreData;
                tUser.PScoreData = MyUsersParser.userList.get(i).PScoreData;

                tUser.ParseUserSaveData(MyUsersParser.userList.get(i).savedata);

                TempLeagueUsersList.add(tUser);
            }

            Assets.MySchedule.parsingUsers = false;
            LeaguesUpdate = true;
            Assets.dmsg("Done Getting Users! " + TempLeagueUsersList.size());
        }
    }
}
