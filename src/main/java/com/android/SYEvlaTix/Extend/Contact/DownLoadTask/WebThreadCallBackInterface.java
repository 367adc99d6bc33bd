/*
 * Callback contract with one method for a successful result and one for a failed result, each
 * given an MciResult.
 */
package com.android.SYEvlaTix.Extend.Contact.DownLoadTask;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;

public interface WebThreadCallBackInterface
{
	public void onSuccecss(MciResult result);
	
	public void onFailed(MciResult result);
}
