/*
 * Runs a messaging screen that polls a server for the user's messages and shows them as a list of
 * conversations, as one conversation thread, or as a league message view. A small state machine in
 * updateSystem moves a fetch through the flags checkMessages, parseMessages and updateMessages:
 * MyParser is read once it stops parsing, a background thread sorts the results into TempMessages,
 * and the next call merges them into Messages and regroups them by the other party into
 * MessageUsers. checkDelete and checkPost track delete and post requests, and a new fetch waits
 * until none of these flags is set. update and render drive the screen: render records the hit
 * rectangle of each visible row, and the touch handlers read those rectangles on the next update
 * to scroll with momentum or select a row. Helpers also start email, SMS and Facebook share
 * intents.
 */
package com.dalbevex.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.facebook.share.model.ShareLinkContent;
import com.dalbevex.android.framework.Input.TouchEvent;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Its screen state is 0 for the conversation list and 1 for a single thread. LeagueMessages
 * switches both update and render into the league view, whatever the state is.
 */
public class BNPMessage extends BNPClass 
{
    /**
     * Time in milliseconds when the last fetch was attempted. Because it starts at 0, the first
     * updateSystem call sees a huge delta and fetches at once.
     */
    public long lastLoaded = 0;
	
	/**
	 * This size is scaled through Assets.getF. MsgFontSize stays a raw value: render passes it
	 * through Assets.getY for offsets and passes it unscaled to DrawMessageText.
	 */
	public int MsgOwnerFontSize = Assets.getF(26);
	public int MsgFontSize = 32;
	
    /**
     * Flags for requests in flight. updateSystem starts a new fetch only when every one of these,
     * plus checkPost, is false.
     */
    public boolean checkMessages = false;
	public boolean parseMessages = false;
	public boolean updateMessages = false;
	public boolean checkDelete = false;
	/**
	 * Number of pick replies applied during the last parse. A nonzero value makes the merge step
	 * rebuild the pick screens.
	 */
	public int resetPicksCount = 0;
	/**
	 * Length of DeleteMessages that the next delete request sends. It is reset to 0 only after the
	 * server reports Success or a new fetch begins.
	 */
	public int messagesToDelete = 0;
	/**
	 * New messages from other users found by the last merge. renderNewMessagesBanner uses it up
	 * and hands its value to messageBannerMessages, and messageBannerCounter runs the slide
	 * animation.
	 */
	public int newAddedMessage = 0;
	public int messageBannerCounter = 0;
	public int messageBannerMessages = 0;
    /**
     * Messages holds every merged entry, in the order it arrived. TempMessages holds parsed
     * entries that are not yet merged. DeleteMessages holds pick replies waiting for a server-side
     * delete.
     */
    public List<MessageEntry> Messages = new ArrayList<MessageEntry>();
    public List<MessageEntry> TempMessages = new ArrayList<MessageEntry>();
    public List<MessageEntry> DeleteMessages = new ArrayList<MessageEntry>();
    /**
     * One entry per other party. msgCount is recounted from Messages on every merge, and
     * oldMsgCount records how many of them have been seen.
     */
    public List<MessageUserEntry> MessageUsers = new ArrayList<MessageUserEntry>();

	public int MAXCONVERSATIONLIST = 8;
	public int NumberOfConversations = 0;
	/**
	 * Row height: the 924 scaled pixels below the header split into eight rows. listCursor is the
	 * scroll offset in pixels, and listCursorSpeed is the momentum added on each update.
	 */
	public int ListH = Assets.getY(924)/MAXCONVERSATIONLIST;
	public float listCursor = 0;
	public float listCursorSpeed = 0;
	public boolean listCursorFinger = false;
	public int listCursorStartY = 0;
	public boolean listCursorSliding = false;
	/**
	 * Screen rectangle of one visible row and the list index it shows. render fills these slots,
	 * and the touch handlers in the next update hit-test them.
	 */
	private class UserSelector
	{
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		int index = 0;
	}
	public UserSelector[] UserSelectors = new UserSelector[12];
	/**
	 * Index into MessageUsers of the open conversation, or -1 when no conversation is open.
	 */
	int selectedUser = -1;
	public int ShownUsers = 0;
	
	public int MAXMESSAGELIST = 6;
	public int NumberOfMessages = 0;
	public int NumberOfNotifications = 0;
	/**
	 * Same layout as the conversation list, split into six taller rows for the message thread.
	 */
	public int MListH = Assets.getY(924)/MAXMESSAGELIST;
	public float MlistCursor = 0;
	public float MlistCursorSpeed = 0;
	public boolean MlistCursorFinger = false;
	public int MlistCursorStartY = 0;
	public boolean MlistCursorSliding = false;
	public UserSelector[] MsgSelectors = new UserSelector[12];
	int selectedMessage = -1;
	public int ShownMessages = 0;
	/**
	 * Maps each row of the displayed thread to an index in Messages. It is enlarged when a thread
	 * needs more room and is never shrunk.
	 */
	public int[] selectedMessageList = new int[32];

	/**
	 * specialProcState value that finish restores. A value of -1 makes finish fall back to its
	 * default navigation.
	 */
	public int returnProcState = -1;
	
	/**
	 * MyParser serves both the fetch and the delete requests. Its status is read only after
	 * parsing turns false. MyPostParser tracks the post that sends a message.
	 */
	public XMLParser MyParser;
	public XMLParser MyNotificationParser;
	public XMLParser MyPostParser;
	/**
	 * Skips the 18 second wait. updateSystem clears it once it starts a fetch.
	 */
	public boolean forceMessageUpdate = false;
	
	public boolean checkPost = false;
	public BNPEditText myEditText = null;
	public String messageInputText = "";
	public BNPButton BackButton;
	/**
	 * True while the keyboard's action key is set to SEND. update compares it with the text length
	 * so it restarts input only when the action really changes.
	 */
	public boolean sendReady = false;
	
	public int TheirColor = Assets.colorRed;
	public int YourColor = Assets.colorOrange;
	
	/**
	 * League mode settings. LeagueMessagesRender copies LeagueMessages in update and start, so
	 * render draws the mode that update last used.
	 */
	public boolean LeagueMessages = false;
	public boolean LeagueMessagesRender = false;
	public String LeagueMessagesID = "";
	public boolean LeagueMessageOwner = false;
	public String LeagueMessagesName = "";
	
