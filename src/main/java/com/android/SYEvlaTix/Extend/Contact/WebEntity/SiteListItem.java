/*
 * Extends MciSiteInfoBase with per-user state for one site in a list: status, join and verify
 * codes, current and previous right codes, join and group flags, a member count and a parent site
 * code. The class is Serializable, and its fields are read and written only through plain getters
 * and setters. The no-argument constructor leaves every field declared here at its Java default.
 * The String constructor fills these fields and many base-class fields with fixed preset values,
 * and only the site code comes from its argument.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import java.io.Serializable;

public class SiteListItem extends MciSiteInfoBase implements Serializable
{
    /**
     * A fixed serialVersionUID keeps the stream identity stable; changing it makes objects written
     * with the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6919461967497580385L;

    private boolean FIsOpenRemark;
    private boolean FIsVoiceUse;
    //成员状态
    private int FStatusCode;
    //加入所需字段
    private String FJoinNeedField;
    //推荐码
    private int FRecommCode;
    //验证码
    private int FVerifyCode;
    //推荐类型
    private int FRecType;
    //用户自己的隐私权代码
    private int FDataRightCode;
    //用户在圈里的隐私权
    private int FGroupRightCode;
    //用户上次的隐私权代码
    private int FOldRightCode;
    //用户上次的群组隐私权代码
    private int FOldGroupRightCode;
    //是否为群组用户，初始 false
    private boolean FIsGroupUser;
    //圈标注类型
    private int iType;
    //用户是否已加入此圈
    private boolean FIsJoined;
    /**
     * FIsNeedRedown is false by default and in the preset constructor; only setFIsNeedRedown
     * changes it.
     */
    private boolean FIsNeedRedown;
    //成员总个数
    private int FMembCount;
    //所属上级圈的SCode
    private String FUpSCode;

    public String getFUpSCode()
    {
        return FUpSCode;
    }

    public void setFUpSCode(String FUpSCode)
    {
        this.FUpSCode = FUpSCode;
    }

    public int getFGroupRightCode()
    {
        return FGroupRightCode;
    }

    public void setFGroupRightCode(int FGroupRightCode)
    {
        this.FGroupRightCode = FGroupRightCode;
    }

    public boolean isFIsNeedRedown()
    {
        return FIsNeedRedown;
    }

    public void setFIsNeedRedown(boolean FIsNeedRedown)
    {
        this.FIsNeedRedown = FIsNeedRedown;
    }

    public boolean isFIsJoined()
    {
        return FIsJoined;
    }

    public void setFIsJoined(boolean FIsJoined)
    {
        this.FIsJoined = FIsJoined;
    }

    /**
     * Returns the previous right code as stored, 0 if it was never set.
     */
    public int getFOldRightCode()
    {
        return FOldRightCode;
    }

    public void setFOldRightCode(int FOldRightCode)
    {
        this.FOldRightCode = FOldRightCode;
    }

    public int getFOldGroupRightCode()
    {
        return FOldGroupRightCode;
    }

    public void setFOldGroupRightCode(int FOldGroupRightCode)
    {
        this.FOldGroupRightCode = FOldGroupRightCode;
    }

    public void setFIsOpenRemark(boolean FIsOpenRemark)
    {
        this.FIsOpenRemark = FIsOpenRemark;
    }

    /**
     * The FIsOpenRemark and FIsVoiceUse getters use the get prefix, unlike the other boolean
     * getters here, which use is.
     */
    public boolean getFIsOpenRemark()
    {
        return FIsOpenRemark;
    }

    public void setFIsVoiceUse(boolean FIsVoiceUse)
    {
        this.FIsVoiceUse = FIsVoiceUse;
    }

    public boolean getFIsVoiceUse()
    {
        return FIsVoiceUse;
    }

    public void setFStatusCode(int FStatusCode)
    {
        this.FStatusCode = FStatusCode;
    }

    public int getFStatusCode()
    {
        return FStatusCode;
    }

    public void setFJoinNeedField(String FJoinNeedField)
    {
        this.FJoinNeedField = FJoinNeedField;
    }

    public String getFJoinNeedField()
    {
        return FJoinNeedField;
    }

    public void setFRecommCode(int FRecommCode)
    {
        this.FRecommCode = FRecommCode;
    }

    public int getFRecommCode()
    {
        return FRecommCode;
    }

    public void setFVerifyCode(int FVerifyCode)
    {
        this.FVerifyCode = FVerifyCode;
    }

    public int getFVerifyCode()
    {
        return FVerifyCode;
    }

    public void setFRecType(int FRecType)
    {
        this.FRecType = FRecType;
    }

    public int getFRecType()
    {
        return FRecType;
    }

    /**
     * setIType stores any int with no range check.
     */
    public void setIType(int iType)
    {
        this.iType = iType;
    }

    public int getIType()
    {
        return iType;
    }

    public int getFDataRightCode()
    {
        return FDataRightCode;
    }

    public void setFDataRightCode(int FDataRightCode)
    {
        this.FDataRightCode = FDataRightCode;
    }

    public boolean isFIsGroupUser()
    {
        return FIsGroupUser;
    }

    public void setFIsGroupUser(boolean FIsGroupUser)
    {
        this.FIsGroupUser = FIsGroupUser;
    }

    public int getFMembCount()
    {
        return FMembCount;
    }

    public void setFMembCount(int FMembCount)
    {
        this.FMembCount = FMembCount;
    }

    /**
     * Declaring the String constructor removes Java's implicit no-argument one, so this explicit
     * constructor keeps no-argument construction available, with all fields here left at their
     * defaults.
     */
    public SiteListItem(){
    }

    //构造一个带预设圈信息的记录
    public SiteListItem(String FSCode){
        // Only three of these assignments differ from the Java defaults: FIsOpenRemark true,
        // FStatusCode 2 and FMembCount 532. For example, new SiteListItem("a") gives
        // getFStatusCode() 2, getFMembCount() 532, getFIsOpenRemark() true and isFIsJoined()
        // false.
        FIsOpenRemark = true;
        FIsVoiceUse = false;
        FStatusCode = 2;
        FJoinNeedField = null;
        FRecommCode = 0;
        FVerifyCode = 0;
        FRecType = 0;
        FDataRightCode = 0;
        FGroupRightCode = 0;
        FOldRightCode = 0;
        FOldGroupRightCode = 0;
        FIsGroupUser = false;
        iType = 0;
        FIsJoined = false;
        FIsNeedRedown = false;
        FMembCount = 532;
        FUpSCode = null;

        // The super prefix calls MciSiteInfoBase's setters directly, so any later override of them
        // in this class would not affect these preset values.
        super.setFAppVerCode(1);
        super.setFCreator("示例创建者");
        // Both last-get times are set to null rather than to a time string.
        super.setFDirLastGetTime(null);
        super.setFHasIntro(true);
        super.setFHeadBigURL("http://image.site.example/202004/site/head/d5cd5052-df7f-47f2-90b5-855f6e1e5672_BIG.png");
        super.setFHeadURL("http://image.site.example/202004/site/head/d5cd5052-df7f-47f2-90b5-855f6e1e5672.png");
        super.setFIsGroupSite(false);
        super.setFIsRealAudit(false);
        super.setFIsUserBind(false);
        super.setFLinkEmail("contact@mail.example");
        super.setFLinkPerson("示例联系人");
        super.setFLinkPhone("00000000000");
        super.setFMemberLastGetTime(null);
        super.setFMemo("公共服务、生活百科号码大全");
        super.setFName("同城便民");
        super.setFRegionName("湖南省.常德市.澧县");
        // The constructor argument is passed to the base setter unchanged, with no null check.
        super.setFSCode(FSCode);
        // The site type 3 and bind state 0 are fixed literals written straight into the base
        // fields.
        super.setFSiteType(3);
        super.setFUserBindState(0);
    }
}
