/*
 * Describes one node of a site's directory tree. FSDID identifies the node and FUpSDID its parent,
 * so a list of these rebuilds the tree by matching each FUpSDID to another entry's FSDID. FIsLeaf
 * marks leaf nodes and FOrderNo gives the position in the tree. The class only stores these values
 * and checks none of them.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

/**
 *
 * 圈子目录信息
 * 
 */
public class MciSiteDir {
    private boolean FIsDeleted;     //是否删除
    private boolean FIsLeaf;        //是否是叶子节点
    private boolean FIsOpenRemark;  //是否开启点评
    private String FName;           //当前目录项显示的名称
    private int FOrderNo;           //在相应树上的位置
    private int FRightCode;         //权限码
    private String FSCode;          //圈子主键
    private String FSDID;           //当前目录的主键
    /**
     * For example, an entry whose FUpSDID equals entry A's FSDID is a child of A. The setter
     * accepts any string, so nothing here checks that the parent exists.
     */
    private String FUpSDID;         //父目录主键

    public boolean isFIsDeleted() {
        return FIsDeleted;
    }

    public void setFIsDeleted(boolean fIsDeleted) {
        FIsDeleted = fIsDeleted;
    }

    public boolean isFIsLeaf() {
        return FIsLeaf;
    }

    public void setFIsLeaf(boolean fIsLeaf) {
        FIsLeaf = fIsLeaf;
    }

    public boolean isFIsOpenRemark() {
        return FIsOpenRemark;
    }

    public void setFIsOpenRemark(boolean fIsOpenRemark) {
        FIsOpenRemark = fIsOpenRemark;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    public String getFName() {
        return FName;
    }

    public void setFOrderNo(int fOrderNo) {
        FOrderNo = fOrderNo;
    }

    public int getFOrderNo() {
        return FOrderNo;
    }

    public void setFRightCode(int fRightCode) {
        FRightCode = fRightCode;
    }

    public int getFRightCode() {
        return FRightCode;
    }

    public void setFSCode(String fSCode) {
        FSCode = fSCode;
    }

    public String getFSCode() {
        return FSCode;
    }

    public void setFSDID(String fSDID) {
        FSDID = fSDID;
    }

    public String getFSDID() {
        return FSDID;
    }

    public void setFUpSDID(String fUpSDID) {
        FUpSDID = fUpSDID;
    }

    public String getFUpSDID() {
        return FUpSDID;
    }
}
