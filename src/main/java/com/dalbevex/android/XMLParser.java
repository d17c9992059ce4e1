/*
 * Turns a server's XML reply into state on one reusable parser object. Scalar fields keep the last
 * text seen for each known leaf element, and end tags of container elements turn the gathered
 * fields into messages, users, leagues, schedule games, choices, team records and registered
 * images. parseServer clears the per-reply lists and starts a pull parser. readFeed dispatches on
 * each start tag's name, then calls skip, which walks to the next start tag and handles every end
 * tag it passes. When any game or choice was added, readFeed finally groups weekArray into
 * scheduleArray, one list per week.
 */
package com.dalbevex.android;

import android.util.Xml;

import com.dalbevex.android.framework.impl.AndroidGame;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Callers read results straight from the public fields and lists after parsing. Many scalar fields
 * are reset neither between replies nor between records, so an element missing from one record
 * leaves an earlier value in place.
 */
public class XMLParser {

    public String ns = null;
    /**
     * Set when the end tag of a schedule Table or of a choice is handled; readFeed then rebuilds
     * scheduleArray after the document ends and clears the flag.
     */
    public boolean scheduleBool = false;
    public String status = "";
    public boolean parsing = false;
    public int requestErrorCount = 0;
    public String teamOne = "";
    public String teamTwo = "";
    public String gameTime = "";
    public String week = "";
    public String weekId = "";
    public String gameId = "";
    public String choiceId = "";
    public String choiceType = "";
    public String combinedID = "";
    public String type = "";
    public String choiceText = "";
    public String teamOneCode = "";
    public String teamTwoCode = "";
    public String teamOneScore = "";
    public String teamTwoScore = "";
    public String winningTeam = "";
    public String userId = "";
    public String nickName = "";
    public String postStatus = "";
    public String OffsetTime = "";
    public String address = "";
    public String savedata = "";
    public String debugdata = "";
    public String userSex = "";
    public String userFirst = "";
    public String userLast = "";
    public String userEmail = "";
    public String userPassword = "";
    public String userFBID = "";
    public String TickRatio = "";
    public String DayOfWeek = "";
    public String weekStart = "";
    /**
     * tagName and tagName2 come from tag and alttag and are consumed at the end of each pickimage
     * element, where tagName2 is cleared again.
     */
    public String tagName = "";
    public String tagName2 = "";
    /**
     * Shared by image, thumbnail and UploadImageName, so whichever came last wins; both user
     * records and pickimage registrations read it.
     */
    public String imageName = "";
    public String leagueID = "";
    public String leagueOwner = "";
    public String leagueCode = "";
    public String leagueStyle = "";
    public String leagueDues = "";
    public String leagueTies = "";
    public String leaguePrizes = "";
    public String leagueType = "";
    public String leagueJoinedData = "";
    public String leagueEntryCount = "";
    public String leagueEntryList = "";
    public String leagueDuesList = "";
    /**
     * The WinLoss start tag clears Assets.MyTeams only while WinLossIndex is 0; each WinLoss end
     * tag adds one team and advances the index. parseServer does not reset WinLossIndex, so later
     * replies parsed by the same instance append to MyTeams.
     */
    public boolean WinLossTag = false;
    public int WinLossIndex = 0;
    public int TeamWins = 0;
    public int TeamLoss = 0;
    public int weekNumber = 0;
    public String TeamName = "";
    public String messageStatus = "";
    public String messageFrom = "";
    public String messageTo = "";
    public String messageId = "";
    public String messageValue = "";
    public String leagueRankData = "";
    /**
     * Gathers each leagueOwnerRankData text inside the current league; the league end tag copies
     * it into the new entry and clears it.
     */
    public List<String> leagueOwnerRankData = new ArrayList<String>();
    /**
     * Each straightexpert, lineexpert and expertgame text is appended to its list in document
     * order; parseServer empties all three first.
     */
    public List<String> straightexperts = new ArrayList<String>();
    public List<String> lineexperts = new ArrayList<String>();
    public List<String> expertgames = new ArrayList<String>();
    public int leaguePlayerCount = 0;
    public String leagueIconURL = "";
    public String leagueBackgroundURL = "";
    public String leagueManager = "";
    public String DuesPaid = "";
    public String DuesPlayed = "";
    public String DuesPot = "";
    public String UserScoreData = "";
    public String UserPScoreData = "";
    public String RecoveryCode = "";
    public String UserAddLocks = "";
    public String FeaturedPlayers = "";
    public String ExpertStats = "";

