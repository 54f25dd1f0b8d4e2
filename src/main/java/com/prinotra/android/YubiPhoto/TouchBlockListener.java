/*
 * Touch listener that returns true for every event, consuming it so the view's normal touch
 * handling never runs.
 */
package com.prinotra.android.YubiPhoto;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlockListener implements View.OnTouchListener {
	final PhotoMaker maker;

	TouchBlockListener(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
