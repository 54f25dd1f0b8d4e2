/*
 * Acts on the frame source picked in PhotoMaker's radio dialog, then closes that dialog. In-app
 * opens FrameChooser for a result, online starts a background load, and none clears the frame.
 */
package com.prinotra.android.YubiPhoto;

import android.content.Intent;
import android.widget.RadioGroup;

final class FrameModeChoiceListener implements RadioGroup.OnCheckedChangeListener {
	final PhotoMaker maker;

	FrameModeChoiceListener(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		default:
			break;

		case R.id.optAppFrame:
			Intent i = new Intent(maker, FrameChooser.class);
			i.putExtra("FrameMode", "InApp");
			maker.startActivityForResult(i, maker.requestFrame);
			break;

		case R.id.optOnline:
			maker.startBackgroundLoad();
			break;

		case R.id.optNone:
			// Recycling frees the old frame's pixels; the null check makes a repeated none choice
			// harmless.
			if (maker.frameBitmap != null) {
				maker.frameBitmap.recycle();
				maker.frameBitmap = null;
			}
			maker.frameView.setImageBitmap(null);
			break;
		}

		PhotoMaker.currentDialog.dismiss();
		PhotoMaker.currentDialog = null;
	}
}
