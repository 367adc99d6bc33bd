/*
 * Pairs two lists of MciSiteMember, a member list and a change list, each stored by reference and
 * null until set.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import java.util.List;

//成员列表及变更列表
public class MciSiteMemberData
{
    /**
     * LChanges and LMembers are independent; filling one leaves the other untouched.
     */
    private List<MciSiteMember> LChanges;
    private List<MciSiteMember> LMembers;

    public List<MciSiteMember> getLChanges()
    {
        return LChanges;
    }

    public void setLChanges(List<MciSiteMember> LChanges)
    {
        this.LChanges = LChanges;
    }

    public List<MciSiteMember> getLMembers()
    {
        return LMembers;
    }

    public void setLMembers(List<MciSiteMember> LMembers)
    {
        this.LMembers = LMembers;
    }
}
