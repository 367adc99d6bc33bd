/*
 * Callbacks the presenter uses to make the user page redraw after data arrives.
 */
package com.android.SYEvlaTix.Extend.User.ui.mvp;

public interface IMainUserView {
    void setUserInfoDisplay();
    void refreshBussiness();
    void refreshSign(String json);
}
