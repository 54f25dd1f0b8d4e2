package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class AppMainCancelExit implements DialogInterface.OnCancelListener {
	final AppMain main;

	AppMainCancelExit(AppMain am) {
		main = am;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Dialog 102 is removed either way. The activity closes only when exitOnFinish is set.
		main.removeDialog(102);
		if (AppMain.exitOnFinish)
			main.finish();
	}
}
