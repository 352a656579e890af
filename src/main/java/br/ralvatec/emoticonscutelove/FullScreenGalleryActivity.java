package br.ralvatec.emoticonscutelove;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.ralvatec.adapters.FullScreenGalleryAdapter;
import br.ralvatec.models.WPImage;
import br.ralvatec.util.Controller;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import google.android.admob.ads;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pager over the image paths of one WPImage. The current image can be set as wallpaper, saved or
 * shared, and interstitials are requested on open and at fixed page positions.
 */
public class FullScreenGalleryActivity extends BaseActivity {

	private WPImage mWPImage;
	private ViewPager mViewPager;
	private int currentImageIndex;
	private TextView mSetAsWallpaper, mSave, mShare, mImageTitle;
	private String mImage;
	private InterstitialAd mInterstitialAd;
	ads Ad  		= new ads();
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_gallery); 

		// Requests an interstitial as soon as the screen opens, so the position checks below never
		// fire for page 0.
		AdRequestInterstitial();
        
        mAdView = (AdView) findViewById(R.id.main_activity_ad_view2);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
		
		getActionBar().hide();

		// Both extras must be present, or the lines below throw.
		mWPImage = getIntent().getExtras().getParcelable("wallpaper.WPImage");

		int position = getIntent().getExtras().getInt("wallpaper.Position");

		mViewPager = (ViewPager) findViewById(R.id.image_pager);
		mSetAsWallpaper = (TextView) findViewById(R.id.set_as_wallpaper);
		mSave = (TextView) findViewById(R.id.save);
		mShare = (TextView) findViewById(R.id.share);
		mImageTitle = (TextView) findViewById(R.id.image_title);

		mSetAsWallpaper.setTypeface(sRobotoThin);
		mShare.setTypeface(sRobotoThin);
		mSave.setTypeface(sRobotoThin);
		mImageTitle.setTypeface(sRobotoRegular);

		mViewPager = (ViewPager) findViewById(R.id.image_pager);
		// The list order defines the page positions.
		mViewPager.setAdapter(new FullScreenGalleryAdapter(getApplicationContext(), mWPImage.getImages()));
		// This runs before the listener is attached, so the title for the start page is set by
		// hand at the end of onCreate.
		mViewPager.setCurrentItem(position);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Positions 12 to 1008 in steps of 12 request an interstitial. Positions 24, 72, 120
			// and every 48 after that up to 984 use AdsRequestInterstitial. Pages past 1008 get
			// none, and selecting one of these pages again requests again.
			@Override
			public void onPageSelected(int position) {
				// Show an interstitial every 12 pages
				if ( position == 12 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 24 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 36 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 48 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 60 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 72 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 84 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 96 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 108 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 120 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 132 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 144 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 156 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 168 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 180 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 192 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 204 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 216 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 228 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 240 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 252 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 264 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 276 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 288 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 300 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 312 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 324 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 336 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 348 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 360 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 372 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 384 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 396 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 408 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 420 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 432 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 444 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 456 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 468 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 480 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 492 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 504 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 516 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 528 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 540 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 552 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 564 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 576 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 588 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 600 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 612 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 624 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 636 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 648 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 660 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 672 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 684 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 696 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 708 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 720 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 732 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 744 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 756 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 768 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 780 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 792 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 804 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 816 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 828 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 840 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 852 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 864 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 876 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 888 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 900 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 912 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 924 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 936 ) 
				{
					AdsRequestInterstitial();
				}
				if ( position == 948 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 960 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 972 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 984 ) 
				{
					AdsRequestInterstitial();
				}	
				if ( position == 996 ) 
				{
					AdRequestInterstitial();
				}
				if ( position == 1008 ) 
				{
					AdRequestInterstitial();
				}	
				// Kept in step with the pager so GetBitmap and share act on the visible page.
				currentImageIndex = position;
				mImage = mWPImage.getImages().get(mViewPager.getCurrentItem());
				// The path needs at least two "/" separators. Index 2 is the third segment:
				// "a/b/cute-bear.png" gives "cute-bear.png", which is also the saved file name.
				mImage = mImage.split("/")[2];
				// Cuts at the first dot and turns hyphens into spaces, so "cute-bear.png" becomes
				// "cute bear".
				String image = mImage.split("\\.")[0];
				image = image.replaceAll("-", " ");
				mImageTitle.setText(image);
			}
		});
		// The transformer uses View alpha, translation and scale setters that exist only from API
		// 11, hence this guard and the NewApi suppression.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mViewPager.setPageTransformer(true, new DepthPageTransformer());

		currentImageIndex = position;
		mSetAsWallpaper.setOnClickListener(imageClick);
		mSave.setOnClickListener(imageClick);
		mShare.setOnClickListener(imageClick);

		//Set title
		mImage = mWPImage.getImages().get(mViewPager.getCurrentItem());
		// Same derivation as in onPageSelected, which does not run for the start page.
		mImage = mImage.split("/")[2];
		String image = mImage.split("\\.")[0];
		image = image.replaceAll("-", " ");
		mImageTitle.setText(image);
	}

	@SuppressLint("NewApi")
	public class DepthPageTransformer implements ViewPager.PageTransformer {

		private static final float MIN_SCALE = 0.25f;

		@Override
		public void transformPage(View view, float position) {
			// position is the page's offset from the centre in page widths: 0 is centred, -1 is
			// one page left, 1 is one page right.
			int pageWidth = view.getWidth();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);
			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				// Resets values this view may still carry from an earlier pass through the
				// right-hand branch.
				view.setTranslationX(0); 
				view.setScaleX(1);
				view.setScaleY(1);
			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				view.setAlpha(1 - position);
				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);
				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE
						+ (1 - MIN_SCALE) * (1 - Math.abs(position));
				// At position 0.5 the page has alpha 0.5 and scale 0.25 + 0.75 * 0.5 = 0.625; at 1
				// it has alpha 0 and MIN_SCALE. The translation of -pageWidth * position holds it
				// in place instead of letting it slide right.
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

