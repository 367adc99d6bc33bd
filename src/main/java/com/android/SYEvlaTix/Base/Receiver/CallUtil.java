/*
 * Phone-number helpers that place or dial calls through intents and look up a contact name from a
 * content URI of number and name rows. They also split a number into head and end parts with a
 * category flag, and normalize raw numbers by removing separators, the country code and dial
 * prefixes. GetSection relies on the AREA_CODE and AREA_FIVE_CODE tables, and getNumber relies on
 * hasPrefix and IP_PREFIX.
 */
package com.android.SYEvlaTix.Base.Receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;

import com.android.SYEvlaTix.Base.BaseApplication;

import java.util.HashMap;
import java.util.List;

public class CallUtil {
    public static final String S_NAME = "name";
    public static final String S_CNAME = "cName";
    public static final String S_JOB = "job";
    public static final String S_IMAGE = "image";
    public static final String S_ID = "id";
    // 三位区号
    public static final String[] AREA_CODE = {"010", "020", "021", "022", "023", "024", "025", "027", "028", "029"};
    // 五位区号
    public static final String[] AREA_FIVE_CODE = {"05953", "05956", "05957", "08017", "08051", "08020", "08054", "08056",
            "08057", "08059", "08061", "08062", "08067", "08069", "08078", "08081"};
    // 前缀
    public static String IP_PREFIX[] = {"12591", "17951", "17909", "17911", "12589",
            "12583", "12520"};

