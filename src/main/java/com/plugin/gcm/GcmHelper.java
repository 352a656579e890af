package com.plugin.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.melvirex.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device for push messages off the UI thread and sends the registration id with
 * the app id to the push server.
 */
public class GcmHelper {

	private static final String TAG = "GcmHelper";

	public GcmHelper(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String regId = GoogleCloudMessaging.getInstance(context).register(Config.SENDER_ID);
					post(Config.URL + Config.REGISTRATION_URL, "appId", Config.APP_ID, "regId", regId);
				} catch (IOException e) {
					Log.e(TAG, "push registration failed", e);
				}
			}
		}).start();
	}

	/**
	 * Posts the name and value pairs as a form to url.
	 */
	public static void post(String url, String... pairs) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			if (i > 0)
				body.append('&');
			body.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		int code = conn.getResponseCode();
		conn.disconnect();
		if (code != HttpURLConnection.HTTP_OK)
			throw new IOException(url + " answered " + code);
	}
}
