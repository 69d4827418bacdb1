/*
 * Shows the local top-ten list: onCreate reads ten score and timestamp pairs from the "prefkey"
 * preferences into RankAdapter rows. A tap on a row or on the screen plays a sound and opens the
 * world ranking in Rank2, and Back plays it and returns to Title. The two tap paths share flg_end,
 * so Rank2 is started only once. The SoundPool is created in onCreate and released in onDestroy.
 */
package com.Galleto;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * MyRankingのページ(Activity)です.
 * 
 * 
 */
public class Rank extends Activity {
	private TextView txtRankName;
	private String strItem,strItem1,strItem21,strItem22;
	private int intRankno;
	private ListView mListView;
	private SoundPool soundPool;
	private int soundIds;
	private int streamId;
	private float spVolume = 0.5f;
	private boolean flg_end = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rank);

		mListView = findViewById(R.id.ranklistview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				// The flag is shared with onTouchEvent so that a row tap and a screen touch do not
				// both launch Rank2.
				if(!flg_end) {
					flg_end = true;
					streamId = soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
					Intent intent = new Intent(Rank.this, Rank2.class);
					startActivity(intent);
					finish();
				}
			}
		});

		// サウンドプールの作成
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// サウンドをプールにいれとく
		soundIds = soundPool.load(this, R.raw.se_title, 1);		

		onScoreEntry();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(soundPool != null) {
			// streamId holds the result of the last play(), so stopping it before release cuts off
			// a sound that is still playing.
			soundPool.stop(streamId);
			soundPool.release();	
		}
	}

	// かんらんしゅーりょー
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// インテントを作成
			streamId = soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
			Intent intent = new Intent(this, Title.class);
			// インテントを通じて、アクティビティを切り替え
			startActivity(intent);
			finish();
			ret = true;
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		if(!flg_end) {
			flg_end = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				streamId = soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
				Intent intent = new Intent(this, Rank2.class);
				startActivity(intent);
				finish();

				return true;
			}
		}
		return false;
	}

	private synchronized void onScoreEntry() {
		txtRankName = findViewById(R.id.rankname);
		txtRankName.setText("MyRanking Top 10");

		SharedPreferences pref = getSharedPreferences("prefkey", Activity.MODE_PRIVATE);

		List<RankStrDelivery> dataList = new ArrayList<RankStrDelivery>();

		// 保存されたスコアと日時を取り出す
		int i=0;
		for(i=0; i < 10; i++) {
			intRankno = i + 1;

			// Ranks are read from the keys Score1..Score10 and Data1..Data10, and a missing score
			// shows as 0.
			strItem1  = String.valueOf(pref.getInt("Score" + String.valueOf(intRankno), 0));

			strItem   = pref.getString("Data" + String.valueOf(intRankno),"9999/99/99 99:99:99");
			// The default "9999/99/99 99:99:99" splits into "9999/99/99" and "99:99:99":
			// characters 0-9 are the date, 11-18 are the time, and the space at 10 is skipped.
			strItem21 = strItem.substring(0,10);
			strItem22 = strItem.substring(11,19);

			// The row fields are rank number, score text, date and time, matching the four text
			// views RankAdapter fills.
			dataList.add(new RankStrDelivery(intRankno, strItem1, strItem21, strItem22));
		}    

		// rankrow is the row layout inflated for each entry.
		RankAdapter rankAdapter = new RankAdapter(this, R.layout.rankrow, dataList);
		mListView.setAdapter(rankAdapter);

	}

}
