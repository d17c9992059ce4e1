/*
 * Keeps a simulated season clock that is fetched from the game server and then advanced locally.
 * GetTimeFromServer hands a request to URLConnection, which fills a shared XMLParser, and starts a
 * Loader thread that waits for parsing to end before copying the season time, tick ratio and
 * weekday. update, called repeatedly, moves actualTime forward by the tick ratio times the real
 * milliseconds elapsed, and asks the server again once 15 seconds pass since the last load. The
 * loadingTime flag keeps requests from overlapping.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.impl.AndroidGame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BNPGameTime {
	AndroidGame aGame = null;
	Loader loaderThread = null;
	boolean TimeLoaded = false;
	String seasonTime = "";
	int seasonTicks = 0;
	int seasonWeekday = 0;
	long actualTime = 0;
	long LastUpdate = 0;
	long LastTime = 0;
	long lastLoadedTime = 0;
	boolean inEmulation = false;
	boolean slowEmulation = false;
	boolean TimeLoadedOnce = false;
	boolean loadingTime = false;

	XMLParser MyParser = null;

	public BNPGameTime(final AndroidGame game) {
		aGame = game;
		TimeLoaded = false;
		TimeLoadedOnce = false;
		actualTime = 0;
		lastLoadedTime = 0;
	}

	public void GetTimeFromServer() {
		// Skips the request while one is pending or the parser is still busy, so only one Loader
		// runs at a time.
		if (loadingTime || (MyParser != null && MyParser.parsing))
			return;
		loadingTime = true;
		Assets.dmsg("Get Time From Server!" + "http://" + Assets.server + "/PF_GetSeasonTime.php");
		if (MyParser == null)
			MyParser = new XMLParser();
		// Cleared so update cannot start another refresh while this one is in flight.
		TimeLoaded = false;
		URLConnection.CreateURLConnection.create(aGame, "http://" + Assets.server + "/PF_GetSeasonTime.php", MyParser);
		loaderThread = new Loader();
		loaderThread.start();
	}

	private class Loader extends Thread {
		public void run() {
			while (MyParser.parsing)
				Assets.sleepTime(this, 1);
			// Fields change only on "TimeOK". Otherwise the previous clock keeps running and the
			// next refresh comes a full interval later.
			if (MyParser.postStatus.equals("TimeOK")) {
				Assets.MyTime.inEmulation = false;
				Assets.MyTime.slowEmulation = false;
				seasonTime = MyParser.status;
				seasonTicks = Integer.parseInt(MyParser.TickRatio);
				seasonWeekday = Integer.parseInt(MyParser.DayOfWeek);
				TimeLoaded = true;
				TimeLoadedOnce = true;
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateFormat.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
				Date date = new Date();
				try {
					date = dateFormat.parse(seasonTime);
				}
				catch (Exception e) {
				}
				// If parsing failed, date still holds the device's current instant.
				actualTime = date.getTime();// time in mils
				lastLoadedTime = actualTime;
				LastUpdate = System.currentTimeMillis();
				LastTime = LastUpdate;
				// Any ratio other than 1, including 0, marks the clock as emulated.
				if (seasonTicks != 1)
					Assets.MyTime.inEmulation = true;
				// Ratios from 1 up to 720 set slowEmulation, so a ratio of 1 sets it while 721
				// does not.
				if (seasonTicks <= 720)// accelerator
					Assets.MyTime.slowEmulation = true;
			} else {
				// Restores TimeLoaded only if a load has ever succeeded, so periodic refresh
				// resumes; LastUpdate delays the next try.
				TimeLoaded = TimeLoadedOnce;
				LastUpdate = System.currentTimeMillis();
			}
			loadingTime = false;
		}
	}

	public void update(float deltaTime) {
		GetTime();
		// emulate
		long CurTime = System.currentTimeMillis();
		long sinceLastUpdate = CurTime - LastUpdate;
		long elapsed = CurTime - LastTime;
		LastTime = CurTime;
		// With a tick ratio of 60 and 16 ms elapsed, the clock advances 960 ms.
		actualTime += seasonTicks * elapsed;
		// Re-update Time with the server
		if (sinceLastUpdate > 15 * 1000 && TimeLoaded)
			GetTimeFromServer();
	}

	public String GetTimeText() {
		long cTime = GetTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE. MMM. dd, yyyy h:mma");
		dateFormat.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
		return dateFormat.format(new Date(cTime));
	}

	public String GetTimeText(final long cTime) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE. MMM. dd, yyyy h:mma");
		dateFormat.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
		return dateFormat.format(new Date(cTime));
	}

	public long GetTime() {
		return actualTime;
	}

	/**
	 * Returns the instant last received from the server, not the locally advanced one.
	 */
	public long GetSeasonTime() {
		return lastLoadedTime;
	}

}
