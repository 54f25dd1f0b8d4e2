/*
 * When a chooser dialog is cancelled, restores PhotoMaker's main controls, then dismisses the
 * shared static currentDialog and clears it to null.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class ChooserCancelListener implements DialogInterface.OnCancelListener {
	final PhotoMaker maker;

	ChooserCancelListener(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		maker.showMainControls();
		PhotoMaker.currentDialog.dismiss();
		PhotoMaker.currentDialog = null;
	}
}
