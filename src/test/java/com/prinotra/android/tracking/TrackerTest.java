/*
 * Calls Tracker's static network methods against the ApiServer that AppTestBase starts. Each test
 * checks what the server recorded, what the parsed results hold, or, on failure, the exact
 * exception message. The base class's @Before runs before initHelpers, so AppConfig.baseUrl
 * already points at this test's server when SystemHelper and Tracker are set up.
 */
package com.prinotra.android.tracking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinotra.android.YubiPhoto.AppTestBase;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest extends AppTestBase {

	@Before
	public void initHelpers() {
		SystemHelper.init(RuntimeEnvironment.getApplication(), "com.prinotra.android.YubiPhoto");
		Tracker.init("icutephoto");
	}

	/**
	 * fail throws AssertionError, which is an Error and escapes catch (Exception), so a call that
	 * does not throw still fails the test.
	 */
	private static void assertFails(String message, Callable<?> call) {
		try {
			call.call();
			fail("no exception");
		} catch (Exception ex) {
			assertEquals(message, ex.getMessage());
		}
	}

	@Test
	public void launchPostCarriesCountVersionAndDeviceFieldsWhenFull() throws Exception {
		// Each post is awaited before the next, so index 0 of the arrival-ordered list is the
		// first call. The second argument decides whether the device fields are sent.
		Tracker.logLaunchApp(3, true);
		waitUntil(() -> server.launches.size() == 1);
		Tracker.logLaunchApp(0, false);
		waitUntil(() -> server.launches.size() == 2);
		assertEquals("3", server.launches.get(0).get("count"));
		assertEquals("1.0", server.launches.get(0).get("version"));
		assertTrue(server.launches.get(0).containsKey("device_name"));
		assertFalse(server.launches.get(1).containsKey("device_name"));
	}

	@Test
	public void moreAppsListHasEveryField() throws Exception {
		List apps = Tracker.getMoreApps();
		assertEquals(3, apps.size());
		AppInfo cards = (AppInfo) apps.get(1);
		assertEquals(Arrays.asList("Heart Cards", "NEW", "2.1", "com.example.heartcards", "market://details?id=com.example.heartcards"),
				Arrays.asList(cards.name, cards.type, cards.version, cards.packageName, cards.appUrl));
		// ApiServer builds icon URLs from the request's Host header, so they carry this test's
		// localhost port.
		assertEquals(AppConfig.baseUrl + "/files/icons/cards.png", cards.iconUrl);
	}

	@Test
	public void versionCheckAnswersOnlyWhenTheServerHasANewerOne() throws Exception {
		assertEquals(Arrays.asList("Version 2.0: new frames and faster saving. Update now?", "market://details?id=com.prinotra.android.YubiPhoto", "0"),
				Tracker.checkNewVersion());
		// With versionCode at 2, the test expects the server's Code to no longer be greater, so
		// the server answers 404 and Tracker throws.
		SystemHelper.versionCode = 2;
		assertFails("Not Available", Tracker::checkNewVersion);
	}

	@Test
	public void onlineFramesAreListedAndDownloadedByteForByte() throws Exception {
		List frames = Tracker.getOnlineFrames();
		assertEquals(2, frames.size());
		AppInfo first = (AppInfo) frames.get(0);
		assertEquals("f01", first.name);
		File copy = new File(SystemHelper.dataDir + "copy.png");
		assertTrue(Tracker.downloadFile(copy, first.iconUrl));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/frames/f01.png")), Files.readAllBytes(copy.toPath()));
		// A missing file gets ApiServer's 404, and downloadFile returns false.
		assertFalse(Tracker.downloadFile(new File(SystemHelper.dataDir + "none.png"), AppConfig.baseUrl + "/files/frames/none.png"));
	}

	@Test
	public void serverDownOrAMissingKeyEndsInNotAvailable() throws Exception {
		// With the server stopped, connection failures surface as each method's own message.
		server.stop();
		assertFails("Apps Not Available", Tracker::getMoreApps);
		assertFails("Frames Not Available", Tracker::getOnlineFrames);
		assertFails("Not Available", Tracker::checkNewVersion);

		// This server answers every request with 200. A checkver query gets an object holding only
		// Notes, and anything else gets a one-item array holding only Name, so parsing meets
		// missing keys.
		HttpServer partial = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		partial.createContext("/", ex -> {
			byte[] body = (ex.getRequestURI().getQuery().contains("checkver") ? "{\"Notes\":\"n\"}" : "[{\"Name\":\"n\"}]").getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		partial.start();
		// baseUrl is static, so this change lasts until AppTestBase sets it again before the next
		// test.
		AppConfig.baseUrl = "http://localhost:" + partial.getAddress().getPort();
		try {
			assertFails("Apps Not Available", Tracker::getMoreApps);
			assertFails("Frames Not Available", Tracker::getOnlineFrames);
			assertFails("Not Available", Tracker::checkNewVersion);
		} finally {
			partial.stop(0);
		}
	}
}
