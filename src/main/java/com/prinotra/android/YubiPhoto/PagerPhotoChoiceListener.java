package com.prinotra.android.YubiPhoto;

import android.widget.RadioGroup;

import com.prinotra.android.tracking.SystemHelper;

final class PagerPhotoChoiceListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	final PhotoPager pager;

	PagerPhotoChoiceListener(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		pager.viewPager.getAdapter();
		// Uses the page showing now rather than currentPosition, which instantiateItem overwrites
		// for neighbouring pages.
		pager.currentPosition = pager.viewPager.getCurrentItem();
		String s = (new StringBuilder(String.valueOf(AppMain.photoDir))).append((String) pager.photos.get(pager.currentPosition)).toString();
		switch (checkedId) {
		default:
			break;

		case R.id.optWallpager: 
			if (SystemHelper.setWallpaper(s))
				SystemHelper.showToast("Wallpaper Successfully!");
			else
				SystemHelper.showToast("Set Wallpaper Error!");
			break;

		case R.id.optMainScreen: 
			// The photo is copied to the fixed mainmenu.png in dataDir. No toast is shown when the
			// copy fails.
			String s1 = (new StringBuilder(String.valueOf(SystemHelper.dataDir))).append("mainmenu.png").toString();
			boolean result = SystemHelper.copyFile(s, s1);
			if (result) {
				AppMain.instance.loadBackground(s1);
				SystemHelper.showToast("Set Successfully!");
			}
			break;
		}
		// The dialog closes for every choice, including unknown ids.
		PhotoPager.currentDialog.dismiss();
		PhotoPager.currentDialog = null;
	}
}
