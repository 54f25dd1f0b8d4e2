/*
 * Dialog button handler; the store link uses the running package's name, so it always points at
 * this app, whichever button carries it.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

/**
 * Opens this app's page in the store, to rate or update it.
 */
final class MarketClickListener implements DialogInterface.OnClickListener {
	final AppMain main;

	MarketClickListener(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		main.openLink("market://details?id=" + main.getPackageName());
	}
}
