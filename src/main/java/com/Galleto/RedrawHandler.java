/*
 * Drives the frame loop on the main looper. Each message invalidates the view and, while delayTime
 * is positive, posts the next one after 1000/frameRate ms (integer division).
 */
package com.Galleto;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * ゲームループです. startからstopまで、frameRate(1秒あたりの回数)の間隔でViewを再描画させます.
 * 
 * 
 */
public class RedrawHandler extends Handler {
	private View view;
	private int delayTime;
	private int frameRate;

	public RedrawHandler(View view, int frameRate) {
		super(Looper.getMainLooper());
		this.view = view;
		this.frameRate = frameRate;
	}

	// ループ開始
	public void start() {
		delayTime = 1000 / frameRate;
		sendMessageDelayed(obtainMessage(0), delayTime);
	}

	// ループ終了
	public void stop() {
		// Zeroing delayTime also keeps a message that is already being handled from posting
		// another.
		delayTime = 0;
		removeMessages(0);
	}

	@Override
	public void handleMessage(Message msg) {
		view.invalidate();
		if (delayTime > 0) {
			sendMessageDelayed(obtainMessage(0), delayTime);
		}
	}
}
