/*
 * Shows one user's statistics screen. `render` draws a header with photo, nick, this week's score,
 * win-loss record and percentage. Below it is a clipped list that scrolls: a weekly chart, AFC/NFC
 * accuracy boxes and one box per team the user picked. `start` must run before `update` or
 * `render`, because both read `User`. `render` recomputes `MaxStatsScroll` each frame, and
 * `updateListSelector` uses it to clamp `listCursor`, which it moves by touch momentum.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;

public class BNPUserStats extends BNPClass {

	/**
	 * Set only by `start`; `update` and `render` dereference it without a null check.
	 */
	BNPGameUser User;
	
	/**
	 * Height of the header band; the photo gets this height minus `getY(15)` and the nick sits on
	 * its bottom edge.
	 */
	int	UserSlotH = Assets.getY(160);
	/**
	 * Copied from the league list on every update and used in `render` to index `User.WeekPoints`,
	 * so it must stay inside that array.
	 */
	int CurrentWeek;
	/**
	 * Counts `update` calls since `start`; input is ignored until it reaches 10, so the first nine
	 * frames after opening react to no touches.
	 */
	int updated = 0;
	
    /**
     * Scroll offset of the list in pixels, subtracted from `menu_y` when drawing;
     * `updateListSelector` keeps it within 0 and `MaxStatsScroll`.
     */
    public float listCursor = 0;
    /**
     * Added to `listCursor` on each `updateListSelector` call, then multiplied by 0.65, so a fling
     * dies out after a few frames.
     */
    public float listCursorSpeed = 0;
    /**
     * True once a held drag has moved past the `getY(15)` threshold; `update` clears the shared
     * touch list while this is set.
     */
    public boolean listCursorSliding = false;
    /**
     * True between a touch down and touch up inside the list area.
     */
    public boolean listCursorFinger = false;
    /**
     * Reference y for drag deltas, reset to the latest event y after each processed drag.
     */
    public int listCursorStartY = 0;

    /**
     * Placeholder limit until the first `render` replaces it with the real content overflow.
     */
    public int MaxStatsScroll = 2048;
	
	BNPButton BackButton;
	BNPButton ChatButton;
    
    
    public BNPUserStats (AndroidGame newAndroidGame) {

    	// Setup the link to the main Android game
    	aGame = newAndroidGame;
    	state = 0;
    	
    	//Get the Graphics and Audio classes from the Game class
    	g = aGame.getGraphics();
    	audio = aGame.getAudio();
    	
    	menu_x = Assets.getX(0);
        menu_y = Assets.getY(340);
        
        bounds = new CheckInBounds();
        
		BackButton = new BNPButton(aGame, 40, "", 2);
		ChatButton = new BNPButton(aGame, 40, " ", 5, Assets.ChatIcon);

    }
    
    
    public void update() {
    
    	CurrentWeek = Assets.MainProc.LeagueList.LeagueWeek;
    	// The week selector is advanced every frame, even during the ten-frame input delay.
    	Assets.MainProc.LeagueList.updateProcessWeekSelector();
    	
    	updated++;
    	// Example: after `start`, calls 1 to 9 only refresh the week; from call 10 on, the list,
    	// buttons and touches are handled.
    	if(updated >= 10){
        	updateListSelector();
        	
	    	if(BackButton.process()){
    			finish();
	    	}
	    	
			if(ChatButton.process()){
				// Opens messaging for this user, passing the current `specialProcState`, which
				// `start` set to 600.
				Assets.MyMessages.start(1, aGame.specialProcState, User.UserID);
			}
			
    		// Emptying the shared touch list while dragging keeps any later reader of it in this
    		// frame from acting on the drag.
    		if(listCursorSliding){
    			aGame.touchEvents.clear();
    		}

    	}
    }
    
    public void render() {

    	int color = Assets.getColor(120, 60,60,60); //Stats Entry Box Color
        g.drawRect(0,0,aGame.ScreenTargetX, aGame.ScreenTargetY, Assets.colorGreyTrans);
        int px = 0;
        int py = Assets.getY(80);
        g.drawRect(px, py, aGame.ScreenTargetX, UserSlotH, color);
        // `renderPhoto` returns the drawn width, which places the score column `getX(120)` to its
        // right.
        int hw = User.renderPhoto(px, py, UserSlotH - Assets.getY(15));   
    	String msg = User.UserNick;
        g.drawText(msg, px, UserSlotH + py - Assets.getY(6), Assets.colorOffWhite, Assets.getF(24), "LEFT");
        
        int vpy = py + Assets.getY(30);
        msg = "Score";
        int vpx = px + hw + Assets.getX(120);
        g.drawOutlinedText(msg, vpx, vpy, Assets.colorOffWhite, Assets.getF(28), "CENTER", Assets.colorBlack, 1);   
        msg = ""+User.WeekPoints[CurrentWeek];
        g.drawText(msg, vpx, vpy + Assets.getY(46), Assets.colorOffWhite, Assets.getF(44), "CENTER");       
        
        int TotalPicks = User.TotalPicks;
        int Correct = User.TotalCorrect;
        // Wrong picks are derived as total minus correct; e.g. 9 picks with 7 correct gives "7 -
        // 2" and 7*100/9 = 77%.
        int Incorrect = User.TotalPicks - User.TotalCorrect;
        int percentage = 0;
       	if(TotalPicks > 0){
       		percentage = Correct*100/TotalPicks;
       	}
       	// Clamped in case correct ever exceeds total picks.
       	if(percentage > 100)percentage = 100;
       	
        int tpx = Assets.getX(454);
        int tpy = vpy;
        msg = "Record";
        g.drawOutlinedText(msg, tpx, tpy, Assets.colorOffWhite, Assets.getF(24), "CENTER", Assets.colorBlack, 1);
        tpy = vpy + Assets.getY(46);
        msg = "" + Correct + " - " + Incorrect;
        g.drawOutlinedText(msg, tpx, tpy, Assets.colorOffWhite, Assets.getF(44), "CENTER", Assets.colorBlack, 1);
        	  
        tpx = Assets.getX(640);
        tpy = vpy;
        msg = "Percentage";
        g.drawOutlinedText(msg, tpx, tpy, Assets.colorOffWhite, Assets.getF(24), "CENTER", Assets.colorBlack, 1);
        tpy = vpy + Assets.getY(46);
        msg = "" + percentage + "%";
        g.drawOutlinedText(msg, tpx, tpy, Assets.colorOffWhite, Assets.getF(44), "CENTER", Assets.colorBlack, 1);

        int	startPY = 0;
        // Limits drawing to the area below the header so list rows scrolled above `menu_y` plus
        // `getY(18)` are hidden.
        g.setClipRect(0,menu_y + Assets.getY(18), aGame.ScreenTargetX, aGame.ScreenTargetY - menu_y, false);
        
        px = 0;
        // Example: with `listCursor` 200, the list starts 200 pixels above `menu_y`; `startPY`
        // keeps this origin for measuring content height.
        py = menu_y - (int)listCursor;
        startPY = py;
        // The chart method returns the y just below what it drew, which the section headings below
        // continue from.
        py = Assets.MainProc.LeagueList.renderUserWeeklyStatChart(User, px, py);
        
        	g.drawRect(0, py, aGame.ScreenTargetX, Assets.getY(60), Assets.colorLtGreyTransLight);
        	msg = "CONFERENCE ACCURACY";
            g.drawOutlinedText(msg, Assets.getX(384), py + Assets.getY(44), Assets.colorOffWhite, Assets.getF(40), "CENTER", Assets.colorBlack, 1);
        
        	py += Assets.getY(80);           
            
	        int percValue = 0;
            int correct = User.AFCCorrect;
            int picks = User.AFCPicks;
            int incorrect = picks - correct;
            // A conference with no picks shows 0%; integer division truncates, so 2 of 3 shows
            // 66%.
            if (picks > 0)    percValue = correct * 100 / picks;
            py = drawStatRecordsBox(px, py, correct + "-" + incorrect + ":", "AFC " + percValue + "%",  Assets.colorRed);
            py += Assets.getY(24);
            
	        percValue = 0;
            correct = User.NFCCorrect;
            picks = User.NFCPicks;
            incorrect = picks - correct;
            if (picks > 0)    percValue = correct * 100 / picks;
            py = drawStatRecordsBox(px, py, correct + "-" + incorrect + ":", "NFC " + percValue + "%",  Assets.colorBlue);
            py += Assets.getY(48);
            
            g.drawRect(0, py, aGame.ScreenTargetX, Assets.getY(60), Assets.colorLtGreyTransLight);
        	msg = "TEAM ACCURACY";
            g.drawOutlinedText(msg, Assets.getX(384), py + Assets.getY(44), Assets.colorOffWhite, Assets.getF(40), "CENTER", Assets.colorBlack, 1);
            
            py += Assets.getY(80);
            for (int k = 0; k < User.TeamPicks.length; k++) {
                percValue = 0;
                correct = User.TeamCorrect[k];
                picks = User.TeamPicks[k];
                incorrect = picks - correct;
                Assets.MyTeams.GetTeamColor(k);
                // Teams with no picks are skipped and take no vertical space.
                if (picks != 0) {
                    if (picks > 0)    percValue = correct * 100 / picks;
                    
                    py = drawStatRecordsBox(px, py, correct + "-" + incorrect + ":", Assets.MyTeams.GetTeamName(k) + " " + percValue + "%", 0);
                    py += Assets.getY(24);
                }
            }
          	// Content height (`py - startPY` plus a `getY(48)` margin) minus the visible height
          	// (`getY(944) - menu_y`). E.g. 1500 + 48 - 604 = 944 pixels of scroll; a negative
          	// result means the content fits and pins the cursor at 0.
          	MaxStatsScroll = py+Assets.getY(48)-startPY-(Assets.getY(944) - menu_y);
        	g.setClipRect(0,0, 0, 0, false);
        
        BackButton.render(Assets.getX(45), Assets.getY(45));
		ChatButton.render(Assets.getX(700), Assets.getY(45));
		
		// The week selector sits `getY(100)` above the list top.
		Assets.MainProc.LeagueList.renderWeekSelector(menu_y - Assets.getY(100), false, false);
    }
   
    
	/**
	 * Resets the cursor and the input delay counter for the new user; `listCursorSpeed` is left as
	 * it was.
	 */
	public void start(BNPGameUser mUser){
		User = mUser;
		state = 0;
		aGame.specialProcState = 600;
		listCursor = 0;
		updated = 0;
	}
	
	public void finish(){
		state = 0;
		aGame.specialProcState = 0;
	}
    
    /**
     * Draws `msg1` right-aligned `getX(24)` left of a box at `px` + `getX(172)`. Then it draws a
     * filled box in `color`, a stroked outline, and `msg2` centered inside. It returns the box's
     * bottom y so callers can stack boxes by adding their own gap.
     */
    public int drawStatRecordsBox (int px, int py, String msg1, String msg2, int color) {
        
        int StatBoxW = Assets.getX(400);
        int StatBoxH = Assets.getY(36);
        int StatBoxFontH = Assets.getF(32);
        int StatFontH = Assets.getF(40);

        
        int	StatBoxX = px + Assets.getX(172);

        g.drawOutlinedText(msg1, StatBoxX - Assets.getX(24), py + StatBoxH , Assets.colorOffWhite, StatFontH, "RIGHT",Assets.colorBlack, 1);
        
        g.drawShadedRoundRect(StatBoxX ,py,StatBoxX+StatBoxW,py+StatBoxH,Assets.getX(2), Assets.getY(2), color, "", color);         
        g.drawShadedRoundRect(StatBoxX ,py,StatBoxX+StatBoxW,py+StatBoxH,Assets.getX(2), Assets.getY(2), Assets.colorGold, "STROKE", Assets.colorOffWhite);         
        // The text baseline is raised a third of the font height from the box bottom to center it
        // vertically.
        g.drawOutlinedText(msg2, StatBoxX + StatBoxW/2, py + StatBoxH - StatBoxFontH/3, Assets.colorOffWhite, StatBoxFontH, "CENTER",Assets.colorBlack, 1);  
        
        return py+StatBoxH;
    }
    
    /**
     * Draws a compact season card scaled by `scl` as a percentage, where 100 is the base size. It
     * shows the win-loss record, the pick percentage and a star strip chosen from correct picks
     * over `TotalPickGames`.
     */
    public void renderUserSeasonStats(BNPGameUser ThisUser, int px, int py, int scl) {
        int TotalPicks = ThisUser.TotalPicks;
        int Correct = ThisUser.TotalCorrect;
        int Incorrect = ThisUser.TotalPicks - ThisUser.TotalCorrect;
        int percentage = 0;
       	if(TotalPicks > 0){
       		percentage = Correct*100/TotalPicks;
       	}
       	if(percentage > 100)percentage = 100;
       	
       	Pixmap[] Stars = Assets.MainProc.GameMap.Stars;
        // Example: with `scl` 50 and a `getX(128)` of 128, the card is 64 wide; all four sizes
        // scale the same way.
        int stw = Assets.getX(128)*scl/100;
        int vth = Assets.getY(100)*scl/100;
        int sth = Assets.getX(24)*scl/100;
        int lth = Assets.getY(28)*scl/100;
        
        

        
        //Draw Stats Box
        g.drawRoundRect(px, py, px + stw, py + vth,Assets.getX(2), Assets.getY(2), Assets.colorRed, " ");
        //Highlight Line
        g.drawRoundRect(px, py + lth, px + stw, py + lth + Assets.getY(4),Assets.getX(2), Assets.getY(2), Assets.colorGold, "STROKE1");
        g.drawRoundRect(px, py, px + stw, py + vth,Assets.getX(2), Assets.getY(2), Assets.colorBlue, "STROKE");
        
        int tpx = px + stw/2;
        int tpy = py + sth;
        String msg = "" + Correct + " - " + Incorrect;
        g.drawOutlinedText(msg, tpx, tpy, Assets.colorLtGreyShade, Assets.getF(scl*24/100), "CENTER", Assets.colorBlack, 1); 
        
        tpy = py + Assets.getY(scl*66/100);
        msg = "" + percentage + "%";
        g.drawOutlinedText(msg, tpx, tpy, Assets.colorWhite, Assets.getF(scl*36/100), "CENTER", Assets.colorBlack, 1);
        
        if(ThisUser.TotalPickGames > 0){
            // The star rating divides by `TotalPickGames` instead of total picks; when that is 0,
            // the picks-based percentage from above is reused.
            percentage = (Correct)*100/(ThisUser.TotalPickGames);
        }
        if(percentage > 100)percentage = 100;
        
        // Maps 0–100% onto star indices 0–12, e.g. 58% gives 696/100 = 6 and 100% gives 12, so
        // `Stars` needs at least 13 images.
        int starPercentage = percentage*12/100;

        tpy = vth - sth + py - 1;
        // Scale factors stretch the chosen star image to exactly `stw` by `sth`.
        double xs = ((double)stw) / ((double)Stars[(starPercentage)].getWidth());
        double ys = ((double)sth) / ((double)Stars[(starPercentage)].getHeight());
         
        g.drawRoundRect(px+1, tpy, px + stw-1, tpy+sth, Assets.getX(2), Assets.getY(2), Assets.colorWhite, " ");
        g.drawScaledPixmap(Stars[(starPercentage)], px, tpy, xs, ys);
    }
    
    
	/**
	 * Applies momentum and clamping first, then reads this frame's touches. It returns true when
	 * the week selector is sliding or any touch fell inside the list area.
	 */
	public boolean updateListSelector(){
		boolean useIt = false;
		int maxCursor = MaxStatsScroll;
		listCursor+=listCursorSpeed;
		// Decay example: speed 100 becomes 65, then 42.25, then about 27.
		listCursorSpeed = (float)(listCursorSpeed * 0.65);
		
		// Zero or negative overflow means everything fits on screen, so the list stays at the top.
		if(maxCursor <= 0){
			listCursor = 0;
			listCursorSpeed = 0;
		} 
		else if(listCursor >= maxCursor){
			listCursor = maxCursor;
			listCursorSpeed = 0;
		}else if(listCursor < 0){
			listCursor = 0;
			listCursorSpeed = 0;
		}
		
		// While the week selector is sliding, list drag state is dropped so the two never scroll
		// together.
		if(Assets.MainProc.LeagueList.WeekSliding){
			listCursorSpeed = 0;
			listCursorFinger = false;
			listCursorSliding = false;
			useIt = true;
		}
		else{
		
			List<Input.TouchEvent> touchEvents = aGame.touchEvents;
			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				// The list area spans the full `getX(768)` width from `menu_y` down to
				// `getY(1024)`; edge pixels count as outside.
				boolean inMenu = bounds.inBounds(event, 0, menu_y, Assets.getX(768), Assets.getY(1024));
				
				if(inMenu){
					
					// A second touch down while a finger is already tracked does not move the
					// reference point.
					if(event.type == Input.TouchEvent.TOUCH_DOWN && !listCursorFinger){
						listCursorFinger = true;
						listCursorStartY = event.y;
					}
					if(event.type == Input.TouchEvent.TOUCH_UP && listCursorFinger){
						listCursorFinger = false;
						listCursorSliding = false;
					}
					if(event.type == Input.TouchEvent.TOUCH_DRAGGED && listCursorFinger){
						int dy = listCursorStartY-event.y;
	
						if(!listCursorSliding){
							int d = Assets.getY(15);
							// Moves under `getY(15)` in either direction are not treated as a
							// drag; crossing it resets the reference so the threshold distance
							// itself causes no jump.
							if(dy <= -d || dy >= d){
								listCursorSliding = true;
								listCursorStartY = event.y;
							}
						}else{
							if(dy != 0){
								// Speed is twice the movement since the last event (dy 30 gives
								// 60), capped at ±getX(140). It only replaces the current speed
								// when faster, so a slow drag doesn't brake an ongoing fling.
								float sp = dy*2;
								float lp = listCursorSpeed;
								float dp = sp;
								if(dp < 0)dp = -dp;
								if(lp < 0)lp = -lp;
								if(sp > Assets.getX(140))sp = Assets.getX(140);
								if(sp < -Assets.getX(140))sp = -Assets.getX(140);
								if(dp > lp){
									listCursorSpeed = sp;
								}
							}
							// Resetting the reference after each event makes `dy` a per-event
							// delta rather than the distance from the press.
							listCursorStartY = event.y;
						}
						
					}
					useIt = true;
				}else{
					
					// Any event outside the list area cancels the drag.
					listCursorSliding = false;
					listCursorFinger = false;
				}
			}
		}
		return useIt;
	}
    
}
