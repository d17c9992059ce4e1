/*
 * Holds one league's settings, members, scores and rankings as plain fields with no behaviour of
 * their own.
 */
package com.dalbevex.android;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class LeagueEntry{
    /**
     * Starts false; only `FeaturedPlayers`, `OwnerWeeklyRank`, `ActualUserCount`, `Manager` and
     * `DuesTrackingInfo` also get initial values, and the other arrays start null.
     */
    boolean filteredLeague = false;
	int		StartWeek;
    String  owner;
    int     ownerIndex;
    String  name;
    String  code;
    String  users;
    String  ScoringStyle;
    int     userCount;
    String  tiebreakers;
    String  prizes;
    String[] prizeList;
    int[]   userSort;
    float[] userScores;

    int[]   userWeekSort;
    float[] userWeekScores;
    int[] 	userProjectedSort;
    float[] userProjectedScores;
    float   myScore;
    int     myRank;
    int[]   myWeeklyRank;
    int[]   usersIndex;
	List<int[]> OwnerWeeklyRank = new ArrayList<int[]>();
    String  JoinData;
	Bundle  JoinDictionary;
    String  savedata;
	String  id;
	String[] usersIds;
	/**
	 * Defaults to a one-element array rather than null.
	 */
	String[] FeaturedPlayers = new String[] { "" };
    int     ActualUserCount = 0;
	String Manager = "";
	String	DuesTrackingInfo = "";
	int[]	WeeklyWinners;
	float   dues;
	String  type;
	String leaguestyle;
}
