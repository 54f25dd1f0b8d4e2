/*
 * Wraps Android's Base64 so tracking code gets its encoding from one static call.
 */
package com.prinotra.android.tracking;

import android.util.Base64;

public final class Base64Encoder {

	/**
	 * Standard Base64 on one line, as an HTTP header value needs.
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
