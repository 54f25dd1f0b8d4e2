/*
 * Deletes mainmenu.png from dataDir and clears the home image view at once, so the change shows
 * without reopening the screen.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;
import android.widget.ImageView;

import com.prinotra.android.tracking.SystemHelper;

import java.io.File;

/**
 * Removes the chosen home background, so the home screen shows its default one again.
 */
final class MainMenuResetListener implements View.OnClickListener {
	final AppMain main;

	MainMenuResetListener(AppMain am) {
		main = am;
	}

	@Override
	public final void onClick(View v) {
		// delete just returns false when no file exists, so the view is cleared either way.
		new File(SystemHelper.dataDir + "mainmenu.png").delete();
		((ImageView) main.findViewById(R.id.scrView)).setImageDrawable(null);
	}
}
