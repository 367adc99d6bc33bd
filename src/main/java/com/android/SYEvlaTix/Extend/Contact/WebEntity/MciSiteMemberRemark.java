/*
 * Holds one remark on a member: content, an int score, a time string, the remarking user's name
 * and head URL, a member average and an MciUserGrade object for that user's grade. There is no
 * logic beyond getters and setters.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import com.android.SYEvlaTix.Extend.User.LocalBean.MciUserGrade;

//成员评论
public class MciSiteMemberRemark
{
    //成员平均值
    private int FAverage;
    //内容
    private String FContent;
    //头像
    private String FHeadURL;
    //成员评论评分
    private int FScore;
    //评论时间
    private String FTime;
    //用户名
    private String FUserName;
    //评论用户级别对象
    private MciUserGrade OUserGrade;

    /**
     * The member average is copied onto each remark, so every remark in a list carries its own
     * value of it.
     */
    public int getFAverage()
    {
        return FAverage;
    }

    public void setFAverage(int FAverage)
    {
        this.FAverage = FAverage;
    }

    public String getFContent()
    {
        return FContent;
    }

    public void setFContent(String FContent)
    {
        this.FContent = FContent;
    }

    public String getFHeadURL()
    {
        return FHeadURL;
    }

    public void setFHeadURL(String FHeadURL)
    {
        this.FHeadURL = FHeadURL;
    }

    /**
     * FScore is an int with no range check; whatever the setter receives is returned.
     */
    public int getFScore()
    {
        return FScore;
    }

    public void setFScore(int FScore)
    {
        this.FScore = FScore;
    }

    /**
     * FTime stays a String; nothing here parses or orders remarks by it.
     */
    public String getFTime()
    {
        return FTime;
    }

    public void setFTime(String FTime)
    {
        this.FTime = FTime;
    }

    public String getFUserName()
    {
        return FUserName;
    }

    public void setFUserName(String FUserName)
    {
        this.FUserName = FUserName;
    }

    /**
     * Returns the stored MciUserGrade reference, which is null until setOUserGrade is called.
     */
    public MciUserGrade getOUserGrade()
    {
        return OUserGrade;
    }

    public void setOUserGrade(MciUserGrade OUserGrade)
    {
        this.OUserGrade = OUserGrade;
    }
}
