/*
 * Pairs a list of collected MciSiteMember records with a list of MciSiteMembProp field
 * descriptions; both are stored by reference and are null until set.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import java.util.List;

//查询返回实体类
public class MciUserMemberCollect
{
    //收藏的成员列表
    private List<MciSiteMember> LCollectMember;
    //成员字段列表
    private List<MciSiteMembProp> LSiteMemberProp;

    public List<MciSiteMember> getLCollectMember()
    {
        return LCollectMember;
    }

    /**
     * The caller's list is kept as is, so later changes to it show in getLCollectMember.
     */
    public void setLCollectMember(List<MciSiteMember> LCollectMember)
    {
        this.LCollectMember = LCollectMember;
    }

    public List<MciSiteMembProp> getLSiteMemberProp()
    {
        return LSiteMemberProp;
    }

    public void setLSiteMemberProp(List<MciSiteMembProp> LSiteMemberProp)
    {
        this.LSiteMemberProp = LSiteMemberProp;
    }
}
