// Stand-in for the push-messaging client (play-services-gcm is not served here): hands out a
// registration id made on the device for the given senders, kept for later calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final SharedPreferences mPreferences;

	private GoogleCloudMessaging(Context context) {
		mPreferences = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	public String register(String... senderIds) throws IOException {
		String senders = TextUtils.join(",", senderIds);
		if (senders.isEmpty())
			throw new IOException("INVALID_SENDER");
		String regId = mPreferences.getString(senders, null);
		if (regId == null) {
			regId = senders + ":" + UUID.randomUUID();
			mPreferences.edit().putString(senders, regId).apply();
		}
		return regId;
	}
}
