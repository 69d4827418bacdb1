/*
 * A smaller 70x80 falling sprite whose touch area pads 25 px to the left and 10 px upward, less
 * than the larger monsters.
 */
package com.Galleto;

import android.graphics.Rect;

/**
 * Monsterのクラスです.
 * 
 * 
 */
class Monster4 extends CFall {
	
	/** Monsterの幅,高さ */
	public int w = 70, h = 80;
	protected int anime = 0;
	protected int critical = 0;
	protected int baku_time = 0; //爆破している時間
	
	public Monster4(MoguraView pView, int nSpd, int nY) {
		super(pView, nSpd, nY);	
	}
	
	public boolean hitTest(int tx, int ty) {
		// E.g. with y 50, ty passes from 40 through 129.
		return m_nX - 25 <= tx && tx < m_nX + w &&
			m_nY - 10 <= ty && ty < m_nY + h;
	}
	
	public boolean rakkatest(int zy) {
		return zy < m_nY;
	}
	
	public Rect getRect() {
		return new Rect(m_nX, m_nY, m_nX + w, m_nY + h);
	}

}
