package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class AppMainCancelExit implements DialogInterface.OnCancelListener {
	final AppMain main;

	AppMainCancelExit(AppMain am) {
		main = am;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// The error dialog is removed either way. The activity closes only when exitOnFinish is set.
		main.removeDialog(AppMain.DIALOG_ERROR);
		if (AppMain.exitOnFinish)
			main.finish();
	}
}
