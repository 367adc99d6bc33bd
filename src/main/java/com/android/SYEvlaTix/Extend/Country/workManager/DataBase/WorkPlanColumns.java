/*
 * Names the three data columns of the work-plan table, which its DDL and queries share.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.DataBase;

public class WorkPlanColumns {
    public static String FType = "FType";

    public static String FInfo = "FInfo";

    public static String FTime = "FTime";
}