    /**
     * Every selector slot is filled here, so render can write row bounds into them without null
     * checks.
     */
    public BNPMessage(AndroidGame _aGame)
    {
        aGame = _aGame;
        state = 0;
        g = aGame.getGraphics();
        audio = aGame.getAudio();

        menu_x = 0;
        menu_y = 0;
        
        bounds = new CheckInBounds();
        
        MyParser = new XMLParser();
        MyNotificationParser = new XMLParser();
        MyPostParser = new XMLParser();
        
        BackButton = new BNPButton(aGame, 40, "", 2);
        
        for (int i=0;i<UserSelectors.length;i++)
        	UserSelectors[i] = new UserSelector();
        for (int i=0;i<MsgSelectors.length;i++)
        	MsgSelectors[i] = new UserSelector();
        
        LeagueMessages = false;
        LeagueMessagesRender = false;
    }

    /**
     * Each call advances the server pipeline by at most one step per stage: start a fetch, finish
     * a post, finish a fetch, merge, start or finish a delete, and send typed text.
     */
    public void updateSystem()
    {
    	long tmdelta = System.currentTimeMillis() - lastLoaded;
    	// Example: with lastLoaded at 10000 and the clock at 25000, the delta is 15000. No fetch
    	// starts unless forceMessageUpdate is set, and none starts while any request is still in
    	// flight.
    	if (!checkMessages && !updateMessages &&
    		!parseMessages && !checkDelete &&
    		!checkPost &&
    		(tmdelta >= 18000 || forceMessageUpdate))
    	{
    		GetMyUserMessagesFromServer();
    		// The timestamp is set even when GetMyUserMessagesFromServer declines, for example
    		// while logging out, so the next try waits a full interval.
    		lastLoaded = System.currentTimeMillis();
    		forceMessageUpdate = false;
    	}
    	
    	// A fetch is blocked while checkPost is true. The forced refresh requested after sending
    	// therefore runs only once the post has finished.
    	if (checkPost && !MyPostParser.parsing)
    	{
    		checkPost = false;
    		if (MyPostParser.status.equals("OK"))
    		{
    			forceMessageUpdate = true;
    		}
    	}
    	if (checkMessages && !MyParser.parsing)
    	{
    		checkMessages = false;
    		// Only this status moves the pipeline on to parsing. Any other status leaves every
    		// flag clear, so the next timed fetch tries again.
    		if (MyParser.status.equals("Found Messages"))
    		{
    			// parseMessages is set before the thread starts, so the pipeline reads as busy
    			// until the thread itself clears it and sets updateMessages.
    			parseMessages = true;
    			ParseTheMessages();
    		}
    	}
    	// The merge runs on the caller's thread once the parse thread has set updateMessages.
    	if (updateMessages)
    	{
    		newAddedMessage = 0;
        	for (int i=0;i<TempMessages.size();i++)
        		if (TempMessages.get(i).Status == 1)
        		{
        			Messages.add(TempMessages.get(i));
        			if (!TempMessages.get(i).from.equals(Assets.MyUser.UserID) && !TempMessages.get(i).from.equals("League"))
        				newAddedMessage++;
        		}
        	updateMessages = false;
        	TempMessages.clear();
        	
        	// Counts are rebuilt from the whole Messages list every time, so repeated merges never
        	// count a message twice.
        	for (int i=0;i<MessageUsers.size();i++)
        	{
        		MessageUsers.get(i).msgCount = 0;
        	}
        	
        	for (int i=0;i<Messages.size();i++)
        	{
        		boolean addit = true;
        		// League traffic in either direction is kept out of the conversation list.
        		if (Messages.get(i).to.equals("League"))
        			addit = false;
        		else
        		if (Messages.get(i).from.equals("League"))
        			addit = false;
        		if (addit)
        		{
        			Assets.dmsg("Add Convo: "+Messages.get(i).to+","+Messages.get(i).from);
        			// The other party is the recipient unless the recipient is this user. For
        			// example, to=me and from=42 gives uid 42.
        			String uid = Messages.get(i).to;
        			if (uid.equals(Assets.MyUser.UserID))
        				uid = Messages.get(i).from;
        			int k=0;
        			for (k=0;k<MessageUsers.size();k++)
        				if (MessageUsers.get(k).id.equals(uid))
        					break;
           			// When the search finds no match, k equals the old size. The new entry is
           			// appended at exactly index k, so the increment below lands on it.
           			if (k>=MessageUsers.size())
        				MessageUsers.add(new MessageUserEntry(uid));
           			MessageUsers.get(k).msgCount += 1;
        		}
        	}
        	NumberOfConversations = MessageUsers.size();
        	// Pick replies changed the user's picks, so the quick pick and pick board screens are
        	// rebuilt.
        	if (resetPicksCount > 0)
        	{
        		Assets.MainProc.QuickPick.initialize();
        		Assets.MainProc.PickBoard.initialize();
        	}
        	resetPicksCount = 0;
        	// Rebuilds the open thread so that newly merged messages appear in it.
        	if (selectedUser >= 0 && selectedUser < MessageUsers.size())
        		initSelectedUserMessageList();
        	Assets.dmsg("Complete Messages Update!");
    	}
    	
    	// Sends the ids of the first messagesToDelete queued entries as one comma list; for
    	// example, ids 5 and 9 give "5,9". It waits until parsing and merging have finished.
    	if (messagesToDelete > 0 && !checkDelete && !parseMessages && !updateMessages)
    	{
    		Assets.dmsg("Start Delete!");
    		String msglist = "";
    		for (int i=0;i<messagesToDelete;i++)
    		{
    			if (i == messagesToDelete - 1)
    				msglist += DeleteMessages.get(i).id;
    			else
    				msglist += DeleteMessages.get(i).id+",";
    		}
    		checkDelete = true;
    		URLConnection.CreateURLConnection.create(aGame,
    				"http://"+Assets.server+"/PF_DeleteMessage.php?id="+Assets.MyUser.UserID+"&password="+URLConnection.formEncode(Assets.MyUser.UserPassword)+"&msglist="+msglist,
    				MyParser);
    	}
    	// On Success the queue is emptied. Otherwise it is kept and the request is sent again on a
    	// later call, unless a new fetch clears the queue first.
    	if (checkDelete && !MyParser.parsing)
    	{
    		if (MyParser.status.equals("Success"))
    		{
    			DeleteMessages.clear();
    			messagesToDelete = 0;
    			Assets.dmsg("Complete Delete!");
    		}
    		checkDelete = false;
    	}
    	// The edit box raises sendMessage. The text is copied and the flag cleared at once, so
    	// each send produces one post.
    	if (myEditText != null && myEditText.sendMessage)
    	{
    		messageInputText = myEditText.InputText;
    		myEditText.sendMessage = false;
            checkPost = true;
            // In league mode the text is posted to the league and also sent as a notification,
            // prefixed with the league name.
            if (LeagueMessages)
            {
            	URLConnection.CreateURLConnection.createPost(aGame, "http://"+Assets.server+"/PF_PostMsg.php"
            			, MyPostParser, "id=ADMIN_ID&password=ADMIN_PASSWORD&sendLeague="+LeagueMessagesID+"&message="+URLConnection.formEncode(messageInputText));
            	URLConnection.CreateURLConnection.createPost(aGame, "http://"+Assets.server+"/PF_PostNotification.php"
            			, MyNotificationParser, "admin=ADMIN_ID&password=ADMIN_PASSWORD&leagueID="+LeagueMessagesID+"&senderID="+Assets.MyUser.UserID+"&message="+URLConnection.formEncode("From "+LeagueMessagesName+": "+messageInputText));            	
            }
            else
            {
            // Direct messages go to the open conversation's user, so selectedUser must be a valid
            // index here.
            URLConnection.CreateURLConnection.createPost(aGame, "http://"+Assets.server+"/PF_PostMsg.php"
            			, MyPostParser, "id="+Assets.MyUser.UserID+"&password="+URLConnection.formEncode(Assets.MyUser.UserPassword)+"&sendto="+MessageUsers.get(selectedUser).id+"&message="+URLConnection.formEncode(messageInputText));
            }
            // This requests a refresh, but the fetch itself waits until checkPost has cleared.
            forceMessageUpdate = true;
    	}
    }

