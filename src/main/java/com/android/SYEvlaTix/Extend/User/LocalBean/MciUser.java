/*
 * Holds one user's account data as a Serializable object. UserSQLManager.insertOrUpdateUserInfo
 * copies most fields into their own columns, turning nullable Strings into empty strings and
 * nested objects into JSON. It also stores the whole object as JSON in the UserInfo column, and
 * getUserInfo rebuilds an MciUser from that column only. MciUserGrade and MciUserClo also
 * implement Serializable, which Java serialization of a user needs whenever those fields are set.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciDataDict;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息：
 * 
 * @summary class name:MciUser
 */
public class MciUser implements Serializable{

	/**
	 * Keeping this value unchanged lets previously serialized users still deserialize; changing it
	 * makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8965720268177590145L;

	/** 用户ID */
	private int FUID = 0;

	/** 用户名 */
	private String FUserName;
	
	/** 名称 */
	private String FName;
	
	/** 昵称 */
	private String FNickName;
	
	/** 头像 */
	private String FHeadURL;	

	/** 大头像 */
	private String FHeadURLBig;
	
	/** 性别 */
	private String FSex;
	
	/** 编号 */
	private String FRID;
	
	/** 密码 */
	private String Password;
	
	/** 金币 */
	private int FCoin;
	
	/** 积分 */
	private int FScore;
	
	/** 绑定手机号码 */
	private String FMobiPhone;
	
	/** 用户签名 */
	private String FSign;
	
	/** 关联公司 */
	private List<String> LOrgan;
	
	/** 经验值 */
	private int FExp;
	/** 用户级别 */
	private MciUserGrade OUserGrade;

	/** 机构消息数 */
	private int FUnReadOrgCount;
	
	/** 系统消息数 */
	private int FUnReadSysCount;
	
	/** 用户消息数 */
	private int FUnReadUsrCount;	
	

	/** 任务 */
	private int FUnTaskCount;
	
	/** 状态(0 默认未登录) */
	private int FStatusCode;
	
	/** 上一条消息标题 */
	private String FLastMsgTitle;
	
	/** 收藏数 */
	private int FLocalCount;
	
	/**
	 * Cloud account settings; UserSQLManager writes them as JSON to the OUserCloAcc column, or
	 * writes an empty string when the field is null.
	 */
	private MciUserClo OUserCloAcc;

	/** 标签 */
	private List<MciDataDict> OUserTag;
		
	/** 是否商家 */
	private boolean FIsMerchant;
	
	/** 当前权限状态 1管理员（树根），2小区管理员，3商家管理员，4普通用户 */
	private int FUserVillagerState;
	

	/**
	 * FExp, FSign, FIsMerchant and FUserVillagerState have no column in UserColumn, so in the
	 * database they exist only inside the UserInfo JSON.
	 */
	public int getFExp() {
		return FExp;
	}

	public void setFExp(int mFExp) {
		this.FExp = mFExp;
	}

	public String getFSign() {
		return FSign;
	}

	public void setFSign(String mFSign) {
		this.FSign = mFSign;
	}

	

	/**
	 * Nothing here checks that the value is one of the codes 1 to 4 listed on the field, and an
	 * unset value reads 0.
	 */
	public int getFUserVillagerState() {
		return FUserVillagerState;
	}

	public void setFUserVillagerState(int mFUserVillagerState) {
		this.FUserVillagerState = mFUserVillagerState;
	}

	public String getFLastMsgTitle() {
		return FLastMsgTitle;
	}

	public boolean isFIsMerchant() {
		return FIsMerchant;
	}

	public void setFIsMerchant(boolean mFIsMerchant) {
		this.FIsMerchant = mFIsMerchant;
	}

	/**
	 * FLocalCount, like the unread and task counters, is a primitive int that is bound with
	 * bindLong and reads 0 when unset.
	 */
	public int getFLocalCount() {
		return FLocalCount;
	}

	public void setFLocalCount(int mFLocalCount) {
		this.FLocalCount = mFLocalCount;
	}

