/*
 * Tracks one user id's league index, name and message counts; -2 marks a failed index lookup,
 * which CheckForData repeats.
 */
package com.dalbevex.android;

class MessageUserEntry {
	String id;
	String name;
	int msgCount;
	int oldMsgCount;
	int ui;

	MessageUserEntry(String mid) {

		id = mid;
		msgCount = 0;
		oldMsgCount = 0;
		ui = Assets.MainProc.LeagueList.getLeagueUsersIndex(id);
		if (ui == -1) {
			ui = -2;
		}
		name = Assets.MainProc.LeagueList.getLeagueUsersName(id);
	}

	public void CheckForData() {
		if (ui == -2) {
			ui = Assets.MainProc.LeagueList.getLeagueUsersIndex(id);
			name = Assets.MainProc.LeagueList.getLeagueUsersName(id);
		}
	}
}
