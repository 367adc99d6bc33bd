/*
 * Pairs the two lists a directory download returns: the entries changed since the last download
 * time, and the current page of entries. Either list stays null until set.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import java.util.List;

/**
 *
 * 根据主键获取圈子目录返回参数
 * 
 */
public class MciSiteDirData {
    private List<MciSiteDir> LChanges; //在给定的最后一次下载时间后，发生变化的目录集合
    private List<MciSiteDir> LDirs;//在指定的分页条件下的圈子目录集合

    public List<MciSiteDir> getLChanges() {
        return LChanges;
    }

    public void setLChanges(List<MciSiteDir> lChanges) {
        LChanges = lChanges;
    }

    public List<MciSiteDir> getLDirs() {
        return LDirs;
    }

    public void setLDirs(List<MciSiteDir> lDirs) {
        LDirs = lDirs;
    }
}
