/*
 * Holds one user entry: six strings (an id, name, remark, phone, code and head URL) and an int
 * FSiteType, behind plain accessors with no checks. Unlike MciMailTags it does not implement
 * Serializable, so it cannot travel in an Intent or Bundle as a Serializable extra.
 */
package com.android.SYEvlaTix.Extend.Contact.LocalBean;

/**
 * 根据标签获取的标签用户列表
 */
public class MciTagsUserList
{
	private String Id;
	private String FName;
	private String FRemark;
	private String FPhone;
	private String FSCode;
	private String FHeadUrl;
	/**
	 * An int, so it reads 0 until set and can never be null, unlike the string fields.
	 */
	private int FSiteType;

	public int getFSiteType()
	{
		return FSiteType;
	}

	public void setFSiteType(int fSiteType)
	{
		FSiteType = fSiteType;
	}

	public String getFHeadUrl()
	{
		return FHeadUrl;
	}

	public void setFHeadUrl(String fHeadUrl)
	{
		FHeadUrl = fHeadUrl;
	}

	public String getFSCode()
	{
		return FSCode;
	}

	public void setFSCode(String fSCode)
	{
		FSCode = fSCode;
	}

	public String getFPhone()
	{
		return FPhone;
	}

	public void setFPhone(String fPhone)
	{
		FPhone = fPhone;
	}

	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public String getFName()
	{
		return FName;
	}

	public void setFName(String fName)
	{
		FName = fName;
	}

	public String getFRemark()
	{
		return FRemark;
	}

	public void setFRemark(String fRemark)
	{
		FRemark = fRemark;
	}
}
