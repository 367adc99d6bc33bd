/*
 * Pairs a content string with a user name; the class has no other state or logic.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class MciPresentExt {
    //对象
    private String FContent;
    //用户
    private String FUName;

    public String getFUName() {
        return FUName;
    }

    public void setFUName(String FUName) {
        this.FUName = FUName;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }
}
