/*
 * Takes the same steps as ChooserCancelListener, but runs on a view click rather than a dialog
 * cancel.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

final class CloseChooserClick implements View.OnClickListener {
	final PhotoMaker maker;

	CloseChooserClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		maker.showMainControls();
		PhotoMaker.currentDialog.dismiss();
		PhotoMaker.currentDialog = null;
	}
}
