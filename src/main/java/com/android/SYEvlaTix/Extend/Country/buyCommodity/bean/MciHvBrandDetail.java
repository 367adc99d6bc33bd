/*
 * Deepest class of the brand chain: it extends MciHvBrandList, which extends MciHvBrandItem and
 * then MciHvBrandBase. One instance therefore carries the base strings, the price and counters,
 * the tags and unit, plus the fields declared here. These add six strings, freight groups, sale
 * and stock counts, a collect flag, remark data and images. Every member is a plain accessor, and
 * none computes, copies or checks a value.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

/**
 * 
 * @describe 品牌商品信息
 *
 */
public class MciHvBrandDetail extends MciHvBrandList {
    /**
     * Six private strings declared together, each with its own getter and setter, all null until
     * set.
     */
    private String FInformation, FContent, FVID, FVName, FSID, FGID;
    /**
     * Each MciFreightGroup entry has its own FREID, FName and FMoney. The list is null until set,
     * and the setter keeps the caller's list reference.
     */
    private List<MciFreightGroup> FreightGroups;
    /**
     * Both ints default to 0 when never set, and nothing ties FStock to FSaleOf.
     */
    private int FSaleOf, FStock;
    private boolean FIsCollect;
    /**
     * LRemarkItems here and RemarkScanItem.LRemarkItems are separate fields, so setting one does
     * not change the other.
     */
    private List<MciHvRemarkItem> LRemarkItems;
    private MciHvRemarkScanItem RemarkScanItem;
    /**
     * The images use MciHvImage from the CulturalHall package and stay null until setLImages is
     * called.
     */
    private List<MciHvImage> LImages;

    public String getFGID() {
        return FGID;
    }

    public void setFGID(String FGID) {
        this.FGID = FGID;
    }

    public List<MciFreightGroup> getFreightGroups() {
        return FreightGroups;
    }

    public void setFreightGroups(List<MciFreightGroup> freightGroups) {
        FreightGroups = freightGroups;
    }

    public String getFInformation() {
        return FInformation;
    }

    public void setFInformation(String FInformation) {
        this.FInformation = FInformation;
    }

    public int getFSaleOf() {
        return FSaleOf;
    }

    public void setFSaleOf(int FSaleOf) {
        this.FSaleOf = FSaleOf;
    }

    public int getFStock() {
        return FStock;
    }

    public void setFStock(int FStock) {
        this.FStock = FStock;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String fContent) {
        FContent = fContent;
    }

    public String getFVID() {
        return FVID;
    }

    public void setFVID(String fVID) {
        FVID = fVID;
    }

    public String getFVName() {
        return FVName;
    }

    public void setFVName(String fVName) {
        FVName = fVName;
    }

    public String getFSID() {
        return FSID;
    }

    public void setFSID(String fSID) {
        FSID = fSID;
    }

    public boolean isFIsCollect() {
        return FIsCollect;
    }

    public void setFIsCollect(boolean fIsCollect) {
        FIsCollect = fIsCollect;
    }

    public List<MciHvImage> getLImages() {
        return LImages;
    }

    public void setLImages(List<MciHvImage> lImages) {
        LImages = lImages;
    }

    public List<MciHvRemarkItem> getLRemarkItems() {
        return LRemarkItems;
    }

    public void setLRemarkItems(List<MciHvRemarkItem> lRemarkItems) {
        LRemarkItems = lRemarkItems;
    }

    public MciHvRemarkScanItem getRemarkScanItem() {
        return RemarkScanItem;
    }

    public void setRemarkScanItem(MciHvRemarkScanItem remarkScanItem) {
        RemarkScanItem = remarkScanItem;
    }

}