    /**
     * Stores the league id and counts the messages sent from "League" whose extraid matches it.
     */
    public void initLeagueNotificationsList(String lid)
    {
    	LeagueMessagesID = lid;
    	NumberOfNotifications = 0;
    	
    	for (int i=0;i<Messages.size();i++)
    	{
    		if (Messages.get(i).from.equals("League"))
    		if (Messages.get(i).extraid.equals(LeagueMessagesID))
    			NumberOfNotifications++;    		
    	}
    }
    
    /**
     * Rebuilds selectedMessageList and NumberOfMessages for the current view: league
     * notifications, or every message to or from the selected user.
     */
    public void initSelectedUserMessageList()
    {
    	if (LeagueMessages)
    	{
    		initLeagueNotificationsList(LeagueMessagesID);
    		// The previous count is kept so that growth can be detected below.
    		int lNumberOfMessages = NumberOfMessages;
    		NumberOfMessages = NumberOfNotifications;
    		
            // selectedMessageList, NumberOfMessages
            if (selectedMessageList.length < NumberOfMessages)
            	selectedMessageList = new int[NumberOfMessages];
            
            // Indexes are collected in the order of Messages, and never more than the expected
            // count.
            int t=0;
            for (int i=0;i<Messages.size();i++)
            	if (t<NumberOfMessages)
            	if (Messages.get(i).from.equals("League"))
            	if (Messages.get(i).extraid.equals(LeagueMessagesID))
            		selectedMessageList[t++] = i;
            // If fewer matches are found than expected, the count shrinks to the number actually
            // stored.
            if (t<NumberOfMessages)
    			NumberOfMessages = t;
            
    		// The view jumps to the bottom only when the list grew. For example, 10 rows give
    		// 10*MListH-6*MListH+getY(80), which is the same maximum updateMessageListSelector
    		// clamps to.
    		if (NumberOfMessages > lNumberOfMessages)
    		{
    			MlistCursor = (float)(NumberOfMessages*MListH-(MAXMESSAGELIST*MListH)+Assets.getY(80));
    		}    		
    	}
    	else
    	{
    	int lNumberOfMessages = NumberOfMessages;
    	String uid = MessageUsers.get(selectedUser).id;
    	// The expected count comes from msgCount, which the last merge computed. A message matches
    	// when either its to or its from equals uid.
    	NumberOfMessages = MessageUsers.get(selectedUser).msgCount;
        
        // selectedMessageList, NumberOfMessages
        Assets.dmsg("Getting Message List: "+selectedUser+","+NumberOfMessages);
        if (selectedMessageList.length < NumberOfMessages)
        	selectedMessageList = new int[NumberOfMessages];
        
        int t=0;
        for (int i=0;i<Messages.size();i++)
        	if (t<NumberOfMessages)
        	{
	        	if (Messages.get(i).to.equals(uid))
	        		selectedMessageList[t++] = i;
	        	else
	        		if (Messages.get(i).from.equals(uid))
	                		selectedMessageList[t++] = i;
        	}
        if (t<NumberOfMessages)
			NumberOfMessages = t;
        
		if (NumberOfMessages > lNumberOfMessages)
		{
			MlistCursor = (float)(NumberOfMessages*MListH-(MAXMESSAGELIST*MListH)+Assets.getY(80));
		}
    	}
    }

    /**
     * Starts a fetch only when no fetch, parse or merge is running and the user is not logging
     * out. Any pending delete queue is dropped here and rebuilt from the pick replies in the new
     * response.
     */
    public void GetMyUserMessagesFromServer()
    {
    	if (!checkMessages && !parseMessages && !updateMessages)
    	if (!Assets.LoggingOut)
    	{
    		checkMessages = true;
    		parseMessages = false;
    		TempMessages.clear();
    		DeleteMessages.clear();
    		messagesToDelete = 0;
    		URLConnection.CreateURLConnection.create(aGame,
    				"http://"+Assets.server+"/PF_GetUserMessages.php?id="+Assets.MyUser.UserID+"&password="+URLConnection.formEncode(Assets.MyUser.UserPassword)+"&leagueid="+Assets.MyUser.getLeagueIDString(),
    				MyParser);
    	}
    }
    
