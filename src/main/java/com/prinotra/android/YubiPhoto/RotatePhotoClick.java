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
		// Refuses when the active photo's view is not VISIBLE (0). Any activePhoto other than 1
		// passes the check and is handled as photo 2.
		if (maker.activePhoto == 1 && maker.photoView.getVisibility() != 0 || maker.activePhoto == 2 && maker.photoView2.getVisibility() != 0) {
			SystemHelper.showToast("You have not choose the photo " + maker.activePhoto);
		} else {
			try {
				System.gc();
				// Rotate by 30 degrees, around the stored pivot point unless it is still unset
				if (maker.activePhoto == 1) {
					if (maker.midPoint.x == 0.0F && maker.midPoint.y == 0.0F) {
						maker.matrix.postRotate(30F);
						maker.photoView.setImageMatrix(maker.matrix);
					} else {
						maker.matrix.postRotate(30F, maker.midPoint.x, maker.midPoint.y);
						maker.photoView.setImageMatrix(maker.matrix);
					}
				} else if (maker.midPoint2.x == 0.0F && maker.midPoint2.y == 0.0F) {
					maker.matrix2.postRotate(30F);
					maker.photoView2.setImageMatrix(maker.matrix2);
				} else {
					maker.matrix2.postRotate(30F, maker.midPoint2.x, maker.midPoint2.y);
					maker.photoView2.setImageMatrix(maker.matrix2);
				}
			} catch (Exception ex) {
				DebugLog.logException(ex);
			}
		}
	}
}
