/*
 * Fetches expert picks for each week from a server, totals them per game, and supplies pick
 * percentages, comments and expert photos for drawing. Each call to update() publishes pending
 * totals, advances photo loads, counts down between week requests that go out through
 * getExpertDataFromServer, and, once MyParser finishes with status "OK", starts
 * parseNewExpertData. That method runs on a background thread, merges rows into Experts, then
 * rebuilds per-game totals in reCalculateExpertsData. Totals are built in temporary lists and
 * copied into expertGamePicks and userGamePicks only by a later update() when updateGamePicks or
 * updateUserPicks is set. The parsingData flag keeps update() off Experts while the thread writes
 * to it.
 */
package com.dalbevex.android;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;
import com.dalbevex.android.framework.impl.AndroidPixmap;

import java.util.ArrayList;
import java.util.List;

public class BNPExperts extends BNPClass
{
	
	/**
	 * Receives the server response: update() reads its parsing flag and status, and
	 * parseNewExpertData reads its expertArray.
	 */
	XMLParser MyParser = new XMLParser(true);
	/**
	 * Set from when update() starts a parse until the background thread finishes; while set,
	 * update() skips the photo pass over Experts and starts no other parse.
	 */
	boolean parsingData = false;
	/**
	 * One expert's pick for one game; linePick and straightPick hold indexes from getPickIndex,
	 * and the tallies below count 1 as team one and 2 as team two.
	 */
	private class pickEntry
	{
		String gameId;
		int wk;
		float lineValue;
		int linePick;
		int straightPick;
		String comment;
		String url;
		String url2;
		String organization;
	}
	
	/**
	 * An expert keyed by first plus last name, with picks and the counters rebuilt by
	 * reCalculateExpertsData. PhotoIndex is -1 when no load is pending; getPhoto asks update() to
	 * start one.
	 */
	private  class expertEntry
	{
		int PhotoIndex = -1;
		boolean getPhoto = false;
		Pixmap PhotoImage = null;
		public  List<pickEntry> Picks = new ArrayList<pickEntry>();
		String FirstName;
		String LastName;
		String photoName;
		int lineCounts = 0;
		int straightCounts = 0;
		int lineCompleteCounts = 0;
		int straightCompleteCount = 0;
		int lineCorrectCount = 0;
		int straightCorrectCount = 0;
		public expertEntry(String first,String last,String photo)
		{
			FirstName = first;
			LastName = last;
			photoName = photo;
		}
		/**
		 * Merges one pick into Picks by gameId: a pick for an unknown game is dropped, one for a
		 * game already present overwrites that entry in place, otherwise a new entry is appended.
		 * An empty or unparseable lineValue becomes 0, which the tallies treat as no line pick.
		 */
		public void addAPick(int wk,String gameId,String straightPick,String linePick,String lineValue,String comment,String url,String organization)
		{
			int gameIndex = Assets.MySchedule.getGameIndexByGameId(gameId);
			if(gameIndex >= 0)
			{
				
				int pl = Picks.size();
				boolean addit = true;
				pickEntry thispick = null;
				int pid = 0;
				// Setting j to pl ends the search at the first match.
				for(int j=0;j<pl;j++)
				{
					if(Picks.get(j).gameId.equals(gameId)) { addit = false;pid = j;j=pl; }
				}
				if(!addit)
				{
					thispick = Picks.get(pid);
				} else if(addit) thispick = new pickEntry();
				if(thispick!= null)
				{
					int lPick = Assets.MySchedule.getPickIndex(gameIndex,linePick);
					int sPick = Assets.MySchedule.getPickIndex(gameIndex,straightPick);
					thispick.gameId = gameId;
					thispick.linePick = lPick;
					thispick.straightPick = sPick;
					if(!lineValue.equals(""))
					{
						try
						{
							thispick.lineValue = Float.parseFloat(lineValue);
						} catch(NumberFormatException e)
						{
							thispick.lineValue = 0.0f;
						}
					} else thispick.lineValue = 0.0f;
					thispick.wk = wk;
					thispick.comment = comment;
					thispick.url = url;
					thispick.url2 = "";
					thispick.organization = organization;
					if(addit) Picks.add(thispick);
				}
			}
		}
		/**
		 * Called before each rebuild so counts are recomputed from Picks rather than added onto
		 * earlier totals.
		 */
		public void clearStats()
		{
			lineCounts = 0;
			straightCounts = 0;
			lineCompleteCounts = 0;
			straightCompleteCount = 0;
			lineCorrectCount = 0;
			straightCorrectCount = 0;
		}
	}
	
