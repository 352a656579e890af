package google.android.admob;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.google.android.gms.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ads extends Activity 
{
	
	public void AdRequestInterstitial() 
	{
		final InterstitialAd mCGS = new InterstitialAd(ads.this);
		mCGS.setAdUnitId((String) getResources().getText(R.string.cappub) + getResources().getText(R.string.iCGS));		
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		mCGS.loadAd(adRequest);	
		final Dialog loading = ProgressDialog.show(ads.this, "", getString(R.string.loadingad));
		
		// Polls every 500 ms for up to 9 s and shows the ad once it is loaded; onFinish gives one
		// last check and dismisses the loading dialog when no ad has loaded.
		new CountDownTimer(9000, 500) {
	        public void onTick(long millisUntilFinished) {
	           if (mCGS.isLoaded()) 
					mCGS.show();
	        }

	        public void onFinish() {
	        	if (mCGS.isLoaded()) 
					mCGS.show();
	        	else
					loading.dismiss();
	        }
	     }.start();	
		
		// The loading dialog is also dismissed when the ad closes or fails to load.
		mCGS.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loading.dismiss();				
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				loading.dismiss();				
			}
			
			});
	}

	/**
	 * Returns true only when an active network exists and is available and connected; any
	 * exception is shown as a toast and yields false.
	 */
	private boolean GetConectAdsGoogleServices() {// retorno true=conectado, false =desconectado
	    boolean lblnRet=false;
	    try{
	      ConnectivityManager psobjCon = (ConnectivityManager ) getSystemService (Context.CONNECTIVITY_SERVICE);

	      if (  psobjCon.getActiveNetworkInfo() != null &&  psobjCon.getActiveNetworkInfo().isAvailable() && psobjCon.getActiveNetworkInfo().isConnected()	)            
	        lblnRet = true;
	      else
	        lblnRet = false;
	    }
	    catch(Exception e)
	    {
	      trace(e.getMessage());
	    }
	    return lblnRet; 
	  } 
	 
	public void toastOAV(String msg)
	  {
	    Toast.makeText(getApplicationContext(), msg,
	        Toast.LENGTH_SHORT).show();
	  }
	  private void trace(String msg)
	  {
	    toastOAV(msg);
	  }
}
