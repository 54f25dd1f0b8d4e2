/*
 * Deletes PhotoMaker's last saved image file, then shows the photo controls and the main controls
 * again.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.SystemHelper;

import java.io.File;
import java.io.IOException;

final class DeletePhotoClick implements View.OnClickListener {
	final PhotoMaker maker;

	DeletePhotoClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		try {
			File f = new File(maker.savedPath);
			// A false result from delete becomes an exception, so the same error toast covers it
			// and the views stay unchanged.
			if (!f.delete())
				throw new IOException("Not deleted: " + maker.savedPath);
			maker.topPhotoCtrl.setVisibility(View.VISIBLE);
			maker.showMainControls();
			SystemHelper.showToast("Deleted Successfully!");
		} catch (Exception ex) {
			SystemHelper.showToast("Delete Error!");
		}
	}
}
