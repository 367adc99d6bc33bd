package com.android.SYEvlaTix.Extend.Dynamic.WebEntity;

/**
 * One notice of the message centre, as GetDynamicList returns it and as the dynamic table stores
 * it. FIsDeleted 0 tells the app to remove the stored row. UnRead and Tag4 are local: the unread
 * count (or read flag) and the content kind of a chat row.
 */
public class MciHvDynamicItem {
	private String Id;			// 消息唯一标识
	private String FIID;		// 关联对象的Id(文章、订单、任务等)
	private String FOrgID;		// 组织Id
	private String FOrgName;	// 组织名称
	private String FTitle;		// 标题
	private int FType;			// 类型，见NoticeType
	private int FSubType;		// 子类型
	private String FTime;		// 时间
	private String FUName;		// 发布人
	private String FContent;	// 描述
	private int FIsDeleted;		// 0:已删除
	private int UnRead;
	private int Tag4;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getFIID() {
		return FIID;
	}

	public void setFIID(String FIID) {
		this.FIID = FIID;
	}

	public String getFOrgID() {
		return FOrgID;
	}

	public void setFOrgID(String FOrgID) {
		this.FOrgID = FOrgID;
	}

	public String getFOrgName() {
		return FOrgName;
	}

	public void setFOrgName(String FOrgName) {
		this.FOrgName = FOrgName;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String FTitle) {
		this.FTitle = FTitle;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int FType) {
		this.FType = FType;
	}

	public int getFSubType() {
		return FSubType;
	}

	public void setFSubType(int FSubType) {
		this.FSubType = FSubType;
	}

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String FTime) {
		this.FTime = FTime;
	}

	public String getFUName() {
		return FUName;
	}

	public void setFUName(String FUName) {
		this.FUName = FUName;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String FContent) {
		this.FContent = FContent;
	}

	public int isFIsDeleted() {
		return FIsDeleted;
	}

	public int getUnRead() {
		return UnRead;
	}

	public void setUnRead(int unRead) {
		UnRead = unRead;
	}

	public int getTag4() {
		return Tag4;
	}
}
