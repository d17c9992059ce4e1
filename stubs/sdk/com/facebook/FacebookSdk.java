// Stand-in for the Facebook SDK's FacebookSdk: nothing to set up on this host.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
