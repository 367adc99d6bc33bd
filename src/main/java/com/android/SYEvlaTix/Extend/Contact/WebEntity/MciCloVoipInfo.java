/*
 * Holds the user details returned by a phone-number lookup as a serializable bean of plain fields,
 * each with a getter and a setter and no logic between them. OUserGrade nests a MciUserGrade
 * object, so serializing an instance with that field set needs MciUserGrade to be serializable as
 * well.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import com.android.SYEvlaTix.Extend.User.LocalBean.MciUserGrade;

import java.io.Serializable;

/**
 * 说明：获取手机相关信息返回值类
 */
public class MciCloVoipInfo implements Serializable {
    /**
     * Fixed, so saved or transferred instances stay readable after fields are added; changing a
     * field's type still breaks older streams.
     */
    private static final long serialVersionUID = -2830424129076453879L;
    /**
     * A primitive long, so an unset id reads 0 rather than null.
     */
    private long     FUID ;              //用户ID
    private String   FName ;             //用户昵称(用于显示)
    private String   FMobiPhone ;        //用户手机号
    private String   FHeadURL ;          //用户头像(原始图像)
    private String   FHeadBigURL ;    //用户头像(大图)
    /**
     * Holds the user's grade record and stays null until set.
     */
    private MciUserGrade OUserGrade;
    private String   FSex ;           //用户性别
    private String   FRegionName ;    //用户所在地区
    private String   FUserName ;      //用户名
    /**
     * The VoIP account name as text; it stays null until set, like every other reference field
     * here.
     */
    private String   FVoipAccount ;
    
    public String getFRegionName() {
        return FRegionName;
    }
    public void setFRegionName(String fRegionName) {
        FRegionName = fRegionName;
    }
    public String getFSex() {
        return FSex;
    }
    public void setFSex(String fSex) {
        FSex = fSex;
    }
    public MciUserGrade getOUserGrade() {
        return OUserGrade;
    }
    public void setOUserGrade(MciUserGrade oUserGrade) {
        OUserGrade = oUserGrade;
    }
    public String getFHeadBigURL() {
        return FHeadBigURL;
    }
    public void setFHeadBigURL(String fHeadBigURL) {
        FHeadBigURL = fHeadBigURL;
    }
    public String getFHeadURL() {
        return FHeadURL;
    }
    public void setFHeadURL(String fHeadURL) {
        FHeadURL = fHeadURL;
    }
    public String getFMobiPhone() {
        return FMobiPhone;
    }
    public void setFMobiPhone(String fMobiPhone) {
        FMobiPhone = fMobiPhone;
    }
    public String getFName() {
        return FName;
    }
    public void setFName(String fName) {
        FName = fName;
    }
    public long getFUID() {
        return FUID;
    }
    public void setFUID(long fUID) {
        FUID = fUID;
    }
    public String getFUserName() {
        return FUserName;
    }
    public void setFUserName(String fUserName) {
        FUserName = fUserName;
    }
    public String getFVoipAccount() {
        return FVoipAccount;
    }
    public void setFVoipAccount(String fVoipAccount) {
        FVoipAccount = fVoipAccount;
    }
}
