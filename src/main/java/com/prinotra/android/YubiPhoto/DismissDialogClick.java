/*
 * Click listener that dismisses PhotoMaker's shared static currentDialog and sets it to null,
 * leaving other controls unchanged.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

final class DismissDialogClick implements View.OnClickListener {
	final PhotoMaker maker;

	DismissDialogClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		PhotoMaker.currentDialog.dismiss();
		PhotoMaker.currentDialog = null;
	}
}
