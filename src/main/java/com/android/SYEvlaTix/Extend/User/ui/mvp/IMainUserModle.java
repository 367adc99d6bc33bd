/*
 * Contract for the user page's server requests; most results come back through ICallBack.onResult
 * rather than return values.
 */
package com.android.SYEvlaTix.Extend.User.ui.mvp;

public interface IMainUserModle {

    void refreshUserInfo(ICallBack callBack);

    void GetIsVillageOfficer();

    boolean GetIsMerchant(ICallBack callBack);

    void getSignInfo(ICallBack callBack);

    interface ICallBack {
        void onResult(boolean isSuccess, String errMsg);
    }
}
