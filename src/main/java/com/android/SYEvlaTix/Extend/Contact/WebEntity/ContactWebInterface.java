/*
 * Gathers the remote method names that contact-book, site and mail-tag requests are sent under, as
 * public string constants grouped by feature: mail contacts and tags first, then site lists, data,
 * members and membership, then family data. The class has no behaviour or state; callers read a
 * constant and pass its text as the method name. Each field is a static final String set from a
 * literal, so it is a compile-time constant that Java copies into every class that reads it, and
 * changing a value means rebuilding those classes too.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

public class ContactWebInterface {

    /*
     * 通讯录
     */
    public static final String METHOD_IsGarbageAdmin = "IsGarbageAdmin";// 判断当前用户是否是垃圾箱管理员
    public static final String METHOD_GetMailMember = "GetMailMember";// 获取收件箱通讯录好友
    public static final String METHOD_GetMailOtherMember = "GetMailOtherMember";// 获取收件箱通讯录非好友
    public static final String METHOD_GetPbMailTags = "GetPbMailTags";// 获取配置的批量发送接口多个标签
    public static final String METHOD_PostAddMailTags = "PostAddMailTags";// 发布批量发送接口添加标签：AddMailTags
    public static final String METHOD_PostDelMailTags = "PostDelMailTags";// 发布批量发送接口删除指定标签：DelMailTags
    public static final String METHOD_PostEditMailTags = "PostEditMailTags";// 发布批量发送接口编辑标签名称：EditMailTags
    public static final String METHOD_POST_SITE_MEMBERREL = "PostSiteMemberRel";// 发布通讯录成员关系
    public static final String METHOD_GetMemberTages = "GetMemberTages";// 收件箱联系人标签
    public static final String METHOD_PostChangeMemberTags = "PostChangeMemberTags";// 加入收件箱联系人标签：FMID,成员ID；FSMID,人员主键
    public static final String METHOD_PostAddMailMember = "PostAddMailMember";// 成员加入收件箱通讯录：FMID,种子成员标识；FSMID,人员关系主键；Type操作类型
    public static final String METHOD_IsMailMember = "IsMailMember";// 是否为收件箱通讯录联系人：FSMID,人员关系主键
    public static final String METHOD_HASFAMILYINFOPERMISSION_V4 = "HasFamilyInfoPermission";// 是否有家族编辑权限

    /**
     * METHOD_GET_XFXC_SITE_LIST and METHOD_XFXC_GET_SITE_LIST hold the same text, and so do the
     * two site-data constants below them. They are separate fields, so editing one leaves the
     * other, and its callers, on the old name.
     */
    public static final String METHOD_GET_XFXC_SITE_LIST = "GetHvSiteList"; // 获取通讯录圈子列表
    public static final String METHOD_GET_XFXC_SITE_DATA = "GetHvSiteData"; // 获取圈子数据：GetHvSiteData
    public static final String METHOD_XFXC_GET_SITE_LIST = "GetHvSiteList"; // 获取通讯录圈子列表(微圈)
    public static final String METHOD_XFXC_GET_SITE_DATA = "GetHvSiteData"; // 获取圈子数据(微圈)
    public static final String METHOD_GET_SITEUSER_MEMBERCOLLECT = "GetSiteUserMemberCollect";// 获取用户在某些圈子收藏的成员
    public static final String METHOD_XFXC_GET_SITEUSER_MEMBERCOLLECT = "GetHvSiteUserMemberCollect";// 获取用户在某些圈子收藏的成员
    public static final String METHOD_GET_SITE_MEMBERREL = "GetSiteMemberRel";// 获取通讯录成员关系
    public static final String METHOD_GET_SITE_MEMBERREMARK = "GetSiteMemberRemark";// 获取通讯录成员评论数据
    public static final String METHOD_POST_SITE_MEMBERREMARK = "PostSiteMemberRemark";// 发布通讯录成员评论数据
    public static final String METHOD_POST_SITE_MEMBERRELMEMO = "PostSiteMemberRelMemo";// 发布通讯录成员关系备注
    public static final String METHOD_GET_SITE_LISTLIKE = "GetSiteListLike";  //获取圈子可能认识的圈子列表
    /**
     * Holds the same text as METHOD_XFXC_POST_SITE_SEARCH further down, so either field sends the
     * same request name.
     */
    public static final String METHOD_POST_HV_SITE_SEARCH = "PostHvSiteSearch";//微圈子搜索
    public static final String METHOD_GET_SYS_LOCALPHONEBELONG = "GetSysLocalPhoneBelong";// 获取手机号相关信息
    public static final String METHOD_GET_XFXC_SITE_DIR = "GetSiteDir"; // 根据主键获取圈子的目录信息
    public static final String METHOD_POST_SITE_MEMBERCORRECT = "PostSiteMemberCorrect"; // 发布通讯录成员纠错信息
    public static final String METHOD_POST_SITE_SEARCH = "PostSiteSearch"; //搜索圈子信息
    public static final String METHOD_POST_SITE_REG = "PostSiteReg"; //创建圈子信息
    public static final String METHOD_POST_SITE_IGNORE_RECOM = "PostSiteIgnoreRecom"; //不在显示圈子信息
    public static final String METHOD_POST_SITE_OUT = "PostSiteOut"; //退出圈子
    public static final String METHOD_POST_SITE_JOIN = "PostSiteJoin"; //加入圈子
    /**
     * Each constant from here to METHOD_XFXC_GET_MEMBER_EXTEND carries the Hv form of a request
     * name, for example PostHvSiteJoin beside the plain PostSiteJoin above.
     */
    public static final String METHOD_XFXC_POST_SITE_JOIN = "PostHvSiteJoin"; //加入圈子(微圈)
    public static final String METHOD_XFXC_POST_SITE_SEARCH = "PostHvSiteSearch"; //搜索圈子信息(微圈)
    public static final String METHOD_XFXC_POST_DEFAULT_SITE = "PostHvSetDefaultSite";//设置主圈子(微圈)
    public static final String METHOD_XFXC_POST_SITE_OUT = "PostHvSiteOut"; //退出退群(微圈)
    public static final String METHOD_XFXC_GET_MEMBER_EXTEND = "GetHvMemberExtend"; //获取会员的扩展信息(微圈)
    /**
     * Has no comment of its own; by its text it is the posting counterpart of the
     * GetSiteUserMemberCollect request above.
     */
    public static final String METHOD_POST_SITE_MEMBERCOLLECT = "PostSiteMemberCollect"; 
    
    //微圈子家族相关接口
    public static final String METHOD_POSTHvFamilyInfo = "PostHvFamilyInfo";
    /**
     * Read and model counterparts to METHOD_POSTHvFamilyInfo; all three family names use the Hv
     * form.
     */
    public static final String METHOD_GetHvFamilyInfo = "GetHvFamilyInfo";
    public static final String METHOD_GetHvFamilyModel = "GetHvFamilyModel";// 家族模板
   
}
