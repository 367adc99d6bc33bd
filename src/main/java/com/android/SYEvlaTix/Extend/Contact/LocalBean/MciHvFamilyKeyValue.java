/*
 * Groups a title, an int FType and a list of MciHvFamilyItem entries behind plain accessors with
 * no logic.
 */
package com.android.SYEvlaTix.Extend.Contact.LocalBean;

import java.util.List;

public class MciHvFamilyKeyValue
{
	private String Title;
	private List<MciHvFamilyItem> FamilyGroup;
	private int FType;

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String title)
	{
		Title = title;
	}

	public List<MciHvFamilyItem> getFamilyGroup()
	{
		return FamilyGroup;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes by the caller show through
	 * getFamilyGroup. Null is stored as is.
	 */
	public void setFamilyGroup(List<MciHvFamilyItem> familyGroup)
	{
		FamilyGroup = familyGroup;
	}

	public int getFType()
	{
		return FType;
	}

	public void setFType(int fType)
	{
		FType = fType;
	}
}