	/**
	 * Per-game totals for one list of picks. picksTeamOne/Two and totalPicks count straight picks,
	 * the linePicks and sumLine fields count spread picks, and winner is copied from Assets.teams
	 * at construction, with values above zero treated as a finished game.
	 */
	public class gameEntry {
		int totalPicks = 0;
		int picksTeamOne = 0;
		int picksTeamTwo = 0;
		int totalLinePicks = 0;
		int linePicksTeamOne = 0;
		int linePicksTeamTwo = 0;
		double sumLineValue1 = 0;
		double sumLineCounts1 = 0;
		double sumLineValue2 = 0;
		double sumLineCounts2 = 0;
		int winner = 0;
		int GameIndex = 0;
		public List<commentEntry> Comments = new ArrayList<commentEntry>();  
		String GameID;
		
		public class commentEntry
		{
			int ExpertIndex;
			int pick;
			String comment;
			String url;
			String url2;
			String organization;
			public commentEntry(int id,int mpick,String mcomment,String murl,String murl2,String morganization)
			{
				ExpertIndex = id;
				pick = mpick;
				comment = mcomment;
				url = murl;
				url2 = murl2;
				organization = morganization;
			}
		}
		
		int totalStraightPointsCount = 0;
		int totalStraightPoints = 0;
		
		/**
		 * For a game id the schedule does not know, GameIndex is negative and winner stays 0, so
		 * no pick on that game counts as complete.
		 */
		public gameEntry(String gm)
		{
			GameID = gm;
			GameIndex = Assets.MySchedule.getGameIndexByGameId(gm);
			if(GameIndex >= 0) winner = Assets.teams.get(GameIndex).winner;
		}
		
		public void addAComment(int id,int mpick,String mcomment,String murl,String murl2,String organization)
		{
			 Comments.add(new commentEntry(id,mpick,mcomment,murl,murl2,organization));
		}
	}
	
	public  List<expertEntry> Experts = new ArrayList<expertEntry>();
	/**
	 * The temp lists are filled by the calculation methods; update() copies them into
	 * expertGamePicks and userGamePicks, which the getters and renderers read.
	 */
	public  List<gameEntry> tempexpertGamePicks = new ArrayList<gameEntry>();
	public  List<gameEntry> tempuserGamePicks = new ArrayList<gameEntry>();
	public  List<gameEntry> expertGamePicks = new ArrayList<gameEntry>();
	public  List<gameEntry> userGamePicks = new ArrayList<gameEntry>();
	boolean checkExperts = false;
	boolean currentExpertLoaded = false;
	/**
	 * Indexed by week number; a week is set once its data has been parsed and is not requested
	 * again.
	 */
	boolean WeekLoaded[] = new boolean[52];
	/**
	 * Next week the countdown in update() considers; it walks down from the current week and wraps
	 * back to it below zero.
	 */
	int WeekToLoad = 0;
	int expertWeek;
	String expertWeekId;
	public boolean updateGamePicks = false;
	public boolean updateUserPicks = false;
	public boolean calculatingExperts = false;
	public boolean currentExpertLoading = false;
	/**
	 * Countdown of update() calls between week checks, reset to 512 after each check.
	 */
	public int expertLoadCount = 0;
	
	/**
	 * The fill paint is opaque white bold italic; the outline paint is a translucent black stroke
	 * of width 4 that DrawCommentText draws under the fill.
	 */
	public BNPExperts(AndroidGame game)
	{
		aGame = game;
		state = 0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		menu_x = Assets.getX(20);
		menu_y = Assets.getY(150);
		bounds = new CheckInBounds();
		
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
        
		Experts.clear();
	}
	
