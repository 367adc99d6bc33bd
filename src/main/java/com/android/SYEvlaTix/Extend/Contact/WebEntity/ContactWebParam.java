/*
 * Lists, for each contact-book, site, family and mail-tag request, the names of the parameters it
 * takes, with one static String array per request. The arrays hold only names, in a fixed order,
 * with no values or types. Empty arrays mark requests that take no named parameters. Being static,
 * each array is a single instance shared by all code that reads it.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

public class ContactWebParam {
    /**
     * 通讯录
     */
    public static String[] paraIsGarbageAdmin = {};// 判断当前用户是否是垃圾箱管理员
    /**
     * In the family requests, the read takes only fid, while the post puts FFamilyKey before it
     * and fscode after it.
     */
    public static String[] paraGetHvFamilyInfo = {"fid"};
    public static String[] paraPostHvFamilyInfo = {"FFamilyKey", "fid", "fscode"};
    public static String[] paraGetSiteList = {"allSites", "inSiteCode", "lastGetTime"}; // 获取通讯录圈子列表
    /**
     * paraGetSiteDir below repeats these names in the same order except dirs, giving eight names
     * against nine here.
     */
    public static String[] paraGetSiteData = {"siteCode", "downType", "oldRightCode", "newRightCode", "isMicroSite",
            "dirs", "lastGetTime", "pageIndex", "pageSize"}; // 获取圈子数据
    public static String[] paraGetSiteUserMemberCollect = {"siteCodes", "lastGetTime"}; // 获取用户在某些圈子收藏的成员
    public static String[] paraGetSiteMemberRel = {"siteCodes", "firstCodes", "lastGetTime", "pageSize"};// 获取通讯录成员关系
    public static String[] paraPostSiteMemberRel = {"siteCode", "mainSMID", "slaveSMID", "delSlaveSMID"};// 发布通讯录成员关系
    public static String[] paraGetSiteMemberRemark = {"mid", "lastRemarkTime", "pageSize"};// 获取通讯录成员评论信息
    public static String[] paraGetSiteListLike = {"type", "pageIndex", "pageSize"}; // 获取圈子可能认识的圈子列表
    public static String[] paraGetSiteDir = {"siteCode", "downType", "oldRightCode", "newRightCode", "isMicroSite",
            "lastGetTime", "pageIndex", "pageSize"}; // 根据主键获取圈子的目录信息
    public static String[] paraPostSiteMemberCorrect = {"siteCode", "mid", "fieldCode", "oldValue", "newValue"}; // 发布通讯录成员纠错信息
    public static String[] paraPostSiteMemberRemark = {"mid", "content", "score", "average"};// 发布通讯录成员评论信息
    public static String[] paraPostSiteMemberRelMemo = {"mainSMID", "slaveSMID", "memo"};// 评论通讯录成员关系备注
    /**
     * The 微圈 search below keeps only the first six of these nine names and drops type, page and
     * size.
     */
    public static String[] paraPostSiteSearch = {"serialNo", "bid", "rid", "address", "key", "codeFullMatch", "type", "page", "size"}; // 搜索圈子站点
    public static String[] paraPostSiteReg = {"siteName", "siteMemo", "bid", "rid", "contact", "mobiCode", "headData"}; //创建圈子
    public static String[] paraPostSiteIgnoreRecom = {"siteCode"}; //不在显示圈子
    public static String[] paraPostSiteOut = {"serialNo","siteCode"}; //退出群
    public static String[] paraPostSiteMemberCollect = {"mid","mode"};//收藏群成员
    public static String[] paraPostSiteJoin = {"siteCode","name","mobiCode","mobiCodeIsTest","company","verifyCode"};//加入圈子
    /**
     * Holds the same six names as paraPostSiteJoin in the same order, with mobileParam put in
     * front and op and type added after, nine in all.
     */
    public static String[] paraXFXCPostSiteJoin = {"mobileParam","siteCode","name","mobiCode","mobiCodeIsTest","company","verifyCode","op","type"};//加入圈子
    public static String[] paraXFXCPostSiteSearch = {"serialNo","bid","rid","address","key","codeFullMatch"};//搜索圈子(微圈)
    /**
     * Empty, like paraIsGarbageAdmin and paraGetPbMailTags, so the request names no parameters.
     */
    public static String[] paraXFXCGetCheakBind = {}; //获取圈子是否需要提交认证信息
    /**
     * Uses scode, whereas the non-微圈 exit uses serialNo and siteCode.
     */
    public static String[] paraXFXCPostSiteOut = {"scode", "type", "opType"}; //退出退群(微圈)
    public static String[] paraXFXCPostDefaultSite = {"scode"}; //设置主圈子(微圈)
    public static String[] paraXFXCGetHvMemberExtend = {"smid"}; //获取成员扩展信息（微圈)
    
    public static String[] paraGetPbMailTags = {};// 获取配置的批量发送接口多个标签
    public static String[] paraPostAddMailTags = {"tagsName"};//添加批量发送接口添加标签：AddMailTags
    public static String[] paraPostDelMailTags = {"Id"};// 发布批量发送接口删除指定标签：DelMailTags
    public static String[] paraPostEditMailTags = {"Id", "tagsName"};// 发布批量发送接口编辑标签名称：EditMailTags
    /**
     * The mail parameter names keep the capitalised form FMID, FSMID, Type and Id, unlike the
     * lower-case site names above.
     */
    public static String[] paraPostAddMailMember = {"FMID", "FSMID", "Type"};// 成员加入收件箱通讯录
    public static String[] paraPostChangeMemberTags = {"FMID", "FSMID"};// 加入收件箱联系人标签：FMID成员ID，FSMID人员主键
    public static String[] paraIsMailMember = {"FSMID"};// 是否为收件箱通讯录联系人：FSMID,人员关系主键

}
