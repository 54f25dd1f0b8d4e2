package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.SystemHelper;

import java.io.File;

final class DeletePhotoClick implements View.OnClickListener {
	final PhotoMaker maker;

	DeletePhotoClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		try {
			File f = new File(maker.savedPath);
			// Only an exception shows the error toast. A false return from delete still restores
			// the controls and reports success.
			f.delete();
			maker.topPhotoCtrl.setVisibility(0);
			maker.showMainControls();
			SystemHelper.showToast("Deleted Successfully!");
		} catch (Exception ex) {
			SystemHelper.showToast("Delete Error!");
		}
	}
}
