/*
 * Runs when the user cancels the frame chooser's dialog, for example with Back, and drops that
 * dialog from the activity's managed dialogs.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

/**
 * removeDialog drops cached dialog 102, so the next showDialog builds it again.
 */
final class FrameChooserCancelListener implements DialogInterface.OnCancelListener {
	final FrameChooser chooser;

	FrameChooserCancelListener(FrameChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		chooser.removeDialog(102);
	}
}
