package com.android.SYEvlaTix.Extend.Country.finance.webEntity;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;

/**
 * 金融模块接口的参数（键名与传入的值按下标一一对应）
 */
public class FinanceWebParam {
	/** 金融广告图片：无参数 */
	public static String[] paraGetHvFinanceImages = CulturalHalWebParam.paraGetCheakBind;
	/** 金融产品列表 */
	public static String[] paraGetHvFinanceList = CulturalHalWebParam.paraGetHvFinanceList;
	/** 金融产品详情 */
	public static String[] paraGetHvFinanceInfo = CulturalHalWebParam.paraGetHvFinanceInfo;
	/** 金融申请 */
	public static String[] paraPostHvFinanceApply = {"model"};
	/** 我的金融申请列表 */
	public static String[] paraGetHvGetHvFinanceApplyList = {"page", "pageSize"};
	/** 我的金融申请详情 */
	public static String[] paraGetHvApplyDetail = {"id"};
}