	/**
	 * Steps run in order: publish pending game totals, publish pending user totals, advance photo
	 * loads, step the week countdown, then start a parse or drop a failed request.
	 */
	public void update()
	{
		if(updateGamePicks)
		{
			expertGamePicks.clear();
			int len = tempexpertGamePicks.size();
			for(int i=0;i<len;i++) expertGamePicks.add(tempexpertGamePicks.get(i));
			updateGamePicks = false;
			tempexpertGamePicks.clear();
			len = expertGamePicks.size();
			// Integer division truncates: 2 of 3 picks for team one gives 66. Percentages are
			// stored only for games with at least one straight pick.
			for(int i=0;i<len;i++)
			{
				int gidx = Assets.MySchedule.getGameIndexByGameId(expertGamePicks.get(i).GameID);
				if(expertGamePicks.get(i).totalPicks > 0)
				{
					Assets.teams.get(gidx).pickPercentageOne = (expertGamePicks.get(i).picksTeamOne*100)/expertGamePicks.get(i).totalPicks;
					Assets.teams.get(gidx).pickPercentageTwo = (expertGamePicks.get(i).picksTeamTwo*100)/expertGamePicks.get(i).totalPicks;
				}
			}
			Assets.dmsg("Temp Experts: " + tempexpertGamePicks.size());
		}
		if(updateUserPicks)
		{
			userGamePicks.clear();
			int len = tempuserGamePicks.size();
			for(int i=0;i<len;i++) userGamePicks.add(tempuserGamePicks.get(i));
			tempuserGamePicks.clear();
			updateUserPicks = false;
		}
		// Skipped while the parser thread may be adding experts, so this loop never runs alongside
		// writes to Experts.
		if(!parsingData)
		{
			int el = Experts.size();
			for(int i=0;i<el;i++)
			{
				// A photo moves from requested (getPhoto) to pending (PhotoIndex set) to done
				// (PhotoImage set, PhotoIndex back to -1); a null bitmap falls back to dummyPhoto.
				if(Experts.get(i).getPhoto)
				{
					Experts.get(i).PhotoIndex = Assets.MyImageLoader.LoadExpertBitmapImage(Experts.get(i).photoName);
					Experts.get(i).getPhoto = false;
				} else
				{
					int pi = Experts.get(i).PhotoIndex;
					if(pi != -1)
					{
						if(Assets.MyImageLoader.LoadedBitmap[pi])
						{
							if(Assets.MyImageLoader.BitMaps[pi] == null) Experts.get(i).PhotoImage = Assets.dummyPhoto;
							else Experts.get(i).PhotoImage = new AndroidPixmap(Assets.MyImageLoader.BitMaps[pi],Graphics.PixmapFormat.ARGB8888);
							Experts.get(i).PhotoIndex = -1;
						}
					}
				}
			}
		}
		// Waits until the current week has loaded and the schedule is ready, then counts
		// expertLoadCount down before each check.
		if(currentExpertLoaded && !parsingData && !Assets.MySchedule.scheduleLoading && Assets.MySchedule.scheduleLoaded)
		{
			expertLoadCount--;
			if(expertLoadCount <= 0)
			{
				int cw = Assets.MySchedule.GetActualCurrentWeek();
				int oWeek = Assets.MySchedule.GetCurrentWeek();
				// After this line cw equals GetCurrentWeek() in both branches.
				if(cw != oWeek) cw = Assets.MySchedule.GetCurrentWeek();
				if(!WeekLoaded[cw])
				{
					WeekToLoad = cw;
				}
				// While a fetch is pending (checkExperts), no other week is requested. A fetch
				// that ends with a status other than "OK" clears checkExperts and leaves its week
				// unloaded for a later step to ask for again.
				if(!checkExperts && (WeekToLoad >= 0) && !WeekLoaded[WeekToLoad])
				{
					// Only the current week is fetched here; for any other WeekToLoad this step
					// just moves the pointer down without a request.
					if((cw == WeekToLoad) || (WeekToLoad == Assets.MySchedule.GetCurrentWeek())) getExpertDataFromServer(WeekToLoad);
					WeekToLoad--;
					if(WeekToLoad < 0) WeekToLoad = cw;
					expertLoadCount = 512;
				}
			}
		}
		// A parse starts only after the request finished with status "OK"; parsingData is set
		// before the thread starts so update() stays off Experts from the thread's first step.
		if(checkExperts && !MyParser.parsing && !parsingData && !Assets.MySchedule.scheduleLoading && Assets.MySchedule.scheduleLoaded && MyParser.status.equals("OK"))
		{
			checkExperts = false;
			parsingData = true;
			parseNewExpertData();
		}
		else if(checkExperts && !MyParser.parsing && !MyParser.status.equals("OK")) checkExperts = false;
	}
	
