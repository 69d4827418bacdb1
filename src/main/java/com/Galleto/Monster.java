/*
 * Falling monster with a 100x120 box; hitTest accepts touches up to 30 px left of and 20 px above
 * that box, while getRect returns the box with no margin.
 */
package com.Galleto;

import android.graphics.Rect;

/**
 * Monsterのクラスです.
 * 
 * 
 */
class Monster extends CFall {

	/** Monsterの幅,高さ */
	public int w = 100, h = 120;
	protected int anime = 0;
	protected int critical = 0; 
	protected int baku_time = 0; 

	// とりあえずなにもしない
	public Monster(MoguraView pView, int nSpd, int nY) {
		super(pView, nSpd, nY);
	}

	//	あたりはんてい
	public boolean hitTest(int tx, int ty) {
		// E.g. with x 100, tx passes from 70 through 199; the right and bottom edges are
		// exclusive.
		return m_nX - 30 <= tx && tx < m_nX + w && m_nY - 20 <= ty && ty < m_nY + h;
	}
	// 落下していれば・・・
	public boolean rakkatest(int zy) {
		// True once the top edge has moved below zy.
		return zy < m_nY;
	}
	// 当たり矩形を返す
	public Rect getRect() {
		return new Rect(m_nX, m_nY, m_nX + w, m_nY + h);
	}

}
