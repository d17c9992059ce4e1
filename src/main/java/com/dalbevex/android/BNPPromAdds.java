/*
 * Plays rewarded video ads to unlock expert games. checkAndServVideoAdd tries a zone-0 ad only for
 * a game id not yet in ExpertGamesUnLocks, and it records and posts the unlock when an ad plays.
 * AdRequested keeps one ad object per zone between calls. Both request methods drop objects that
 * were canceled or got no fill and create new ones.
 */
package com.dalbevex.android;

import com.jirbo.adcolony.AdColonyVideoAd;
import com.dalbevex.android.framework.impl.AndroidGame;

public class BNPPromAdds extends BNPClass {
	public BNPPromAdds(AndroidGame aGame){
		this.aGame = aGame;
		this.state = 0;
		this.g = this.aGame.getGraphics();
		this.audio = this.aGame.getAudio();
		menu_x = Assets.getX(20);
		menu_y = Assets.getY(150);
		bounds = new CheckInBounds();
	}
	/**
	 * Indexed by zone, matching Assets.AndroidAdColonyZones; a null slot means no request is
	 * pending.
	 */
	AdColonyVideoAd[] AdRequested = {null,null,null,null};
	/**
	 * The unlock is recorded only when servAnAdd returns true; otherwise the game stays locked and
	 * a later call tries again.
	 */
	public void checkAndServVideoAdd(String GameID)
	{
		if (Assets.MyUser.ExpertGamesUnLocks.get(GameID) == null)
		{
			Assets.dmsg("PROMOADD: Try to Serv an Add! "+Assets.AndroidAdColonyZones[0]);
			if (servAnAdd(0))
			{
				Assets.dmsg("PROMOADD: Served an Add! ");
				Assets.MyUser.ExpertGamesUnLocks.put(GameID, 1);
				Assets.MyUser.postAddLocks();
			}
		}
	}
	/**
	 * Returns true only when the slot holds a ready ad. Otherwise it drops a canceled or no-fill
	 * ad, starts a request if the slot is empty, and returns false unless that object is already
	 * ready. It never shows an ad.
	 */
	public boolean requestAnAdd(int zone)
	{
		boolean adGood = true;
		String zone_id = Assets.AndroidAdColonyZones[zone];
		if ((AdRequested[zone] == null) || (AdRequested[zone].isReady()==false))
		{
			if (AdRequested[zone] != null)
			{
				if (AdRequested[zone].canceled())
				{
					Assets.dmsg("PROMOADD: Add Canceled");
					AdRequested[zone] = null;
				}
	    		if (AdRequested[zone] != null && AdRequested[zone].noFill())
	    		{
	    			Assets.dmsg("PROMOADD: Add NoFill!");
	    			AdRequested[zone] = null;
	    		}
			}
			if (AdRequested[zone] == null)
			{
				Assets.dmsg("PROMOADD: Request the Ad! ");
				AdRequested[zone] = new AdColonyVideoAd(zone_id);
			}
			if ((AdRequested[zone] == null) || (AdRequested[zone].isReady()==false))
				adGood = false;
		}
		return adGood;
	}
	public boolean servAnAdd(int zone)
	{
		String zone_id = Assets.AndroidAdColonyZones[zone];
		if (AdRequested[zone] != null)
		{
			if (AdRequested[zone].canceled())
			{
				Assets.dmsg("PROMOADD: Add Canceled");
				AdRequested[zone] = null;
			}
			if (AdRequested[zone] != null && AdRequested[zone].noFill())
    		{
    			Assets.dmsg("PROMOADD: Add NoFill!");
    			AdRequested[zone] = null;
    		}
		}
		if (AdRequested[zone] == null)
		{
			Assets.dmsg("PROMOADD: Request the Ad! ");
			AdRequested[zone] = new AdColonyVideoAd(zone_id);
		}
		// A played ad empties the slot, so the next call requests a new one. A not-ready ad is
		// replaced by a fresh request and false is returned.
		if (AdRequested[zone] != null)
		{
			Assets.dmsg("PROMOADD: Get the Add Status!");
			if (AdRequested[zone].isReady())
			{
				Assets.dmsg("PROMOADD: Play the Ad! ");
				AdRequested[zone].show();
				Assets.MyUser.postUserAddCount();
				AdRequested[zone] = null;
				return true;
			}
			else
			{
				AdRequested[zone] = null;
				AdRequested[zone] = new AdColonyVideoAd(zone_id);
			}
		}
		return false;
	}
}
