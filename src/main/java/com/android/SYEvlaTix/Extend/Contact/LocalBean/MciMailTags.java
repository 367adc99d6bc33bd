/*
 * Holds one tag record as a Serializable bean: ids, a name, a creation time string, a count and
 * two flags, each behind plain accessors with no checks. No serialVersionUID is declared, so the
 * serialization runtime computes one from the class structure, and adding or removing a field
 * changes it.
 */
package com.android.SYEvlaTix.Extend.Contact.LocalBean;

import java.io.Serializable;

/**
 * 通讯录分组信息
 * 
 */
public class MciMailTags implements Serializable
{
	private String Id;
	private String FTName;
	private String FUID;
	private String FCreateTime;
	private boolean FIsDel;
	/**
	 * An int, so it reads 0 until set. It is not recomputed from any list.
	 */
	private int FMCount;
	/**
	 * Not transient, so this flag is written along with the other fields whenever the object is
	 * serialized.
	 */
	private boolean FIsSelect;

	public boolean isFIsSelect()
	{
		return FIsSelect;
	}

	public void setFIsSelect(boolean fIsSelect)
	{
		FIsSelect = fIsSelect;
	}

	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public String getFTName()
	{
		return FTName;
	}

	public void setFTName(String fTName)
	{
		FTName = fTName;
	}

	public String getFUID()
	{
		return FUID;
	}

	public void setFUID(String fUID)
	{
		FUID = fUID;
	}

	public String getFCreateTime()
	{
		return FCreateTime;
	}

	public void setFCreateTime(String fCreateTime)
	{
		FCreateTime = fCreateTime;
	}

	public boolean isFIsDel()
	{
		return FIsDel;
	}

	public void setFIsDel(boolean fIsDel)
	{
		FIsDel = fIsDel;
	}

	public int getFMCount()
	{
		return FMCount;
	}

	public void setFMCount(int fMCount)
	{
		FMCount = fMCount;
	}
}
