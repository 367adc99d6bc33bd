/*
 * Wraps AddScoreModle and, after starting the score update, sends the local broadcast
 * "changInfoCenter" so other parts of the app can react.
 */
package com.android.SYEvlaTix.Extend.User.ui.mvp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class AddScorePresenter implements IAddScorePresenter {
    private Context mContext;
    private IAddScoreModle iAddScoreModle;

    public AddScorePresenter(Context mContext) {
        this.iAddScoreModle = new AddScoreModle(mContext);
        this.mContext = mContext;
    }

    @Override
    public void addScore(int fScore, int fIntegralProjectId) {
        iAddScoreModle.addScore(fScore, fIntegralProjectId);
        // The broadcast is sent as soon as the model call returns, without waiting for any server
        // reply.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
                "changInfoCenter"));
    }
}
