package br.ralvatec.emoticonscutelove;

import static br.ralvatec.emoticonscutelove.TestApp.list;
import static br.ralvatec.emoticonscutelove.TestApp.openMain;
import static br.ralvatec.emoticonscutelove.TestApp.path;
import static br.ralvatec.emoticonscutelove.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import br.ralvatec.models.WPImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsTheServedImagesAndOpensTheTappedOne() throws Exception {
		StubServer server = TestApp.startServer();
		try {
			FullScreenGalleryActivity gallery = TestApp.openGallery(1);
			Intent intent = gallery.getIntent();
			WPImage wpImage = intent.getParcelableExtra("wallpaper.WPImage");
			assertEquals(TestApp.IMAGES, wpImage.getImages().size());
			assertEquals(path(1), wpImage.getImages().get(1));
			assertEquals(1, intent.getIntExtra("wallpaper.Position", -1));
		} finally {
			server.stop();
		}
	}

	@Test
	public void failedFetchShowsTheErrorToast() throws Exception {
		final MainActivity main = openMain();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
		assertNull(list(main));
	}
}
