/*
 * Follows AsyncTask's order. onPreExecute shows the loading dialog, and doInBackground fetches the
 * list and icons on a worker thread. onPostExecute then removes the loading dialog on the UI
 * thread before showing the result.
 */
package com.prinotra.android.YubiPhoto;

import android.os.AsyncTask;

import com.prinotra.android.tracking.AppInfo;
import com.prinotra.android.tracking.SystemHelper;
import com.prinotra.android.tracking.Tracker;

import java.io.File;

/**
 * Loads the More Apps list and caches the icons not yet in dataDir, in the background, then shows
 * the list, or the error dialog.
 */
final class ServerLoadTask extends AsyncTask {
	final AppMain main;

	ServerLoadTask(AppMain am) {
		super();
		main = am;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			// The list is stored in the static AppMain.moreApps before any icon loads, so a failed
			// download still leaves the list set while the task reports FALSE.
			AppMain.moreApps = Tracker.getMoreApps();
			for (int i = 0; i < AppMain.moreApps.size(); i++) {
				String iconUrl = ((AppInfo) AppMain.moreApps.get(i)).iconUrl;
				File f = SystemHelper.getIconFile(iconUrl);
				// Only missing icons are downloaded; a file already in dataDir is reused as it is.
				if (!f.exists())
					Tracker.downloadFile(f, iconUrl);
			}
			return Boolean.TRUE;
		} catch (Exception ex) {
			AppMain.errorMessage = ex.getMessage();
			return Boolean.FALSE;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		main.removeDialog(AppMain.DIALOG_LOADING);
		// Both paths of doInBackground return a Boolean, so the cast and unboxing never meet null.
		if ((Boolean) result)
			main.showMoreAppsDialog();
		else
			main.showDialog(AppMain.DIALOG_ERROR);
	}

	@Override
	protected final void onPreExecute() {
		main.showDialog(AppMain.DIALOG_LOADING);
	}
}
