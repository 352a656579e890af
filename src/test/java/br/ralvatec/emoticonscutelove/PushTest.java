package br.ralvatec.emoticonscutelove;

import static br.ralvatec.emoticonscutelove.TestApp.launch;
import static br.ralvatec.emoticonscutelove.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.melvirex.Push;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static final String APP_ID = "pt_br.ralvatec.emoticonscutelove_Emoticons Cute Love_v4s";

	private StubServer server;
	private LocationManager locationManager;

	@Before
	public void setUp() throws Exception {
		server = TestApp.startServer();
		locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startShowsTheSplashThenStartsTheImageList() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Push push = launch();
		assertEquals("http://localhost:8089/", Push.WEB_SERVE_ID);
		assertEquals("pt", Push.IDIOMA_ID);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(MainActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
		assertTrue(push.isFinishing());
		push.hideSplashScreen();
		assertFalse(splash.isShowing());

		Push cancelled = launch();
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void registrationReachesThePushServer() throws Exception {
		launch();
		waitFor(() -> server.records.stream().anyMatch(r -> r.startsWith("registerGCM.php appId=" + APP_ID + "&regId=100000000001:")));
	}

	@Test
	public void knownPositionReachesThePushServer() throws Exception {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(-23.5);
		location.setLongitude(-46.25);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		launch();
		waitFor(() -> server.records.contains("registerPosition.php appId=" + APP_ID + "&latitude=-23.5&longitude=-46.25"));
	}

	@Test
	public void locationOffOffersTheSettings() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Push push = launch();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(push).getNextStartedActivity().getAction());
	}
}
