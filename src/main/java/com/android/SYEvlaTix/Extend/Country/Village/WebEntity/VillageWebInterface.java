/*
 * Holds relative web endpoint paths as string constants, grouped by their leading segment
 * (Village, Public, Product), for code that builds requests; nothing here sends a request.
 */
package com.android.SYEvlaTix.Extend.Country.Village.WebEntity;

public class VillageWebInterface {
	
	public static final String METHOD_Get_HvMyCharacteristicVillage_List = "Village/GetHvMyCharacteristicVillageList";     // 获取我可以看到的特色乡村列表
	public static final String METHOD_GET_CHARACTERISTIC_VILLAGE_LIST="Village/GetHvCharacteristicVillageList";
	public static final String METHOD_Get_HvVillage_Detail = "Village/GetHvVillageDetail";                 // 获取一个村庄数据详情
	
	public static final String METHOD_Post_Hv_Collect = "Public/PostHvCollect";                /// 收藏相关接口
	public static final String Post_GetHvBrandListByVID = "Product/GetHvBrandListByVID";
	
	
}
