/*
 * Describes one member field entry: an order index, a display name, an int field code, three
 * display or search flags and the site code it belongs to. The class is a plain holder with no
 * checks, and lists of it are carried by MciSiteInfoUser and MciUserMemberCollect.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

//成员字段
public class MciSiteMembProp
{
    //序号
    private int FByIndex;
    //显示名称
    private String FByName;
    //字段代码
    private int FFieldCode;
    //是否搜索
    private boolean FIsSearch;
    //是否显示列表
    private boolean FIsShowList;
    //是否显示悬浮窗
    private boolean FIsShowWin;
    //SCode 圈CODE
    private String FSCode;

    /**
     * FByIndex defaults to 0, so a stored 0 cannot be told apart from a value that was never set.
     */
    public void setFByIndex(int FByIndex)
    {
        this.FByIndex = FByIndex;
    }

    public int getFByIndex()
    {
        return FByIndex;
    }

    public void setFByName(String FByName)
    {
        this.FByName = FByName;
    }

    public String getFByName()
    {
        return FByName;
    }

    /**
     * The same int field-code name is also on MciSiteMemberPhone; nothing here ties the two values
     * together.
     */
    public void setFFieldCode(int FFieldCode)
    {
        this.FFieldCode = FFieldCode;
    }

    public int getFFieldCode()
    {
        return FFieldCode;
    }

    public void setFIsSearch(boolean FIsSearch)
    {
        this.FIsSearch = FIsSearch;
    }

    /**
     * The boolean getters here use the get prefix (getFIsSearch) rather than is, and all three
     * flags default to false.
     */
    public boolean getFIsSearch()
    {
        return FIsSearch;
    }

    public void setFIsShowList(boolean FIsShowList)
    {
        this.FIsShowList = FIsShowList;
    }

    public boolean getFIsShowList()
    {
        return FIsShowList;
    }

    public void setFIsShowWin(boolean FIsShowWin)
    {
        this.FIsShowWin = FIsShowWin;
    }

    public boolean getFIsShowWin()
    {
        return FIsShowWin;
    }

    public void setFSCode(String FSCode)
    {
        this.FSCode = FSCode;
    }

    public String getFSCode()
    {
        return FSCode;
    }
}
