package com.dalbevex.android;

import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the season schedule. Loader fills TempScheduleArray off the main thread, and update()
 * later swaps it into scheduleArray and flattens it into Assets.teams.
 */
public class BNPGameSchedule
{
	Loader loaderThread=null;
	public volatile boolean scheduleUpdated=false;
	public boolean scheduleLoaded=false;
	public volatile boolean scheduleLoading=false;
	public long lastLoaded=0;
	public boolean scheduleError=false;
	public int currentWeek=-1; //Initialize current week to an invalid number
	public int maxCurrentWeek=0;
	
	public boolean currentWeekCompleted=false;
	public int scheduleInitialized=0;

	public boolean mainScheduleUpdating=false;

	public int[] WeekOffsets;
	public int[] WeekGames;

	public boolean scheduleReadyForProcess=false;

	public boolean parsingUsers=false;
	public boolean parsingExperts=false;
	
	public AndroidGame aGame;

	public BNPGameSchedule(AndroidGame game)
	{
		aGame=game;
		scheduleUpdated=false;
		scheduleLoaded=false;
		scheduleLoading=false;
	}

	public void update()
	{
		long aTime=Assets.MyTime.GetTime();
		long tmdelta=System.currentTimeMillis()-lastLoaded;
		boolean expertBlock=false;
		
		// Once scheduleInitialized reaches 2, a finished download waits while expert data is
		// being parsed. The first two swaps are never held back.
		if((Assets.MyExperts.parsingData || parsingExperts) && scheduleInitialized>=2)expertBlock=true;
		if(!expertBlock && scheduleUpdated && !parsingUsers && !scheduleLoading)
		{
			// The swap happens here rather than in Loader. Loader sets scheduleUpdated only after
			// TempScheduleArray is fully built, so this always takes a complete list.
			scheduleArray = TempScheduleArray;
			getGamesWeek();
			Assets.MyUser.ReInit();
			if(Assets.MainProc!=null && Assets.MainProc.PickBoard!=null)
			{
				Assets.MainProc.PickBoard.ReSetSchedule();
			}
			scheduleUpdated=false;
			scheduleLoaded=true;
			scheduleInitialized++;
		}
		if(scheduleReadyForProcess){
			// These limits are compared with tmdelta, which is in milliseconds: 54000 is 54 s and
			// 18000 is 18 s. lastLoaded starts at 0, so the first call always requests.
			int timeRefresh=54000; //refresh interval if no games started
			if(Assets.MyTime.seasonTicks>1)timeRefresh=18000; //shorter refresh interval once games started
			long tme=Assets.MyTime.GetTime();
			// Once the next week's start time has passed, tmdelta is pushed over the limit so the
			// schedule is refetched at once.
			int cWeek=GetActualCurrentWeek()+1;
			long nextTime=GetWeekSTartTime(cWeek);
			if(cWeek<TotalWeeks)
			{
				if(tme>=nextTime)
				{
					tmdelta=timeRefresh+10;
				}
			}
			if(!scheduleLoading &&  tmdelta>= timeRefresh && !scheduleUpdated)GetScheduleFromServer();
		}
		updateGamesCompleted();
		updateGamesStarted();
		//refresh record stats and user game records by getting real wins and losses
		boolean changedGames=updateGamesWonOrLost(aTime);
		if(changedGames) 
		{
			Assets.MyUser.calcUserData();
			if(Assets.MainProc!=null && Assets.MainProc.LeagueList!=null)
			{
				Assets.MainProc.LeagueList.calcUsersScoreData();
				Assets.MainProc.LeagueList.RefreshLeagueScores();
			}
		}
	}

	public void GetScheduleFromServer()
	{
		String url;

		// If the shared parser is busy, nothing is requested and lastLoaded stays unchanged, so
		// the next update() tries again.
		if(!Assets.parser.parsing && !Assets.LoggingOut)
		{
			url = "http://" + Assets.server + "/PF_GetSchedule.php?";
			lastLoaded=System.currentTimeMillis();
			scheduleLoading=true;

			URLConnection.CreateURLConnection.create(aGame, url, Assets.parser);

			loaderThread = new Loader();
			loaderThread.start();
		}
	}

