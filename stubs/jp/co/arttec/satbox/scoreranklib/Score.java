/*
 * Stand-in for the ranking server's client library, which no registry serves: see README.md.
 */
package jp.co.arttec.satbox.scoreranklib;

/** One ranking entry as the server lists it. */
public class Score {
	private final String name;
	private final long score;

	Score(String name, long score) {
		this.name = name;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public long getScore() {
		return score;
	}
}
