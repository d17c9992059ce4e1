/*
 * Computes a tie-breaker bonus that falls linearly from MAXTIME at the week's start to 0 at the
 * start of the week's last game. Each update call reloads that window from the schedule, reads the
 * clock and recomputes timeScore. A positive lockedTime freezes the bonus at that moment, and
 * updateThisTime then saves it to the user's weekly record. render sets timeRender, and update
 * handles the info button only if render ran since the previous update.
 */
package com.dalbevex.android;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.dalbevex.android.framework.impl.AndroidGame;

public class BNPTimeBonus extends BNPClass{
	
	public Paint mTextPaint;
	public Paint mTextOutline;
	
	public long MAXTIME = 100000;
	
	public BNPButton timeInfoButton;
	
	public long timeScore = MAXTIME;
	
	public long startTime = 0;
	public long endTime = 100000;
	public long currentTime = 0;
	public long lockedTime = 0;
	
	public boolean timeRender = false;
	public double timeRenderX;
	public double timeRenderY;
	public double timeRenderW;
	public double timeRenderH;
	public double timeperc;
	
	public double TimeWidth = 500;
	public double TimeHeight = 120;
	
	public boolean timeSelect = false;

	public BNPTimeBonus(AndroidGame game) {
		super();
		
		aGame = game;
		
		state = 0;
		
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		
		bounds = new CheckInBounds();
		
		menu_x = 768;
		menu_y = 1700;
		menu_s = 1.0;
		
		mTextPaint = new Paint();
		mTextPaint.setARGB(255, 250, 250, 250);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        
        mTextOutline = new Paint();
        mTextOutline.setARGB(80, 0, 0, 0);
        mTextOutline.setStrokeWidth(1);
        mTextOutline.setAntiAlias(true);
        mTextOutline.setStyle(Paint.Style.STROKE);
        mTextOutline.setTextAlign(Paint.Align.CENTER);
        mTextOutline.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        
        timeInfoButton = new BNPButton(aGame,20,"?",21);
	}

	@Override
	public void update() {
		//Start Time Is The Week Start, End Time Is The Start Of The Week's Last Game
		int fWeek = Assets.MySchedule.GetActualCurrentWeek();
		int fGame = Assets.MySchedule.GetWeekOffset(fWeek);
		
		startTime = Assets.MySchedule.GetWeekSTartTime(fWeek);
		int lGame = Assets.MySchedule.GetWeekGames(fWeek) - 1;
		// The last game's start is found by adding the week's game offset to its game count minus
		// one.
		endTime = Assets.teams.get(fGame + lGame).gameStartTime;
		currentTime = Assets.MyTime.GetTime();
		
		//Update The Time Bonus On Each Update Call		
		updateThisTime();
		
		if (timeRender)
		{
			if (!Assets.MyTutorial.tutorialIsActive)
			{
				if (timeInfoButton.process())
				{
					Assets.MyTutorial.start(-1, "Time Bonus Is Added To Your Score As A Tie Breaker.", 
							new int[]{260,-3});
					Assets.MyTutorial.addMessage("The Earlier You Complete You're Picks The Higher The Bonus.");
				}
			}
		}
		
		timeRender = false;
		
	}
	
	public void updateThisTime()
	{
		double ctime = currentTime;
		// A lock replaces the live clock, so the bonus stops changing once picks are locked.
		if (lockedTime > 0)
			ctime = lockedTime;
		
		double totaltime = endTime - startTime; 
		double timeused = ctime - startTime;
		
		if (timeused >= totaltime)
		{timeused = totaltime;}
		
		// Example: window 0..1000 and ctime 250 give 100000 / 1000 = 100 per unit, 250 * 100 =
		// 25000, so the bonus is 75000 and timeperc is 0.25. Past the window, timeused is capped
		// at totaltime, so the result is 0.
		double timepercount = MAXTIME / totaltime;
		long timeleftcount = MAXTIME - (long)(timeused * timepercount);
		
		timeperc = timeused / totaltime;
		if (timeperc > 1.0) {timeperc = 1.0;}
		
		timeScore = timeleftcount;
		if (timeScore <= 0) {timeScore = 0;}
		
		if (lockedTime > 0)
			Assets.MyUser.SetWeeklyTimeBonus(Assets.MySchedule.GetActualCurrentWeek(), timeScore);
	}
	
	/**
	 * Returns the live bonus with lockedTime ignored, floored at 0.
	 */
	public long getUpdatedBonusTime()
	{
		double ctime = currentTime;
		
		double totaltime = endTime - startTime; 
		double timeused = ctime - startTime;
		
		if (timeused >= totaltime)
		{timeused = totaltime;}
		
		double timepercount = MAXTIME / totaltime;
		long timeleftcount = MAXTIME - (long)(timeused * timepercount);
		
		if (timeleftcount <= 0) {timeleftcount = 0;}
		
		return timeleftcount;
	}
	
	/**
	 * Like updateThisTime, it honors lockedTime, but it returns the value without storing it or
	 * changing timeScore.
	 */
	public long getCurrentBonusTime()
	{
		double ctime = currentTime;
		if (lockedTime > 0)
			ctime = lockedTime;		
		
		double totaltime = endTime - startTime; 
		double timeused = ctime - startTime;
		
		if (timeused >= totaltime)
		{timeused = totaltime;}
		
		double timepercount = MAXTIME / totaltime;
		long timeleftcount = MAXTIME - (long)(timeused * timepercount);
		
		return timeleftcount;
	}

