/*
 * Marks the first of the photo maker's two photos as active and swaps the two selection buttons'
 * backgrounds to match; SelectPhoto2Click is its mirror.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.DebugLog;

final class SelectPhoto1Click implements View.OnClickListener {
	final PhotoMaker maker;
	
	SelectPhoto1Click( PhotoMaker aPhotoMaker ) {
		maker = aPhotoMaker;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Makes photo 1 the target of later edits such as rotation, and highlights only its
			// button.
			maker.activePhoto = 1;
			maker.selectPhotoButton.setBackgroundResource( R.drawable.active_state_button );
			maker.selectPhotoButton2.setBackgroundResource( R.drawable.inactive_state_button );
		} catch (Exception ex) {
			DebugLog.logException(ex);
		}
	}
}