    /**
     * Starts an ACTION_CALL intent, which places the call directly and needs the CALL_PHONE
     * permission; null or empty numbers are ignored.
     */
    public static void makePhoneCall(Context context, String remote) {
        if (!TextUtils.isEmpty(remote)) {
            Intent calling = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + remote));
            context.startActivity(calling);
        }
    }

    /**
     * 查询通话记录中姓名
     *
     * @param strCallLogs
     * @param strName
     * @param strCompany
     * @param strAlias
     * @return
     */
    public static String backNameForSim(String strCallLogs, String strName, String strCompany, String strAlias) {
        // Keys are tried in priority order: alias, then company, then name. The result is null
        // when none of the three is a number in the map, and any exception during the query, such
        // as a missing column, yields an empty string.
        HashMap<String, String> hashCallLogs = new HashMap<>();
        String strReturn = "";
        try {
            hashCallLogs = putSimDataToMap(strCallLogs);
            if (hashCallLogs.get(strAlias) != null) {
                strReturn = hashCallLogs.get(strAlias);
            } else if (hashCallLogs.get(strCompany) != null) {
                strReturn = hashCallLogs.get(strCompany);
            } else {
                strReturn = hashCallLogs.get(strName);
            }
        } catch (Exception e) {
            strReturn = "";
        }
        return strReturn;
    }


    public static HashMap<String, String> putSimDataToMap(String strCallLogs) {
        HashMap<String, String> hashCallLogs = new HashMap<String, String>();
        String strName = "";
        String strNumber = "";
        // Each row maps its number column to its name column, so a number that appears twice keeps
        // the name from the later row; both columns must exist or getColumnIndexOrThrow throws.
        Cursor cur = BaseApplication.instance.getContentResolver().query(Uri.parse(strCallLogs), null, null, null, null);
        if (cur.moveToFirst()) {
            while (!cur.isAfterLast()) {
                strName = cur.getString(cur.getColumnIndexOrThrow("name"));
                strNumber = cur.getString(cur.getColumnIndexOrThrow("number"));
                hashCallLogs.put(strNumber, strName);
                cur.moveToNext();
            }
        }
        cur.close();
        return hashCallLogs;
    }

    /**
     * Example: "01012345678" matches "010", giving Head "010", End "12345678" and flag 2, while
     * "13812345678" gives Head "1381234", End "5678" and flag 1.
     */
    public static AreaCode GetSection(String PhoneNumber) {
        AreaCode ac = new AreaCode();
        ac.setNumber(PhoneNumber);
        if (PhoneNumber == null || PhoneNumber.equals("")) {
            ac.setFlag(4);
        } else {
            // Three-digit area codes are tried first, then five-digit ones, then a plain
            // four-digit split; a zero-led number of four digits or fewer with no match keeps flag
            // 2 but has null Head and End.
            if (PhoneNumber.startsWith("0")) {
                for (int i = 0; i < AREA_CODE.length; i++) {
                    if (PhoneNumber.length() > 3) {
                        if (AREA_CODE[i].equals(PhoneNumber.substring(0, 3))) {
                            ac.setEnd(PhoneNumber.substring(3, PhoneNumber.length()));
                            ac.setHead(AREA_CODE[i]);
                            break;
                        }
                    }
                }
                if (ac.getHead() == null) {
                    for (int i = 0; i < AREA_FIVE_CODE.length; i++) {
                        if (PhoneNumber.length() > 5) {
                            if (AREA_FIVE_CODE[i].equals(PhoneNumber.substring(0, 5))) {
                                ac.setEnd(PhoneNumber.substring(5,
                                        PhoneNumber.length()));
                                ac.setHead(AREA_FIVE_CODE[i]);
                                break;
                            }
                        }
                    }
                }
                if (ac.getHead() == null && PhoneNumber.length() > 4) {
                    ac.setEnd(PhoneNumber.substring(4, PhoneNumber.length()));
                    ac.setHead(PhoneNumber.substring(0, 4));
                }
                ac.setFlag(2);
            } else {
                // Numbers not starting with 0 are split only at exactly 11 digits, with the first
                // seven digits as Head; any other length just gets flag 3.
                if (PhoneNumber.length() == 11) {
                    ac.setEnd(PhoneNumber.substring(7, PhoneNumber.length()));
                    ac.setHead(PhoneNumber.substring(0, 7));
                    ac.setFlag(1);
                } else {
                    ac.setFlag(3);
                }
            }
        }
        return ac;
    }

    /**
     * strNumber must be non-null; a "tel:" scheme is added when missing.
     */
    public static void DialPhone(Context context, String strNumber) {
        String uri = strNumber;
        if (strNumber.startsWith("tel:") == false) {
            uri = "tel:" + strNumber;
        }
        Intent intent = null;
        // On three listed device models the call is placed at once with ACTION_CALL. Elsewhere an
        // ACTION_VIEW intent opens the dialer, and the method returns without doing anything when
        // no activity can handle it.
        if (Build.MODEL.equals("MI 2S") || Build.MODEL.equals("MI 3")
                || Build.MODEL.equals("MI 2sc")) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));

        } else {
            Log.d("kk_test", "add for no find activity crash from test:DialPhone()");

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            if (!isIntentAvailable(context, intent)) {
                return;
            }
        }
        context.startActivity(intent);
    }

    /**
     * Returns true when at least one activity resolves the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String getNumber(String str) {
        String strValue = "";
        // Null or empty input returns an empty string.
        if (str == null || str.equals("")) {

        } else {
            // Example: "17951 138-1234-5678" loses its dashes, then hasPrefix removes the 17951
            // prefix, leaving " 13812345678", and the final space removal gives "13812345678". The
            // steps run in this order, so a dial prefix is stripped only when it leads after the
            // country code and 600 have been removed.
            str = str.replaceAll("-", "");
            str = str.replace("(", "");
            str = str.replace(")", "");
            str = str.replace("+86", "");

            if (str.startsWith("86")) {
                str = str.substring(2, str.length());
            }
            if (str.startsWith("+86")) {
                str = str.substring(3, str.length());
            }
            if (str.startsWith("600")) {
                str = str.substring(3, str.length());
            }
            if (hasPrefix(str)) {
                str = str.substring(5, str.length());
            }
            if (str.contains(" ")) {
                str = str.replace(" ", "");
            }
            strValue = str;
        }
        return strValue;
    }

    /**
     * The loop stops at the first matching prefix, so an i below the array length means a match;
     * phoneNumber must be non-null.
     */
    public static boolean hasPrefix(String phoneNumber) {
        boolean bRet = false;
        int i;
        for (i = 0; i < IP_PREFIX.length; ++i) {
            if (phoneNumber.startsWith(IP_PREFIX[i])) {
                break;
            }
        }
        if (i < IP_PREFIX.length) {
            bRet = true;
        }
        return bRet;
    }
}
