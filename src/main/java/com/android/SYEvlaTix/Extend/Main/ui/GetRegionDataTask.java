/*
 * Loads region records from the bundled asset named area and parses the JSON into a list of
 * MciRegionInfo. It writes them to the area database off the main thread and returns 成功 or 失败 as
 * the task result.
 */
package com.android.SYEvlaTix.Extend.Main.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.LocalBean.MciRegionInfo;
import com.android.SYEvlaTix.Core.Utils.FileService;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 异步加载行政区数据
 */
public class GetRegionDataTask extends AsyncTask<Integer, Integer, String> {

    public GetRegionDataTask(Context context) {
        super();
    }

    @Override
    protected String doInBackground(Integer... integers) {
        return getDataFromArea();
    }

    public String getDataFromArea() {
        String json = FileService.readFileFromAssets("area");

        List<MciRegionInfo> mciAreaInfoList = (List<MciRegionInfo>) JsonUtil.json2Any(json, new TypeToken<List<MciRegionInfo>>() {
        }.getType());

        String result;
        // A null parse result and an empty list both count as failure, so nothing is written to
        // the database in either case.
        if (mciAreaInfoList != null && mciAreaInfoList.size() > 0) {


            AreaDatebaseManager.getInstance().insertOrUpdateRegionInfo(mciAreaInfoList, true);

            result = "成功";
        } else {
            result = "失败";
        }
        return result;
    }

}
