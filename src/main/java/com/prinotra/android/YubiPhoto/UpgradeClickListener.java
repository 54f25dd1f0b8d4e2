/*
 * Dismisses and clears the shared AppMain.dialog if there is one, then starts a fresh
 * CheckVersionTask, since an AsyncTask instance runs only once.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

/**
 * Closes the settings dialog and checks the server for a newer version.
 */
final class UpgradeClickListener implements View.OnClickListener {
	final AppMain main;

	UpgradeClickListener(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(View v) {
		if (AppMain.dialog != null) {
			AppMain.dialog.dismiss();
			AppMain.dialog = null;
		}
		new CheckVersionTask(main).execute();
	}
}
