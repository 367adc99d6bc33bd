/*
 * Error listener that shows any Volley failure as a toast, with the text built by ErrorHelper from
 * the error and the context.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import android.content.Context;

import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 新的错误提示
 *
 */
public class PostErrorLiestener implements Response.ErrorListener{
	private Context mContext;
	/**
	 * Display time passed to ToastUtils.showMessage; 200 unless the second constructor sets
	 * another value.
	 */
	private int showToastTime = 200;
	public PostErrorLiestener(Context mContext){
		this.mContext = mContext;
	}
	public PostErrorLiestener(Context mContext,int showToastTime){
		this.mContext = mContext;
		this.showToastTime = showToastTime;
	}
	@Override
	public void onErrorResponse(Object tag, VolleyError error) {
		ToastUtils.showMessage(mContext, ErrorHelper.getMessage(error, mContext),showToastTime);
	}

}
