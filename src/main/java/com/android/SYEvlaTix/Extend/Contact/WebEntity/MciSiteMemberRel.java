/*
 * Records a link between two members, named by FMainSMID and FSlaveSMID, together with a display
 * name, memo, order number, site code, the slave's head image URL and a deleted flag. It is a
 * plain holder: accessors store and return values unchanged with no checks.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

//成员关系
public class MciSiteMemberRel
{
    //是否删除
    private boolean FIsDeleted;
    //主SMID
    private String FMainSMID;
    //备注
    private String FMemo;
    //名称
    private String FName;
    //排序号
    private int FOrderNo;
    //所属圈CODE
    private String FSCode;
    //从头像地址
    private String FSlaveHeadURL;
    //从SMID
    private String FSlaveSMID;

    /**
     * Deletion is only a flag here; the record keeps all its other values after
     * setFIsDeleted(true).
     */
    public boolean isFIsDeleted()
    {
        return FIsDeleted;
    }

    public void setFIsDeleted(boolean FIsDeleted)
    {
        this.FIsDeleted = FIsDeleted;
    }

    /**
     * FMainSMID and FSlaveSMID are stored independently; nothing stops both from holding the same
     * value.
     */
    public String getFMainSMID()
    {
        return FMainSMID;
    }

    public void setFMainSMID(String FMainSMID)
    {
        this.FMainSMID = FMainSMID;
    }

    public String getFMemo()
    {
        return FMemo;
    }

    public void setFMemo(String FMemo)
    {
        this.FMemo = FMemo;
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
     * FOrderNo defaults to 0 when unset, so records that were never numbered all share that value.
     */
    public int getFOrderNo()
    {
        return FOrderNo;
    }

    public void setFOrderNo(int FOrderNo)
    {
        this.FOrderNo = FOrderNo;
    }

    public String getFSCode()
    {
        return FSCode;
    }

    public void setFSCode(String FSCode)
    {
        this.FSCode = FSCode;
    }

    /**
     * Returns the slave head URL string as stored, with no format check.
     */
    public String getFSlaveHeadURL()
    {
        return FSlaveHeadURL;
    }

    public void setFSlaveHeadURL(String FSlaveHeadURL)
    {
        this.FSlaveHeadURL = FSlaveHeadURL;
    }

    public String getFSlaveSMID()
    {
        return FSlaveSMID;
    }

    public void setFSlaveSMID(String FSlaveSMID)
    {
        this.FSlaveSMID = FSlaveSMID;
    }
}
