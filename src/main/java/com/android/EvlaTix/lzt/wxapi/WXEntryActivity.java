/*
 * Receives WeChat SDK callbacks in an activity. onCreate builds the API object from the app id
 * string resource and passes it the launching intent, with this activity as handler, before the
 * parent class's onCreate runs. Incoming requests are ignored, and any response closes the
 * activity.
 */
package com.android.EvlaTix.lzt.wxapi;

import android.os.Bundle;

import com.android.EvlaTix.lzt.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler
	{

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState)
		{

		api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.umeng_id_weixin), false);
		api.handleIntent(getIntent(), this);

		super.onCreate(savedInstanceState);
		}

	@Override
	public void onReq(BaseReq req)
		{
		}

	@Override
	public void onResp(BaseResp resp)
		{
		if (resp.errCode != BaseResp.ErrCode.ERR_AUTH_DENIED)
			{
			}
		// This runs for every response, whether or not authorisation was denied.
		finish();
		}

	}
