/*
 * Fetches the online frame list into PhotoMaker.onlineFrames in the background and downloads each
 * frame image not yet in the data directory. Dialog 301 is shown before the work and removed after
 * it. On success FrameChooser opens in online mode with the same request code as in-app frames; on
 * failure a toast reports a network or server error.
 */
package com.prinotra.android.YubiPhoto;

import android.content.Intent;
import android.os.AsyncTask;

import com.prinotra.android.tracking.AppInfo;
import com.prinotra.android.tracking.DebugLog;
import com.prinotra.android.tracking.SystemHelper;
import com.prinotra.android.tracking.Tracker;

import java.io.File;

final class LoadOnlineFramesTask extends AsyncTask {
	final PhotoMaker maker;

	LoadOnlineFramesTask(PhotoMaker pm) {
		super();
		maker = pm;
	}

	/**
	 * Returns false when any step throws, whether the list fetch or a download, and the loop stops
	 * at that frame.
	 */
	private static Boolean loadFrames() {
		Boolean loaded = true;
		try {
			PhotoMaker.onlineFrames = Tracker.getOnlineFrames();
			for (int i = 0; i < PhotoMaker.onlineFrames.size(); i++) {
				AppInfo frame = (AppInfo) PhotoMaker.onlineFrames.get(i);
				// The file name is the URL text after its last slash, so an iconUrl ending in
				// /a.png gives a.png; a URL with no slash is skipped and gets no fileName.
				int j = frame.iconUrl.lastIndexOf('/');
				if (j != -1) {
					String fileName = frame.iconUrl.substring(j + 1);
					String path = SystemHelper.dataDir + fileName;
					frame.fileName = fileName;
					DebugLog.debugLog("PhotoMaker", "Checking file: " + path);
					File f = new File(path);
					// Download only the frames that are not cached yet
					if (!f.exists()) {
						Tracker.downloadFile(f, frame.iconUrl);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			loaded = false;
		}
		return loaded;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadFrames();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean loaded = (Boolean) result;
		maker.removeDialog(301);
		if (!loaded)
			SystemHelper.showToast("Network or Server Error!");
		else if (PhotoMaker.onlineFrames != null) {
			// Uses the same request code as the in-app frame choice.
			Intent i = new Intent(maker, FrameChooser.class);
			i.putExtra("FrameMode", "Online");
			maker.startActivityForResult(i, maker.requestFrame);
		}
	}

	@Override
	protected final void onPreExecute() {
		maker.showDialog(301);
	}
}
