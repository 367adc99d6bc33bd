/*
 * Actions the user page asks of its presenter, each forwarded to the model.
 */
package com.android.SYEvlaTix.Extend.User.ui.mvp;

public interface IMainUserPresenter {

    void refreshUserInfo();

    void GetIsVillageOfficer();

    boolean GetIsMerchant();

    void getSignInfo();
}