	/**
	 * Waits for the shared parser to finish, then copies its weeks. On any status other than "OK"
	 * the old schedule stays, and a retry waits a full refresh interval.
	 */
	private class Loader extends Thread
	{
		@Override
		public void run()
		{
			while (Assets.parser.parsing)
			{
				Assets.sleepTime(this, 1);
			}
			Assets.dmsg("Schedule Status: " + Assets.parser.status);

			scheduleError = false;

			if (Assets.parser.status.equals("OK"))
			{
				TempScheduleArray = new ArrayList<List<ScheduleStorage>>();
				
				int len=Assets.parser.scheduleArray.size();
				int len1;
				for(int w=0;w<len;w++)
				{
					len1=Assets.parser.scheduleArray.get(w).size();
					tempWeekArray.clear();
					for(int t=0;t<len1;t++)
					{
						tempWeekArray.add(Assets.parser.scheduleArray.get(w).get(t));
					}
					// A fresh copy is needed because tempWeekArray is cleared and reused for every
					// week.
					TempScheduleArray.add(new ArrayList<ScheduleStorage>(tempWeekArray));
				}//END for
				scheduleUpdated=true;
			}
			else
			{
				scheduleError = true;
			}

			scheduleLoading = false;
		} // end of run
	} // end of class Loader

