/*
 * Shows a league's weekly winners as a scrollable table, one row per week with the winner's photo,
 * name, score and correct/picks record, plus back and pick-board buttons. update takes the current
 * league list, user list, selected league and week from shared Assets state, then runs
 * updateListSelector for scrolling and taps, then the buttons. render draws the rows offset by
 * listCursor and records each visible row's screen rectangle in UserSelectors. The next update
 * hit-tests taps against those rectangles, so a tap resolves against the layout drawn last.
 * Tapping a row opens the user-stats screen for that week's winner.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

public class BNPLeagueWinners extends BNPClass {

    /**
     * Column x positions in scaled screen units from Assets.getX.
     */
    int WEEKX = Assets.getX(10);
    int NAMEX = Assets.getX(150);
    int SCOREX = Assets.getX(500);
    int RECORDX = Assets.getX(640);
    int PHOTOX = Assets.getX(80);
    /**
     * listCursor is the scroll offset in pixels, subtracted from each row's y in render;
     * listCursorSpeed is added to it on every update and decays; listCursorFinger marks a touch
     * that went down inside the list; listCursorSliding marks that the touch moved far enough to
     * be a drag rather than a tap; listCursorStartY is the y the next move is measured from.
     */
    int listCursor = 0;
    float listCursorSpeed = 0;
    boolean listCursorFinger = false;
    boolean listCursorSliding = false;
    int listCursorStartY = 0;

    int ListW = Assets.getX(768);
    int ListH = Assets.getY(60);
    int ListFontH = Assets.getF(40);
    int ScoreFontH = Assets.getF(32);
    int HeaderFontH = Assets.getF(30);

    public BNPButton BackButton;
    public BNPButton PickButton;
    /**
     * Hit rectangles for the rows drawn in the last render, valid for the first ShownUsers
     * entries; index holds the row's WeeklyWinners value, where -1 is the local user.
     */
    public UserSelector UserSelectors[];
    private class UserSelector {
        int top, bottom, left, right, index;
    }
    public List<LeagueEntry> Leagues = new ArrayList<>();
    public List<BNPGameUser> LeagueUsersList = new ArrayList<>();
    int CurrentLeague = 0;
    int LeagueWeek = 0;
    public int ShownUsers = 0;
    int selectedUser = -1;

    public BNPLeagueWinners(AndroidGame game) {
        aGame = game;
        state = 0;
        g = aGame.getGraphics();
        audio = aGame.getAudio();
        menu_x = Assets.getX(20);
        menu_y = Assets.getY(150);
        bounds = new CheckInBounds();
        BackButton = new BNPButton(aGame, 40, "", 2);
        UserSelectors = new UserSelector[100];
        for (int i=0;i<100;i++) UserSelectors[i] = new UserSelector();
        PickButton = new BNPButton(aGame, 35, " ", 10);
        PickButton.setImage(Assets.pickList);
    }

    public void update() {

        // These are reference assignments, so the lists are the same objects LeagueList holds and
        // its changes show here at once.
        Leagues = Assets.MainProc.LeagueList.Leagues;
        LeagueUsersList = Assets.MainProc.LeagueList.LeagueUsersList;
        CurrentLeague = Assets.MainProc.LeagueList.selectedLeague;
        LeagueWeek = Assets.MySchedule.GetActualCurrentWeek();
        // Row taps are handled before the buttons; a tap on a row clears aGame.touchEvents, so the
        // same touch is gone from that list for anything after it.
        if (updateListSelector()) {

        }
        if (BackButton.process()) aGame.nextSubState = 1;
        if (PickButton.process())
            Assets.MainProc.PickBoard.startWithReturn();
    }

    public void render() {
        String msg;
        int i, spy, py, px, textColor, color, ui, WinnerScore;
        BNPGameUser TempUser;

        // Two translucent row colours, chosen by week parity so adjacent rows alternate.
        int lColors[]  =  {Assets.getColor(180, 10, 10, 30), Assets.getColor(180, 60, 60, 80)};
        Assets.MainProc.LeagueList.renderBackdrop(CurrentLeague);


        g.drawShadedRoundRect(0, Assets.getY(80), aGame.ScreenTargetX, Assets.getY(120), 0, 0,
                Assets.colorLtGreyTransLight, "", Assets.colorLtGreyTransLight);
        msg = "WEEKLY WINNERS";
        g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(110), Assets.colorOffWhite, Assets.getF(32), "CENTER",
                Assets.colorBlack, Assets.getX(1));
        px = Assets.getX(384); py = Assets.getY(70);
        msg = Leagues.get(CurrentLeague).name;
        g.drawOutlinedText(msg,  px, py, Assets.colorWhite, Assets.getF(56), "CENTER",
                Assets.colorBlack, Assets.getX(3));

        // The list area starts at spy; the column headers sit 40 scaled units above it, outside
        // the clip set below.
        spy = menu_y + Assets.getY(80);
        textColor = Assets.colorOffWhite;
        px = 0; py = spy - Assets.getY(40);
        msg = "WEEK";
        g.drawOutlinedText(msg, px + WEEKX, py+HeaderFontH, textColor, HeaderFontH, "LEFT", Assets.colorBlack, Assets.getX(1));
        msg = "WINNER";
        g.drawOutlinedText(msg, NAMEX + px + Assets.getX(80), py+HeaderFontH, textColor, HeaderFontH, "LEFT", Assets.colorBlack, Assets.getX(1));
        msg = "SCORE";
        g.drawOutlinedText(msg, SCOREX + px - Assets.getX(20), py+HeaderFontH, textColor, HeaderFontH, "LEFT", Assets.colorBlack, Assets.getX(1));
        msg = "RECORD";
        g.drawOutlinedText(msg, RECORDX + px - Assets.getX(20), py+HeaderFontH, textColor, HeaderFontH, "LEFT", Assets.colorBlack, Assets.getX(1));
        ShownUsers = 0;
        // py starts at the list top shifted up by the scroll offset, and the clip from spy down
        // keeps scrolled rows off the headers.
        px = 0; py = spy - listCursor;
        g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, false);

        // py advances one row for every week, drawn or not, so row positions stay fixed; only rows
        // overlapping the band from spy to the screen bottom are drawn and given a hit rectangle.
        for (i = 0; i < Leagues.get(CurrentLeague).WeeklyWinners.length; ++i) {
            if (ListH + py >= spy && py <= aGame.ScreenTargetY) {
                UserSelectors[ShownUsers].left = 0;
                UserSelectors[ShownUsers].top = py;
                UserSelectors[ShownUsers].right = (aGame.ScreenTargetX);
                UserSelectors[ShownUsers].bottom = ListH+py;
                UserSelectors[ShownUsers].index =  Leagues.get(CurrentLeague).WeeklyWinners[i];
                ui =  Leagues.get(CurrentLeague).WeeklyWinners[i];
                // -1 stands for the local user; any other value indexes LeagueUsersList.
                if (ui == -1) TempUser = Assets.MyUser;
                else TempUser = LeagueUsersList.get(ui);
                WinnerScore = TempUser.WeekPoints[i];
                // Weeks before the league's start week count as having no winner: with StartWeek
                // 3, rows i = 0 and 1 (shown as 1. and 2.) get score 0.
                if (i < Leagues.get(CurrentLeague).StartWeek - 1)
                    WinnerScore = 0;

                color = lColors[i & 1];
                g.drawShadedRoundRect(px, py, px + ListW, py + ListH, 0, 0, Assets.colorGrey, "STROKE",
                        Assets.colorGreyShade);
                g.drawShadedRoundRect(px, py, px + ListW, py + ListH, 0, 0,
                        color, "", color);
                // A score below 1 means no winner, so the photo is skipped and name, score and
                // record read N/A.
                if (WinnerScore >= 1)
                   Assets.MainProc.LeagueList.renderUserPhoto(ui, PHOTOX + px, py, ListH);
                textColor = Assets.colorWhite;

                if (ui == -1 && WinnerScore >= 1) textColor = Assets.colorOrange;

                msg = (i + 1) + ". ";
                g.drawText(msg, px + WEEKX, py + ListFontH, textColor, ListFontH, "LEFT");
                msg = TempUser.UserNick;
                if (WinnerScore < 1) msg = "N/A";
                // Narrows the clip to end getX(10) before the score column so a long nickname is
                // cut off instead of running into the score; the full-width clip is restored right
                // after.
                g.setClipRect(0, spy, SCOREX - Assets.getX(10), aGame.ScreenTargetY, true);
                g.drawOutlinedText(msg, px + NAMEX, py + ListFontH, textColor, ListFontH, "LEFT",
                        Assets.colorBlack, Assets.getX(1));
                g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, true);
                msg = "" + TempUser.WeekPoints[i];
                if (WinnerScore < 1) msg = "N/A";
                g.drawText(msg, px + SCOREX, py + ListFontH, textColor, ScoreFontH, "LEFT");
                msg = TempUser.WeekCorrect[i] + "/" + TempUser.WeekPicks[i];
                if (WinnerScore < 1) msg = "N/A";
                g.drawText(msg, px + RECORDX, py + ListFontH, textColor, ScoreFontH, "LEFT");
                ++ShownUsers;
            }
            py += ListH;
        }
        // If the rows end above the screen bottom, the rest of the list area is filled with
        // translucent grey.
        if (py < aGame.ScreenTargetY) {
            g.drawShadedRoundRect(px, py, px + ListW, aGame.ScreenTargetY, 0, 0, Assets.colorGreyTransLight, "",
                    Assets.colorGreyTrans);
        }
        // The buttons at getY(45) lie above the list's clip top, so the clip is reset before they
        // are drawn.
        g.setClipRect(0, 0, 0, 0, false);
        BackButton.render(Assets.getX(45), Assets.getY(45));
        PickButton.render(Assets.getX(704), Assets.getY(45));

    }

    /**
     * Moves the scroll offset by the fling speed and clamps it, then walks this frame's touch
     * events: a touch that goes down and comes back up inside the list without moving getY(15) is
     * a tap on a row, while a larger move becomes a drag that sets the fling speed. Returns true
     * when any event fell inside the list area.
     */
    public boolean updateListSelector() {
        boolean useIt = false;
        int i, l;

        // Nine rows fit, so the list scrolls only past nine weeks: with 17 weeks and ListH 60,
        // maxCursor is (17 - 9) * 60 = 480; with nine or fewer it is at most zero and the cursor
        // stays at 0.
        int maxCursor = Leagues.get(CurrentLeague).WeeklyWinners.length * ListH - ListH * 9;
        // The compound add truncates to int, and the speed drops to 65% each update (100, 65,
        // 42.25, ...); reaching either end zeroes it.
        listCursor += listCursorSpeed;
        listCursorSpeed *= 0.65;
        if (maxCursor <= 0) {
            listCursor = 0;
            listCursorSpeed = 0;
        } else if (listCursor >= maxCursor) {
            listCursor = maxCursor;
            listCursorSpeed = 0;
        } else if (listCursor < 0) {
            listCursor = 0;
            listCursorSpeed = 0;
        }

        List<Input.TouchEvent> touchEvents = aGame.touchEvents;

        int len = touchEvents.size();
        for (i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            // Events outside this area, such as on the header and buttons above it, drop any
            // tracked gesture in the else branch below.
            boolean inUsers = bounds.inBounds(event, 0,  menu_y + Assets.getY(80),
                    Assets.getX(768), Assets.getY(1024));
            if (inUsers) {
                // A down starts tracking only when no touch is tracked yet, so a second down
                // doesn't move the drag start.
                if (event.type == 0 && !listCursorFinger) {
                    listCursorFinger = true;
                    listCursorStartY = event.y;
                }
                if (event.type == 1 && listCursorFinger) {
                    // A release that never slid is a tap, tested against the rectangles from the
                    // last render.
                    if (!listCursorSliding) {
                        for (l = 0; l < ShownUsers; ++l) {
                            if (bounds.inBounds(event, UserSelectors[l].left, UserSelectors[l].top, UserSelectors[l].right,
                                    UserSelectors[l].bottom)) {
                                int idx = UserSelectors[l].index;
                                // Setting i and l to their limits ends both loops.
                                i = len; aGame.touchEvents.clear(); l = ShownUsers;
                                Assets.SelectAudio.play(1);
                                if (idx < 0)
                                    Assets.MainProc.UserStats.start(Assets.MyUser);
                                else Assets.MainProc.UserStats.start(LeagueUsersList.get(idx));

                            }
                        }
                    }
                    // Any release inside the list ends the gesture, whether tap or drag.
                    listCursorFinger = false;
                    listCursorSliding = false;
                }
                if (event.type == 2 && listCursorFinger) {
                    float sp;
                    // Positive when the finger moves up, which raises listCursor and scrolls
                    // further down the rows.
                    int dx = listCursorStartY - event.y;

                    // Below the getY(15) threshold the gesture can still be a tap; crossing it
                    // starts sliding and rebases the start so the first step doesn't include the
                    // threshold.
                    if (!listCursorSliding) {
                        int d = Assets.getY(15);
                        if (dx <= -d || dx >= d) {
                            listCursorSliding = true;
                            listCursorStartY = event.y;
                        }
                    } else {
                        if (dx != 0) {
                            // The new speed is twice the move since the last event, capped at plus
                            // or minus getX(140), and replaces the current speed only if its
                            // uncapped size is larger, so a slow move never brakes a fling: at
                            // speed 50, a 10-unit move (20) is ignored while a 40-unit move sets
                            // 80.
                            sp = dx * 2;
                            float lp = listCursorSpeed;
                            float dp = sp;
                            if (dp < 0) dp = -dp;
                            if (lp  < 0) lp = -lp;
                            if (sp > Assets.getX(140)) sp = Assets.getX(140);
                            if (sp < -Assets.getX(140)) sp = -Assets.getX(140);
                            if (dp > lp) listCursorSpeed = sp;
                        }
                        // Rebasing after every move makes dx the step since the last event, not
                        // the whole drag.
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