    /**
     * Filled on the end tags of message, user and league respectively, and emptied by parseServer
     * before each reply.
     */
    public List<MessageEntry> messageList = new ArrayList<>();
    public List<XUserEntry> userList = new ArrayList<>();
    public List<XLeagueEntry> leagueList = new ArrayList<>();

    /**
     * weekArray holds every game and choice until readFeed sorts it by week; scheduleArray then
     * holds one list per week, and tempWeekArray is scratch space for the grouping.
     */
    public List<ScheduleStorage> tempWeekArray = new ArrayList<>();
    public List<ScheduleStorage> weekArray = new ArrayList<>();
    public List<List<ScheduleStorage>> scheduleArray = new ArrayList<>();
    public KXMLObject myxmlObject = null;
    public BNPTeamNames teamNames = new BNPTeamNames();
    /**
     * When true, a Table element is read as plain text into expertArray and adds no schedule game;
     * when false, Table is a container whose end tag adds a game.
     */
    public boolean loadingExperts = false;
    public String expertString;
    public List<String> expertArray = new ArrayList<String>();


    public XMLParser() { // empty stores
        leagueOwnerRankData.clear();
        weekArray.clear();
        scheduleArray.clear();
        userList.clear();
        expertArray.clear();
        messageList.clear();
        straightexperts.clear();
        lineexperts.clear();
        expertgames.clear();
        loadingExperts = false;
    }

    /**
     * Passing true switches Table handling to expert-string mode; the other lists start empty as
     * in the first constructor.
     */
    public XMLParser(boolean experts) { // leaves the expert array as it is
        leagueOwnerRankData.clear();
        weekArray.clear();
        scheduleArray.clear();
        userList.clear();
        messageList.clear();
        straightexperts.clear();
        lineexperts.clear();
        expertgames.clear();
        loadingExperts = experts;
    }


    /**
     * Consumes the whole stream and closes it on return or on any exception, including a
     * NumberFormatException raised while reading numeric tags.
     */
    public void parseServer(InputStream in, AndroidGame game)
            throws XmlPullParserException, IOException, Exception {
        try {
            // Per-reply lists and three status strings are emptied first so an earlier reply on
            // this instance does not mix in.
            leagueOwnerRankData.clear();
            leagueList.clear();
            userList.clear();
            weekArray.clear();
            scheduleArray.clear();
            messageList.clear();
            expertArray.clear();
            straightexperts.clear();
            lineexperts.clear();
            expertgames.clear();
            postStatus = "";
            status = "";
            UserAddLocks = "";
            XmlPullParser pull_parser = Xml.newPullParser();
            // With namespace processing off, getName returns prefixed names as written, which
            // readFeed matches against its case labels.
            pull_parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            pull_parser.setInput(in, null);
            // Moves to the root start tag, so readFeed's first getName returns the root element's
            // name rather than null.
            pull_parser.nextTag();
            readFeed(pull_parser, game);
        } finally {
            in.close();
        }
    }


