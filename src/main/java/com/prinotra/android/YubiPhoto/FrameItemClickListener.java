/*
 * Ends FrameChooser with RESULT_OK and the tapped entry, so the caller's activity-result handler
 * receives both extras.
 */
package com.prinotra.android.YubiPhoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the picked frame back to PhotoMaker: "FileName" is the frameList entry, read by
 * "FrameMode" as an asset name or a file path.
 */
final class FrameItemClickListener implements AdapterView.OnItemClickListener {
	final FrameChooser chooser;

	FrameItemClickListener(FrameChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent result = new Intent();
		// position comes from the list's adapter, so frameList must hold the entries in the same
		// order the list shows them.
		result.putExtra("FileName", (String) chooser.frameList.get(position));
		result.putExtra("FrameMode", chooser.frameMode);
		chooser.setResult(Activity.RESULT_OK, result);
		chooser.finish();
	}
}
