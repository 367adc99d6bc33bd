/*
 * Extends MciHvBrandBase with one boolean, two int counters and a float FPrice. The numbers
 * default to 0 and the flag to false until set. MciHvBrandList extends it in turn.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

/**
 *
 * @describe 品牌商品
 *
 */
public class MciHvBrandItem extends MciHvBrandBase {
	private boolean FIsSpecile;//是否特惠
	private int FCollections;//收藏人数
	private int FRemarkCount;//评论数量
	/**
	 * Stored as a float, so a price such as 19.9 is held as the nearest float rather than exactly.
	 */
	private float FPrice;

	public float getFPrice() {
		return FPrice;
	}

	public void setFPrice(float fPrice) {
		FPrice = fPrice;
	}

	public boolean isFIsSpecile() {
		return FIsSpecile;
	}

	public void setFIsSpecile(boolean fIsSpecile) {
		FIsSpecile = fIsSpecile;
	}

	public int getFCollections() {
		return FCollections;
	}

	public void setFCollections(int fCollections) {
		FCollections = fCollections;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}
}
