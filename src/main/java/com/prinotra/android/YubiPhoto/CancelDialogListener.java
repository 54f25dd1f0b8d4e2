/*
 * On cancel of a PhotoMaker dialog, removes dialog 302 so the activity creates it anew when next
 * shown.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
	final PhotoMaker maker;

	CancelDialogListener(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		maker.removeDialog(302);
	}
}
