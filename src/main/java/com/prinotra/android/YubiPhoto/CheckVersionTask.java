/*
 * onPreExecute shows the loading dialog, and doInBackground asks Tracker on a worker thread.
 * onPostExecute then removes the loading dialog on the UI thread before picking the next dialog.
 */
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
	protected final Object doInBackground(Object... params) {
		try {
			return Tracker.checkNewVersion();
		} catch (Exception ex) {
			// A failure leaves its message in the static AppMain.errorMessage and returns null.
			AppMain.errorMessage = ex.getMessage();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		main.removeDialog(AppMain.DIALOG_LOADING);
		// A non-null result needs three String entries, which go to showUpdateDialog in list
		// order.
		List update = (List) result;
		if (update != null)
			main.showUpdateDialog((String) update.get(0), (String) update.get(1), (String) update.get(2));
		else
			main.showDialog(AppMain.DIALOG_ERROR);
	}

	@Override
	protected final void onPreExecute() {
		main.showDialog(AppMain.DIALOG_LOADING);
	}
}
