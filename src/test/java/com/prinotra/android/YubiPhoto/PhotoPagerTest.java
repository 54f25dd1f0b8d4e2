/*
 * Seeds the app's photo folder with copies of a frame asset named like saved photos, opens
 * PhotoPager from the home screen's gallery button and waits for its adapter. It then drives the
 * page buttons and the confirm dialogs, and checks the files, toasts and page counts.
 */
package com.prinotra.android.YubiPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.RadioButton;
import com.prinotra.android.tracking.SystemHelper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest extends AppTestBase {

	@Test
	public void pagerPagesDeletesAndUsesSavedPhotos() throws Exception {
		launchHome(1);
		// This clears earlier files so that the page count is exactly what this test writes.
		// listFiles gives null when the folder does not exist, which would throw here.
		for (File old : new File(AppMain.photoDir).listFiles()) old.delete();
		writePicture(AppMain.photoDir + "Photo_201201010101.jpg");
		writePicture(AppMain.photoDir + "Photo_201201010102.jpg");
		PhotoPager pager = openFromHome(R.id.btYourGallery, PhotoPager.class);
		waitUntil(() -> pager.viewPager.getAdapter() != null);
		assertEquals(2, pager.viewPager.getAdapter().getCount());
		// Page 1 is expected to be Photo_201201010102.jpg, the file the later delete removes.
		pager.viewPager.setCurrentItem(1);

		pager.findViewById(R.id.btUseAs).performClick();
		((RadioButton) PhotoPager.currentDialog.findViewById(R.id.optMainScreen)).setChecked(true);
		assertEquals("Set Successfully!", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(SystemHelper.dataDir + "mainmenu.png").exists());
		pager.findViewById(R.id.btUseAs).performClick();
		((RadioButton) PhotoPager.currentDialog.findViewById(R.id.optWallpager)).setChecked(true);
		assertEquals("Wallpaper Successfully!", ShadowToast.getTextOfLatestToast());

		pager.findViewById(R.id.btDelete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button cancels, so both photos stay.
		press(confirm, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, pager.photos.size());
		pager.findViewById(R.id.btDelete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Deleted Succesfully!", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(AppMain.photoDir + "Photo_201201010102.jpg").exists());
		assertTrue(new File(AppMain.photoDir + "Photo_201201010101.jpg").exists());
		assertEquals(1, pager.viewPager.getAdapter().getCount());

		pager.findViewById(R.id.btAccept).performClick();
		assertTrue(pager.isFinishing());
	}

	@Test
	public void swipingBackAndForthKeepsOnlyTheLivePages() throws Exception {
		launchHome(1);
		for (File old : new File(AppMain.photoDir).listFiles()) old.delete();
		for (int i = 1; i <= 4; i++) writePicture(AppMain.photoDir + "Photo_20120101010" + i + ".jpg");
		PhotoPager pager = openFromHome(R.id.btYourGallery, PhotoPager.class);
		waitUntil(() -> pager.viewPager.getAdapter() != null);
		// These jumps skip the animation and end on page 2. With ViewPager's default offscreen
		// limit of one, pages 1 to 3 stay as child views and page 0 is dropped.
		for (int page : new int[] {1, 2, 1, 0, 1, 2}) pager.viewPager.setCurrentItem(page, false);
		assertEquals(3, pager.viewPager.getChildCount());

		pager.findViewById(R.id.btDelete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Deleted Succesfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(3, pager.viewPager.getAdapter().getCount());
		// After page 2 is deleted, three pages remain and two child views are expected to be live.
		assertEquals(2, pager.viewPager.getChildCount());
	}
}
