/*
 * Camera picture callback whose handler ignores the image data it receives, so a capture has no
 * effect here.
 */
package com.prinotra.android.YubiPhoto;

import android.hardware.Camera;

final class PictureTakenListener implements Camera.PictureCallback {
	final PhotoMaker maker;

	PictureTakenListener(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onPictureTaken(byte data[], Camera camera) {
	}
}
