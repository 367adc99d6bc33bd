package com.android.SYEvlaTix.Extend.User.WebEntity;

/**
 * The start-up ad that Advertisement/GetAdvertisementByCaller returns: its id and image URL.
 */
public class AdvertisementByCaller {
	private String Id;
	private String FAPUrl;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getFAPUrl() {
		return FAPUrl;
	}
	public void setFAPUrl(String fAPUrl) {
		FAPUrl = fAPUrl;
	}
}
