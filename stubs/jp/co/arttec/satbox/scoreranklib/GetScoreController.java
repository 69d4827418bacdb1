/*
 * Stand-in for the ranking server's client library, which no registry serves: see README.md.
 * It asks the server named by the system property "scoreranklib.url" (default
 * http://localhost:8080/ranking) with GET ?level=&rank=&reverse= and reads one entry a line,
 * "name<TAB>score", in ranking order.
 */
package jp.co.arttec.satbox.scoreranklib;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GetScoreController {
	private final int level;
	private Activity activity;
	private int rank;
	private boolean reverse;
	private HttpCommunicationListener listener;
	private List<Score> highScoreList;

	public GetScoreController(int level) {
		this.level = level;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public void setOnFinishListener(HttpCommunicationListener listener) {
		this.listener = listener;
	}

	public List<Score> getHighScoreList() {
		return highScoreList;
	}

	/** Fetches the ranking off the main thread, then calls the listener on the UI thread. */
	public void getHighScore() {
		new Thread(new Runnable() {
			public void run() {
				final boolean success = fetch();
				activity.runOnUiThread(new Runnable() {
					public void run() {
						listener.onFinish(success);
					}
				});
			}
		}).start();
	}

	private boolean fetch() {
		String base = System.getProperty("scoreranklib.url", "http://localhost:8080/ranking");
		try {
			URL url = new URL(base + "?level=" + level + "&rank=" + rank + "&reverse=" + reverse);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			List<Score> list = new ArrayList<Score>();
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null && list.size() < rank) {
					int tab = line.lastIndexOf('\t');
					if (tab >= 0) {
						list.add(new Score(line.substring(0, tab), Long.parseLong(line.substring(tab + 1).trim())));
					}
				}
			} finally {
				connection.disconnect();
			}
			highScoreList = list;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
