package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * The article that PostNoticeBody sends: title, HTML content and the images (Base64 data under
 * the tags the content holds).
 */
public class MciMediaNoticeBody {
	private String FTitle;
	private String FContent;
	private List<MciMediaNoticeImage> LImageDatas;

	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public void setLImageDatas(List<MciMediaNoticeImage> lImageDatas) {
		LImageDatas = lImageDatas;
	}
}
