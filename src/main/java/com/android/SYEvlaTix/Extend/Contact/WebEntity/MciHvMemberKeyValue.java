/*
 * Holds one named contact-book field as a name and value pair of strings, both null until their
 * setters run.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

// 通讯录字段的键值 
public class MciHvMemberKeyValue {

    private String             FName; // 键
    private String             FValue; // 值

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    public String getFValue() {
        return FValue;
    }

    public void setFValue(String fValue) {
        FValue = fValue;
    }
}
