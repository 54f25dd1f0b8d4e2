/*
 * Saves PhotoMaker's whole window as an image once a photo is present. It hides the photo and tool
 * controls and both guide texts so they are left out of the capture, then shows the save
 * confirmation and the saved path.
 */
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
		// Saving needs at least one photo view that is not GONE. An INVISIBLE view still
		// counts.
		if (maker.photoView.getVisibility() == View.GONE && maker.photoView2.getVisibility() == View.GONE) {
			SystemHelper.showToast("Please take a photo!");
		} else {
			try {
				maker.topPhotoCtrl.setVisibility(View.GONE);
				maker.rightToolsCtrl.setVisibility(View.GONE);
				maker.guideText1.setVisibility(View.GONE);
				maker.guideText2.setVisibility(View.GONE);
				// The decor view spans the whole window, so everything still visible is saved.
				View view = PhotoMaker.instance.getWindow().getDecorView();
				maker.saveViewAsImage(view);
				maker.saveConfirmCtrl.setVisibility(View.VISIBLE);
				SystemHelper.showToast("Saved To: " + maker.savedPath);
			} catch (Exception ex) {
				SystemHelper.showToast("Error occured. Please try again!");
			}
		}
	}
}
