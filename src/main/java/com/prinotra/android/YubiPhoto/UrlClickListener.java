/*
 * Dialog button handler that holds one URL fixed at construction and passes it to AppMain.openUrl
 * whichever button is pressed.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class UrlClickListener implements DialogInterface.OnClickListener {
	final AppMain main;
	final String url;

	UrlClickListener(AppMain am, String url) {
		main = am;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		main.openUrl(url);
	}
}
