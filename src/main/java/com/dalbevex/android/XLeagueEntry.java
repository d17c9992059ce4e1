/*
 * Holds one league's details and sends changes for it to PF_PostLeague.php on the server through
 * URLConnection. postLeagueData puts all its parameters in the URL and uses create, which retries.
 * addLeaguePlayer sends its parameters as a POST body through createPost. Both report the outcome
 * through the XMLParser they are given.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;

class XLeagueEntry {
	String id = "";
	String name = "";
	String owner = "";
	String IconURL = "";
	String BackgroundURL = "";
	String Manager = "";
	String DuesTrackingInfo = "";
	String code;
	String savedata;
	String FeaturedPlayers = "";
	String JoinData;
	String RankData;
	List<String> OwnerRankData;
	String Users;
	int UserCount;
	int ActualUserCount;
	String type;
	String dues;
	String leaguestyle;
	String prizes;
	String tiebreakers;
	
  	/**
  	 * Only id, owner, name and savedata are set; the other String fields keep their "" defaults or
  	 * stay null, and the counts stay 0.
  	 */
  	public XLeagueEntry(String vid, String vowner, String vname, String vsavedata) {
  		id = vid;
  		name = vname;
  		savedata = vsavedata;
  		owner = vowner;
  	}
  	
  	public void postLeagueData(AndroidGame aGame, XMLParser MyParser) {
  		String param = "password=ADMIN_PASSWORD&"
  						+"id=APP_ID&"
  						+"leagueid="+id+"&"
  						+"leaguedata="+URLConnection.formEncode(savedata);
  		String urlMessage = "PF_PostLeague.php";
  		// The parameters ride in the URL query; create's URI rebuild keeps formEncode's '%'
  		// escapes intact.
  		String urlAddress = "http://" + Assets.server + "/"+urlMessage+"?"+param;
  		URLConnection.CreateURLConnection.create(aGame, urlAddress, MyParser);
  	}
  	
  	public void addLeaguePlayer(AndroidGame aGame, XMLParser MyParser, String uid) {
  		String param = "password=ADMIN_PASSWORD&"
						+"id=APP_ID&"
		  				+"leagueid="+id+"&"
		  				+"adduser="+uid;
  		String urlMessage = "PF_PostLeague.php";
  		// The URL ends in a bare "?" because the parameters travel in the request body instead.
  		String urlAddress = "http://" + Assets.server + "/"+urlMessage+"?";
  		URLConnection.CreateURLConnection.createPost(aGame, urlAddress, MyParser,param);
  	}
			
}
