/*
 * Marks the second of the photo maker's two photos as active and swaps the selection buttons'
 * backgrounds to match; SelectPhoto1Click is its mirror.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.DebugLog;

final class SelectPhoto2Click implements View.OnClickListener {
	final PhotoMaker maker;

	SelectPhoto2Click(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Makes photo 2 the target of later edits such as rotation, and moves the highlight to
			// the second button.
			maker.activePhoto = 2;
			maker.selectPhotoButton.setBackgroundResource( R.drawable.inactive_state_button );
			maker.selectPhotoButton2.setBackgroundResource( R.drawable.active_state_button );
		} catch (Exception ex) {
			DebugLog.logException(ex);
		}
	}
}
