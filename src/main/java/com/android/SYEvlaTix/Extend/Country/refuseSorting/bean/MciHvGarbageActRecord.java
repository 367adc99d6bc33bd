package com.android.SYEvlaTix.Extend.Country.refuseSorting.bean;

/**
 * Plain data holder with no checks: every setter stores its argument as given, null included, and
 * FOType reads 0 until it is set.
 */
public class MciHvGarbageActRecord {
	private String Id;
	private String FRID;
	private String RRName;
	private String FQRID;
	private String FPUrl;
	private String FScanTime;
	/**
	 * FOType is the only numeric field; every identifier here, FRID included, is a string.
	 */
	private int FOType;
	//图片数据
	private String imgData;

	/**
	 * imgData is kept apart from FPUrl; setting one never changes the other.
	 */
	public String getImgData() {
		return imgData;
	}

	public void setImgData(String imgData) {
		this.imgData = imgData;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		Id = id;
	}

	/**
	 * @return the fRID
	 */
	public String getFRID() {
		return FRID;
	}

	/**
	 * @param fRID
	 *            the fRID to set
	 */
	public void setFRID(String fRID) {
		FRID = fRID;
	}

	/**
	 * @return the rRName
	 */
	public String getRRName() {
		return RRName;
	}

	/**
	 * @param rRName
	 *            the rRName to set
	 */
	public void setRRName(String rRName) {
		RRName = rRName;
	}

	/**
	 * @return the fQRID
	 */
	public String getFQRID() {
		return FQRID;
	}

	/**
	 * @param fQRID
	 *            the fQRID to set
	 */
	public void setFQRID(String fQRID) {
		FQRID = fQRID;
	}

	/**
	 * @return the fPUrl
	 */
	public String getFPUrl() {
		return FPUrl;
	}

	/**
	 * @param fPUrl
	 *            the fPUrl to set
	 */
	public void setFPUrl(String fPUrl) {
		FPUrl = fPUrl;
	}

	/**
	 * @return the fScanTime
	 */
	public String getFScanTime() {
		return FScanTime;
	}

	/**
	 * @param fScanTime
	 *            the fScanTime to set
	 */
	public void setFScanTime(String fScanTime) {
		FScanTime = fScanTime;
	}

	/**
	 * @return the fOType
	 */
	public int getFOType() {
		return FOType;
	}

	/**
	 * @param fOType
	 *            the fOType to set
	 */
	public void setFOType(int fOType) {
		FOType = fOType;
	}

}
