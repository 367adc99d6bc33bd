/*
 * Carries one data-dictionary entry as a plain bean: an id, a name, a sort order and a type code,
 * plus a deletion flag, each with a getter and a setter.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

/**
 * 说明：数据字典实体类
 *
 */
public class MciDataDict 
{
    private String FDDID ;      //主键
    private String FName ;      //名称
    /**
     * Ints default to 0, so order and type read as 0 when never set.
     */
    private int FOrderNo ;      //排序号
    private int FTypeCode ;     //类型编码
    /**
     * Defaults to false; its getter uses the get prefix, not is.
     */
    private boolean FIsDeleted;
    
    public boolean getFIsDeleted() {
        return FIsDeleted;
    }
    public void setFIsDeleted(boolean isDeleted) {
        FIsDeleted = isDeleted;
    }
    public String getFDDID() {
        return FDDID;
    }
    public void setFDDID(String fDID) {
        FDDID = fDID;
    }
    public String getFName() {
        return FName;
    }
    public void setFName(String fName) {
        FName = fName;
    }
    public int getFOrderNo() {
        return FOrderNo;
    }
    public void setFOrderNo(int fOrderNo) {
        FOrderNo = fOrderNo;
    }
    public int getFTypeCode() {
        return FTypeCode;
    }
    public void setFTypeCode(int fTypeCode) {
        FTypeCode = fTypeCode;
    }
    
    
}
