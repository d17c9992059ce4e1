/*
 * Keeps expert ("all star") and user pick statistics downloaded from the server and serves them
 * per game and per week. getAllStarPickData starts an HTTP request into MyParser; update polls the
 * parser, and when it finishes with status "OK", parseAllStarPicksData merges its comma-separated
 * records into allStarPicks and allStarList on a background thread. update also rebuilds the two
 * week lists whenever the current schedule week changes, sorting each by percentage from high to
 * low. The Get…Percentages methods and drawNameAndPerc read these lists for display.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

public class BNPAllStarPickStats	extends BNPClass {

	/**
	 * Week the week lists were last built for; -1 forces update to rebuild them, which the parser
	 * thread sets after each merge.
	 */
	int allStarWeek = -1;
	XMLParser MyParser = new XMLParser();
	
	public List<allstarGameEntry> allStarPicks = new ArrayList<allstarGameEntry>();
	public List<allStarEntry> allStarList = new ArrayList<allStarEntry>();
	
	public List<allStarWeekEntry> allStarUWeekList = new ArrayList<allStarWeekEntry>();
	public List<allStarWeekEntry> allStarXWeekList = new ArrayList<allStarWeekEntry>();
	
	/**
	 * True from the time a request starts until update sees the parser finish, so each response is
	 * handled only once.
	 */
	boolean gettingData = false;
	
	private class allstarGameEntry	{
		
		String gameid;
		
		int Spicks = 0;
		int Lpicks = 0;
		int SAllStarpicks = 0;
		int LAllStarpicks = 0;

		int Spercs1 = 0;
		int Spercs2 = 0;
		int SAllStarpercs1 = 0;
		int SAllStarpercs2 = 0;
		
		int Lpercs1 = 0;
		int Lpercs2 = 0;
		int LAllStarpercs1 = 0;
		int LAllStarpercs2 = 0;

		int Upicks = 0;
		int Upercs1 = 0;
		int Upercs2 = 0;

	}
	
	private class allStarEntry	{
		
		String name = "";
		int type = 0;		// 0 == all star, 1 == normal
		
		/**
		 * Both arrays are indexed by zero-based week, so week numbers from the server must fall in
		 * 1..32; weeks[w] is set to 1 once a percentage for week w has been stored.
		 */
		int perc[] = new int[32];
		int weeks[] = new int[32];
	}
	
	private class allStarWeekEntry	{
		String name = "";
		int perc = 0;
	}
	
	public BNPAllStarPickStats(AndroidGame game)	{
		aGame = game;
		state = 0;
		
		// NOTE: Basic Updates
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		
		getAllStarPickData();
	}
		
	long lastupdate = 0;
		
	@Override
	public	void update()	{	
	
		if(gettingData && !MyParser.parsing)	{
			// A response without status "OK" is dropped, and the lists keep their previous data
			// until the next poll.
			if(MyParser.status.equals("OK"))	{
				Assets.dmsg("PICKS: Got Pick Data " + MyParser.postStatus);
				parseAllStarPicksData(MyParser,0);
			}
			gettingData = false;
		}
		
		// Fetches again every 30 seconds; lastupdate is set in getAllStarPickData, including the
		// call made by the constructor.
		if((System.currentTimeMillis() - lastupdate) >= 30000)
			getAllStarPickData();
		
		if(allStarWeek != Assets.MySchedule.GetCurrentWeek())	{
			Assets.dmsg("ALLSTAR: Process Week " + Assets.MySchedule.GetCurrentWeek());
			allStarUWeekList.clear();
			allStarXWeekList.clear();
			allStarWeek = Assets.MySchedule.GetCurrentWeek();
			// Only entries with a flag set at the current week's index go in; type 0 goes to the X
			// list, any other type to the U list, and hyphens in names become spaces.
			if(allStarWeek > 0)	{
				for(int i=0;i<allStarList.size();i++)	{
					if(allStarList.get(i).weeks[allStarWeek] > 0)	{
						allStarWeekEntry ne = new allStarWeekEntry();
						ne.name = allStarList.get(i).name.replace("-", " ");
						ne.perc = allStarList.get(i).perc[allStarWeek];
						if(allStarList.get(i).type == 0)
							allStarXWeekList.add(ne);
						else
							allStarUWeekList.add(ne);
					}
				}			
			}
			
		int len = allStarXWeekList.size();
 		// Bubble sort, from highest to lowest perc; it swaps the name and perc values between
 		// entries instead of moving the entries, so for percentages 40, 75, 60 the list ends as
 		// 75, 60, 40.
 		for(int x=0;x<len;x++)	{				
			for(int y=0;y<len-1;y++)	{
				if(allStarXWeekList.get(y).perc < allStarXWeekList.get(y+1).perc)	{						
					String name = allStarXWeekList.get(y).name;										
					int perc = allStarXWeekList.get(y).perc;										
					
					allStarXWeekList.get(y).name = allStarXWeekList.get(y+1).name;
					allStarXWeekList.get(y).perc = allStarXWeekList.get(y+1).perc;
					allStarXWeekList.get(y+1).name = name;
					allStarXWeekList.get(y+1).perc = perc;					
				}					
			}
		}

		len = allStarUWeekList.size();
 		for(int x=0;x<len;x++)	{				
			for(int y=0;y<len-1;y++)	{
				if(allStarUWeekList.get(y).perc < allStarUWeekList.get(y+1).perc)	{	
					String name = allStarUWeekList.get(y).name;										
					int perc = allStarUWeekList.get(y).perc;										
					
					allStarUWeekList.get(y).name = allStarUWeekList.get(y+1).name;
					allStarUWeekList.get(y).perc = allStarUWeekList.get(y+1).perc;
					allStarUWeekList.get(y+1).name = name;
					allStarUWeekList.get(y+1).perc = perc;					
				}					
			}
		}
		}
		
	}	// END update

	public void	drawNameAndPerc(int px,int py,int fs,int fc,int index,int type)	{
		
		allStarWeekEntry ae;
		// type 0 reads the X list and any other value the U list; index must be inside that list's
		// current size.
		if(type == 0)
			ae = allStarXWeekList.get(index);
		else
			ae = allStarUWeekList.get(index);

		String msg = ae.name + "  " + ae.perc + "%";
		g.drawOutlinedText(msg,px,py,fc,fs,"CENTER",0,0);
						
	}

	public void getAllStarPickData()	{
		// Cleared again by update once the parser stops, whatever the status.
		gettingData = true;

		URLConnection.CreateURLConnection.create(aGame,"http://" + Assets.server + "/PF_GetXMLFile.php?file=ExpertTopTen",MyParser);				
	
		lastupdate = System.currentTimeMillis();
	}
	
	public int getAllStarGameIndex(String gmid)	{
		
		int len = allStarPicks.size();
		for(int i=0;i<len;i++)	{
			if(gmid.equals(allStarPicks.get(i).gameid))	
				return i;
		}
		return -1;
	}
	
	public int getAllStarIndex(String name)	{
		
		int len = allStarList.size();
		for(int i=0;i<len;i++)	{
			if(name.equals(allStarList.get(i).name))	
				return i;
		}
		return -1;
	}
	
	/**
	 * Returns the all-star columns as {S perc1, S perc2, S picks, L perc1, L perc2, L picks}; all
	 * six are 0 when the game id is not known.
	 */
	public int[] GetAllstarGamePercentages(String gmid)	{
		// percs1, percs2, picks for S, then the same for L
				
		int[] percs = {0,0,0,0,0,0};
		
		int index = getAllStarGameIndex(gmid);
		if(index >= 0)	{
			percs[2] = allStarPicks.get(index).SAllStarpicks;
			percs[0] = allStarPicks.get(index).SAllStarpercs1;
			percs[1] = allStarPicks.get(index).SAllStarpercs2;
			
			percs[5] = allStarPicks.get(index).LAllStarpicks;
			percs[3] = allStarPicks.get(index).LAllStarpercs1;
			percs[4] = allStarPicks.get(index).LAllStarpercs2;			
		}
		
		
		return(percs);
	}
	
	/**
	 * Same six-slot layout as GetAllstarGamePercentages, filled from the non-all-star columns.
	 */
	public int[] GetGamePercentages(String gmid)	{
		// percs1, percs2, picks for S, then the same for L
				
		int[] percs = {0,0,0,0,0,0};
		
		int index = getAllStarGameIndex(gmid);
		if(index >= 0)	{
			percs[2] = allStarPicks.get(index).Spicks;
			percs[0] = allStarPicks.get(index).Spercs1;
			percs[1] = allStarPicks.get(index).Spercs2;
			
			percs[5] = allStarPicks.get(index).Lpicks;
			percs[3] = allStarPicks.get(index).Lpercs1;
			percs[4] = allStarPicks.get(index).Lpercs2;			
		}
		
		
		return(percs);
	}

	/**
	 * Slot 3 of the result is never written and stays 0.
	 */
	public int[] getUserGamePercentages(String gmid)	{
		// percs1, percs2, picks for users
				
		int[] percs = {0,0,0,0};
		
		int index = getAllStarGameIndex(gmid);
		if(index >= 0)	{
			percs[2] = allStarPicks.get(index).Upicks;
			percs[0] = allStarPicks.get(index).Upercs1;
			percs[1] = allStarPicks.get(index).Upercs2;
		}
		
		
		return(percs);
	}

	
	boolean AlreadyParsing = false;
	
	/**
	 * Parses on a new thread so the game loop is not held up; type 0 fills the S/L columns and
	 * marks pickers as all star, and any other type fills only the user columns and sets type 1 on
	 * each picker it touches.
	 */
	public void parseAllStarPicksData(final XMLParser parser,int type)	{	
        new Thread(new Runnable() {
            @Override
            public void run() {
            	// Spins until any earlier parse clears the flag, then claims it for this run.
            	while(AlreadyParsing)
            		;

            		AlreadyParsing = true;
            		
            		int len = parser.expertgames.size();
            		for(int i=0;i<len;i++)	{
            			
        				// A game record is gameid followed by twelve integers for type 0; user
        				// records use fields 1, 3 and 4.
        				String[] gmarray = parser.expertgames.get(i).split(",");
        				Assets.dmsg("ALLSTAR: Game " + gmarray[0] + "," + gmarray[1]);

        				// An existing entry for the game id is updated in place; otherwise a new
        				// one is appended at the end.
        				int k = getAllStarGameIndex(gmarray[0]);
        				if(k < 0)	{
        					k = allStarPicks.size();
        					allStarPicks.add(new allstarGameEntry());
        				}
        				
        				allstarGameEntry ag = allStarPicks.get(k);
        				
        				ag.gameid = gmarray[0];
        				
        				if(type == 0)	{
        					ag.Spicks = Integer.parseInt(gmarray[1]);
        					ag.SAllStarpicks = Integer.parseInt(gmarray[2]);

        					ag.Spercs1 = Integer.parseInt(gmarray[3]);
        					ag.Spercs2 = Integer.parseInt(gmarray[4]);
        					ag.SAllStarpercs1 = Integer.parseInt(gmarray[5]);
        					ag.SAllStarpercs2 = Integer.parseInt(gmarray[6]);
        					
        					ag.Lpicks = Integer.parseInt(gmarray[7]);
        					ag.LAllStarpicks = Integer.parseInt(gmarray[8]);

        					ag.Lpercs1 = Integer.parseInt(gmarray[9]);
        					ag.Lpercs2 = Integer.parseInt(gmarray[10]);
        					ag.LAllStarpercs1 = Integer.parseInt(gmarray[11]);
        					ag.LAllStarpercs2 = Integer.parseInt(gmarray[12]);
        				}	else	{
        					ag.Upicks = Integer.parseInt(gmarray[1]);
        					ag.Upercs1 = Integer.parseInt(gmarray[3]);
        					ag.Upercs2 = Integer.parseInt(gmarray[4]);
        				}
            		}	// END for game        					        					

                	len = parser.straightexperts.size();
                	for(int i=0;i<len;i++)	{
                	
    					// A picker record is "name,?,week,?,perc" followed by ",PICKS:" and the
    					// rest; only the part before ",PICKS:" is read here.
    					String[] exparray = parser.straightexperts.get(i).split(",PICKS:");                    					

    					String[] fields = exparray[0].split(",");
    					
    					if(type == 0)
    						Assets.dmsg("ALLSTAR: Expert Picker " + exparray[0] + "," + fields[0] + "," + fields[1] + "," + fields[2]);                    					
    					else
    						Assets.dmsg("ALLSTAR: User Picker " + exparray[0] + "," + fields[0] + "," + fields[1] + "," + fields[2]);                    					
    					
    					int k = getAllStarIndex(fields[0]);
    					if(k < 0)	{
    						k = allStarList.size();
    						allStarList.add(new allStarEntry());
    					}
    					
    					allStarEntry ae = allStarList.get(k);
    					
    					// The server week is one-based, so week 3 writes index 2.
    					int wk = Integer.parseInt(fields[2]) - 1;
  						
  						ae.name = fields[0];
  						ae.perc[wk] = Integer.parseInt(fields[4]);
  						ae.weeks[wk] = 1;
  						if(type != 0)
  							ae.type = 1;  						
                	}	// END for straights
                	
                	// Resetting the week makes the next update rebuild and re-sort the week lists
                	// from the merged data.
                	allStarWeek = -1;
                	AlreadyParsing = false;
 				
            	
            }	// END run
        }).start();
	}
}
