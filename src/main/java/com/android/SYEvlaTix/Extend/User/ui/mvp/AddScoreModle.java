/*
 * Sends the current user's score update for an integral project to the server. The request carries
 * the score and the project id. Its listener leaves both callbacks empty, so the caller is never
 * told whether the update worked.
 */
package com.android.SYEvlaTix.Extend.User.ui.mvp;

import android.content.Context;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;

public class AddScoreModle implements IAddScoreModle {
    private Context mContext;
    public AddScoreModle(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public void addScore(int fScore, int fIntegralProjectId) {
        {
            // The same WebService object is passed as both of the last two arguments of doRequest
            // below.
            WebService webService = new WebService(mContext, new WebService.NetListener() {
                @Override
                public void onSuccess(String actionName, MciResult result) {
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                }
            });
            Object parameters[];
            // The values are positional, score first and then project id, so swapping them sends
            // the wrong data.
            Object param[] = {fScore, fIntegralProjectId};
            parameters = param;
            KLApplication.getInstance().doRequest(mContext, "PostSysUpdateUserScore",
                    UserWebParam.paraPosetUpdateUserScor, parameters, webService, webService);
        }
    }
}
