/*
 * On cancel, removes PhotoPager dialog 102 so the activity creates it anew the next time it is
 * shown.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class PagerDialogCancelRemove implements DialogInterface.OnCancelListener {
	final PhotoPager pager;

	PagerDialogCancelRemove(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		pager.removeDialog(102);
	}
}
