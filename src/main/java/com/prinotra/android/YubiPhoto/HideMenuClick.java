package com.prinotra.android.YubiPhoto;

import android.view.View;

final class HideMenuClick implements View.OnClickListener {
	final PhotoMaker maker;

	HideMenuClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		// Hides the save confirmation before restoring the main controls.
		maker.saveConfirmCtrl.setVisibility(View.GONE);
		maker.showMainControls();
	}
}
