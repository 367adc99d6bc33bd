/*
 * Serializable record for one listing entry: id, title, start and end time strings, address,
 * state, total price, remark count, image URL, remark list, content and an int collect flag. Every
 * field is private and reached only through accessors. The collect flag is written as an int but
 * read back as a boolean by isCollect. The times are kept as strings, so nothing here parses them
 * or checks that the end comes after the start.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.bean;

import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvRemarkItem;

import java.io.Serializable;
import java.util.List;

public class MciHvTourismList implements Serializable
{
    private String Id;
    private String FTitle;//活动标题
    private String FStartTime;
    private String FEndTime;
    private String FAddress;
    private int FState;//状态
    private float FPrice;//总价
    private int FRemarkCount;//评论
    private String FImgUrl;//图片
    private List<MciHvRemarkItem> LRemarkItems;
    private int IsAttention;
    private String FContent;

    /**
     * Any nonzero value counts as collected: 0 gives false, while 1 or -1 both give true.
     */
    public boolean isCollect() {
        if (IsAttention == 0) return false;
        else return true;
    }

    /**
     * Pairs with isCollect but takes the raw int, so callers pass 0 for not collected and any
     * other value for collected.
     */
    public void setCollect(int isAttention) {
        this.IsAttention = isAttention;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public List<MciHvRemarkItem> getLRemarkItems() {
        return LRemarkItems;
    }

    public void setLRemarkItems(List<MciHvRemarkItem> LRemarkItems) {
        this.LRemarkItems = LRemarkItems;
    }

    public String getFStartTime()
    {
        return FStartTime;
    }

    public void setFStartTime(String fStartTime)
    {
        this.FStartTime = fStartTime;
    }

    public String getFEndTime()
    {
        return FEndTime;
    }

    public void setFEndTime(String fEndTime)
    {
        this.FEndTime = fEndTime;
    }

    /**
     * The int count is widened to float on return, for example 12 comes back as 12.0f, so callers
     * get a float even though only whole counts can be stored.
     */
    public float getFRemarkCount()
    {
        return FRemarkCount;
    }

    public void setFRemarkCount(int fRemarkCount)
    {
        this.FRemarkCount = fRemarkCount;
    }

    public void setFState(int fState)
    {
        FState = fState;
    }

    public String getId()
    {
        return Id;
    }

    public void setId(String id)
    {
        this.Id = id;
    }

    public String getFTitle()
    {
        return FTitle;
    }

    public void setFTitle(String fTitle)
    {
        this.FTitle = fTitle;
    }

    public float getFPrice()
    {
        return FPrice;
    }

    /**
     * Price is a float, so values such as 0.1 are held only approximately; rounding for display is
     * left to the caller.
     */
    public void setFPrice(float fPrice)
    {
        this.FPrice = fPrice;
    }

    public String getFAddress()
    {
        return FAddress;
    }

    public void setFAddress(String fAddress)
    {
        FAddress = fAddress;
    }

    public String getFImgUrl()
    {
        return FImgUrl;
    }

    public void setFImgUrl(String fImgUrl)
    {
        FImgUrl = fImgUrl;
    }

    public int getFState()
    {
        return FState;
    }

}
