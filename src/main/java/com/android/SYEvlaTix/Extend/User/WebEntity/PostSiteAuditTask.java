/*
 * An AsyncTask that carries the arguments for a site join/audit submission and produces an
 * MciResult from doInBackground on a background thread. The constructor copies each argument into
 * the field of the same name. The arguments after context come in the same order as the names in
 * UserWebParam.paraPostSiteJoinAudit, so each value can be matched to its parameter name by
 * position.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

import android.content.Context;
import android.os.AsyncTask;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;

/**
 * 提交加入点审批任务
 * 
 * */
public class PostSiteAuditTask extends AsyncTask<Void, Void, MciResult>
{
	/**
	 * Kept for the task's lifetime, alongside the ten audit values below.
	 */
	private Context context;
	/** 所属核心点编码 */
	private String siteCode;
	/** 用户编码 */
	private int uid;
	/** 序列号 */
	private String serialNo;
	/** 体验期月份 */
	private int tryMonths;
	/** 权限值 */
	private int rightCode;
	/** 小组编码 */
	private String groupId;
	/** 小组权限值 */
	private int groupRightCode;
	/** 审批类型 */
	int opType;
	/** 绑定状态 */
	int bindState;
	/** 审核意见 */
	String reviewOpinion;
	/**
	 * The order runs from siteCode to reviewOpinion, as in paraPostSiteJoinAudit, which lists ten
	 * names. Context is extra and has no entry in that list.
	 */
	public PostSiteAuditTask(Context context, String siteCode, int uid,
			String serialNo, int tryMonths,int rightCode,String groupId,int groupRightCode,
			int opType,int bindState,String reviewOpinion)
	{
		this.context = context;
		this.siteCode = siteCode;
		this.uid = uid;
		this.serialNo = serialNo;
		this.tryMonths = tryMonths;
		this.rightCode = rightCode;
		this.groupId = groupId;
		this.groupRightCode = groupRightCode;
		this.opType = opType;
		this.bindState = bindState;
		this.reviewOpinion = reviewOpinion;
	}

	@Override
	protected MciResult doInBackground(Void... params)
	{
		return null;
	}

}
