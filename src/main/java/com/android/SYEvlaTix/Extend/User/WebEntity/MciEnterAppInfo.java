/*
 * Holds one version record inside a wrapper. Callers reach the status through
 * getOVersionInfo().getFStatusCode(). That chain throws if the wrapper was never set, because
 * OVersionInfo starts null.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

/**
 * What GetSysVersion returns: the newest version of the app and its status.
 */
public class MciEnterAppInfo {
	private MciVersionInfo OVersionInfo;

	public MciVersionInfo getOVersionInfo() {
		return OVersionInfo;
	}
	public void setOVersionInfo(MciVersionInfo oVersionInfo) {
		OVersionInfo = oVersionInfo;
	}

	/**
	 * Static nested, so it can be created without an instance of the outer class.
	 */
	public static class MciVersionInfo {
		/**
		 * An int, so it can be compared numerically, unlike FVersionName, which is free text.
		 */
		private int FVersionNo;
		private String FVersionName;
		private String FUpdateLog;
		/** 0 停止使用, 1 将停止使用, 2 可选升级 */
		private int FStatusCode;
		/**
		 * Kept as a string; nothing here parses or checks it.
		 */
		private String FPlanStopTime;

		public int getFVersionNo() {
			return FVersionNo;
		}
		public void setFVersionNo(int fVersionNo) {
			FVersionNo = fVersionNo;
		}
		public String getFVersionName() {
			return FVersionName;
		}
		public void setFVersionName(String fVersionName) {
			FVersionName = fVersionName;
		}
		public String getFUpdateLog() {
			return FUpdateLog;
		}
		public void setFUpdateLog(String fUpdateLog) {
			FUpdateLog = fUpdateLog;
		}
		public int getFStatusCode() {
			return FStatusCode;
		}
		public void setFStatusCode(int fStatusCode) {
			FStatusCode = fStatusCode;
		}
		public String getFPlanStopTime() {
			return FPlanStopTime;
		}
		public void setFPlanStopTime(String fPlanStopTime) {
			FPlanStopTime = fPlanStopTime;
		}
	}
}
