/*
 * View click listener that dismisses AppMain's shared static dialog and clears that reference to
 * null.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

final class ClearDialogClick implements View.OnClickListener {
	final AppMain main;

	ClearDialogClick(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(View v) {
		AppMain.dialog.dismiss();
		AppMain.dialog = null;
	}
}