	public void setFLastMsgTitle(String mFLastMsgTitle) {
		this.FLastMsgTitle = mFLastMsgTitle;
	}

	public int getFUnReadOrgCount() {
		return FUnReadOrgCount;
	}

	public void setFUnReadOrgCount(int mFUnReadOrgCount) {
		this.FUnReadOrgCount = mFUnReadOrgCount;
	}

	public int getFUnReadSysCount() {
		return FUnReadSysCount;
	}

	public void setFUnReadSysCount(int mFUnReadSysCount) {
		this.FUnReadSysCount = mFUnReadSysCount;
	}

	public int getFUnReadUsrCount() {
		return FUnReadUsrCount;
	}

	public void setFUnReadUsrCount(int mFUnReadUsrCount) {
		this.FUnReadUsrCount = mFUnReadUsrCount;
	}

	public int getFUnTaskCount() {
		return FUnTaskCount;
	}

	public void setFUnTaskCount(int mFUnTaskCount) {
		this.FUnTaskCount = mFUnTaskCount;
	}

	public String getFSex() {
		return FSex;
	}

	public void setFSex(String mFSex) {
		this.FSex = mFSex;
	}

	public String getFRID() {
		return FRID;
	}

	public void setFRID(String mFRID) {
		this.FRID = mFRID;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String userPassword) {
		this.Password = userPassword;
	}

	public int getFCoin() {
		return FCoin;
	}

	public void setFCoin(int mFCoin) {
		this.FCoin = mFCoin;
	}

	public String getFMobiPhone() {
		return FMobiPhone;
	}

	public void setFMobiPhone(String mFMobiPhone) {
		this.FMobiPhone = mFMobiPhone;
	}
	
	
	public String getFName() {
		return FName;
	}

	public void setFName(String mFName) {
		this.FName = mFName;
	}

	public String getFNickName() {
		return FNickName;
	}

	public void setFNickName(String mFNickName) {
		this.FNickName = mFNickName;
	}

	public String getFHeadURL() {
		return FHeadURL;
	}

	public void setFHeadURL(String mFHeadURL) {
		this.FHeadURL = mFHeadURL;
	}
	
	public String getFHeadURLBig() {
		return FHeadURLBig;
	}

	public void setFHeadURLBig(String mFHeadURLBig) {
		this.FHeadURLBig = mFHeadURLBig;
	}

	public int getFScore() {
		return FScore;
	}

	public void setFScore(int mFScore) {
		this.FScore = mFScore;
	}

	public int getFStatusCode() {
		return FStatusCode;
	}

	public void setFStatusCode(int mFStatusCode) {
		this.FStatusCode = mFStatusCode;
	}

	/**
	 * FUID starts at 0, which is also the value getUserInfo's fallback object carries when no row
	 * is found.
	 */
	public int getFUID() {
		return FUID;
	}

	public void setFUID(int userFUID) {
		this.FUID = userFUID;
	}

	public String getFUserName() {
		return FUserName;
	}

	public void setFUserName(String mFUserName) {
		this.FUserName = mFUserName;
	}

	/**
	 * The stored list object itself is returned; UserSQLManager writes it as one JSON text, while
	 * UserCompanySQLManager keeps organisations as rows in a separate table.
	 */
	public List<String> getLOrgan() {
		return LOrgan;
	}

	public void setLOrgan(List<String> lOrgan) {
		this.LOrgan = lOrgan;
	}

	public MciUserClo getOUserCloAcc() {
		return OUserCloAcc;
	}

	public void setOUserCloAcc(MciUserClo oUserCloAcc) {
		this.OUserCloAcc = oUserCloAcc;
	}

	public MciUserGrade getOUserGrade() {
		return OUserGrade;
	}

	public void setOUserGrade(MciUserGrade oUserGrade) {
		this.OUserGrade = oUserGrade;
	}

	/**
	 * OUserTag elements are MciDataDict objects, stored as JSON in the UserTag column.
	 */
	public List<MciDataDict> getOUserTag() {
		return OUserTag;
	}

	public void setOUserTag(List<MciDataDict> oUserTag) {
		this.OUserTag = oUserTag;
	}

    
}
