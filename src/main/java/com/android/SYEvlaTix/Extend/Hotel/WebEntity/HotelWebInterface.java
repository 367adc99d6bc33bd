/*
 * Holds string constants that name remote service endpoints for the rental-housing (租屋) and the
 * announcement and village-broadcast features. Each value is a relative path of the form
 * area/action, such as "Order/PostHvHotelOrder". HotelWebParam lists the parameter keys for many
 * of these paths, paired by name, so METHOD_SearchHvHotel goes with paraSearchHvHotel.
 */
package com.android.SYEvlaTix.Extend.Hotel.WebEntity;

public class HotelWebInterface {


    // 租屋
    public static final String METHOD_GetHvHotelTypes = "Public/GetHvHotelTypes";                //获取租屋空间分类
    public static final String METHOD_SearchHvHotel = "Hotel/SearchHvHotel";                     //搜索租屋空间
    public static final String METHOD_GetHvHotelDetail = "Hotel/GetHvHotelDetail";               //获取HV租屋详情
    public static final String METHOD_GetHvMyHotelOrders = "Order/GetHvMyHotelOrders";           // 获取我的租屋订单
    public static final String METHOD_Get_HvTenantList = "Order/GetHvTenantList";                // 获取租客列表
    public static final String METHOD_Post_AddHvTenant = "Order/PostAddHvTenant";                // 新增租客
    public static final String METHOD_Post_EditHvTenant = "Order/PostEditHvTenant";              // 编辑租客
    public static final String METHOD_Post_DelHvTenant = "Order/PostDelHvTenant";                // 删除租客
    /**
     * The constant name leaves out "Hotel", but the path it holds is Order/PostHvHotelOrder, and
     * its only parameter key is orderModel.
     */
    public static final String METHOD_PostHvOrder = "Order/PostHvHotelOrder";                    // 提交租屋订单
    public static final String METHOD_GetHvHotelOrderList = "Order/GetHvHotelOrderList";         // 获取我的租屋订单(已预订)
    public static final String METHOD_PostHvCancelHotelOrder = "Order/PostHvCancelHotelOrder";   // 取消租屋订单
    public static final String METHOD_GetHvHotelOrderDetail = "Order/GetHvHotelOrderDetail";     // 获取(预订、成交)详情
    /**
     * Its keys in HotelWebParam are id, price, remark, type and fixTime, in that order.
     */
    public static final String METHOD_PostHvConfirmHotelOrder = "Order/PostHvConfirmHotelOrder"; // 确认租屋支付金额
    public static final String METHOD_PostHvHotelPayment = "Order/PostHvHotelPayment";           // 租屋支付金额
    public static final String METHOD_PostHvHotelPaymentResultHandler = "Order/PostHvHotelPaymentResultHandler";				// 支付结果处理

    // Hv公告/村广播接口
    public static final String METHOD_GET_Hv_ExhibitionList = "Hotel/GetHvExhibitionList";                      // HV公告接口
    public static final String METHOD_GetHvExhibitionDetail = "Hotel/GetHvExhibitionDetail";                    // HV公告详情接口
    public static final String METHOD_GET_Hv_VillageExhibitionList = "Hotel/GetHvVillageExhibitionList";// HV村广播接口
    public static final String METHOD_GET_Hv_MyHotelList = "Hotel/GetHvMyHotelList";//Hv我的租屋接口

}
