/*
 * Holds a user's grade: the level, silver coin count and level name, the counts of crowns, suns,
 * moons and stars, and the top level name and score. MciUser keeps it in OUserGrade, and
 * UserSQLManager stores it as JSON in the OUserGrade column.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

import java.io.Serializable;

/**
 * 用户等级信息
 *
 * @summary class name:MciUserGrade
 */
public class MciUserGrade implements Serializable {
    /**
     * This is fixed so that serialized copies stay compatible while the value is unchanged.
     */
    private static final long serialVersionUID = 7917059614022987482L;
    /**
     * 当前级别
     */
    private String FLevel;

    /**
     * 银币个数
     */
    private int FScore;
    /**
     * 级别名称
     */
    private String FName;

    /**
     * 王冠数
     */
    private int FCrownCount;

    /**
     * 太阳数
     */
    private int FSunCount;

    /**
     * 月亮数
     */

    private int FMoonCount;
    /**
     * 星星数
     */
    private int FStarCount;

    /**
     * 最高级别
     */
    private String FLastName;

    /**
     * 最高银币
     */
    private int FLastScore;


    public String getFLevel() {
        return FLevel;
    }

    /**
     * FLevel is a String here but an int in MciMemberLvInfo and MciLvList, so moving a level
     * between them needs a conversion.
     */
    public void setFLevel(String mFLevel) {
        this.FLevel = mFLevel;
    }

    public int getFScore() {
        return FScore;
    }

    public void setFScore(int mFScore) {
        this.FScore = mFScore;
    }



    public String getFName() {
        return FName;
    }

    public void setFName(String mFName) {
        this.FName = mFName;
    }

    public int getFCrownCount() {
        return FCrownCount;
    }

    public void setFCrownCount(int mFCrownCount) {
        this.FCrownCount = mFCrownCount;
    }

    public int getFSunCount() {
        return FSunCount;
    }

    public void setFSunCount(int mFSunCount) {
        this.FSunCount = mFSunCount;
    }

    public int getFMoonCount() {
        return FMoonCount;
    }

    public void setFMoonCount(int mFMoonCount) {
        this.FMoonCount = mFMoonCount;
    }

    public int getFStarCount() {
        return FStarCount;
    }

    public void setFStarCount(int mFStarCount) {
        this.FStarCount = mFStarCount;
    }

    public String getFLastName() {
        return FLastName;
    }

    public void setFLastName(String mFLastName) {
        this.FLastName = mFLastName;
    }

    /**
     * Counts and scores are primitive ints and read 0 when unset, while FLevel, FName and
     * FLastName read null.
     */
    public int getFLastScore() {
        return FLastScore;
    }

    public void setFLastScore(int mFLastScore) {
        this.FLastScore = mFLastScore;
    }
}
