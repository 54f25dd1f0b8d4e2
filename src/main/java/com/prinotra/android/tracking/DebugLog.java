/*
 * Before init runs, enabled is false, so debugLog and showDebugToast do nothing; logException
 * needs no init at all.
 */
package com.prinotra.android.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * Debug output that only a debuggable build shows. Exceptions are always logged.
 */
public final class DebugLog {
	private static final String TAG = "DebugLog";
	private static Context context = null;
	private static boolean enabled = false;

	public static void init(Context ctx) {
		context = ctx;
		// Read from the installed app's flags, so a debuggable build turns output on with no code
		// change.
		enabled = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void debugLog(String tag, String message) {
		if (enabled)
			Log.d(tag, message);
	}

	public static void logException(Exception ex) {
		Log.e(TAG, ex.toString(), ex);
	}

	public static void showDebugToast(String message) {
		if (enabled)
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
