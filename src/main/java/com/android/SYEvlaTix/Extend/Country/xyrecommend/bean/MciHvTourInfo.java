/*
 * Extends the list item MciHvTourList with the detail data for one entry: address, position text,
 * content text, an image list, a remark list and an int collect flag. The fields are public and
 * also have getters and setters, so callers may use either route. The two constructors differ only
 * in how much they fill; anything they skip stays null, or 0 for the flag.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.bean;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvRemarkItem;

import java.util.List;

/**
 * 推荐景点 列表子项
 *
 */
public class MciHvTourInfo extends MciHvTourList
{
    /**
     * Fixed serial version for Java serialization, which this class gets through MciHvTourList;
     * changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// 详细地址
    /// </summary>
    public String FAddress;
    /// <summary>
    /// 位置经纬度
    /// </summary>
    public String FPosXY;
    /// <summary>
    ///内容
    /// </summary>
    public String FContent;
    /// <summary>
    /// 相关图片列表
    /// </summary>
    public List<MciHvImage> FImages;
    /// <summary>
    /// 评论列表
    /// </summary>
    public List<MciHvRemarkItem> LRemarkItems;
    //是否收藏
    private int IsAttented;

    /// <summary>
    /// 详细地址
    /// </summary>
    public String getFAddress()
    {
        return FAddress;

    }

    public void setFAddress(String fAddress)
    {
        this.FAddress = fAddress;
    }

    /**
     * The first eight arguments go unchanged to MciHvTourList, then the four detail fields are set
     * here; LRemarkItems and IsAttented are not set by either constructor and need their setters.
     */
    public MciHvTourInfo(String id, String fName, int fState, int fSCode, String fTagName, String reRName, String fDistance, String fTitleImg, String fAddress, String fPosXY, String fContent, List<MciHvImage> fImages)
    {
        super(id, fName, fState, fSCode, fTagName, reRName, fDistance, fTitleImg);
        FAddress = fAddress;
        FPosXY = fPosXY;
        FContent = fContent;
        // The list is stored as the same reference the caller passed, so later changes to that
        // list show through getFImages.
        FImages = fImages;

    }

    /**
     * Only the four MciHvBasic values are set; the tag, distance and title image of the parent and
     * every detail field of this class stay null.
     */
    public MciHvTourInfo(String id, String fName, int fState, int fSCode)
    {
        super(id, fName, fState, fSCode);
    }


    /// <summary>
    /// 评论列表
    /// </summary>
    public List<MciHvRemarkItem> getLRemarkItems()
    {
        return LRemarkItems;
    }

    public void setLRemarkItems(List<MciHvRemarkItem> lRemarkItems)
    {
        this.LRemarkItems = lRemarkItems;
    }

    /// <summary>
    /// 位置经纬度
    /// </summary>
    public String getFPosXY()
    {
        return FPosXY;
    }

    public void setFPosXY(String fPosXY)
    {
        this.FPosXY = fPosXY;
    }

    /// <summary>
    ///内容
    /// </summary>
    public String getFContent()
    {
        return FContent;
    }

    public void setFContent(String fContent)
    {
        this.FContent = fContent;
    }

    /// <summary>
    /// 相关图片列表
    /// </summary>
    public List<MciHvImage> getFImages()
    {
        return FImages;
    }

    public void setFImages(List<MciHvImage> fImages)
    {
        FImages = fImages;
    }


    /**
     * Returns the raw int flag with no boolean mapping, so callers decide what nonzero means.
     */
    public int getIsAttented() {
        return IsAttented;
    }

    public void setIsAttented(int isAttented) {
        this.IsAttented = isAttented;
    }
}