	/**
	 * Rows in expertArray are comma lists: field 1 game id, 2 line pick, 3 straight pick, 4 line
	 * value, then optional first name, last name, photo, comment, url and organization; field 0 is
	 * read but not used, and rows with fewer than five fields are skipped.
	 */
	public void parseNewExpertData()
	{
		new Thread(new Runnable() {
			public void run() {
				
				int cWeek = Assets.MySchedule.GetActualCurrentWeek();
				// Loading the current week, or a load flagged by currentExpertLoading, enables the
				// countdown in update() and points it at the previous week.
				if((expertWeek == cWeek) || currentExpertLoading)
				{
					currentExpertLoading = false;
					currentExpertLoaded = true;
					WeekToLoad = expertWeek-1;
				}
				WeekLoaded[expertWeek] = true;
				int elen = MyParser.expertArray.size();
				for(int i=0;i<elen;i++)
				{
					String[] estring = MyParser.expertArray.get(i).split(",");
					int len = estring.length;
					if(len < 5) continue;
					String s = estring[0];
					String gameid = estring[1];
					String line = estring[2];
					String straight = estring[3];
					String value = estring[4];
					String first = "";
					String last = "";
					String photo = "";
					String cmt = "";
					String url = "";
					String organization = "";
					if(len > 5) first = estring[5];
					if(len > 6) last = estring[6];
					if(len > 7) photo = estring[7];
					if(len > 8) cmt = estring[8];
					if(len > 9) url = estring[9];
					if(len > 10) organization = estring[10];
					// Commas inside a comment arrive as '^' because commas separate fields; they
					// are restored here.
					String comment = cmt.replace('^', ',');
					int wk = expertWeek;
					int t=0;
					int flg = -1;
					// When no expert matches, t ends at the old list size, which is the index of
					// the entry added just below, so the addAPick call works in both cases.
					while((t < Experts.size()) && (flg == -1))
					{
						if(Experts.get(t).FirstName.equals(first) && Experts.get(t).LastName.equals(last)) flg = t;
						else t++;
					}
					if(flg == -1) 
					{
						Experts.add(new expertEntry(first,last,photo));
					}
					// Briefly wait while the main schedule is being updated
					int waitCount = 0;
					while(Assets.MySchedule.mainScheduleUpdating && (waitCount < 100000)) waitCount++;
					Experts.get(t).addAPick(wk,gameid,straight,line,value,comment,url,organization);
					// Logging out ends the loop early and also skips the recalculation below.
					if(Assets.LoggingOut) i = elen;
				}
				if(!Assets.LoggingOut) reCalculateExpertsData();
				// Cleared only after recalculation, so update() resumes the photo pass and accepts
				// a new parse once totals are already queued.
				parsingData = false;
				Assets.dmsg("Loaded Experts for Week: " + expertWeek + ", " + cWeek + ", " + Experts.size() + " " + MyParser.expertArray.size());
			}
		}).start();
	}
	
