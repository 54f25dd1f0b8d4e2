// Stand-in for the ad SDK's banner view (stubs/ads): a plain placeholder bar of the banner's
// height that shows where the ad would be. It loads and shows no ads.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	/**
	 * publisherId goes unused here, whereas the SDK requests ads under it.
	 */
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		setMinHeight((int) (size.height * activity.getResources().getDisplayMetrics().density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.DKGRAY);
		setText("Ad placeholder");
	}

	public void loadAd(AdRequest request) {
	}
}
