/*
 * Shows one pending site-join request to an administrator and lets them approve or reject it. The
 * request is picked by position from a serialized audit object passed in the intent. The choice
 * dialogs, the indicator edit dialog and the radio group store their results in fields: rightCode,
 * groupRightCode, userGroupId, userData and bindState. getJoin then packs those fields, with the
 * applicant's ids, into one "PostHvSiteAudit" request. onCreate must build the permission lists
 * before initView and read the intent before building the user-group dialog. A successful reply
 * broadcasts a refresh and closes the screen; a failed one re-enables submitting.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYEvlaTix.Base.Views.widget.dialog.JoinIsGroupSiteSingleChoiceDialog;
import com.android.SYEvlaTix.Base.Views.widget.dialog.UserGroupSingleChoiceDialog;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciSiteJoinApply;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciSiteJoinAudit;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciSiteUserGroup;
import com.android.SYEvlaTix.Extend.User.WebEntity.PostSiteAuditTask;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.view.EditDialog;
import com.android.SYEvlaTix.Extend.User.view.JoinSiteSingleChoiceDialog;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点入站审核，用于管理员审核用户入站所提交的信息。(用户的本站用户组)
 */
public class JoinSiteVerifyUserInfoActivity extends BaseActivity implements View.OnClickListener
{
	private static final int COUNT = 0;
	/** 显示用户名 */
	private TextView tvUserName;
	/** 显示手机号 */
	private TextView tvPhone;
	/** 显示公司 */
	private TextView tvCompany;
	/** 显示加入时间 */
	private TextView tvData;
	/** 显示分组 */
	private TextView tvGroup;
	/** 显示用户权限 */
	private TextView tvlookLimit;
	/** 显示指标累计 */
	private TextView userLimit;
	/** 待审核用户在列表中的位置 */
	private int choosePosition = 0;
	/** 标识哪个权限被选中 */
	private int rightCode = 0;
	/** 标识哪个用户组被选中 */
	private int groupRightCode = -1;
	/** 用户收索选项 */
	private CharSequence[] seq;
	/** 审核按钮 */
	private Button btnCommit;
	/** 禁止审核按钮 */
	private Button btnDissgreeCommit;
	/** 群集复选框布局 */
	private RelativeLayout llIsGroup;
	/**
	 * Site code of the audit, taken from FSCode; sent as the first request parameter.
	 */
	private String joinCode;
	/**
	 * Operation type of the selected applicant; it decides which sections initData shows and is
	 * also sent as the audit type.
	 */
	private int opType;
	/** 分配的权限 */
	private String userLookLimit;
	/**
	 * Stays null until the user-group dialog confirms a choice; choosing the placeholder entry
	 * gives "". postDataToService replaces it with "" unless it is posting with a chosen group.
	 */
	private String userGroupId;
	/** 分配的群集权限 */
	private String groupLookLimit;
	/** 分配权限适配器 */
	private ArrayAdapter<CharSequence> limitAdapter;
	/** 分配群集适配器 */
	private ArrayAdapter<String> groupAdapter;
	private int userId;
	private String userSerialNo;
	private List<MciSiteUserGroup> LUserGroups;
	private List<MciSiteJoinApply> LJoinUsers;
	/**
	 * 1 means approve and 2 means reject; the radio group sets it, and each submit button
	 * overwrites it just before posting.
	 */
	private int bindState;
	/**
	 * Limit used by the opinion field's LengthFilter and by the "n/50" counter.
	 */
	private int I_MAX_TEXT = 50;
	private RelativeLayout rlUserAuditOpinion;
	private EditText etReviewOpinionComment;
	private TextView txtRemain;
	private JoinSiteSingleChoiceDialog mSingleChoiceDialog;
	private JoinIsGroupSiteSingleChoiceDialog mGroupChoiceDialog;
	private EditDialog mDialog;
	private List<String> mSingleDataList; 
	private List<String> mGroupDataList;
	private MciSiteJoinAudit mSiteJoinAudit;
	private UserGroupSingleChoiceDialog UserGroupSingleChoiceDialog;
    private AppBaseDialog mNormalDialog;
	/**
	 * Group names in the order of LUserGroups after initViewDialogUserGroup has inserted the
	 * placeholder at index 0.
	 */
	String[]group=null;
	/**
	 * Name confirmed in the user-group dialog; the local of the same name in
	 * initViewDialogUserGroup hides this field there.
	 */
	private String mMciSiteUserGroup;
	/**
	 * Read from the extras and returned unchanged in the refresh broadcast.
	 */
	private int upposition;

