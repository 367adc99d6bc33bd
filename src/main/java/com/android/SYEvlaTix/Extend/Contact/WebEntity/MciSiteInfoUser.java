/*
 * Holds one user's query result: a last-time string and three lists for joined sites
 * (MciSiteInfoJoin), member field descriptions (MciSiteMembProp) and recommended sites
 * (MciSiteInfoRec), with no logic beyond getters and setters.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import java.util.List;

//查询返回实体类
public class MciSiteInfoUser
{
    //用户最新操作时间
    private String FLastGetTime;
    //用户已加入的圈列表
    private List<MciSiteInfoJoin> LJoinSites;
    //成员字段列表
    private List<MciSiteMembProp> LMembProps;
    //推荐圈列表
    private List<MciSiteInfoRec> LRecSites;

    public void setFLastGetTime(String FLastGetTime)
    {
        // The list setters store the caller's list reference without copying, so later changes to
        // that list show through the getter.
        this.FLastGetTime = FLastGetTime;
    }

    public String getFLastGetTime()
    {
        // FLastGetTime is kept as a raw String; nothing here parses or validates it.
        return FLastGetTime;
    }

    public void setLJoinSites(List<MciSiteInfoJoin> LJoinSites)
    {
        this.LJoinSites = LJoinSites;
    }

    /**
     * Each list getter returns null until its setter has been called.
     */
    public List<MciSiteInfoJoin> getLJoinSites()
    {
        return LJoinSites;
    }

    public void setLMembProps(List<MciSiteMembProp> LMembProps)
    {
        this.LMembProps = LMembProps;
    }

    public List<MciSiteMembProp> getLMembProps()
    {
        return LMembProps;
    }

    public void setLRecSites(List<MciSiteInfoRec> LRecSites)
    {
        this.LRecSites = LRecSites;
    }

    public List<MciSiteInfoRec> getLRecSites()
    {
        return LRecSites;
    }
}
