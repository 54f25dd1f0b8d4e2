/*
 * Applies the photo on the current pager page as wallpaper or as the main screen background, as
 * the picked radio option says, then closes PhotoPager's shared dialog.
 */
package com.prinotra.android.YubiPhoto;

import android.widget.RadioGroup;

import com.prinotra.android.tracking.SystemHelper;

final class PagerPhotoChoiceListener implements RadioGroup.OnCheckedChangeListener {
	final PhotoPager pager;

	PagerPhotoChoiceListener(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The path comes from the page shown now, so page 2 gives photoDir plus the third file
		// name in photos.
		pager.currentPosition = pager.viewPager.getCurrentItem();
		String path = AppMain.photoDir + pager.photos.get(pager.currentPosition);
		switch (checkedId) {
		default:
			break;

		case R.id.optWallpager: 
			if (SystemHelper.setWallpaper(path))
				SystemHelper.showToast("Wallpaper Successfully!");
			else
				SystemHelper.showToast("Set Wallpaper Error!");
			break;

		case R.id.optMainScreen: 
			String menuImage = SystemHelper.dataDir + "mainmenu.png";
			boolean result = SystemHelper.copyFile(path, menuImage);
			// A failed copy shows no toast and leaves the main screen background as it was.
			if (result) {
				AppMain.instance.loadBackground(menuImage);
				SystemHelper.showToast("Set Successfully!");
			}
			break;
		}
		PhotoPager.currentDialog.dismiss();
		PhotoPager.currentDialog = null;
	}
}
