/*
 * Activity where the user places up to two photos together with a frame image, pans and
 * pinch-zooms them, and can save a view as a JPEG. onCreate inflates the layout and an extra
 * control layer, loads a default frame and wires button and touch listeners. Photos and frames are
 * requested through startActivityForResult and come back in onActivityResult, which routes them by
 * request code to loadPhotoToView or to frameBitmap. activePhoto picks which of two slots a load
 * or gesture changes; each slot has its own bitmap, matrix, pivot and base distance, while
 * savedMatrix, startPoint and touchMode are shared by both.
 */
package com.prinotra.android.YubiPhoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinotra.android.tracking.DebugLog;
import com.prinotra.android.tracking.SystemHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Serves as the touch listener of both photo views; its onClick is empty, while every button gets
 * its own listener class in onCreate.
 */
public class PhotoMaker extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Camera output location, set in onCreate to capture.png under SystemHelper.dataDir; a
	 * successful requestCamera result is loaded from this path, not from the result intent.
	 */
	public static String capturePath = null;
	/**
	 * Message for dialog 302; onCreateDialog reads it when it builds that dialog, so it must be
	 * set before showDialog(302).
	 */
	public static String alertMessage = "";
	/**
	 * Last dialog built by showUseAsDialog or showFrameLocationDialog; each call overwrites it,
	 * and being static it is reachable without a PhotoMaker reference.
	 */
	public static Dialog currentDialog = null;
	/**
	 * Set to this activity in onCreate and kept until the next PhotoMaker's onCreate replaces it.
	 */
	public static PhotoMaker instance = null;
	/**
	 * Raw list, cleared to null in every onCreate.
	 */
	public static List onlineFrames = null;
	
	// Layouts
	public LinearLayout topPhotoCtrl = null;
	/**
	 * Its visibility works as a mode flag: while VISIBLE, onTouch ignores photo gestures and Back
	 * returns to the main controls instead of finishing.
	 */
	public LinearLayout saveConfirmCtrl = null;
	public LinearLayout rightToolsCtrl = null;
	public LinearLayout effectCtrl = null;
	
	// Buttons
	public Button backButton = null;
	public Button cameraButton = null;
	public Button browseButton = null;
	public Button chooseFramesButton = null;
	public Button rotateButton = null;
	public Button galleryButton = null;
	public Button deleteButton = null;	
	public Button acceptButton = null;
	public Button useAsButton = null;
	public Button saveButton = null;
	public Button selectPhotoButton = null;
	public Button selectPhotoButton2 = null;	 
	
	/**
	 * Both guide texts get screen-relative margins in onCreate and are hidden whenever a photo
	 * loads; showMainControls shows only guideText1 again.
	 */
	public TextView guideText1 = null;
	public TextView guideText2 = null;
	
	
	// File Paths
	public String savedPath = null; // Always point to the saved file
	
	// layouts and attributes	
	LayoutInflater inflater = null;
	/**
	 * Shows frameBitmap, which starts as asset frames/a002.png and is replaced by requestFrame or
	 * requestGalleryFrame results.
	 */
	public ImageView frameView = null;
	/**
	 * Recycled before every replacement, so nothing else may keep using an older frame bitmap.
	 */
	public Bitmap frameBitmap = null;
	/**
	 * 1 selects slot one (photoView, photoBitmap, photoMatrix, photoCenter, baseDistance); any
	 * other value selects slot two. Loads and gestures change only the selected slot.
	 */
	public int activePhoto = 1;
	
	// Variables used in touch handling
	int touchMode = 0; // 0 = none, 1 = drag, 2 = zoom
	/**
	 * Copy of the active slot's matrix taken when a gesture starts; each MOVE rebuilds the matrix
	 * from it, so offsets and scales are measured from the gesture start instead of piling up per
	 * event.
	 */
	Matrix savedMatrix = new Matrix();
	/**
	 * Position of the first finger at ACTION_DOWN, the origin for pan offsets.
	 */
	PointF startPoint = new PointF();
	
	// Variables used for photo 1
	public ImageView photoView = null;
	public Bitmap photoBitmap = null;
	/**
	 * Image matrix of photoView; replaced by a new identity matrix each time slot one loads a
	 * photo.
	 */
	Matrix photoMatrix = new Matrix();
	/**
	 * Zoom pivot for slot one; midPoint overwrites it when a pinch starts.
	 */
	PointF photoCenter = new PointF();
	/**
	 * Finger spacing at pinch start; zoom scale is current spacing divided by it, and it is only
	 * used as a divisor after a pinch has set it above 5.
	 */
	float baseDistance = 1;
	
	
	// Variables used for photo 2
	public ImageView photoView2 = null;
	public Bitmap photoBitmap2 = null;
	/**
	 * Image matrix of photoView2; each load resets it to a shift of half the screen width.
	 */
	Matrix photoMatrix2 = new Matrix();
	PointF photoCenter2 = new PointF();
	/**
	 * Slot two's pinch start spacing, used the same way as baseDistance.
	 */
	float baseDistance2 = 1;
	
	/**
	 * Constructor 
	 */
	public PhotoMaker() {
		
		// Assign Listeners	
		shutterCallback = new ShutterListener(this);
		// Both camera callbacks are created in the constructor, before onCreate, and hold this
		// activity.
		pictureCallback = new PictureTakenListener(this);
		
	} // End Constructor
	
	
	/**
	 * Determine the space between the first two fingers
	 */
	private static float spacing(MotionEvent event) {
	   // Needs two pointers in the event, so it is called only on POINTER_DOWN and during a zoom
	   // MOVE; e.g. fingers at (100,100) and (130,140) give dx -30, dy -40 and sqrt(900 + 1600) =
	   // 50.
	   float x = event.getX(0) - event.getX(1);
	   float y = event.getY(0) - event.getY(1);
	   return FloatMath.sqrt(x * x + y * y);
	} // End spacing
	
	
	/**
	 * Calculate the mid point of the first two fingers
	 */
	private static void midPoint(PointF point, MotionEvent event) {
	   // Writes into the given PointF instead of allocating; e.g. fingers at (100,100) and
	   // (300,200) set it to (200,150).
	   float x = event.getX(0) + event.getX(1);
	   float y = event.getY(0) + event.getY(1);
	   point.set(x / 2, y / 2);
	} // End midPoint
		
	
	/**
	 * Load a photo to the view
	 */
	private void loadPhotoToView(String photoName) {
		
		DebugLog.debugLog("PhotoMaker", "### setPhotoViewScreen() ... ");
		
		// A null photoName loads SystemHelper.getFitScaleBitmap() instead of decoding a file. Any
		// exception in the steps below, such as a failed decode, ends in the Load Photo Error
		// toast.
		try {
			
			// Release memory
			System.gc();
			
			// Add the photo to the view
			if (activePhoto == 1) {
				
				// Take off the old photo
				if (photoBitmap != null) {
					// The old bitmap is recycled and the field cleared before the new decode, so
					// two full photos are not held at once and no recycled bitmap stays
					// referenced.
					photoBitmap.recycle();
					photoBitmap = null;
				}
				
				// Load the new Photo
				if (photoName != null) {
					photoBitmap = SystemHelper.decodeBitmapFromFile(photoName, 0, 0);
				} else {
					
					photoBitmap = SystemHelper.getFitScaleBitmap();
					
				}
				
				
				// Show a small debug toast
				DebugLog.showDebugToast("Bitmap to show: " + photoBitmap.getWidth() + ", " + photoBitmap.getHeight());
				
				
				// Reset
				touchMode = 0;
				
				// Default pivot a quarter across the screen at the top edge; e.g. screenWidth 480
				// gives (120, 0).
				photoCenter = new PointF(AppMain.screenWidth / 4.0F, 0);
				
				// A new identity matrix drops any earlier pan or zoom of this slot.
				photoMatrix = new Matrix();
				
				
				// Add the new Photo
				photoView.setImageMatrix(photoMatrix);
				photoView.setVisibility(View.VISIBLE);
				
				photoView.setImageBitmap(photoBitmap);
				
				// Loading into either slot hides both guide texts.
				guideText1.setVisibility(View.GONE);
				guideText2.setVisibility(View.GONE);
				
				
			} else {
				
				// Take off the old photo
				if (photoBitmap2 != null) {
					photoBitmap2.recycle();
					photoBitmap2 = null;
				}
				
				// Load the new Photo
				if (photoName != null) {
					photoBitmap2 = SystemHelper.decodeBitmapFromFile(photoName, 0, 0);
				} else {
					
					photoBitmap2 = SystemHelper.getFitScaleBitmap();
					
				}
	
				
				// Show a small debug toast
				DebugLog.showDebugToast("Bitmap to show: " + photoBitmap2.getWidth() + ", " + photoBitmap2.getHeight());
				
				
				// Default pivot three quarters across the screen; e.g. screenWidth 480 gives (360,
				// 0).
				photoCenter2 = new PointF(AppMain.screenWidth * 3.0F / 4.0F, 0);
				
				photoMatrix2 = new Matrix();
				// Starts photo two shifted right by half the screen, e.g. 240 px when screenWidth
				// is 480.
				photoMatrix2.postTranslate(AppMain.screenWidth / 2, 0);
				
				photoView2.setImageMatrix(photoMatrix2);
				photoView2.setVisibility(View.VISIBLE);
				
				photoView2.setImageBitmap(photoBitmap2);
				
				guideText1.setVisibility(View.GONE);
				guideText2.setVisibility(View.GONE);
				
				
			} // End if
			
		} catch(Exception e) {
			// When an exception lands here, the slot's old bitmap may already be recycled and its
			// field null.
			SystemHelper.showToast("Load Photo Error!");
		}
		
	} // End loadPhotoToView
	
	
	/**
	 * Show the main controls
	 * 
	 */
	public final void showMainControls() {
		
		// Back to the editing state: hiding the save-confirm bar lets onTouch handle gestures
		// again, and both photo views are hidden while their bitmaps stay loaded.
		saveConfirmCtrl.setVisibility(View.GONE);
		rightToolsCtrl.setVisibility(View.VISIBLE);
		topPhotoCtrl.setVisibility(View.VISIBLE);
		photoView.setVisibility(View.GONE);
		photoView2.setVisibility(View.GONE);
		guideText1.setVisibility(View.VISIBLE);
		
	} /// End showMainControls
	
	
	/**
	 * Save a View to an image
	 */
	public final void saveViewAsImage(View view) {
		
		// Create a bitmap to store the image
		Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		
		// Paint the view on the bitmap
		Canvas canvas = new Canvas(viewBitmap);
		// The view must be laid out first: createBitmap above is outside the try, so a zero width
		// or height throws to the caller. The background, or white when there is none, fills the
		// bitmap first because JPEG keeps no alpha.
		Drawable bgDrawable = view.getBackground();
		
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		} // End if
		
		// Renders the view and its children on top of that fill at the view's current size.
		view.draw(canvas);
		
		// Save the bitmap to a file
		try {			
			String sdPath = AppMain.photoDir;
			// The pattern quotes '.jpg' so it is written literally; the stamp stops at minutes, so
			// two saves within the same minute get one name and the second overwrites the first.
			String imageName = "Photo_" + (new SimpleDateFormat("yyyyMMddHHmm'.jpg'")).format(new Date());
			// AppMain.photoDir is joined without a separator, so it must end with one; savedPath
			// is set before writing and still names the target if the write fails.
			savedPath = sdPath + imageName;
			File imageFile = new File(savedPath);
			OutputStream fout = new FileOutputStream(imageFile);
			// finally closes the stream even when compress or flush throws; quality 100 is the
			// highest JPEG setting.
			try {
				viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				fout.flush();
			} finally {
				fout.close();
			}
			
	    } catch(Exception e) {
	    	// Any failure from opening the file to closing it ends here with a toast and a logged
	    	// exception.
	    	SystemHelper.showToast("Save Error! Please try again!");
	    	DebugLog.logException(e);
	    } // End try
		
	} // End saveViewAsImage
	
	
	/**
	 * Launch the camera
	 */
	public final void launchCamera(String savePath) {
		
		try {
			
			// Delete the existing photo
			File photoFile = new File(savePath);
			if (photoFile.exists()) {
				photoFile.delete();
			}
			
        	Intent intent  = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    // EXTRA_OUTPUT asks the camera app to write to savePath, but onActivityResult loads
		    // requestCamera results from capturePath, so callers must pass capturePath for the new
		    // shot to appear.
		    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePath)));
		    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	// The result returns to onActivityResult under requestCamera; any failure to start the
        	// intent shows Open Camera Error instead.
        	startActivityForResult(intent, requestCamera);
        	
		} catch(Exception e) {
			SystemHelper.showToast("Open Camera Error!");
		}
		
	} // End launchCamera
	
	
	/**
	 * Start loading online frames
	 */
	public final void startBackgroundLoad() {
		
		// Offline, the Wi-Fi alert is shown and LoadOnlineFramesTask is not started.
		if (!SystemHelper.isNetworkConnected()) {
			
			// Set before showDialog(302), whose builder reads alertMessage.
			alertMessage = getString(R.string.alert_wifi);
			showDialog(302);
			
		} else {
		
			LoadOnlineFramesTask loader = new LoadOnlineFramesTask(this);
			loader.execute();
			
		} // End if
		
	} // End startBackgroundLoad
	
	
	/**
	 * Open gallery to pick a photo
	 */
	public final void pickPhotoFromGallery() {
		try {
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            // The chosen content comes back under requestPick and is turned into a file path in
            // onActivityResult.
            startActivityForResult(Intent.createChooser(galleryIntent, "Pick Picture"), requestPick);
		} catch (Exception e) {
			SystemHelper.showToast("Open File Explorer Error!");
		}
	} // End pickPhotoFromGallery
	
	
	
	/**
     * Open the photo pager.
     */
    protected final void openPhotoPager() {	
    	 
    	// Opens PhotoPager as a plain activity; no result is expected back.
    	Intent newIntent = new Intent(this, PhotoPager.class);
    	startActivity(newIntent);
    	
    } // End openPhotoPager
	
	


	/**
	 * Shows the Use photo as dialog
	 */
	protected final void showUseAsDialog() {

		// Built on each call rather than through showDialog and kept in currentDialog; close,
		// radio choice and cancel each get a listener bound to this activity.
		View dialOptionsLayout = LayoutInflater.from(this).inflate(R.layout.use_as_dialog, null);

		Button btExit = (Button) dialOptionsLayout.findViewById(R.id.btClose2);
		btExit.setOnClickListener(new CloseChooserClick(this));

		RadioGroup rbPhotoChoice = (RadioGroup) dialOptionsLayout.findViewById(R.id.useAsRadio);
        rbPhotoChoice.setOnCheckedChangeListener(new WallpaperChoiceListener(this));
		
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialOptionsLayout);
        builder.setOnCancelListener(new ChooserCancelListener(this));

        currentDialog = builder.create();
        currentDialog.show();
    	
	} // End showUseAsDialog

	
	
	/**
	 * Shows change the position of frame dialog option
	 */
	protected final void showFrameLocationDialog(){

		// Same pattern as showUseAsDialog but without a cancel listener; radio changes go to
		// FrameModeChoiceListener.
		View dialOptionsLayout = LayoutInflater.from(this).inflate(R.layout.frame_loca_dialog, null);

		Button btClose = (Button) dialOptionsLayout.findViewById(R.id.btClose);
		btClose.setOnClickListener(new DismissDialogClick(this));
		
		RadioGroup rgFrameMode = (RadioGroup) dialOptionsLayout.findViewById(R.id.radio_group);
        rgFrameMode.setOnCheckedChangeListener(new FrameModeChoiceListener(this));
		
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialOptionsLayout);

        currentDialog = builder.create();
        currentDialog.show();

	} // End showFrameLocationDialog
	
	
	
	/**
	 * Handle activity result. These fields are final with constant initializers, which makes them
	 * compile-time constants and lets them serve as case labels below.
	 */
	public final int requestPick = 101;
	/**
	 * These request codes share numbers with dialog ids used elsewhere, but request codes and
	 * dialog ids are separate, so the numbers do not clash.
	 */
	public final int requestCamera = 102;
	public final int requestFrame = 103;
	/**
	 * requestFrame results carry FileName and FrameMode extras, while requestGalleryFrame returns
	 * a content Uri like requestPick.
	 */
	public final int requestGalleryFrame = 104;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Shared by all cases; under requestFrame it holds a frame name, not a photo path.
		String photoPath = null;
		
		switch(requestCode) {
		
			case requestPick: {
				
				if (resultCode == RESULT_OK) {
				
					try {
						// The content Uri is resolved through the MediaStore DATA column; if
						// managedQuery gives no cursor, the Uri's own path is used. managedQuery
						// ties the cursor to the activity, so it is not closed here.
						Uri uri = data.getData();
						String[] projection = new String[] {MediaStore.Images.Media.DATA};
						
						Cursor cursor = managedQuery(uri, projection, null, null, null);
						
						if (cursor != null) {
							
							// Retrieve the path
							int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							// Only the first row is read; moveToFirst's result is unchecked, so an
							// empty cursor makes getString throw, which the catch turns into a
							// toast.
							cursor.moveToFirst();
							photoPath = cursor.getString(columnIndex);
							
						} else {
							photoPath = uri.getPath();
						} // End if
						
						// Add new photo
						System.gc();
						// Loads into the slot selected by activePhoto.
						loadPhotoToView(photoPath);
						
					} catch(Exception e) {
						SystemHelper.showToast("Load Photo Error");
					}
					
				} // End if
				
				break;
				
			} case requestCamera: {
				
				if (resultCode == RESULT_OK) {
	
					try {
					
						// Add new photo
						System.gc();
						// The result intent is not read; the image is expected at capturePath,
						// where launchCamera asked the camera to write.
						loadPhotoToView(capturePath);
						
					} catch(Exception e) {
						SystemHelper.showToast("Load Photo Error");
					}
					
				} // End if
				
				break;
				
			} case requestFrame: {
				
				if (resultCode == RESULT_OK) {
				
					try {
						
						// Retrieve data
						Bundle bundle = data.getExtras();
						// FileName is an asset name under frames/ when FrameMode is InApp,
						// otherwise a file path; a missing FrameMode throws in equals and ends in
						// the Load Frame Error toast.
						photoPath = (String) bundle.get("FileName");
						String frameSource = (String) bundle.get("FrameMode");
						
						// Load the frame
						DebugLog.showDebugToast("Showing " + photoPath);
						
						System.gc();
						
						// Recycled before decoding the replacement, as in loadPhotoToView.
						if (frameBitmap != null) {
							frameBitmap.recycle();
							frameBitmap = null;
						}
						
						if (frameSource.equals("InApp")) {
							frameBitmap = SystemHelper.decodeBitmapFromAsset("frames/" + photoPath, 0, 0);
						} else {
							frameBitmap = SystemHelper.decodeBitmapFromFile(photoPath, 0, 0);
						}
						
						frameView.setImageBitmap(frameBitmap);	
						
					} catch(Exception e) {
						SystemHelper.showToast("Load Frame Error!");
					}
					
				} // End if
				
				break;
				
			} case requestGalleryFrame: {
				
				if (resultCode == RESULT_OK) {
				
					try {
						
						// Same Uri-to-path lookup as requestPick, but the result becomes the frame
						// and is always decoded from a file.
						Uri uri = data.getData();
						String[] projection = new String[] {MediaStore.Images.Media.DATA};
						
						Cursor cursor = managedQuery(uri, projection, null, null, null);
						
						if (cursor != null) {
							
							// Retrieve the path
							int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							photoPath = cursor.getString(columnIndex);
							
						} else {
							photoPath = uri.getPath();
						} // End if
						
						
						// Show Frame Load Status
						DebugLog.showDebugToast("Showing " + photoPath);
						
						
						// Load the frame
						System.gc();
						
						if (frameBitmap != null) {
							frameBitmap.recycle();
							frameBitmap = null;
						}
						
						frameBitmap = SystemHelper.decodeBitmapFromFile(photoPath, 0, 0);
						frameView.setImageBitmap(frameBitmap);
						
					} catch(Exception e) {
						SystemHelper.showToast("Load Frame Error");
					}
				} // End if
				
				break;
					
			}
		} // End switch
		
		// Runs after the switch for every request code, matched or not.
		super.onActivityResult(requestCode, resultCode, data);
		
	} // End onActivityResult
	
			
	
	  
	  /** 
	   * Camera shutter callback
	   */  
	  Camera.ShutterCallback shutterCallback;  
	    
	  /** 
	   * Camera picture callback
	   */  
	  Camera.PictureCallback pictureCallback;  

	
	
	// OVERRIDE METHODS /////////////////////////////////////////////////////////
	
	
	/**
	 * Handle button clicks
	 */
	@Override
	public void onClick(View v) {
		
	} // End onClick
	
	
	@Override
	protected Dialog onCreateDialog(int id) {

		// Stays null because each handled id returns from its case, so unknown ids go to the
		// superclass. Managed dialogs are built once per id by showDialog and reused afterwards
		// until removed.
		Dialog dialog = null;
		
		switch(id) {
	
			case 302: {
				// Alert 302 shows alertMessage; Close and cancel both get listeners bound to this
				// activity.
				return new AlertDialog.Builder(this).setMessage(alertMessage).setPositiveButton("Close", new DialogOkClick(this)).setOnCancelListener(new CancelDialogListener(this)).create();
			} // End Alert Dialog
			
			case 301: {
				
				ProgressDialog alertDialog = new ProgressDialog(this);
				alertDialog.setMessage("Loading...  "); // Leave some space for the spinner animation
				alertDialog.setIndeterminate(true);
				// Back cannot dismiss this spinner, so it closes only when code dismisses or
				// removes dialog 301.
				alertDialog.setCancelable(false);
				return alertDialog;
				
			} // End Progress Dialog
			
		} // End switch

		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		} // End if

		return dialog;

	}// End onCreateDialog
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
        boolean isConsumed = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		
			// Back from the save-confirm bar returns to the main controls, otherwise it finishes;
			// Back is always consumed, and other keys go to the superclass.
			if (saveConfirmCtrl.getVisibility() == View.VISIBLE) {
				
				showMainControls();
				
			} else {
					
				finish();
				
			} // End if
		
			isConsumed = true;
			
		} else {
               return super.onKeyDown(keyCode, event);
		} // End if
		
		return isConsumed;
		
	} // End onKeyDown
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_maker);
		
		// instance is published before any listener is wired below.
		instance = this;
		savedPath = null; // Clear the old path reference
		
		onlineFrames = null;
		
		// Set the save path to the working directory
		capturePath = SystemHelper.dataDir + "capture.png";
		
		
		// Add menu Controls //
		inflater = LayoutInflater.from(getBaseContext());
		
		// maker_controls is added as a second full-size content view on top of photo_maker;
		// findViewById below searches both.
		addContentView(inflater.inflate(R.layout.maker_controls, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		// Layouts
		topPhotoCtrl = (LinearLayout) findViewById(R.id.topPhotoCtrl);
		saveConfirmCtrl = (LinearLayout) findViewById(R.id.saveConfirmCtrl);
		rightToolsCtrl = (LinearLayout) findViewById(R.id.rightToolsCtrl);
		effectCtrl = (LinearLayout) findViewById(R.id.effectCtrl);
		
		// Listeners
		topPhotoCtrl.setOnTouchListener(new PhotoMakerTouchConsumer(this));
		saveConfirmCtrl.setOnTouchListener(new NoOpTouchListener(this));
		rightToolsCtrl.setOnTouchListener(new TouchIgnoreListener(this));
		effectCtrl.setOnTouchListener(new TouchBlockListener(this));
		
		
		// Frame view
		frameView = (ImageView) findViewById(R.id.frameView);
		// Default frame decoded from assets with the same 0, 0 size arguments used for frames
		// picked later.
		frameBitmap = SystemHelper.decodeBitmapFromAsset("frames/a002.png", 0, 0);
 		frameView.setImageBitmap(frameBitmap);
		
		
		// Photo view
		photoView = (ImageView) findViewById(R.id.photoView);
		// Both photo views send touches to onTouch, which changes the slot chosen by activePhoto,
		// not necessarily the view that was touched.
		photoView.setOnTouchListener(this);
		
		
		// Photo view2
		photoView2 = (ImageView) findViewById(R.id.photoView2);
		photoView2.setOnTouchListener(this);
		
		
		// Assign Listeners
		backButton = (Button) findViewById(R.id.btBack);
		backButton.setOnClickListener(new BackOrFinishClick(this));
		
		cameraButton = (Button) findViewById(R.id.btCamera);
		cameraButton.setOnClickListener(new LaunchCameraClick(this));	
		
		browseButton = (Button) findViewById(R.id.btBrowsePhoto);
		browseButton.setOnClickListener(new BrowsePhotoClick(this));
		
		chooseFramesButton = (Button) findViewById(R.id.btChooseFrames);
		chooseFramesButton.setOnClickListener(new ShowFrameDialogListener(this));
		
		rotateButton = (Button) findViewById(R.id.btRotatePhoto);
		rotateButton.setOnClickListener(new RotatePhotoClick(this));
		
		galleryButton = (Button) findViewById(R.id.btGallery);
		galleryButton.setOnClickListener(new PhotoMakerGalleryClick(this));
		
		deleteButton = (Button) findViewById(R.id.btDelete);
		deleteButton.setOnClickListener(new DeletePhotoClick(this));
		
		acceptButton = (Button) findViewById(R.id.btAccept);
		acceptButton.setOnClickListener(new HideMenuClick(this));
		
		useAsButton = (Button) findViewById(R.id.btUseAs);
		useAsButton.setOnClickListener(new PhotoMakerUseAsClick(this));
		
		saveButton = (Button) findViewById(R.id.btSavePhoto);
		saveButton.setOnClickListener(new SavePhotoClick(this));
		
		
		// GuideText1
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Wedding.ttf");
		
		guideText1 = (TextView) findViewById(R.id.tvGuide1);
		guideText1.setTypeface(face);
		
		// The cast needs guideText1's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) guideText1.getLayoutParams();
		// setMargins takes ints, so the screen sizes divide as integers; e.g. 480x800 gives left
		// 96 and top 266.
		layoutParams1.setMargins(AppMain.screenWidth / 5, AppMain.screenHeight / 3, 0, 0);
        guideText1.setLayoutParams(layoutParams1);
        
        // GuideText2
        guideText2 = (TextView) findViewById(R.id.tvGuide2);
        guideText2.setTypeface(face);
		
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) guideText2.getLayoutParams();
		// e.g. 480x800 gives left 1440 / 5 = 288 and top 133.
		layoutParams2.setMargins((AppMain.screenWidth * 3) / 5, AppMain.screenHeight / 6, 0, 0);
        guideText2.setLayoutParams(layoutParams2);
        
        
        selectPhotoButton = (Button) findViewById(R.id.btSelPhoto);
        selectPhotoButton.setOnClickListener(new SelectPhoto1Click(this));
		
		selectPhotoButton2 = (Button) findViewById(R.id.btSelPhoto2);
		selectPhotoButton2.setOnClickListener(new SelectPhoto2Click(this));	
		
		// Slot one starts active, and the two select buttons' backgrounds mark which slot that is.
		activePhoto = 1;
		
		selectPhotoButton.setBackgroundResource(R.drawable.active_state_button);
		selectPhotoButton2.setBackgroundResource(R.drawable.inactive_state_button);
		
		
		// Show the main controls
		showMainControls();
		
		
	} // End onCreate
	
	
	  @Override
	protected void onPause() {
		super.onPause();
			
	} // End onPause

	
	@Override
	protected void onResume() {
		
		super.onResume();
		
	} // End onResume
	
	
	
	// ## ON TOUCH HANDLING ### ///////////////////////////////////////////
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		
		// Gestures are ignored while the save-confirm bar shows, yet true is returned in every
		// case, so the photo views never pass touches on.
		if (saveConfirmCtrl.getVisibility() != View.VISIBLE) {
		
			// ACTION_MASK strips the pointer-index bits so POINTER_DOWN and POINTER_UP match for
			// any finger.
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
				
				case MotionEvent.ACTION_DOWN:
					if (activePhoto == 1) {
						 // Snapshot for a one-finger pan; touchMode 1 means drag.
						 savedMatrix.set(photoMatrix);
					} else {
						savedMatrix.set(photoMatrix2);
					} // End if
		             startPoint.set(motionEvent.getX(), motionEvent.getY());
		             touchMode = 1;
		            break;
		        case MotionEvent.ACTION_POINTER_DOWN:
		        	if (activePhoto == 1) {
			             baseDistance = spacing(motionEvent);
			             // A pinch starts only when the fingers are more than 5 px apart;
			             // otherwise touchMode stays as it was and moves keep panning from the
			             // first finger's start.
			             if (baseDistance > 5f) { // 5 pixel minimum
			            	 savedMatrix.set(photoMatrix);
			                 midPoint(photoCenter, motionEvent);
			                 touchMode = 2;
			             } // End if
		        	} else {
		        		 baseDistance2 = spacing(motionEvent);
			             if (baseDistance2 > 5f) { // 5 pixel minimum
			            	 savedMatrix.set(photoMatrix2);
			                 midPoint(photoCenter2, motionEvent);
			                 touchMode = 2;
			             } // End if
		        	} // End if
		        	 
		            break;
		        // Lifting any finger ends the gesture; a finger left down does nothing until a
		        // fresh ACTION_DOWN.
		        case MotionEvent.ACTION_UP: case MotionEvent.ACTION_POINTER_UP:
		        	
		        	touchMode = 0;

		        	break;
		        	
		        case MotionEvent.ACTION_MOVE:
		        	
		        	// e.g. down at (100,100) and a move to (130,90) gives a translation of
		        	// (30,-10) from savedMatrix, not from the previous event.
		        	if (touchMode == 1) { // Pan
			        	 
		        		if (activePhoto == 1) {
		        			photoMatrix.set(savedMatrix);
			        		photoMatrix.postTranslate(motionEvent.getX() - startPoint.x, motionEvent.getY() - startPoint.y);				        		
		        		} else {
		        			photoMatrix2.set(savedMatrix);
			        		photoMatrix2.postTranslate(motionEvent.getX() - startPoint.x, motionEvent.getY() - startPoint.y);
		        		} // End if
		        		
		        	} else if (touchMode == 2) { // Zoom
		        		
		        		// e.g. a pinch that began 50 px apart and is now 100 px apart scales by 2
		        		// around the pivot; spacing of 5 px or less skips the update.
		        		float newDistance = spacing(motionEvent);
		        		if (newDistance > 5f) {
		        			
		        			 if (activePhoto == 1) {
		        		
		        				 photoMatrix.set(savedMatrix);
		        				 float scale = (newDistance / baseDistance);
		        				 photoMatrix.postScale(scale, scale, photoCenter.x, photoCenter.y);
		        				 
		        			 } else {
		        				 
		        				 photoMatrix2.set(savedMatrix);
			        			 float scale = (newDistance / baseDistance2);
			        			 photoMatrix2.postScale(scale, scale, photoCenter2.x, photoCenter2.y);
		        				 
		        			 } // End if
		        			 
		        		} // End if
		        		
		        	} // End if
		        	
		        	
		        	// Update
		        	if (activePhoto == 1) {
		        		 // Reapplied on every MOVE, including touchMode 0 when the matrix is
		        		 // unchanged.
		        		 photoView.setImageMatrix(photoMatrix);
		        		 
		        	} else {
		        		photoView2.setImageMatrix(photoMatrix2);
		        	} // End if
		        	
		            break;
			} // End switch
			
		} // End if
	
		return true; // indicates event was handled
		
	} // End onTouch
	
	
	// ## END ON TOUCH HANDLING ### ///////////////////////////////////////////
	
	
} // End Class
