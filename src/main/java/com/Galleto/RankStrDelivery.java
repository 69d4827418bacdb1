/*
 * Immutable holder for one ranking row: a rank number plus three display strings. Rank puts score,
 * date and time in them, and Rank2 puts name, score and an empty string.
 */
package com.Galleto;

/**
 * Rankのクラスです.
 * 
 * 
 */
public class RankStrDelivery implements Comparable<Integer> {	
	private int    rankno;
	private String item1;
	private String item21;
	private String item22;

	public RankStrDelivery(int arankno, String aitem1,String aitem21,String aitem22){
		rankno = arankno;
		item1  = aitem1;
		item21 = aitem21;
		item22 = aitem22;
	}

	public int getRankNo(){
		return rankno;
	}
	public String getItem1(){
		return item1;
	}
	public String getItem21(){
		return item21;
	}
	public String getItem22(){
		return item22;
	}

	public int compareTo(Integer another) {
		return 0;
		}
}
