/*
 * Links a child code to a site code as two string fields with plain accessors; both stay null
 * until set.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

public class MciSiteGroupChild {
    private String FChildCode;
    private String FSCode;
    public void setFChildCode(String fChildCode){
        this.FChildCode = fChildCode;
    }
    public String getFChildCode(){
        return this.FChildCode;
    }
    public void setFSCode(String fSCode){
        this.FSCode = fSCode;
    }
    public String getFSCode(){
        return this.FSCode;
    }
}
