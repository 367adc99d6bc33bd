/*
 * Extends the recommended-site record with one subscription flag, so it carries every
 * MciSiteInfoRec and MciSiteInfoBase field plus FIsBook.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

/**
 * 可能认识的圈子信息
 * 
 */
public class MciMyLikeSiteInfo extends MciSiteInfoRec {
    
    private static final long serialVersionUID = -9132173728730321246L;

    private boolean FIsBook;//圈子是否订阅

    public boolean isFIsBook() {
        return FIsBook;
    }

    public void setFIsBook(boolean fIsBook) {
        FIsBook = fIsBook;
    }

}
