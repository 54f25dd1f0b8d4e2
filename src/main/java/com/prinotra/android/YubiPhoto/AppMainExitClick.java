/*
 * Dialog button listener that closes the AppMain activity whenever any button of its dialog is
 * clicked.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class AppMainExitClick implements DialogInterface.OnClickListener {
	final AppMain main;

	AppMainExitClick(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		main.finish();
	}
}
