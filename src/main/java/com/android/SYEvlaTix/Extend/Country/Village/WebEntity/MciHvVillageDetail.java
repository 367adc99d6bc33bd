package com.android.SYEvlaTix.Extend.Country.Village.WebEntity;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandBase;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelBase;

import java.util.List;

/**
 * Detail view of a village, adding location, content, media and related hotel and specialty data
 * to the list fields it inherits.
 */
public class MciHvVillageDetail extends MciHvVillageList{
	
	private boolean FIsRecommend;		//是否为推荐乡村
	/**
	 * Unset coordinates read as 0.0, which cannot be told apart from a real zero.
	 */
	private double FLong;			    //所在经度
	private double FLat;				//所在纬度
	/**
	 * Kept apart from HotelData, which holds a single hotel object rather than a count.
	 */
	private int FHotelCount;			//所在村庄的酒店总数量
	private int FVillageCount;          // 村总数量
	private String FContent;			//村庄简介内容
	private String FVideoID;			//未分类视频ID号
	private String FVideoSrc;			//未分类视频地址
	private String FVideoPic;			//未分类视频的缩略图
	
	/**
	 * Has no default and stays null until set, so check it before iterating.
	 */
	private List<MciHvImage> LImages;				//图片组
	
	/**
	 * HotelData and SpecialData hold one object each, not lists.
	 */
	private MciHvHotelBase HotelData;
	private MciHvBrandBase SpecialData;
	
	public String getFVideoPic() {
		return FVideoPic;
	}
	
	/** 设置 视频缩略图 @param fVideoPic 视频缩略图 */
	public void setFVideoPic(String fVideoPic) {
		FVideoPic = fVideoPic;
	}
	
	public String getFVideoSrc() {
		return FVideoSrc;
	}
	
	/** 设置 视频地址 @param fVideoSrc 视频地址 */
	public void setFVideoSrc(String fVideoSrc) {
		FVideoSrc = fVideoSrc;
	}

	public MciHvHotelBase getHotelData() {
		return HotelData;
	}
	
	/** 设置 酒店数据 @param hotelData 酒店数据 */
	public void setHotelData(MciHvHotelBase hotelData) {
		HotelData = hotelData;
	}
	
	public int getFHotelCount() {
		return FHotelCount;
	}
	
	/** 设置 酒店数量 @param fHotelCount 酒店数量 */
	public void setFHotelCount(int fHotelCount) {
		FHotelCount = fHotelCount;
	}
	
	public boolean isFIsRecommend() {
		return FIsRecommend;
	}
	
	/** 设置 是否为推荐乡村 @param fIsRecommend 是否为推荐乡村 */
	public void setFIsRecommend(boolean fIsRecommend) {
		FIsRecommend = fIsRecommend;
	}
	
	public double getFLong() {
		return FLong;
	}
	
	/** 设置 所在经度 @param fLong 所在经度 */
	public void setFLong(double fLong) {
		FLong = fLong;
	}
	
	public double getFLat() {
		return FLat;
	}
	
	/** 设置 所在纬度 @param fLat 所在纬度 */
	public void setFLat(double fLat) {
		FLat = fLat;
	}
	
	public String getFContent() {
		return FContent;
	}
	
	/** 设置 村庄简介 @param fContent 村庄简介 */
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	
	public String getFVideoID() {
		return FVideoID;
	}
	
	/** 设置 未分类视频ID号 @param fVideoID 未分类视频ID号 */
	public void setFVideoID(String fVideoID) {
		FVideoID = fVideoID;
	}
	
	public List<MciHvImage> getLImages() {
		return LImages;
	}
	
	/** 设置 图片组 @param lImages 图片组 */
	public void setLImages(List<MciHvImage> lImages) {
		LImages = lImages;
	}
	
	public MciHvBrandBase getSpecialData() {
		return SpecialData;
	}
	
	/** 设置 特产模型 @param specialData 特产模型 */
	public void setSpecialData(MciHvBrandBase specialData) {
		SpecialData = specialData;
	}
	
	public int getFVillageCount() {
		return FVillageCount;
	}
	
	/** 设置 村总数量 @param fVillageCount 村总数量 */
	public void setFVillageCount(int fVillageCount) {
		FVillageCount = fVillageCount;
	}
	
	
}
