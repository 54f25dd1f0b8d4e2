package com.prinotra.android.YubiPhoto;

import android.view.View;

/**
 * A tap opens the use-as dialog on the photo maker.
 */
final class PhotoMakerRefreshClick implements View.OnClickListener {
	final PhotoMaker maker;

	PhotoMakerRefreshClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View view) {
		maker.showUseAsDialog();
	}
}
