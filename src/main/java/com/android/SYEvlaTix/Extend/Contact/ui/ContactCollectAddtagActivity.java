/*
 * Lets the user choose saved tags for one member, identified by the "userId" extra, and create new
 * tags. The tag list is fetched from the server on create and fed to SelectTagView. Choosing tags
 * sends PostChangeMemberTags when the "isCollect" extra is true, or PostAddMailMember otherwise.
 * After either succeeds, a "MemberTagChange" broadcast makes ContactCollectActivity reload its
 * lists. Creating a tag re-fetches the tag list and clears the input.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 *
 */
public class ContactCollectAddtagActivity extends BaseActivity {
	private TextView mtvEnSure;
	private EditText metTag;
	private SelectTagView mstv;
	private List<MciMailTags> mList;
	/**
	 * Member id from the "userId" extra, sent with both member-tag requests.
	 */
	private String FSMID;
	
	/**
	 * Taken from the "isCollect" extra: true sends PostChangeMemberTags, false sends
	 * PostAddMailMember.
	 */
	private boolean isCollect=false;
	
	private View mView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = loadContentView(R.layout.collectc_addtag);
		initView();
		showTitleBar(true, true, false);
		setTitleBarText("", "收藏联系人", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		
		getPbMailTags();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mList=new ArrayList<MciMailTags>();
		metTag = (EditText) findViewById(R.id.cma_et);
		metTag.setImeOptions(EditorInfo.IME_ACTION_DONE);
		metTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 键盘动作监听 判断是否是点击键盘上的完成按钮或回车键
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Done or Enter adds the tag only if verify accepts it, but the event is
					// consumed either way.
					if (verify(metTag.getText().toString())) {
						PostAddMailTags(metTag.getText().toString());
					}
					return true;
				}
				return false;
			}
		});
		mtvEnSure = (TextView) findViewById(R.id.cma_tv);
		mstv=(SelectTagView) findViewById(R.id.stp_stv);
		mstv.setSelectNum(3);
		// The view gets the same list instance that onSuccess later refills and passes again.
		mstv.setData(mList);
		mtvEnSure.setOnClickListener(this);
		
		mstv.setOnClick(new com.android.SYEvlaTix.Extend.Contact.ui.SelectTagView.OnClick() {
			
			@Override
			public void onclick(List<MciMailTags> guids) {
				// Only the tag ids are sent; an empty selection sends an empty list.
				List<String> guid=new ArrayList<String>();
				for (MciMailTags tag : guids) {
					guid.add(tag.getId());
				}
				if (isCollect) {
					PostChangeMemberTags(guid);
				}
				else {
					PostAddMailMember(guid, 0);
				}
			}
		});
		
		isCollect=getIntent().getBooleanExtra("isCollect", false);
		FSMID=getIntent().getStringExtra("userId");
	}
	
	private void getPbMailTags(){
		KLApplication.getInstance().doRequest(mContext,
				"GetPbMailTags",
				ContactWebParam.paraGetPbMailTags,
				new Object[] {}, mWebService, mWebService);
	}
	/**
	 * 添加标签
	 * @param tag
	 */
	private void PostAddMailTags(String tag){
		Object []para={tag};
		KLApplication.getInstance().doRequest(mContext,
				"PostAddMailTags",
				ContactWebParam.paraPostAddMailTags,
				para, mWebService, mWebService);
	}
	
	/**
	 * 添加标签给收藏用户
	 * @param guids
	 * @param Istag
	 */
	private void PostAddMailMember(List<String> guids,int Istag){
		// Parameters go in the order tag ids, member id, then Istag; this screen always passes 0.
		Object []para={guids,FSMID,Istag};
		KLApplication.getInstance().doRequest(mContext,
				"PostAddMailMember",
				ContactWebParam.paraPostAddMailMember,
				para, mWebService, mWebService);
	}
	
	/**
	 * 用户改变标签
	 * @param guids
	 */
	private void PostChangeMemberTags(List<String> guids){
		Object []para={guids,FSMID};
		KLApplication.getInstance().doRequest(mContext,
				"PostChangeMemberTags",
				ContactWebParam.paraPostChangeMemberTags,
				para, mWebService, mWebService);
	}
	
	@Override
	public void onSuccess(String code, MciResult result) {
		if (code.equals("GetPbMailTags")) {
			dimissDialog();
			Type type = new TypeToken<List<MciMailTags>>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				List<MciMailTags> list = (List<MciMailTags>) result
						.getContent();
				mList.clear();
				mList.addAll(list);
			}else {
				// Null content clears the list, so the selector shows no tags.
				mList.clear();
			}
			mstv.setData(mList);
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		}else if (code.equals("PostAddMailTags")) {
			showToast("添加成功");
			getPbMailTags();
			// The input is cleared only after the server confirms the new tag.
			metTag.setText("");
		}else if (code.equals("PostAddMailMember")) {
			// No toast or finish happens here; the broadcast alone tells ContactCollectActivity to
			// reload.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("MemberTagChange"));
		}else if (code.equals("PostChangeMemberTags")) {
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("MemberTagChange"));
		}
	}

	@Override
	public void onFailed(String code, String error) {
		// Only null is filtered out, so an empty error string still produces a toast.
		if (error != null) {
			showToast(error);
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cma_tv:
			if (verify(metTag.getText().toString())) {
				PostAddMailTags(metTag.getText().toString());
			}
			// The keyboard is hidden whether or not the text passed verify.
			HideInputToken(mView);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 输入验证
	 * @param text
	 * @return
	 */
	private boolean verify(String text){
		// Same rule as ContactCollectActivity.verify: empty text is refused, Chinese text must be
		// 2 to 4 characters, and other text passes at any length.
		if(StringUtils.isEmpty(text)){
			ToastUtils.showMessage("最少输入2个字符");
			return false;
		}
		if(StringUtils.isChineseByStr(text.toString())){
			if(text.length()<2){
				ToastUtils.showMessage("最少输入2个字符");
				return false;
			}else if(text.length()>4){
				ToastUtils.showMessage("最多输入4个字符");
				return false;
			}
		}
		return true;
	}

}
