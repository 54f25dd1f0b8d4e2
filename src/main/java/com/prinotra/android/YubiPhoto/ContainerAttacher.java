/*
 * Runnable that takes the one shared ad view out of the container holding it, adds it to the given
 * container and requests a fresh ad, printing any exception instead of throwing it.
 */
package com.prinotra.android.YubiPhoto;

import android.view.ViewGroup;

final class ContainerAttacher implements Runnable {
  final ViewGroup container;

  ContainerAttacher(ViewGroup container) {
    this.container = container;
  }

  public final void run() {
    try {
      // Move the shared ad view into the new container
      if (AppMain.adContainer != null) {
        AppMain.adContainer.removeView(AppMain.adView);
      }
      AppMain.adContainer = container;
      AppMain.adContainer.addView(AppMain.adView);
      AppMain.adView.loadAd(AppMain.adRequest);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