    /**
     * Runs on a new thread. Pick replies are applied and queued for deletion. Every other Status 1
     * entry goes to TempMessages unless its id is already in Messages. At the end the flags hand
     * over to the merge step.
     */
    public void ParseTheMessages()
    {
    	new Thread(new Runnable()
		{
			@Override
			public void run()
			{
		    	resetPicksCount = 0;
		    	for (int i=0;i<MyParser.messageList.size();i++)
		    	{
		    		if (MyParser.messageList.get(i).Status == 1)
		    		{
		    			if (MyParser.messageList.get(i).from.equals("PICKREPLY"))
		    			{
		    				// A pick reply's text is "gameId,pick". For example, "abc,2" looks up
		    				// game abc and picks its second team.
		    				String[] arr = MyParser.messageList.get(i).msg.split(",");
		    				String gmid = arr[0];
		    				int pick = Integer.parseInt(arr[1]);
		    				int gmindex = Assets.MySchedule.getGameIndexByGameId(gmid);
		    				// Make Sure the Game has not Started
		    				if (!Assets.teams.get(gmindex).gameStarted && Assets.teams.get(gmindex).winner <= 0)
		    				{
		    					//Message Entry has either a two or one	    			
				    			String pmsg = Assets.teams.get(gmindex).teamOne;
				    			// A pick of 2 selects teamTwo; any other value selects teamOne.
				    			if (pick == 2)
				    				pmsg = Assets.teams.get(gmindex).teamTwo;
				    			String msg = "The Pick " + pmsg
				    					+ " Was Recomended By A Friend For The Upcoming Game: "
				    					+ Assets.teams.get(gmindex).teamOne + " vs " + Assets.teams.get(gmindex).teamTwo + ".";
				    			Assets.MyTutorial.startPopup(msg);
				    			// The popup is always shown, but an existing pick is never
				    			// overwritten.
				    			if (Assets.teams.get(gmindex).userPick <= 0)
				    			{
				    				Assets.teams.get(gmindex).userPick = pick;
				    				Assets.MyUser.setPick(gmindex, pick);
				    			}
				    			Assets.dmsg("User Made Reply Pick: "+Assets.teams.get(gmindex).teamOne+" vs "+Assets.teams.get(gmindex).teamTwo+", "+Assets.teams.get(gmindex).userPick+" For Week: "+(Assets.teams.get(gmindex).weekNumber+1));
				    			resetPicksCount++;
			    			}	    				
		    				// The reply is queued for deletion whether or not the pick was
		    				// applied.
		    				messagesToDelete++;
		    				DeleteMessages.add(MyParser.messageList.get(i));
		    			}
		    			else
		    			{
		    				String addid = MyParser.messageList.get(i).id;
		    	    		boolean addit = true;
		    	    		int mlen = Messages.size();
		    	    		// Setting k to mlen ends the search at the first match. Only Messages
		    	    		// is checked, not entries already added to TempMessages.
		    	    		for (int k=0;k<mlen;k++)
		    		    	{
		    		    		if (Messages.get(k).id.equals(addid))
		    		    		{
		    		    			k = mlen;
		    		    			addit = false;
		    		    		}
		    		    	}
		    	    		// Check To See If Message Has Been Added
		    	    		if (addit)
		    	    			TempMessages.add(MyParser.messageList.get(i));
		    			}
		    		}
		    	}
		    	
		    	// parseMessages is cleared before updateMessages is set, so the merge step never
		    	// sees both flags clear at once.
		    	parseMessages = false;
		    	updateMessages = true;
			}
		} ).start();
    }

    /**
     * Opens a chooser limited to email apps, using the rfc822 mime type, with the subject and body
     * filled in.
     */
    public void processSendEmail(String subject, String msg)
    {
    	Intent email = new Intent(Intent.ACTION_SEND);
    	email.putExtra(Intent.EXTRA_SUBJECT, subject);
    	email.putExtra(Intent.EXTRA_TEXT, msg);
    	email.setType("message/rfc822");
    	aGame.startActivity(Intent.createChooser(email, "Choose an Email client:"));
    }

    /**
     * Sends through SMS when the device has telephony; otherwise it falls back to email with the
     * same text.
     */
    public void processSendSMS(String subject, String msg)
    {
    	if (!canSendSMS())
    	{
    		processSendEmail(subject, msg);
    	}
    	else
    	{
	    	// Opens an SMS compose screen with no recipient, and the body passed in the "sms_body"
	    	// extra.
	    	Intent sendIntent =  new Intent ("android.intent.action.VIEW",  Uri.fromParts("sms", "", null));   
	    	sendIntent.putExtra("sms_body", msg);   
	    	aGame.startActivity(sendIntent);
    	}
    }
    
