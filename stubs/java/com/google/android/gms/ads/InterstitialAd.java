// Stand-in for the ad SDK's InterstitialAd (the SDK is not served here). Like the service it
// answers on the main thread after loadAd returns: loaded when an ad unit id is set, else failed.
// show() uses the ad up, logs it and reports it closed. Only a test sets loadDelayMillis, to
// model a slow network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class InterstitialAd {

	public static long loadDelayMillis;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdListener mAdListener = new AdListener() {
	};
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest request) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLoaded = !TextUtils.isEmpty(mAdUnitId);
				if (mLoaded)
					mAdListener.onAdLoaded();
				else
					mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		}, loadDelayMillis);
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (!mLoaded)
			return;
		mLoaded = false;
		Log.i("Ads", "interstitial shown: " + mAdUnitId);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAdListener.onAdClosed();
			}
		});
	}
}
