/*
 * Button handler bound to one PhotoPager; each tap calls showUseAsDialog on it.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

/**
 * A tap opens the pager's use-as dialog.
 */
final class PagerUseAsClick implements View.OnClickListener {
	final PhotoPager pager;

	PagerUseAsClick(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(View v) {
		pager.showUseAsDialog();
	}
}
