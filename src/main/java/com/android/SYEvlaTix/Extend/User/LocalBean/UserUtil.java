/*
 * Answers questions about the signed-in user from a user id kept in shared preferences, where "0"
 * means nobody is signed in. User details are read from the user database on each request, not
 * cached. insertOrUpdateUserInfo saves the id and then the record, and exit sets the id back to
 * "0" and resets the local databases.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

import android.app.Activity;

import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Country.ui.AreaSQLManager;
import com.android.SYEvlaTix.Extend.Country.ui.MenuSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYEvlaTix.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYEvlaTix.Extend.User.DataBase.UserSQLManager;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class UserUtil {

    private static UserUtil mInstance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static UserUtil getInstance() {
        if (mInstance == null)
            mInstance = new UserUtil();
        return mInstance;
    }

    public static String getFUID() {
        return SharedPreferencesUtil.getFuidValueByKey(
                "userId", "0");
    }

    /**
     * Each getter checks login, then getUserInfo queries the database again; when logged out these
     * return null, while getpassword returns an empty string.
     */
    public String getFMobiPhone() {
        if (isLogin()) {
            return getUserInfo().getFMobiPhone();
        }
        return null;
    }

    public String getFName() {
        if (isLogin()) {
            return getUserInfo().getFName();
        }
        return null;
    }
    public String getpassword(){
    	if(isLogin()){
    		return getUserInfo().getPassword();
    	}
    	return "";
    }

    public boolean isLogin() {
        return !"0".equals(SharedPreferencesUtil.getFuidValueByKey(
                "userId", "0"));
    }

    /**
     * Returns a new empty list when logged out or when the user has no organisation list,
     * otherwise the user's own list object.
     */
    public List<String> getCompany() {
        List<String> list = new ArrayList<String>();
        if (isLogin() && getUserInfo().getLOrgan() != null)
            list = getUserInfo().getLOrgan();
        return list;
    }

    public void exit() {
        // The application's context is cast to Activity, so it must be one when exit runs.
        KLApplication.creatShortCutRemoveCount((Activity) KLApplication.getInstance().getContext());
        // 清空当前用户
        SharedPreferencesUtil.setFuidValueByKey(
                "userId", "0");
        // The id is already "0" here, so isLogin is false while these managers reset.
        UserCompanySQLManager.reset();
        UserSQLManager.reset();
        ContactSQLManager.reset();
        NoticeSQLManager.reset();
        CallLogSQLManager.reset();
        MenuSQLManager.reset();
        AreaSQLManager.reset();
        AreaDatebaseManager.getInstance().release();
    }

    public MciUser getUserInfo() {
        if (!isLogin())
            return null;
        return refreshCurrentUser();
    }

    public MciUser refreshCurrentUser() {
        if (!isLogin())
            return null;
        return UserSQLManager.getInstance().getUserInfo(getFUID());
    }

    public boolean insertOrUpdateUserInfo(MciUser user) {
        // Saving the id first makes isLogin and getFUID refer to this user; the method returns
        // true whatever the database write does.
        SharedPreferencesUtil.setFuidValueByKey(
                "userId", user.getFUID() + "");
        UserSQLManager.getInstance().insertOrUpdateUserInfo(user);
        return true;
    }
}
