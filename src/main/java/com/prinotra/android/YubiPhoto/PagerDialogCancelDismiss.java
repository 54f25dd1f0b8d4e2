/*
 * On cancel, dismisses PhotoPager's shared static currentDialog and nulls it, as
 * DismissPagerDialogClick does on a view click.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class PagerDialogCancelDismiss implements DialogInterface.OnCancelListener {
	final PhotoPager pager;

	PagerDialogCancelDismiss(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		PhotoPager.currentDialog.dismiss();
		PhotoPager.currentDialog = null;
	}
}
