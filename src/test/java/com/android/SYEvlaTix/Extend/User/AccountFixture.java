package com.android.SYEvlaTix.Extend.User;

import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Receiver.PhoneCallSqlManager;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Country.ui.AreaSQLManager;
import com.android.SYEvlaTix.Extend.Country.ui.MenuSQLManager;
import com.android.SYEvlaTix.Extend.Country.workManager.DataBase.WorkSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYEvlaTix.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYEvlaTix.Extend.User.DataBase.UserSQLManager;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import java.lang.reflect.Field;
import java.util.List;

import server.StandInServer;

/** What the Main and User tests share: the stand-in's addresses and a logged-in user. */
public final class AccountFixture {
    /** A user as GetSysUserInfo and PostSysUserLogin name one. */
    public static final String USER = "{\"FUID\":1001,\"FUserName\":\"13800000001\",\"FName\":\"张三\","
            + "\"FMobiPhone\":\"13800000001\",\"FHeadURL\":\"http://img.example/1.png\",\"FSex\":\"男\","
            + "\"FScore\":120,\"FUserVillagerState\":1,\"LOrgan\":[\"澧县农业局\"],"
            + "\"OUserGrade\":{\"FLevel\":\"3\",\"FName\":\"村民\",\"FSunCount\":1,\"FStarCount\":2}}";

    private AccountFixture() {
    }

    /**
     * Robolectric makes a new application for each test, but the app's singletons still hold the
     * preferences and databases of the one before: they are let go, so each test starts with none.
     */
    public static void freshApp() throws Exception {
        StandInServerRule.settle();
        Field preferences = SharedPreferencesUtil.class.getDeclaredField("mSharedPreferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        UserSQLManager.reset();
        UserCompanySQLManager.reset();
        ContactSQLManager.reset();
        NoticeSQLManager.reset();
        CallLogSQLManager.reset();
        MenuSQLManager.reset();
        AreaSQLManager.reset();
        WorkSQLManager.reset();
        PhoneCallSqlManager.reset();
        AreaDatebaseManager.getInstance().release();
        // the managers share one connection: it is opened again on this application's files, for
        // those that keep their instance (MediaDBOperation)
        UserCompanySQLManager.getInstance();
        AreaDatebaseManager.getInstance();
    }

    /**
     * The code screens count down on a java.util.Timer that outlives the screen; it is stopped at
     * the end of a test so that it does not tick into the next one.
     */
    public static void stopCountdown(Object screen) throws Exception {
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() == java.util.Timer.class) {
                field.setAccessible(true);
                ((java.util.Timer) field.get(screen)).cancel();
            }
        }
    }

    /** The address of the new api. */
    public static String api(String name) {
        return RequestHelper.appendNewApiUrl(name);
    }

    /** Keeps USER as the logged-in user, as the login reply does, with its password and token. */
    public static MciUser logIn() {
        MciUser user = JsonUtil.json2Obj(USER, MciUser.class);
        user.setPassword("secret1");
        UserUtil.getInstance().insertOrUpdateUserInfo(user);
        SharedPreferencesUtil.setStringValueByKey("Token", "token-1001");
        return user;
    }

    /** The last request whose path ends in path. */
    public static StandInServer.Recorded sent(StandInServerRule server, String path) {
        List<StandInServer.Recorded> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith(path)) {
                return requests.get(i);
            }
        }
        throw new AssertionError("not sent: " + path + " in " + requests.size() + " requests");
    }

    public static boolean wasSent(StandInServerRule server, String path) {
        for (StandInServer.Recorded request : server.requests()) {
            if (request.path.endsWith(path)) {
                return true;
            }
        }
        return false;
    }
}
