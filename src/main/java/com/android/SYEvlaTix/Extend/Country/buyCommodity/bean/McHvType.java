/*
 * Plain holder that pairs a public Id string with a public FName string, also reachable through
 * getters and setters.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

public class McHvType {
    public String Id;
    public String FName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }
}