	//alternate schedule scores and week data
	public void getGamesWeek()
	{
		long aTime=Assets.MyTime.GetSeasonTime();
		int NewTotalWeeks=0;
		int NewWeekOffsets[];
		int NewWeekGames[];
		int numGames=0;
		List<TeamStorage> oldTeams=new ArrayList<TeamStorage>();
		oldTeams.clear();

		//save old team array
		if(Assets.teams.size()>0)
		{
			for(int i=0;i<Assets.teams.size();i++)
			{
				oldTeams.add(Assets.teams.get(i));
			}
		}

		newTeams.clear();
		NewTotalWeeks=scheduleArray.size();
		NewWeekOffsets=new int[NewTotalWeeks];
		NewWeekGames=new int[NewTotalWeeks];

		for(int cw=0;cw<NewTotalWeeks;cw++)
		{
			int gmlen=scheduleArray.get(cw).size();
			NewWeekOffsets[cw]=newTeams.size();
			for(int i=0;i<gmlen;i++)
			{
				String wk=scheduleArray.get(cw).get(i).weekId;
				String gm=scheduleArray.get(cw).get(i).gameId;
				String as=gm;
				if(scheduleArray.get(cw).get(i).choice){
					//altGame saved game into the associatedGameId
					String[] st=gm.split("@");
					// A choice game id must contain "@". The part after the first "@" becomes
					// AssociatedGameId, and an id without it throws.
					as=st[1];
				}

				TeamStorage schedGame=new TeamStorage(scheduleArray.get(cw).get(i).teamOne, 
						scheduleArray.get(cw).get(i).teamTwo, 
						0,
						0,
						scheduleArray.get(cw).get(i).type,
						scheduleArray.get(cw).get(i).gameTime,
						150,
						0,
						0,
						0,
						0,
						scheduleArray.get(cw).get(i).choiceText,
						wk,
						gm,
						as);
				schedGame.weekNumber=cw;
				schedGame.teamIndex1=Assets.MyTeams.GetTeamIndex(scheduleArray.get(cw).get(i).teamOne);
				schedGame.teamIndex2=Assets.MyTeams.GetTeamIndex(scheduleArray.get(cw).get(i).teamTwo);
				schedGame.gameStartTime=scheduleArray.get(cw).get(i).gameStartTime;

				String score1=scheduleArray.get(cw).get(i).teamOneScore;
				String score2=scheduleArray.get(cw).get(i).teamTwoScore;
				// An empty score keeps the value set by the constructor. A non-numeric score
				// throws NumberFormatException.
				if(!"".equals(score1))schedGame.teamOneScore=Integer.parseInt(score1);
				if(!"".equals(score2))schedGame.teamTwoScore=Integer.parseInt(score2);

				String winner=scheduleArray.get(cw).get(i).winner;
				schedGame.savedWinner=0;
				// A result is only stored when some score is above 0, so 0-0 never gets one.
				// savedWinner is 1, 2 or 3 (tie) and becomes winner only in updateGamesWonOrLost.
				if(schedGame.teamOneScore>0 || schedGame.teamTwoScore>0)
				{
					if(schedGame.choice || !winner.equals(""))
					{
						if(schedGame.teamOneScore>schedGame.teamTwoScore){
							schedGame.savedWinner=1;
						}
						else if(schedGame.teamTwoScore>schedGame.teamOneScore){
							schedGame.savedWinner=2;
						}
						else if(schedGame.teamOneScore==schedGame.teamTwoScore){
							//tie game
							schedGame.savedWinner=3;
							Assets.dmsg("SCHEDULE TIE: Set Winner = " + schedGame.winner);
						}
					}
				}

				if(schedGame.choice){
					schedGame.abbreviationTeamOne = scheduleArray.get(cw).get(i).abbreviationOne;
					schedGame.abbreviationTeamTwo = scheduleArray.get(cw).get(i).abbreviationTwo;
				}

				//set conference
				int Conf=-1;
				String ConfTeam=schedGame.teamOne; 
				if(schedGame.choice){
					// Assets.teams still holds the previous schedule here, so the associated game
					// must already be in it. Otherwise the names come back as "". TeamNames is
					// shared, so [0] is read before the second call overwrites it.
					ConfTeam=getTeamsByGameId(schedGame.AssociatedGameId)[0];
				}
				int conf1=Assets.MyTeams.GetTeamConference(Assets.MyTeams.GetTeamIndex(ConfTeam));
				ConfTeam=schedGame.teamTwo; 
				if(schedGame.choice){
					ConfTeam=getTeamsByGameId(schedGame.AssociatedGameId)[1];
				}
				int conf2=Assets.MyTeams.GetTeamConference(Assets.MyTeams.GetTeamIndex(ConfTeam));
				// The conference is set only when both teams share one. Otherwise it stays -1.
				if(conf1==conf2)Conf=conf1;
				schedGame.Conference=Conf;

				// projectedWinner is carried over by list position, not by game id, so it stays
				// correct only while game order is unchanged.
				if(numGames<oldTeams.size())
				{
					schedGame.projectedWinner=oldTeams.get(numGames).projectedWinner;
				}

				schedGame.gameStarted=false;
				if(schedGame.winner >0)
				{
					schedGame.gameStarted=true;
				}
				else if(aTime>=schedGame.gameStartTime)schedGame.gameStarted=true;

				newTeams.add(schedGame);
				numGames++;
			}//END for games per week

			NewWeekGames[cw]=newTeams.size()-NewWeekOffsets[cw];

		}//END for weeks

		// While this flag is set, getPickIndex returns 0 instead of reading the list being
		// rebuilt.
		mainScheduleUpdating=true;
		Assets.teams.clear();
		for(int k=0;k<newTeams.size();k++)
		{
			Assets.teams.add(newTeams.get(k));
		}
		for(int it=0;it<Assets.teams.size();it++)
		{
			// Entries are only added or overwritten. Ids no longer in the schedule keep their old
			// index.
			Assets.gameIndexDictionary.putInt(Assets.teams.get(it).GameId, it);
		}
		TotalWeeks=NewTotalWeeks;
		WeekOffsets=NewWeekOffsets;
		WeekGames=NewWeekGames;
		mainScheduleUpdating=false;

		//latest week whose start time has passed becomes the current week
		maxCurrentWeek=1;
		for(int i=0;i<scheduleArray.size();i++)
		{
			long wkst=scheduleArray.get(i).get(0).weekStartTime;
			int wk=scheduleArray.get(i).get(0).week;
			if(aTime>=wkst){
				maxCurrentWeek=wk;
			}
		}
		maxCurrentWeek--;
		// This is set only on the first load, so a week chosen later through SetCurrentWeek is
		// kept.
		if(currentWeek==-1)currentWeek=maxCurrentWeek;
		
		//freshly calculate completed, started and won/loss game history
		updateGamesWonOrLost(Assets.MyTime.GetTime());
		updateGamesCompleted(); // if all the games in a week have winners (games completed in a week)
		updateGamesStarted();
		//freshly calculate completed, started and won/loss game history done

		Assets.dmsg("Current Week = " + (maxCurrentWeek+1));

	}//END getGamesWeek


	//check if any game in past got its season schedule week data updated with game winner or not
	//update schedule game array - start
	public boolean updateGamesWonOrLost(long aTime){
		boolean chnged=false;
		int len=Assets.teams.size();
		for(int i=0;i<len;i++)
		{
			TeamStorage storage = Assets.teams.get(i);
			if(Assets.teams.get(i).winner<=0 && Assets.teams.get(i).savedWinner>0){
				// A saved result is applied once aTime is more than 396000 past the start time, in
				// GetTime units.
				if(aTime>Assets.teams.get(i).gameStartTime+396000L){ //long enough after start time and winner still zero then update with winner
					Assets.teams.get(i).winner=Assets.teams.get(i).savedWinner;
					chnged=true;
				}
			}
		}
		return chnged;
	}
	//update schedule game array -- end

