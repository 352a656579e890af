package com.plugin.gps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import br.ralvatec.emoticonscutelove.R;

import com.melvirex.Config;
import com.plugin.gcm.GcmHelper;

import java.io.IOException;

/**
 * Reads the device's last known position from the GPS or network provider and sends it with the
 * app id to the push server.
 */
public class GPSTracker {

	private static final String TAG = "GPSTracker";

	private Context mContext;
	private boolean canGetLocation;

	public GPSTracker(Context context) {
		mContext = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		canGetLocation = isGPSEnabled || isNetworkEnabled;

		Location location = null;
		if (isNetworkEnabled)
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null && isGPSEnabled)
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null)
			sendLocation(location.getLatitude(), location.getLongitude());
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	/**
	 * Asks the user to turn location on; the confirm button opens the location settings.
	 */
	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.gps_settings_title)
				.setMessage(R.string.gps_settings_message)
				.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	private void sendLocation(final double latitude, final double longitude) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GcmHelper.post(Config.URL + Config.REGISTRATION_LOCATION_URL, "appId", Config.APP_ID,
							"latitude", String.valueOf(latitude), "longitude", String.valueOf(longitude));
				} catch (IOException e) {
					Log.e(TAG, "sending the position failed", e);
				}
			}
		}).start();
	}
}
