/*
 * Lists the file names in AppMain.photoDir into PhotoPager.photos off the UI thread while dialog
 * 101 is shown. Afterwards it builds a PhotoPagerAdapter over that list, sets it on the pager and
 * adds the pager view to mainLayout.
 */
package com.prinotra.android.YubiPhoto;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.prinotra.android.tracking.DebugLog;
import com.prinotra.android.tracking.SystemHelper;

final class LoadPhotosTask extends AsyncTask {
	final PhotoPager pager;

	LoadPhotosTask(PhotoPager pager) {
		super();
		this.pager = pager;
	}

	private Bitmap loadPhotos() {
		try {
			System.gc();
			pager.photos = SystemHelper.listFileNames(AppMain.photoDir);
		} catch (Exception ex) {
			DebugLog.logException(ex);
		}
		// Always returns null; the useful result is the side effect on pager.photos.
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadPhotos();
	}

	@Override
	protected final void onPostExecute(Object result) {
		pager.removeDialog(101);
		LinearLayout mainLayout = (LinearLayout) pager.findViewById(R.id.mainLayout);
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(pager);
		pager.viewPager.setAdapter(adapter);
		mainLayout.addView(pager.viewPager);
	}

	@Override
	protected final void onPreExecute() {
		pager.showDialog(101);
	}
}
