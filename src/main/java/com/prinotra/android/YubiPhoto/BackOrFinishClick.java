package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.DebugLog;

final class BackOrFinishClick implements View.OnClickListener {
	final PhotoMaker maker;

	BackOrFinishClick(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		try {
			// While the save confirmation is VISIBLE, back only leaves it. Otherwise the
			// activity finishes.
			if (maker.saveConfirmCtrl.getVisibility() == View.VISIBLE) {
				maker.showMainControls();
			} else {
				maker.finish();
			}
		} catch (Exception ex) {
			DebugLog.logException(ex);
		}
	}
}
