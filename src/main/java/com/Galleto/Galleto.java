/*
 * Runs one game screen. It shows the layout that holds the MoguraView. When that view reports game
 * over through its setting listener, it enters the score into the stored top ten, opens Rank and
 * finishes itself. The lifecycle callbacks pass pause, resume and destroy on to the view's sound
 * and bitmap handling.
 */
package com.Galleto;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Window;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ゲーム画面（Activity）です.
 * 
 * 
 */
public class Galleto extends Activity {
	private MoguraView moguraView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		moguraView = findViewById(R.id.moguraview);
		// ゲームオーバー(HP0)でスコアを登録してMyRankingへ
		moguraView.setOnSettingListener(new MoguraView.OnSettingListener() {
			public void onSetting() {
				onScoreEntry(moguraView.getScore());
				Intent intent = new Intent(Galleto.this, Rank.class);
				startActivity(intent);
				// finish() takes the game off the back stack, so Back from Rank does not return to
				// an ended game.
				finish();
			}
		});
	}

	/**
	 * Enters the score into the top ten (Score1..Score10, Data1..Data10) at the first place it
	 * beats; the places below move down one and the tenth drops off.
	 */
	private void onScoreEntry(int score) {
		SharedPreferences pref = getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
		for (int i = 1; i <= 10; i++) {
			// The comparison is strict, so a tie goes below the stored score. With 60 at place 5
			// and 55 at place 6, a new 60 lands at place 6. A score of 0 never enters, because
			// empty places read as 0.
			if (score > pref.getInt("Score" + i, 0)) {
				Editor editor = pref.edit();
				// The reads come from pref, which stays unchanged until commit, so each place gets
				// its upper neighbour's old entry. For a new score at i=6, places 6..9 move to
				// 7..10 and the old tenth is lost.
				for (int j = 10; j > i; j--) {
					editor.putInt("Score" + j, pref.getInt("Score" + (j - 1), 0));
					// An empty place's date reads as this placeholder, the same text Rank shows
					// for unset places.
					editor.putString("Data" + j, pref.getString("Data" + (j - 1), "9999/99/99 99:99:99"));
				}
				editor.putInt("Score" + i, score);
				editor.putString("Data" + i, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
				editor.commit();
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		moguraView.pauseSound();
	}

	@Override
	protected void onResume() {
		super.onResume();
		moguraView.resumeSound();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		moguraView.stopSound();
		moguraView.destroyBGM();
		moguraView.destroyBITMAP();
	}
}
