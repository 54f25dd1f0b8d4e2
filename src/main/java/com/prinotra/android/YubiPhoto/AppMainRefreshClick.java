package com.prinotra.android.YubiPhoto;

import android.view.View;

final class AppMainRefreshClick implements android.view.View.OnClickListener {
	final AppMain main;

	AppMainRefreshClick(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(View v) {
		// Any open dialog closes first, and refresh runs even when no dialog was open.
		if (AppMain.dialog != null) {
			AppMain.dialog.dismiss();
			AppMain.dialog = null;
		}
		main.showRateDialog();
	}
}
