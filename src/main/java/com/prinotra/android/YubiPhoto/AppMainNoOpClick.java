/*
 * Dialog button listener whose click does nothing, so only the dialog's own button handling
 * applies.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class AppMainNoOpClick implements DialogInterface.OnClickListener {
	final AppMain main;

	AppMainNoOpClick(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
