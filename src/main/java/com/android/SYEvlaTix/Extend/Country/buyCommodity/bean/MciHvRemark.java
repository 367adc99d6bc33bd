/*
 * Holds OrderId, Id, the ints FType and FRemarkScore, FRemarkContent and a list of strings,
 * LImageDatas, all private behind accessors that store values without checks.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

import java.util.List;

public class MciHvRemark {
	private String OrderId;

	private String Id;
	private int FType; // 评论维度
	/**
	 * An int here, while MciHvRemarkScanItem and MciHvBrandList keep a double score, so a value
	 * such as 4.5 fits only those.
	 */
	private int FRemarkScore;
	private String FRemarkContent;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show up here.
	 */
	private List<String> LImageDatas;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int fType) {
		FType = fType;
	}

	public int getFRemarkScore() {
		return FRemarkScore;
	}

	public void setFRemarkScore(int fRemarkScore) {
		FRemarkScore = fRemarkScore;
	}

	public String getFRemarkContent() {
		return FRemarkContent;
	}

	public void setFRemarkContent(String fRemarkContent) {
		FRemarkContent = fRemarkContent;
	}

	public List<String> getLImageDatas() {
		return LImageDatas;
	}

	public void setLImageDatas(List<String> lImageDatas) {
		LImageDatas = lImageDatas;
	}

}
