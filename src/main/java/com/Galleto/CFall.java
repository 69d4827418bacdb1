/*
 * Base for falling sprites: each one starts at a random x across the view width, move() pushes it
 * down by a fixed speed while spinning it, and Draw() paints a bitmap rotated about its own
 * center. MoguraView's dispX and dispY bound the position.
 */
package com.Galleto;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 落下物の基底クラス
 * 
 * 
 */
class CFall {
	protected MoguraView m_pView; // 本体
	protected int m_nX, m_nY; // 位置
	protected int m_nSpd; // 落下速度
	protected float m_fRot; // 角度
	protected float m_fAddRot; // 回転速度
	public CFall(MoguraView pView, int nSpd, int nY) {
		m_pView = pView;
		// Random x runs from 0 to dispX-1.
		m_nX = (int) Math.floor(Math.random() * m_pView.dispX);
		m_nY = nY;
		m_nSpd = nSpd;
		// 回転速度は-3～3の乱数
		m_fRot = 0;
		// The spin step lies from -3 up to, but not including, 3 degrees per move.
		m_fAddRot = (float) Math.random() * 6 - 3;
	}

	// いどう
	public void move() {
		m_fRot += m_fAddRot;
		if (m_fRot >= 360) {
			m_fRot -= 360;
		}
		m_nY += m_nSpd;
		// Keeps y within 0..dispY; e.g. dispY 800, y 798 and speed 5 give 800, not 803.
		m_nY = Math.min(m_pView.dispY, Math.max(0, m_nY));
	}

	// 描画
	public void Draw(Canvas canvas,Bitmap pTex) {
		int nTexW = pTex.getWidth();
		int nTexH = pTex.getHeight();
		canvas.save();
		// The save and restore pair stops this rotation from affecting later draws on the same
		// canvas.
		canvas.rotate(m_fRot, m_nX + (nTexW / 2), m_nY + (nTexH / 2));
		canvas.drawBitmap(pTex, m_nX, m_nY, null);
		canvas.restore();
	}
	
	
	// ｘざひょうをかえせ
	public int GetX(){
		return m_nX;
	}

	// ｙざひょうをかえせ
	public int GetY(){
		return m_nY;
	}
}