	public void updateGamesCompleted()
	{
		//check if current week is completed or not
		if(maxCurrentWeek > 0) {
			int wo=WeekOffsets[maxCurrentWeek];
			int gms=WeekGames[maxCurrentWeek];
			currentWeekCompleted=true;
			for(int i=0;i<gms;i++)
			{
				if(Assets.teams.get(wo+i).winner<=0)currentWeekCompleted=false;
			}
		}
	}

	public void updateGamesStarted()
	{
		long aTime=Assets.MyTime.GetSeasonTime();
		int len=Assets.teams.size();
		//update game start status too - by checking if current time is greater than game start time, game has started
		for(int i=0;i<len;i++)
		{
			Assets.teams.get(i).gameStarted=false;
			if(Assets.teams.get(i).winner >0)
			{
				Assets.teams.get(i).gameStarted=true;
			}
			else if(aTime>=Assets.teams.get(i).gameStartTime)Assets.teams.get(i).gameStarted=true;	
		}		
	}

	public String getWeekId(int wk)
	{
		String wid="0000";
		if(wk<0 || wk>=WeekOffsets.length)return wid;
		int gm=WeekOffsets[wk];
		wid=Assets.teams.get(gm).WeekId;
		return wid;
	}

	public int getGameIndexByGameId(String id)
	{
		int k=-1;
		k = Assets.getValueFromDictionary(id, Assets.gameIndexDictionary);
		return k;
	}

	public int getGameWeek(String id)
	{
		int k=this.getGameIndexByGameId(id);
		if(k>=0)
		{
			return Assets.teams.get(k).weekNumber;
		}
		return 0;
	}

	public int getGameSpreadWinner(int gIndex, int linePick, double lineValue)
	{
		// lineValue is added to the picked team's score and must beat the other score strictly. At
		// 20-24, a pick of 1 with +3.5 gives 0 and with +4.5 gives 1.
		int sWinner=0; //0=none, 1=Team One Wins, 2=Team Two Wins

		int score1=Assets.teams.get(gIndex).teamOneScore;
		int score2=Assets.teams.get(gIndex).teamTwoScore;
		double score=0;
		if(linePick==1)
		{
			score=score1+lineValue;
			if(score> score2)sWinner=1;
		}
		else if(linePick==2)
		{
			score=score2+lineValue;
			if(score> score1)sWinner=2;
		}

		return sWinner;
	}

	public int getPickIndex(int gmindex, String team)
	{
		int k=0;
		// A name also matches on its last word, so "New York Giants" matches "Giants".
		String[] teamName=team.split(" ");
		int t=teamName.length-1;

		//get pick index of team
		if(gmindex>=0 && gmindex<Assets.teams.size()){
			if(mainScheduleUpdating)
			{
				k=0;
			}
			else
			{
				String t1=Assets.teams.get(gmindex).teamOne;
				String t2=Assets.teams.get(gmindex).teamTwo;
				if(t1.equals(team))k=1;
				else if(t2.equals(team))k=2;
				else if(t1.equals(teamName[t]))k=1;
				else if(t2.equals(teamName[t]))k=2;
			}
		}
		return k;
	}

	/**
	 * Returns the shared TeamNames array, which the next call overwrites; callers must copy it.
	 * Both names are "" when the id is not found.
	 */
	public String[] getTeamsByGameId(String id)
	{
		TeamNames[0]="";
		TeamNames[1]="";

		int len=Assets.teams.size();
		boolean flg=false;
		int i=0;
		while(i<len && flg==false)
		{
			if(Assets.teams.get(i).GameId.equals(id))
			{
				flg=true;
				TeamNames[0]=Assets.teams.get(i).teamOne;
				TeamNames[1]=Assets.teams.get(i).teamTwo;
			}
			i++;
		}
		return TeamNames;
	}

