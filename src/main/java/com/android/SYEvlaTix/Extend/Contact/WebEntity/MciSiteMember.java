/*
 * Holds one member record as plain fields, each with a getter and setter that store and return the
 * value unchanged, with no validation or conversion. Phone numbers are held as a list of
 * MciSiteMemberPhone objects, and lists of these records are carried by MciSiteMemberData and
 * MciUserMemberCollect. Any field that is never set keeps the Java default: null for strings and
 * the phone list, 0 for ints, false for booleans. Boolean fields are read through is-prefixed
 * getters and all other fields through get-prefixed ones.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import java.util.List;

//圈成员实体类
public class MciSiteMember
{
    /**
     * FActivited is an int, not a boolean, so it can hold any integer value and reads as 0 when
     * unset.
     */
    private int FActivited;
    private String FAddress;
    /**
     * FAverCons and FAverScore are ints, so they hold only whole numbers.
     */
    private int FAverCons;
    private int FAverScore;
    private String FBlookType;
    private String FCName;
    private String FCarNumber;
    private String FEmail;
    private String FFavorite;
    private String FHeadBackURL;
    private String FHeadBigURL;
    private String FHeadURL;
    /**
     * FIsCollect defaults to false, so a record built without calling setFIsCollect reads as not
     * collected.
     */
    private boolean FIsCollect;
    /**
     * FIsDeleted is only a stored flag; setting it does not remove the record from any list that
     * holds it.
     */
    private boolean FIsDeleted;
    private boolean FIsOpenRemark;
    private boolean FIsRemark;
    private boolean FIsShowIntro;
    private boolean FIsShowUrl;
    private String FJob;
    private String FMemo;
    private String FMicroUrl;
    private String FMSN;
    private String FName;
    private boolean FNID;
    private int FOrderNo;
    //电话号码隐私权
    private int FPhoneRightCode;
    private String FPosXY;
    private String FQQ;
    /**
     * FRightCode and FPhoneRightCode are separate ints; setting one never changes the other.
     */
    private int FRightCode;
    private String FSCode;
    private String FSDID;
    private String FSex;
    private String FSMID;
    /**
     * The phone list is stored by reference and starts as null, so callers should check for null
     * before iterating it.
     */
    private List<MciSiteMemberPhone> LSiteMemberPhones;
    private String FCardID;
    private boolean FIsHouseHolders;
    private int FLiveType;
    private int FRelation;
    private String FRelationStr;
    private String FSKill;

    /**
     * The FActivited accessors return and store the raw int with no range check.
     */
    public int getFActivited()
    {
        return FActivited;
    }

    public void setFActivited(int FActivited)
    {
        this.FActivited = FActivited;
    }

    /**
     * isFIsCollect and setFIsCollect sit out of field order but work like the other accessors.
     */
    public boolean isFIsCollect()
    {
        return FIsCollect;
    }

    public void setFIsCollect(boolean FIsCollect)
    {
        this.FIsCollect = FIsCollect;
    }

    public String getFAddress()
    {
        return FAddress;
    }

    public void setFAddress(String FAddress)
    {
        this.FAddress = FAddress;
    }

    public int getFAverCons()
    {
        return FAverCons;
    }

    public void setFAverCons(int FAverCons)
    {
        this.FAverCons = FAverCons;
    }

    public int getFAverScore()
    {
        return FAverScore;
    }

    public void setFAverScore(int FAverScore)
    {
        this.FAverScore = FAverScore;
    }

    public String getFBlookType()
    {
        return FBlookType;
    }

    public void setFBlookType(String FBlookType)
    {
        this.FBlookType = FBlookType;
    }

    public String getFCarNumber()
    {
        return FCarNumber;
    }

    public void setFCarNumber(String FCarNumber)
    {
        this.FCarNumber = FCarNumber;
    }

    public String getFCName()
    {
        return FCName;
    }

    public void setFCName(String FCName)
    {
        this.FCName = FCName;
    }

    public String getFEmail()
    {
        return FEmail;
    }

    public void setFEmail(String FEmail)
    {
        this.FEmail = FEmail;
    }

    public String getFFavorite()
    {
        return FFavorite;
    }

    public void setFFavorite(String FFavorite)
    {
        this.FFavorite = FFavorite;
    }

    public String getFHeadBackURL()
    {
        return FHeadBackURL;
    }

    public void setFHeadBackURL(String FHeadBackURL)
    {
        this.FHeadBackURL = FHeadBackURL;
    }

    public String getFHeadBigURL()
    {
        return FHeadBigURL;
    }

    public void setFHeadBigURL(String FHeadBigURL)
    {
        this.FHeadBigURL = FHeadBigURL;
    }

    public String getFHeadURL()
    {
        return FHeadURL;
    }

    public void setFHeadURL(String FHeadURL)
    {
        this.FHeadURL = FHeadURL;
    }

    public boolean isFIsDeleted()
    {
        return FIsDeleted;
    }

    public void setFIsDeleted(boolean FIsDeleted)
    {
        this.FIsDeleted = FIsDeleted;
    }

    public boolean isFIsOpenRemark()
    {
        return FIsOpenRemark;
    }

    public void setFIsOpenRemark(boolean FIsOpenRemark)
    {
        this.FIsOpenRemark = FIsOpenRemark;
    }

    public boolean isFIsRemark()
    {
        return FIsRemark;
    }

    public void setFIsRemark(boolean FIsRemark)
    {
        this.FIsRemark = FIsRemark;
    }

    public boolean isFIsShowIntro()
    {
        return FIsShowIntro;
    }

    public void setFIsShowIntro(boolean FIsShowIntro)
    {
        this.FIsShowIntro = FIsShowIntro;
    }

    public boolean isFIsShowUrl()
    {
        return FIsShowUrl;
    }

    public void setFIsShowUrl(boolean FIsShowUrl)
    {
        this.FIsShowUrl = FIsShowUrl;
    }

    public String getFJob()
    {
        return FJob;
    }

    public void setFJob(String FJob)
    {
        this.FJob = FJob;
    }

    public String getFMemo()
    {
        return FMemo;
    }

    public void setFMemo(String FMemo)
    {
        this.FMemo = FMemo;
    }

    public String getFMicroUrl()
    {
        return FMicroUrl;
    }

    public void setFMicroUrl(String FMicroUrl)
    {
        this.FMicroUrl = FMicroUrl;
    }

    public String getFMSN()
    {
        return FMSN;
    }

    public void setFMSN(String FMSN)
    {
        this.FMSN = FMSN;
    }

    public String getFName()
    {
        return FName;
    }

    public void setFName(String FName)
    {
        this.FName = FName;
    }

    /**
     * isFNID returns the stored boolean FNID; it is false until setFNID(true) is called.
     */
    public boolean isFNID()
    {
        return FNID;
    }

    public void setFNID(boolean FNID)
    {
        this.FNID = FNID;
    }

    public int getFOrderNo()
    {
        return FOrderNo;
    }

    public void setFOrderNo(int FOrderNo)
    {
        this.FOrderNo = FOrderNo;
    }

    /**
     * Returns the raw phone right code; nothing here maps the number to a behaviour.
     */
    public int getFPhoneRightCode()
    {
        return FPhoneRightCode;
    }

    public void setFPhoneRightCode(int FPhoneRightCode)
    {
        this.FPhoneRightCode = FPhoneRightCode;
    }

    public String getFPosXY()
    {
        return FPosXY;
    }

    public void setFPosXY(String FPosXY)
    {
        this.FPosXY = FPosXY;
    }

    public String getFQQ()
    {
        return FQQ;
    }

    public void setFQQ(String FQQ)
    {
        this.FQQ = FQQ;
    }

    /**
     * Returns the raw FRightCode int as stored, with no mapping.
     */
    public int getFRightCode()
    {
        return FRightCode;
    }

    public void setFRightCode(int FRightCode)
    {
        this.FRightCode = FRightCode;
    }

    /**
     * FSCode is stored as given; nothing here checks it against any site list.
     */
    public String getFSCode()
    {
        return FSCode;
    }

    public void setFSCode(String FSCode)
    {
        this.FSCode = FSCode;
    }

    public String getFSDID()
    {
        return FSDID;
    }

    public void setFSDID(String FSDID)
    {
        this.FSDID = FSDID;
    }

    public String getFSex()
    {
        return FSex;
    }

    public void setFSex(String FSex)
    {
        this.FSex = FSex;
    }

    public String getFSMID()
    {
        return FSMID;
    }

    public void setFSMID(String FSMID)
    {
        this.FSMID = FSMID;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this member's
     * phones.
     */
    public List<MciSiteMemberPhone> getLSiteMemberPhones()
    {
        return LSiteMemberPhones;
    }

    /**
     * Accepts null with no check, which clears the phone list.
     */
    public void setLSiteMemberPhones(List<MciSiteMemberPhone> LSiteMemberPhones)
    {
        this.LSiteMemberPhones = LSiteMemberPhones;
    }

    public String getFCardID()
    {
        return FCardID;
    }

    public void setFCardID(String FCardID)
    {
        this.FCardID = FCardID;
    }

    public boolean isFIsHouseHolders()
    {
        return FIsHouseHolders;
    }

    public void setFIsHouseHolders(boolean FIsHouseHolders)
    {
        this.FIsHouseHolders = FIsHouseHolders;
    }

    public int getFLiveType()
    {
        return FLiveType;
    }

    public void setFLiveType(int FLiveType)
    {
        this.FLiveType = FLiveType;
    }

    /**
     * FRelation (int) and FRelationStr (String) are set separately; nothing keeps them in step.
     */
    public int getFRelation()
    {
        return FRelation;
    }

    public void setFRelation(int FRelation)
    {
        this.FRelation = FRelation;
    }

    public String getFRelationStr()
    {
        return FRelationStr;
    }

    public void setFRelationStr(String FRelationStr)
    {
        this.FRelationStr = FRelationStr;
    }

    /**
     * The FSKill accessors keep the field's exact capitalisation in their names.
     */
    public String getFSKill()
    {
        return FSKill;
    }

    public void setFSKill(String FSKill)
    {
        this.FSKill = FSKill;
    }
}
