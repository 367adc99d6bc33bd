/*
 * Holds four string constants that look like relative service paths under "BusyMutual", for
 * listing, fetching, deleting and adding busy-season help entries.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity;

public class BusySeasonWebInterface {
    /**
     * 获取忙季互助列表
     */
    public final static String METHOD_GET_BusySeasonHelp_LIST ="BusyMutual/GetHvBusyMutualList";
    public final static String METHOD_GET_BusySeason_HelpInfo ="BusyMutual/GetHvBusyMutualInfo";
    public final static String METHOD_POST_BusySeasonDeleteHelp ="BusyMutual/PostHvDeleteBusyMutual";
    public final static String METHOD_PostCcAddBusySeasonHelp= "BusyMutual/PostHvAddBusyMutual";
}
