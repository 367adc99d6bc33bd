/*
 * Carries one member's data as a Serializable bean of strings, ints and booleans. Each field is
 * read and written through its own plain getter and setter; no setter checks its input and no
 * field is derived from another. No field is transient, so the search state is serialized too.
 * PinyinComparator orders lists of these by sortLetters. Strings start null, booleans false and
 * ints 0, except MatchIndex and MatchLength, which start at -1.
 */
package com.android.SYEvlaTix.Extend.Contact.LocalBean;

import java.io.Serializable;

/**
 * 朋友信息
 */
public class SiteMemberDetail implements Serializable
{
	/**
	 * Fixed id, so serialized instances still read back after compatible changes such as adding a
	 * field. Changing this value makes earlier serialized data fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5624486495238393580L;
	private String FAddress;
	private int FAverCons;
	private int FAverScore;
	private String FBlookType;
	private String FCarNumber;
	private String FCName;
	private String FEmail;
	private String FFavorite;
	private String FHeadBackURL;
	private boolean FIsDeleted;
	private String FMemo;
	private String FMSN;
	private int FOrderNo;
	/**
	 * FPhoneRightCode and FRightCode are two separate ints; no getter combines them.
	 */
	private int FPhoneRightCode;
	private String FPosXY;
	private String FQQ;
	private int FRightCode;
	private String FSex;
	private String FSDID;
	private String FSCode;
	private String FName;
	private String FHeadURL;
	private String FHeadBigURL;
	/**
	 * FPhone and the eight other phone strings (FHPhone, FXUPhone, FXTPhone, FMPhone, FOPhone,
	 * FTPhone, FUPhone, FXPhone) are independent. Setting one never changes another.
	 */
	private String FPhone;
	private String FHPhone;
	private String FXUPhone;
	private String FXTPhone;
	private String FMPhone;
	private String FOPhone;
	private String FTPhone;
	private String FSMID;
	private int FLiveType;
	private String FJob;
	/**
	 * A boolean despite its name, read through isFNID rather than a get method.
	 */
	private boolean FNID;
	private String FCardID;
	private boolean FIsHouseHolders;
	private String FSKill;
	private int FActivited;
	/**
	 * Separate from the phone fields above. Its getter returns only what its setter stored, not a
	 * pick among them.
	 */
	private String FShowPhoneNumber;
	private String FSiteName;// 社区名称
	private String FUPhone;
	private String FXPhone;
	/**
	 * Four independent flags, each false until its setter runs.
	 */
	private boolean FIsOpenRemark;
	private boolean FIsShowIntro;
	private boolean FIsShowUrl;
	private boolean FIsRemark;
	private String FMicroUrl;
	/**
	 * FPinYin, FFirstPY and FJobFirstPY are not computed from FName or FJob here. Each holds only
	 * what its setter was last given.
	 */
	private String FPinYin;
	private String FFirstPY;
	private boolean FIsCollect;
	/**
	 * A plain int with no named values in this class, 0 until set.
	 */
	private int FSearchPYType;
	private String FJobFirstPY;
	/**
	 * Starts at -1 until setMatchIndex runs, so an unset position is distinct from a match at
	 * index 0.
	 */
	private int MatchIndex = -1;
	/**
	 * Paired with MatchIndex and also -1 until set. The class does not check that both are set
	 * together or that they fit any string.
	 */
	private int MatchLength = -1;
	private int FRelation; // 人际关系
	/**
	 * The only key PinyinComparator reads. There, "@" sorts first, "#" sorts last, and other
	 * values compare by String.compareTo.
	 */
	private String sortLetters;
	/**
	 * Held exactly as given, with no trimming or case change.
	 */
	private String keyWord;
	/**
	 * Kept apart from the int FRelation; setting either one leaves the other unchanged.
	 */
	private String FRelationStr;
	