	/**
	 * Returns 15 values. [0],[1] are average points scored for team1 and team2, [2],[3] average
	 * points allowed, and [4],[5] average margin over weeks wk-3 to wk. [6] to [8] are game
	 * counts, [9] to [12] are W/L for team1 then team2, and [13],[14] are streaks, negative while
	 * losing. Only games with a winner up to week wk count.
	 */
	public float[] calculateTeamScoresAndAverages(String team1, String team2, int wk)
	{
		int tx1=Assets.MyTeams.GetTeamIndex(team1);
		int tx2=Assets.MyTeams.GetTeamIndex(team2);
		float[] pts=new float[]{0,0};
		float[] ptsgc=new float[]{0,0};
		float[] apts=new float[]{0,0};
		float[] aptsgc=new float[]{0,0};
		float[] aptsdif=new float[]{0,0};
		float[] aptsdifgc=new float[]{0,0};
		int[] Win=new int[]{0,0};
		int[] Loss=new int[]{0,0};
		int[] WinStreak=new int[]{0,0};
		int[] LossStreak=new int[]{0,0};
		for(int i=0;i<Assets.teams.size();i++)
		{
			TeamStorage theGame=Assets.teams.get(i);
			int winner=theGame.winner;
			if(winner > 0){
				//Game has been played
				if(theGame.weekNumber<=wk){
					//Game is in the past inclusive of dst week
					int tgx1=theGame.teamIndex1;
					int tgx2=theGame.teamIndex2;
					if(tx1==tgx1 || tx1==tgx2 || tx2==tgx1 || tx2==tgx2 ){
						//one of these teams was in this game
						int tm1=-1;
						int tm2=-1;
						int to1=-1;
						int to2=-1;
						
						if(tx1==tgx1){
							//team 1 was in game as team 1
							pts[0]=pts[0]+theGame.teamOneScore;
							ptsgc[0]=ptsgc[0]+1;
							apts[0]=apts[0]+theGame.teamTwoScore;
							aptsgc[0]=aptsgc[0]+1;
							tm1=theGame.teamOneScore;
							to1=theGame.teamTwoScore;
							if(winner==1){
								Win[0]++;
								WinStreak[0]++;
								LossStreak[0]=0;
							}else{
								// Any winner other than this team's side, including a tie (3),
								// counts as a loss.
								Loss[0]++;
								LossStreak[0]++;
								WinStreak[0]=0;
							}
						}else if(tx1==tgx2){
							//team 1 was in game as team 2
							pts[0]=pts[0]+theGame.teamTwoScore;
							ptsgc[0]=ptsgc[0]+1;
							apts[0]=apts[0]+theGame.teamOneScore;
							aptsgc[0]=aptsgc[0]+1;
							tm1=theGame.teamTwoScore;
							to1=theGame.teamOneScore;
							if(winner==2){
								Win[0]++;
								WinStreak[0]++;
								LossStreak[0]=0;
							}else{
								Loss[0]++;
								LossStreak[0]++;
								WinStreak[0]=0;
							}
						}
						
						if(tx2==tgx1){
							//team 2 was in game as team 1
							pts[1]=pts[1]+theGame.teamOneScore;
							ptsgc[1]=ptsgc[1]+1;
							apts[1]=apts[1]+theGame.teamTwoScore;
							aptsgc[1]=aptsgc[1]+1;
							tm2=theGame.teamOneScore;
							to2=theGame.teamTwoScore;
							if(winner==1){
								Win[1]++;
								WinStreak[1]++;
								LossStreak[1]=0;
							}else{
								Loss[1]++;
								LossStreak[1]++;
								WinStreak[1]=0;
							}
						}else if(tx2==tgx2){
							//team 2 was in game as team 2
							pts[1]=pts[1]+theGame.teamTwoScore;
							ptsgc[1]=ptsgc[1]+1;
							apts[1]=apts[1]+theGame.teamOneScore;
							aptsgc[1]=aptsgc[1]+1;
							tm2=theGame.teamTwoScore;
							to2=theGame.teamOneScore;
							if(winner==2){
								Win[1]++;
								WinStreak[1]++;
								LossStreak[1]=0;
							}else{
								Loss[1]++;
								LossStreak[1]++;
								WinStreak[1]=0;
							}
						}
						//point differential over the most recent weeks
						if(theGame.weekNumber>=(wk-3)){
							// tm1 stays -1 unless team1 played, so only its own games enter the
							// margin.
							if(tm1>=0){
								aptsdif[0]=aptsdif[0]+(tm1-to1);
								aptsdifgc[0]=aptsdifgc[0]+1;
							}
							if(tm2>=0){
								aptsdif[1]=aptsdif[1]+(tm2-to2);
								aptsdifgc[1]=aptsdifgc[1]+1;
							}
						}
					}//One of these teams was in this game
				}//Game is in the past inclusive of dst week
			}//Game has been played
		}
		float[] MyFloats=new float[15];
		MyFloats[0]=0;
		MyFloats[1]=0;
		MyFloats[2]=0;
		MyFloats[3]=0;
		MyFloats[4]=0;
		MyFloats[5]=0;
		MyFloats[6]=aptsgc[0];
		MyFloats[7]=ptsgc[0];
		MyFloats[8]=ptsgc[1];
		if(ptsgc[0]>0)MyFloats[0]=pts[0]/ptsgc[0];
		if(ptsgc[1]>0)MyFloats[1]=pts[1]/ptsgc[1];
		if(aptsgc[0]>0)MyFloats[2]=apts[0]/aptsgc[0];
		if(aptsgc[1]>0)MyFloats[3]=apts[1]/aptsgc[1];
		if(aptsdifgc[0]>0)MyFloats[4]=aptsdif[0]/aptsdifgc[0];
		if(aptsdifgc[1]>0)MyFloats[5]=aptsdif[1]/aptsdifgc[1];
		int h;
		// This truncates toward zero to one decimal: 23.67 becomes 23.6 and -3.25 becomes -3.2.
		for (int i=0;i<9;i++){
			h=(int)(MyFloats[i]*10);
			MyFloats[i]=((float)h)/10;
		}
		MyFloats[9]=Win[0];
		MyFloats[10]=Loss[0];
		MyFloats[11]=Win[1];
		MyFloats[12]=Loss[1];
		if(LossStreak[0]>0){
			MyFloats[13]=-LossStreak[0];
		}else{
			MyFloats[13]=WinStreak[0];
		}
		if(LossStreak[1]>0){
			MyFloats[14]=-LossStreak[1];
		}else{
			MyFloats[14]=WinStreak[1];
		}
		return MyFloats;
	}

