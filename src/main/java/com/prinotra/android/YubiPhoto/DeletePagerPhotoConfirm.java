/*
 * Confirms deletion in PhotoPager by deleting the file of the photo now shown, then dropping its
 * name from the list and rebuilding the pager. Any failure shows an error toast instead.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

import com.prinotra.android.tracking.SystemHelper;

import java.io.File;
import java.io.IOException;

final class DeletePagerPhotoConfirm implements DialogInterface.OnClickListener {
	final PhotoPager pager;

	DeletePagerPhotoConfirm(PhotoPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			PhotoPagerAdapter adapter = (PhotoPagerAdapter) pager.viewPager.getAdapter();
			// Reads the shown page afresh, because the adapter also rewrites currentPosition each
			// time it creates a page.
			pager.currentPosition = pager.viewPager.getCurrentItem();
			String path = AppMain.photoDir + pager.photos.get(pager.currentPosition);
			File f = new File(path);
			if (!f.delete())
				throw new IOException("Not deleted: " + path);
			// The name is removed before the rebuild so getCount already reports one page fewer.
			pager.photos.remove(pager.currentPosition);
			adapter.removeItem(pager.viewPager, pager.currentPosition);
			SystemHelper.showToast("Deleted Succesfully!");
		} catch (Exception exception) {
			SystemHelper.showToast("Delete Error!");
		}
	}
}
