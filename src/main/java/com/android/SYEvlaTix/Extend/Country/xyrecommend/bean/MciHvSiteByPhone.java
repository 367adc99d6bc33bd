/*
 * Plain mutable holder for a site's FSID and FSName strings; both start null and are set and read
 * only through the accessors.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.bean;

public class MciHvSiteByPhone
{
    private String FSID;
    private String FSName;

    public String getFSID()
    {
        return FSID;
    }

    public void setFSID(String fsid)
    {
        this.FSID = fsid;
    }

    public String getFSName()
    {
        return FSName;
    }

    public void setFSName(String fsName)
    {
        this.FSName = fsName;
    }


}
