package com.prinotra.android.YubiPhoto;

import android.os.AsyncTask;

import com.prinotra.android.tracking.Tracker;

import java.util.List;

/**
 * Asks the server for a newer version in the background, then shows the update dialog, or the
 * error dialog when there is none or the server cannot be reached.
 */
final class CheckVersionTask extends AsyncTask {
	final AppMain main;

	CheckVersionTask(AppMain am) {
		super();
		main = am;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		try {
			return Tracker.checkNewVersion();
		} catch (Exception ex) {
			AppMain.errorMessage = ex.getMessage();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object obj) {
		main.removeDialog(AppMain.DIALOG_LOADING);
		List result = (List) obj;
		if (result != null)
			main.showUpdateDialog((String) result.get(0), (String) result.get(1), (String) result.get(2));
		else
			main.showDialog(AppMain.DIALOG_ERROR);
	}

	@Override
	protected final void onPreExecute() {
		main.showDialog(AppMain.DIALOG_LOADING);
	}
}