    public boolean canSendSMS()
    {
	    final PackageManager packageManager = aGame.getPackageManager();
	    return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Shares a link whose query holds team1, team2, the game id and the user id, joined by commas.
     * It tries the message dialog first, then the share dialog, and does nothing if neither can
     * show it.
     */
    public void FBSharePickRequest(String team1, String team2, String gameID)
    {
    	String pickString = team1+","+team2+","+gameID+","+Assets.MyUser.UserID;
    	
    	ShareLinkContent content = new ShareLinkContent.Builder()
	    .setContentTitle("Help Me Make My Picks in Pick Factor Pro Football")
	    .setContentDescription(
	        "Help me make my pick for the upcoming game "+team1+" vs "+team2)
	    .setContentUrl(Uri.parse("http://app.example/PF_MakePick.html?P="+pickString))
	    .build();

		if (aGame.messageDialog.canShow(content))
			aGame.messageDialog.show(content);
		else
		if (aGame.shareDialog.canShow(content))
			aGame.shareDialog.show(content);
    }

    /**
     * Shares the store link with the league name and join code in its description, using the same
     * order of dialogs.
     */
    public void FBShareLeageCode(String name, String code)
    {
    	ShareLinkContent content = new ShareLinkContent.Builder()
	    .setContentTitle("Join My Game In Pick Factor Pro Football")
	    .setContentDescription(
	        "Get the Pick Factor App and Join My Game Named '"+name+"' Using The Code '"+code+"'.")
	    .setContentUrl(Uri.parse(Assets.AndroidURL))
	    .build();

		if (aGame.messageDialog.canShow(content))
			aGame.messageDialog.show(content);
		else
		if (aGame.shareDialog.canShow(content))
			aGame.shareDialog.show(content);
    }
    
	/**
	 * Copies the league flag for render, then runs the touch handler for the current view. While
	 * the keyboard is shown, it sets the action key to SEND when the box has text and to DONE when
	 * it is empty.
	 */
	@Override
	public void update()
	{
		LeagueMessagesRender = LeagueMessages;
		
		if (LeagueMessages)
		{
			updateMessageListSelector();
        	if (aGame.setKeyboardShown)
        	{
	        	// This assumes myEditText exists whenever the keyboard is shown, as in the start
	        	// paths that open an input box.
	        	int tlen = myEditText.getText().length();
	        	if (tlen > 0 && !sendReady)
	        	{
	        		sendReady = true;
	        		myEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
	            	// restartInput makes the keyboard pick up the new action. Because sendReady is
	            	// compared first, this happens only on a change, not on every update.
	            	if (aGame.imm != null)
	            		aGame.imm.restartInput(myEditText);
	        	}
	        	else
	        	if (tlen <= 0 && sendReady)
	        	{
	        		sendReady = false;
	        		myEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
	            	if (aGame.imm != null)
	            		aGame.imm.restartInput(myEditText);            		
	        	}
        	}
		}
		else
		{
		if (state == 0)
		{
			updateConversationListSelector();
		}
		else
		if (state == 1)
		{
			updateMessageListSelector();
        	if (aGame.setKeyboardShown)
        	{
	        	int tlen = myEditText.getText().length();
	        	if (tlen > 0 && !sendReady)
	        	{
	        		sendReady = true;
	        		myEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
	            	if (aGame.imm != null)
	            		aGame.imm.restartInput(myEditText);
	        	}
	        	else
	        	if (tlen <= 0 && sendReady)
	        	{
	        		sendReady = false;
	        		myEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
	            	if (aGame.imm != null)
	            		aGame.imm.restartInput(myEditText);            		
	        	}
        	}
		}
		}
    	
    	// Check For User Data
    	for (int i=0;i<MessageUsers.size();i++)
    		MessageUsers.get(i).CheckForData();

		// The back button's process result leads to finish, which restores the previous screen.
		if (this.BackButton.process())
			finish();
	}
	
	@Override
	public void render()
	{
		BackButton.render(Assets.getX(45), Assets.getY(45));
		
		if (LeagueMessagesRender)
		{
			RenderLeagueMessages();
		}
		else
		if (state == 0)
		{
            // The list starts 100 scaled pixels down, below the title. Rows use alternating colors
            // chosen by i&1.
            int spy = Assets.getY(100);
            int lColors[] = { Assets.getColor(220, 170, 170, 190), Assets.getColor(220, 220, 220, 255) };
            int dColors[] = { Assets.getColor(220, 180, 180, 200), Assets.getColor(220, 230, 230, 255) };
            String msg = "Conversations: "+ NumberOfConversations;
			g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(90), Assets.colorOffWhite, Assets.getF(50), "CENTER", Assets.colorBlack, 1);
            int px=0;
            // The first row is drawn higher by the scroll offset. The clip stops rows scrolled
            // above spy from covering the title.
            int py = spy-(int)listCursor;
			ShownUsers = 0;
			g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, false);
            for (int i=0;i<NumberOfConversations;i++)
            {
            	// Only rows that overlap the visible area get a selector slot, so slot n matches
            	// the n-th visible row, not conversation n.
            	if (ListH+py >= spy && py <= aGame.ScreenTargetY)
            	{
					UserSelectors[ShownUsers].left = 0;
					UserSelectors[ShownUsers].top = py;
					UserSelectors[ShownUsers].right = aGame.ScreenTargetX;
					UserSelectors[ShownUsers].bottom = ListH+py;
					UserSelectors[ShownUsers].index = i;
					
					int color1 = lColors[i&1];
					int color2 = dColors[i&1];
		            g.drawShadedRoundRect(px, py, px+Assets.getX(768), py+ListH, 0, 0, color1, "", color2);
		            g.drawShadedRoundRect(px, py, px+Assets.getX(768), py+ListH, 0, 0, Assets.colorDarkGrey, "STROKE", Assets.colorBlack);
		            
		            // renderUserPhoto returns the width the photo used, and the name and league
		            // text are placed to its right.
		            int pw = Assets.MainProc.LeagueList.renderUserPhoto(MessageUsers.get(i).ui, px, py, ListH);            
		            msg = MessageUsers.get(i).name;
		            g.drawText(msg, pw+Assets.getX(20), py+Assets.getY(48), Assets.colorOffWhite, Assets.getF(48),"LEFT");
		            msg = "Leagues: ";
		            g.drawText(msg, pw+Assets.getX(20), py+Assets.getY(48)+Assets.getY(32), Assets.colorOffWhite, Assets.getF(28),"LEFT");
		            msg = Assets.MainProc.LeagueList.getUserLeagues(MessageUsers.get(i).id);
		            Assets.DrawMessageText(msg, pw+Assets.getX(150), py+Assets.getY(48)+Assets.getY(32), Assets.getX(500), 28, Assets.colorOffWhite, 0, "LEFT", 2);

					// The unread badge is msgCount minus oldMsgCount. It stays blank when the
					// difference is zero or less.
					int mcnt = MessageUsers.get(i).msgCount-MessageUsers.get(i).oldMsgCount;
					if (mcnt > 0)
						msg = ""+mcnt;
					else
						msg = "";
					g.drawText(msg, Assets.getX(600), py+Assets.getY(48), Assets.colorOffWhite, Assets.getF(48),"CENTER");
					
					ShownUsers++;
            	}
				py += ListH;	            
            }
            // A zero rectangle clears the clip for later drawing.
            g.setClipRect(0, 0, 0, 0, false);
		}
		else if (state == 1)
		{
            int spy = Assets.getY(100);
            int lColors[] = { Assets.getColor(120, 170, 170, 190), Assets.getColor(120, 220, 220, 255) };
            int dColors[] = { Assets.getColor(120, 180, 180, 200), Assets.getColor(120, 230, 230, 255) };
            g.drawShadedRoundRect(0, 0, Assets.getX(768), Assets.getY(100), 0, 0, Assets.dimColor3, "", Assets.dimColor3);
            Assets.MainProc.LeagueList.renderUserPhoto(-1, Assets.getX(648), 0, Assets.getY(110));

            String msg = Assets.MyUser.UserNick;
            g.drawOutlinedText(msg, Assets.getX(648), Assets.getY(80), YourColor, Assets.getF(40),"RIGHT", Assets.colorBlack, 1);
            
            int pw = Assets.MainProc.LeagueList.renderUserPhoto(MessageUsers.get(selectedUser).ui, Assets.getX(80), 0, Assets.getY(110));
            msg = MessageUsers.get(selectedUser).name;
            g.drawOutlinedText(msg, Assets.getX(90)+pw, Assets.getY(50), TheirColor, Assets.getF(40),"LEFT", Assets.colorBlack, 1);
            
            int px=0;
            int npx=0;
            int py = spy-(int)MlistCursor;
            // With the keyboard up and seven or more messages, the thread moves up by the
            // keyboard's height difference plus 80 scaled pixels, so the newest rows stay visible.
            if (aGame.setKeyboardShownIsOn && NumberOfMessages >= 7)
            {
            	float hg = (aGame.resetKeyBoardStateheightDiff * aGame.iscaleY)+Assets.getY(80);
            	py -= hg;
            }
			ShownMessages = 0;
            // Drawing the thread marks all of its messages as seen. That clears its badge and
            // lowers getNewUserMessages.
            MessageUsers.get(selectedUser).oldMsgCount = MessageUsers.get(selectedUser).msgCount;
			g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, false);
            for (int i=0;i<NumberOfMessages;i++)
            {
            	if (MListH+py >= spy && py <= aGame.ScreenTargetY)
            	{
					MsgSelectors[ShownMessages].left = 0;
					MsgSelectors[ShownMessages].top = py;
					MsgSelectors[ShownMessages].right = aGame.ScreenTargetX;
					MsgSelectors[ShownMessages].bottom = MListH+py;
					MsgSelectors[ShownMessages].index = i;

					int color1 = lColors[i&1];
					int color2 = dColors[i&1];
		            g.drawShadedRoundRect(0, py, Assets.getX(768), py+MListH, 0, 0, color1, "", color2);
		            g.drawShadedRoundRect(0, py, Assets.getX(768), py+MListH, 0, 0, Assets.colorDarkGrey, "STROKE", Assets.colorBlack);

		            String alignment = "RIGHT";
		            px = Assets.getX(148);
		            npx = Assets.getX(748);
		            msg = Assets.MyUser.UserNick+">";
		            int tColor = YourColor;
		            // Messages from the other party are left aligned in TheirColor. All others are
		            // drawn right aligned as this user's own.
		            if (Messages.get(selectedMessageList[i]).from.equals(MessageUsers.get(selectedUser).id))
                    {
                    	alignment = "LEFT";
                    	px = Assets.getX(20);
                    	npx = Assets.getX(20);
                    	msg = "<"+MessageUsers.get(selectedUser).name;
                    	tColor = TheirColor;
                    }
                    // The sender line sits one owner font size below the row top, and the message
                    // text sits a further scaled MsgFontSize below that.
                    int jy = MsgOwnerFontSize;
		            g.drawOutlinedText(msg, npx, py+jy, tColor, MsgOwnerFontSize, alignment, 0, 0);
		            msg = Messages.get(selectedMessageList[i]).msg;
		            Assets.DrawMessageText(msg, px, py+Assets.getY(MsgFontSize)+jy, Assets.getX(600), MsgFontSize, Assets.colorOffWhite, 0, alignment, 3);
					ShownMessages++;
            	}
				py += MListH;
            }
            g.setClipRect(0, 0, 0, 0, false);
            
