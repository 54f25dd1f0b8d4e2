package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.DebugLog;
import com.prinotra.android.tracking.SystemHelper;

/**
 * Each click adds 30 degrees to the active photo's matrix, so twelve clicks bring it back to its
 * starting angle.
 */
final class RotatePhotoClick implements View.OnClickListener {
	final PhotoMaker maker;

	RotatePhotoClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		// Refuses when the active photo's view is not VISIBLE. Any activePhoto other than 1
		// passes the check and is handled as photo 2.
		if (maker.activePhoto == 1 && maker.photoView.getVisibility() != View.VISIBLE || maker.activePhoto == 2 && maker.photoView2.getVisibility() != View.VISIBLE) {
			SystemHelper.showToast("You have not choose the photo " + maker.activePhoto);
		} else {
			try {
				System.gc();
				// Rotate by 30 degrees, around the stored pivot point unless it is still unset
				if (maker.activePhoto == 1) {
					if (maker.photoCenter.x == 0.0F && maker.photoCenter.y == 0.0F) {
						maker.photoMatrix.postRotate(30F);
						maker.photoView.setImageMatrix(maker.photoMatrix);
					} else {
						maker.photoMatrix.postRotate(30F, maker.photoCenter.x, maker.photoCenter.y);
						maker.photoView.setImageMatrix(maker.photoMatrix);
					}
				} else if (maker.photoCenter2.x == 0.0F && maker.photoCenter2.y == 0.0F) {
					maker.photoMatrix2.postRotate(30F);
					maker.photoView2.setImageMatrix(maker.photoMatrix2);
				} else {
					maker.photoMatrix2.postRotate(30F, maker.photoCenter2.x, maker.photoCenter2.y);
					maker.photoView2.setImageMatrix(maker.photoMatrix2);
				}
			} catch (Exception ex) {
				DebugLog.logException(ex);
			}
		}
	}
}
