// Stand-in for the AdColony 2.x SDK's AdColonyVideoAd: always filled and ready; show() plays nothing and the ad counts as watched.
package com.jirbo.adcolony;

public class AdColonyVideoAd {
	public String zoneId;
	public boolean shown = false;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public boolean isReady() {
		return !shown;
	}

	public boolean canceled() {
		return false;
	}

	public boolean noFill() {
		return false;
	}

	public void show() {
		shown = true;
	}
}
