package com.android.SYEvlaTix.Extend.User.WebEntity;

import android.os.AsyncTask;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;

/**
 * 获取入站审核列表任务 (the list itself is fetched with doRequest "GetHvSiteJoinAudit")
 */
public class GetHvSiteJoinAuditTask extends AsyncTask<Void, Void, MciResult>
{
	@Override
	protected MciResult doInBackground(Void... params)
	{
		return null;
	}
}
