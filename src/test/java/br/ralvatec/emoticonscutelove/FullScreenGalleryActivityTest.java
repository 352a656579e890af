package br.ralvatec.emoticonscutelove;

import static br.ralvatec.emoticonscutelove.TestApp.path;
import static br.ralvatec.emoticonscutelove.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenGalleryActivityTest {

	private static final String SAVED = "Emoticons Cute Love/image_cute-bear-01.png";

	private StubServer server;
	private FullScreenGalleryActivity gallery;

	@Before
	public void setUp() throws Exception {
		server = TestApp.startServer();
		gallery = TestApp.openGallery(1);
	}

	@After
	public void tearDown() {
		InterstitialAd.loadDelayMillis = 0;
		server.stop();
	}

	private void press(int id) throws Exception {
		gallery.findViewById(id).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals(ProgressDialog.class, progress.getClass());
		assertFalse(progress.isShowing());
	}

	private List<String> shownAds() {
		return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).filter(msg -> msg.startsWith("interstitial shown"))
				.collect(Collectors.toList());
	}

	@Test
	public void pagesThroughTheImagesWithTheirTitles() throws Exception {
		final ViewPager pager = gallery.findViewById(R.id.image_pager);
		TextView title = gallery.findViewById(R.id.image_title);
		assertEquals("cute bear 01", title.getText().toString());
		waitFor(() -> ((ImageView) pager.getChildAt(1)).getDrawable() != null);
		pager.setCurrentItem(2);
		assertEquals("cute bear 02", title.getText().toString());
		java.lang.reflect.Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
		transformer.setAccessible(true);
		assertTrue(transformer.get(pager) instanceof FullScreenGalleryActivity.DepthPageTransformer);
		assertEquals("banner loaded", ShadowLog.getLogsForTag("Ads").get(0).msg);
	}

	@Test
	public void setsTheImageAsWallpaper() throws Exception {
		press(R.id.set_as_wallpaper);
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void savesTheImage() throws Exception {
		press(R.id.save);
		assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(Environment.getExternalStorageDirectory(), SAVED).length() > 0);
	}

	@Test
	public void sharesTheSavedImage() throws Exception {
		press(R.id.share);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(path(1), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), SAVED)), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void imageThatCannotBeLoadedShowsTheError() throws Exception {
		Files.delete(TestApp.folder.resolve(path(1)));
		press(R.id.save);
		assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void interstitialsShowOnOpenAndEveryTwelvePages() throws Exception {
		waitFor(() -> shownAds().size() == 1);
		ViewPager pager = gallery.findViewById(R.id.image_pager);
		pager.setCurrentItem(12);
		pager.setCurrentItem(24);
		waitFor(() -> shownAds().size() == 3);
		assertEquals("interstitial shown: ca-app-pub-0000000000000000/1000000003", shownAds().get(1));
		assertEquals("interstitial shown: ca-app-pub-0000000000000000/1000000002", shownAds().get(2));
		List<Dialog> loading = ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ProgressDialog)
				.collect(Collectors.toList());
		assertEquals(3, loading.size());
		for (Dialog dialog : loading)
			assertFalse(dialog.isShowing());
	}

	@Test
	public void adsLoadingAfterTheTimerLetTheLoadingDialogsGo() {
		InterstitialAd.loadDelayMillis = 10000;
		gallery.AdRequestInterstitial();
		Dialog first = ShadowDialog.getLatestDialog();
		gallery.AdsRequestInterstitial();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
		assertFalse(first.isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void adMobIntersticial2ShowsTheICGSAd() throws Exception {
		gallery.AdMobIntersticial2();
		waitFor(() -> shownAds().contains("interstitial shown: 1000000001"));
	}
}
