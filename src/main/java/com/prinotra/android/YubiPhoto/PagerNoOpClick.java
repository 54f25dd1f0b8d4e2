/*
 * Dialog button listener for PhotoPager whose click does nothing, so only the dialog's own
 * handling applies.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class PagerNoOpClick implements DialogInterface.OnClickListener {
	final PhotoPager pager;

	PagerNoOpClick(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
