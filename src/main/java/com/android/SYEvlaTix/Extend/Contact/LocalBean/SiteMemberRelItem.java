/*
 * Holds one link record as a Serializable bean: two SMID strings, a name, a memo, a code, a head
 * URL, an order number and an isAdd flag. Each is behind plain accessors with no checks.
 */
package com.android.SYEvlaTix.Extend.Contact.LocalBean;

import java.io.Serializable;

public class SiteMemberRelItem implements Serializable
{
	/**
	 * Fixed id, so serialized instances stay readable after compatible changes. Changing it breaks
	 * reading earlier data.
	 */
	private static final long serialVersionUID = -1115772726202524401L;
	private String FMainSMID;
	private String FMemo;
	private String FName;
	private int FOrderNo;
	private String FSCode;
	private String FSlaveHeadURL;
	private String FSlaveSMID;
	/**
	 * The field and its getter share the name isAdd, which Java allows; the setter is setAdd. It
	 * starts false.
	 */
	private boolean isAdd;

	public boolean isAdd()
	{
		return isAdd;
	}

	public void setAdd(boolean isAdd)
	{
		this.isAdd = isAdd;
	}

	public String getFMainSMID()
	{
		return FMainSMID;
	}

	public void setFMainSMID(String fMainSMID)
	{
		FMainSMID = fMainSMID;
	}

	public String getFMemo()
	{
		return FMemo;
	}

	public void setFMemo(String fMemo)
	{
		FMemo = fMemo;
	}

	public String getFName()
	{
		return FName;
	}

	public void setFName(String fName)
	{
		FName = fName;
	}

	public int getFOrderNo()
	{
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo)
	{
		FOrderNo = fOrderNo;
	}

	public String getFSCode()
	{
		return FSCode;
	}

	public void setFSCode(String fSCode)
	{
		FSCode = fSCode;
	}

	public String getFSlaveHeadURL()
	{
		return FSlaveHeadURL;
	}

	public void setFSlaveHeadURL(String fSlaveHeadURL)
	{
		FSlaveHeadURL = fSlaveHeadURL;
	}

	public String getFSlaveSMID()
	{
		return FSlaveSMID;
	}

	public void setFSlaveSMID(String fSlaveSMID)
	{
		FSlaveSMID = fSlaveSMID;
	}

}
