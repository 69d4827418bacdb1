/*
 * Title screen: it loops background music, reads the "vibflg" preference and toggles it from the
 * options menu, and sends the user on. A touch starts the game activity, a button opens the local
 * ranking, and menu items open external pages or close the screen. playSound creates the music
 * player, onPause and onResume pause and restart it, and stopSound releases it before moving to
 * the game or ranking screen and in onDestroy.
 */
package com.Galleto;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

/**
 * タイトル画面（Activity）です.
 * 
 *
 */
public class Title extends BaseActivity 
{
	/** MediaPlayerのクラス */
	private MediaPlayer _mediaPlayer;
	/** バイブレーター */
	private Vibrator vibrator;
	/** バイブレーションを鳴らすかのフラグ */
	private boolean flg_vibrator;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title);
    	
        // バイブレーション
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);  
        SharedPreferences pref = this.getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
        // Vibration defaults to on when the setting has never been saved.
        flg_vibrator = pref.getBoolean("vibflg", true);
        
        // サウンド
        _mediaPlayer = null;
        // onResume runs after this and finds a non-null player, so it calls start() on that player
        // instead of building a second one.
        playSound();
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Only the initial press acts, and the method returns false either way.
		if(action == MotionEvent.ACTION_DOWN){
    		//メイン画面に遷移
			Intent intent = new Intent(this, Galleto.class);
			startActivity(intent);
			stopSound();
			finish();
		}
		return false;
	}
	
	

    public void onClickGamestart(View v) {
    	// Opens a store search through a market URI rather than starting the game.
    	Intent intent = new Intent(Intent.ACTION_VIEW,
    			Uri.parse("market://search?q=pub:Example-Publisher" ));
        startActivity(intent);
    }
    public void onClickHiscoreGet(View v) {
    	Intent intent = new Intent(this, Rank.class);
        startActivity(intent);
        // The music is released before finish so it does not keep playing under the ranking
        // screen.
        stopSound();
        finish();
    }
    
    /** 以下サウンド */
    @Override
    protected void onPause() {
    super.onPause();
			if (_mediaPlayer != null) {
        if (_mediaPlayer.isPlaying()) {
            // The player is paused, not released, so onResume can continue it from the same
            // position.
            _mediaPlayer.pause();
        }
			}
	}
	@Override
    protected void onResume() {
    super.onResume();
			// レジューム
			if (_mediaPlayer != null) {
        _mediaPlayer.start();
			}
			// プレイヤーがなければ作り直す
			else if (_mediaPlayer == null) {
        // Once stopSound has released the player it is null, and a new one is built here.
        playSound();
			}
  }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopSound();
	}
	private void stopSound() {
			if (_mediaPlayer != null) {
        // 残像がのこらないように明示的になめしておく
        if (_mediaPlayer.isPlaying()) {
            _mediaPlayer.stop();
        }
        _mediaPlayer.release();
        _mediaPlayer = null;
			}
  }
  /**
   * 音楽を再生します。
   */
	private void playSound() {
			// 残像がのこらないように明示的になめしておく
			stopSound();
			// Resourceかもらってくる
			_mediaPlayer = MediaPlayer.create(this, R.raw.jupiter);
			// リスナーをはり
			_mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
   			public void onPrepared(MediaPlayer mp) {
   				// ループ
        	mp.setLooping(true);
        	// 再生位置をさき頭にして
        	mp.seekTo(0);
        	mp.start();
   			}
			});
	}
	
	// メニューつくる
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	//メニューを押してから切り替えさせるため、一度メニュータイトルを変更する
    	SharedPreferences pref = this.getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
        flg_vibrator = pref.getBoolean("vibflg", true);
        // The title names the state the item will switch to: with vibration on, it reads
        // "Vibrator(Off)".
        if(flg_vibrator) {
        	menu.findItem(R.id.menu_vib_switch).setTitle("Vibrator(Off)");
        }else {
        	menu.findItem(R.id.menu_vib_switch).setTitle("Vibrator(On)");
        }
        return super.onPrepareOptionsMenu(menu);
    }
    
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The superclass handler runs first, and its result is returned whichever branch follows.
		boolean result = super.onMenuItemSelected(featureId, item);
        if (item.getItemId() == R.id.menu_vib_switch) 
        {			
        	flg_vibrator = !flg_vibrator;
        	// 保存準備
            SharedPreferences pref = this.getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
            // 値の格納...
            Editor editor = pref.edit();
            editor.putBoolean("vibflg", flg_vibrator);
            // commit() writes synchronously, so onPrepareOptionsMenu reads the new value the next
            // time the menu opens.
            editor.commit();
            
            //おしえてくれるかんかく
            if(flg_vibrator) {
                // A 100 ms buzz confirms that vibration was turned on; turning it off stays
                // silent.
                vibrator.vibrate(100);
            }
        }
        else if (item.getItemId() == R.id.menu_apk) 
        {
        	Intent intent = new Intent(Intent.ACTION_VIEW,
            		Uri.parse("market://search?q=pub:Example-Publisher" ));
        	startActivity(intent);
        	
        }
        else if (item.getItemId() == R.id.menu_hp) 
        {
        	Intent intent = new Intent(Intent.ACTION_VIEW,
        			Uri.parse("http://www.studio.example/games/" ));
        	startActivity(intent);
        	
        }
        else if (item.getItemId() == R.id.menu_end) 
        {
        	// finish leads to onDestroy, which releases the music player.
        	finish();
        }
        return result;
	}
   
}
