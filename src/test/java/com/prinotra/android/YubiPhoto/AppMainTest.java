/*
 * Robolectric tests that drive the home activity through its buttons, menu, back key and launch
 * counters, then check the dialogs, started intents, stored preferences and files that follow.
 * Each test opens the screen with launchHome and works against the test server held in server.
 * waitUntil polls for the results of background work such as the version check or the More Apps
 * load. The launch counters live in the "App_Launch" preferences under Launch_Count and
 * Launch_Total.
 */
package com.prinotra.android.YubiPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.prinotra.android.tracking.AppConfig;
import com.prinotra.android.tracking.SystemHelper;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppMainTest extends AppTestBase {

	private static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the tests set and read the launch counters here.
		return RuntimeEnvironment.getApplication().getSharedPreferences("App_Launch", 0);
	}

	private static AlertDialog latestAlert() {
		// Robolectric records each AlertDialog shown, and the tests always act on the newest one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static Intent nextIntent(AppMain main) {
		// Each call consumes one recorded intent, so the checks must follow the order in which the
		// activity started them.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void homeScreenOpensWithButtonsAdAndPhotoFolder() throws Exception {
		AppMain main = launchHome(1);
		assertEquals("Make Photo", ((Button) main.findViewById(R.id.btMakePhoto)).getText().toString());
		// The single child in adsLayout is the ad, and a launchHome(1) with no stored counters
		// shows no dialog at all.
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.adsLayout)).getChildCount());
		assertTrue(new File(AppMain.photoDir).isDirectory());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void thumbSizeFollowsTheScreen() {
		// Each pair maps screen qualifiers to the expected thumb size; for example, a
		// w720dp-h1280dp screen expects 160x120.
		String[][] cases = {{"w320dp-h480dp", "90x60"}, {"w480dp-h800dp", "120x80"}, {"w720dp-h1280dp", "160x120"}, {"w1080dp-h1920dp", "180x150"}};
		for (String[] c : cases) {
			RuntimeEnvironment.setQualifiers(c[0]);
			// The fields are static and outlive each launch, so they are reset to 120x80 first.
			AppMain.thumbWidth = 120;
			AppMain.thumbHeight = 80;
			launchHome(1);
			assertEquals(c[0], c[1], AppMain.thumbWidth + "x" + AppMain.thumbHeight);
		}
	}

	@Test
	public void onlineLaunchPostsTheOfflineRunAndResetsIt() throws Exception {
		// Four launches are pending from offline runs, with six in total so far.
		prefs().edit().putInt("Launch_Count", 4).putInt("Launch_Total", 6).commit();
		launchHome(1);
		// The test waits for the server to record the post rather than expecting it at once.
		waitUntil(() -> server.launches.size() == 1);
		assertEquals("4", server.launches.get(0).get("count"));
		assertEquals("1.0", server.launches.get(0).get("version"));
		// The posted count is the stored 4, not 5; the pending count drops to 0 while the total
		// goes 6 + 1 = 7.
		assertEquals(0, prefs().getInt("Launch_Count", -1));
		assertEquals(7, prefs().getInt("Launch_Total", -1));
	}

	@Test
	public void offlineLaunchesAreCountedAndTheTenthAsksToUpdate() throws Exception {
		goOffline();
		launchHome(1);
		// The first offline launch only counts: Launch_Count goes 0 + 1 = 1, and no dialog shows.
		assertEquals(1, prefs().getInt("Launch_Count", -1));
		assertNull(ShadowDialog.getLatestDialog());
		// With 9 stored, the next offline launch makes 10 and brings the update prompt, which
		// cannot be cancelled.
		prefs().edit().putInt("Launch_Count", 9).commit();
		AppMain main = launchHome(1);
		AlertDialog dialog = latestAlert();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.prinotra.android.YubiPhoto", nextIntent(main).getDataString());
		// Nothing reached the server while offline.
		assertTrue(server.launches.isEmpty());
	}

	@Test
	public void everyFifteenthLaunchAsksForARating() {
		// With 14 stored, this launch is the fifteenth.
		prefs().edit().putInt("Launch_Total", 14).commit();
		launchHome(1);
		assertTrue(shadowOf(latestAlert()).getMessage().toString().startsWith("My friends!"));
	}

	@Test
	public void evenDaySinceInstallShowsMoreApps() throws Exception {
		// launchHome(2) brings up More Apps without any tap, so the test waits for the dialog and
		// its three rows.
		launchHome(2);
		waitUntil(() -> AppMain.dialog != null && AppMain.dialog.isShowing());
		assertEquals(3, ((LinearLayout) AppMain.dialog.findViewById(R.id.appsLayout)).getChildCount());
	}

	@Test
	public void makePhotoAndGalleryButtonsOpenTheirScreens() {
		AppMain main = launchHome(1);
		main.findViewById(R.id.btMakePhoto).performClick();
		assertEquals(PhotoMaker.class.getName(), nextIntent(main).getComponent().getClassName());
		main.findViewById(R.id.btYourGallery).performClick();
		assertEquals(PhotoPager.class.getName(), nextIntent(main).getComponent().getClassName());
	}

	@Test
	public void settingsRateResetAndClose() throws Exception {
		AppMain main = launchHome(1);
		File background = new File(SystemHelper.dataDir + "mainmenu.png");
		// An empty file is enough, since Reset deletes by name.
		new FileOutputStream(background).close();
		main.findViewById(R.id.btSettings).performClick();
		AppMain.dialog.findViewById(R.id.btReset).performClick();
		assertFalse(background.exists());
		assertNull(((ImageView) main.findViewById(R.id.scrView)).getDrawable());
		AppMain.dialog.findViewById(R.id.btClose).performClick();
		// Close also clears the static AppMain.dialog, not only the window.
		assertNull(AppMain.dialog);
		main.findViewById(R.id.btSettings).performClick();
		AppMain.dialog.findViewById(R.id.btRateUs).performClick();
		// Rate Us clears AppMain.dialog before the rate alert shows, and the alert's positive
		// button opens the store page.
		assertNull(AppMain.dialog);
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.prinotra.android.YubiPhoto", nextIntent(main).getDataString());
	}

	@Test
	public void upgradeShowsTheServersUpdateOrTheErrorDialog() throws Exception {
		AppMain main = launchHome(1);
		// With versionCode 2 the server has nothing newer, and the check ends in "Not Available";
		// its positive button keeps the activity open.
		SystemHelper.versionCode = 2;
		main.findViewById(R.id.btSettings).performClick();
		AppMain.dialog.findViewById(R.id.btUpgrade).performClick();
		waitUntil(() -> "Not Available".equals(String.valueOf(shadowOf(latestAlert()).getMessage())));
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(main.isFinishing());

		// With versionCode 1 the server offers version 2.0, and the positive button opens the
		// store page.
		SystemHelper.versionCode = 1;
		main.findViewById(R.id.btSettings).performClick();
		AppMain.dialog.findViewById(R.id.btUpgrade).performClick();
		waitUntil(() -> shadowOf(latestAlert()).getMessage().toString().startsWith("Version 2.0"));
		AlertDialog update = latestAlert();
		assertEquals("Later", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		press(update, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.prinotra.android.YubiPhoto", nextIntent(main).getDataString());

		// Called directly with "1" as the third argument; here the negative button finishes the
		// activity.
		main.showUpdateDialog("Must update", "http://example.com/new", "1");
		press(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
	}

	private static Button rowButton(ViewGroup apps, int row) {
		// The last child of a row is its action button, whatever the row holds before it.
		ViewGroup line = (ViewGroup) apps.getChildAt(row);
		return (Button) line.getChildAt(line.getChildCount() - 1);
	}

	@Test
	public void moreAppsRowsOfferInstallOpenUpdateOrOpened() throws Exception {
		String diary = "com.example.babydiary";
		// Registers an installed package with a launcher activity, so getLaunchIntentForPackage
		// finds it and its row offers Open.
		PackageInfo installed = new PackageInfo();
		installed.packageName = diary;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		ComponentName diaryMain = new ComponentName(diary, diary + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(diaryMain);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(diaryMain, launcher);

		AppMain main = launchHome(1);
		main.findViewById(R.id.btMoreApps).performClick();
		waitUntil(() -> AppMain.dialog != null && AppMain.dialog.isShowing());
		ViewGroup apps = (ViewGroup) AppMain.dialog.findViewById(R.id.appsLayout);
		// The first row is this app, named in its second child, and its icon is cached under the
		// URL's last part.
		assertEquals("Yubi Photo", ((TextView) ((ViewGroup) apps.getChildAt(0)).getChildAt(1)).getText().toString());
		assertTrue(new File(SystemHelper.dataDir + "yubi.png").exists());
		assertEquals(4, ((ViewGroup) apps.getChildAt(1)).getChildCount());
		assertEquals(3, ((ViewGroup) apps.getChildAt(2)).getChildCount());
		Button own = rowButton(apps, 0);
		// This app at the listed version gets a disabled Opened button.
		assertEquals("Opened", own.getText().toString());
		assertFalse(own.isEnabled());
		assertEquals("Install", rowButton(apps, 1).getText().toString());
		// Install opens the store page of a package that is not installed.
		rowButton(apps, 1).performClick();
		assertEquals("market://details?id=com.example.heartcards", nextIntent(main).getDataString());
		assertEquals("Open", rowButton(apps, 2).getText().toString());
		rowButton(apps, 2).performClick();
		assertEquals(diaryMain, nextIntent(main).getComponent());

		AppMain.dialog.findViewById(R.id.btClose).performClick();
		// A versionName of 0.9, below the listed one, turns this app's row into Update.
		SystemHelper.versionName = "0.9";
		main.findViewById(R.id.btMoreApps).performClick();
		apps = (ViewGroup) AppMain.dialog.findViewById(R.id.appsLayout);
		assertEquals("Update", rowButton(apps, 0).getText().toString());
		rowButton(apps, 0).performClick();
		assertEquals("market://details?id=com.prinotra.android.YubiPhoto", nextIntent(main).getDataString());
	}

	@Test
	public void moreAppsWithTheServerDownShowsTheErrorDialog() throws Exception {
		AppMain main = launchHome(1);
		// The server is stopped after launch, so only the More Apps load fails and shows the error
		// alert.
		server.stop();
		main.findViewById(R.id.btMoreApps).performClick();
		waitUntil(() -> "Apps Not Available".equals(String.valueOf(shadowOf(latestAlert()).getMessage())));
	}

	@Test
	public void optionsMenuRateAboutHelpAndExit() throws Exception {
		AppMain main = launchHome(1);
		// Menu ids 2 to 5 are rate, about, help and exit, checked in that order.
		main.onOptionsItemSelected(new RoboMenuItem(2));
		assertTrue(shadowOf(latestAlert()).getMessage().toString().startsWith("My friends!"));
		main.onOptionsItemSelected(new RoboMenuItem(3));
		latestAlert().findViewById(R.id.btContact).performClick();
		assertEquals(AppConfig.baseUrl + "/apps/icutephoto/contact.php", nextIntent(main).getDataString());
		main.onOptionsItemSelected(new RoboMenuItem(4));
		String help = nextIntent(main).getDataString();
		// The help link is fetched to prove the server answers with the help page.
		assertTrue(new String(new java.net.URL(help).openStream().readAllBytes()).contains("<h1>Help</h1>"));
		main.onOptionsItemSelected(new RoboMenuItem(5));
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void backAsksBeforeClosing() {
		AppMain main = launchHome(1);
		// Back asks first: the negative button keeps the activity, and the positive one finishes
		// it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
