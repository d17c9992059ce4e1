/*
 * Keeps the season's teams in insertion order, so a team's position in the list is its index. Each
 * team's short name (the last word of its full name) is uppercased and passed to Assets.teamNames
 * to look up its conference and color. GetTeamIndex turns a short name into an index, and every
 * getter takes that index; a bad index, including the -1 from a failed lookup, gets 0, " " or grey
 * instead of an exception.
 */
package com.dalbevex.android;

import java.util.ArrayList;
import java.util.List;

public class BNPTeams {
	
	private class Team {
		
		public String TeamName;
		public String ShortName;
		
		int Wins;
		int Loss;
		
		int WeekWins = 0;
		int WeekLoss = 0;
		
		int Conference;
		
		int Color = Assets.colorBlue;
		
		public Team(int w, int l, String name)
		{
			Wins = w;
			Loss = l;
			TeamName = name;
			
			// The short name is the last space-separated word, so "San Francisco 49ers" gives
			// "49ers", which is uppercased to "49ERS" for the lookups.
			String[] temp = name.split(" ");
			ShortName = temp[temp.length - 1];
			Conference = Assets.teamNames.getTeamConference(ShortName.toUpperCase());
			Color = Assets.teamNames.getTeamColor(ShortName.toUpperCase());
		}
	}
	
	/**
	 * Always equal to Teams.size(); AddTeam and clear change both together, and the getters check
	 * bounds against this count.
	 */
	public int TeamCount = 0;
	public List<Team> Teams = new ArrayList<Team>();
	
	public BNPTeams()
	{
		TeamCount = 0;
	}
	
	public void AddTeam(int w, int l, String name)
	{
		int i = TeamCount;
		Teams.add(new Team(w,l,name));
		TeamCount++;
	}
	
	public int GetTeamIndex(String name)
	{
		int i = 0;
		int flg = -1;
		
		// "NoTeam" returns -1 without a scan; other names are matched exactly and case-sensitively
		// against ShortName, and the first match wins.
		if (!name.equals("NoTeam"))
		{
			for (i = 0; i < TeamCount; i++)
			{
				if (Teams.get(i).ShortName.equals(name))
				{
					return i;
				}
			}
		}
		
		return flg;
	}
	
	public int GetTeamWins(int index)
	{
		if (index >= 0 && index < TeamCount)
			return Teams.get(index).Wins;
		else
			return 0;
	}
	
	public int GetTeamLoss(int index)
	{
		if (index >= 0 && index < TeamCount)
			return Teams.get(index).Loss;
		else
			return 0;
	}
	
	public int GetTeamWeekWins(int index)
	{
		if (index >= 0 && index < TeamCount)
			return Teams.get(index).WeekWins;
		else
			return 0;
	}
	
	public int GetTeamWeekLoss(int index)
	{
		if (index >= 0 && index < TeamCount)
			return Teams.get(index).WeekLoss;
		else
			return 0;
	}
	
	public int GetTeamConference(int index)
	{
		if (index >= 0 && index < TeamCount)
			return Teams.get(index).Conference;
		else
			return 0;
	}
	
	public String GetTeamName(int index)
	{
		if (index < 0)
			return " ";
		else if (index >= TeamCount)
			return " ";
		else
			return Teams.get(index).TeamName;
	}
	
	public String GetTeamShortName(int index)
	{
		if (index < 0)
			return " ";
		else if (index >= TeamCount)
			return " ";
		else
			return Teams.get(index).ShortName;
	}
	
	public int GetTeamColor(int index)
	{
		if (index < 0)
			return Assets.colorGrey;
		else if (index >= TeamCount)
			return Assets.colorGrey;
		else
			return Teams.get(index).Color;
	}
	
	public void SetWeeksRecord(int index, int wins, int loss)
	{
		if (index >= 0 && index < TeamCount)
		{
			Teams.get(index).WeekWins = wins;
			Teams.get(index).WeekLoss = loss;
		}
	}
	
	public void clear()
	{
		TeamCount = 0;
		Teams.clear();
	}

}
