/*
 * Stand-in for the ranking server's client library, which no registry serves: see README.md.
 */
package jp.co.arttec.satbox.scoreranklib;

/** Told on the activity's UI thread whether the ranking request succeeded. */
public interface HttpCommunicationListener {
	void onFinish(boolean success);
}
