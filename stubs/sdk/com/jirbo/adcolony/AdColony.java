// Stand-in for the AdColony 2.x SDK's AdColony: no ad network on this host, so nothing to configure.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
