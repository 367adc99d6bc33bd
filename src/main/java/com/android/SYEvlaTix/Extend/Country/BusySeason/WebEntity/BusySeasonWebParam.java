package com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity;

/**
 * Parameter-name lists for the calls in BusySeasonWebInterface, paired by index with the values
 * the screens pass.
 */
public class BusySeasonWebParam {

    // 获取互助列表: request type, area code, page, page size
    public static String[] GetCcBusySeasonHelpList = {"type", "scode", "page", "pageSize"};

    // 发起互助: the post body and the encoded images
    public static String[] PostCcAddBusyHelp = {"body", "imgData"};

    // 删除: the post id and its kind (4 for a scenery post)
    public static String[] PostDeleteBusySeasonHelp = {"id", "type"};
}
