// Stand-in for the Facebook SDK's AppEventsLogger: no app events are sent from this host.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
	public static void activateApp(Context context) {
	}
}
