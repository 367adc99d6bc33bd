/*
 * Serializable list item that adds tag name, ReRName, distance and title image strings to the id,
 * name, state and code kept by MciHvBasic. Both constructors forward those four base values to
 * MciHvBasic first. The long constructor then fills the four strings, and the short one leaves
 * them null. The distance is kept as text, so no parsing or unit handling happens here.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.bean;

import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciHvBasic;

import java.io.Serializable;

/**
 * 推荐景点 列表子项
 */
public class MciHvTourList extends MciHvBasic implements Serializable
{
    /**
     * Fixed serial version; subclasses such as MciHvTourInfo inherit this class's Serializable
     * status, so changing it breaks reading instances stored before.
     */
    private static final long serialVersionUID = 1L;
    public String FTagName;
    public String ReRName;
    /**
     * Stored exactly as received; any formatting, such as adding a unit, is up to whoever supplies
     * or shows it.
     */
    public String FDistance;
    /// <summary>
    /// 标题图片
    /// </summary>
    public String FTitleImg;


    /// <summary>
    /// 标签
    /// </summary>
    public String getFTagName()
    {
        return FTagName;
    }


    public void setFTagName(String fTagName)
    {
        this.FTagName = fTagName;
    }

    public MciHvTourList(String id, String fName, int fState, int fSCode, String fTagName, String reRName, String fDistance, String fTitleImg)
    {
        super(id, fName, fState, fSCode);
        FTagName = fTagName;
        ReRName = reRName;
        FDistance = fDistance;
        FTitleImg = fTitleImg;

    }

    /**
     * Leaves FTagName, ReRName, FDistance and FTitleImg null, so readers of those getters must
     * handle null.
     */
    public MciHvTourList(String id, String fName, int fState, int fSCode)
    {
        super(id, fName, fState, fSCode);
    }

    public String getReRName()
    {
        return ReRName;
    }

    public void setReRName(String reRName)
    {
        this.ReRName = reRName;
    }

    public String getFDistance()
    {
        return FDistance;
    }

    public void setFDistance(String fDistance)
    {
        this.FDistance = fDistance;
    }

    /// <summary>
    /// 标题图片
    /// </summary>
    public String getFTitleImg()
    {
        return FTitleImg;
    }

    public void setFTitleImg(String fTitleImg)
    {
        this.FTitleImg = fTitleImg;
    }

}
