/*
 * Touch listener that swallows every touch event by returning true, so nothing reaches the view's
 * own touch handling.
 */
package com.prinotra.android.YubiPhoto;

import android.view.MotionEvent;
import android.view.View;

final class TouchIgnoreListener implements View.OnTouchListener {
	final PhotoMaker maker;

	TouchIgnoreListener(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
	
}
