package com.android.SYEvlaTix.Extend.Country.Village.WebEntity;

/**
 * 传递的参数: request parameter names, paired by position with the values the callers pass.
 */
public class VillageWebParam {
	// 特色乡村列表
	public static String[] paraGetHvCharacteristicVillageList = { "type", "keyword", "lon", "lat", "page", "pageSize" };
	// 我可以看到的特色乡村列表
	public static String[] paraGetHvMyCharacteristicVillageList = { "lon", "lat", "page", "pageSize" };
	// 村庄详情
	public static String[] paraGetHvVillageDetail = { "id", "op", "type" };
	// 收藏和取消收藏
	public static String[] paraPostHvVillageCollect = { "id", "op", "type" };
	// 村庄的品牌列表
	public static String[] paraGetHvBrandListByVID = { "id", "pageSize" };
}
