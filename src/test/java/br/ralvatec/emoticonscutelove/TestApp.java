package br.ralvatec.emoticonscutelove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.melvirex.Push;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubs.StubServer;

/**
 * Runs the app as a user does: from its launcher activity, with the stubs/ server on the port
 * of the string resources serving a folder of images made here.
 */
final class TestApp {

	static final int IMAGES = 25;

	static Path folder;

	static String path(int index) {
		return String.format("emoticons/cute/cute-bear-%02d.png", index);
	}

	static StubServer startServer() throws Exception {
		folder = Files.createTempDirectory("wallpapers");
		Files.createDirectories(folder.resolve("emoticons/cute"));
		for (int i = 0; i < IMAGES; i++)
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", folder.resolve(path(i)).toFile());
		return new StubServer(folder, 8089);
	}

	static Push launch() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Push.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Push.class, intent).setup().get();
	}

	/** Builds the activity that from has started last, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static MainActivity openMain() {
		Push push = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return next(push, MainActivity.class);
	}

	static ListView list(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildCount() > 0 && content.getChildAt(0) instanceof ListView ? (ListView) content.getChildAt(0) : null;
	}

	/** Taps the image at position in the list of the app's start. */
	static FullScreenGalleryActivity openGallery(int position) throws Exception {
		final MainActivity main = openMain();
		waitFor(() -> list(main) != null);
		list(main).performItemClick(null, position, position);
		return next(main, FullScreenGalleryActivity.class);
	}

	/** Runs the main looper until condition holds, for at most ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
