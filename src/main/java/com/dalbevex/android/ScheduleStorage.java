/*
 * Holds one scheduled game's teams, ids, type and scores, and turns its game time and week start
 * strings into US/Eastern instants, formatted text and millisecond values.
 */
package com.dalbevex.android;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ScheduleStorage {
	String teamOne;// 0
	String teamTwo;// 1
	String gameId;
	String gameTimeString;

	
	Date gameStart;
	String gameTime;
	String weekStart;
	int week;
	String weekId;
	String type;
	String choiceText;
	String abbreviationOne;
	String abbreviationTwo;
	
	public long weekStartTime;
	public long gameStartTime;
	
	String weekStartString;
	String teamOneScore;
	String teamTwoScore;
	String winner;
	
	/**
	 * True when type is non-empty; type must not be null, or the constructor throws.
	 */
	public boolean choice = false;
	
	boolean used = false;

	/**
	 * Both time strings need at least 19 characters with numeric fields at positions 0-4, 5-7,
	 * 8-10, 11-13, 14-16 and 17-19, as in a yyyy-MM-dd HH:mm:ss layout; otherwise substring or
	 * parseInt throws.
	 */
	ScheduleStorage(String TT_teamOne, String TT_teamTwo,
			String TT_GameTime, int TT_Week, String TT_WeekId,
			String TT_GameId, String TT_Type, String TT_ChoiceText, String TT_AbbreviationOne, String TT_AbbreviationTwo, String TT_WeekStart) {
		teamOne = TT_teamOne;
		teamTwo = TT_teamTwo;
		week = TT_Week;
		weekId = TT_WeekId;
		gameId = TT_GameId;
		type = TT_Type;
		choiceText = TT_ChoiceText;
		abbreviationOne = TT_AbbreviationOne;
		abbreviationTwo = TT_AbbreviationTwo;
		gameTimeString = TT_GameTime;
		weekStartString = TT_WeekStart;
		teamOneScore = "";// 0
		teamTwoScore = "";// 1
		winner = "";
		choice = false;
		if(!type.equals("")) {
			choice = true;
		}
		
		// The parsed fields are read as US/Eastern wall-clock time.
		TimeZone myTimeZone = TimeZone.getTimeZone("US/Eastern");
		
		Calendar cal = new GregorianCalendar(myTimeZone);
		// Milliseconds are zeroed once; the later set calls leave them alone, so both instants
		// fall on whole seconds.
		cal.set(Calendar.MILLISECOND, 0);
		// The formatter uses the device's default zone, so the text can differ from Eastern time;
		// z appends that zone's name.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy, hh:mm a z");
		int year = Integer.parseInt(TT_GameTime.substring(0,4));
		// Calendar months start at 0, so a month field of 07 becomes 6.
		int month = Integer.parseInt(TT_GameTime.substring(5,7)) -1;
		int day = Integer.parseInt(TT_GameTime.substring(8,10));
		int hour = Integer.parseInt(TT_GameTime.substring(11,13));
		int min = Integer.parseInt(TT_GameTime.substring(14,16));
		int sec = Integer.parseInt(TT_GameTime.substring(17,19));
		cal.set(year, month, day, hour, min, sec);
		String gameTimeText = sdf.format(cal.getTime());
		// getTime returns a new Date, so reusing cal for the week start leaves gameDate unchanged.
		Date gameDate = cal.getTime(); 
		
		year = Integer.parseInt(TT_WeekStart.substring(0,4));
		month = Integer.parseInt(TT_WeekStart.substring(5,7)) -1;
		day = Integer.parseInt(TT_WeekStart.substring(8,10));
		hour = Integer.parseInt(TT_WeekStart.substring(11,13));
		min = Integer.parseInt(TT_WeekStart.substring(14,16));
		sec = Integer.parseInt(TT_WeekStart.substring(17,19));
		cal.set(year, month, day, hour, min, sec);
		String weekStartText = sdf.format(cal.getTime());
		Date weekStartDate = cal.getTime(); 
		// Week start time is moved back 23 hours
		weekStartDate.setTime(weekStartDate.getTime()-82800000);
		
		gameStart = gameDate;
		gameTime = gameTimeText;
		weekStart = weekStartText;
		
		weekStartTime = weekStartDate.getTime() ;
		gameStartTime = gameStart.getTime();
		
	}

	
}