    /**
     * Each pass handles the start tag the parser sits on, then calls skip to reach the next one,
     * so record building on end tags happens inside skip between start-tag handlers.
     */
    private void readFeed(XmlPullParser parser, AndroidGame game)
            throws XmlPullParserException, IOException {
        String temp = "";
        String[] temparray;
        String[] tmpArray;

        // Ends because skip either stops on a START_TAG or returns at END_DOCUMENT.
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (name) {
                case "tag":
                    // readText leaves the parser on this element's end tag, so skip moves past it
                    // without treating it as a record end.
                    tagName = readText(parser);
                    break;
                case "alttag":
                    tagName2 = readText(parser);
                    break;
                case "image":
                    imageName = readText(parser);
                    break;
                case "thumbnail":
                    imageName = readText(parser);
                    break;
                case "UploadImageName":
                    imageName = readText(parser);
                    Assets.dmsg("PARSER: Uploaded Image = " + imageName);
                    break;
                case "Status":
                    status = readText(parser);
                    break;
                case "PostStatus":
                    postStatus = readText(parser);
                    break;
                case "TickRatio":
                    TickRatio = readText(parser);
                    break;
                case "DayOfWeek":
                    DayOfWeek = readText(parser);
                    break;
                case "WeekId":
                    weekId = readText(parser);
                    break;
                // Both spellings go to the same field, as do code and leagueCode, and UserID and
                // id further down.
                case "LeagueID":
                    leagueID = readText(parser);
                    break;
                case "leagueID":
                    leagueID = readText(parser);
                    break;
                case "owner":
                    leagueOwner = readText(parser);
                    break;
                case "leagueCode":
                    leagueCode = readText(parser);
                    break;
                case "leagueRankData":
                    leagueRankData = readText(parser);
                    break;
                case "leagueOwnerRankData":
                    leagueOwnerRankData.add(readText(parser));
                    break;
                case "joindata":
                    leagueJoinedData = readText(parser);
                    break;
                case "code":
                    leagueCode = readText(parser);
                    break;
                case "leaguestyle":
                    leagueStyle = readText(parser);
                    break;
                case "dues":
                    leagueDues = readText(parser);
                    break;
                case "prizes":
                    leaguePrizes = readText(parser);
                    break;
                case "tiebreakers":
                    leagueTies = readText(parser);
                    break;
                case "type":
                    leagueType = readText(parser);
                    break;
                case "entryIDCount":
                    leagueEntryCount = readText(parser);
                    break;
                case "entryIDList":
                    leagueEntryList = readText(parser);
                    break;
                case "OffsetTime":
                    OffsetTime = readText(parser);
                    break;
                case "ScoreData":
                    UserScoreData = readText(parser);
                    break;
                case "PScoreData":
                    UserPScoreData = readText(parser);
                    break;
                case "leagueBackground":
                    leagueBackgroundURL = readText(parser);
                    break;
                case "leagueIcon":
                    leagueIconURL = readText(parser);
                    break;
                case "leaguePlayers":
                    // An empty or non-numeric value here, as at each parseInt in this switch,
                    // throws NumberFormatException and ends the parse.
                    leaguePlayerCount = Integer.parseInt(readText(parser));
                    break;
                case "leagueManager":
                    leagueManager = readText(parser);
                    break;
                case "Server":
                    Assets.server = readText(parser);
                    break;
                case "DebugServer":
                    Assets.debugServer = readText(parser);
                    break;
                case "AndroidAppURL":
                    Assets.AndroidURL = readText(parser);
                    break;
                case "IOSAppURL":
                    Assets.IOSURL = readText(parser);
                    break;
                case "AndroidAppVersion":
                    Assets.version = readText(parser);
                    break;
                case "WinLoss":
                    // No readText here: WinLoss is a container, and later passes read its
                    // TeamName, Wins and Loss children before skip sees its end tag.
                    WinLossTag = true;
                    if (WinLossIndex == 0) Assets.MyTeams.clear();
                    break;
                case "TeamName":
                    TeamName = readText(parser);
                    break;
                case "Wins":
                    TeamWins = Integer.parseInt(readText(parser));
                    break;
                case "Loss":
                    TeamLoss = Integer.parseInt(readText(parser));
                    break;
                case "DuesPaid":
                    DuesPaid = readText(parser);
                    break;
                case "DuesPlayed":
                    DuesPlayed = readText(parser);
                    break;
                case "DuesPot":
                    DuesPot = readText(parser);
                    break;
                case "AddLocks":
                    UserAddLocks = readText(parser);
                    break;
                case "AdSwipeCount":
                    Assets.AdSwipeCount = Integer.parseInt(readText(parser));
                    break;
                case "AdTransitionCount":
                    Assets.AdTransitionCount = Integer.parseInt(readText(parser));
                    break;
                case "AdCreditCount":
                    Assets.AdCreditsCount = Integer.parseInt(readText(parser));
                    break;
                case "UserID":
                    userId = readText(parser);
                    break;
                case "id":
                    userId = readText(parser);
                    break;
                case "leagueUserDues":
                    leagueDuesList = readText(parser);
                    break;
                case "FeaturedPlayers":
                    FeaturedPlayers = readText(parser);
                    break;
                case "straightexpert":
                    // ExpertStats keeps only the most recent expert text of any of the three
                    // kinds; the lists hold them all.
                    ExpertStats = readText(parser);
                    straightexperts.add(ExpertStats);
                    break;
                case "lineexpert":
                    ExpertStats = readText(parser);
                    lineexperts.add(ExpertStats);
                    break;
                case "expertgame":
                    ExpertStats = readText(parser);
                    expertgames.add(ExpertStats);
                    break;
                case "FBID":
                    userFBID = readText(parser);
                    break;
                case "sex":
                    // "sex,first,last" with optional name parts
                    temp = readText(parser);
                    tmpArray = temp.split(",");
                    // Placeholders stay when parts are missing; split drops trailing empty
                    // strings, so x,A, keeps the last-name placeholder while x,,B sets an empty
                    // first name.
                    userFirst = "FIRST NAME";
                    userLast = "LAST NAME";
                    userSex = tmpArray[0];
                    if (tmpArray.length >= 2) userFirst = tmpArray[1];
                    if (tmpArray.length >= 3) userLast = tmpArray[2];
                    break;
                case "password":
                    userPassword = readText(parser);
                    break;
                case "name":
                    // nickName feeds both user records and new league entries.
                    nickName = readText(parser);
                    break;
                case "address":
                    address = readText(parser);
                    break;
                case "savedata":
                    savedata = readText(parser);
                    break;
                case "debugdata":
                    debugdata = readText(parser);
                    break;
                case "email":
                    userEmail = readText(parser);
                    break;
                case "GameID":
                    gameId = readText(parser);
                    break;
                case "ChoiceID":
                    choiceId = readText(parser);
                    break;
                case "CombinedID":
                    combinedID = readText(parser);
                    break;
                case "WeekName":
                    week = readText(parser);
                    // Takes everything from the sixth character on, so Week 12 gives 12; text of
                    // five characters or fewer throws.
                    weekNumber = Integer.parseInt(week.substring(5));
                    break;
                case "Text":
                    choiceText = readText(parser);
                    break;
                case "Team1Name":
                    // Only the last space-separated word is kept, so North City Hawks becomes
                    // Hawks; Team2Name and winteam use the same rule.
                    temparray = readText(parser).split(" ");
                    teamOne = temparray[temparray.length - 1];
                    break;
                case "Team2Name":
                    temparray = readText(parser).split(" ");
                    teamTwo = temparray[temparray.length - 1];
                    break;
                case "Type":
                    choiceType = readText(parser);
                    break;
                case "WeekStartDate":
                    weekStart = readText(parser);
                    break;
                case "GameDate":
                    gameTime = readText(parser);
                    break;
                case "messageStatus":
                    messageStatus = readText(parser);
                    break;
                case "from":
                    messageFrom = readText(parser);
                    break;
                case "to":
                    messageTo = readText(parser);
                    break;
                case "messageid":
                    messageId = readText(parser);
                    break;
                case "value":
                    messageValue = readText(parser);
                    break;
                case "Team1Code":
                    teamOneCode = readText(parser);
                    break;
                case "Team2Code":
                    teamTwoCode = readText(parser);
                    break;
                case "Team1Score":
                    teamOneScore = readText(parser);
                    break;
                case "Team2Score":
                    teamTwoScore = readText(parser);
                    break;
                case "winteam":
                    temparray = readText(parser).split(" ");
                    winningTeam = temparray[temparray.length - 1];
                    break;

                case "RecoveryCode":
                    RecoveryCode = readText(parser);
                    break;
                case "EmailRecoveryOK":
                    // This parser only sets this and the three similar flags below to true, so
                    // they stay on for later replies that omit the tag.
                    Assets.EmailRecoveryEnabled = true;
                    break;
                case "FilteredLimit":
                    Assets.FilteredLeagueLimit = Integer.parseInt(readText(parser));
                    break;
                case "FilteredTopCount":
                    Assets.FilteredTopUserCount = Integer.parseInt(readText(parser));
                    break;
                case "DuesLeaguesCreate":
                    Assets.appHasDuesLeaguesCreate = true;
                    break;
                case "DuesLeagues":
                    Assets.appHasDuesLeagues = true;
                    break;
                case "ExpertMode":
                    temp = readText(parser);
                    // Only the exact lowercase text true turns experts on; anything else,
                    // including an empty element, turns them off.
                    if(temp.equals("true")) {
                        Assets.appHasExperts = true;
                    } else {
                        Assets.appHasExperts = false;
                    }
                    break;
                case "LeagueEdits":
                    Assets.appHasLeagueEdits = true;
                    break;
                case "Table":
                    // In expert mode readText also consumes the Table end tag, so skip builds no
                    // schedule game from it.
                    if (loadingExperts) {
                        expertString = readText(parser);
                        expertArray.add(expertString);
                    }
                    break;
            }
            // Runs after every start tag, handled or not, so end tags of finished records are
            // processed before the next start tag is dispatched.
            skip(parser);
        }
        if (scheduleBool) {
            scheduleArray.clear();
            scheduleBool = false;
            // Need to sort scheduleArray by week:
            Collections.sort(weekArray, new Comparator<ScheduleStorage>() {
                public int compare(ScheduleStorage TS1, ScheduleStorage TS2) {
                    return TS1.week - TS2.week;
                }
            });
            int t = 0;
            int wk = 0, gwk = 0;
            int len = weekArray.size();
            tempWeekArray.clear();
            // The extra pass at t == len flushes the last group. With weeks 1,1,2: t=0 starts a
            // group, t=1 joins it, t=2 flushes [1,1] and starts [2], t=3 flushes [2], giving two
            // lists.
            for (t = 0; t <= len; t++) {
                // If same week, then put into temp array
                if (t < len) gwk = weekArray.get(t).week;
                if (gwk == wk && t < len) {
                    tempWeekArray.add(weekArray.get(t));
                } else {
                    wk = gwk; // new week!
                    if (tempWeekArray.size() > 0) {
                        // sort this temporary weekArray by startTime (long integer)
                        Collections.sort(tempWeekArray, new Comparator<ScheduleStorage>() {
                            public int compare(ScheduleStorage TS1, ScheduleStorage TS2) {
                                return (int) (TS1.gameStartTime - TS2.gameStartTime);
                            }
                        });
                        // Each flushed group, ordered by gameStartTime, becomes a new list
                        // appended in week order.
                        scheduleArray.add(new ArrayList<ScheduleStorage>());
                        for (int h = 0; h < tempWeekArray.size(); h++) {
                            scheduleArray.get(scheduleArray.size() - 1).add(tempWeekArray.get(h));
                        }
                    }
                    // Add entry to new temp
                    tempWeekArray.clear();
                    if (t < len) tempWeekArray.add(weekArray.get(t));
                }
            }
        }
    }


    /**
     * Returns the text of a text-only element and leaves the parser on its end tag; an empty
     * element returns an empty string.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }


    /**
     * Advances to the next start tag, assembling records at each end tag passed from the fields
     * readFeed filled in, and returns early at END_DOCUMENT.
     */
    private void skip(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        int pevt = -1;
        String ename = "";
        String[] frm;

        // pevt starts at -1 so the loop runs at least once.
        while (pevt != XmlPullParser.START_TAG) {
            pevt = parser.next();

            if (parser.getEventType() == XmlPullParser.END_TAG) {
                ename = parser.getName();
                switch (ename) {
                    case "WinLoss":
                        WinLossTag = false;
                        // Adds one team from the TeamName, Wins and Loss values read inside this
                        // WinLoss block.
                        Assets.MyTeams.AddTeam(TeamWins, TeamLoss, TeamName);
                        WinLossIndex = WinLossIndex + 1;
                        break;
                    case "message":
                        // Has to happen after all the values have been read
                        MessageEntry mEntry = new MessageEntry();
                        // Status starts at 1 and is replaced by the parsed messageStatus when one
                        // was read; messageStatus is not cleared afterwards.
                        mEntry.Status = 1;
                        if (messageStatus != null)
                            if (messageStatus != "")
                                mEntry.Status = Integer.parseInt(messageStatus);
                        mEntry.from = messageFrom;
                        mEntry.to = messageTo;
                        mEntry.id = messageId;
                        mEntry.msg = messageValue;
                        mEntry.extraid = "";
                        // A comma splits the sender: a,b gives from a and extraid b; anything
                        // after a second comma is dropped.
                        frm = messageFrom.split(",");
                        if (frm.length > 1) {
                            mEntry.from = frm[0];
                            mEntry.extraid = frm[1];
                        }
                        messageList.add(mEntry);
                        break;
                    case "league":
                        // Id, owner, name, save data, style, code, dues, prizes, tie-breakers,
                        // type and entry fields are not cleared afterwards and can carry into the
                        // next league.
                        XLeagueEntry newLeague = new XLeagueEntry(leagueID, leagueOwner, nickName, savedata);
                        newLeague.leaguestyle = leagueStyle;
                        newLeague.code = leagueCode;
                        newLeague.dues = leagueDues;
                        newLeague.prizes = leaguePrizes;
                        newLeague.tiebreakers = leagueTies;
                        newLeague.type = leagueType;
                        newLeague.JoinData = leagueJoinedData;
                        newLeague.RankData = leagueRankData;
                        if (leagueEntryCount == "") newLeague.UserCount = 0;
                        else newLeague.UserCount = Integer.parseInt(leagueEntryCount);
                        newLeague.Users = leagueEntryList;
                        newLeague.ActualUserCount = leaguePlayerCount;
                        newLeague.IconURL = leagueIconURL;
                        newLeague.BackgroundURL = leagueBackgroundURL;
                        newLeague.Manager = leagueManager;
                        newLeague.DuesTrackingInfo = leagueDuesList;
                        newLeague.FeaturedPlayers = FeaturedPlayers;
                        // Copied element by element, so clearing leagueOwnerRankData below leaves
                        // the entry's list intact.
                        newLeague.OwnerRankData = new ArrayList<>();
                        newLeague.OwnerRankData.clear();
                        for (int m = 0; m < leagueOwnerRankData.size(); m++)
                            newLeague.OwnerRankData.add(leagueOwnerRankData.get(m));
                        leagueList.add(newLeague);
                        // Icon and background are registered under the code and code plus _back
                        // only when that key's index is not above 0 and a URL was given.
                        if (Assets.MyAppImages.GetImageIndex(newLeague.code) <= 0)
                            if (!newLeague.IconURL.equals(""))
                                Assets.MyAppImages.AddImage(newLeague.code, newLeague.IconURL);
                        if (Assets.MyAppImages.GetImageIndex(newLeague.code + "_back") <= 0)
                            if (!newLeague.BackgroundURL.equals(""))
                                Assets.MyAppImages.AddImage(newLeague.code + "_back", newLeague.BackgroundURL);
                        FeaturedPlayers = "";
                        leagueJoinedData = "";
                        leagueRankData = "";
                        leagueOwnerRankData.clear();
                        leagueBackgroundURL = "";
                        leagueIconURL = "";
                        leaguePlayerCount = 0;
                        leagueManager = "";
                        leagueDuesList = "";
                        break;
                    case "user":
                        // Has to happen after all the values have been read
                        if (Assets.appInDebugMode)
                            userList.add(new XUserEntry(userId, nickName, userPassword, userFBID, imageName, debugdata, userEmail, userSex, address, userFirst, userLast));
                        else {
                            XUserEntry newUser = new XUserEntry(userId, nickName, userPassword, userFBID, imageName, savedata, userEmail, userSex, address, userFirst, userLast);
                            newUser.ScoreData = UserScoreData;
                            newUser.PScoreData = UserPScoreData;
                            // UserAddLocks is cleared per reply, not per user, so users in one
                            // reply can share the last value read.
                            newUser.AddLocks = UserAddLocks;
                            userList.add(newUser);
                        }
                        break;
                    case "Table":
						// For each game in schedule, remember for choices.
						if (!loadingExperts) {
                            scheduleBool = true;
                            ScheduleStorage game = new ScheduleStorage(teamOne, teamTwo, gameTime, weekNumber, weekId, gameId, "", "", teamOneCode, teamTwoCode, weekStart);
                            game.teamOneScore = teamOneScore;
                            game.teamTwoScore = teamTwoScore;
                            game.winner = winningTeam;
                            weekArray.add(game);
                            // Scores and winner are cleared after each game so the next game does
                            // not inherit them; names, codes and times are not.
                            winningTeam = "";
                            teamOneScore = "";
                            teamTwoScore = "";
                        }
                        break;
                    case "choice":
                        scheduleBool = true;
                        teamOne = teamNames.fixAbbreviation(teamOne.toUpperCase());
                        teamTwo = teamNames.fixAbbreviation(teamTwo.toUpperCase());
						// lookup 'gametime' based on 'gameID'
						int gm = -1;
						int len = weekArray.size();
						// Takes the first weekArray entry with the same gameId, so the game's
						// Table must come before its choice in the document.
						for (int i = 0; i < len && gm == -1; i++)
							if (weekArray.get(i).gameId.equals(gameId)) gm = i; // Found it!
						// With no matching game, no choice is added, though scores and winner are
						// still cleared.
						if (gm >= 0) {
							gameTime = weekArray.get(gm).gameTimeString;
							weekNumber = weekArray.get(gm).week;
							weekStart = weekArray.get(gm).weekStartString;
							Assets.dmsg("Add choice: " + choiceText + ", " + gameTime + ", " + choiceId + "@" + gameId + ", " + combinedID);
                            // Ids are joined with @, so choice 7 of game 123 gets id 7@123, with
                            // times copied from the matched game.
                            ScheduleStorage game = new ScheduleStorage(teamOne, teamTwo, gameTime, weekNumber, weekId, choiceId + "@" + gameId, choiceType, choiceText, teamOneCode, teamTwoCode, weekStart);
                            game.teamOneScore = teamOneScore;
                            game.teamTwoScore = teamTwoScore;
                            game.winner = winningTeam;
                            game.gameStartTime = weekArray.get(gm).gameStartTime;
                            game.weekStartTime = weekArray.get(gm).weekStartTime;
                            weekArray.add(game);
                        }
                        winningTeam = "";
                        teamOneScore = "";
                        teamTwoScore = "";
                        break;
                    case "pickimage":
                        // Without an alttag, the alternate tag comes from looking up the
                        // upper-cased tag as a team abbreviation; the image is registered with it
                        // only when that is non-empty.
                        if (tagName2.equals(""))
                            tagName2 = teamNames.getTeamAbbreviation(tagName.toUpperCase());
                        if (!tagName2.equals(""))
                            Assets.MyAppImages.AddImage(tagName, imageName, tagName2);
                        else Assets.MyAppImages.AddImage(tagName, imageName);
                        tagName2 = "";
                        break;
                }
            } else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }
}
