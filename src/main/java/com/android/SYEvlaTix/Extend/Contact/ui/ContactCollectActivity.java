/*
 * Shows the user's saved contact tags followed by saved members that have no tag, in one
 * swipe-menu list, and lets the user create, rename and delete tags. onCreate starts two server
 * requests through KLApplication.doRequest. onSuccess dispatches on the request code, caches each
 * reply in mTagList or mUserList, and rebuilds the shared mList from both, so the adapter shows
 * tags first and users after. Tag edits made here re-fetch only the tag list, while a
 * "MemberTagChange" broadcast re-fetches both. Tapping a tag opens its member list; tapping a user
 * opens a detail screen or a personal-info dialog built from the local contact database.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.widget.dialog.AppUserEditDialog;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenu;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuCreator;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuItem;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.CollectMemberAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciTagsUserList;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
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
public class ContactCollectActivity extends BaseActivity {
	private SwipeMenuListView mlistView;
	private CollectMemberAdapter mCollectMemberAdapter;// 列表适配器
	
	private LinearLayout llCreat;
	private View mView;
	
	/**
	 * Last tag list returned by GetPbMailTags. It is kept apart from mUserList so either reply can
	 * rebuild mList without waiting for the other request.
	 */
	private List<MciMailTags> mTagList;
	private List<MciTagsUserList> mUserList;
	/**
	 * Rows shown by the adapter: all of mTagList, then all of mUserList. Example: 3 tags and 2
	 * users put tags at positions 0–2 and users at 3–4.
	 */
	private List<Object> mList;

	private TextView tvEmpty ;// 列表为空时，显示的view
	
	/**
	 * Recreated on each tap of ccl_ll; showInputRunnable reads it, so it must be set before that
	 * runnable runs.
	 */
	private AddtagPopupWindow mAddtagPopupWindow;

	/**
	 * Created lazily on first use and shared by the delayed show-keyboard and hide-keyboard posts.
	 */
	private Handler handler;
    /**
     * Held in a field so the dialog's own listener can dismiss it.
     */
    private AppUserEditDialog mAppUserEditDialog;
    
    // 电话
    private List<String> arrPhoneNumVlistList;
   	
   	//个人信息
   	private PersonalInformationDialog mPersonalDialog;
   	/**根据备注判断  是否打开详情*/
   	private boolean fIsOpenRemark=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = loadContentView(R.layout.contactcollect_layout);
		initView();
		showTitleBar(true, true, false);
		setTitleBarText("", "收藏联系人", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		
		// The two fetches run independently. Whichever reply arrives second completes the list,
		// because each reply rebuilds mList from both caches.
		getPbMailTags();
		GetMailMember();
		
		// ContactCollectAddtagActivity sends this action after a member's tags are saved, so the
		// string must match there.
		registerReceiver(new String[] {"MemberTagChange"});
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		// Reloads both the tags and the untagged users so the list reflects the change.
		if("MemberTagChange".equals(intent.getAction())){
			getPbMailTags();
			GetMailMember();
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// The adapter holds this list instance, so later updates must clear and refill it rather
		// than assign a new list.
		mList = new ArrayList<Object>();
		mTagList = new ArrayList<MciMailTags>();
		mUserList = new ArrayList<MciTagsUserList>();
		mCollectMemberAdapter = new CollectMemberAdapter(this, mList);
		llCreat = (LinearLayout) findViewById(R.id.ccl_ll);
		mlistView = (SwipeMenuListView) findViewById(R.id.ccl_lv);
		tvEmpty = (TextView) findViewById(R.id.ccl_tv);

		mlistView.setDivider(null);
		mlistView.setDividerHeight(DensityUtil.dip2px(0));
		mlistView.setFastScrollEnabled(false);
		mlistView.setHeaderDividersEnabled(false);
		mlistView.setFadingEdgeLength(0);
		mlistView.setSelector(getResources().getDrawable(
				R.drawable.list_item_selector));
		// The ListView shows tvEmpty whenever the adapter has no rows.
		mlistView.setEmptyView(tvEmpty);
		mlistView.setAdapter(mCollectMemberAdapter);
		
		SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                if (menu.getViewType() == 0) {
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getApplicationContext());
                    openItem.setBackground(new ColorDrawable(Color
                            .parseColor("#09b992")));
                    openItem.setWidth(DensityUtil.dip2px(60));
                    openItem.setTitle("编辑");
                    openItem.setTitleSize(18);
                    openItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(openItem);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(
                            0xF9, 0x3F, 0x25)));
                    deleteItem.setWidth(DensityUtil.dip2px(60));
                    deleteItem.setTitle(getResources().getString(
                            R.string.btn_delete));
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            }
		};
		// set creator
		mlistView.setMenuCreator(menuCreator);
		mlistView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        // index is the menu item's position: 0 is the edit item and 1 the delete
                        // item, in the order the creator adds them. Both cases ignore rows that
                        // are not tags.
                        switch (index) {
                            case 0:
                                if (mList.get(position) instanceof MciMailTags) {
                                   final MciMailTags tag = (MciMailTags) mList.get(position);

                                    // The dialog opens prefilled with the tag's current name. The
                                    // new name is sent only if verify accepts it; otherwise the
                                    // dialog stays open.
                                    mAppUserEditDialog = new AppUserEditDialog(mContext, R.style.MyDialog, "修改标签", "", tag.getFTName(), new EditDialogListener() {
                                        @Override
                                        public void onEditSure(String Name) {
                                            if (verify(Name)) {
                                                EditMailTags(tag.getId(), Name);
                                                mAppUserEditDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onEditCancel() {
                                            mAppUserEditDialog.dismiss();
                                        }
                                    });
                                    mAppUserEditDialog.show();
                                    mAppUserEditDialog.setivClearVisable(true);
                                }
                                break;
                            case 1:
                                if (mList.get(position) instanceof MciMailTags) {
                                    MciMailTags tag = (MciMailTags) mList.get(position);

                                    PostDelMailTags(tag.getId());
                                }
                                break;
                        }
                        return false;
                    }
                });
		// The activity itself handles both row taps (onItemClick) and the create-tag row
		// (onClick).
		mlistView.setOnItemClickListener(this);
		llCreat.setOnClickListener(this);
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
	 * 删除标签
	 * @param Guid
	 */
	private void PostDelMailTags(String Guid){
	    Object []para={Guid};
	    KLApplication.getInstance().doRequest(mContext,
	    		"PostDelMailTags",
	    		ContactWebParam.paraPostDelMailTags,
	    		para, mWebService, mWebService);
	}
	
	/**
	 * 修改标签
	 * @param Guid
	 * @param tag
	 */
	private void EditMailTags(String Guid,String tag){
		Object []para={Guid,tag};
	    KLApplication.getInstance().doRequest(mContext,
	    		"PostEditMailTags",
	    		ContactWebParam.paraPostEditMailTags,
	    		para, mWebService, mWebService);
	}
	/**
	 * 获取没有标签的用户
	 */
	private void GetMailMember(){
		Object []para={};
		KLApplication.getInstance().doRequest(mContext,
				"GetMailOtherMember",
				ContactWebParam.paraGetPbMailTags,
				para, mWebService, mWebService);
	}
	
	
	@Override
	public void onSuccess(String code, MciResult result) {
		// Each branch matches the code string passed to doRequest for that request.
		if (code.equals("GetPbMailTags")) {
			dimissDialog();
			Type type = new TypeToken<List<MciMailTags>>() {
			}.getType();
			if (result.getContent() != null) {
				// This runs before the cast because the branch then reads getContent() as a typed
				// list.
				RequestHelper.pharseZipResult(result, type);
				List<MciMailTags> list = (List<MciMailTags>) result
						.getContent();
				mTagList.clear();
				mTagList.addAll(list);
			}else {
				mTagList.clear();
			}
			// Rebuilt in place: tags first, then the untagged users cached from the last
			// GetMailOtherMember reply.
			mList.clear();
			mList.addAll(mTagList);
			mList.addAll(mUserList);
			mCollectMemberAdapter.notifyDataSetChanged();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		}
		else if (code.equals("GetMailOtherMember")) {
			dimissDialog();
			Type type = new TypeToken<List<MciTagsUserList>>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				List<MciTagsUserList> list = (List<MciTagsUserList>) result
						.getContent();
				mUserList.clear();
				mUserList.addAll(list);
			}else {
				mUserList.clear();
			}
			mList.clear();
			mList.addAll(mTagList);
			mList.addAll(mUserList);
			mCollectMemberAdapter.notifyDataSetChanged();
		}else if (code.equals("PostAddMailTags")) {
			// Add, delete and edit re-fetch only the tag list; mUserList is reused as cached.
			showToast("添加成功");
			getPbMailTags();
		}else if (code.equals("PostDelMailTags")) {
			showToast("删除成功");
			getPbMailTags();
		}else if (code.equals("PostEditMailTags")) {
			showToast("修改成功");
			getPbMailTags();
		}
	}

	@Override
	public void onFailed(String code, String error) {
		// Null or empty error messages are dropped without a toast.
		if (!StringUtils.isEmpty(error)) {
			showToast(error);
		}
	}

	public void isShowSoftInpu() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		/*
		 * 点击文本编辑框，弹出输入法
		 */
		imm.toggleSoftInput(300, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Posted with a 100 ms delay after showAtLocation, so focus goes to the popup's EditText after
	 * the popup is displayed.
	 */
	private Runnable showInputRunnable = new Runnable() {

		@Override
		public void run() {
			showInput(mAddtagPopupWindow.getEditText());
		}
	};
	
	/**
	 * Posted 100 ms after the popup is dismissed, and hides the keyboard using the content view.
	 */
	private Runnable hideInputRunnable = new Runnable() {

		@Override
		public void run() {
			//关闭键盘
			HideInputToken(mView);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ccl_ll:
			// The popup is sized and placed from the content view's top on screen. Example: a
			// MobileUtils.getHight value of 1920 and a content top of 210 give 1710 as the third
			// constructor argument, and the popup is shown at y = 210 under Gravity.TOP.
			int []location=new int[2];
			mView.getLocationOnScreen(location);
			mAddtagPopupWindow=new AddtagPopupWindow(mContext,0, MobileUtils.getHight(this)-location[1]);
			mAddtagPopupWindow.setOnClickListener1(new AddtagPopupWindow.OnClickListener1() {
				
				@Override
				public void onClick(String text) {
					// The popup closes only when verify accepts the text.
					if (verify(text)) {
						PostAddMailTags(text);
						mAddtagPopupWindow.dismiss();
					}
				}
			});
			mAddtagPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  
		        @Override  
		        public void onDismiss() {  
		        	if (handler==null) {
						handler=new Handler();
					}
					handler.postDelayed(hideInputRunnable, 100);
		        }  
		    }); 
			mAddtagPopupWindow.showAtLocation(mView, Gravity.TOP, 0, location[1]);
			
			// This is the same lazily created handler that the dismiss listener uses.
			if (handler==null) {
				handler=new Handler();
			}
			handler.postDelayed(showInputRunnable, 100);
			break;

		default:
			break;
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tags open ContactCollectListActivity with the tag passed as the "tag" extra.
		if (parent.getAdapter().getItem(position) instanceof MciMailTags) {
			MciMailTags tag=(MciMailTags) parent.getAdapter().getItem(position);
			Intent intent=new Intent();
			intent.putExtra("tag", tag);
			startKLActivity(ContactCollectListActivity.class, intent);
		}
		// Untagged members are resolved from the local ContactSQLManager by the row's id, not from
		// the server reply.
		if (parent.getAdapter().getItem(position) instanceof MciTagsUserList) {
			MciTagsUserList tag=(MciTagsUserList) parent.getAdapter().getItem(position);
			//手机号
       	 arrPhoneNumVlistList = 
                ContactSQLManager
                        .getInstance()
                        .getSiteMemberPhoneByFSMID(
                                tag.getId());
                SiteMemberDetail bean =ContactSQLManager
                .getInstance().getSiteMemberInfo(tag.getId());

                
                
                // Without a local detail record the tap does nothing.
                if(bean==null)
                {
                	return;
                }
                // With no phone numbers the detail screen opens directly. Otherwise the dialog is
                // shown only when both intro and url display are off, and in any other case the
                // tap does nothing.
                if(arrPhoneNumVlistList.isEmpty()||arrPhoneNumVlistList==null)
                {
                	Intent i = new Intent();
        			Bundle intent_bundle = new Bundle();
        			
        			//判断有无备注
        			SiteMemberDetail siteMember =bean;
        			// The remark flag is looked up by the member's FSCode and FSDID and stored on
        			// the same bean before it is put into the bundle.
        			fIsOpenRemark=ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(
        					siteMember.getFSCode(),
        					siteMember.getFSDID());
        			
        			siteMember.setFIsOpenRemark(fIsOpenRemark);
        			
        			// FSiteType 0 selects XFXCSiteMemberDetailInfoActivity and any other value
        			// selects SiteMemberDetailInfoActivity. Both receive the bean under the same
        			// key.
        			if(tag.getFSiteType() == 0)
        				{
        				i.setClass(mContext, XFXCSiteMemberDetailInfoActivity.class);
        				intent_bundle.putSerializable("site_member_detailinfo_activity_show",bean);
        				}
        				else
        				{
        					i.setClass(mContext, SiteMemberDetailInfoActivity.class);
        					intent_bundle.putSerializable("site_member_detailinfo_activity_show",bean);
        				}
        	        i.putExtras(intent_bundle);
				    mContext.startActivity(i);

					
                }
               else  if (!bean.isFIsShowIntro() && !bean.isFIsShowUrl()) {

                    //个人信息
                    showPersonalDialog(bean,tag.getFSiteType());
				}
		}
	}
	
	 /**
     * 个人信息
     *
     */
   private void showPersonalDialog(SiteMemberDetail bean,int type)
   {
       // The click listener reads the member back from the clicked view's tag, so that tag must
       // hold a SiteMemberDetail. The type argument picks the detail activity as in onItemClick.
       mPersonalDialog=new PersonalInformationDialog(this,bean,new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               Intent i = new Intent();
               Bundle intent_bundle = new Bundle();

               //判断有无备注
               SiteMemberDetail siteMember =(SiteMemberDetail) v.getTag();
               fIsOpenRemark=ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(
                       siteMember.getFSCode(),
                       siteMember.getFSDID());

               if(type == 0)
               {
                   i.setClass(mContext, XFXCSiteMemberDetailInfoActivity.class);
                   intent_bundle.putSerializable("site_member_detailinfo_activity_show",(SiteMemberDetail) v.getTag());
               }
               else
               {
                   i.setClass(mContext, SiteMemberDetailInfoActivity.class);
                   intent_bundle.putSerializable("site_member_detailinfo_activity_show",(SiteMemberDetail) v.getTag());
               }

               siteMember.setFIsOpenRemark(fIsOpenRemark);

               i.putExtras(intent_bundle);
               mContext.startActivity(i);

               // The dialog closes after the detail activity is started.
               mPersonalDialog.dismiss();
           }
       });

       mPersonalDialog.show();
   }
   
   /**
    * Empty text is refused. Text that StringUtils.isChineseByStr accepts must be 2 to 4 characters
    * long, so 5 characters are refused. Other non-empty text passes at any length.
    */
   private boolean verify(String text){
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
