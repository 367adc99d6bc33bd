/*
 * Three shared string constants: a key flagging list load-more and keys for a province's id and
 * name.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity;

public class CountryContant {
	public static String brandListLoadMore = "BrandList";//添加上拉下拉的标记
	public static String regionId="regionId";//省份的id
	public static String regionName="provice";//省份的名字
}