/**
 * Loads the current image off the UI thread, then sets it as wallpaper (type 0), saves it (1), or
 * saves and shares it (2). The constructor shows a dialog, so instances must be created on the UI
 * thread.
 */
private class GetBitmap extends AsyncTask<Void, Void, Bitmap> {
		
		private int type;
		private String path;
		Dialog progressDialog;
		
		public GetBitmap(int type){
			this.type = type;
			
			// The path is fixed from the page shown at creation. A null entry leaves path null,
			// and the task ends with the error toast.
			if (mWPImage.getImages().get(currentImageIndex) != null) {
				path = Controller.WPIMAGE_URL + mWPImage.getImages().get(currentImageIndex);
			}
			progressDialog = ProgressDialog.show(FullScreenGalleryActivity.this, "", getString(R.string.please_wait));
			progressDialog.show();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				if (path != null) {
					if(path.startsWith("http://")){
						URL url = new URL(path);
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						connection.setDoInput(true);
						connection.connect();
						InputStream input = connection.getInputStream();
						try {
							return BitmapFactory.decodeStream(input);
						} finally {
							connection.disconnect();
							input.close();
						}
					}
					else if(path.startsWith("assets://")){
						// Asset paths are relative to the assets folder, so the scheme prefix is
						// stripped first.
						InputStream is = new BufferedInputStream(getAssets().open(path.replace("assets://", "")));
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();
						return bitmap;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch( OutOfMemoryError e ){
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Bitmap bitmap) {
			if(bitmap != null){
				if(type == 0){
					setPhoneWallpaper(bitmap);
				} else {
					Uri uri = saveSDCard(bitmap);
					// Sharing follows saving because it sends the saved file's Uri.
					if(type == 2 && uri != null)
						share(uri);
				}

			} else {
				Toast.makeText(FullScreenGalleryActivity.this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
			}
			// Dismissed on every outcome, including the error branch.
			progressDialog.dismiss();
		}
		
	}

	// 0 = set as wallpaper, 1 = save, 2 = save and share
	private View.OnClickListener imageClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.set_as_wallpaper) {
				new GetBitmap(0).execute();
			} else if (id == R.id.save) {
				new GetBitmap(1).execute();
			} else if (id == R.id.share) {
				new GetBitmap(2).execute();
			}
		}
	};

	private void setPhoneWallpaper(Bitmap bitmap) {
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			myWallpaperManager.setBitmap(bitmap);
			Toast.makeText(this, getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
		}
	}

