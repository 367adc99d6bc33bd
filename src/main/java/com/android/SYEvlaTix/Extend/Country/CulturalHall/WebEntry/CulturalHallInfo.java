/*
 * Describes one cultural-hall activity as it is received from the server, adding schedule, show
 * type, address and images to the shared fields inherited from HvBasic. The list adapter reads its
 * id, FSName, times, FShowType and title image URL, and it reads the state and counters from the
 * base class.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

public class CulturalHallInfo extends HvBasic {
	private String FAID;
	/**
	 * The adapter wraps every occurrence of this text in the address line in a colored font tag.
	 */
	private String FSName;
	private int FActiveType;
	/**
	 * The adapter keeps only the part before the last colon, so a colon must be present.
	 */
	private String FStartTime;
	private String FEndTime;
	/**
	 * Kept apart from the inherited FState, which is the state the adapter reads.
	 */
	private int FActiveState;
	/**
	 * The adapter shows 0 and 1 as two labels and sets no label for other values.
	 */
	private int FShowType;
	private MciHvAddress FAddress;
	private List<MciCcImage> FImages;
	/**
	 * This id goes into row messages and intent extras; it is separate from the inherited FBID.
	 */
	private String Id;
	private String FTitleImgUrl;

	public String getFSName() {
		return FSName;
	}

	public void setFSName(String value) {
		this.FSName = value;
	}

	public String getFAID() {
		return FAID;
	}

	public void setFAID(String value) {
		this.FAID = value;
	}

	public int getFActiveType() {
		return FActiveType;
	}

	public void setFActiveType(int value) {
		this.FActiveType = value;
	}

	public String getFStartTime() {
		return FStartTime;
	}

	public void setFStartTime(String value) {
		this.FStartTime = value;
	}

	public String getFEndTime() {
		return FEndTime;
	}

	public void setFEndTime(String value) {
		this.FEndTime = value;
	}

	public int getFActiveState() {
		return FActiveState;
	}

	public void setFActiveState(int value) {
		this.FActiveState = value;
	}

	public int getFShowType() {
		return FShowType;
	}

	public void setFShowType(int value) {
		this.FShowType = value;
	}

	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}

	public void setFTitleImgUrl(String value) {
		this.FTitleImgUrl = value;
	}

	public String getId() {
		return Id;
	}

	public void setId(String value) {
		this.Id = value;
	}

	public MciHvAddress getFAddress() {
		return FAddress;
	}

	public void setFAddress(MciHvAddress value) {
		this.FAddress = value;
	}

	public List<MciCcImage> getFImages() {
		return FImages;
	}

	public void setFImages(List<MciCcImage> value) {
		this.FImages = value;
	}

}
