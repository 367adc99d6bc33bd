package com.android.SYEvlaTix.Extend.User.WebEntity;

/**
 * 今日任务 (GetSysTodayTask): its name ("{AN}" stands for the app name), points and status
 * (0 not done).
 */
public class MciUserTaskInfo {
	private String FName;
	private int FScore;
	private int FStatusCode;

	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public int getFScore() {
		return FScore;
	}
	public void setFScore(int fScore) {
		FScore = fScore;
	}
	public int getFStatusCode() {
		return FStatusCode;
	}
	public void setFStatusCode(int fStatusCode) {
		FStatusCode = fStatusCode;
	}
}
