/*
 * Robolectric tests for the two ranking screens. Rank lists the top ten from preferences; Rank2
 * lists what the score server answers. A local HttpServer answers the ranking request, and the
 * client library finds it through the scoreranklib.url system property. worldRanking waits for the
 * background fetch, and taps and Back are checked through the next started activity.
 */
package com.Galleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankTest {
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
		// System properties are JVM-wide, so clearing this keeps a later test from reaching a
		// stopped server.
		System.clearProperty("scoreranklib.url");
	}

	/** Points the ranking setting at a server on this machine that answers the text, or at a closed port. */
	private void rankingServer(String answer) throws IOException {
		// Port 0 lets the system pick a free port, which the next line reads back into the URL.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		System.setProperty("scoreranklib.url", "http://localhost:" + server.getAddress().getPort() + "/ranking");
		// For a null answer the server is stopped without ever starting, so nothing listens on the
		// port and the request fails to connect.
		if (answer == null) {
			server.stop(0);
			server = null;
			return;
		}
		server.createContext("/ranking", exchange -> {
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			// The content length is the UTF-8 byte count, not the character count.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	private static void tap(Activity activity) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent; the asserts show that both screens act on it alone.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** A row as shown: its four texts joined by spaces. */
	private static String row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.ranklistview);
		// The row is built straight from the adapter with no convertView, so the test needs no
		// layout pass.
		View row = list.getAdapter().getView(position, null, list);
		String shown = "";
		for (int id : new int[] {R.id.txtRankNo, R.id.txtItem1, R.id.txtItem21, R.id.txtItem22}) {
			shown += " " + ((TextView) row.findViewById(id)).getText();
		}
		return shown.trim();
	}

	@Test
	public void myRankingListsTheStoredTopTen() {
		// Only two places are stored; the others read back as defaults.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit()
				.putInt("Score1", 120).putString("Data1", "2026/12/01 10:20:30")
				.putInt("Score2", 80).putString("Data2", "2026/11/30 09:08:07").commit();
		Rank rank = Robolectric.buildActivity(Rank.class).setup().get();

		assertEquals("MyRanking Top 10", ((TextView) rank.findViewById(R.id.rankname)).getText().toString());
		assertEquals(10, ((ListView) rank.findViewById(R.id.ranklistview)).getAdapter().getCount());
		assertEquals("1 120 2026/12/01 10:20:30", row(rank, 0));
		assertEquals("2 80 2026/11/30 09:08:07", row(rank, 1));
		// The unset tenth place shows score 0 and the same placeholder date that
		// Galleto.onScoreEntry uses.
		assertEquals("10 0 9999/99/99 99:99:99", row(rank, 9));

		tap(rank);
		assertEquals(Rank2.class.getName(), next(rank));
		assertTrue(rank.isFinishing());
		// Back still reaches the finishing activity and opens Title.
		back(rank);
		assertEquals(Title.class.getName(), next(rank));
	}

	private Rank2 worldRanking() throws InterruptedException {
		Rank2 rank2 = Robolectric.buildActivity(Rank2.class).setup().get();
		ListView list = (ListView) rank2.findViewById(R.id.ranklistview);
		// Polls up to 500 times 10 ms, idling the main looper so that the listener posted with
		// runOnUiThread runs. It stops once the adapter is set, or once the activity finishes
		// after a failed fetch.
		for (int i = 0; i < 500 && list.getAdapter() == null && !rank2.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return rank2;
	}

	@Test
	public void worldRankingListsWhatTheServerAnswers() throws Exception {
		// One "name<TAB>score" line per entry, in ranking order.
		rankingServer("alice\t900\nbob\t750\ncarol\t600\n");
		Rank2 rank2 = worldRanking();

		assertEquals("WorldRanking", ((TextView) rank2.findViewById(R.id.rankname)).getText().toString());
		assertEquals(View.GONE, rank2.findViewById(R.id.rank_tx_touch).getVisibility());
		assertEquals(3, ((ListView) rank2.findViewById(R.id.ranklistview)).getAdapter().getCount());
		assertEquals("1 alice 900", row(rank2, 0));
		assertEquals("2 bob 750", row(rank2, 1));
		assertEquals("3 carol 600", row(rank2, 2));
		// The toast is read to confirm that the success branch ran.
		assertEquals("High score acquisition completion.", ShadowToast.getTextOfLatestToast());

		tap(rank2);
		assertEquals(Title.class.getName(), next(rank2));
		assertTrue(rank2.isFinishing());
		back(rank2);
		assertEquals(Rank.class.getName(), next(rank2));
	}

	@Test
	public void worldRankingFinishesWithoutAServer() throws Exception {
		rankingServer(null);
		// A failed request makes Rank2 finish itself.
		assertTrue(worldRanking().isFinishing());
	}

	@Test
	public void rankingsNavigateOnlyOnce() throws Exception {
		Rank rank = Robolectric.buildActivity(Rank.class).setup().get();
		tap(rank);
		assertEquals(Rank2.class.getName(), next(rank));
		// getNextStartedActivity takes the earlier intent off the queue, so null here means the
		// second tap started nothing.
		tap(rank);
		assertNull(shadowOf(rank).getNextStartedActivity());

		rankingServer(null);
		Rank2 rank2 = worldRanking();
		tap(rank2);
		assertEquals(Title.class.getName(), next(rank2));
		tap(rank2);
		assertNull(shadowOf(rank2).getNextStartedActivity());
	}
}
