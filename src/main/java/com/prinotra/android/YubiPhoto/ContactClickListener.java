/*
 * Builds the contact address from AppConfig.baseUrl, so it follows whichever server baseUrl names,
 * and hands it to AppMain.openLink.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.AppConfig;

/**
 * Opens the contact page on the app's site, beside the help page.
 */
final class ContactClickListener implements View.OnClickListener {
	final AppMain main;

	ContactClickListener(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(View v) {
		main.openLink(AppConfig.baseUrl + "/apps/icutephoto/contact.php");
	}
}
