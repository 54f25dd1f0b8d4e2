package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.SystemHelper;

final class SavePhotoClick implements View.OnClickListener {
	final PhotoMaker maker;

	SavePhotoClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		// Saving needs at least one photo view that is not GONE (8). An INVISIBLE view still
		// counts.
		if (maker.photoView.getVisibility() == 8 && maker.photoView2.getVisibility() == 8) {
			SystemHelper.showToast("Please take a photo!");
		} else {
			try {
				// The overlays are hidden before the window is captured, so they do not appear in
				// the saved image. This handler does not show them again.
				maker.topPhotoCtrl.setVisibility(8);
				maker.rightToolsCtrl.setVisibility(8);
				maker.guideText1.setVisibility(8);
				maker.guideText2.setVisibility(8);
				View view = PhotoMaker.instance.getWindow().getDecorView();
				maker.saveViewAsImage(view);
				maker.saveConfirmCtrl.setVisibility(0);
				SystemHelper.showToast("Saved To: " + maker.savedPath);
			} catch (Exception ex) {
				SystemHelper.showToast("Error occured. Please try again!");
			}
		}
	}
}
