/*
 * Same shape as Monster: a 100x120 falling sprite whose touch area reaches 30 px further left and
 * 20 px higher than its drawn box.
 */
package com.Galleto;

import android.graphics.Rect;

/**
 * Monsterのクラスです.
 * 
 *
 */
class Monster2 extends CFall {
	
	/** Monsterの幅,高さ */
	public int w = 100, h = 120;
	protected int anime = 0;
	protected int critical = 0;
	protected int baku_time = 0; //爆破している時間
	
	public Monster2(MoguraView pView, int nSpd, int nY) {
		super(pView, nSpd, nY);
	}
	
	public boolean hitTest(int tx, int ty) {
		return m_nX - 30 <= tx && tx < m_nX + w &&
			m_nY - 20 <= ty && ty < m_nY + h;
	}
	
	public boolean rakkatest(int zy) {
		// Screen y grows downward, so this is true after the top edge passes below zy.
		return zy < m_nY;
	}
	
	public Rect getRect() {
		return new Rect(m_nX, m_nY, m_nX + w, m_nY + h);
	}

}
