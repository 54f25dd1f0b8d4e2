/*
 * Holds one More Apps entry; a tap asks the package manager for that entry's launch intent and
 * starts it.
 */
package com.prinotra.android.YubiPhoto;

import android.content.Intent;
import android.view.View;

import com.prinotra.android.tracking.AppInfo;

/**
 * Open starts the installed app through its launcher entry.
 */
final class LaunchAppClickListener implements View.OnClickListener {
	final AppMain main;
	final AppInfo appInfo;

	LaunchAppClickListener(AppMain am, AppInfo appInfo) {
		main = am;
		this.appInfo = appInfo;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = main.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
		// The intent is null when the package is not installed or has no launcher activity, and
		// the tap then does nothing.
		if (intent != null)
			main.startActivity(intent);
	}
}
