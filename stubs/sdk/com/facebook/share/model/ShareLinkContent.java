// Stand-in for the Facebook SDK's ShareLinkContent: the link, title and description to share.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
	public String contentTitle;
	public String contentDescription;
	public Uri contentUrl;

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) {
			content.contentTitle = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			content.contentDescription = description;
			return this;
		}

		public Builder setContentUrl(Uri url) {
			content.contentUrl = url;
			return this;
		}

		/**
		 * Returns the builder's single object, not a new content as the SDK does.
		 */
		public ShareLinkContent build() {
			return content;
		}
	}
}