	public String getFCardID() {
		return FCardID;
	}
	public void setFCardID(String fCardID) {
		FCardID = fCardID;
	}
	public boolean isFIsHouseHolders() {
		return FIsHouseHolders;
	}
	public void setFIsHouseHolders(boolean fIsHouseHolders) {
		FIsHouseHolders = fIsHouseHolders;
	}
	public int getFLiveType() {
		return FLiveType;
	}
	public void setFLiveType(int fLiveType) {
		FLiveType = fLiveType;
	}
	public int getFRelation() {
		return FRelation;
	}
	public void setFRelation(int fRelation) {
		FRelation = fRelation;
	}
	public String getFSKill() {
		return FSKill;
	}
	public void setFSKill(String fSKill) {
		FSKill = fSKill;
	}
	public int getFActivited() {
		return FActivited;
	}
	public void setFActivited(int fActivited) {
		FActivited = fActivited;
	}
	public String getFShowPhoneNumber() {
		return FShowPhoneNumber;
	}
	public void setFShowPhoneNumber(String fShowPhoneNumber) {
		FShowPhoneNumber = fShowPhoneNumber;
	}
	public String getFSiteName() {
		return FSiteName;
	}
	public void setFSiteName(String fSiteName) {
		FSiteName = fSiteName;
	}
	public String getFPhone() {
		return FPhone;
	}
	public void setFPhone(String fPhone) {
		FPhone = fPhone;
	}
	
	
	public String getFMPhone()
	{
		return FMPhone;
	}
	public void setFMPhone(String fMPhone)
	{
		FMPhone = fMPhone;
	}
	public String getFUPhone()
	{
		return FUPhone;
	}
	public void setFUPhone(String fUPhone)
	{
		FUPhone = fUPhone;
	}
	public String getFTPhone()
	{
		return FTPhone;
	}
	public void setFTPhone(String fTPhone)
	{
		FTPhone = fTPhone;
	}
	public String getFOPhone()
	{
		return FOPhone;
	}
	public void setFOPhone(String fOPhone)
	{
		FOPhone = fOPhone;
	}
	public String getFHPhone()
	{
		return FHPhone;
	}
	public void setFHPhone(String fHPhone)
	{
		FHPhone = fHPhone;
	}
	public String getFXPhone()
	{
		return FXPhone;
	}
	public void setFXPhone(String fXPhone)
	{
		FXPhone = fXPhone;
	}
	public String getFXUPhone()
	{
		return FXUPhone;
	}
	public void setFXUPhone(String fXUPhone)
	{
		FXUPhone = fXUPhone;
	}
	public String getFXTPhone()
	{
		return FXTPhone;
	}
	public void setFXTPhone(String fXTPhone)
	{
		FXTPhone = fXTPhone;
	}
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public int getFSearchPYType() {
		return FSearchPYType;
	}
	public void setFSearchPYType(int fSearchPYType) {
		FSearchPYType = fSearchPYType;
	}	
	public String getFJobFirstPY() {
		return FJobFirstPY;
	}
	public void setFJobFirstPY(String fJobFirstPY) {
		FJobFirstPY = fJobFirstPY;
	}	
	public int getMatchIndex() {
		return MatchIndex;
	}
	/**
	 * Accepts any int, including -1, which returns the field to its starting value.
	 */
	public void setMatchIndex(int matchIndex) {
		MatchIndex = matchIndex;
	}	
	public int getMatchLength() {
		return MatchLength;
	}
	public void setMatchLength(int matchLength) {
		MatchLength = matchLength;
	}
	public boolean isFIsCollect() {
		return FIsCollect;
	}
	public void setFIsCollect(boolean fIsCollect) {
		FIsCollect = fIsCollect;
	}
	public String getFFirstPY() {
		return FFirstPY;
	}
	public void setFFirstPY(String fFirstPY) {
		FFirstPY = fFirstPY;
	}
	public String getFPinYin()
	{
		return FPinYin;
	}
	public void setFPinYin(String fPinYin)
	{
		FPinYin = fPinYin;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	/**
	 * Null is accepted here but can make PinyinComparator throw a NullPointerException when this
	 * object is compared.
	 */
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public String getFAddress() {
		return FAddress;
	}
	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}
	public int getFAverCons() {
		return FAverCons;
	}
	public void setFAverCons(int fAverCons) {
		FAverCons = fAverCons;
	}
	public int getFAverScore() {
		return FAverScore;
	}
	public void setFAverScore(int fAverScore) {
		FAverScore = fAverScore;
	}
	public String getFBlookType() {
		return FBlookType;
	}
	public void setFBlookType(String fBlookType) {
		FBlookType = fBlookType;
	}
	public String getFCarNumber() {
		return FCarNumber;
	}
	public void setFCarNumber(String fCarNumber) {
		FCarNumber = fCarNumber;
	}
	public String getFCName() {
		return FCName;
	}
	public void setFCName(String fCName) {
		FCName = fCName;
	}
	public String getFEmail() {
		return FEmail;
	}
	public void setFEmail(String fEmail) {
		FEmail = fEmail;
	}
	public String getFFavorite() {
		return FFavorite;
	}
	public void setFFavorite(String fFavorite) {
		FFavorite = fFavorite;
	}
	public String getFHeadBackURL() {
		return FHeadBackURL;
	}
	public void setFHeadBackURL(String fHeadBackURL) {
		FHeadBackURL = fHeadBackURL;
	}
	public boolean isFIsDeleted() {
		return FIsDeleted;
	}
	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}
	public String getFMemo() {
		return FMemo;
	}
	public void setFMemo(String fMemo) {
		FMemo = fMemo;
	}
	public String getFMSN() {
		return FMSN;
	}
	public void setFMSN(String fMSN) {
		FMSN = fMSN;
	}
	public int getFOrderNo() {
		return FOrderNo;
	}
	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}
	public int getFPhoneRightCode() {
		return FPhoneRightCode;
	}
	public void setFPhoneRightCode(int fPhoneRightCode) {
		FPhoneRightCode = fPhoneRightCode;
	}
	public String getFPosXY() {
		return FPosXY;
	}
	public void setFPosXY(String fPosXY) {
		FPosXY = fPosXY;
	}
	public String getFQQ() {
		return FQQ;
	}
	public void setFQQ(String fQQ) {
		FQQ = fQQ;
	}
	public int getFRightCode() {
		return FRightCode;
	}
	public void setFRightCode(int fRightCode) {
		FRightCode = fRightCode;
	}
	public String getFSex() {
		return FSex;
	}
	public void setFSex(String fSex) {
		FSex = fSex;
	}
	public String getFSDID() {
		return FSDID;
	}
	public void setFSDID(String fSDID) {
		FSDID = fSDID;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}
	public String getFHeadBigURL() {
		return FHeadBigURL;
	}
	public void setFHeadBigURL(String fHeadBigURL) {
		FHeadBigURL = fHeadBigURL;
	}
	public String getFSMID() {
		return FSMID;
	}
	public void setFSMID(String fSMID) {
		FSMID = fSMID;
	}
	public String getFJob() {
		return FJob;
	}
	public void setFJob(String fJob) {
		FJob = fJob;
	}
	public boolean isFNID() {
		return FNID;
	}
	public void setFNID(boolean fNID) {
		FNID = fNID;
	}
	public boolean isFIsOpenRemark() {
		return FIsOpenRemark;
	}
	public void setFIsOpenRemark(boolean fIsOpenRemark) {
		FIsOpenRemark = fIsOpenRemark;
	}
	public boolean isFIsShowIntro() {
		return FIsShowIntro;
	}
	public void setFIsShowIntro(boolean fIsShowIntro) {
		FIsShowIntro = fIsShowIntro;
	}
	public boolean isFIsShowUrl() {
		return FIsShowUrl;
	}
	public void setFIsShowUrl(boolean fIsShowUrl) {
		FIsShowUrl = fIsShowUrl;
	}
	public boolean isFIsRemark() {
		return FIsRemark;
	}
	public void setFIsRemark(boolean fIsRemark) {
		FIsRemark = fIsRemark;
	}
	public String getFMicroUrl() {
		return FMicroUrl;
	}
	public void setFMicroUrl(String fMicroUrl) {
		FMicroUrl = fMicroUrl;
	}
	public void setFRelationStr(String fRelationStr)
	{
		this.FRelationStr = fRelationStr;
	}
	public String getFRelationStr()
	{
		return FRelationStr;
	}
}
