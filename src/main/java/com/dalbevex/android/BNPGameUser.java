/*
 * Holds one player's account fields, picks and derived statistics, and keeps them in step with the
 * game server through form posts and a background fetch. GetUserFromServer starts a request and a
 * Loader thread that waits on the parser, copies the profile and feeds the save string to
 * ParseUserSaveData. That method rebuilds Picks from the schedule through InitTables and then
 * recomputes totals in calcUserData. Pick edits go to both Picks and the shared Assets.teams
 * entries and set saveMyGame, so that the next update() serializes them in saveUserData and posts
 * them. InitTables needs Assets.MySchedule already loaded, because every week array and PickEntry
 * is sized and placed from it.
 */
package com.dalbevex.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;
import android.util.Log;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;
import com.dalbevex.android.framework.impl.AndroidPixmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class BNPGameUser {
	public String UserName;
	public String UserEmail;
	public  String UserPassword;
	public String UserNick;	
	public String UserFBAccount;	
	public String FirstName = "FIRST NAME";
	public String LastName = "LAST NAME";
	public String UserID;
	/**
	 * -1 means the id has not been parsed yet, and update() parses UserID again while the value is
	 * negative.
	 */
	public int UserIDint = -1;
	public String UserPhotoName;
	public Pixmap UserPhoto;
	public String UserAddress;
	public String UserSex;
	/**
	 * UserLoading is true while a fetch started by GetUserFromServer is running, and UserLoaded
	 * becomes true only when the Loader thread finds the user.
	 */
	public boolean UserLoading = false;
	public boolean UserLoaded = false;
	Loader   loaderThread = new Loader();
	upLoader   upLoaderThread  = new upLoader();
	public boolean UserPhotoLoaded = false;
	/**
	 * Slot in Assets.MyImageLoader whose bitmap is still loading; -1 means no load is pending.
	 */
	public int  UserPhotoIndex = -1;
	public List<String> LeageIDs = new ArrayList<String>();
	/**
	 * Picks has one PickEntry per scheduled game, in schedule order, built by InitTables; oldPicks
	 * holds the previous list during ReInit so that picks can be carried across by game id.
	 */
	public List<PickEntry>  Picks = new ArrayList<PickEntry>();
	public List<PickEntry>  oldPicks = new ArrayList<PickEntry>();

	public int CoinsEarned = 0;
	public int TotalPotentialPoints = 0;
    public float   PotentialPoints = 0f;
	public int TotalPickGames = 0;
	public int  TotalPicks = 0;
	public int TotalCorrect = 0;
	public int TotalPoints = 0;
	/**
	 * Indexed by week from 0 to TotalWeeks-1 and allocated in InitTables; calcUserData writes into
	 * them without allocating, so InitTables must run first.
	 */
	public int[] WeekPicks;
	public int[] WeekCorrect;
	public int[] WeekPoints;
	public float WeekHighest = 0.0f;
	public float WeekLowest = 0.0f;
	public float WeekAverage = 0.0f;
	public int WeekStarted = 0;
	public int WeeksPlayed = 0;
	
	public int   AFCPicks = 0;
	public int AFCCorrect = 0;

	public int NFCPicks = 0;
	public int NFCCorrect = 0;

	public String ScoreData = "";
	public String PScoreData = "";
	/**
	 * Per-week time bonus values; InitTables keeps existing values and only grows the array.
	 */
	public int[] WeekBonuses;
	/**
	 * Indexed by Assets.MyTeams team index and reallocated on every calcUserData pass.
	 */
	public int[] TeamPicks;
	public int[] TeamCorrect;
	
	int lineCounts = 0;
	int straightCounts = 0;
	int lineCompleteCounts = 0;
	int straightCompleteCount = 0;
	int straightCorrectCount = 0;
	int lineCorrectCount = 0;
	/**
	 * Set by setPick and setPoints; the next update() posts save data and clears the flag, so
	 * several edits made before that call lead to a single post.
	 */
	public boolean saveMyGame = false;
	/**
	 * When true outside debug mode, the next saveUserData writes only the version tag and league
	 * ids, then resets this flag.
	 */
	public boolean ClearSaveData = false;

	long lastLocationUpdate = 0L;
	/**
	 * One-entry cache for GetGamePickIndex; an empty id with index -1 records that the last lookup
	 * missed.
	 */
	public String lastPickCheck = "";
	public int lastPickIndex = -1;
	static final public int MAXLEAGUES = 256;
	static final public int MAXGAMES = 256;
	
	/**
	 * Maps a game id to its index in Picks, filled by InitTables and by GetGamePickIndex.
	 */
	Hashtable<String,Integer>  GMIDictionary  = new Hashtable<String,Integer>();
	/**
	 * Only the key set carries meaning; the Loader stores the value 1 for every unlocked id.
	 */
	Hashtable<String,Integer>  ExpertGamesUnLocks  = new Hashtable<String,Integer>();

	/**
	 * MyParser carries the posts; MyUserParser serves only the user fetch, and the Loader sets it
	 * to null when finished.
	 */
	public XMLParser   MyParser = null;
	public XMLParser   MyUserParser = null;
	public AndroidGame aGame;
	public Graphics g;
	
	
	/**
	 * Integer.parseInt throws NumberFormatException if id is not a decimal integer; the photo
	 * starts as the shared dummy pixmap until a real one loads.
	 */
	public BNPGameUser(AndroidGame game, String id){
		 aGame = game;
		 g = aGame.getGraphics();
		 UserID = id;
		 UserLoaded = false;
		 UserLoading = false;
		 UserPhotoName = "";
		 UserPhoto = Assets.dummyPhoto;
		 UserIDint = Integer.parseInt(UserID);
		 UserLoading = false;
		}
	public BNPGameUser(AndroidGame game, String id, String name, String Email, String Password, String Nick, String FBAccount){
		 aGame = game;
		 g = aGame.getGraphics();
		 UserName = name;
		 UserEmail = Email;
		 UserPassword = Password;
		 UserNick = Nick;
		 UserFBAccount = FBAccount;
		 UserID = id;
		 UserLoaded = false;
		 UserLoading = false;
		 UserPhotoName = "";
		 UserPhoto = Assets.dummyPhoto;
		 UserIDint = Integer.parseInt(UserID);
		 UserLoading = false;
		}
	
	/**
	 * Housekeeping step that finishes a pending photo load, recomputes statistics, flushes a
	 * deferred save and, for the device's own user only, handles location reporting.
	 */
	public void update() {
	    if(UserIDint<0){UserIDint = Integer.parseInt(UserID);}
		
    	// When the image loader flags the slot as ready, the bitmap is wrapped as the user photo
    	// and the slot index is released.
    	if(UserPhotoIndex != -1) {
    		if(Assets.MyImageLoader.LoadedBitmap[UserPhotoIndex]){
    			UserPhoto = new AndroidPixmap(Assets.MyImageLoader.BitMaps[UserPhotoIndex],Graphics.PixmapFormat.ARGB8888);
    			UserPhotoLoaded = true;
    			UserPhotoIndex = -1;
    		}
    	} 
    	
    	calcUserData();
    	
    	// The flag is cleared after the post has been started, so one save goes out per batch of
    	// edits.
    	if (saveMyGame) { 
			saveUserData(); 
			saveMyGame = false;
		};
		if(Assets.MyUser.UserID.equals(UserID)){updateLocation();}
	}
	
	/**
	 * Posts a pending device location when one is flagged, otherwise asks for a new fix once 15
	 * minutes have passed (1000*60*15 = 900000 ms); since lastLocationUpdate starts at 0, the
	 * first call after loading asks at once.
	 */
	public void updateLocation(){
		if(UserLoaded){
			if(Assets.DeviceLocationSet){
				if(MyParser == null) {MyParser = new XMLParser();}
				// The flag is cleared before the post so that the same location is sent only once.
				Assets.DeviceLocationSet = false;
				URLConnection.CreateURLConnection.createPost(aGame,"http://"+ Assets.server +"/PF_SetUser.php?", MyParser,
				"id="+UserID+"&password="+URLConnection.formEncode(UserPassword)+"&email="+URLConnection.formEncode(UserEmail)+"&dataField=lastLocation&value="+Assets.DeviceLocation);		          	  
				lastLocationUpdate = System.currentTimeMillis();

			} else {
				// request a new device location every 15 minutes
				if(System.currentTimeMillis()-lastLocationUpdate>=(1000*60*15)){
				   aGame.GetDeviceLocation();
				    lastLocationUpdate = System.currentTimeMillis();
				}
			}
		}
	}
	/**
	 * Uses the shared reporting parser and does nothing while it is busy, so a count made during a
	 * running request is dropped rather than queued.
	 */
	public void postUserAddCount() {
		  if(UserLoaded ){
			  if(!Assets.reportingParser.parsing){
		    Assets.dmsg("PROMO: Post User Add Count");
 		     URLConnection.CreateURLConnection.createPost(aGame,"http://"+ Assets.server +"/PF_SetUser.php?",Assets.reportingParser,
   			         "id="+UserID+"&password="+URLConnection.formEncode(UserPassword)+"&email="+URLConnection.formEncode(UserEmail)
			         +"&adcompleted=1");
			  }
		  }
	}
	
	/**
	 * Joins the unlock keys into a comma list in Hashtable iteration order, which is not fixed, so
	 * keys 12 and 40 may give "12,40" or "40,12"; an empty table posts an empty value.
	 */
	public void postAddLocks() {
		  if(UserLoaded){
		    if(MyParser == null) {MyParser = new XMLParser();}
		    int k=0;
		    String Locks = "";
			Set<String> keys = ExpertGamesUnLocks.keySet();
			for(String key: keys){
				if(k==0){
				  Locks = "" + key;
				} else {
				  Locks = Locks+","+key;					
				}
				k++;
			}
			// The post is skipped while MyParser is still handling an earlier request.
			if(!MyParser.parsing){
			    Assets.dmsg("PROMO: Post the Unlocked Games " + Locks);
			    	URLConnection.CreateURLConnection.createPost(aGame,"http://"+ Assets.server +"/PF_SetUser.php?",MyParser,
			  			         "id="+UserID+"&password="+URLConnection.formEncode(UserPassword)+"&email="+URLConnection.formEncode(UserEmail)
			  			         +"&dataField=addlocks&value="+ Locks);
			    
		    }
		  }
	}

	/**
	 * Only one fetch runs at a time: it is blocked while UserLoading is true or while an existing
	 * MyUserParser is still parsing.
	 */
	public void GetUserFromServer(){
		// play on our server!
		if(!UserLoading){
			if((MyUserParser == null)||(!MyUserParser.parsing)){
		      Assets.dmsg("Get The User!email="+UserEmail+"&id="+UserID);
		      UserLoading = true;
		      if(MyUserParser == null) {MyUserParser = new XMLParser();}
		  	  URLConnection.CreateURLConnection.create(aGame,"http://"+ Assets.server +"/PF_GetUser.php?email="+URLConnection.formEncode(UserEmail)+"&password="+URLConnection.formEncode(UserPassword)+"&id="+UserID,MyUserParser);		          
		  	  // Each fetch gets a fresh Loader, which reads MyUserParser; that parser was created
		  	  // just above, so it is not null when the thread starts.
		  	  loaderThread = new Loader();
		  	  loaderThread.start();
			}
		}
	}
	
	/**
	 * Moves the current picks to oldPicks and builds a new Picks list, into which InitTables
	 * copies every matching pick by game id; statistics are recomputed only when the schedule is
	 * neither loading nor freshly updated.
	 */
	public void ReInit(){
		oldPicks = Picks;
		Picks = new ArrayList<PickEntry>();
		Picks.clear(); 	
		InitTables();
		if(!Assets.MySchedule.scheduleLoading&&(!Assets.MySchedule.scheduleUpdated)){calcUserData();}
		// oldPicks is the previous Picks object, and clearing it means any later InitTables call
		// finds no old picks to copy.
		oldPicks.clear();
	}
		
	/**
	 * Leaves an empty PickEntry for each scheduled game; when oldPicks is empty, as after
	 * construction or ReInit, no pick is carried over.
	 */
	public void InitializeUserData(){
		
		LeageIDs.clear();
		Picks.clear();
		InitTables();
	}
	/**
	 * Resets the totals, reallocates the week arrays to TotalWeeks and appends one PickEntry per
	 * game. WeekBonuses grows with its old values kept, so a 17-entry array and 18 weeks copy 17
	 * values and set index 17 to 0, while a longer array stays as it is.
	 */
	public void  InitTables(){
		int wks   = Assets.MySchedule.TotalWeeks;	
		TotalPickGames = 0;
		TotalPicks     = 0;
		TotalCorrect   = 0;
		TotalPoints    = 0;
		WeekPicks   = new int[wks];
		WeekCorrect = new int[wks];
		WeekPoints  = new int[wks];
		if(WeekBonuses==null){
		   WeekBonuses  = new int[wks];
		   for(int i=0;i<wks;i++){WeekBonuses[i]=0;}			
		} else if(WeekBonuses.length<wks){
			int[] oldweeks = WeekBonuses;
			WeekBonuses  = new int[wks];
			int i ;
			for(i=0;i<oldweeks.length;i++){WeekBonuses[i]=oldweeks[i];}			
			for(;i<WeekBonuses.length;i++){WeekBonuses[i]=0;}			
		}
		for (int t=0; t<wks;t++){
			WeekPicks[t]   = 0;
			WeekCorrect[t] = 0;
			WeekPoints[t]  = 0;
			// The schedule supplies each week's game count and its offset into Assets.teams, so
			// game g of week t is entry g+h; with offset 16, game 2 is entry 18.
			int gms = Assets.MySchedule.GetWeekGames(t);
			int h = Assets.MySchedule.GetWeekOffset(t);
			for(int g=0; g<gms;g++){
				// Index that the entry about to be appended will take.
				int pk = Picks.size();
				Picks.add(new PickEntry( Assets.teams.get(g+h).WeekId,  Assets.teams.get(g+h).GameId,t, g+h,Assets.teams.get(g+h).AssociatedGameId));
				int k = GetGameInfoIndex(Assets.teams.get(g+h).GameId , true);
				      if(k>=0){
				   	  int gmpick = oldPicks.get(k).PickTeam;
					  int gmpoints = oldPicks.get(k).StraightPickPoints;
					  Picks.get(pk).StraightPickPoints = gmpoints;
				   	  Picks.get(pk).PickTeam           = gmpick;
				   	  // Only the device's own user mirrors restored picks into the shared
				   	  // Assets.teams entries.
				   	  if(UserID == Assets.MyUser.UserID){
				   		  Assets.teams.get(g+h).userPick=gmpick;
						  Assets.teams.get(g+h).userStraightPoint = gmpoints;
				   	  }
					  // A positive SetCount marks the entry as already holding a pick, and the
					  // alternate-game fallback in ParseUserSaveData fills only entries whose
					  // count is zero or less.
					  Picks.get(pk).SetCount++;
					  GMIDictionary.put(Picks.get(pk).gameID, pk);
				}
			}
		}
		
	}
	
	/**
	 * Linear search that returns the first entry whose gameID matches, or -1 when none does, in
	 * either oldPicks or Picks.
	 */
	public int GetGameInfoIndex(String index,boolean useOldPicks){
		if(useOldPicks){
			int len = oldPicks.size();
			for(int i=0; i<len; i++){
				if(oldPicks.get(i).gameID.equals(index)){return i;}
			}
		} else {
			int len = Picks.size();
			for(int i=0; i<len; i++){
				if(Picks.get(i).gameID.equals(index)){return i;}
			}
		}
		return -1;
		
	}
	/**
	 * Finds the first unset Picks entry whose associatedGameID equals the given id, so that a
	 * saved pick whose own game entry is already taken or missing can still be placed.
	 */
	public int GetAlternateAvailGameInfoIndex(String index){
		int len = Picks.size();
		for(int i=0; i<len; i++){
				if((Picks.get(i).SetCount<=0)&&(Picks.get(i).associatedGameID.equals(index))){return i;}
		}
		return -1;
		
	}
	/**
	 * Returns the bonus as a fraction of MAXTIME, so 450 with a MAXTIME of 900 gives 0.5; a full
	 * bonus of exactly 1 in the actual current week reports 0.
	 */
	public float GetActualTimeBonus(int wk){
		float rt =  ((float) WeekBonuses[wk]/(float) Assets.MainProc.TimeBonus.MAXTIME);
		if((wk==Assets.MySchedule.GetActualCurrentWeek())&&(rt==1)){ rt=0;}
		return rt;
	}
	public int GetWeeklyTimeBonus(int wk){
		return WeekBonuses[wk];
	}
	/**
	 * Only the actual current week accepts a new value, and the long is cut to int by the cast.
	 */
	public void SetWeeklyTimeBonus(int wk, long tme){
		if(wk==Assets.MySchedule.GetActualCurrentWeek()){
		  WeekBonuses[wk] = (int) tme;
		}
	}
	/**
	 * When Picks is empty the method does nothing and the previous statistics stay in place.
	 * Otherwise it rebuilds the week, team, conference and potential totals from each pick up to
	 * maxCurrentWeek.
	 */
	public void calcUserData(){
			int len = Picks.size();
			int wks = Assets.MySchedule.TotalWeeks;
			if(len>0){
				WeekHighest = 0;
				// Seeded high so that the first counted week replaces it.
				WeekLowest  = 1000;
				WeekAverage = 0;
				WeekStarted = -1;
				WeeksPlayed = 0;
				AFCPicks    = 0;
				NFCPicks    = 0;			
				AFCCorrect  = 0;
				NFCCorrect  = 0;
				TotalPoints    = 0;
				TotalPicks     = 0;
				TotalPickGames = 0;
				TotalCorrect   = 0;
				PotentialPoints = 0;
				TotalPotentialPoints = 0;
				int t;
				for (t=0;t<wks;t++){
					WeekPicks[t]   = 0;
					WeekCorrect[t] = 0;
					WeekPoints[t]  = 0;
				}
				int tms = Assets.MyTeams.TeamCount;
				TeamPicks   = new int[tms];
				TeamCorrect = new int[tms];

				for(t=0;t<tms;t++){
					TeamPicks[t]   = 0;
					TeamCorrect[t] = 0;
				}

				int i;
				for (i=0;i<len;i++){
					int wk = Picks.get(i).week;
					// gmi indexes the game in Assets.teams, and wk is the 0-based week of the
					// pick.
					int teamPickIndex2, teamPickIndex, gmi = Picks.get(i).gmi;
					// Counts every decided game (winner > 0) up to maxCurrentWeek, whether or not
					// it was picked.
					if ((wk<=Assets.MySchedule.maxCurrentWeek)&&(Assets.teams.get(gmi).winner>0)){TotalPickGames+=1;}
					// PickTeam 1 means teamOne was picked and 2 means teamTwo; 0 means no pick.
					if ((Picks.get(i).PickTeam>0)&&(wk<=Assets.MySchedule.maxCurrentWeek)){				
						teamPickIndex  = -1;
						teamPickIndex2 = -1;
						// Team indexes are found only for decided games, and both teams of the
						// game are counted, the picked team first.
						if(Assets.teams.get(gmi).winner>0){
							if(Picks.get(i).PickTeam==1){
								teamPickIndex  = Assets.MyTeams.GetTeamIndex(Assets.teams.get(gmi).teamOne);
								teamPickIndex2 = Assets.MyTeams.GetTeamIndex(Assets.teams.get(gmi).teamTwo);							
							} else if(Picks.get(i).PickTeam==2){
								teamPickIndex  = Assets.MyTeams.GetTeamIndex(Assets.teams.get(gmi).teamTwo);							
								teamPickIndex2 = Assets.MyTeams.GetTeamIndex(Assets.teams.get(gmi).teamOne);
							}
						}
						if (teamPickIndex>=0){
							TeamPicks[teamPickIndex]++;
						}
						if (teamPickIndex2>=0){
							TeamPicks[teamPickIndex2]++;				
						}
						if (Assets.teams.get(gmi).winner>0){WeekPicks[wk]+=1;TotalPicks+=1;}
						if (Assets.teams.get(gmi).winner>0){
							if (Assets.teams.get(gmi).Conference==0){
								  AFCPicks = AFCPicks+1;
							}
							if (Assets.teams.get(gmi).Conference==1){
								  NFCPicks = NFCPicks+1;
							}
						}
						// A pick is correct when the winner code equals PickTeam, and it earns the
						// StraightPickPoints stored on the entry.
						if ((Assets.teams.get(gmi).winner==Picks.get(i).PickTeam)&&(Assets.teams.get(gmi).winner>0)){
							if (teamPickIndex>=0){
							   TeamCorrect[teamPickIndex]++;
							}
							if (teamPickIndex2>=0){
							   TeamCorrect[teamPickIndex2]++;				
							}
							if (Assets.teams.get(gmi).Conference==0){
							   AFCCorrect = AFCCorrect+1;
							}
							if (Assets.teams.get(gmi).Conference==1){
							   NFCCorrect = NFCCorrect+1;
							}

							WeekPoints[wk] += Picks.get(i).StraightPickPoints;
							TotalPoints    += Picks.get(i).StraightPickPoints;
							TotalPotentialPoints += Picks.get(i).StraightPickPoints;
							if(wk ==  Assets.MySchedule.maxCurrentWeek){
								PotentialPoints +=  Picks.get(i).StraightPickPoints;							
							}
									
							WeekCorrect[wk]+=1;
							TotalCorrect+=1;
						} else if((wk ==  Assets.MySchedule.maxCurrentWeek)&&(Assets.teams.get(gmi).winner<=0)){
							TotalPotentialPoints +=  Picks.get(i).StraightPickPoints;							
							PotentialPoints +=  Picks.get(i).StraightPickPoints;							
						}
					}
				}			
				
			// WeekStarted is the first week with a decided pick; it stays -1 when there is none,
			// and then the loop below counts every week.
			for(i=0;i<wks;i++){
				if((WeekPicks[i]>0)&&(WeekStarted<0)){WeekStarted = i;}
			}

			int total = 0;
			int totalPts = 0;

			// Averages over every week from WeekStarted to the end, and weeks without picks count
			// as 0 points. With a start at week 2, 5 weeks and points of 10, 0 and 5, total is 3,
			// totalPts is 15 and the average is 5.
			for(i=0;i<wks;i++){
				if(i>=WeekStarted){
					if (WeekPicks[i]>0){WeeksPlayed++;}
					total++;
					totalPts += WeekPoints[i];
					if(WeekPoints[i]>WeekHighest){
						WeekHighest = WeekPoints[i];
					}
					if(WeekPoints[i]<WeekLowest){
						WeekLowest = WeekPoints[i];
					}
				}
			}
			if(total>0){
		      // Integer division happens before the float store, so 16 points over 3 weeks gives
		      // 5.0.
		      WeekAverage = totalPts/total;
			} else { WeekAverage = 0; }
		}		
		
	}
	/**
	 * Reads comma-separated key=value tokens in the forms leagueId=X, tBonus=N,wk=W and
	 * gameId=G,wk=W,pk=P,pts=Q, with a first token of V001 marking the newer layout. Tokens that
	 * follow a key are consumed by advancing i, and a truncated or non-numeric record throws.
	 */
	public void ParseUserSaveData(String data){
		InitializeUserData();
		String[] svstring = data.split(",");
		int len = svstring.length;
		boolean newVersion = false;
		if(svstring[0].equals("V001")){newVersion=true;}
        boolean lflg;
		for(int i=0;i<len;i++){
	   		String[] mv = svstring[i].split("=");
  			// Duplicate league ids are ignored.
  			if(mv[0].equals("leagueId")){
  		  		  lflg = false;
  				  for(int ld=0;ld<LeageIDs.size();ld++){
  		  				  if(LeageIDs.get(ld).equals(mv[1])){ 	 lflg = true;}
  		   		        }
  		   		   if(!lflg){
  		  			   LeageIDs.add(mv[1]);
  		  		   } 
			} 
  			if(mv[0].equals("tBonus")){
  				int tbonus =  Integer.parseInt(mv[1]);
  				i++;
  				mv = svstring[i].split("=");
  				// Weeks in save data are 1-based, so wk=3 writes index 2, and a value of 0 or less
  				// is ignored.
  				int wk =  Integer.parseInt(mv[1])-1;
  				if(wk>=0){
  				 WeekBonuses[wk] =  tbonus;
  				   Assets.dmsg("Set Time Bonus:"+tbonus);
  				}
  			}
  			if(mv[0].equals("gameId")){
  			  String gmid = mv[1];
  			  int gmpick = 0;
  			  int gmpoints = 0;
			  i++;
			  int gmweek =  Integer.parseInt(svstring[i].split("=")[1]);
			  i++;
			  // older save data carries an extra field before the pick
			  if(!newVersion){i++;}
			  int gmteam =  Integer.parseInt(svstring[i].split("=")[1]);
			  i++;
			  // saveUserData stores points minus one and this adds one back, so pts=4 gives 5.
			  gmpoints =  (Integer.parseInt(svstring[i].split("=")[1])+1);
		      // In debug mode, for the device's own user, picks whose saved week is at least
		      // maxCurrentWeek+1 are dropped while the current week is not completed.
		      if(!((Assets.appInDebugMode)&&(gmweek>=(Assets.MySchedule.maxCurrentWeek+1))&&(Assets.MySchedule.currentWeekCompleted==false)&&(Assets.MyUser.UserID == UserID))){
  			    int k = GetGameInfoIndex(gmid,false);
			    // The pick goes first to the unset entry with the same game id, otherwise to an
			    // unset entry with that associated id; if neither exists the pick is dropped, so a
			    // repeated gameId falls through to the alternate.
			    if((k>=0)&&(Picks.get(k).SetCount==0)){
  				      int gmi = Picks.get(k).gmi;
  				      gmpick = gmteam;
					  Picks.get(k).StraightPickPoints = gmpoints;
				   	  Picks.get(k).PickTeam           = gmpick;
				   	  if(UserID == Assets.MyUser.UserID){
				   		  Assets.teams.get(gmi).userPick=gmpick;
				   		  Assets.teams.get(gmi).userStraightPoint=gmpoints;
				   	  }
					  Picks.get(k).SetCount++;
			    } else {
			        	int k1 = GetAlternateAvailGameInfoIndex(gmid);
					    if(k1>=0){
	  				      int gmi = Picks.get(k1).gmi;
	  				      gmpick = gmteam;
						  Picks.get(k1).StraightPickPoints = gmpoints;
					   	  Picks.get(k1).PickTeam           = gmpick;
					   	  if(UserID == Assets.MyUser.UserID){
					   		  Assets.teams.get(gmi).userPick=gmpick;
					   		  Assets.teams.get(gmi).userStraightPoint=gmpoints;
					   	  }
						  Picks.get(k1).SetCount++;
					    } 
			    }
			
		      }
  			} 
			
		}
       Assets.dmsg(UserName +" Has League IDs: "+LeageIDs.size());

       calcUserData();
	}
	/**
	 * Starts a load when a photo name is known, no load is pending and no photo is loaded yet; a
	 * name equal to the placeholder sentence starts no load. It then runs the same completion
	 * check as update().
	 */
	public void updateUserPhoto() {
		if(!UserPhotoName.equals("No Data Is Stored, Would Be Picture Data")){
		    if((!UserPhotoName.equals(""))&&(UserPhotoIndex==-1)&&(!UserPhotoLoaded)){
		    	UserPhotoIndex  = Assets.MyImageLoader.LoadBitmapImage(UserPhotoName);
		    	Assets.dmsg("Update User Photo! "+ UserPhotoName + " For " + UserNick);
		    }
		} 
    	if(UserPhotoIndex != -1) {
    		if(Assets.MyImageLoader.LoadedBitmap[UserPhotoIndex]){
    			UserPhoto = new AndroidPixmap(Assets.MyImageLoader.BitMaps[UserPhotoIndex],Graphics.PixmapFormat.ARGB8888);
    			UserPhotoLoaded = true;
    			UserPhotoIndex = -1;
    			Assets.dmsg("Set User Photo! "+ UserPhotoName  + " For " + UserNick);
    		}
        }
	}
	
	/**
	 * Authenticates with the current email and password and sends the new values; the local fields
	 * are not changed here.
	 */
	public void RePost(String email, String password, String name){
	    if(MyParser == null) {MyParser = new XMLParser();}
    	URLConnection.CreateURLConnection.createPost(aGame,"http://"+ Assets.server +"/PF_SetUser.php?", MyParser,
			      "id="+UserID+"&password="+URLConnection.formEncode(UserPassword)+"&email="+URLConnection.formEncode(UserEmail)+
			      "&newemail="+URLConnection.formEncode(email)+"&newpassword="+URLConnection.formEncode(password)+"&newname="+URLConnection.formEncode(name));
        
	}
	public void PostUserDeviceID(String   id){
	    if(MyParser == null) {MyParser = new XMLParser();}
    	URLConnection.CreateURLConnection.createPost(aGame,"http://"+ Assets.server +"/PF_SetUser.php?", MyParser,
			      "id="+UserID+"&password="+URLConnection.formEncode(UserPassword)+"&email="+URLConnection.formEncode(UserEmail)+"&dataField=androiddevice&value="+id);		          	  
		
	}
	/**
	 * In debug mode the post adds forceSaveField=true.
	 */
	public void postUserSaveData(String  pdata){
	    if(MyParser == null) {MyParser = new XMLParser();}
	    if(Assets.appInDebugMode){
	       URLConnection.CreateURLConnection.createPost(aGame,"http://"+ Assets.server +"/PF_SetUser.php?", MyParser,
			      "id="+UserID+"&password="+URLConnection.formEncode(UserPassword)+"&email="+URLConnection.formEncode(UserEmail)+"&forceSaveField=true&dataField=savedata&value="+URLConnection.formEncode(pdata));		          	  
       } else {
	       URLConnection.CreateURLConnection.createPost(aGame,"http://"+ Assets.server +"/PF_SetUser.php?", MyParser,
				      "id="+UserID+"&password="+URLConnection.formEncode(UserPassword)+"&email="+URLConnection.formEncode(UserEmail)+"&dataField=savedata&value="+URLConnection.formEncode(pdata));		          	  
       }	   
	}
	
	/**
	 * Center-crops newPhoto to the aspect of the current UserPhoto, draws it at that size, shows
	 * it locally, then uploads it as Base64 JPEG and starts upLoader to record the server's image
	 * name. With a 100x100 target and a 400x300 source, ratio is 1.0, iw is 400 and tw is 300, so
	 * the crop spans x 50 to 350 across the full height.
	 */
	public void setPhoto(Bitmap newPhoto){
		  Rect sRect = new Rect(); 
		  Rect dRect = new Rect();
		  Paint  pPaint = new Paint();
		  dRect.left = 0;
		  dRect.top = 0;
		  dRect.right = UserPhoto.getWidth();
		  dRect.bottom = UserPhoto.getHeight();
		  double ratio;
		  int iw;
		  int tw;
		  if(newPhoto.getWidth()>=newPhoto.getHeight()){
			   ratio = (double)dRect.bottom/dRect.right;
			   iw  = newPhoto.getWidth();
			   tw  = (int) (newPhoto.getHeight()*ratio);
			   sRect.left = iw/2-tw/2;
			   sRect.top = 0;
			   sRect.right = iw/2+tw/2;
			   sRect.bottom = newPhoto.getHeight();
		  } else {
			   // A portrait source uses the width-to-height ratio of the target, and the crop is
			   // centered vertically instead.
			   ratio = (double)dRect.right/dRect.bottom;
			   iw  = newPhoto.getHeight();
			   tw  = (int) (newPhoto.getWidth()*ratio);
			   sRect.left = 0;
			   sRect.top = iw/2-tw/2;
			   sRect.right = newPhoto.getWidth();
			   sRect.bottom = iw/2+tw/2;
		  }

		  // Create an empty Bitmap with the destRect size
		  Bitmap photoBitmap = Bitmap.createBitmap(dRect.right, dRect.bottom, Bitmap.Config.ARGB_8888);
		  // Create a canvas bound to the photoBitmap 
		  Canvas c = new Canvas(photoBitmap);
		  // Now draw the source image on to the canvas according to source and destRect
		  c.drawBitmap(newPhoto,sRect,dRect, pPaint); 

		  UserPhoto = new AndroidPixmap(photoBitmap, Graphics.PixmapFormat.ARGB8888);
  		  ByteArrayOutputStream baos = new ByteArrayOutputStream();
		  // JPEG at quality 100 and carries no alpha channel.
		  photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		  byte[] imageBytes = baos.toByteArray();
		  String encodedImage = Base64.encodeToString(imageBytes,Base64.DEFAULT);
		  if(MyParser == null) {MyParser = new XMLParser();}
	      URLConnection.CreateURLConnection.createPost(aGame,"http://" + Assets.server + "/PF_UploadPhoto.php?",MyParser,"&id="+UserID+"&resourceImage="+URLConnection.formEncode(encodedImage));
		  upLoaderThread  = new upLoader();
		  upLoaderThread.start();
		  Log.d("MYUSER", "Set User Photo! " + ratio+", " + iw + ", " + tw + ", " + imageBytes.length + ", " + encodedImage.length());

	}
	
	/**
	 * Updates the Picks entry and the shared Assets.teams entry; league percentages are
	 * recalculated only when the pick changed, and when no entry is found oldPick equals value, so
	 * no recalculation happens.
	 */
	public void setPick(int pickIndex,int value) {
		int oldPick = value;
		String gmid = Assets.teams.get(pickIndex).GameId;
		int k = GetGameInfoIndex(gmid,false);
		  if(k>=0){
			  oldPick = Picks.get(k).PickTeam;
		      Picks.get(k).PickTeam = value;
		  }
		Assets.teams.get(pickIndex).userPick = value;
		if(oldPick != value){Assets.MainProc.LeagueList.calculateLeagueUserPickPercentages();}
        saveMyGame = true;
        Assets.checkVersionCompliance();
	}
	/**
	 * Sets the point value on the Picks entry, when one exists, and on the shared entry, then
	 * marks the data for saving.
	 */
	public void setPoints(int pickIndex, int value) {
		String gmid = Assets.teams.get(pickIndex).GameId;
		int k = GetGameInfoIndex(gmid,false);
		  if(k>=0){
		      Picks.get(k).StraightPickPoints = value;
		  }			
		Assets.teams.get(pickIndex).userStraightPoint = value;
        saveMyGame = true;
        Assets.checkVersionCompliance();
	}
	/**
	 * Tries three steps in order: the last-lookup cache, the dictionary, then a scan that compares
	 * each pick's Assets.teams GameId. A hit is cached, while a miss resets the cache and returns
	 * -1 without storing it, so repeated misses scan again.
	 */
	public int GetGamePickIndex (String gmid) {
		
		if(lastPickCheck.equals(gmid)){
			return lastPickIndex;
		} else if(GMIDictionary.get(gmid)==null){
			int len = Picks.size();
			for(int i=0; i<len; i++){
				int gmi = Picks.get(i).gmi;
				if(Assets.teams.get(gmi).GameId.equals(gmid)){
				   lastPickCheck = gmid;
				   lastPickIndex = i;
				   GMIDictionary.put(gmid, i);
				   return lastPickIndex;
					}
			}			
			lastPickCheck = "";
			lastPickIndex = -1;
			return lastPickIndex;
		} else {
			lastPickCheck  = gmid;
			lastPickIndex = GMIDictionary.get(gmid);
			return lastPickIndex;			
		}	
    }
	
    /**
     * Returns 0, the same as no pick, when the game is not in Picks.
     */
    int GetGamePick(String gmid){
    	int i = GetGamePickIndex(gmid);
    	if(i>=0){
    		return Picks.get(i).PickTeam;
    	}
    	return 0;
    	
    }
	int GetGameStraightPickScore(String gmid){
		int i = GetGamePickIndex(gmid);
    	if(i>=0){
    		return Picks.get(i).StraightPickPoints;
    	}
    	return 0;
	}
	/**
	 * Only an exactly empty password selects the form that identifies the user by FBId.
	 */
	public String getUserIDString(){
		if("".equals(UserPassword))
		{return   "FBId=" + UserFBAccount+"&id="+UserID+"&email="+URLConnection.formEncode(UserEmail);}
		else        {
			return    "password="+URLConnection.formEncode(UserPassword)+"&id="+UserID+"&email="+URLConnection.formEncode(UserEmail);
		}
	}
	/**
	 * Parses each stored league id as it compares, so a non-numeric entry throws
	 * NumberFormatException.
	 */
	public boolean compareLeagueIDs(int lid){
		for(int i=0; i<LeageIDs.size();i++){
			if(Integer.parseInt(LeageIDs.get(i))==lid){				
				return true;
			}
		}
		return false;
	}
	/**
	 * Comma-joins the league ids, or returns an empty string when there are none.
	 */
	public String getLeagueIDString(){
		String ls = "";
		for(int i=0; i<LeageIDs.size();i++){
			if(i==0){
			  ls = ""+LeageIDs.get(i);
			} else {
				ls=ls+","+LeageIDs.get(i);
			}
		}
		return ls;
	}

	/**
	 * Returns true whenever no leagues exist; otherwise the id must be in this user's list and the
	 * league must contain the device's own user, Assets.MyUser.
	 */
	public boolean checkLeagueID(int lid){
		if(!Assets.LeaguesExist){return true;}
		for(int i=0; i<LeageIDs.size();i++){
			if(Integer.parseInt(LeageIDs.get(i))==lid){				
				String idString = "" + lid;
				if(Assets.MainProc.LeagueList.findUserIDInLeague(idString,Assets.MyUser.UserID)){
				  return true;
				}
			}
		}
		return false;
	}
	
	 /**
	  * The scale is chosen so that the drawn height follows h, and the drawn width is returned: h
	  * 50 on a 100-high, 80-wide photo with iscaleX 2 gives tScale 0.5 and a width of 80.
	  */
	 public int renderPhoto(int px, int py,int h){
			Pixmap photo = Assets.dummyPhoto;
  	        if(UserPhoto!=null){photo = UserPhoto;}
			float tScale = (float) h / (float) photo.getHeight();
			g.drawScaledPixmap(photo, px, py,aGame.iscaleX*tScale,aGame.iscaleY*tScale);
			return (int) ((aGame.iscaleX*tScale)*photo.getWidth());
	 }
	 
	/**
	 * Removes the last matching id and saves only when saveit is set.
	 */
	public void RemoveLeague(String leagueID, boolean saveit){
	      boolean lflg = false; int lgindex = 0; 
		  for(int ld=0;ld<LeageIDs.size();ld++){ 	
		      if(LeageIDs.get(ld).equals(leagueID)){lflg=true; lgindex = ld;} 	   		   
	      } 
		  if(lflg) {
			  LeageIDs.remove(lgindex);
			  if(saveit){saveUserData();}
		  }      
	}

	/**
	 * Builds the save string from the shared Assets.teams entries rather than from Picks, for
	 * weeks 0 through the actual current week. Picked games give gameId, 1-based wk, pk and pts
	 * minus one, positive week bonuses follow, then league ids, as in
	 * V001,gameId=77,wk=3,pk=2,pts=4,tBonus=450,wk=3,leagueId=12.
	 */
	public void saveUserData() {
		int wk,cwk;
		String svd;
        String newSaveData = "V001";
		if((Assets.appInDebugMode)||(!ClearSaveData)){
        	 cwk  = Assets.MySchedule.GetActualCurrentWeek();
             for(wk=0;wk<=cwk;wk++){
	             int gm, gms = Assets.MySchedule.GetWeekGames(wk);
	             int gmo, gmoff = Assets.MySchedule.GetWeekOffset(wk);
	             for(gm=0;gm<gms;gm++){
	            	 gmo = gm+gmoff;
	                 int uweek = Assets.teams.get(gmo).weekNumber;
				     int upick = Assets.teams.get(gmo).userPick;
				     // Stored minus one; ParseUserSaveData adds the one back.
				     int upoints = Assets.teams.get(gmo).userStraightPoint-1;
				     String ugmid = Assets.teams.get(gmo).GameId;				
		             svd = "gameId="+ugmid;

		             	svd = svd +",wk="+(uweek+1)+",pk="+upick+",pts="+upoints;	            	 
		                // Games without a pick are not written.
		                if(upick>0){
		            		if(newSaveData.length()<=0){
		            			newSaveData = svd;
		            		} else {
		            			newSaveData = newSaveData + "," + svd;
		            		}
		                }
				 }
	             // WeekBonuses must be longer than the current week index for this read to stay in
	             // range.
	             if(WeekBonuses[wk]>0){
	             	svd = "tBonus="+WeekBonuses[wk]+",wk="+(wk+1);
	      		    if(newSaveData.length()<=0){
       			        newSaveData = svd;
      		         } else {
      			        newSaveData = newSaveData + "," + svd;
       		         }
	             }
			 }
        } else {
        	ClearSaveData = false;
        }
        
        for(int i=0; i<LeageIDs.size();i++){
			  newSaveData = newSaveData + ",leagueId="+LeageIDs.get(i);
		}
		Assets.dmsg("New Save Data: " + newSaveData);
	    postUserSaveData(newSaveData);
	}
	/**
	 * Adds the id and saves only when it is not already in the list.
	 */
	public void AddALeague(String lid){
  		  boolean lflg = false;
		  for(int ld=0;ld<LeageIDs.size();ld++){ 	
		      if(LeageIDs.get(ld).equals(lid)){lflg=true;} 	   		   
	      } 
  		   if(!lflg) {
  		      Assets.dmsg("Add the League: " + lid);

  			  LeageIDs.add(lid);
  			  saveUserData();
		   } 
	}
	/**
	 * Posts a league request that adds this user's id to league lid.
	 */
	public void joinALeague(String lid) {
		if(MyParser == null){MyParser = new XMLParser();}
		  String leagueString = "password=ADMIN_PASSWORD&id=ADMIN_ID&leagueid="+lid+"&adduser="+UserID;

	      URLConnection.CreateURLConnection.createPost(aGame,"http://"+ Assets.server +"/PF_PostLeague.php?",MyParser,leagueString);
	}

	 /**
	  * Pairs a game id with a win coin amount and a pick coin amount.
	  */
	 public class AwardEntry{
		  String gameID = "";
		  int winCoins  = 0;
		  int pickCoins = 0;
		  public AwardEntry(String id, int wcoins, int pcoins){
			  gameID = id;
			  winCoins = wcoins;
			  pickCoins = pcoins;
		  }
	 }


	 /**
	  * One scheduled game for this user: week is 0-based, gmi indexes Assets.teams, PickTeam is 0,
	  * 1 or 2, and SetCount counts how many times a pick was placed into the entry while loading.
	  */
	 public class PickEntry{
		  String weekID = "";
		  String gameID = "";
		  String associatedGameID = "";
		  int week = 0;
		  int PickTeam = 0;
		  int StraightPickPoints = 0;
		  int lineValue = 0;
		  int linePick = 0;
		  int linePickPoints = 0;
		  int gmi = 0;
		  int SetCount = 0;
		  
		  public PickEntry(String wid, String gid, int wk, int tmi, String aid){
			  week = wk;
			  gmi = tmi;
			  weekID = wid;
			  gameID = gid;
			  associatedGameID = aid;
		  }
	 }
	 
	     /**
	      * Polls MyParser until the upload reply is parsed; a status of "true" records the
	      * returned image name and posts it as the thumbnail, reusing the same parser.
	      */
	     private class upLoader extends  Thread {
	     public void run(){
	      if(MyParser == null){MyParser = new XMLParser();}

		  while (MyParser.parsing) {	         	  
	         	  Assets.sleepTime(this, 1);
		  }
		  if(MyParser.status.equals("true")){
 		      UserPhotoName = MyParser.imageName;
			  UserPhotoLoaded = true;
		      URLConnection.CreateURLConnection.createPost(aGame,"http://" + Assets.server + "/PF_SetUser.php?",MyParser,
		    		  "id="+UserID+"&password="+URLConnection.formEncode(UserPassword)+"&email="+URLConnection.formEncode(UserEmail)+"&dataField=thumbnail&value="+UserPhotoName);
		      Assets.dmsg("Posting User Photo! " +UserName+ ", "+ UserPhotoName);		          	  
		   }
	     }
	 }
	     /**
	      * Waits for the user fetch to finish. On "Found User" it copies the profile and the
	      * unlock list, parses debug or live save data and starts the photo load; both outcomes
	      * release the parser and clear UserLoading so that GetUserFromServer can run again.
	      */
	     private class Loader extends Thread {
	     public void run(){
	      while (MyUserParser.parsing) {	         	  
	         	  Assets.sleepTime(this, 1);
		  }
		  Assets.dmsg("Completed User Parsing");

		  if(MyUserParser.status.equals("Found User")){
			      Assets.dmsg("Found User!");
			      UserName = MyUserParser.nickName;
			      UserPhotoName = MyUserParser.imageName;
			      UserID = MyUserParser.userId;
			      UserIDint = Integer.parseInt(MyUserParser.userId);
			      UserFBAccount = MyUserParser.userFBID;
			      UserPassword = MyUserParser.userPassword;
			      UserEmail = MyUserParser.userEmail;
			      UserAddress = MyUserParser.address;
			      UserSex = MyUserParser.userSex;
			      FirstName = MyUserParser.userFirst;
			      LastName = MyUserParser.userLast;
			      ScoreData = MyUserParser.UserScoreData; 
			      PScoreData = MyUserParser.UserScoreData;
			      // An empty unlock list is skipped, so no empty key is stored.
			      if(!MyUserParser.UserAddLocks.equals("")){
			    	  String[] unlocks = MyUserParser.UserAddLocks.split(",");
			    	  for(int h=0;h<unlocks.length;h++){
			    		  ExpertGamesUnLocks.put(unlocks[h],1);
			    		  
			    	  }
			     }
		          if(Assets.appInDebugMode){
		           Assets.dmsg("Getting users Debug Data....");
				   ParseUserSaveData(MyUserParser.debugdata);			      
		          } else {
		           Assets.dmsg("Getting users Actual Data....");
				   ParseUserSaveData(MyUserParser.savedata);			      
		          }
			      updateUserPhoto();
			      Assets.dmsg("Running Getting User! " + UserName);
			      MyUserParser = null;
		          UserLoading = false;
  		          // Set only after the save data has been parsed into Picks.
  		          UserLoaded = true;
		   } else {
			      Assets.dmsg("Error Getting User! " + UserName);
			      MyUserParser = null;
		          UserLoading = false;
  		          UserLoaded = false;
		   }
	     }
	 }

}
