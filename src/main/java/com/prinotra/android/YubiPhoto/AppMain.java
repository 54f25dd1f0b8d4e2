/*
 * Runs the main menu screen: it wires the four menu buttons to the photo maker, the gallery pager,
 * a settings dialog and a more-apps list. On the first resume after creation it updates launch
 * counters in shared preferences and picks at most one prompt to show: update, rate or
 * interstitial. onCreate must run before anything else here, because it sets the static instance,
 * ad objects, screen metrics and thumbnail size that other screens read through the static fields.
 * Dialogs are built on demand with small listener classes that each get a reference back to this
 * activity.
 */
package com.prinotra.android.YubiPhoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.prinotra.android.tracking.AppConfig;
import com.prinotra.android.tracking.AppInfo;
import com.prinotra.android.tracking.DebugLog;
import com.prinotra.android.tracking.SystemHelper;
import com.prinotra.android.tracking.Tracker;

import java.io.File;
import java.util.List;

/**
 * Acts as the single click listener for the four menu buttons and dispatches on view id in
 * onClick.
 */
public class AppMain extends Activity
	implements View.OnClickListener ,TextWatcher {

	private Button makePhotoButton;
	private Button galleryButton;
	private Button settingsButton;
	private Button moreAppsButton;

	// Static Fields //
	public static boolean busy = false;
	/**
	 * Built once when the class loads, from the external storage root; onCreate creates the folder
	 * if it is missing.
	 */
	public static String photoDir = Environment.getExternalStorageDirectory() + "/iCutePhotos/";
	public static String errorMessage = "";
	public static Dialog dialog = null;
	/**
	 * Filled in onCreate from the default display in pixels, despite the DP label in the log line.
	 */
	public static int screenWidth, screenHeight;
	public static float screenDensity = 1f;		// Dense Pixels to Pixel Ratio
	/**
	 * Defaults for mid-size screens that onCreate may replace; a 480x800 display matches no branch
	 * there, so 120 by 80 stays.
	 */
	public static int thumbWidth = 120;
	public static int thumbHeight = 80;
	/**
	 * Set after the launch bookkeeping in onResume and cleared in onCreate, so the counting and
	 * prompt happen once per activity creation rather than on every resume.
	 */
	public static boolean launchHandled = false;
	public static boolean exitOnFinish = false;
	
	/**
	 * Item ids used both when building the options menu and when dispatching the selection.
	 */
	private static final int MENU_RATE = 2;
	private static final int MENU_ABOUT = 3;
	private static final int MENU_HELP = 4;
	private static final int MENU_EXIT = 5;
	
	/**
	 * Ids handed to onCreateDialog; FrameChooser uses the same numbers, 101 and 102, for its own
	 * loading and error dialogs.
	 */
	static final int DIALOG_LOADING = 101;
	static final int DIALOG_ERROR = 102;
	
	/**
	 * Set in onCreate and read by showAds and showInterstitial, so those must not run before the
	 * main activity has been created.
	 */
	public static AppMain instance = null;
	/**
	 * Cached AppInfo entries for the more-apps dialog; onCreate clears the cache, so each creation
	 * starts without a list.
	 */
	public static List moreApps = null;
	public static ViewGroup adContainer = null;
	
	// ADMOB FIELDS //
	public static AdRequest adRequest = null;
	public static AdView adView = null;
	
	/**
	 * Posts the attaching work to the UI thread through the main activity, so other screens can
	 * call this with their own ad container.
	 */
	public static void showAds(ViewGroup layout) {
		instance.runOnUiThread(new ContainerAttacher(layout));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main);
		// Published before the tracking and ad setup below, which pass the static instance rather
		// than this.
		instance = this;
		DebugLog.init(this);
		DebugLog.debugLog("AppMain", "## onCreate ...");
		busy = false;
		moreApps = null;
		launchHandled = false;
		
		makePhotoButton = (Button) findViewById(R.id.btMakePhoto);
		makePhotoButton.setOnClickListener(this);
		galleryButton = (Button) findViewById(R.id.btYourGallery);
		galleryButton.setOnClickListener(this);
		settingsButton = (Button) findViewById(R.id.btSettings);
		settingsButton.setOnClickListener(this);
		moreAppsButton = (Button)findViewById(R.id.btMoreApps);
		moreAppsButton.setOnClickListener(this);
		
		TextView tvHeader = (TextView)findViewById(R.id.tvHeader);
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/Vnthfap3.ttf");
		tvHeader.setTypeface(tf);
		TextView tvFooter = (TextView)findViewById(R.id.tvFooter);
		tf = Typeface.createFromAsset(this.getAssets(), "fonts/Wedding.ttf");
		tvFooter.setTypeface(tf);
		
		// Init Tracking
		SystemHelper.init(instance, "com.prinotra.android.YubiPhoto");
		Tracker.init("icutephoto");
		
		adRequest = new AdRequest();
		adView = new AdView(instance, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		
		// Get Screen Metrics		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	    screenHeight = getWindowManager().getDefaultDisplay().getHeight();
	    screenDensity = getResources().getDisplayMetrics().density;
	    DebugLog.debugLog("AppMain", "* Screen Size (DP): " + screenWidth + ", " + screenHeight + ". Ratio: " + screenDensity);		
		// Either dimension decides: 1080x1920 hits the first branch (180 by 150), 720x1280 the
		// second (160 by 120), 240x320 the third (90 by 60); sizes in between keep the current
		// values.
		if (screenWidth >= 1900 || screenHeight >= 1900) {
			thumbWidth = 180;
			thumbHeight = 150;
		} else if (screenWidth >= 1000 || screenHeight >= 1000) {
			thumbWidth = 160;
			thumbHeight = 120;
		} else if (screenWidth <= 320 || screenHeight <= 320) {
			thumbWidth = 90;
			thumbHeight = 60;
		}
		
		// Create the photo directory if it does not exist yet
		File testDir= new File(photoDir);
		// mkdirs also creates missing parent folders; its result is not checked.
		if (!testDir.exists()) testDir.mkdirs();

	}

	public void onClick(View view)
	{
		switch(view.getId()){
			case R.id.btMakePhoto:
				startActivity(new Intent(AppMain.this, PhotoMaker.class));
				break;
				
			case R.id.btYourGallery:
				startActivity(new Intent(AppMain.this, PhotoPager.class));
				break;

			case R.id.btSettings:
				showSettingsDialog();
				break;

			case R.id.btMoreApps:
				loadMoreApps();
				break;			
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
	}
		
	@Override
	protected void onResume(){
		super.onResume();
		
		DebugLog.debugLog("AppMain", "### onResume().....");
		// The launch block runs once per creation, while the ad container below is refreshed on
		// every resume.
		if (!launchHandled) {
			loadBackground(SystemHelper.dataDir + "mainmenu.png");
			
			// Check Launch Time
			long launchTimeLong = System.currentTimeMillis();
			SharedPreferences mPrefs = this.getSharedPreferences("App_Launch", MODE_PRIVATE);
			int launchTotal = mPrefs.getInt("Launch_Total", 0);
			int launchCount = mPrefs.getInt("Launch_Count", 0);
			// With no stored install time the default is now, which makes daysFromInstalled 0 and
			// causes the time to be saved below.
			long installAt = mPrefs.getLong("Install_Time", launchTimeLong);
			// Whole days by integer division, e.g. 47 hours since install gives 1.
			long daysFromInstalled = (launchTimeLong - installAt)/1000/86400;
			
			// launchCount counts launches made offline since the last connected one; a connected
			// launch reports that count and whether this is the very first launch (launchTotal
			// still 0), then resets it.
			if (!SystemHelper.isNetworkConnected()) {
				launchCount++;
			} else {			
				// Tracker: Launch App
				Tracker.logLaunchApp(launchCount, launchTotal <= 0);
				launchCount = 0;
			}
			launchTotal +=1;
			
			// Save Launch, Visible Launch to Preferences
			try {
				// Exceptions while saving are ignored, and the prompts below still use the
				// in-memory counts.
				SharedPreferences.Editor mEditor = mPrefs.edit();			
				mEditor.putInt("Launch_Total", launchTotal);
				mEditor.putInt("Launch_Count", launchCount);
				// Written only when the stored value was missing, so the first recorded time is
				// kept afterwards.
				if (installAt == launchTimeLong) mEditor.putLong("Install_Time", launchTimeLong);
				mEditor.commit();
			} catch (Exception ex) {}
			
			// Insurance check
			if (launchCount >= 10) {
				// If not connected for long
				if (!SystemHelper.isNetworkConnected()) {
					// After ten or more offline launches in a row and still offline, a dialog that
					// cannot be cancelled offers only Update or Quit.
					new AlertDialog.Builder(AppMain.this).setCancelable(false)
					.setMessage("You have not update the app for a long time. Some features were out of date and may not work properly any more. Do you want to update now?")
					.setPositiveButton("Update", new MarketClickListener(AppMain.this))
					.setNegativeButton("Quit", new AppMainExitClick(AppMain.this))
					.create().show();							
				} else {
					showInterstitial();
				}
			} else if (launchTotal%15 == 0) {
				// Every fifteenth launch overall (launchTotal 15, 30, ...) shows the rate prompt,
				// unless ten or more offline launches have piled up.
				showRateDialog();
			} else  if (daysFromInstalled%2 == 0) {
				// Otherwise an interstitial appears on even day counts since install (day 0, 2, 4
				// and so on) and nothing on odd days.
				showInterstitial();
			}	
			launchHandled = true;
		}
		
		showAds((LinearLayout)findViewById(R.id.adsLayout));
	}
	
	void loadMoreApps() {
		// A cached non-empty list opens the dialog at once; a null or empty one starts a fresh
		// ServerLoadTask instead.
		if (moreApps != null && moreApps.size() > 0) {
			showMoreAppsDialog();
		} else {
			new ServerLoadTask(AppMain.this).execute();		
		}
	}
	
	private void showInterstitial() {
		instance.runOnUiThread(new ListLoaderRunnable(AppMain.this));						
	}
	
	// Handles Keypress //
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.confirmExit();
			return true;  // Keep the activity open until the exit is confirmed
		} 
		// Every other key keeps the default handling.
		return super.onKeyDown(keyCode, msg);
	}

	// Setting Menu //
	private void showSettingsDialog(){
		DebugLog.debugLog("AppMain", "## showSettingsDialog ... ");
		
		LayoutInflater li = LayoutInflater.from(AppMain.this);
		View settingsDialogView = li.inflate(R.layout.settings_dialog, null);				
		
		Button btClose = (Button)settingsDialogView.findViewById(R.id.btClose);
		btClose.setOnClickListener(new ClearDialogClick(AppMain.this));
		
		Button btRate = (Button)settingsDialogView.findViewById(R.id.btRateUs);
		btRate.setOnClickListener(new AppMainRateClick(AppMain.this));
		
		Button btReset = (Button)settingsDialogView.findViewById(R.id.btReset);
		btReset.setOnClickListener(new MainMenuResetListener(AppMain.this));
		
		Button btUpgrade = (Button)settingsDialogView.findViewById(R.id.btUpgrade);
		btUpgrade.setOnClickListener(new UpgradeClickListener(AppMain.this));
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AppMain.this);
		alertDialogBuilder.setView(settingsDialogView);
		// Stored in the shared static dialog field, replacing any earlier settings or more-apps
		// dialog reference.
		dialog = alertDialogBuilder.create();
		dialog.show();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it is about to be shown, so clearing first keeps items
		// from piling up.
		menu.clear();
		menu.add(0, MENU_RATE, 0, "Rate us").setIcon(R.drawable.menu_star);
		menu.add(0, MENU_ABOUT, 0, "About").setIcon(R.drawable.menu_about);								
		menu.add(0, MENU_HELP, 0, "Help").setIcon(R.drawable.menu_help);
		menu.add(0, MENU_EXIT, 0, "Exit").setIcon(R.drawable.menu_exit);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case MENU_RATE:
				showRateDialog();
				break;
				
			case MENU_ABOUT:
				LayoutInflater li = LayoutInflater.from(AppMain.this);
				View aboutView = li.inflate(R.layout.about, null);				
				
				Button btContact = (Button)aboutView.findViewById(R.id.btContact);
				btContact.setBackgroundResource(R.drawable.gold_state_button);
				btContact.setOnClickListener(new ContactClickListener(AppMain.this));
	
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AppMain.this);
				alertDialogBuilder.setIcon(R.drawable.alert_dialog_icon);
				alertDialogBuilder.setTitle("About");
				alertDialogBuilder.setView(aboutView);
				alertDialogBuilder.setNegativeButton("Close", new AppMainNoOpClick(AppMain.this));
	
				alertDialogBuilder.create().show();				
				break;
				
			case MENU_HELP:
				// The help page lives under the configured base URL.
				String helpUrl = AppConfig.baseUrl + "/apps/icutephoto/help.php";
				openLink(helpUrl);
				break;
				
			case MENU_EXIT:
				this.confirmExit();
		}
		// The superclass result is returned for every item, including those handled above.
		return super.onOptionsItemSelected(item);
	}

	// Delegates //
	private void confirmExit()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("Are you sure you want to exit?");
		alert.setPositiveButton("Yes", new AppMainExitClick(this));
		alert.setNegativeButton("Cancel", new AppMainNoOpClick(this));
		alert.create().show();
	}

	public void showRateDialog(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("My friends!\nWe thank you very much! If you enjoy this app, please post a good review on Google Play as 5 stars. It's the best way to let everyone know.");
		alert.setPositiveButton("Rate It", new MarketClickListener(this));
		alert.setNegativeButton("Later", new AppMainNoOpClick(this));				
		AlertDialog alertDialog = alert.create();
		alertDialog.show();								
	}
	
	// Load Background 
	public boolean loadBackground(String fileName) {
		try {
			File testFile = new File (fileName);
			if (testFile.exists()) {
				// Only an existing file is decoded; if decoding gives null or anything throws, the
				// current background stays as it is.
				Bitmap bm = SystemHelper.decodeBitmapFromFile(fileName, 0, 0);
				if (bm != null) {
					ImageView background = (ImageView)findViewById(R.id.scrView);
					background.setImageBitmap(bm);
				}	
			}
		} catch (Exception ex) {
		}
	   // Returns true in every case, so callers cannot tell whether the image was applied.
	   return true;
	}

	public void showMoreAppsDialog(){
		DebugLog.debugLog("AppMain", "## showDialogMoreApps ... ");
		LayoutInflater li = LayoutInflater.from(AppMain.this);
		View moreAppsView = li.inflate(R.layout.more_apps_dialog, null);				
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AppMain.this);
		alertDialogBuilder.setView(moreAppsView);
		
		Button btClose = (Button)moreAppsView.findViewById(R.id.btClose);
		btClose.setOnClickListener(new ClearDialogClick(AppMain.this));
		LinearLayout appsLayout = (LinearLayout)moreAppsView.findViewById(R.id.appsLayout);

		// moreApps must be non-null here; loadMoreApps only calls this when the cache is
		// non-empty.
		for ( int i = 0; i < moreApps.size(); i++) {
			AppInfo appInfo = (AppInfo)moreApps.get(i);
			
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Each app gets one horizontal row holding an icon, title, optional badge and action
			// button.
			LayoutParams signParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			signParams.setMargins(5, 5, 5, 5);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setLayoutParams(signParams);
			linearLayout.setBackgroundResource(R.drawable.layout_row_border);

			// 1. Set Icon			
			Bitmap iconBmp = SystemHelper.getIconBitmap(appInfo.iconUrl);
			ImageView androidImage = new ImageView(AppMain.this);
			// Numbers passed to LayoutParams are raw pixels, not scaled by screenDensity.
			LayoutParams androidParam = new LayoutParams(70, 70);
			androidParam.setMargins(5, 5, 5, 5);
			androidImage.setLayoutParams(androidParam);
			androidImage.setScaleType(ImageView.ScaleType.FIT_XY);
			if (iconBmp != null) {
				androidImage.setImageBitmap(iconBmp);
			} else {
				// A null icon bitmap falls back to the bundled placeholder image.
				androidImage.setImageResource(R.drawable.app_android);	
			}
			linearLayout.addView(androidImage);
		
			// 2. Set Label
			LayoutParams titleParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			titleParam.setMargins(5, 5, 5, 5);
			TextView txtTitle = new TextView(AppMain.this);
			txtTitle.setLayoutParams(titleParam);						
			txtTitle.setTextColor(Color.BLUE);
			txtTitle.setText(appInfo.name);
			linearLayout.addView(txtTitle);
	
			// 3. Set Status Image
			if (appInfo.type.startsWith("NEW")) {
				ImageView newImage = new ImageView(AppMain.this);
				LayoutParams newParams = new LayoutParams(50, 50);
				newParams.setMargins(5, 5, 5, 5);
				newImage.setLayoutParams(newParams);
				newImage.setScaleType(ImageView.ScaleType.FIT_XY);
				newImage.setImageResource(R.drawable.app_new);
				linearLayout.addView(newImage);
			}
			
			// 4. Set Button
			LayoutParams openParams = new LayoutParams(160, 60);
			openParams.setMargins(5, 5, 5, 5);
			Button btnOpen = new Button(AppMain.this);
			btnOpen.setLayoutParams(openParams);
			btnOpen.setBackgroundResource(R.drawable.gold_state_button);
			
			// Not installed gives Install. The installed app with this app's own package gives a
			// disabled Opened button when its listed version equals the running versionName, and
			// Update otherwise. Any other installed app gives Open.
			if (!SystemHelper.isPackageInstalled(appInfo.packageName)) {
				btnOpen.setText("Install");
				btnOpen.setOnClickListener(new OpenUrlClickListener(instance, appInfo));				
			} else {
				if (appInfo.packageName.equals("com.prinotra.android.YubiPhoto")) {
					if (appInfo.version.equals(SystemHelper.versionName)) {
						btnOpen.setText("Opened");
						btnOpen.setEnabled(false);
					} else {
						btnOpen.setText("Update");
						btnOpen.setOnClickListener(new OpenLinkClickListener(instance, appInfo));
					}
				} else {
					btnOpen.setText("Open");
					btnOpen.setOnClickListener(new LaunchAppClickListener(instance, appInfo));
				}
			}
			linearLayout.addView(btnOpen);
			// Index i puts each row at position i, so rows keep list order ahead of any children
			// the inflated layout already holds.
			appsLayout.addView(linearLayout, i);
		}

		dialog = alertDialogBuilder.create();
		dialog.show();
	}

	public void showUpdateDialog(String message, String url, String quit) {
		AlertDialog.Builder infoAlert = new AlertDialog.Builder(this);
		// Cannot be cancelled, so the user must press a button; quit equal to the string 1 makes
		// the second button exit the app, and any other value gives a Later button.
		infoAlert.setCancelable(false);
		infoAlert.setMessage(message);
		infoAlert.setPositiveButton("Update", new UrlClickListener(this, url));
		if (quit.equals("1")) {
			infoAlert.setNegativeButton("Quit", new AppMainExitClick(this));
		} else {
			infoAlert.setNegativeButton("Later", new AppMainNoOpClick(this));
		}
		infoAlert.create().show();	
	}
	
	// Open Web Url //
	public void openUrl(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET drops the opened viewer from this task when the task
		// is reset from the launcher; unlike openLink, nothing is checked or caught here.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(i);	
	}
	
	public void openLink(String url) {
		// A null or empty URL does nothing, and any failure to start the viewer is caught and
		// printed.
		if (url != null && url.length() > 0) {
			try {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				this.startActivity(browserIntent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
		}	
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog;

		// Managed dialogs are built once per id and then reused by the activity, so errorMessage
		// is read only the first time the error dialog is created.
		switch(id)
		{
			case DIALOG_LOADING:
				dialog = new ProgressDialog(this);
				((ProgressDialog)dialog).setMessage("Loading...  ");
				((ProgressDialog)dialog).setIndeterminate(true);
				((ProgressDialog)dialog).setCancelable(false);
				break;
			
			case DIALOG_ERROR:
				dialog = new AlertDialog.Builder(this)
					.setMessage(errorMessage)
					.setPositiveButton("Close", new AppMainOkExit(this))
					.setOnCancelListener(new AppMainCancelExit(this))
					.create();
				break;				
			
			default:
				dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
	}

}
