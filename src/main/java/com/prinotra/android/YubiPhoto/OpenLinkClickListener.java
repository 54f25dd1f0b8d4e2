/*
 * Holds one More Apps entry; a tap passes its appUrl to AppMain.openLink and ignores the tapped
 * view.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.AppInfo;

/**
 * Update opens the app's store page.
 */
final class OpenLinkClickListener implements View.OnClickListener {
	final AppMain main;
	final AppInfo appInfo;

	OpenLinkClickListener(AppMain am, AppInfo appInfo) {
		main = am;
		this.appInfo = appInfo;
	}

	@Override
	public final void onClick(View v) {
		main.openLink(appInfo.appUrl);
	}
}
