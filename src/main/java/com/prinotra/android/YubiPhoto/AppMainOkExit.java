package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class AppMainOkExit implements DialogInterface.OnClickListener {
	final AppMain main;

	AppMainOkExit(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The error dialog is removed either way. The activity closes only when exitOnFinish is set.
		main.removeDialog(AppMain.DIALOG_ERROR);
		if (AppMain.exitOnFinish)
			main.finish();
	}
}
