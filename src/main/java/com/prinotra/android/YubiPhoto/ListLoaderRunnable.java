/*
 * Runnable whose run does nothing but call loadMoreApps on the AppMain it holds.
 */
package com.prinotra.android.YubiPhoto;

/**
 * The app's own promotion: shows the More Apps list, as the More Apps button does.
 */
final class ListLoaderRunnable implements Runnable {
	final AppMain main;

	ListLoaderRunnable(AppMain am) {
		main = am;
	}

	@Override
	public final void run() {
		main.loadMoreApps();
	}
}
