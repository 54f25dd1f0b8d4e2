/*
 * Drives the PhotoMaker screen as the home screen's button opens it, and answers for the camera,
 * gallery and frame chooser by taking each intent the screen started for a result and feeding a
 * reply back through receiveResult. The checks then read the screen's package-visible fields (its
 * bitmaps, matrices and views) together with the latest toast or dialog. Pictures are real PNG
 * files copied from a frame asset, so decoding runs for real, and gestures are raw MotionEvents
 * dispatched to the photo views. Each test opens its own maker, and takePicture must come before
 * anything that needs a photo.
 */
package com.prinotra.android.YubiPhoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import com.prinotra.android.tracking.SystemHelper;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoMakerTest extends AppTestBase {

	private static PhotoMaker openMaker() {
		return openFromHome(R.id.btMakePhoto, PhotoMaker.class);
	}

	/** Takes a camera picture into the active slot, as the camera app answers. */
	private static void takePicture(PhotoMaker maker) throws Exception {
		maker.findViewById(R.id.btCamera).performClick();
		IntentForResult camera = shadowOf(maker).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePicture(output.getPath());
		shadowOf(maker).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	/**
	 * xy holds one x,y pair per pointer, with ids counting up from 0. For example, (75, 100, 225,
	 * 100) puts pointer 0 at (75,100) and pointer 1 at (225,100), and an odd trailing value is
	 * dropped by the halving. Both the down time and the event time are now, with no meta state,
	 * precision 1, and device, edge, source and flags all 0.
	 */
	private static void touch(View view, int action, float... xy) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Returns the nine values in row-major order, so they can be indexed with Matrix.MSCALE_X,
	 * MTRANS_X and the like.
	 */
	private static float[] values(Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		return v;
	}

	@Test
	public void cameraPictureLoadsIntoTheActiveSlot() throws Exception {
		PhotoMaker maker = openMaker();
		assertEquals(SystemHelper.dataDir + "capture.png", PhotoMaker.capturePath);
		takePicture(maker);
		// Only slot 1 is filled: the second photo view stays hidden and the first guide text is
		// hidden.
		assertEquals(View.VISIBLE, maker.photoView.getVisibility());
		assertNotNull(maker.photoBitmap);
		assertEquals(View.GONE, maker.photoView2.getVisibility());
		assertEquals(View.GONE, maker.guideText1.getVisibility());
	}

	@Test
	public void selectButtonsSwitchTheSlotThatAGalleryPickFills() throws Exception {
		PhotoMaker maker = openMaker();
		// Pressing the second select button makes slot 2 active. This shows both in activePhoto
		// and in which button carries the active background resource.
		maker.findViewById(R.id.btSelPhoto2).performClick();
		assertEquals(2, maker.activePhoto);
		assertEquals(R.drawable.active_state_button, shadowOf(maker.selectPhotoButton2.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.inactive_state_button, shadowOf(maker.selectPhotoButton.getBackground()).getCreatedFromResId());
		maker.findViewById(R.id.btBrowsePhoto).performClick();
		IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
		// The screen starts a chooser, and the actual ACTION_GET_CONTENT request sits inside it
		// under EXTRA_INTENT.
		Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
		String picked = SystemHelper.dataDir + "picked.png";
		writePicture(picked);
		// The reply's data is a file Uri for the PNG just written, so the screen decodes the
		// picture from that path.
		shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked))));
		assertNotNull(maker.photoBitmap2);
		// The pick fills slot 2 only, and slot 1 stays empty.
		assertNull(maker.photoBitmap);
		assertEquals(View.VISIBLE, maker.photoView2.getVisibility());
		// Switching back to slot 1 moves the active background with it.
		maker.findViewById(R.id.btSelPhoto).performClick();
		assertEquals(1, maker.activePhoto);
		assertEquals(R.drawable.active_state_button, shadowOf(maker.selectPhotoButton.getBackground()).getCreatedFromResId());
	}

	@Test
	public void dragAndPinchMoveAndZoomOnlyTheActivePhoto() throws Exception {
		PhotoMaker maker = openMaker();
		takePicture(maker);
		maker.findViewById(R.id.btSelPhoto2).performClick();
		takePicture(maker);
		// Slot 1's matrix is copied before the gestures so that the last assertion can show they
		// left it unchanged.
		float[] first = values(maker.photoMatrix);
		float startX = values(maker.photoMatrix2)[Matrix.MTRANS_X];
		// A drag from (100,100) to (130,90) is a move of +30 in x and -10 in y. The y check is
		// absolute, so it expects the photo's y translation to start at 0.
		touch(maker.photoView2, MotionEvent.ACTION_DOWN, 100, 100);
		touch(maker.photoView2, MotionEvent.ACTION_MOVE, 130, 90);
		touch(maker.photoView2, MotionEvent.ACTION_UP, 130, 90);
		assertEquals(startX + 30, values(maker.photoMatrix2)[Matrix.MTRANS_X], 0.01);
		assertEquals(-10, values(maker.photoMatrix2)[Matrix.MTRANS_Y], 0.01);
		touch(maker.photoView2, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger goes down with pointer index 1 packed above
		// ACTION_POINTER_INDEX_SHIFT, 100 px from the first along x.
		touch(maker.photoView2, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		// Spreading the fingers to x = 75 and x = 225 makes their gap 150 px, and 150 / 100 gives
		// the 1.5 scale checked next.
		touch(maker.photoView2, MotionEvent.ACTION_MOVE, 75, 100, 225, 100);
		assertEquals(1.5, values(maker.photoMatrix2)[Matrix.MSCALE_X], 0.01);
		// With a delta of 0, slot 1's matrix must hold exactly the values it had before.
		assertArrayEquals(first, values(maker.photoMatrix), 0);
	}

	@Test
	public void rotateTurnsTheActivePhotoOrSaysItIsMissing() throws Exception {
		PhotoMaker maker = openMaker();
		// With slot 1 empty, rotate only shows a toast naming the slot.
		maker.findViewById(R.id.btRotatePhoto).performClick();
		assertEquals("You have not choose the photo 1", ShadowToast.getTextOfLatestToast());
		takePicture(maker);
		maker.findViewById(R.id.btRotatePhoto).performClick();
		// One rotation is checked through the matrix's skew-x entry, which must read -0.5 within
		// 0.001.
		assertEquals(-0.5, values(maker.photoMatrix)[Matrix.MSKEW_X], 0.001);
		// Slot 2 is still empty, so the toast now names photo 2.
		maker.findViewById(R.id.btSelPhoto2).performClick();
		maker.findViewById(R.id.btRotatePhoto).performClick();
		assertEquals("You have not choose the photo 2", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the frame-source dialog and checks one of its options. The tests expect the check
	 * alone to act, with no confirm press, and reach the dialog through the static
	 * PhotoMaker.currentDialog.
	 */
	private static void chooseFrameSource(PhotoMaker maker, int option) {
		maker.findViewById(R.id.btChooseFrames).performClick();
		((RadioButton) PhotoMaker.currentDialog.findViewById(option)).setChecked(true);
	}

	/** Picks the first frame in the chooser that the maker started, and hands the result back. */
	private static FrameChooser pickFirstFrame(PhotoMaker maker, String mode) {
		// This consumes the maker's next started-for-result intent and checks its FrameMode extra
		// (InApp or Online) before running a real FrameChooser on it.
		IntentForResult started = shadowOf(maker).getNextStartedActivityForResult();
		assertEquals(mode, started.intent.getStringExtra("FrameMode"));
		FrameChooser chooser = Robolectric.buildActivity(FrameChooser.class, started.intent).setup().get();
		GridView grid = chooser.frameGrid;
		// getView(0, null, grid) builds the first cell so the click has a view to report; the
		// position and id are both 0.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertTrue(chooser.isFinishing());
		// The chooser's result code and data go back to the maker, as they would reach it after
		// the chooser finishes.
		shadowOf(maker).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		return chooser;
	}

	@Test
	public void framesInAppOnlineAndNone() throws Exception {
		PhotoMaker maker = openMaker();
		// The maker starts with a frame already loaded, and it is kept so each later choice can be
		// shown to replace it.
		Bitmap defaultFrame = maker.frameBitmap;
		assertNotNull(defaultFrame);
		chooseFrameSource(maker, R.id.optAppFrame);
		FrameChooser inApp = pickFirstFrame(maker, "InApp");
		// The in-app list holds two bare asset names, the first of them a001.png.
		assertEquals(2, inApp.frameGrid.getAdapter().getCount());
		assertEquals("a001.png", inApp.frameList.get(0));
		assertNotSame(defaultFrame, maker.frameBitmap);
		assertNotNull(maker.frameBitmap);

		chooseFrameSource(maker, R.id.optOnline);
		// The newest start comes first; before the download ends that is still the screen's own start.
		waitUntil(() -> shadowOf(maker).peekNextStartedActivityForResult().intent.hasExtra("FrameMode"));
		// The wait peeks rather than consumes, which leaves the chooser start for pickFirstFrame.
		// By then both online frames must be in dataDir, matching ApiServer's files byte for byte.
		for (String name : new String[] {"f01.png", "f02.png"}) {
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/frames", name)), Files.readAllBytes(Paths.get(SystemHelper.dataDir + name)));
		}
		Bitmap inAppFrame = maker.frameBitmap;
		FrameChooser online = pickFirstFrame(maker, "Online");
		// Online entries are full dataDir paths, whereas in-app entries were bare asset names.
		assertEquals(SystemHelper.dataDir + "f01.png", online.frameList.get(0));
		assertNotSame(inAppFrame, maker.frameBitmap);
		assertNotNull(maker.frameBitmap);

		chooseFrameSource(maker, R.id.optNone);
		// Choosing None clears the bitmap field, and the frame view keeps a BitmapDrawable whose
		// bitmap is null.
		assertNull(maker.frameBitmap);
		assertNull(((android.graphics.drawable.BitmapDrawable) ((ImageView) maker.findViewById(R.id.frameView)).getDrawable()).getBitmap());

		// With no active network, asking for online frames brings up a dialog with the alert_wifi
		// message.
		goOffline();
		chooseFrameSource(maker, R.id.optOnline);
		assertEquals(maker.getString(R.string.alert_wifi), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void saveNeedsAPhotoThenWritesTheScreenAndShowsTheConfirmBar() throws Exception {
		PhotoMaker maker = openMaker();
		maker.findViewById(R.id.btSavePhoto).performClick();
		// Without a photo, save only shows a toast, and the confirm bar stays hidden.
		assertEquals("Please take a photo!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, maker.saveConfirmCtrl.getVisibility());
		takePicture(maker);
		maker.findViewById(R.id.btSavePhoto).performClick();
		// The file name is Photo_ plus twelve digits and .jpg, for example Photo_201201010101.jpg,
		// which is the form PhotoPagerTest seeds. The file must also be non-empty on disk.
		assertTrue(maker.savedPath.matches(".*/Photo_\\d{12}\\.jpg"));
		assertTrue(new File(maker.savedPath).length() > 0);
		assertEquals(View.VISIBLE, maker.saveConfirmCtrl.getVisibility());
		assertEquals("Saved To: " + maker.savedPath, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns a maker with a saved photo and the confirm bar showing, which is the state the
	 * confirm-bar and use-as tests start from.
	 */
	private static PhotoMaker savedPhoto() throws Exception {
		PhotoMaker maker = openMaker();
		takePicture(maker);
		maker.findViewById(R.id.btSavePhoto).performClick();
		return maker;
	}

	@Test
	public void confirmBarAcceptDeleteGalleryAndBack() throws Exception {
		PhotoMaker maker = savedPhoto();
		maker.findViewById(R.id.btAccept).performClick();
		assertEquals(View.GONE, maker.saveConfirmCtrl.getVisibility());
		// Saving again brings the bar back so delete can be pressed, and delete removes the file
		// at savedPath.
		maker.findViewById(R.id.btSavePhoto).performClick();
		maker.findViewById(R.id.btDelete).performClick();
		assertFalse(new File(maker.savedPath).exists());
		maker.findViewById(R.id.btGallery).performClick();
		assertEquals(PhotoPager.class.getName(), shadowOf(maker).getNextStartedActivity().getComponent().getClassName());

		// The bar is forced visible so the back key can be tested in both states: the first press
		// only hides the bar, and the second finishes the screen.
		maker.saveConfirmCtrl.setVisibility(View.VISIBLE);
		maker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, maker.saveConfirmCtrl.getVisibility());
		assertFalse(maker.isFinishing());
		maker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(maker.isFinishing());
	}

	@Test
	public void useAsSetsTheWallpaperOrTheHomeBackground() throws Exception {
		PhotoMaker maker = savedPhoto();
		maker.findViewById(R.id.btUseAs).performClick();
		((RadioButton) PhotoMaker.currentDialog.findViewById(R.id.optWallpager)).setChecked(true);
		assertEquals("Wallpaper Successfully!", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(maker)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertNull(PhotoMaker.currentDialog);

		maker.findViewById(R.id.btUseAs).performClick();
		((RadioButton) PhotoMaker.currentDialog.findViewById(R.id.optMainScreen)).setChecked(true);
		assertEquals("Set Successfully!", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(SystemHelper.dataDir + "mainmenu.png").exists());
		assertNotNull(((ImageView) AppMain.instance.findViewById(R.id.scrView)).getDrawable());
	}
}
