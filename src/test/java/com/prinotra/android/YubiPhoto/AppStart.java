/*
 * Starts whatever activity the manifest's launcher intent names, rather than a fixed class, with
 * ApiServer listening where the app's default baseUrl points. It then runs the main looper until a
 * launch is recorded or about two seconds pass, prints every Button under the window, and draws
 * the window into a PNG.
 */
package com.prinotra.android.YubiPhoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import apiserver.ApiServer;
import com.prinotra.android.tracking.AppConfig;
import java.io.FileOutputStream;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the API stand-in on the default baseUrl's port, then the app as the
 * launcher starts it. Prints the home screen's buttons and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The port is read from AppConfig.baseUrl as it stands, so the app reaches this server
		// without its URL being changed. A baseUrl with no explicit port gives -1, which the
		// socket address rejects.
		ApiServer server = new ApiServer(new URL(AppConfig.baseUrl).getPort());
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity home = Robolectric.buildActivity(main, launch).setup().get();
			// This loop runs at most 100 rounds of idling plus a 20 ms sleep, about two seconds.
			// It stops as soon as the first launch post arrives and does not fail when none comes,
			// so the printed count may be 0.
			for (int i = 0; i < 100 && server.launches.isEmpty(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			View root = home.getWindow().getDecorView();
			System.out.println("Started " + main.getSimpleName() + "; launches recorded by the API stand-in: " + server.launches.size());
			printButtons(root);
			// The size comes from the layout done by setup(); a zero width or height makes
			// createBitmap throw.
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen written to target/home-screen.png");
		} finally {
			// This stops the server even when starting or drawing fails, so its port is freed.
			server.stop();
		}
	}

	private static void printButtons(View view) {
		if (view instanceof Button) System.out.println("Button: " + ((Button) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printButtons(((ViewGroup) view).getChildAt(i));
		}
	}
}
