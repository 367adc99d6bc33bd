/*
 * Builds the region lists for a province, city and county picker from the local area table. Each
 * method fetches MciRegionInfo rows through the AreaDatebaseManager singleton and puts a
 * placeholder entry named 全部 with an empty FRID at the front. It then copies each row's fields
 * into a new AreaInfo, keeping query order. loadProvice asks for every row with FGradeCode 2,
 * while loadCity and loadCounty make the same query for the rows whose FUpRID equals upRid.
 */
package com.android.SYEvlaTix.Base.DataBase;

import com.android.SYEvlaTix.Base.LocalBean.AreaInfo;
import com.android.SYEvlaTix.Base.LocalBean.MciRegionInfo;

import java.util.ArrayList;

public class AreaData {
	/**
	 * 加载有省份的列表
	 */
	public static ArrayList<AreaInfo> loadProvice(String upRid){
		AreaDatebaseManager database = AreaDatebaseManager.getInstance();
		ArrayList<MciRegionInfo> provices = database.getAreaInfo(true,"");
		AreaInfo info = new AreaInfo();
		// The placeholder always sits at index 0, so real regions start at index 1, and a list of
		// one element means the query found nothing.
		info.setFName("全部");
		info.setFRID("");
		ArrayList<AreaInfo> areaInfos = new ArrayList<AreaInfo>();
		areaInfos.add(info);
		// getAreaInfo returns an empty list rather than null when its query fails or matches
		// nothing, so in that case only the placeholder comes back.
		if(provices.size()>0){
			for(int i=0;i<provices.size();i++){
				MciRegionInfo mci = provices.get(i);
				AreaInfo areaInfo = new AreaInfo();
				areaInfo.setFFullName(mci.getFFullName());
				areaInfo.setFGradeCode(mci.getFGradeCode());
				areaInfo.setFIsDeleted(mci.getIsFIsDeleted());
				areaInfo.setFName(mci.getFName());
				areaInfo.setFOrderNo(mci.getFOrderNo());
				areaInfo.setFRID(mci.getFRID());
				areaInfo.setFUpRID(mci.getFUpRID());
				areaInfos.add(areaInfo);
			}
		}
		return areaInfos;
	}

	/**
	 * 加载市列表
	 */
	public static ArrayList<AreaInfo> loadCity(String upRid){
		AreaDatebaseManager database = AreaDatebaseManager.getInstance();
		// The query takes rows with FGradeCode above 1 under this parent id, one per FRID, sorted
		// by FOrderNo.
		ArrayList<MciRegionInfo> cities = database.getAreaInfo(false,upRid);
		AreaInfo info = new AreaInfo();
		info.setFName("全部");
		info.setFRID("");
		ArrayList<AreaInfo> areaInfos = new ArrayList<AreaInfo>();
		areaInfos.add(info);
		if(cities.size()>0){
			for(int i=0;i<cities.size();i++){
				MciRegionInfo mci = cities.get(i);
				AreaInfo areaInfo = new AreaInfo();
				areaInfo.setFFullName(mci.getFFullName());
				areaInfo.setFGradeCode(mci.getFGradeCode());
				areaInfo.setFIsDeleted(mci.getIsFIsDeleted());
				areaInfo.setFName(mci.getFName());
				areaInfo.setFOrderNo(mci.getFOrderNo());
				areaInfo.setFRID(mci.getFRID());
				areaInfo.setFUpRID(mci.getFUpRID());
				areaInfos.add(areaInfo);
			}
		}
		return areaInfos;
	}

	/**
	 * 加载县列表
	 */
	public static ArrayList<AreaInfo> loadCounty(String upRid){
		AreaDatebaseManager database = AreaDatebaseManager.getInstance();
		// Identical to the query in loadCity, so the result depends only on which parent FRID is
		// passed in.
		ArrayList<MciRegionInfo> counties = database.getAreaInfo(false,upRid);
		AreaInfo info = new AreaInfo();
		info.setFName("全部");
		info.setFRID("");
		ArrayList<AreaInfo> areaInfos = new ArrayList<AreaInfo>();
		areaInfos.add(info);
		if(counties.size()>0){
			for(int i=0;i<counties.size();i++){
				MciRegionInfo mci = counties.get(i);
				AreaInfo areaInfo = new AreaInfo();
				areaInfo.setFFullName(mci.getFFullName());
				areaInfo.setFGradeCode(mci.getFGradeCode());
				areaInfo.setFIsDeleted(mci.getIsFIsDeleted());
				areaInfo.setFName(mci.getFName());
				areaInfo.setFOrderNo(mci.getFOrderNo());
				areaInfo.setFRID(mci.getFRID());
				areaInfo.setFUpRID(mci.getFUpRID());
				areaInfos.add(areaInfo);
			}
		}
		return areaInfos;
	}

}
