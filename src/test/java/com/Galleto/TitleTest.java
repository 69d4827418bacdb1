/*
 * Robolectric tests for the title screen, started as the launcher activity resolved from the
 * manifest. They check the bar title and the music, that a tap opens the game, the buttons, and
 * the options menu. They also check the vibration switch, which is stored under vibflg in the same
 * prefkey preferences the game reads.
 */
package com.Galleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	private Title title;

	@Before
	public void startTitle() {
		// Gives every sound default media info so the title music can be prepared under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		// Confirms that the manifest's launcher entry is Title before the tests rely on it.
		assertEquals(Title.class.getName(), launcher);
		title = Robolectric.buildActivity(Title.class, main).setup().get();
	}

	@Test
	public void opensWithVersionInItsBarAndMusicPlaying() {
		assertEquals("Star Tap   Ver.1.0", title.getActionBar().getTitle().toString());
		// The private field is read by reflection under the name Title gives it.
		MediaPlayer music = ReflectionHelpers.getField(title, "_mediaPlayer");
		assertTrue(music.isPlaying());
	}

	@Test
	public void tapOpensTheGameAndReleasesTheMusic() {
		MediaPlayer music = ReflectionHelpers.getField(title, "_mediaPlayer");
		long now = SystemClock.uptimeMillis();
		title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 200, 0));

		assertEquals(Galleto.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		assertTrue(title.isFinishing());
		// END is the shadow state after release(), so leaving the title frees its player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void buttonsOpenRankingAndMarket() {
		// performClick runs the click listener at once, so the started intent can be checked on
		// the next line.
		button("More games").performClick();
		Intent market = shadowOf(title).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Example-Publisher", market.getDataString());
		// The market button leaves the title open, while the ranking button below finishes it.
		assertFalse(title.isFinishing());

		button("Ranking").performClick();
		assertEquals(Rank.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		assertTrue(title.isFinishing());
	}

	@Test
	public void menuSwitchesVibrationAndOpensPages() {
		Vibrator vibrator = (Vibrator) title.getSystemService(Context.VIBRATOR_SERVICE);
		// RoboMenu is Robolectric's in-memory menu. Create and then prepare are called as Android
		// would before showing it, and prepare sets the switch label from the flag.
		Menu menu = new RoboMenu(title);
		title.onCreateOptionsMenu(menu);
		title.onPrepareOptionsMenu(menu);
		// With vibflg unset the label reads Off, and after switching off it reads On, so the label
		// names the state a click switches to.
		assertEquals("Vibrator(Off)", menu.findItem(R.id.menu_vib_switch).getTitle());

		shadowOf(title).clickMenuItem(R.id.menu_vib_switch);
		assertFalse(prefs().getBoolean("vibflg", true));
		// Switching off does not vibrate; switching on vibrates for 100 ms, as the next block
		// checks.
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		// The label changes only in onPrepareOptionsMenu, so the test calls it again.
		title.onPrepareOptionsMenu(menu);
		assertEquals("Vibrator(On)", menu.findItem(R.id.menu_vib_switch).getTitle());

		shadowOf(title).clickMenuItem(R.id.menu_vib_switch);
		assertTrue(prefs().getBoolean("vibflg", false));
		assertEquals(100, shadowOf(vibrator).getMilliseconds());

		shadowOf(title).clickMenuItem(R.id.menu_apk);
		assertEquals("market://search?q=pub:Example-Publisher", shadowOf(title).getNextStartedActivity().getDataString());
		shadowOf(title).clickMenuItem(R.id.menu_hp);
		assertEquals("http://www.studio.example/games/", shadowOf(title).getNextStartedActivity().getDataString());
		assertFalse(title.isFinishing());
		// The end item finishes the title.
		shadowOf(title).clickMenuItem(R.id.menu_end);
		assertTrue(title.isFinishing());
	}

	private View button(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches text case-insensitively by containment, so the assert makes
		// sure exactly one view matches.
		title.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		return found.get(0);
	}

	private SharedPreferences prefs() {
		return title.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}
}
