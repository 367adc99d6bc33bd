/*
 * A Serializable task record with getter and setter pairs and no logic. NewWorkActivity reads one
 * from the "info" Intent extra to refill its form, and builds one in saveInfo for a draft. In that
 * draft FEID gets the current epoch milliseconds, FMID gets the same instant formatted as
 * yyyy-MM-dd HH:mm:ss, and FCreateTime gets the deadline label shown on screen rather than a
 * creation time. Serialization succeeds only if the List objects placed in FEXName and FEXID are
 * themselves serializable.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.bean;

import java.io.Serializable;
import java.util.List;

public class MciHvVOMisson implements Serializable{
    private String FEID;//ID
    private String FMID;//编号
    private String FTitle;//标题
    private String FContent;//内容
    /**
     * The setters store the given list references directly, and nothing here keeps the names list
     * and the ids list the same length or in the same order.
     */
    private List<String> FEXName;//计划成员名称
    private List<String> FEXID;//计划成员id集合
    private String FCreateName;
    private String FCreateID;
    private String FCreateTime;
    private String FHeadUrl;
    /**
     * FMState, FMAStep and FMStep are plain ints with no range check, and an unset one reads 0.
     */
    private int FMState;//任务执行状态：未开始、进行中、已完成
    private int FMAStep;//流程结点
    private int FMStep;
    /**
     * FIsTop and FIsPraise are ints while FIsTimeOut and FIsRead are booleans. So the first pair
     * use get accessors and the second pair use is accessors such as isFIsRead.
     */
    private int  FIsTop;//结点时候可置顶
    private boolean FIsTimeOut;//是否超时
    /**
     * Nothing in this class clamps FCType to the 0 to 100 range.
     */
    private int  FCType;//完成度百分比，100即完成，0即未完成
    private int FFType;//关注度标识：图钉，-1代表自己关注，1完成度
    private int FEXState;//完成度标识，-1：超时，0：即将超时，1：未结束
    private int FIsPraise;//是否点赞
    private int FRMCount;//留言数量
    private boolean FIsRead;//是否已读

    public boolean isFIsRead() {
        return FIsRead;
    }

    public void setFIsRead(boolean FIsRead) {
        this.FIsRead = FIsRead;
    }

    public int getFCType() {
        return FCType;
    }

    public void setFCType(int FCType) {
        this.FCType = FCType;
    }

    public int getFFType() {
        return FFType;
    }

    public void setFFType(int FFType) {
        this.FFType = FFType;
    }

    public int getFEXState() {
        return FEXState;
    }

    public void setFEXState(int FEXState) {
        this.FEXState = FEXState;
    }

    public int getFRMCount() {
        return FRMCount;
    }

    public void setFRMCount(int FRMCount) {
        this.FRMCount = FRMCount;
    }

    public String getFEID() {
        return FEID;
    }

    public void setFEID(String FEID) {
        this.FEID = FEID;
    }

    public String getFMID() {
        return FMID;
    }

    public void setFMID(String FMID) {
        this.FMID = FMID;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public List<String> getFEXName() {
        return FEXName;
    }

    public void setFEXName(List<String> FEXName) {
        this.FEXName = FEXName;
    }

    public List<String> getFEXID() {
        return FEXID;
    }

    public void setFEXID(List<String> FEXID) {
        this.FEXID = FEXID;
    }

    public String getFCreateName() {
        return FCreateName;
    }

    public void setFCreateName(String FCreateName) {
        this.FCreateName = FCreateName;
    }

    public String getFCreateID() {
        return FCreateID;
    }

    public void setFCreateID(String FCreateID) {
        this.FCreateID = FCreateID;
    }

    public String getFCreateTime() {
        return FCreateTime;
    }

    public void setFCreateTime(String FCreateTime) {
        this.FCreateTime = FCreateTime;
    }

    public String getFHeadUrl() {
        return FHeadUrl;
    }

    public void setFHeadUrl(String FHeadUrl) {
        this.FHeadUrl = FHeadUrl;
    }

    public int getFMState() {
        return FMState;
    }

    public void setFMState(int FMState) {
        this.FMState = FMState;
    }

    public int getFMAStep() {
        return FMAStep;
    }

    public void setFMAStep(int FMAStep) {
        this.FMAStep = FMAStep;
    }

    public int getFMStep() {
        return FMStep;
    }

    public void setFMStep(int FMStep) {
        this.FMStep = FMStep;
    }

    public int getFIsTop() {
        return FIsTop;
    }

    public void setFIsTop(int FIsTop) {
        this.FIsTop = FIsTop;
    }

    public boolean isFIsTimeOut() {
        return FIsTimeOut;
    }

    public void setFIsTimeOut(boolean FIsTimeOut) {
        this.FIsTimeOut = FIsTimeOut;
    }

    public int getFIsPraise() {
        return FIsPraise;
    }

    public void setFIsPraise(int FIsPraise) {
        this.FIsPraise = FIsPraise;
    }
}