	@Override
	public void render() {
		
		if (!Assets.MainProc.TopMenu.ExpertMode)
		{		
			long tl = timeScore;
			int cw = Assets.MySchedule.GetCurrentWeek();
			// A week other than the actual current one shows the bonus saved for that week, not
			// the live value.
			if (cw != Assets.MySchedule.GetActualCurrentWeek())
			{
				//HISTORY PAGES
				tl = Assets.MyUser.GetWeeklyTimeBonus(cw);
			}		
			
			long stl = tl;
			String msg = "Tie Breaker Bonus: ";
			
			// The number is shown as five zero-padded digits after a dot, so 4321 shows as
			// ".04321" and 100000 is capped to ".99999".
			if (tl >= 100000) { tl = 99999; }
			
			//Zero Pad To Five Digits
			String tmsg = "";
			if (tl < 10)
			{tmsg = "0000" + tl;}
			else if (tl < 100)
			{tmsg = "000" + tl;}
			else if (tl < 1000)
			{tmsg = "00" + tl;}
			else if (tl < 10000)
			{tmsg = "0" + tl;}
			else
			{tmsg = "" + tl;}
			
			msg += "." + tmsg;
			
			int fnts = (int)(34*menu_s);		
			
			timeInfoButton.setFontSize(Assets.getF((int)(16*menu_s)));
			timeInfoButton.button_w = (int)(timeInfoButton.button_sw*menu_s);
			timeInfoButton.button_h = (int)(timeInfoButton.button_sh*menu_s);
			
			mTextPaint.setTextSize(Assets.getF(fnts));
			mTextOutline.setTextSize(Assets.getF(fnts));
	
	        // The translucent outline is drawn first so the fill text sits on top of it.
	        g.drawText(msg, menu_x, menu_y, mTextOutline);
	        g.drawText(msg, menu_x, menu_y, mTextPaint);
	        
	        //Draw Time Bar
	        int recty = menu_y + Assets.getY((int)(10*menu_s));
	        int recth = Assets.getY((int)(15*menu_s));
	        int rectw = Assets.getX((int)(400*menu_s));
			int rectx = menu_x-rectw/2;		
			
	        g.drawRect(rectx-Assets.getX(2), 
					   recty-Assets.getY(2), 
					   rectx+rectw+Assets.getX(2), 
					   recty+recth+Assets.getY(2), 
					   160, 255, 255, 255, " ");

			//Draw Time Progress Bar
			double tPerc = 1.0 - (double)stl / (double)MAXTIME;
			if (tPerc < 0.0) {tPerc = 0.0;}
			
			int timelen = (int)(rectw * tPerc);
			int timeleft = rectw - timelen;
			g.drawRect(rectx, 
					   recty, 
					   rectx+timelen, 
					   recty+recth, 
					   255, 157, 34, 34, " ");
			
			if (timeleft >= 1)
			{
				g.drawRect(rectx + timelen, 
						   recty, 
						   rectx + timelen + timeleft, 
						   recty+recth, 
						   255, 52, 91, 134, " ");
			}
			
			timeInfoButton.render((int)(menu_x + rectw/2 + Assets.getX(24)*menu_s), menu_y - recth);
			
			//Set Dimensions for Touch
			timeRenderX = menu_x - TimeWidth * menu_s / 2.0;
			timeRenderY = menu_y - TimeHeight * menu_s / 2.0;
			timeRenderW = TimeWidth * menu_s;
			timeRenderH = TimeHeight * menu_s;
			
			timeRender = true;
		}	
	}
	
	public void lockTimeToScore(int score)
	{
		//Start Time Is The Week Start, End Time Is The Start Of The Week's Last Game
		int fWeek = Assets.MySchedule.GetActualCurrentWeek();
		int fGame = Assets.MySchedule.GetWeekOffset(fWeek);
		
		startTime = Assets.MySchedule.GetWeekSTartTime(fWeek);
		int lGame = Assets.MySchedule.GetWeekGames(fWeek) - 1;
		endTime = Assets.teams.get(fGame + lGame).gameStartTime;
		
		timeScore = score;
		
		//Reverse The Bonus Math To Find The Locked Time
		double totaltime = endTime - startTime; 
		double timepercount = totaltime / MAXTIME;
		double ctime = score * timepercount;
		
		lockedTime = endTime - (int)ctime;
	}
	
	public void lockTime(long lTime)
	{
		// Only an existing lock is replaced; with no lock in place this call does nothing.
		if (lockedTime > 0) //ONLY LOCK TIME IF IT IS In Progress
		{
			//If Not Current Week Do Not Lock Time
			if (Assets.MySchedule.GetCurrentWeek() != Assets.MySchedule.GetActualCurrentWeek())
			{return;}
			
			lockedTime = lTime;
			Log.d("TIMEBONUS", "Force Locked Time at: " + lockedTime);
		}
	}
	
	public void lockTime()
	{
		// Locks at the clock reading taken by the last update, and only if nothing is locked yet,
		// so a repeated call keeps the first lock time.
		if (lockedTime <= 0)
		{
			//If Not Current Week Do Not Lock Time
			if (Assets.MySchedule.GetCurrentWeek() != Assets.MySchedule.GetActualCurrentWeek())
			{return;}
		
			lockedTime = currentTime;
			Log.d("TIMEBONUS", "Lock Time at: " + lockedTime);
		}
	}
	
	public void unlockTime()
	{
		if (lockedTime > 0)
		{
			//If Not Current Week Do Not Unlock Time
			if (Assets.MySchedule.GetCurrentWeek() != Assets.MySchedule.GetActualCurrentWeek())
			{return;}
		
			// Clearing first means the recompute uses the live clock and, with lockedTime at 0,
			// does not overwrite the saved weekly bonus.
			lockedTime = 0;
			Log.d("TIMEBONUS", "Un-Lock Time at: " + currentTime);
			updateThisTime();
		}
	}
}
