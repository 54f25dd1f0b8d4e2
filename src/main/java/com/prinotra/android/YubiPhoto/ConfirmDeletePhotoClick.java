package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.SystemHelper;

final class ConfirmDeletePhotoClick implements View.OnClickListener {
	final PhotoPager pager;

	ConfirmDeletePhotoClick(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(View v) {
		// A currentPosition of -1 means no photo is chosen. Otherwise the delete dialog asks for
		// confirmation.
		if (pager.currentPosition != -1)
			pager.showDialog(pager.deleteDialogId);
		else
			SystemHelper.showToast("Please choose a photo!");
	}
}
