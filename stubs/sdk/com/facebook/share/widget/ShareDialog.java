// Stand-in for the Facebook SDK's ShareDialog: show() hands the content over and keeps it in "shown".
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	public ShareLinkContent shown;	// the content last handed to show()

	public ShareDialog(Activity activity) {
	}

	public boolean canShow(ShareLinkContent content) {
		return true;
	}

	public void show(ShareLinkContent content) {
		shown = content;
	}
}
