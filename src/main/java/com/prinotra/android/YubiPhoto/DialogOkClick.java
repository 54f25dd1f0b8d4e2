/*
 * Dialog button listener that removes PhotoMaker dialog 302, the same step CancelDialogListener
 * takes on cancel.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class DialogOkClick implements DialogInterface.OnClickListener {
	final PhotoMaker maker;

	DialogOkClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		maker.removeDialog(302);
	}
}
