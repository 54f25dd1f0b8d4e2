/*
 * Handles the Rate Us tap: it clears the shared static AppMain.dialog so later code sees no open
 * dialog, then opens the rate dialog.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

final class AppMainRateClick implements View.OnClickListener {
	final AppMain main;

	AppMainRateClick(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(View v) {
		// Any open dialog closes first, and the rate dialog shows even when no dialog was open.
		if (AppMain.dialog != null) {
			AppMain.dialog.dismiss();
			AppMain.dialog = null;
		}
		main.showRateDialog();
	}
}
