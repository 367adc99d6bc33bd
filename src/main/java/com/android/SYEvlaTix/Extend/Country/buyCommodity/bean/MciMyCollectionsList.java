/*
 * Holds one entry of the user's collections list: id, title, collection type, title image URL,
 * price, collection count and collection time. Unlike the brand-zone beans, its fields are
 * private, so the getters and setters are the only way to reach them.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

/**
 * 我的收藏
 * 
 */
public class MciMyCollectionsList {
	private String Id;
	private String FTitle;
	/**
	 * The type is a bare int code, and its allowed values are not defined here.
	 */
	private int FCollectionType; // 收藏类型
	private String FTitleImgUrl;// 商品title图片
	/**
	 * A float stores prices such as 0.1 as binary approximations, so it may show extra digits
	 * unless it is formatted for display.
	 */
	private float FPrice;// 价格
	private int FCollections;// 收藏数
	/**
	 * The collection time stays a String, with no parsing.
	 */
	private String FCreateTime;// 收藏时间

	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}

	public void setFTitleImgUrl(String fTitleImgUrl) {
		FTitleImgUrl = fTitleImgUrl;
	}

	public String getFCreateTime() {
		return FCreateTime;
	}

	public void setFCreateTime(String fCreateTime) {
		FCreateTime = fCreateTime;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	public int getFCollectionType() {
		return FCollectionType;
	}

	public void setFCollectionType(int fCollectionType) {
		FCollectionType = fCollectionType;
	}

	public float getFPrice() {
		return FPrice;
	}

	public void setFPrice(float fPrice) {
		FPrice = fPrice;
	}

	public int getFCollections() {
		return FCollections;
	}

	public void setFCollections(int fCollections) {
		FCollections = fCollections;
	}

}
