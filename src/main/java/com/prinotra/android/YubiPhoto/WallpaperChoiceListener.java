/*
 * Applies PhotoMaker's last saved image as wallpaper or as the main screen background, as the
 * picked radio option says, then restores the main controls and closes the shared dialog.
 */
package com.prinotra.android.YubiPhoto;

import android.widget.RadioGroup;

import com.prinotra.android.tracking.SystemHelper;

final class WallpaperChoiceListener implements RadioGroup.OnCheckedChangeListener {
	final PhotoMaker maker;

	WallpaperChoiceListener(PhotoMaker pm) {
		maker = pm;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		default:
			break;

		case R.id.optWallpager:
			if (SystemHelper.setWallpaper(maker.savedPath))
				SystemHelper.showToast("Wallpaper Successfully!");
			else
				SystemHelper.showToast("Set Wallpaper Error!");
			break;

		case R.id.optMainScreen:
			// The image is copied to mainmenu.png in the data directory and AppMain reloads its
			// background from that copy, so each new choice overwrites the last.
			String menuImage = SystemHelper.dataDir + "mainmenu.png";
			boolean result = SystemHelper.copyFile(maker.savedPath, menuImage);
			if (result) {
				AppMain.instance.loadBackground(menuImage);
				SystemHelper.showToast("Set Successfully!");
			} else {
				SystemHelper.showToast("Set Photo Error!");
			}
			break;
		}

		// Runs for every checked id, including ids that match no case.
		maker.showMainControls();
		PhotoMaker.currentDialog.dismiss();
		PhotoMaker.currentDialog = null;
	}
}