	/**
	 * Rebuilds every expert's counters and all per-game totals into tempexpertGamePicks, then sets
	 * updateGamePicks for update() to publish. Example: linePick 1, lineValue -3.5, straightPick 0
	 * on a game whose winner is 1 adds a line pick and a straight pick for team one, raises
	 * straightCorrectCount and both complete counts, and raises lineCorrectCount only if
	 * getGameSpreadWinner returns 1.
	 */
	public void reCalculateExpertsData()
	{
		calculatingExperts = true;
		tempexpertGamePicks.clear();
		int len = Experts.size();
		for (int i = 0; i < len; i++) {
			int pickLen = Experts.get(i).Picks.size();
			Experts.get(i).clearStats();
			for (int p = 0; p < pickLen; p++) {
				expertEntry exp = Experts.get(i);
				pickEntry pe = exp.Picks.get(p);
				int g;
				// After the search, g is the match or the list size, which becomes the index of
				// the entry appended next.
				for (g = 0; g < tempexpertGamePicks.size(); g++) {
					if (pe.gameId.equals(tempexpertGamePicks.get(g).GameID)) {
						break;
					}
				}
				if (g >= tempexpertGamePicks.size()) {
					tempexpertGamePicks.add(new gameEntry(
							pe.gameId));
				}
				// A comment is kept only when both its text and url are non-empty, tagged with the
				// expert's index in Experts.
				if (!pe.comment.equals("") && !pe.url.equals("")) {
					tempexpertGamePicks.get(g).addAComment(i,
							pe.straightPick, pe.comment, pe.url,
							pe.url2, pe.organization);
				}
				if ((pe.lineValue != 0) && pe.linePick > 0) {
					exp.lineCounts++;
					tempexpertGamePicks.get(g).totalLinePicks++;
					if (pe.linePick == 1) {
						tempexpertGamePicks.get(g).sumLineValue1 += pe.lineValue;
						tempexpertGamePicks.get(g).sumLineCounts1 += 1;
						tempexpertGamePicks.get(g).linePicksTeamOne++;
					} else if (pe.linePick == 2) {
						tempexpertGamePicks.get(g).sumLineValue2 += pe.lineValue;
						tempexpertGamePicks.get(g).sumLineCounts2 += 1;
						tempexpertGamePicks.get(g).linePicksTeamTwo++;
					}
					// A negative line with no straight pick also counts the line pick as a
					// straight pick.
					if (pe.lineValue < 0 && pe.straightPick == 0) {
						exp.straightCounts++;
						tempexpertGamePicks.get(g).totalPicks++;
						if (pe.linePick == 1) {
							tempexpertGamePicks.get(g).picksTeamOne++;
						} else if (pe.linePick == 2) {
							tempexpertGamePicks.get(g).picksTeamTwo++;
						}
						if (pe.linePick == tempexpertGamePicks.get(g).winner) {
							exp.straightCorrectCount++;
						}
						if (tempexpertGamePicks.get(g).winner > 0) {
							exp.straightCompleteCount++;
						}
					}
					if (tempexpertGamePicks.get(g).winner > 0) {
						exp.lineCompleteCounts++;
						int spreadWinner = Assets.MySchedule.getGameSpreadWinner(
								tempexpertGamePicks.get(g).GameIndex,
								pe.linePick, pe.lineValue);
						if (pe.linePick == spreadWinner) {
							exp.lineCorrectCount++;
						}
					}
				}
				// Because the branch above needs straightPick 0, a pick with an explicit straight
				// pick is counted as straight only here, never twice.
				if (pe.straightPick != 0) {
					exp.straightCounts++;
					tempexpertGamePicks.get(g).totalPicks++;
					if (pe.straightPick == 1) {
						tempexpertGamePicks.get(g).picksTeamOne++;
					} else if (pe.straightPick == 2) {
						tempexpertGamePicks.get(g).picksTeamTwo++;
					}
					if (pe.straightPick == tempexpertGamePicks.get(g).winner) {
						exp.straightCorrectCount++;
					}
					if (tempexpertGamePicks.get(g).winner > 0) {
						exp.straightCompleteCount++;
					}
				}
			}
		}
		calculatingExperts = false;
		updateGamePicks = true;
	}
	
	/**
	 * Does nothing while logging out; otherwise flags the pending request and records its week,
	 * which parseNewExpertData later marks loaded.
	 */
	public void getExpertDataFromServer(int wk)
	{
		if(!Assets.LoggingOut)
		{
			checkExperts = true;
			expertWeek = wk;
			expertWeekId = Assets.MySchedule.getWeekId(wk);
			URLConnection.CreateURLConnection.create(aGame,"http://" + Assets.server + "/PF_GetExperts.php?weekid=" + expertWeekId + "&asString=true",MyParser);
		}
	}
	
	public int getExpertGameIndex(String gmid)
	{
		int i=0;
		int len = expertGamePicks.size();
		for(i=0;i<len;i++)
		{
			if(expertGamePicks.get(i).GameID.equals(gmid)) return i;
		}
		return -1;
	}
	
	/**
	 * Returns {user total, expert total, 0, 0}, counting straight picks for team one and two only;
	 * a game missing from a list contributes 0.
	 */
	public int[] getTotalGamePicks(String gmid)
	{
		int percs[] = {0,0,0,0};
		percs[0] = 0;
		percs[1] = 0;
		
		int g = getExpertGameIndex(gmid);
		if(g >= 0) percs[1] = expertGamePicks.get(g).picksTeamOne+expertGamePicks.get(g).picksTeamTwo;
		
		g = getUserGameIndex(gmid);
		if(g >= 0) percs[0] = userGamePicks.get(g).picksTeamOne+userGamePicks.get(g).picksTeamTwo;
		
		return percs;
	}
	
	/**
	 * Returns {team one percent, team two percent, total, 0} from published expert totals,
	 * rounded: 3 and 4 picks give total 7, 43 and 57. With no picks both percentages stay 0.
	 */
	public int[] getGamePickPercentages(String gmid)
	{
		int percs[] = {0,0,0,0};
		int g = getExpertGameIndex(gmid);
		if(g >= 0)
		{
			int total = expertGamePicks.get(g).picksTeamOne+expertGamePicks.get(g).picksTeamTwo;
			if(total > 0)
			{
				percs[0] = Math.round(((float)expertGamePicks.get(g).picksTeamOne*100.0f)/(float)total);
				percs[1] = Math.round(((float)expertGamePicks.get(g).picksTeamTwo*100.0f)/(float)total);
			}
			percs[2] = total;
		}
		return percs;
	}
	
