/*
 * Click listener that closes the PhotoPager activity when its view is clicked.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

final class PagerFinishClick implements View.OnClickListener {
	final PhotoPager pager;

	PagerFinishClick(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(View v) {
		pager.finish();
	}
}
