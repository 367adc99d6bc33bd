package com.android.SYEvlaTix.Extend.Country.diary.bean;

import java.util.List;

/**
 * A work-diary entry sent by Official/PostWorkDiary: title, text and the encoded pictures.
 */
public class WorkDiary {
	private String Title;
	private String Content;
	private List<String> ImgList;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String value) {
		this.Title = value;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String value) {
		this.Content = value;
	}

	public List<String> getImgList() {
		return ImgList;
	}

	public void setImgList(List<String> value) {
		this.ImgList = value;
	}
}
