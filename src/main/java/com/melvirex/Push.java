/*
 * A launcher activity that shows a splash dialog and loads the shared static configuration fields
 * from string resources. It then starts push registration and a location check, and after 500 ms
 * hands over to MainActivity. Until showSplashScreen runs, the fields hold only their own names.
 * Controller and Config copy them into constants when those classes load. Cancelling the splash
 * finishes the activity, and the delayed task then skips the handover.
 */
package com.melvirex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import br.ralvatec.emoticonscutelove.MainActivity;
import br.ralvatec.emoticonscutelove.R;

import com.plugin.gcm.GcmHelper;
import com.plugin.gps.GPSTracker;

import org.apache.cordova.CordovaActivity;

public class Push extends CordovaActivity {
	
	public static String APP_ID = "APP_ID";
	
	/**
	 * This is the start of the URL that Controller builds. It joins this field with FILE_SERVE_ID,
	 * SERVICE_ID, PH_ID, OS_ID and PPH_ID, in that order.
	 */
	public static String WEB_SERVE_ID = "WEB_SERVE_ID";
	
	public static String FILE_SERVE_ID= "FILE_SERVE_ID";
	
	public static String SERVICE_ID = "SERVICE_ID";
	
	public static String GCM_ID = "GCM_ID";

	public static String GCM_ID_API = "GCM_ID_API";
	
	public static String PH_ID = "PH_ID";
 
	public static String OS_ID = "OS_ID";
	
	public static String PPH_ID = "PPH_ID";
	
	public static String IDIOMA_ID = "IDIOMA_ID";
	
	/**
	 * The Dialog used to display the SplashScreen.
	 */
	private Dialog mSplashScreenDialog;

	/**
	 * The length of delay in the SplashScreen display.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs first so the static fields hold resource values before any later step can read
		// them.
		showSplashScreen();
		new GcmHelper(this);
		GPSTracker gps = new GPSTracker(Push.this);
        // If location can't be obtained, the user is offered the settings screen, and startup
        // continues either way.
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }
		
		// After SPLASH_DISPLAY_LENGHT (500 ms) the splash is hidden, MainActivity is started and
		// this activity finishes, unless the splash was cancelled before.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Push.this.isFinishing())
					return;
				hideSplashScreen();
				Intent mainIntent = new Intent(Push.this, MainActivity.class);
				Push.this.startActivity(mainIntent);
				Push.this.finish();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}
	
	

	private void showSplashScreen() {
		// For example, package "a.b" with app name "Love" gives "a.b_Love_v4s". Config later adds
		// IDIOMA_ID and an underscore in front of this value.
		APP_ID = getPackageName() + "_" + getResources().getText(R.string.app_name) + "_v4s";
		// getText returns a CharSequence, so these casts need plain, unstyled string resources.
		WEB_SERVE_ID = (String) getResources().getText(R.string.webview);
		FILE_SERVE_ID = (String) getResources().getText(R.string.file_serve);
		SERVICE_ID = (String) getResources().getText(com.google.android.gms.R.string.service);
		GCM_ID = (String) getResources().getText(R.string.gcm);
		GCM_ID_API = (String) getResources().getText(R.string.id_app_gcm_api);
		PH_ID = (String) getResources().getText(com.google.android.gms.R.string.ph);
		OS_ID = (String) getResources().getText(R.string.os);
		PPH_ID = (String) getResources().getText(com.google.android.gms.R.string.pph);
		IDIOMA_ID = (String) getResources().getText(R.string.file_serve_idioma);
		
		mSplashScreenDialog = new Dialog(Push.this, R.style.SplashScreenStyle);
		mSplashScreenDialog.setContentView(R.layout.splash_screen);
		mSplashScreenDialog.show();
		// Cancelling, for example with the back key, finishes the activity, so the delayed
		// runnable returns early.
		mSplashScreenDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Push.this.finish();
			}
		});
	}

	/**
	 * To hide splash screen call this method
	 */
	public void hideSplashScreen() {
		// The null check and the reset make repeated calls harmless.
		if (mSplashScreenDialog != null) {
			mSplashScreenDialog.dismiss();
			mSplashScreenDialog = null;
		}
	}
	

}