	private Uri saveSDCard(Bitmap bitmap) {
		// The folder is named after the app name string, and mkdir creates only this one level.
		File myDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getText(R.string.app_name));
		try {
			if (!myDir.exists())
				myDir.mkdir();

			// The name comes from mImage, taken from the last page the title was set for, so
			// saving the same image again overwrites the file.
			File file = new File (myDir, "image_" + mImage);
			OutputStream fOut = new FileOutputStream(file);
			try {
				// Always JPEG at quality 100, whatever extension the name carries.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
			} finally {
				fOut.close();
			}
			// MediaScannerConnection.scanFile does not exist on API 7, so that release rescans all
			// external storage through a media-mounted broadcast.
			if(Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1){
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			} else {
				MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
			}
			Toast.makeText(this, getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
			return null;
		}
		// Returns the Uri of the file written above. A null from the catch tells the caller that
		// saving failed.
		return Uri.fromFile(new File (myDir, "image_" + mImage));
	}

	private void share(Uri uri) {
		if (mWPImage.getImages().get(currentImageIndex) != null) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			// The subject carries the image's relative path.
			share.putExtra(Intent.EXTRA_SUBJECT, mWPImage.getImages().get(currentImageIndex));
			share.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(share, getString(R.string.share)));
		}
	}
	
/**
 * Builds an interstitial from the iCGS unit only when the current time is after the date parsed
 * below, and shows it as soon as it loads.
 */
public void AdMobIntersticial2() {

	Date data_atual = new Date();
    SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
    Date data_gravada;
	try {
		data_gravada = formato.parse("05/05/2016");
			// The parsed date is midnight at the start of that day in the default time zone.
			if (data_atual.after(data_gravada)){
				mInterstitialAd = new InterstitialAd(this);

				    mInterstitialAd.setAdUnitId((String) getResources().getText(R.string.iCGS));		
				
					AdRequest adRequestInter = new AdRequest.Builder().build();
					
					    mInterstitialAd.setAdListener(new AdListener() {
						    @Override
						    public void onAdLoaded() {
						    	mInterstitialAd.show();
						    }

						    @Override
						    public void onAdClosed() {
						    }
						});
				    // Begin loading your interstitial.
				    mInterstitialAd.loadAd(adRequestInter);
			}
	} catch (ParseException e) {
		e.printStackTrace();
	}
}

/**
 * Loads an interstitial and shows a progress dialog that the ad closing or failing to load, or the
 * timer ending with no ad loaded, dismisses.
 */
public void AdRequestInterstitial() {
    final InterstitialAd interstitial = new InterstitialAd(this);
	interstitial.setAdUnitId((String) getResources().getText(R.string.ADMOD_INTERSTICIAL_TELAS));	
	AdRequest adRequest = new AdRequest.Builder().build();
	interstitial.loadAd(adRequest);
	final Dialog progressDialog = ProgressDialog.show(FullScreenGalleryActivity.this, "", getString(R.string.loadingad));
	
	// Poll for the loaded ad and show it as soon as it is ready
	new CountDownTimer(9000, 500) {
		
		  @Override
		  public void onTick(long millisUntilFinished) {
		     // Checked every 500 ms for 9 s (about 18 ticks) and once more in onFinish. An ad that
		     // loads after that is never shown by this code, and onFinish dismisses the dialog.
		     if (interstitial.isLoaded()) {
			  interstitial.show();
			}
		  }

		  @Override
		  public void onFinish() {
		      if (interstitial.isLoaded()) {
			  interstitial.show();
			} else {
			  progressDialog.dismiss();
			}
			
		  }
		}.start();


	// Attached after loadAd and after the timer starts. Both callbacks close the same dialog.
	interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		    	progressDialog.dismiss();
		    }
		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		    	progressDialog.dismiss();
		    }
		});
}

/**
 * Same flow as AdRequestInterstitial, but with the iCGS_teste ad unit.
 */
public void AdsRequestInterstitial() {
    final InterstitialAd interstitial = new InterstitialAd(this);
	interstitial.setAdUnitId((String) getResources().getText(R.string.iCGS_teste));	
	AdRequest adRequest = new AdRequest.Builder().build();
	interstitial.loadAd(adRequest);
	final Dialog progressDialog = ProgressDialog.show(FullScreenGalleryActivity.this, "", getString(R.string.loadingad));
	
	// Poll for the loaded ad and show it as soon as it is ready
	new CountDownTimer(9000, 500) {
		
		  @Override
		  public void onTick(long millisUntilFinished) {
		     if (interstitial.isLoaded()) {
			  interstitial.show();
			}
		  }

		  @Override
		  public void onFinish() {
		      if (interstitial.isLoaded()) {
			  interstitial.show();
			} else {
			  progressDialog.dismiss();
			}
			
		  }
		}.start();


	interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		    	progressDialog.dismiss();
		    }
		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		    	progressDialog.dismiss();
		    }
		});
}	
	
}
