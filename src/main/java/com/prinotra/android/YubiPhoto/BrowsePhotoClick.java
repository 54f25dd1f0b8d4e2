/*
 * Button handler bound to one PhotoMaker; each tap calls its pickPhotoFromGallery and ignores the
 * tapped view.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

/**
 * A tap opens the gallery picker on the photo maker.
 */
final class BrowsePhotoClick implements View.OnClickListener {
	final PhotoMaker maker;

	BrowsePhotoClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View view) {
		maker.pickPhotoFromGallery();
	}
}
