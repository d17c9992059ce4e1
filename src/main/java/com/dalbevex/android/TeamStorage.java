/*
 * Holds the data for one pairing of two teams and draws it in one of three layouts. The
 * constructor turns the integer counts into decimal strings once, so the draw methods only join
 * text. It also marks an entry with a non-empty type as a choice, and only for other entries looks
 * up the short team names. Each draw method reads the fields without changing them and places
 * everything at fixed coordinates, moved by the baseX or baseY it is given.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Game;
import com.dalbevex.android.framework.Graphics;

public class TeamStorage {
	public String GameId = "";
	public String WeekId = "";
	public String AssociatedGameId = "";
	public String teamOne = "";
	public String teamTwo = "";
	public String winOne = "";
	public String lossOne = "";
	public String winTwo = "";
	public String lossTwo = "";
	public int teamOneScore = 0;
	public int teamTwoScore = 0;
	public int winner = 0;
	public int savedWinner = 0;
	public int pickPercentageOne = 0;
	public int pickPercentageTwo = 0;
	public String type = "";
	public String gameTime = "";
	public String picks = "";
	public boolean choice = false;
	public String choiceText = "";
	/**
	 * Stay null for choice entries, because the constructor fills them only when the type is
	 * empty.
	 */
	public String abbreviationTeamOne;
	public String abbreviationTeamTwo;	
	public long gameStartTime = 0;
	public boolean gameStarted = false;
	public int userPick = 0;
	public int userStraightPoint = 0;
	public int Conference = 0;
	public int weekNumber = 0;
	public int teamIndex1 = -1;
	public int teamIndex2 = -1;
	public int projectedWinner = 0;

	public TeamStorage(String sTeamOne, String sTeamTwo, int sPickPercentageOne, int sPickPercentageTwo, String sType, String sGameTime, int sPicks, int sWinOne, int sLossOne, int sWinTwo, int sLossTwo, String sChoiceText, String sWeekId, String sGameId, String sAssocGame) {
		teamOne = sTeamOne;
		teamTwo = sTeamTwo;
		pickPercentageOne = sPickPercentageOne;
		pickPercentageTwo = sPickPercentageTwo;
		type = sType;
		gameTime = sGameTime;
		// Stored as text so the draw methods can join it directly, e.g. 12 becomes "12" and is
		// drawn as "12 picks".
		picks = Integer.toString(sPicks);
		winOne = Integer.toString(sWinOne);
		lossOne = Integer.toString(sLossOne);
		winTwo = Integer.toString(sWinTwo);
		lossTwo = Integer.toString(sLossTwo);
		choiceText = sChoiceText;
		
		choice = false;
		WeekId = sWeekId;
		GameId = sGameId;
		AssociatedGameId = sAssocGame;
		// sType must not be null, or equals throws; in the else branch sTeamOne and sTeamTwo must
		// not be null either, because of toUpperCase.
		if (!sType.equals("")) {
			choice = true;			
		} else {
	    	BNPTeamNames Mynames = new BNPTeamNames();
	    	// The name is upper-cased before lookup, so "Bears" and "BEARS" give the same key.
	    	abbreviationTeamOne = Mynames.getTeamAbbreviation(sTeamOne.toUpperCase());
	    	abbreviationTeamTwo = Mynames.getTeamAbbreviation(sTeamTwo.toUpperCase());
	    }
	}
	
	/**
	 * Only x moves with baseX; every y is fixed. With baseX 0, team one sits at x 267, team two at
	 * 1237 and the middle column at 768.
	 */
	public void drawTeams(Game aGame, final int baseX) {
		Graphics g =  aGame.getGraphics();
		int sepY = 1750;
		g.drawText(teamOne,baseX+267,1594,255,255,255,255,68);
    	g.drawText(teamTwo,baseX+1237,1594,255,255,255,255,68);
		// The percentages sit at y 1750, below the names at 1594, and the second is offset 32 to
		// the right of its name (1269 against 1237).
		g.drawText(pickPercentageOne+"%",baseX+267,sepY,255,200,200,200,90);
	    g.drawText(pickPercentageTwo+"%",baseX+1269,sepY,255,200,200,200,90);
	    g.drawText(type,baseX+768,1610,255,255,255,255,90);
	    g.drawText(gameTime+" /",baseX+768,1712,255,200,200,200,36);
	    g.drawText(picks+" picks",baseX+768,1758,255,200,200,200,36); 
	}

	/**
	 * Same columns as drawTeams but placed higher, around SplitY 256. It adds each side's record
	 * under the name, e.g. winOne "7" and lossOne "3" give "7-3" at y 328.
	 */
	public void drawTeamsExpert(Game aGame, final int baseX) {
		Graphics g =  aGame.getGraphics();
		int SplitY = 256;
		int sepY = 482;
		int cWhite = 240;
		g.drawText(teamOne,baseX+267,SplitY,255,cWhite,cWhite,cWhite,80);
	    g.drawText(winOne+"-"+lossOne,baseX+267,SplitY+72,255,cWhite,cWhite,cWhite,70);
	    g.drawText(teamTwo,baseX+1237,SplitY,255,cWhite,cWhite,cWhite,80);
	    g.drawText(winTwo+"-"+lossTwo,baseX+1237,SplitY+72,255,cWhite,cWhite,cWhite,70);				
		g.drawText(pickPercentageOne+"%",baseX+267,sepY,255,cWhite,cWhite,cWhite,150);
	    g.drawText(pickPercentageTwo+"%",baseX+1269,sepY,255,cWhite,cWhite,cWhite,150);
	    g.drawText(type,baseX+768,SplitY+16,255,cWhite,cWhite,cWhite,90);
	    g.drawText(gameTime+" /",baseX+768,SplitY+128,255,cWhite,cWhite,cWhite,55);
	    g.drawText(picks+" picks",baseX+768,SplitY+176,255,cWhite,cWhite,cWhite,55);
	    // A vertical line at the entry's left edge, from y 200 to 480.
	    g.drawLine(baseX+0,200,baseX+0,480,100,cWhite,cWhite,cWhite);
	}

	/**
	 * Rows stack by baseY while x stays fixed; the middle column distX/2 is 768, the same as in
	 * the other layouts.
	 */
	public void drawWeek(Game aGame, final int baseY) {
		Graphics g =  aGame.getGraphics();
		int distX = 1536;
		int SplitY = 384;
		int SplitX = 267;
		int sepY = 538;
		int cWhite = 240;
		g.drawText(teamOne,SplitX,baseY+312,255,cWhite,cWhite,cWhite,80);
	    g.drawText(winOne+"-"+lossOne,SplitX,baseY+312+72,255,cWhite,cWhite,cWhite,70);
	    g.drawText(teamTwo,1237,baseY+312,255,cWhite,cWhite,cWhite,80);
	    g.drawText(winTwo+"-"+lossTwo,1237,baseY+312+72,255,cWhite,cWhite,cWhite,70);
		g.drawText(pickPercentageOne+"%",SplitX,baseY+sepY,255,cWhite,cWhite,cWhite,150);
	    g.drawText(pickPercentageTwo+"%",1269,baseY+sepY,255,cWhite,cWhite,cWhite,150);
	    g.drawText(type,distX/2,baseY+312+16,255,cWhite,cWhite,cWhite,90);
	    // The time and pick count land at baseY+440 and baseY+488, below the type at baseY+328.
	    g.drawText(gameTime+" /",distX/2,baseY+SplitY+56,255,cWhite,cWhite,cWhite,55);
	    g.drawText(picks+" picks",distX/2,baseY+SplitY+104,255,cWhite,cWhite,cWhite,55);
	    // A full-width rule at baseY+632 closes the row drawn at baseY.
	    g.drawLine(0,baseY+632,distX,baseY+632,255,255,255,255);
	}

}
