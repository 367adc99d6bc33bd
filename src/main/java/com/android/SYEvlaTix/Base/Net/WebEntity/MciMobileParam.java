/*
 * Plain holder for the device details sent to the server: app version, model, place name, GPS
 * latitude and longitude, serial number and OS version, each with a getter and setter. Model and
 * OS version are filled from android.os.Build when the object is made. The place name starts as a
 * lone comma, the coordinates at 0, the app version empty and the serial number as a fixed string,
 * so callers set only what they know.
 */
package com.android.SYEvlaTix.Base.Net.WebEntity;

/**
 * 提交设备参数
 * 
 */
public class MciMobileParam {
	/**
	 * 应用程序版本号
	 */
	private String FAppVer = "";
	/**
	 * 设备型号
	 */
	private String FModel = android.os.Build.MODEL;
	/**
	 * 地点名称，根据背景地理位置转成。精确到市级，定位失败，返回{LATITUDE},{LONGITUDE}
	 */
	private String FPosName = ",";
	/**
	 * GPS位置的 LATITUDE
	 */
	private float FPosX = 0;
	/**
	 * GPS位置的 LONGITUDE
	 */
	private float FPosY = 0;
	/**
	 * 设备序列号
	 */
	private String FSerialNo = "357523052714367";
	/**
	 * 操作系统版本
	 */
	private String FSysVer = android.os.Build.VERSION.RELEASE;

	public void setFAppVer(String appVer) {
		FAppVer = appVer;
	}

	public String getFAppVer() {
		return FAppVer;
	}

	public void setFModel(String model) {
		FModel = model;
	}

	public String getFModel() {
		return FModel;
	}

	public void setFPosName(String posName) {
		FPosName = posName;
	}

	public String getFPosName() {
		return FPosName;
	}

	public void setFPosX(float posX) {
		FPosX = posX;
	}

	public float getFPosX() {
		return FPosX;
	}

	public void setFPosY(float posY) {
		FPosY = posY;
	}

	public float getFPosY() {
		return FPosY;
	}

	public void setFSerialNo(String serialNo) {
		FSerialNo = serialNo;
	}

	public String getFSerialNo() {
		return FSerialNo;
	}

	public void setFSysVer(String sysVer) {
		FSysVer = sysVer;
	}

	public String getFSysVer() {
		return FSysVer;
	}
}
