/*
 * Holds the header data for a user's scenery page: id, name, follow flag, follower and like
 * counts, the number in FAttentionCount, a personal signature and an avatar path.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class MciHvUserSceneryMain {

    // 用户ID
    private String Fuid;
    //	名称
    private String FUName;
    //   是否关注
    private int IsFollow;
    //  	粉丝数
    private int FollowCount;
    //  	收藏人数
    private int LikeCount;
    //	 发布风光片的数量
    private int FAttentionCount;
    //     个人签名
    private String FSign;
    //     头像路径
    private String FHeadPicUrl;


    public int getFAttentionCount() {
        return FAttentionCount;
    }

    public void setFAttentionCount(int FAttentionCount) {
        this.FAttentionCount = FAttentionCount;
    }

    public String getFSign() {
        return FSign;
    }

    public void setFSign(String FSign) {
        this.FSign = FSign;
    }

    public String getFuid() {
        return Fuid;
    }

    public void setFuid(String fuid) {
        Fuid = fuid;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        IsFollow = isFollow;
    }

    /**
     * FollowCount and LikeCount have no setters that store a value, so they read as 0 unless
     * something writes the fields directly.
     */
    public int getFollowCount() {
        return FollowCount;
    }

    // 不保存传入的值
    public void setFollowCount(int followCount) {
    }

    public int getLikeCount() {
        return LikeCount;
    }

    // 不保存传入的值
    public void setLikeCount(int likeCount) {
    }

    public String getFUName() {
        return FUName;
    }

    public void setFUName(String FUName) {
        this.FUName = FUName;
    }

    public String getFHeadPicUrl() {
        return FHeadPicUrl;
    }

    public void setFHeadPicUrl(String FHeadPicUrl) {
        this.FHeadPicUrl = FHeadPicUrl;
    }
}