            // Black bar under the list. It starts at 924 scaled pixels, or at the edit box top
            // when the keyboard is on.
            int ky = Assets.getY(924);
            if (aGame.setKeyboardShownIsOn)
            	ky = (int)(myEditText.getEditTop()*aGame.iscaleY);
            g.drawRect(0, ky, Assets.getX(768), Assets.getY(1024), Assets.colorBlack);	
            
		}
	}

	/**
	 * Draws the league messages with no sender line. Owners get a taller 180 pixel header, which
	 * leaves room for the input box that startLeagueInputBox places at 100 pixels.
	 */
	public void RenderLeagueMessages()
	{
        int spy = Assets.getY(100);
        if (LeagueMessageOwner)
        	spy = Assets.getY(180);
        int lColors[] = { Assets.getColor(120, 170, 170, 190), Assets.getColor(120, 220, 220, 255) };
        int dColors[] = { Assets.getColor(120, 180, 180, 200), Assets.getColor(120, 230, 230, 255) };
        
        g.drawShadedRoundRect(0, 0, Assets.getX(768), Assets.getY(100), 0, 0, Assets.dimColor3, "", Assets.dimColor3);
        
        String msg = "League Messages";
        g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(56), Assets.colorWhite, Assets.getF(40),"CENTER", Assets.colorBlack, 0);
        int px=0;
        int py = spy-(int)MlistCursor;
		if (aGame.setKeyboardShownIsOn && NumberOfMessages >= 7)
		{
        	float hg = (aGame.resetKeyBoardStateheightDiff * aGame.iscaleY)+Assets.getY(80);
        	py -= hg;
		}
		ShownMessages = 0;
        // selectedUser here is the "League" entry that start added when league mode began.
        MessageUsers.get(selectedUser).oldMsgCount = MessageUsers.get(selectedUser).msgCount;
		g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, false);
        for (int i=0;i<NumberOfMessages;i++)
        {
        	if (MListH+py >= spy && py <= aGame.ScreenTargetY)
        	{
				MsgSelectors[ShownMessages].left = 0;
				MsgSelectors[ShownMessages].top = py;
				MsgSelectors[ShownMessages].right = aGame.ScreenTargetX;
				MsgSelectors[ShownMessages].bottom = MListH+py;
				MsgSelectors[ShownMessages].index = i;

				int color1 = lColors[i&1];
				int color2 = dColors[i&1];
	            g.drawShadedRoundRect(0, py, Assets.getX(768), py+MListH, 0, 0, color1, "", color2);
	            g.drawShadedRoundRect(0, py, Assets.getX(768), py+MListH, 0, 0, Assets.colorDarkGrey, "STROKE", Assets.colorBlack);
	            
	            String alignment = "LEFT";
	            px = Assets.getX(20);
	            msg = Messages.get(selectedMessageList[i]).msg;
	            Assets.DrawMessageText(msg, px, py+Assets.getY(MsgFontSize)+Assets.getY(10), Assets.getX(600), MsgFontSize, Assets.colorOffWhite, 0, alignment, 3);
				ShownMessages++;
        	}
			py += MListH;
        }
        g.setClipRect(0, 0, 0, 0, false);
		
	}
	
	/**
	 * When new messages arrive, the counter is set to 1536 and drops by 16 per call, so the banner
	 * lasts 96 calls. x is getX(1152-counter): it starts at -368 and moves right until it reaches
	 * 1152.
	 */
	public void renderNewMessagesBanner()
	{
		if (newAddedMessage > 0 || messageBannerCounter > 0)
		{
			if (newAddedMessage > 0)
				messageBannerMessages = newAddedMessage;
			int px = Assets.getX(768-messageBannerCounter+384);
			int py = Assets.getY(1004);
			String msg = messageBannerMessages+" New Messages Recieved!";
            g.drawRect(0, py, Assets.getX(768), 20, Assets.dimColor3);
			g.drawOutlinedText(msg, px, py+Assets.getY(18), Assets.colorOffWhite, Assets.getF(20), "CENTER", 0, 0);
			if (newAddedMessage > 0)
			{
				newAddedMessage = 0;
				// The first frame is drawn with the counter still at its old value, and the
				// counter is reset only after drawing.
				messageBannerCounter = 1536;
			}
			messageBannerCounter -= 16;
			if (messageBannerCounter <= 0)
				messageBannerCounter = 0;
		}
		
	}
	
    /**
     * When uid is given, that user is found or added, selected and opened at the bottom. With no
     * uid and mstate 1, the current selection is reopened at the bottom with an extra 80 pixels.
     */
    public void start(int mstate, int rPS, String uid)
    {
    	LeagueMessagesRender = LeagueMessages;
    	if (uid != null)
    	{
    		int k=0;
			for (k=0;k<MessageUsers.size();k++)
				if (MessageUsers.get(k).id.equals(uid))
					break;
   			if (k>=MessageUsers.size())
				MessageUsers.add(new MessageUserEntry(uid));
			selectedUser = k;
			initSelectedUserMessageList();
			// Example: 10 messages put the cursor at 4*MListH; 3 messages give a negative value,
			// which is clamped to 0.
			MlistCursor = (float)(NumberOfMessages*MListH-(MAXMESSAGELIST*MListH));
			if (MlistCursor < 0)
				MlistCursor = 0;
    	}
    	else
    	if (mstate == 1)
    	{
    		initSelectedUserMessageList();
			MlistCursor = (float)(NumberOfMessages*MListH-(MAXMESSAGELIST*MListH)+Assets.getY(80));
			if (MlistCursor < 0)
				MlistCursor = 0;
    	}

		state = mstate;
        returnProcState = rPS;
        if (state == 0)
        {
        	// The conversation list removes entries whose id is "League", which league mode adds,
        	// and recounts the conversations.
        	aGame.specialProcState = 900;
        	for (int i=0;i<MessageUsers.size();i++)
        		if (MessageUsers.get(i).id.equals("League"))
        			MessageUsers.remove(i);
        	NumberOfConversations = MessageUsers.size();
        }
        else if (state == 1)
        {
        	aGame.specialProcState = 1000;
        	// In league mode only owners get an input box; non-owners can only read.
        	if (LeagueMessages && LeagueMessageOwner)
        		startLeagueInputBox("Enter League Message");
        	else if (!LeagueMessages)
        		startInputBox("Enter Message");
        }
    }    

    /**
     * League mode is set before start, so start builds the league branch of the list. The "League"
     * uid adds a placeholder user entry for it.
     */
    public void startLeagueMessages(String lid, boolean own, int rPS, String name)
    {
    	LeagueMessagesName = name;
    	LeagueMessages = true;
    	LeagueMessageOwner = own;
    	initLeagueNotificationsList(lid);
    	start(1, rPS, "League");
    }

    /**
     * Closes the input box, then chooses the next screen. A stored return state wins; otherwise
     * league mode and the conversation list go to 0, and a thread goes back to the conversation
     * list.
     */
    public void finish()
	{
    	endInputBox();
		if (returnProcState >= 0)
		{
			LeagueMessages = false;
			aGame.specialProcState = returnProcState;
			returnProcState = -1;
		}
		else
		if (LeagueMessages)
		{
			LeagueMessages = false;
			aGame.specialProcState = 0;
		}
		else
		if (state == 0)
		{
			aGame.specialProcState = 0;
		}
		else if (state == 1)
        {
			aGame.specialProcState = 900;
    		state = 0;
        }
	}

    /**
     * Applies momentum, clamps the cursor to the range from 0 to maxCursor, and handles touches in
     * the list area. It returns true when any event fell inside that area.
     */
    public boolean updateConversationListSelector()
    {
        boolean useIt = false;
    	// Example: 12 conversations with 8 rows give a maximum of 4*ListH. With 8 or fewer rows
    	// the value is zero or less, so the list is pinned at 0.
    	int maxCursor = (NumberOfConversations*ListH-(MAXCONVERSATIONLIST*ListH));
        
        if (listCursorSpeed != 0)
		{
			listCursor += listCursorSpeed;
			// Speed decays by 15% on each call; for example, 100 becomes 85, then 72.25.
			listCursorSpeed *= 0.85;
		}
		if (maxCursor <= 0)
		{
			listCursor = 0;
			listCursorSpeed = 0;
		}
		else
		if (listCursor >= maxCursor)
		{
			listCursor = maxCursor;
			listCursorSpeed = 0;
		}
		else
		if (listCursor < 0)
		{
			listCursor = 0;
			listCursorSpeed = 0;
		}
        		
    	boolean inUsers = false;
    	List<TouchEvent> touchEvents = aGame.touchEvents;
    	int len = touchEvents.size();
        for( int i = 0; i < len; i++ ) 
        {
            TouchEvent event = touchEvents.get(i);
            
            // An event outside the list area cancels any press or slide in progress.
            inUsers = bounds.inBounds(event, 0, Assets.getY(100), Assets.getX(768), Assets.getY(1024));
            if (inUsers)
            {
	            // touch down
	            if (event.type == TouchEvent.TOUCH_DOWN)
	            {
	            	if (!listCursorFinger)
	            	{
		            	listCursorFinger = true;
		            	listCursorStartY = event.y;
	            	}
	            }
	            // touch up
	            if (event.type == TouchEvent.TOUCH_UP)
	            {
	            	if (listCursorFinger)
	            	{
            	    	// A release that never became a slide counts as a tap on whichever visible
            	    	// row it hits.
            	    	if (!listCursorSliding)
            	    	{
			        	for (int l=0;l<ShownUsers;l++)
			            	if(bounds.inBounds(event, UserSelectors[l].left, UserSelectors[l].top,
			            			this.UserSelectors[l].right, this.UserSelectors[l].bottom))
			        		{
                                selectedUser = this.UserSelectors[l].index;
        	            		// Setting i and l to their limits ends both loops. Clearing
        	            		// touchEvents hides this tap from any later handler in the same
        	            		// frame.
        	            		i = len;
                                aGame.touchEvents.clear();
                                l = ShownUsers;
        		                Assets.SelectAudio.play(1);
                                // Message Entry
	                            start(1, -1, null);
			        		}
            	    	}
		            	listCursorFinger = false;
		            	listCursorSliding = false;
	            	}
	            }
	            // touch dragged
	            if (event.type == TouchEvent.TOUCH_DRAGGED)
	            {
		            if (listCursorFinger)
		            {
	    				// dx is positive when the finger moves up, which raises the cursor and
	    				// shows later rows.
	    				int dx = listCursorStartY-event.y;
	    				if (!listCursorSliding)
	    				{
	    					int d = Assets.getY(15);
	    					// A drag counts as a slide only after moving 15 scaled pixels, so
	    					// small finger jitter still registers as a tap.
	    					if (dx <= -d || dx >= d)
	    					{
	    						listCursorSliding = true;
			    	            listCursorStartY = event.y;
	    					}
	    				}
	    				else
	    				{
	    					if (dx != 0)
	    					{
				            	// The speed is twice the drag delta, clamped to plus or minus 340
				            	// scaled pixels. For example, dx 10 gives 20, which replaces a
				            	// current speed of -5 because 20 is larger than 5.
				            	float sp = (float)(dx*2);
				            	float lp = listCursorSpeed;
				            	float dp = sp;
				            	if (dp < 0)
				            		dp = -dp;
				            	if (lp < 0)
				            		lp = -lp;
				            	if (sp > Assets.getY(340))
				            		sp = Assets.getY(340);
				            	if (sp < -Assets.getY(340))
				            		sp = -Assets.getY(340);
				            	// The speed is replaced only by a faster drag, so a fling keeps
				            	// its momentum while the finger slows down.
				            	if (dp > lp)
				            	{
				            		listCursorSpeed = sp;
				            	}
	    					}
			            	listCursorStartY = event.y;		            	
	    				}
		            }
	            }
	            useIt = true;
            }
            else
            {
            	listCursorSliding = false;
            	listCursorFinger = false;
            }
        }
        
    	return useIt;
    }

    /**
     * Works the same way for the thread, with 80 extra scaled pixels in its limit. A tap only
     * records selectedMessage and plays the select sound.
     */
    public boolean updateMessageListSelector()
    {
        boolean useIt = false;
    	int maxCursor = (NumberOfMessages*MListH-(MAXMESSAGELIST*MListH)+Assets.getY(80));
        
        if (MlistCursorSpeed != 0)
		{
			MlistCursor += MlistCursorSpeed;
			MlistCursorSpeed *= 0.85;
		}
		if (maxCursor <= 0)
		{
			MlistCursor = 0;
			MlistCursorSpeed = 0;
		}
		else
		if (MlistCursor >= maxCursor)
		{
			MlistCursor = maxCursor;
			MlistCursorSpeed = 0;
		}
		else
		if (MlistCursor < 0)
		{
			MlistCursor = 0;
			MlistCursorSpeed = 0;
		}
        		
    	boolean inUsers = false;
    	List<TouchEvent> touchEvents = aGame.touchEvents;
    	int len = touchEvents.size();
        for( int i = 0; i < len; i++ ) 
        {
            TouchEvent event = touchEvents.get(i);
            
            inUsers = bounds.inBounds(event, 0, Assets.getY(100), Assets.getX(768), Assets.getY(1024));
            if (inUsers)
            {
	            // touch down
	            if (event.type == TouchEvent.TOUCH_DOWN)
	            {
	            	if (!MlistCursorFinger)
	            	{
	            		MlistCursorFinger = true;
	            		MlistCursorStartY = event.y;
	            	}
	            }
	            // touch up
	            if (event.type == TouchEvent.TOUCH_UP)
	            {
	            	if (MlistCursorFinger)
	            	{
            	    	if (!MlistCursorSliding)
            	    	{
			        	for (int l=0;l<ShownMessages;l++)
			            	if(bounds.inBounds(event, MsgSelectors[l].left, MsgSelectors[l].top,
			                		MsgSelectors[l].right, MsgSelectors[l].bottom))
			        		{
                                selectedMessage = MsgSelectors[l].index;
        	            		i = len;
                                aGame.touchEvents.clear();
                                l = ShownMessages;
                                Assets.SelectAudio.play(1);
			        		}
            	    	}
	            		MlistCursorFinger = false;
	            		MlistCursorSliding = false;
	            	}
	            }
	            // touch dragged
	            if (event.type == TouchEvent.TOUCH_DRAGGED)
	            {
		            if (MlistCursorFinger)
		            {
	    				int dx = MlistCursorStartY-event.y;
	    				if (!MlistCursorSliding)
	    				{
	    					int d = Assets.getY(15);
	    					if (dx <= -d || dx >= d)
	    					{
	    						MlistCursorSliding = true;
	    						MlistCursorStartY = event.y;
	    					}
	    				}
	    				else
	    				{
	    					if (dx != 0)
	    					{
				            	float sp = (float)(dx*2);
				            	float lp = MlistCursorSpeed;
				            	float dp = sp;
				            	if (dp < 0)
				            		dp = -dp;
				            	if (lp < 0)
				            		lp = -lp;
				            	if (sp > Assets.getY(340))
				            		sp = Assets.getY(340);
				            	if (sp < -Assets.getY(340))
				            		sp = -Assets.getY(340);
				            	if (dp > lp)
				            	{
				            		MlistCursorSpeed = sp;
				            	}
	    					}
		            		MlistCursorStartY = event.y;
	    				}
		            }
	            }
	            useIt = true;
            }
            else
            {
            	MlistCursorSliding = false;
            	MlistCursorFinger = false;
            }
        }
        
    	return useIt;
    }

    /**
     * Creates the bottom edit bar only if none exists. It is full width, so leftMargin is 0, and
     * 9.5% of the screen height: on a 1280 pixel screen it is 121 pixels high at top 1159.
     */
    public void startInputBox(String msg)
    {
    	if (myEditText == null)
    	{
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	params.width = aGame.screenWidth;
	    	params.height = (int)(aGame.screenHeight*0.095);
            params.leftMargin = (aGame.screenWidth-params.width)/2;
	        params.topMargin = aGame.screenHeight - params.height;
	        // sendReady starts true with empty text, so the first update with the keyboard shown
	        // switches the action key to DONE.
	        sendReady = true;
	    	myEditText = aGame.addEditText(msg, 3);
	    	myEditText.setText("");
	    	myEditText.setEditLayoutParams(params);
    	}
    }
    
    /**
     * Same as startInputBox, but the bar sits just below the 100 pixel header, inside the league
     * owner's taller header.
     */
    public void startLeagueInputBox(String msg)
    {
    	if (myEditText == null)
    	{
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	params.width = aGame.screenWidth;
	    	params.height = (int)(aGame.screenHeight*0.095);
            params.leftMargin = (aGame.screenWidth-params.width)/2;
	        params.topMargin = Assets.getY(100);
	        sendReady = true;
	    	myEditText = aGame.addEditText(msg, 11);
	    	myEditText.setText("");
	    	myEditText.setEditLayoutParams(params);
    	}
    }
    
    /**
     * Setting the field to null lets the next start call create a fresh box.
     */
    public void endInputBox()
    {
    	if (myEditText != null)
    	{
	    	aGame.removeEditText(myEditText);
	    	myEditText = null;
    	}
    }

    /**
     * Adds up each user's unseen messages, skipping users whose count has not grown. For example,
     * 5/3 and 2/2 give 2.
     */
    public int getNewUserMessages()
    {
    	int newMessages = 0;
    	
    	for (int i=0;i<MessageUsers.size();i++)
    	{
    		if (MessageUsers.get(i).msgCount > MessageUsers.get(i).oldMsgCount)
    		{
    			newMessages += (MessageUsers.get(i).msgCount-MessageUsers.get(i).oldMsgCount);
    		}
    	}
    	
    	return newMessages;
    }
    
}
