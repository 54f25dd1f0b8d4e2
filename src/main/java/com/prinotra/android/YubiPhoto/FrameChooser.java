/*
 * Shows a grid of photo frames to pick from, taking the source from the FrameMode extra of the
 * launching intent: either the file names in the frames asset folder, or the full paths of online
 * frames already saved under SystemHelper.dataDir. The list is filled before the grid adapter and
 * item listener are attached, and the static instance is set for other classes to reach this
 * screen.
 */
package com.prinotra.android.YubiPhoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.prinotra.android.tracking.AppInfo;
import com.prinotra.android.tracking.DebugLog;
import com.prinotra.android.tracking.SystemHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrameChooser extends Activity {
	
	public GridView frameGrid = null;
	public String frameMode = null;
	/**
	 * Holds asset file names in InApp mode and absolute file paths otherwise.
	 */
	public List frameList = new ArrayList();

	public static Dialog dialog = null;
	public static String errorMessage = "";
	public static FrameChooser instance = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.frame_chooser);
	    instance = this;
	    Bundle extras = getIntent().getExtras();
	    // The intent must carry extras with a FrameMode string; any value other than InApp uses
	    // the online list.
	    frameMode = (String) extras.get("FrameMode");
	    
	    try {
	    	// Load frames from assets
	    	if (frameMode.equals("InApp")) {
		    	String[] assetFiles = getAssets().list("frames");
		    	for (int i=0; i<assetFiles.length; i++) {
		    		frameList.add(assetFiles[i]);
		    	}
		    // Load frames from External List	    	
	    	} else {
	    		// PhotoMaker.onlineFrames must be filled beforehand; frames whose file is not on
	    		// storage yet are skipped.
	    		for(int i=0; i< PhotoMaker.onlineFrames.size(); i++) {
	    			AppInfo frame = (AppInfo)PhotoMaker.onlineFrames.get(i);
					// Check if it is already downloaded to SDCard, add it to Frames
					String path = SystemHelper.dataDir + frame.fileName;
					DebugLog.debugLog("FrameChooser", "Checking file: " + path);
					File testFile = new File(path);
					if (testFile.exists()) {
						frameList.add(path);
					}	    						
	    		}
	    	}
	    } catch (Exception ex) {
	    	// On any failure a toast is shown, and the grid still opens with whatever frames were
	    	// added before it.
	    	SystemHelper.showToast("Load Frames Error!");
	    }
	    
	    frameGrid = (GridView)findViewById(R.id.gridView1);
	    frameGrid.setAdapter(new FrameGridAdapter(this, this));
	    frameGrid.setOnItemClickListener(new FrameItemClickListener(this));
		// Relies on AppMain having run onCreate, since showAds uses its static instance.
		AppMain.showAds((LinearLayout)findViewById(R.id.adsLayout));
	}
	
	@Override
	protected Dialog onCreateDialog(int dialogId){
		Dialog dialog;

		switch(dialogId)
		{
			// Loading Dialog //
			case 101:
				dialog = new ProgressDialog(this);
				((ProgressDialog)dialog).setMessage("Loading...  ");
				((ProgressDialog)dialog).setIndeterminate(true);
				((ProgressDialog)dialog).setCancelable(false);
				break;

			// The error text comes from the static errorMessage at the time the dialog is created.
			case 102:
				dialog = new AlertDialog.Builder(this).setMessage(errorMessage)
					.setPositiveButton("Close", new FrameChooserDialogListener(this))
					.setOnCancelListener(new FrameChooserCancelListener(this)).create();
				break;

			default:
				dialog = super.onCreateDialog(dialogId);
		}

		return dialog;
	}
}