	public int getUserGameIndex(String gmid)
	{
		int i=0;
		int len = userGamePicks.size();
		for(i=0;i<len;i++)
		{
			if(userGamePicks.get(i).GameID.equals(gmid)) return i;
		}
		return -1;
	}
	
	/**
	 * Integer mean of straight pick points over picks that carried points, placed in slots 0 and
	 * 1: 25 points over 4 picks gives 6.
	 */
	public int[] getUserGamePointsAverages(String gmid)
	{
		int percs[] = {0,0,0,0};
		percs[0] = 0;
		percs[1] = 0;
		percs[2] = 0;
		percs[3] = 0;
		
		int g = getUserGameIndex(gmid);
		if(g >= 0)
		{
			int totalpointscount = userGamePicks.get(g).totalStraightPointsCount;
			if(totalpointscount > 0) 
			{
				percs[0] = userGamePicks.get(g).totalStraightPoints/totalpointscount;
				percs[1] = percs[0];
			}
		}
		return percs;
	}
	
	public int[] getUserGamePickPercentages(String gmid)
	{
		int percs[] = {0,0,0,0};
		int g = getUserGameIndex(gmid);
		if(g >= 0)
		{
			int total = userGamePicks.get(g).picksTeamOne+userGamePicks.get(g).picksTeamTwo;
			if(total > 0)
			{
				percs[0] = Math.round(((float)userGamePicks.get(g).picksTeamOne*100.0f)/(float)total);
				percs[1] = Math.round(((float)userGamePicks.get(g).picksTeamTwo*100.0f)/(float)total);
			}
			percs[2] = total;
		}
		return percs;
	}
	
	/**
	 * Same tallies as reCalculateExpertsData for one user, with PickTeam as the straight pick and
	 * StraightPickPoints summed per game. The user's counters are reset but tempuserGamePicks is
	 * not cleared, so calls for several users add into shared game totals until update() publishes
	 * them once updateUserPicks is set.
	 */
	public void addUserPicksToData(BNPGameUser user)
	{
		int len = user.Picks.size();
		user.lineCompleteCounts = 0;
		user.lineCorrectCount = 0;
		user.lineCounts = 0;
		user.straightCompleteCount = 0;
		user.straightCorrectCount = 0;
		user.straightCounts = 0;
		for(int i=0;i<len;i++)
		{
			// len is re-read each pass, so the bound follows the current size of user.Picks.
			len = user.Picks.size();
			BNPGameUser.PickEntry pe = user.Picks.get(i);
			int g;
			for(g=0;g<tempuserGamePicks.size();g++)
			{
				if(pe.gameID.equals(tempuserGamePicks.get(g).GameID)) break;
			}
			if(g >= tempuserGamePicks.size()) tempuserGamePicks.add(new gameEntry(pe.gameID));
			
			if(pe.StraightPickPoints > 0) 
			{
				tempuserGamePicks.get(g).totalStraightPoints += pe.StraightPickPoints;
				tempuserGamePicks.get(g).totalStraightPointsCount++;
			}
			
			if((pe.lineValue != 0) && pe.linePick > 0)
			{
				user.lineCounts++;
				tempuserGamePicks.get(g).totalLinePicks++;
				if(pe.linePick == 1)
				{
					tempuserGamePicks.get(g).sumLineValue1 += pe.lineValue;
					tempuserGamePicks.get(g).sumLineCounts1 += 1;
					tempuserGamePicks.get(g).linePicksTeamOne++;
				} else if(pe.linePick == 2)
				{
					tempuserGamePicks.get(g).sumLineValue2 += pe.lineValue;
					tempuserGamePicks.get(g).sumLineCounts2 += 1;
					tempuserGamePicks.get(g).linePicksTeamTwo++;
				}
				if((pe.lineValue < 0) && (pe.PickTeam == 0))
				{
					user.straightCounts++;
					tempuserGamePicks.get(g).totalPicks++;
					if(pe.linePick == 1)
					{
						tempuserGamePicks.get(g).picksTeamOne++;
					} else if(pe.linePick == 2)
					{
						tempuserGamePicks.get(g).picksTeamTwo++;
					}
					if(pe.linePick == tempuserGamePicks.get(g).winner) 
					{
						 user.straightCorrectCount++;
					}
					if(tempuserGamePicks.get(g).winner > 0) user.straightCompleteCount++;
				} 
				if(tempuserGamePicks.get(g).winner > 0)
				{
					user.lineCompleteCounts++;
					int spreadWinner = Assets.MySchedule.getGameSpreadWinner(tempuserGamePicks.get(g).GameIndex, pe.linePick, pe.lineValue);
					if(pe.linePick == spreadWinner)
					{
						user.lineCorrectCount++;
					}
				}
			}
			if(pe.PickTeam != 0)
			{
				user.straightCounts++;
				tempuserGamePicks.get(g).totalPicks++;
				if(pe.PickTeam == 1)
				{
					tempuserGamePicks.get(g).picksTeamOne++;
				} else if(pe.PickTeam == 2)
				{
					tempuserGamePicks.get(g).picksTeamTwo++;
				}
				if(pe.PickTeam == tempuserGamePicks.get(g).winner) 
				{
					 user.straightCorrectCount++;
				}
				if(tempuserGamePicks.get(g).winner > 0) user.straightCompleteCount++;
			} 
		}
	}
	
