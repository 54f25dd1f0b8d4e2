/*
 * Button handler bound to one PhotoMaker; each tap calls its showUseAsDialog, whatever view was
 * tapped.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

/**
 * A tap opens the use-as dialog on the photo maker.
 */
final class PhotoMakerUseAsClick implements View.OnClickListener {
	final PhotoMaker maker;

	PhotoMakerUseAsClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View view) {
		maker.showUseAsDialog();
	}
}