	public void getAllTeamWeekRecords(int wk)	{

		for(int i=0;i<Assets.MyTeams.TeamCount;i++)
		{
			String sName=Assets.MyTeams.GetTeamShortName(i);
			// Only the first team's wins and losses are stored.
			float[] averages=calculateTeamScoresAndAverages(sName, "NoTeam", wk);
			Assets.MyTeams.SetWeeksRecord(i,(int)averages[9], (int)averages[10]);
		}
	}

	public void SetCurrentWeek(int wk)
	{
		currentWeek=wk;
	}

	public int GetCurrentWeek()
	{
		return currentWeek;
	}
	
	public int GetActualCurrentWeek()
	{
		return maxCurrentWeek;
	}

	/**
	 * Valid only after getGamesWeek has set currentWeek. While it is -1 this throws.
	 */
	public int GetCurrentWeekOffset()
	{
		return WeekOffsets[currentWeek];
	}

	public int GetCurrentWeekGames()
	{
		return WeekGames[currentWeek];
	}

	public int GetWeekOffset(int wk)
	{
		return WeekOffsets[wk];
	}

	public int GetWeekGames(int wk)
	{
		return WeekGames[wk];
	}

	//Set start time for available weeks to correct value and for unknown week
	public long lastValidWeeksStartTime=0;
	public int lastValidWeek=0;
	/**
	 * For a week outside the schedule, this returns the cached time if it is the last valid week
	 * asked for. Otherwise it returns a time 1000000 in the future, so update() forces no refresh.
	 */
	public long GetWeekSTartTime(int wk)
	{
		long stime=0;
		if(wk>=0 && wk<scheduleArray.size())
		{
			lastValidWeek=wk;
			lastValidWeeksStartTime = scheduleArray.get(wk).get(0).weekStartTime;
			stime=lastValidWeeksStartTime;
		}
		else
		{
			if(lastValidWeeksStartTime>0 && wk==lastValidWeek)stime=lastValidWeeksStartTime;  
			else stime=Assets.MyTime.GetTime()+1000000;
		}
		return stime;
	}

	public int TotalWeeks=0;

	//Temporary schedule array
	public List<List<ScheduleStorage>> TempScheduleArray = new ArrayList<List<ScheduleStorage>>();

	//Master schedule array
	public List<List<ScheduleStorage>> scheduleArray = new ArrayList<List<ScheduleStorage>>();

	//temporary array for reading in game objects
	List<ScheduleStorage> tempWeekArray =new ArrayList<ScheduleStorage>();

	//temporary team or game array for reading in or processing games
	public List<TeamStorage> newTeams=new ArrayList<TeamStorage>();

	//team names returned by a game id lookup
	public String[] TeamNames=new String[2];
}