	/**
	 * Whether the site uses cluster permissions; decides whether the cluster permission row is
	 * shown.
	 */
	private boolean isSiteGroup = true;
	/**
	 * False when the audit has no user groups, in which case approving skips the group prompt.
	 */
	private boolean exsitGroup = true;

	private RadioGroup rgIsUserBindState;
	private RadioButton rbtnUserBindPass, rbtnUserBindNoPass;
	private TextView tvUserGroup;
	private ImageView ivIsGroup;
	private RelativeLayout rlUserGroup;
	private TextView ckIsGroup;
	private RelativeLayout rlUserData;
	private RelativeLayout rlLookLimits;
	private RelativeLayout rlUserBindState;
	private PostSiteAuditTask mPostSiteAuditTask;
	/**
	 * Blocks a second submit while a request is in flight; only onFailed clears it, because
	 * success closes the screen.
	 */
	private boolean isPosting = false;
	/**
	 * Cluster permission actually sent, derived from groupRightCode in postDataToService.
	 */
	private int postGroupRightCode = -1;
	/**用户指标累计数值*/
	private String userData = "-1";
	/**
	 * Stays null unless ValidateData finds the opinion field visible and reads it.
	 */
	private String reviewOpinion;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Order matters: both permission lists must exist before initView reads their first
		// entries, and initData must set LUserGroups and the views before the group dialog is
		// built.
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.join_site_verify_user_info);
		initViewDialog();
		initGroupDialog();
		initView();
		initData();
		initViewDialogUserGroup();
	}
     
	@Override
	public void onClick(View v)
	{
		// Each submit button writes bindState right before posting, so the value sent always
		// follows the button pressed, not the radio group.
		switch (v.getId())
		{
			case R.id.join_site_verify_user_info_is_group:
				showGroupSingleChoiceDialog();
				break;
			case R.id.rl_join_site_serify_user_look_limits:
				showSingleChoiceDialog();
				break;
			case R.id.rl_user_site_verify_user_info:
				showSingleChoiceDialogUserGroup();
				break;
			case R.id.user_center_rl_user_data:
				updateUserData();// 更新用户累计指标
				break;
			case R.id.join_site_verify_user_info_btn:
				bindState = 1;
				checkGroup();
				break;
			case R.id.join_site_verify_user_info_dissgree_btn:
				bindState = 2;
				tips();
				break;
		}
	}
	/**
	 * Any view in the window supplies a valid token; the opinion field is used.
	 */
	private void hideIMM()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow((etReviewOpinionComment).getWindowToken(), 0);
	}

	/**
	 * 展示权限管理对话框
	 */
	public void showSingleChoiceDialog()
	{
	
		mSingleChoiceDialog.show();	
	}
	/**
	 * 展示群集权限管理对话框
	 */
	public void showGroupSingleChoiceDialog()
	{
		mGroupChoiceDialog.show();
	}

	/** 初始化对话框值
	 */
	public void initViewDialog()
	{
			/*站点查看权限*/
			mSingleDataList = new ArrayList<String>();
			boolean[] defaultIndexes = new boolean[] {};
			// List index is stored as rightCode and sent as is, so the order 0 to 3 is the order
			// the server receives.
			mSingleDataList.add("初级查看权限");
			mSingleDataList.add("中级查看权限");
			mSingleDataList.add("高级查看权限");
			mSingleDataList.add("特级查户权限");
			initDialog(defaultIndexes);
		
	}
	/**
	 * 初始群集权限对话框
	 */
	public void initGroupDialog()
	{
		/*群集查看权限*/
		mGroupDataList = new ArrayList<String>();
		boolean[] defaultIndexes = new boolean[] {};
		// Index 0 means no cluster permission; postDataToService subtracts one, so this list's
		// indexes 0 to 4 are sent as -1 to 3.
		mGroupDataList.add("无群集权限");
		mGroupDataList.add("初级查看权限");
		mGroupDataList.add("中级查看权限");
		mGroupDataList.add("高级查看权限");
		mGroupDataList.add("特级查户权限");
		initGroupDialog(defaultIndexes);
	
	}
	public void initDialog(boolean[] defaultIndexes)
	{
		mSingleChoiceDialog = new JoinSiteSingleChoiceDialog(this,mSingleDataList);
		mSingleChoiceDialog.setTitle("查看权限");
		mSingleChoiceDialog.setStyle(R.color.activity_font_color_blue);
		mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The selected index doubles as the permission code.
				int cc = mSingleChoiceDialog.getSelectItem();
				userLookLimit = mSingleDataList.get(cc);
				tvlookLimit.setText(userLookLimit);
				rightCode = cc;
			}

		});
	}
	/**
	 * 群集权限选择
	 * @param defaultIndexes booleanp 默认选择值
	 */
	public void initGroupDialog(boolean[] defaultIndexes)
	{
		mGroupChoiceDialog = new JoinIsGroupSiteSingleChoiceDialog(this,mGroupDataList);
		mGroupChoiceDialog.setTitle("群集权限");
		mGroupChoiceDialog.setStyle(R.color.activity_font_color_blue);
		mGroupChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Kept raw here; the shift by one happens only when posting.
				int cc = mGroupChoiceDialog.getSelectItem();
				groupLookLimit = mGroupDataList.get(cc);
				tvGroup.setText(groupLookLimit);
				groupRightCode = cc;
			}

		});
	}

	public void showSingleChoiceDialogUserGroup()
	{
		UserGroupSingleChoiceDialog.show();	
	}
	public void initViewDialogUserGroup()
	{
		// Moves the first real group to the end and puts a "select group" placeholder with an
		// empty id at index 0. For example, [A, B] becomes [placeholder, B, A], so the dialog
		// opens on the placeholder.
		if(LUserGroups!=null && LUserGroups.size() > 0){
			MciSiteUserGroup mu = new MciSiteUserGroup();
			mu.setFName(LUserGroups.get(0).getFName());
			mu.setFSUGID(LUserGroups.get(0).getFSUGID());
			LUserGroups.add(mu);
			MciSiteUserGroup muser = new MciSiteUserGroup();
			muser.setFName(getString(R.string.string_select_group));
			muser.setFSUGID("");
			LUserGroups.set(0, muser);
			group = new String[LUserGroups.size()];
		   for(int i = 0;i<LUserGroups.size();i++){
			   group[i]=LUserGroups.get(i).getFName();
		   }
		   groupAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,group);
		   groupAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);//二级下拉框
		  LUserGroups.get(0).getFSUGID();
		  // Shows the placeholder name as the initial group text.
		  String mMciSiteUserGroup=LUserGroups.get(0).getFName();
		  tvUserGroup.setText(mMciSiteUserGroup);
		  exsitGroup = true;
		  }else{
			  // Hiding the row here runs after initData, so it overrides the VISIBLE that initData
			  // set.
			  exsitGroup = false;
			  rlUserGroup.setVisibility(View.GONE);
		  }
		  // Built in both branches; with no groups the row is hidden, so its click never opens the
		  // dialog.
		  initDialogUserGroup();//初始群组选择框
	
	}
	public void initDialogUserGroup()
	{
		UserGroupSingleChoiceDialog = new UserGroupSingleChoiceDialog(this, LUserGroups);
		UserGroupSingleChoiceDialog.setTitle("用户分组");
		UserGroupSingleChoiceDialog.setStyle(R.color.activity_font_color_blue);
		UserGroupSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Picking index 0, the placeholder, sets userGroupId to "", which checkGroup
				// treats as a chosen group because it is non-null.
				int cc = UserGroupSingleChoiceDialog.getSelectItem();
				mMciSiteUserGroup = LUserGroups.get(cc).getFName();
				userGroupId = LUserGroups.get(cc).getFSUGID();
				tvUserGroup.setText(mMciSiteUserGroup);
			}

		});
	}
	/**
	 * 点击是输入用户累计指标数值
	 */
	private void updateUserData()
	{
		mDialog = new EditDialog(this, R.style.MyDialog, getString(R.string.user_center_join_site_verify_user_point), getString(R.string.user_center_join_site_verify_user_data),userLimit.getText().toString(), new EditDialogListener()
		{
			@Override
			public void onEditSure(String str)
			{
				// Empty input is ignored and leaves the dialog open; any other input closes it.
				if (!str.equals(""))
				{
					// Needs its own branch because '-' is not a digit, so isNumeric rejects "-1".
					if (str.equals("-1"))
					{
						userData = str;
						userLimit.setText(userData);
					}
					else if (isNumeric(str))
					{
						userData = str;
						userLimit.setText(userData);
					}
					
					// Reached for invalid input too; for example "1.5" or "-2" closes the dialog
					// without changing userData.
					mDialog.dismiss();
				}

			}

			// Accepts only digit characters; the caller has already excluded the empty string.
			public boolean isNumeric(String str)
			{
				for (int i = 0; i < str.length(); i++)
				{
					if (!Character.isDigit(str.charAt(i)))
					{
						return false;
					}
				}
				return true;
			}

			@Override
			public void onEditCancel()
			{
				mDialog.dismiss();
			}

		});
		mDialog.show();
	}
	private void initData()
	{
		Bundle data = new Bundle();
		
	    data = getIntent().getExtras();

	    // The extras must carry the audit under "item" plus "position"; a missing "position" reads
	    // as 0.
	    mSiteJoinAudit = (MciSiteJoinAudit)data.getSerializable("item");
	    choosePosition = data.getInt("position");
	    upposition = data.getInt("upposition");
		tvUserName.setText(mSiteJoinAudit.getLJoinUsers().get(choosePosition).getFName());
		tvPhone.setText(mSiteJoinAudit.getLJoinUsers().get(choosePosition).getFMobiCode());
		tvCompany.setText(mSiteJoinAudit.getLJoinUsers().get(choosePosition).getFCompany());
		String joinTime = mSiteJoinAudit.getLJoinUsers().get(choosePosition).getFJoinTime();
		// Drops the seconds; for example "10:20:30" is shown as "10:20".
		int lastColon = joinTime.lastIndexOf(':');//查询出最后一个：
		String joinTimeText = joinTime.substring(0, lastColon);
		tvData.setText(joinTimeText);
		// LUserGroups must be set here, before initViewDialogUserGroup inserts the placeholder
		// into it.
		LUserGroups = mSiteJoinAudit.getLUserGroups();
		LJoinUsers = mSiteJoinAudit.getLJoinUsers();
		joinCode = mSiteJoinAudit.getFSCode();
		opType = LJoinUsers.get(choosePosition).getOpType();
		userId = LJoinUsers.get(choosePosition).getFUID();
		userSerialNo = LJoinUsers.get(choosePosition).getFSerialNo();
		Integer.parseInt(userLimit.getText().toString());
		// Read before the visibility switch below, which uses it to show or hide the cluster row.
		isSiteGroup = mSiteJoinAudit.getIsFIsGroupSite();
		
		llIsGroup = (RelativeLayout)findViewById(R.id.join_site_verify_user_info_is_group);
		llIsGroup.setOnClickListener(this);
		ckIsGroup = (TextView)findViewById(R.id.join_site_verify_user_info_is_group_user);
		//opType为2时只显示绑定状态和审核意见，为1时只显示权限设置，其余情况全部显示
		if(opType == 1 ){
			rlLookLimits.setVisibility(View.VISIBLE);
			rlUserData.setVisibility(View.VISIBLE);
			// May still be hidden later by initViewDialogUserGroup when the audit has no groups.
			rlUserGroup.setVisibility(View.VISIBLE);
			if(isSiteGroup){//站点使用群集权限
				llIsGroup.setVisibility(View.VISIBLE);
			}else{//站点为使用群集权限
				llIsGroup.setVisibility(View.GONE);
			}
			rlUserBindState.setVisibility(View.GONE);
			rlUserAuditOpinion.setVisibility(View.GONE);
		}else if(opType == 2){
			rlLookLimits.setVisibility(View.GONE);
			rlUserData.setVisibility(View.GONE);
			rlUserGroup.setVisibility(View.GONE);
			llIsGroup.setVisibility(View.GONE);
			rlUserBindState.setVisibility(View.VISIBLE);
			rlUserAuditOpinion.setVisibility(View.VISIBLE);
		}else{
			rlLookLimits.setVisibility(View.VISIBLE);
			rlUserData.setVisibility(View.VISIBLE);
			rlUserGroup.setVisibility(View.VISIBLE);
			if(isSiteGroup){//站点使用群集权限
				llIsGroup.setVisibility(View.VISIBLE);
			}else{//站点为使用群集权限
				llIsGroup.setVisibility(View.GONE);
			}
			rlUserBindState.setVisibility(View.VISIBLE);
			rlUserAuditOpinion.setVisibility(View.VISIBLE);
		}
		
	}
	private void initTitle()
	{
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		showTitleBar(true, true, false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setTitleBarText("", "入站审核", "");
	}
	private void initView()
	{
		initTitle();
		btnCommit = (Button)findViewById(R.id.join_site_verify_user_info_btn);
		btnCommit.setOnClickListener(this);
		btnDissgreeCommit = (Button)findViewById(R.id.join_site_verify_user_info_dissgree_btn);
		btnDissgreeCommit.setOnClickListener(this);
		tvUserName = (TextView)findViewById(R.id.join_site_verify_user_info_name);
		tvPhone = (TextView)findViewById(R.id.join_site_verify_user_info_phone);
		tvCompany = (TextView)findViewById(R.id.join_site_verify_user_info_company);
		tvData = (TextView)findViewById(R.id.join_site_verify_user_info_data);
		userLimit = (TextView)findViewById(R.id.user_center_tv_user_name);
		rlUserData = (RelativeLayout)findViewById(R.id.user_center_rl_user_data);
		rlUserData.setOnClickListener(this);
		rlLookLimits = (RelativeLayout)findViewById(R.id.rl_join_site_serify_user_look_limits);
		rlLookLimits.setOnClickListener(this);
		tvGroup= (TextView)findViewById(R.id.join_site_serify_user_info_s_group_user_spinner);
		rlUserBindState = (RelativeLayout)findViewById(R.id.rl_user_site_verify_user_bind_state);
		rlUserAuditOpinion = (RelativeLayout)findViewById(R.id.rl_user_site_verify_user_auditopinion);
		// Depends on initGroupDialog and initViewDialog having filled both lists, so each label
		// shows the entry at index 0 that matches the default codes.
		groupLookLimit = mGroupDataList.get(0);
		tvGroup.setText(groupLookLimit);
		tvlookLimit= (TextView)findViewById(R.id.join_site_serify_user_info_spinner);
		seq= this.getResources().getStringArray(R.array.arr_audit_seq_normal);
		//选择框
		userLookLimit = mSingleDataList.get(0);
		tvlookLimit.setText(userLookLimit);
		
		limitAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,seq);
		limitAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);//二级下拉框
		rlUserGroup = (RelativeLayout)findViewById(R.id.rl_user_site_verify_user_info);
		rlUserGroup.setOnClickListener(this);
		tvUserGroup = (TextView)findViewById(R.id.join_site_serify_user_info_user_group);
		ivIsGroup = (ImageView)findViewById(R.id.join_site_serify_user_info_is_group_user_n);
		rgIsUserBindState = (RadioGroup)findViewById(R.id.rl_user_site_verify_bind); 
		rgIsUserBindState.setOnCheckedChangeListener(userBindStateOnCheckedChangeListener);
		rbtnUserBindPass =(RadioButton)findViewById(R.id.rl_user_site_verify_bind_pass);
		// The listener is already attached, so this check also sets bindState to 1.
		rbtnUserBindPass.setChecked(true);
		rbtnUserBindNoPass = (RadioButton)findViewById(R.id.rl_user_site_verify_bind_nopass);
		
		etReviewOpinionComment=(EditText)findViewById(R.id.rl_user_site_verify_user_et_auditopinion_msg);
		// Caps typed input at I_MAX_TEXT characters.
		InputFilter[] filters = { new InputFilter.LengthFilter(I_MAX_TEXT) };
		etReviewOpinionComment.setFilters(filters);
		etReviewOpinionComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s,int start,int before,int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s,int start,int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable text) {
				// Turns red at exactly 50 and grey from 1 to 49; at 0 the color is left as it was.
				txtRemain.setText(text.length()+"/"+I_MAX_TEXT);
				if(text.length()==I_MAX_TEXT){	
					txtRemain.setTextColor(Color.RED);
				}else if(text.length()<I_MAX_TEXT && text.length()>0){
					txtRemain.setTextColor(getResources().getColor(R.color.text_color_gray));
				}
	  
			}
		});
		// Looked up after the watcher is registered; the watcher reads this field only when text
		// changes.
		txtRemain=(TextView)findViewById(R.id.rl_user_site_verify_user_auditopinion_tv_remain);

	}
	/**
	 * 入站信息绑定选择
	 */
	RadioGroup.OnCheckedChangeListener userBindStateOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group,int checkedId)
		{
				// Compares against each button's id; a check of any other id leaves bindState
				// unchanged.
				if (checkedId == rbtnUserBindPass.getId()) {
					bindState=1;
				}
				if (checkedId == rbtnUserBindNoPass.getId()) {
					bindState=2;
				}
		}

	};
	private void tips()
	{
        // Rejection goes through a confirm dialog; confirming posts without a group id.
        mNormalDialog = new AppBaseDialog(this,getString(R.string.string_prompt), R.style.MyDialog ,"确认拒绝？","确认", "取消",new AppBaseDialog.DialogListener() {
		@Override
		public void onPositive() {
			postDataToService(false);
			mNormalDialog.dismiss();
		}
				@Override
				public void onNegative() {
					mNormalDialog.dismiss();
				}
   });
        mNormalDialog.show();
	}
	private void checkGroup() {
		// Approval path: a group is required only when groups exist, and choosing the placeholder
		// counts as chosen.
		if (exsitGroup) {
			if (userGroupId != null) {
				postDataToService(true);
			} else {
				mNormalDialog = new AppBaseDialog(this, getString(R.string.string_prompt),
						R.style.MyDialog,getString(R.string.string_select_prompt),
						getString(R.string.string_continue_audit),
						getString(R.string.string_select_group_s), new AppBaseDialog.DialogListener() {
							@Override
							public void onPositive() {
								// "Continue audit" posts with the group id cleared.
								postDataToService(false);
								mNormalDialog.dismiss();
							}

							@Override
							public void onNegative() {
								// Declining reopens the group picker so the admin can choose
								// before trying again.
								showSingleChoiceDialogUserGroup();
								mNormalDialog.dismiss();

							}
						 });
				mNormalDialog.show();
			}
		} else {
			// Without groups, the opinion is checked here and posting clears the group id.
			if (ValidateData()) {
				postDataToService(false);
			}

		}

	}
	private boolean ValidateData()
	{
	    // Checks the edit text's own visibility flag, not its container's, and fails only when the
	    // trimmed opinion exceeds 50 characters.
	    if(etReviewOpinionComment.getVisibility()==View.VISIBLE){
			reviewOpinion=etReviewOpinionComment.getText().toString().trim();	    	
	    	if(TextUtils.isEmpty(reviewOpinion)||"".equals(reviewOpinion)||reviewOpinion==null){
	    		return true;
	    	}else if(reviewOpinion.length()>50){
				return false;
	    	}else{
	    		return true;
	    	}

	    }

		return true;
	}

	private void postDataToService(boolean seclectGroup){
		// Drops the call while a task exists or a post is pending, so repeated taps send one
		// request.
		if(mPostSiteAuditTask!=null || isPosting){
			return;
		}
		if (!ValidateData()) {
			return;
		}
		isPosting = true;
		// Without a chosen group the id is sent as "".
		userGroupId = seclectGroup?userGroupId:"";
		postGroupRightCode = groupRightCode;
		// Shifts the dialog index down by one: for example 3 ("中级查看权限") is sent as 2, while 0 and
		// never picked (-1) are both sent as -1.
		if (groupRightCode != -1) {
			postGroupRightCode = groupRightCode - 1;
		}
		getJoin();
		
	}
	
	private void getJoin()
	{
		//参数（入站编号，用户id，序列号，指标，用户查看权限，用户分组ID，群集权限，审核类型，绑定状态，审核意见）
		ToastUtils.showMessage("请稍后...");
		// Parameters follow the order in the comment above; userData is "-1" or a digit string
		// from updateUserData and is converted to an Integer here.
		KLApplication.getInstance().doRequest(mContext,"PostHvSiteAudit",UserWebParam.paraPostSiteJoinAudit,new Object[]{joinCode,userId,
																					userSerialNo,
																					Integer.valueOf(userData),
																					rightCode,userGroupId,
																					postGroupRightCode,opType,
																					bindState,reviewOpinion},
																					mWebService,mWebService);
		
	}

	@Override
	public void onSuccess(String action,MciResult result)
	{
		// Matches the action name passed to doRequest in getJoin.
		if (action.equals("PostHvSiteAudit"))
		{
			ToastUtils.showMessage("成功");
			Intent intent = new Intent("joinsite.refresh");
			Bundle mBundle = new Bundle();
			mBundle.putInt("position", choosePosition);
			mBundle.putInt("upposition", upposition);
			intent.putExtras(mBundle);
			// The broadcast carries both positions so a receiver can locate the audited entry.
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent); 
			finish();
		}		
	}

	@Override
	public void onFailed(String action,String errMsg)
	{
		// Allows the admin to submit again after a failure.
		isPosting = false;
		ToastUtils.showMessage(errMsg);
	}

	@Override
	public void onLeftClick()
	{
		// Hides the keyboard first, since the opinion field may still hold focus.
		hideIMM();
		finish();
	}

	@Override
	public void onMiddleClick()
	{
	}

	@Override
	public void onRightClick()
	{
	}

}
