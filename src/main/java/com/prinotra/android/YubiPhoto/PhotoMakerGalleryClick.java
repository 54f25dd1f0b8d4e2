/*
 * Button handler bound to one PhotoMaker; each tap calls its openPhotoPager.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

/**
 * Any tap opens the photo pager; the clicked view is not used.
 */
final class PhotoMakerGalleryClick implements View.OnClickListener {
	final PhotoMaker maker;

	PhotoMakerGalleryClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View view) {
		maker.openPhotoPager();
	}
}
