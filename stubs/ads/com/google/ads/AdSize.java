// Stand-in for the ad SDK's banner size (stubs/ads): BANNER is the standard 320x50 dp banner.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
