/*
 * Click listener that dismisses PhotoPager's shared static currentDialog and sets the field to
 * null so nothing keeps it.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

final class DismissPagerDialogClick implements View.OnClickListener {
	final PhotoPager pager;

	DismissPagerDialogClick(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(View v) {
		PhotoPager.currentDialog.dismiss();
		PhotoPager.currentDialog = null;
	}
}
