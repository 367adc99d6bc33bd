/*
 * Holds the fields every site record shares, as a serializable bean that MciSiteInfoJoin,
 * MciSiteInfoRec and MciSiteInfoSearch extend, so a field added here appears in all three and in
 * their subclasses. Each field has a plain getter and setter, and no method reads another field.
 * Reference fields stay null, and number and flag fields stay 0 or false, until their setters run.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import java.io.Serializable;

/**
 *
 * 圈子基本信息
 * 
 */
public class MciSiteInfoBase implements Serializable{

    /**
     * Fixed, so added fields do not break reading older streams. Subclass streams carry this
     * class's fields under this id, so retyping a field here affects every subclass's saved data.
     */
    private static final long serialVersionUID = -6919461967497580385L;

    private String FCreator;//圈主主键
    /**
     * Directory and member download times are kept as text here and are never parsed or compared
     * inside this class.
     */
    private String FDirLastGetTime;
    private int FAppVerCode;
    private String FLinkEmail;//联系人的邮箱
    private String FLinkPerson;//联系人姓名
    private String FLinkPhone;//联系人电话
    private String FMemberLastGetTime;
    /**
     * Flag fields in this class use get-prefixed getters, except FIsUserBind, whose getter starts
     * with is.
     */
    private boolean FHasIntro;//是否有圈子简介
    private boolean FIsGroupSite;//是否为集团圈子
    private boolean FIsRealAudit;//是否需要真实身份认证
    private String FHeadBigURL;//圈子大圈头像URL
    private String FHeadURL; //圈子小圈头像URL
    private String FMemo; //圈子介绍
    private String FName; //圈子名称
    private String FRegionName;//圈子所属地区
    /**
     * The subclasses and MciSiteDir also carry this key field under the same name.
     */
    private String FSCode; //圈子主键
    /**
     * Site type as a bare int, with no checks or named codes in this class.
     */
    private int FSiteType; // 圈子类型
    /**
     * FIsUserBind and FUserBindState are set separately, so the class keeps no rule tying the flag
     * to the state value.
     */
    private boolean FIsUserBind;
    private int FUserBindState;
    
    public String getFLinkEmail() {
        return FLinkEmail;
    }

    public void setFLinkEmail(String fLinkEmail) {
        FLinkEmail = fLinkEmail;
    }

    public String getFLinkPerson() {
        return FLinkPerson;
    }

    public void setFLinkPerson(String fLinkPerson) {
        FLinkPerson = fLinkPerson;
    }

    public String getFLinkPhone() {
        return FLinkPhone;
    }

    public void setFLinkPhone(String fLinkPhone) {
        FLinkPhone = fLinkPhone;
    }

    public String getFDirLastGetTime() {
        return FDirLastGetTime;
    }

    public void setFDirLastGetTime(String fDirLastGetTime) {
        FDirLastGetTime = fDirLastGetTime;
    }

    public String getFMemberLastGetTime() {
        return FMemberLastGetTime;
    }

    public void setFMemberLastGetTime(String fMemberLastGetTime) {
        FMemberLastGetTime = fMemberLastGetTime;
    }

    public void setFCreator(String fCreator){
        this.FCreator = fCreator;
    }
    public String getFCreator(){
        return this.FCreator;
    }
    public void setFHasIntro(boolean fHasIntro){
        this.FHasIntro = fHasIntro;
    }
    public boolean getFHasIntro(){
        return this.FHasIntro;
    }
    public void setFHeadBigURL(String fHeadBigURL){
        this.FHeadBigURL = fHeadBigURL;
    }
    public String getFHeadBigURL(){
        return this.FHeadBigURL;
    }
    public void setFHeadURL(String fHeadURL){
        this.FHeadURL = fHeadURL;
    }
    public String getFHeadURL(){
        return this.FHeadURL;
    }
    public void setFIsGroupSite(boolean fIsGroupSite){
        this.FIsGroupSite = fIsGroupSite;
    }
    public boolean getFIsGroupSite(){
        return this.FIsGroupSite;
    }
    public void setFIsRealAudit(boolean fIsRealAudit){
        this.FIsRealAudit = fIsRealAudit;
    }
    public boolean getFIsRealAudit(){
        return this.FIsRealAudit;
    }
    public void setFMemo(String fMemo){
        this.FMemo = fMemo;
    }
    public String getFMemo(){
        return this.FMemo;
    }
    public void setFName(String fName){
        this.FName = fName;
    }
    public String getFName(){
        return this.FName;
    }
    public void setFRegionName(String fRegionName){
        this.FRegionName = fRegionName;
    }
    public String getFRegionName(){
        return this.FRegionName;
    }   
    public void setFSCode(String fSCode){
        this.FSCode = fSCode;
    }
    public String getFSCode(){
        return this.FSCode;
    }
    public void setFSiteType(int fSiteType){
        this.FSiteType = fSiteType;
    }
    public int getFSiteType(){
        return this.FSiteType;
    }

    public int getFAppVerCode() {
        return FAppVerCode;
    }

    public void setFAppVerCode(int fAppVerCode) {
        FAppVerCode = fAppVerCode;
    }
    
    public boolean isFIsUserBind() {
        return FIsUserBind;
    }

    public void setFIsUserBind(boolean isUserBind) {
        FIsUserBind = isUserBind;
    }

    public int getFUserBindState() {
        return FUserBindState;
    }

    public void setFUserBindState(int userBindState) {
        FUserBindState = userBindState;
    }
}
