/*
 * Activity that pages through a photo list with a ViewPager and offers delete, use-as and finish
 * buttons. onCreate wires the buttons, shows ads in adsLayout through AppMain, builds a ViewPager
 * with id 5001 and hands loading to LoadPhotosTask. Dialogs are managed: onCreateDialog builds a
 * yes/no delete confirmation (deleteDialogId), an alert showing the static alertMessage (102) and
 * a non-cancelable loading spinner (101), while the use-as dialog is built directly and kept in
 * currentDialog.
 */
package com.prinotra.android.YubiPhoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.prinotra.android.tracking.DebugLog;

import java.util.List;

public class PhotoPager extends Activity {
	
	public static String TAG = "PhotoPager";
	public static String alertMessage = "";
	public static Dialog currentDialog = null;
	
	/**
	 * Raw list of photos; currentPosition starts at -1, outside any valid index.
	 */
	public List photos = null;
	public int currentPosition = -1;
	public Bitmap currentBitmap = null;
	
	public ViewPager viewPager = null;
	
	// Id of the delete confirmation dialog
	public final int deleteDialogId = 103;
	
	/**
	 * Constructor
	 */
	public PhotoPager() {
		
	} // End Constructor
	
	
	/**
	 * Do something to the photo
	 */
	protected final void showUseAsDialog() {
		
		// Built on each call rather than through showDialog; close, radio choice and cancel each
		// get a listener bound to this activity.
		View dialOptionsLayout = LayoutInflater.from(this).inflate(R.layout.use_as_dialog, null);
		
		Button btExit = (Button) dialOptionsLayout.findViewById(R.id.btClose2);
		btExit.setOnClickListener(new DismissPagerDialogClick(this));
		
		RadioGroup rbPhotoChoice = (RadioGroup) dialOptionsLayout.findViewById(R.id.useAsRadio);
        rbPhotoChoice.setOnCheckedChangeListener(new PagerPhotoChoiceListener(this));
		
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialOptionsLayout);
        builder.setOnCancelListener(new PagerDialogCancelDismiss(this));

        currentDialog = builder.create();
        currentDialog.show();
    	
	} // End showUseAsDialog
	
	
	// OVERRIDE METHODS
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_pager);
		
		
		// Assign Listeners
		Button deleteButton = (Button) findViewById(R.id.btDelete); 
		deleteButton.setOnClickListener(new ConfirmDeletePhotoClick(this));
		
		Button useAsButton = (Button) findViewById(R.id.btUseAs); 
		useAsButton.setOnClickListener(new PagerUseAsClick(this));
		
		Button acceptButton = (Button) findViewById(R.id.btAccept);
		acceptButton.setOnClickListener(new PagerFinishClick(this));
		
		
		// Add banner
		LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
		AppMain.showAds(adsLayout);
		
		
		// Add Pager
		viewPager = new ViewPager(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
		viewPager.setId(5001);
		viewPager.setLayoutParams(lp);
		
		
		// Load photos
		DebugLog.debugLog(TAG, "## initLayout... ");
		
		// Loading is handed to LoadPhotosTask with this activity and a single empty-string
		// argument.
		new LoadPhotosTask(this).execute("");   
		
	} // End onCreate
	
	
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		
		switch(id) {
	
			// deleteDialogId works as a case label because a final int field with a constant
			// initializer is a compile-time constant.
			case deleteDialogId: {
				
				return new AlertDialog.Builder(this)
						.setMessage("Are you sure you want to delete this photo?")
						.setPositiveButton("Yes", new DeletePagerPhotoConfirm(this))
						.setNegativeButton("No", new PagerNoOpClick(this)).create();
				
			} // End Delete Photo Dialog

			case 102: {
				// Alert 102 reads alertMessage when built; Close and cancel both get listeners
				// bound to this activity.
				return new AlertDialog.Builder(this).setMessage(alertMessage).setPositiveButton("Close", new PagerDialogOkRemove(this)).setOnCancelListener(new PagerDialogCancelRemove(this)).create();
			} // End Alert Dialog
			
			case 101: {
				
				ProgressDialog alertDialog = new ProgressDialog(this);
				alertDialog.setMessage("Loading...  "); // Leave some space for the spinner animation
				alertDialog.setIndeterminate(true);
				// Back cannot dismiss this spinner; only code can close dialog 101.
				alertDialog.setCancelable(false);
				return alertDialog;
				
			} // End Progress Dialog
			
		} // End switch

		// Still null because each handled id returns from its case, so unknown ids go to the
		// superclass.
		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		} // End if

		return dialog;

	}// End onCreateDialog
	
	
} // End Class
