/*
 * Holds one phone entry for a member: an int field code, the phone string and a region name, with
 * plain getters and setters.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

//成员电话
public class MciSiteMemberPhone
{
    private int FFieldCode;
    /**
     * The phone is kept as a String, so leading zeros and symbols are preserved and nothing is
     * validated.
     */
    private String FPhoneCode;
    private String FRegionName;

    public int getFFieldCode()
    {
        return FFieldCode;
    }

    public void setFFieldCode(int FFieldCode)
    {
        this.FFieldCode = FFieldCode;
    }

    public String getFPhoneCode()
    {
        return FPhoneCode;
    }

    public void setFPhoneCode(String FPhoneCode)
    {
        this.FPhoneCode = FPhoneCode;
    }

    public String getFRegionName()
    {
        return FRegionName;
    }

    public void setFRegionName(String FRegionName)
    {
        this.FRegionName = FRegionName;
    }
}
