/*
 * Robolectric tests that play the game through MoguraView. Each frame is drawn into an off-screen
 * bitmap, taps go in as touch events, and a star is located by its pixel colour on that bitmap.
 * Private fields such as hp, score, frame counters and monster lists are read or set by reflection
 * to reach states quickly. Results are checked in the prefkey preferences, the vibrator shadow and
 * the next started activity.
 */
package com.Galleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The game is laid out for 480x800: it runs on such a screen, drawn frame by frame. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * Opaque ARGB value that find() matches exactly. The tests assume a drawn star has pixels of
	 * precisely this value; otherwise find returns null and the tap that follows throws.
	 */
	private static final int STAR = 0xffffe600;

	private Galleto game;
	private MoguraView view;
	private Bitmap screen;
	private Canvas canvas;

	@Before
	public void setUp() {
		// Robolectric's MediaPlayer shadow rejects data sources it has no info for. This answers
		// every one with default info, so the game's sounds can load.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
	}

	private void startGame() {
		// setup() runs create, start and resume and lays the view out at the @Config screen size,
		// so the view has a non-zero width and height for the bitmap.
		game = Robolectric.buildActivity(Galleto.class).setup().get();
		view = (MoguraView) game.findViewById(R.id.moguraview);
		screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Each draw counts as one game frame. The loops that wait for hp to change rely on the
			// view advancing its state while drawing, not on RedrawHandler.
			view.draw(canvas);
		}
	}

	private void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down and up share one time and spot, so each tap is a zero-length press.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The middle of the pixels of one colour on the screen, or null where none shows. */
	private Point find(int colour) {
		// Sums fit in an int here: 800 rows of 480 pixels sum to well under its range.
		int n = 0, sx = 0, sy = 0;
		for (int y = 0; y < screen.getHeight(); y++) {
			for (int x = 0; x < screen.getWidth(); x++) {
				if (screen.getPixel(x, y) == colour) {
					n++;
					sx += x;
					sy += y;
				}
			}
		}
		// The mean is truncated. Pixels at (10,20) and (13,20) give (11,20).
		return n == 0 ? null : new Point(sx / n, sy / n);
	}

	private int hp() {
		return ReflectionHelpers.getField(view, "hp");
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	private long vibrated() {
		return shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void tapScoresAndGroundHitsLowerHp() {
		// The vibration flag is written before startGame, so the new game reads the setting it is
		// meant to test.
		prefs().edit().putBoolean("vibflg", false).commit();
		startGame();
		frames(2);
		Point star = find(STAR);
		tap(star.x, star.y);
		frames(1);
		assertEquals(1, view.getScore());

		// No star is tapped any more: the next one reaches the ground.
		while (hp() == 100) {
			frames(1);
		}
		// One star reaching the ground costs 10 of the starting 100 hp.
		assertEquals(90, hp());
		// The shadow reports the length of the last vibration, so 0 means the game did not
		// vibrate.
		assertEquals(0, vibrated());

		// A second activity gives a fresh view with hp back at 100, now with vibration on.
		prefs().edit().putBoolean("vibflg", true).commit();
		startGame();
		while (hp() == 100) {
			frames(1);
		}
		assertEquals(100, vibrated());
	}

	@Test
	public void gameOverEntersTheScoreAndOpensMyRanking() {
		startGame();
		// Message 0 is the RedrawHandler loop. It is running right after creation and must be gone
		// once the game ends.
		assertTrue(view.handler.hasMessages(0));
		frames(2);
		Point star = find(STAR);
		tap(star.x, star.y);
		// The 2000-frame cap makes a game that never ends fail the assert below instead of
		// hanging.
		for (int i = 0; i < 2000 && !game.isFinishing(); i++) {
			frames(1);
		}
		assertTrue(game.isFinishing());
		assertFalse(view.handler.hasMessages(0));
		assertEquals(Rank.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// The preferences start empty, so a score of 1 beats the default 0 at place 1.
		assertEquals(1, prefs().getInt("Score1", 0));
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		assertTrue(prefs().getString("Data1", "").matches(today + " \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void aLongGameKeepsSpawningAtTheShortestInterval() {
		startGame();
		// These counters are set to a late-game state. The asserts expect frame_count still at 1
		// and two monsters in the list after two frames.
		ReflectionHelpers.setField(view, "frame_count", 1);
		ReflectionHelpers.setField(view, "frame", 500);
		frames(2);
		assertEquals(1, (int) ReflectionHelpers.getField(view, "frame_count"));
		assertEquals(2, ((List<?>) ReflectionHelpers.getField(view, "monsters")).size());
	}

	/** Ends a game at once with the given score, the way HP 0 ends it. */
	private void endGameWith(int score) {
		startGame();
		// hp 0 makes the next frame end the game through the setting listener, the same path a
		// real game over takes.
		ReflectionHelpers.setField(view, "score", score);
		ReflectionHelpers.setField(view, "hp", 0);
		frames(1);
	}

	@Test
	public void topTenTakesTheScoreAtItsPlace() {
		SharedPreferences.Editor editor = prefs().edit();
		for (int i = 1; i <= 10; i++) {
			// Places 1..10 hold 100, 90, ..., 10, each with a distinct date, so the tests can see
			// which entry moved.
			editor.putInt("Score" + i, 110 - 10 * i).putString("Data" + i, "2026/01/" + (10 + i) + " 00:00:00");
		}
		editor.commit();

		// 55 first beats the 50 at place 6. 60 stays at 5, 50 moves to 7 with its date, 20 moves
		// to 10 and the old 10 drops off.
		endGameWith(55);
		assertEquals(60, prefs().getInt("Score5", 0));
		assertEquals(55, prefs().getInt("Score6", 0));
		assertEquals(50, prefs().getInt("Score7", 0));
		assertEquals("2026/01/16 00:00:00", prefs().getString("Data7", ""));
		assertEquals(20, prefs().getInt("Score10", 0));
		assertEquals("2026/01/19 00:00:00", prefs().getString("Data10", ""));

		// After the last entry, places 9 and 10 hold 30 and 20, so 25 takes place 10.
		endGameWith(25);
		assertEquals(30, prefs().getInt("Score9", 0));
		assertEquals(25, prefs().getInt("Score10", 0));

		// 15 beats no place, so the list stays as it was.
		endGameWith(15);
		assertEquals(30, prefs().getInt("Score9", 0));
		assertEquals(25, prefs().getInt("Score10", 0));
	}

	@Test
	public void shieldedStarsScoreOnlyOnceTheShieldIsBroken() {
		startGame();
		frames(1);
		List<Monster3> stars3 = ReflectionHelpers.getField(view, "monsters3");
		// The star is added to the view's own list, so the view's touch handling hits it; the taps
		// aim 50 px inside its top-left corner.
		Monster3 star3 = new Monster3(view, 0, 300);
		stars3.add(star3);
		// Two taps only break the shield and score nothing; the third scores 50.
		tap(star3.GetX() + 50, star3.GetY() + 50);
		tap(star3.GetX() + 50, star3.GetY() + 50);
		assertEquals(0, view.getScore());
		tap(star3.GetX() + 50, star3.GetY() + 50);
		assertEquals(50, view.getScore());

		stars3.clear();
		List<Monster5> stars5 = ReflectionHelpers.getField(view, "monsters5");
		Monster5 star5 = new Monster5(view, 0, 300);
		stars5.add(star5);
		// A Monster5 needs two taps here: the first adds nothing and the second adds 30, taking
		// the score from 50 to 80.
		tap(star5.GetX() + 40, star5.GetY() + 40);
		assertEquals(50, view.getScore());
		tap(star5.GetX() + 40, star5.GetY() + 40);
		assertEquals(80, view.getScore());
	}
}
