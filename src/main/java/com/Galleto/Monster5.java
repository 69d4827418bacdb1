/*
 * An 85x90 falling sprite with a star5_hp counter that starts at 1. Its x is capped at 410, and it
 * does not spin.
 */
package com.Galleto;

import android.graphics.Rect;

/**
 * Monsterのクラスです.
 * 
 * 
 */
	class Monster5 extends CFall {

		/** Monsterの幅,高さ */
		public int w = 85, h = 90;
		public int star5_hp = 1;
		protected int anime = 0;
		protected int critical = 0; 
		protected int baku_time = 0; 

		public Monster5(MoguraView pView, int nSpd, int nY) {
			super(pView, nSpd, nY);
			if (m_nX >= 410) {
				m_nX = 410;
			}
			// 回転させない
			m_fAddRot = 0.0f;
		}

		public boolean hitTest(int tx, int ty) {
			// Uses the same 25 px left and 10 px up touch padding as Monster4.
			return m_nX - 25 <= tx && tx < m_nX + w && m_nY - 10 <= ty && ty < m_nY + h;
		}

		public boolean rakkatest(int zy) {
			return zy < m_nY;
		}

		public Rect getRect() {
			return new Rect(m_nX, m_nY, m_nX + w, m_nY + h);
		}

	}
