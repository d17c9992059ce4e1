/*
 * Polls the server for per-game pick statistics every 30 seconds and reads the reply into a list
 * of entries keyed by game id. Each record is split on ":GAME:" and holds five comma fields.
 * `update` drives the cycle: it takes the parser's finished result, starts the next request when
 * due, and re-ranks the current week's games when the week changes or fresh data arrives. The
 * lookup methods return four-int arrays, all zero for unknown games.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

public class BNPUsersPickStats extends BNPClass {

	/**
	 * Filled by the connection started in `getUserPickData`; `update` reads its `parsing`,
	 * `status` and `postStatus`.
	 */
	XMLParser MyParser = new XMLParser();
	
	public List<gamePickEntry> allGamePicks = new ArrayList<gamePickEntry>();
	/**
	 * True from a request until `update` sees the parser finished.
	 */
	public boolean	gettingData = false;
	public String	picksData = "";
	/**
	 * One-entry cache for `getGameIndex`: the last id found and its index.
	 */
	public String   lastIndexID = "";
	public int		lastGameIndex = -1;
	/**
	 * Time in milliseconds of the last request, compared against 30000 in `update`.
	 */
	public long		lastupdate = 0;
	/**
	 * Week the recommendations were last computed for; -1 forces a recompute on the next `update`.
	 */
	public int		lastWeekUpdate = -1;
	
	
    public BNPUsersPickStats (AndroidGame newAndroidGame) {
    	
    	// Setup the link to the main Android game
    	aGame = newAndroidGame;
    	state = 0;
    	
    	//Get the Graphics and Audio classes from the Game class
    	g = aGame.getGraphics();
    	audio = aGame.getAudio();
   
    	
    	// The first request starts as soon as the object is built.
    	getUserPickData();
    }
    
	public void update() {

    	// The reply is used only when the parser reports "OK", but `gettingData` is cleared either
    	// way, so a failed request waits for the next 30-second poll.
    	if(gettingData && !MyParser.parsing){
    		if(MyParser.status.equals("OK")){
    			Assets.dmsg("PICKS: Got Pick Data " + MyParser.postStatus);
    			picksData = MyParser.postStatus;
    			parsePicksData();
    			
    			if(MyParser.expertgames.size() > 0){
    				Assets.MainProc.AllStarStats.parseAllStarPicksData(MyParser, 1);
    			}
    		}
    		gettingData = false;
    	}
    	
    	//update the Pick information every 30 seconds
    	if(System.currentTimeMillis() - lastupdate >= 30000){
    		getUserPickData();
    	}
    	
    	int curweek = Assets.MySchedule.GetCurrentWeek();
    	
    	if(lastWeekUpdate != curweek){
    		setUserPicksRecomendations(curweek);
    		lastWeekUpdate = curweek;
    	}
    	
	}
    
    
	public void getUserPickData(){
		gettingData = true;
		URLConnection.CreateURLConnection.create(aGame, "http://" + Assets.server + "/PF_GetUserPickPercs.php?file=UserPicks", MyParser);
		lastupdate = System.currentTimeMillis();
	}
	
	
    public void parsePicksData(){
    	
    	// Example record "G1,120,8,60,40" sets `gameId` G1, `numpicks` 120, `userAvg` 8,
    	// `userPerc1` 60 and `userPerc2` 40. Records without exactly five fields are skipped, and
    	// a non-numeric field throws `NumberFormatException` out of this method.
    	String pickgames[] = picksData.split(":GAME:");
    	String data[] = new String[] {"",""};
    	
    	Assets.dmsg("PICKS: length " + pickgames.length + ", " + picksData); 
    	for(int i=0; i<pickgames.length;i++){
    		
    		String GameInfo[] = pickgames[i].split(",");
    		if(GameInfo.length == 5){
    			
    			Assets.dmsg("PICKS: " + pickgames[i] + "," +  pickgames[i].length());
    			// Known games are updated in place and new ones appended, so repeated ids
    			// overwrite the earlier values.
    			int k = getGameIndex(GameInfo[0]);
    			if(k < 0){
    				k = allGamePicks.size();
    				allGamePicks.add(new gamePickEntry());
    			}
    			gamePickEntry pe = allGamePicks.get(k);
    			
    			pe.gameId = GameInfo[0];
    			pe.numpicks = Integer.parseInt(GameInfo[1]);
    			pe.userAvg = Integer.parseInt(GameInfo[2]);
    			pe.userPerc1 = Integer.parseInt(GameInfo[3]);
    			pe.userPerc2 = Integer.parseInt(GameInfo[4]);
    			// The week is looked up from the schedule so recommendations can be grouped by
    			// week.
    			pe.week = Assets.MySchedule.getGameWeek(pe.gameId);
    		}
    		
    	}
    	
    	// New data may change averages, so recommendations are recomputed on the next `update`.
    	lastWeekUpdate = -1;
    	
    	Assets.dmsg("PICKS: Done length " + pickgames.length); 
    }
    
    /**
     * A cache hit returns the stored index without touching the list. A miss scans the list
     * linearly and returns -1 if not found, leaving the cache unchanged.
     */
    public int getGameIndex(String gmid){
    	int i = 0;
    	
    	if(!gmid.equals(lastIndexID)){
    		int len = allGamePicks.size();
    		for(i=0; i<len; i++){
    			if(allGamePicks.get(i).gameId.equals(gmid)){
    				lastIndexID = gmid;
    				lastGameIndex = i;
    				return i;
    			}
    		}
    		Assets.dmsg("PICKS: Game Not Found: " + gmid);
    		return -1;
    	}

    	return lastGameIndex;
    }
    
    /**
     * Returns `userPerc1`, `userPerc2`, `numpicks` and 0.
     */
    public int[] getUserGamePickPercentages(String gmid){
    	int[] percs = new int[] {0,0,0,0};
    	
    	int index = getGameIndex(gmid);
    	if(index >= 0){
        	percs[0] = allGamePicks.get(index).userPerc1;
        	percs[1] = allGamePicks.get(index).userPerc2;
        	percs[2] = allGamePicks.get(index).numpicks;
    	}
    	
    	return percs;
    }
    
	/**
	 * Both of the first two slots carry the same recommendation value.
	 */
	public int[] getUserGamePointsAverages(String gmid){
    	int[] percs = new int[] {0,0,0,0};
    	
    	int index = getGameIndex(gmid);
    	if(index >= 0){
        	percs[0] = allGamePicks.get(index).userRecomendation;
        	percs[1] = allGamePicks.get(index).userRecomendation;
        	percs[2] = allGamePicks.get(index).numpicks;
    	}
    	
    	return percs;
	}

    /**
     * Slot 0 holds this list's pick count and slot 1 the total picks for the game; slots 2 and 3
     * stay 0.
     */
    public int[] getTotalGamePicks(String gmid){
    	int[] percs = new int[] {0,0,0,0};
    	
    	int index = Assets.MyExperts.getExpertGameIndex(gmid);
    	if(index >= 0){
    		percs[1] = Assets.MyExperts.expertGamePicks.get(index).picksTeamOne + Assets.MyExperts.expertGamePicks.get(index).picksTeamTwo;
    	}
    	// Falls back to the all-star figures when the game is unknown to the experts list or its
    	// total is zero.
    	if(percs[1] <= 0){
    		int[] p = Assets.MainProc.AllStarStats.GetGamePercentages(gmid);
    		percs[1] = p[2];
    	}
    	
    	index = getGameIndex(gmid);
    	if(index >= 0){
    		percs[0] = allGamePicks.get(index).numpicks;
    	}

    	return percs;
    }
    
    /**
     * Collects up to 16 entries of week `wk`, bubble-sorts them by descending `userAvg`, and gives
     * the highest 16, the next 15, and so on. Example: averages 9, 4 and 7 get 16, 14 and 15.
     * Entries from other weeks keep their old values.
     */
    public void setUserPicksRecomendations(int wk){
    	int gamecount = 0;
    	int[] gamelist = new int[16];
    	
    	for(int x=0; x<allGamePicks.size(); x++){
    		if(allGamePicks.get(x).week == wk && gamecount < 16)
    		{
    			gamelist[gamecount] = x;
    			gamecount++;
    		}
    	}
    	
		for(int a=0; a<gamecount; a++){
			for(int b=0; b<gamecount-1; b++){
				int k = gamelist[b];
				int j = gamelist[b+1];
				if(allGamePicks.get(k).userAvg < allGamePicks.get(j).userAvg){
					gamelist[b] = j;
					gamelist[b+1] = k;
				}
			}
		}
		
		for(int b=0; b<gamecount; b++){
			int k = gamelist[b];
			allGamePicks.get(k).userRecomendation = 16- b;
		}
    }
    
    
    /**
     * One game's figures as parsed from a server record, plus the derived `userRecomendation`.
     */
    private class gamePickEntry {
    	String gameId;
    	int	week = 0 ;
    	int numpicks = 0 ;
    	int	userPerc1 = 0;
    	int userPerc2 = 0;
    	int userAvg = 0;
    	int userRecomendation = 0 ;
    }
}
