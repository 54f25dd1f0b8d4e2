/*
 * Touch listener that consumes every touch event by returning true, so the view's own touch
 * handling does not run.
 */
package com.prinotra.android.YubiPhoto;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
	final PhotoMaker maker;

	NoOpTouchListener(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