	/**
	 * Counts comments in the published expert totals; 0 for a game not in that list.
	 */
	public int getGameCommentCount(String gmid)
	{
		int count = 0;
		int game = getExpertGameIndex(gmid);
		if(game >= 0) count = expertGamePicks.get(game).Comments.size(); 
		return count;
	}
	
	/**
	 * Draws the photo scaled to height h inside a 2-pixel border and returns the drawn width so
	 * callers can place text after it; w is not used. Example: a 100 by 80 photo with h 40 gives
	 * tScale 0.5 and, with iscaleX 1, width 50. dummyPhoto is drawn until the photo loads.
	 */
	public int renderExpertPhoto(int expert,int px,int py,int w,int h)
	{
		Pixmap ePhoto = Experts.get(expert).PhotoImage;
		// Requesting only when there is no image, no pending index and a non-empty name keeps a
		// photo from being requested again while its load runs.
		if((ePhoto == null) && (Experts.get(expert).PhotoIndex == -1) && (!Experts.get(expert).photoName.equals("")))
		{
			Experts.get(expert).getPhoto = true;
		}
		Pixmap photo = Assets.dummyPhoto;
		if(ePhoto != null) photo = ePhoto;
		float tScale = ((float)h)/((float)photo.getHeight());
		int bw = (int)(aGame.iscaleX*tScale*(float)photo.getWidth());
		int bh = (int)(aGame.iscaleY*tScale*(float)photo.getHeight());
		g.drawRoundRect(px-2, py-2, px+bw+2, py+bh+2, 2, 2, Assets.colorBlueBorder,"");
		g.drawScaledPixmap(photo, px, py,aGame.iscaleX * tScale, aGame.iscaleY * tScale);
		return bw;
	}
	
	/**
	 * Returns null when the game is not in the published list or commentIndex is out of range.
	 */
	public String getExpertURL(String gmid,int commentIndex)
	{
		String urlString = null;
		int game = getExpertGameIndex(gmid);
		if(game >= 0)
		{
			gameEntry ge = expertGamePicks.get(game);
			int count = ge.Comments.size();
			if((commentIndex >= 0) && (commentIndex < count))
			{
				urlString = ge.Comments.get(commentIndex).url;
			}
		}
		return urlString;
	}
	
