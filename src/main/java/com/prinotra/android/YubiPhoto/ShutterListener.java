/*
 * Camera shutter callback that does nothing when the shutter fires.
 */
package com.prinotra.android.YubiPhoto;

import android.hardware.Camera;

final class ShutterListener implements Camera.ShutterCallback {
	final PhotoMaker maker;

	ShutterListener(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onShutter() {
	}
}
