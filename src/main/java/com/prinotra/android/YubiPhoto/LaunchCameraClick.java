/*
 * Button handler for the camera on one PhotoMaker; an exception while starting the camera is
 * logged, and the tap does nothing more.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.DebugLog;

final class LaunchCameraClick implements View.OnClickListener {
	final PhotoMaker maker;

	LaunchCameraClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Starts the camera, passing the static capturePath shared by PhotoMaker.
			maker.launchCamera(PhotoMaker.capturePath);
		} catch (Exception ex) {
			DebugLog.logException(ex);
		}
	}
}