	/**
	 * Draws one comment card: header with team logo and "PICK:" label, an "n/count" position, the
	 * wrapped comment, then the expert's photo, name and organization. Nothing is drawn for an
	 * unknown game or out-of-range index.
	 */
	public void renderExpertComment(String gmid,int commentIndex,int px,int py,int w,int h,int photoW,int photoH)
	{
		int game = getExpertGameIndex(gmid);
		if(game >= 0)
		{
			gameEntry ge = expertGamePicks.get(game);
			int count = ge.Comments.size();
			if((commentIndex >= 0) && (commentIndex < count))
			{
				int sGame = ge.GameIndex;
				String teamName = "Unavailable";
				// Pick values other than 1 or 2 show "Unavailable", and the logo is then looked up
				// under that name.
				if(ge.Comments.get(commentIndex).pick == 1) teamName = Assets.teams.get(sGame).teamOne;
				else if(ge.Comments.get(commentIndex).pick == 2) teamName = Assets.teams.get(sGame).teamTwo;
				g.drawRect(px-Assets.getX(4), py-Assets.getY(24), w+Assets.getX(12), Assets.getY(44), Assets.colorQuestionShade);
				g.drawRect(px-Assets.getX(4), h-Assets.getY(5), w+Assets.getX(12), 2, Assets.colorQuestion);
				int j = Assets.MyAppImages.GetImageIndex(teamName);
				String msg = "PICK: " + teamName;
				if(j >= 0)
				{
					double scale = 0.5;
					Pixmap img = Assets.MyAppImages.GetImage(j);
					// newscale cancels the image width and gScaleX, so the drawn logo width is
					// getX(128) times iscaleX times 0.5, leaving the label to start at getX(56)
					// beside it.
					float newscale = (float)Assets.getX(128)/((float)img.getWidth()*(float)Assets.gScaleX);
					g.drawScaledPixmap(img,  px, py-Assets.getY(22), newscale * Assets.gScaleX * aGame.iscaleX*scale, newscale * Assets.gScaleY * aGame.iscaleY*scale);
					g.drawText(msg, px+Assets.getX(56), py+Assets.getY(5), Assets.colorOffWhite, Assets.getF(26), "LEFT");
				} else
				{
					g.drawText(msg, px, py+Assets.getY(5), Assets.colorOffWhite, Assets.getF(26), "LEFT");
				}
				
				
				String msg1 = (commentIndex+1) + "/" + count;
				g.drawText(msg1, px+w-Assets.getX(8), py+Assets.getY(5), Assets.colorOffWhite, Assets.getF(26), "RIGHT");
				py += Assets.getY(50);
				msg1 = ge.Comments.get(commentIndex).comment +  ".....";
				
				py = DrawCommentText(msg1,px,py,w-Assets.getX(10),26,Assets.colorDarkGrey,0);
				// Keeps the photo row inside the card: if the text ran past h minus photoH, the
				// row is pinned so it ends at h.
				if(py + photoH > h) py = h - photoH;
				// Name and organization sizes follow the photo height: photoH 60 gives 15 and 10,
				// with the organization baseline 25 below the photo top.
				int fontSize = photoH/4;
				int fontSize2 = photoH/6;
				px += Assets.getX(64);
				int ei = ge.Comments.get(commentIndex).ExpertIndex;
				int kw = renderExpertPhoto(ei,px,py,photoW,photoH);
				msg1 = Experts.get(ei).FirstName + " " + Experts.get(ei).LastName;
				g.drawText(msg1, px + kw + Assets.getX(20), py + fontSize, Assets.colorDarkGrey, fontSize, "LEFT");
				msg1 = ge.Comments.get(commentIndex).organization;
				g.drawText(msg1, px + kw + Assets.getX(20), py + fontSize2*2 + fontSize2/2, Assets.colorDarkGrey, fontSize2, "LEFT");
			}
		}
	}
	
	public StaticLayout layout;
	public TextPaint mTextPaint;
	public TextPaint mTextOutline;
	 
	/**
	 * Wraps msg to width with StaticLayout and draws each line twice at the same point, outline
	 * then fill, advancing getF(height+2) per line; returns the y below the last line so callers
	 * can stack content. Colors are restored afterwards but text sizes are not. stroke is an ARGB
	 * color, so the 0 from renderExpertComment draws a fully transparent outline.
	 */
	public int DrawCommentText(String msg,int dx,int dy,int width,int height,int color,int stroke)
	{
		int oColor = mTextPaint.getColor();
		int tColor = mTextOutline.getColor();
		mTextPaint.setColor(color);
		mTextOutline.setColor(stroke);
		mTextPaint.setTextSize(Assets.getF(height));
		mTextOutline.setTextSize(Assets.getF(height));
		layout = new StaticLayout(msg, mTextPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
		int lines = layout.getLineCount();
		int kdy = dy;
		for(int k=0;k<lines;k++)
		{
			int ls = layout.getLineStart(k);
			int le = layout.getLineEnd(k);
			String msg2 = msg.substring(ls,le);
			g.drawText(msg2, dx,kdy, mTextOutline);
			g.drawText(msg2, dx,kdy, mTextPaint);
			kdy += Assets.getF(height+2);
		}
		layout = null;
		mTextPaint.setColor(oColor);
		mTextOutline.setColor(tColor);
		return kdy;
	}
}
