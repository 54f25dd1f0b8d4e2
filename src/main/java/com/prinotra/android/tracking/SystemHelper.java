/*
 * Static helpers built on one stored Context, covering device and network state, files under
 * dataDir, bitmap decoding and the wallpaper. Until init runs, context and dataDir are null, so
 * the other methods throw or build paths that start with "null". Decoding takes two passes: the
 * first reads only the image size, setSampleSize picks a power-of-two step from it, and the second
 * decodes. The identity getters turn a null value into an empty string.
 */
package com.prinotra.android.tracking;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Device, file and bitmap helpers. init must run first: it sets the context the others use.
 */
public final class SystemHelper {

	public static Context context = null;
	/**
	 * Working folder on external storage, ending in "/", so the camera app can write into it too.
	 */
	public static String dataDir = null;
	public static String versionName = null;
	public static int versionCode = 0;

	public static void init(Context ctx, String packageName) {
		context = ctx;
		// Ends with "/" so callers can append file names directly, as getIconFile does and as the
		// mainmenu.png path is built.
		dataDir = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/";
		// Creates missing parent folders too; an existing folder is left as it is.
		new File(dataDir).mkdirs();
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			DebugLog.logException(ex);
		}
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which yields false.
		return info != null && info.isConnected();
	}

	public static void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Decodes the file sampled down by a power of two to no less than width x height; 0 stands
	 * for the screen's size. Returns null when the file is not an image.
	 */
	public static Bitmap decodeBitmapFromFile(String fileName, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and builds no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		// setSampleSize also turns inJustDecodeBounds back off; without that, the second call
		// would again return no bitmap.
		setSampleSize(options, width, height);
		return BitmapFactory.decodeFile(fileName, options);
	}

	/**
	 * As decodeBitmapFromFile, for a file in the app's assets. Returns null when it is missing.
	 */
	public static Bitmap decodeBitmapFromAsset(String assetName, int width, int height) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getAssets().open(assetName);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			setSampleSize(options, width, height);
			in = context.getAssets().open(assetName);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception ex) {
			DebugLog.logException(ex);
			return null;
		}
	}

	private static void setSampleSize(BitmapFactory.Options options, int width, int height) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A zero or negative target takes the screen's pixel size.
		if (width <= 0) width = metrics.widthPixels;
		if (height <= 0) height = metrics.heightPixels;
		int sampleSize = 1;
		// Doubles while one more halving still covers both targets. For a 4000x3000 image and a
		// 70x70 target the step goes 2, 4, 8, 16, 32; then 4000/64 = 62 is below 70 and the loop
		// stops, giving 32 and about 125x93.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
	}

	/**
	 * A blank bitmap of the screen's size.
	 */
	public static Bitmap getFitScaleBitmap() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// ARGB_8888 takes 4 bytes a pixel, so a 1080x1920 screen gives 8,294,400 bytes.
		return Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Where an icon is cached: in dataDir, under the URL's last part.
	 */
	public static File getIconFile(String iconUrl) {
		// An iconUrl ending in "/icons/yubi.png" gives dataDir + "yubi.png". With no "/" the index
		// is -1 + 1 = 0, and the whole string is used. Two URLs with the same last part share one
		// file.
		return new File(dataDir + iconUrl.substring(iconUrl.lastIndexOf('/') + 1));
	}

	/**
	 * The cached icon, or null while it is not cached.
	 */
	public static Bitmap getIconBitmap(String iconUrl) {
		File file = getIconFile(iconUrl);
		// With the 70x70 target, icons are sampled down only while they stay at least that large.
		return file.exists() ? decodeBitmapFromFile(file.getPath(), 70, 70) : null;
	}

	public static boolean setWallpaper(String fileName) {
		try {
			Bitmap bitmap = decodeBitmapFromFile(fileName, 0, 0);
			if (bitmap == null) return false;
			WallpaperManager.getInstance(context).setBitmap(bitmap);
			return true;
		} catch (Exception ex) {
			DebugLog.logException(ex);
			return false;
		}
	}

	public static boolean copyFile(String source, String destination) {
		try {
			// Both streams close even when copying fails; the destination is created or emptied
			// before the first read.
			try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
				byte[] buffer = new byte[8192];
				int count;
				// read gives -1 at the end, and count writes only the filled part of the last
				// chunk.
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			}
			return true;
		} catch (Exception ex) {
			DebugLog.logException(ex);
			return false;
		}
	}

	/**
	 * Names of the files in the folder, sorted; empty when the folder is missing.
	 */
	public static List listFileNames(String folder) {
		List names = new ArrayList();
		// listFiles gives null when the folder is missing or is not a folder, which leaves the
		// list empty.
		File[] files = new File(folder).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) names.add(file.getName());
			}
		}
		// Natural String order is case-sensitive: "Z.png" sorts before "a.png".
		Collections.sort(names);
		return names;
	}

	public static boolean isPackageInstalled(String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	public static long getTimestamp() {
		// Whole seconds are returned; 1999 ms gives 1.
		return System.currentTimeMillis() / 1000;
	}

	public static String getDeviceId() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return orEmpty(tm.getDeviceId());
		} catch (Exception ex) {
			return "";
		}
	}

	public static String getMacAddress() {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return orEmpty(wm.getConnectionInfo().getMacAddress());
		} catch (Exception ex) {
			return "";
		}
	}

	public static String getAndroidId() {
		return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public static String getDeviceInfo() {
		return orEmpty(Build.FINGERPRINT);
	}

	/**
	 * Turns null into "" so callers need no null check.
	 */
	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}
}
