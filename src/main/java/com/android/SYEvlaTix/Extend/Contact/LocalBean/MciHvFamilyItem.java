/*
 * Plain holder for one item: four strings (FName, FValue, FCID, FFFID) and an int FType. Each is
 * read and written only through its own getter and setter, with no checks. The strings start null
 * and FType starts at 0.
 */
package com.android.SYEvlaTix.Extend.Contact.LocalBean;

public class MciHvFamilyItem
{
	private String FName;
	private String FValue;
	private int FType;
	private String FCID;
	private String FFFID;
	public String getFName()
	{
		return FName;
	}
	public void setFName(String fName)
	{
		FName = fName;
	}
	public String getFValue()
	{
		return FValue;
	}
	public void setFValue(String fValue)
	{
		FValue = fValue;
	}
	public int getFType()
	{
		return FType;
	}
	public void setFType(int fType)
	{
		FType = fType;
	}
	public String getFCID()
	{
		return FCID;
	}
	public void setFCID(String fCID)
	{
		FCID = fCID;
	}
	public String getFFFID()
	{
		return FFFID;
	}
	public void setFFFID(String fFFID)
	{
		FFFID = fFFID;
	}
}
