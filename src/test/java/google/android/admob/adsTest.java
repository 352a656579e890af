package google.android.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;

import com.google.android.gms.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class adsTest {

	/** The ads activity with no ad unit id in its resources. */
	public static class NoAdUnit extends ads {
		@Override
		public Resources getResources() {
			final Resources resources = super.getResources();
			return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
				@Override
				public CharSequence getText(int id) {
					return id == R.string.cappub || id == R.string.iCGS ? "" : resources.getText(id);
				}
			};
		}
	}

	@After
	public void tearDown() {
		InterstitialAd.loadDelayMillis = 0;
	}

	private static Dialog requestInterstitial(ads activity) {
		activity.AdRequestInterstitial();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
		return loading;
	}

	@Test
	public void showsTheInterstitialOfItsJoinedAdUnit() {
		ads activity = Robolectric.buildActivity(ads.class).setup().get();
		requestInterstitial(activity);
		assertEquals("interstitial shown: ca-app-pub-0000000000000000/1000000001", ShadowLog.getLogsForTag("Ads").get(0).msg);
		activity.toastOAV("no connection");
		assertEquals("no connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoadDismissesTheLoadingDialog() {
		requestInterstitial(Robolectric.buildActivity(NoAdUnit.class).setup().get());
		assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
	}

	@Test
	public void adLoadingAfterTheTimerLetsTheLoadingDialogGo() {
		InterstitialAd.loadDelayMillis = 10000;
		ads activity = Robolectric.buildActivity(ads.class).setup().get();
		activity.AdRequestInterstitial();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
