/*
 * Shows the world ranking: onScoreEntry asks a GetScoreController for the high-score list, and
 * when its finish listener reports success, it fills the shared rank layout with one row per
 * returned Score. A failed request closes the activity. A tap on a row or on the screen plays a
 * sound and goes to Title, guarded by flg_end so this happens once, while Back goes to Rank
 * instead. The SoundPool lives from onCreate to onDestroy.
 */
package com.Galleto;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.arttec.satbox.scoreranklib.GetScoreController;
import jp.co.arttec.satbox.scoreranklib.HttpCommunicationListener;
import jp.co.arttec.satbox.scoreranklib.Score;

/**
 * WorldRankingのページ(Activity)です.
 * 
 * 
 */
public class Rank2 extends Activity {
	private TextView txtRankName,txtRankTouch;
	private String strItem;
	private int intRankno;
	private ListView mListView;
	private SoundPool soundPool;
	private int soundIds;
	private int streamId;
	private float spVolume = 0.5f;
	private boolean flg_end = false;
	// ランキング受け取り
	private GetScoreController controller;
	// ランキング受け取りレベル
	private int intGetLevel = 3;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rank);

		mListView = findViewById(R.id.ranklistview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				if(!flg_end) {				
					flg_end = true;
					// インテントを作成
					streamId = soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
					Intent intent = new Intent(Rank2.this, Title.class);
					startActivity(intent);
					finish();
				}
			}
		});

		// The touch hint is hidden on this page.
		txtRankTouch = findViewById(R.id.rank_tx_touch);
		txtRankTouch.setVisibility(TextView.GONE);

		// サウンドプールの作成
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// サウンドをプールにいれとく
		soundIds = soundPool.load(this, R.raw.se_title, 1);		


		// The request is started after mListView is set, since the finish listener writes the
		// list's adapter.
		onScoreEntry();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(soundPool != null) {
			soundPool.stop(streamId);
			soundPool.release();	
		}
	}

	private synchronized void onScoreEntry() {
		// ランキング受け取り
		controller = new GetScoreController(intGetLevel); 
		// The controller is fully set up, including the activity and the finish listener, before
		// getHighScore() is called at the end.
		controller.setActivity(this);
		controller.setRank(50);
		controller.setReverse(false);
		controller.setOnFinishListener(new HttpCommunicationListener() {
			public void onFinish(boolean success) {
				// The heading changes to "WorldRanking" on both success and failure, before the
				// result is checked.
				txtRankName = findViewById(R.id.rankname);
				txtRankName.setText("WorldRanking");
				if (success) {
					// 通信成功時
					Toast toast = Toast.makeText(Rank2.this, "High score acquisition completion.", Toast.LENGTH_LONG);

					// The toast was built above but is shown only after the list is filled; it is
					// still shown when the list is null.
					List<Score> scores = controller.getHighScoreList();
					if(scores != null){

						List<RankStrDelivery> dataList = new ArrayList<RankStrDelivery>();
						int j = 0;
						for (Score data : scores)
						{
							// Rank numbers follow the order of the returned list and start at 1.
							intRankno = j + 1;
							strItem = String.valueOf(data.getScore());

							// Unlike Rank, the first text column gets the player name, the second
							// gets the score, and the last is left empty; rankrow2 is the row
							// layout for this shape.
							dataList.add(new RankStrDelivery(intRankno, data.getName(), strItem, ""));
							j++;
						}

						RankAdapter rankAdapter = new RankAdapter(Rank2.this, R.layout.rankrow2, dataList);
						mListView.setAdapter(rankAdapter);

					}
					toast.show();
				} else {
					// 通信失敗時
					finish();
				}
			}
		});
		controller.getHighScore();
	}

	// 戻るキー処理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Create Intent
			streamId = soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
			// Back leads to the local ranking, while taps lead to Title.
			Intent intent = new Intent(this, Rank.class);
			// Activity Move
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
				// インテントを作成
				streamId = soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
				Intent intent = new Intent(Rank2.this, Title.class);
				startActivity(intent);
				finish();

				return true;
			}
		}
		return false;
	}

}
