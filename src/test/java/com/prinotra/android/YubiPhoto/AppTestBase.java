/*
 * Gives every test a fresh ApiServer on a free port and points the static AppConfig.baseUrl at it
 * before the test runs, then stops the server afterwards. The static helpers drive Robolectric's
 * main looper, connectivity and dialogs, and open screens the way the home screen starts them.
 */
package com.prinotra.android.YubiPhoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import apiserver.ApiServer;
import com.prinotra.android.tracking.AppConfig;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the stubs/server API stand-in on a free port for each test, and helpers to drive the app. */
public abstract class AppTestBase {
	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = new ApiServer(0);
		AppConfig.baseUrl = "http://localhost:" + server.port();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, while background tasks finish. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// This loop runs up to 500 rounds of 10 ms, roughly five seconds. Idling first lets
		// main-thread work posted by background tasks run before the condition is read.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			Thread.sleep(10);
		}
		// A last check after the loop lets a condition that turned true during the final sleep
		// still pass.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Takes the device's network away. */
	protected static void goOffline() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Presses a dialog button; the dialog hands the click to its listener through the looper. */
	protected static void press(android.app.AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the home screen on that day after install; an odd day opens no More Apps list. */
	protected static AppMain launchHome(long daysSinceInstall) {
		Context app = RuntimeEnvironment.getApplication();
		// The install time is daysSinceInstall times 86,400,000 ms, so 1 stores a time exactly one
		// day before now. commit writes synchronously, so the activity reads the new value during
		// setup.
		app.getSharedPreferences("App_Launch", 0).edit()
				.putLong("Install_Time", System.currentTimeMillis() - daysSinceInstall * 86400000L).commit();
		return Robolectric.buildActivity(AppMain.class).setup().get();
	}

	/** Opens the screen that a home screen button starts. */
	protected static <T extends android.app.Activity> T openFromHome(int buttonId, Class<T> screen) {
		AppMain main = launchHome(1);
		main.findViewById(buttonId).performClick();
		// getNextStartedActivity takes the intent the button fired. The screen is built from that
		// intent so it sees the intent's extras.
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Writes a real PNG picture (a frame asset) to the path. */
	protected static void writePicture(String path) throws java.io.IOException {
		// REPLACE_EXISTING lets a path that already holds a file be written again. Both paths are
		// relative to the working directory, so the tests must run from the project root.
		java.nio.file.Files.copy(java.nio.file.Paths.get("src/main/assets/frames/a001.png"), java.nio.file.Paths.get(path),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}
}
