// Stand-in for the ad SDK's banner size (stubs/ads): b is the standard 320x50 dp banner.
package com.google.ads;

public class g {
	public static final g b = new g(320, 50);

	final int width;
	final int height;

	g(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
