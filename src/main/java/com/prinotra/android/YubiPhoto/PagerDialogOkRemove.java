/*
 * Dialog button listener that removes PhotoPager dialog 102, the same step PagerDialogCancelRemove
 * takes on cancel.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class PagerDialogOkRemove implements DialogInterface.OnClickListener {
	final PhotoPager pager;

	PagerDialogOkRemove(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		pager.removeDialog(102);
	}
}
