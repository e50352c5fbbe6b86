/*
 * Checks the apps screen end to end. A loopback HTTP server serves files from the folder named by
 * the feed.dir system property, and Global.feed_link is pointed at it. The test opens the screen
 * from the collage menu and waits for the three expected rows and their icons. It then points the
 * link at a closed port and expects a toast, no adapter, and a screen that is still open.
 */
package adnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelia.call.pic.in.pic.photo.collage.Global;
import com.brarelia.call.pic.in.pic.photo.collage.PIP_Collage;
import com.brarelia.call.pic.in.pic.photo.collage.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** More apps, opened from the collage menu: the feed's apps with their icons, or a toast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTODevelopersActivityTest {

	/**
	 * Captured per test instance and put back by restore, because the link is a static shared by
	 * every test.
	 */
	final String saved = Global.feed_link;
	final File dir = new File(System.getProperty("feed.dir"));

	@After
	public void restore() {
		Global.feed_link = saved;
	}

	@Test
	public void listsTheFeedsAppsWithIcons() throws Exception {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			File file = new File(dir, ex.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			// Missing files get 404; a length of -1 means no response body is sent.
			ex.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			// Binding to port 0 above lets the system pick a free port, which is read back here.
			Global.feed_link = "http://localhost:" + server.getAddress().getPort() + "/apps.json";
			HelpTODevelopersActivity screen = open();
			ListView list = screen.findViewById(R.id.list);
			waitFor(() -> list.getAdapter() != null);
			ListAdapter adapter = list.getAdapter();
			String[] names = { "Photo Frames", "Collage Maker", "Photo Effects" };
			assertEquals(names.length, adapter.getCount());
			for (int i = 0; i < names.length; i++) {
				View row = adapter.getView(i, null, list);
				assertEquals(names[i], ((TextView) row.findViewById(R.id.appname)).getText());
				ImageView icon = row.findViewById(R.id.appicon);
				// Row N-1 expects the icon in iconN.png. Pixel (12, 12) of the decoded file is
				// compared with the shown bitmap, polling, because icons arrive from ImageLoader's
				// threads through the main looper.
				byte[] png = Files.readAllBytes(new File(dir, "icon" + (i + 1) + ".png").toPath());
				int colour = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(12, 12);
				waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap()
						.getPixel(12, 12) == colour);
			}
		} finally {
			server.stop(0);
		}

		// Server down: no rows, a toast, the screen stays.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Binding and then closing gives a port number that nothing listens on, so the connection
		// is refused and the load fails.
		closed.close();
		Global.feed_link = "http://localhost:" + closed.getLocalPort() + "/apps.json";
		HelpTODevelopersActivity screen = open();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNull(((ListView) screen.findViewById(R.id.list)).getAdapter());
		assertFalse(screen.isFinishing());
	}

	static HelpTODevelopersActivity open() {
		PIP_Collage menu = Robolectric.setupActivity(PIP_Collage.class);
		menu.findViewById(R.id.button4).performClick();
		// The screen is built with the intent that the menu click recorded.
		return Robolectric.buildActivity(HelpTODevelopersActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling the main looper runs posted work, such as onPostExecute and ImageLoader's
			// posts, before each check; the wait fails after 10 seconds.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
