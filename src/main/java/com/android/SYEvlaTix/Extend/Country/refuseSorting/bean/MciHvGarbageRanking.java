package com.android.SYEvlaTix.Extend.Country.refuseSorting.bean;

/**
 * One row of the list in RefuseSortingRankActivity, parsed as a List of this type; tapping a row
 * passes FInt, FFName and FFID on as the score, name and fid extras.
 */
public class MciHvGarbageRanking {
	private String Id;
	private String FFID; // 家庭ID
	private String FFName; // 家庭名称
	/**
	 * FInt and FMyRank read 0 and FMyFamily reads false when the reply leaves them out.
	 */
	private int FInt;
	private int FMyRank;
	private boolean FMyFamily;
	private String FLastModifyTime;

	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		Id = id;
	}

	/**
	 * @return the fFID
	 */
	public String getFFID() {
		return FFID;
	}

	/**
	 * @param fFID the fFID to set
	 */
	public void setFFID(String fFID) {
		FFID = fFID;
	}

	/**
	 * @return the fFName
	 */
	public String getFFName() {
		return FFName;
	}

	/**
	 * @param fFName the fFName to set
	 */
	public void setFFName(String fFName) {
		FFName = fFName;
	}

	/**
	 * @return the fInt
	 */
	public int getFInt() {
		return FInt;
	}

	/**
	 * @param fInt the fInt to set
	 */
	public void setFInt(int fInt) {
		FInt = fInt;
	}

	/**
	 * @return the fMyRank
	 */
	public int getFMyRank() {
		return FMyRank;
	}

	/**
	 * @param fMyRank the fMyRank to set
	 */
	public void setFMyRank(int fMyRank) {
		FMyRank = fMyRank;
	}

	/**
	 * @return the fMyFamily
	 */
	public boolean isFMyFamily() {
		return FMyFamily;
	}

	/**
	 * @param fMyFamily the fMyFamily to set
	 */
	public void setFMyFamily(boolean fMyFamily) {
		FMyFamily = fMyFamily;
	}

	/**
	 * @return the fLastModifyTime
	 */
	public String getFLastModifyTime() {
		return FLastModifyTime;
	}

	/**
	 * @param fLastModifyTime the fLastModifyTime to set
	 */
	public void setFLastModifyTime(String fLastModifyTime) {
		FLastModifyTime = fLastModifyTime;
	}

}
