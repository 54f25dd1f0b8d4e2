/*
 * Holds one More Apps entry; a tap passes its appUrl to AppMain.openUrl, while
 * OpenLinkClickListener uses openLink instead.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.AppInfo;

/**
 * Install opens the app's store page.
 */
final class OpenUrlClickListener implements View.OnClickListener {
	final AppMain main;
	final AppInfo appInfo;

	OpenUrlClickListener(AppMain am, AppInfo appInfo) {
		main = am;
		this.appInfo = appInfo;
	}

	@Override
	public final void onClick(View v) {
		main.openUrl(appInfo.appUrl);
	}
}
