package com.prinotra.android.YubiPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppMainTest extends AppTestBase {

	@Test
	public void homeScreenOpensWithButtonsAdAndPhotoFolder() throws Exception {
		AppMain main = launchHome(1);
		assertEquals("Make Photo", ((Button) main.findViewById(R.id.btMakePhoto)).getText().toString());
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.adsLayout)).getChildCount());
		assertTrue(new File(AppMain.photoDir).isDirectory());
		waitUntil(() -> server.launches.size() == 1);
		assertEquals("0", server.launches.get(0).get("count"));
		assertEquals("1.0", server.launches.get(0).get("version"));
	}
}
