/*
 * Lets the user search for members who have no relation yet to the member passed in through the
 * intent, tick some of them, and link them on the server. Each change in the search box queues a
 * query on a background HandlerThread. That thread reads the local contact database and posts the
 * result to the main-thread LoadHandler, which refills the list. Ticks are tracked in two parallel
 * lists. On submit, each pick becomes a forward and a reverse relation record, and the picked IDs
 * are posted to the server. The records are written locally only in onSuccess, and isLoading
 * blocks resubmission until onSuccess or onFailed runs.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberRelListAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加关系人
 *
 */
public class SiteMemberAddRelationActivity extends BaseActivity {
	/**
	 * Intent extra key. The caller must store a SiteMemberDetail under it, because onCreate casts
	 * the extra and later code dereferences it without null checks.
	 */
	public static final String SHOW_SITE_MEMBER_ADDRELATION = "site_member_addrelation_activity_show";
	
	private final static String THREAD_NAME = "siteMemberAddRelationActivity";
	private SiteMemberDetail mbDetailItem;// 传过来的负责人
	private List<SiteMemberDetail> siteMemberNoReList;
	private ArrayList<SiteMemberDetail> selectedSiteMemArrayList;
	/**
	 * Kept in step with selectedSiteMemArrayList, since the click handler adds to or removes from
	 * both together. The adapter is handed this same list instance.
	 */
	private ArrayList<String> selectedFSMID;
	
	private List<String> slaveSMIDList;// 要提交到服务器的从属人列表
	/**
	 * Rebuilt on every submit with two records per selected member, and held until onSuccess
	 * writes them.
	 */
	private ArrayList<SiteMemberRelItem> siteMemberRelItems;// 要保存到本地的关系记录
	
	private ListView siteMemberNoRelListView;
	private Button butAddButton;
	
	/**
	 * Set in postSiteMemberRel and cleared in onSuccess or onFailed. While it is true, further
	 * taps on the add button do nothing.
	 */
	private boolean isLoading;

	private SiteMemberRelListAdapter siteMemberRelListAdapter;
	
	private ClearEditText mClearEditText;

	private SearchNoRelativeMemberThread mSearchNoRelativeMemberThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mbDetailItem = (SiteMemberDetail) getIntent().getSerializableExtra(SHOW_SITE_MEMBER_ADDRELATION);
        // initData must run before initView, because the adapter is built over the lists created
        // there. initEditText comes last, since it looks up a view in the layout that initView
        // loads.
        initData();// 初始化数据
        initView();// 初始化View
        initEditText();
    }

    private void initEditText() {
        mClearEditText = (ClearEditText) findViewById(R.id.et_msg_search);
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
               String condition = s.toString();
               // An empty box clears the results at once without a query. Any other text queues a
               // search, which drops an earlier query that has not started yet.
               if(TextUtils.isEmpty(condition)){
                   siteMemberNoReList.clear();
                   siteMemberRelListAdapter.notifyDataSetChanged();
               }else{
                   mSearchNoRelativeMemberThread.requestSiteSearch(condition);
               }
            }
        });
    }
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		siteMemberNoReList = new ArrayList<SiteMemberDetail>();
		selectedSiteMemArrayList = new ArrayList<SiteMemberDetail>();
		selectedFSMID = new ArrayList<String>();
		siteMemberRelItems = new ArrayList<SiteMemberRelItem>();
		slaveSMIDList = new ArrayList<String>();
		// 启动后台搜索线程
        if (mSearchNoRelativeMemberThread == null) {
            // Started here. Its Handler is created lazily on the first search, once getLooper can
            // return the thread's looper.
            mSearchNoRelativeMemberThread = new SearchNoRelativeMemberThread(THREAD_NAME);
            mSearchNoRelativeMemberThread.start();
        }
		
	}

	private void initView() {
		View layout = loadContentView(R.layout.site_member_add_relation);
		butAddButton = (Button) layout.findViewById(R.id.site_member_add_relation_butReAdd);
		siteMemberNoRelListView = (ListView) layout.findViewById(R.id.site_member_add_relation_listview);
		siteMemberRelListAdapter = new SiteMemberRelListAdapter(this, siteMemberNoReList, selectedFSMID);
		siteMemberNoRelListView.setAdapter(siteMemberRelListAdapter);
		siteMemberNoRelListView.setTextFilterEnabled(true);
		// The handler toggles the row's checkbox itself and mirrors the new state into both
		// selection lists. The selection lists are not cleared when a new search replaces
		// siteMemberNoReList, so members ticked under earlier queries stay selected.
		siteMemberNoRelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				CheckBox check = (CheckBox) view.findViewById(R.id.site_member_rel_list_item_cb);
				check.toggle();

				SiteMemberDetail mDetailItem = siteMemberNoReList.get(position);

				if (check.isChecked()) {
					selectedFSMID.add(mDetailItem.getFSMID());
					selectedSiteMemArrayList.add(mDetailItem);
				} else {
					selectedFSMID.remove(mDetailItem.getFSMID());
					selectedSiteMemArrayList.remove(mDetailItem);
				}
				// The label shows how many members are ticked. For example, three ticked members
				// give the sure text followed by "(3)".
				butAddButton.setText(getString(R.string.btn_sure) + "(" + selectedSiteMemArrayList.size() + ")");
			}
		});

		butAddButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideIMM();
				if (isLoading) {
					return;
				}
				// Clearing first keeps a retry after a failure from adding the same records and
				// IDs twice.
				siteMemberRelItems.clear();
				slaveSMIDList.clear();
				// Each pick yields a record from the shown member to the pick, then one back, and
				// both carry the shown member's FSCode. For example, shown member A with picks B
				// and C gives the records A→B, B→A, A→C, C→A and the slave list [B, C].
				for (SiteMemberDetail mSiteMemberDetail : selectedSiteMemArrayList) {
					SiteMemberRelItem relItem = new SiteMemberRelItem();
					relItem.setFMainSMID(mbDetailItem.getFSMID());
					relItem.setFName(mSiteMemberDetail.getFName());
					relItem.setFOrderNo(mSiteMemberDetail.getFOrderNo());
					relItem.setFSCode(mbDetailItem.getFSCode());
					relItem.setFSlaveHeadURL(mSiteMemberDetail.getFHeadURL());
					relItem.setFSlaveSMID(mSiteMemberDetail.getFSMID());
					siteMemberRelItems.add(relItem);

					slaveSMIDList.add(mSiteMemberDetail.getFSMID());
					SiteMemberRelItem reverseRelItem = new SiteMemberRelItem();
					reverseRelItem.setFMainSMID(mSiteMemberDetail.getFSMID());
					reverseRelItem.setFName(mbDetailItem.getFName());
					reverseRelItem.setFOrderNo(mbDetailItem.getFOrderNo());
					reverseRelItem.setFSCode(mbDetailItem.getFSCode());
					reverseRelItem.setFSlaveHeadURL(mbDetailItem.getFHeadURL());
					reverseRelItem.setFSlaveSMID(mbDetailItem.getFSMID());
					siteMemberRelItems.add(reverseRelItem);
				}
				// With nothing ticked the loop has built nothing, and only a toast is shown.
				if (selectedSiteMemArrayList.size()>0) {
					postSiteMemberRel(mbDetailItem.getFSCode(), mbDetailItem.getFSMID(), slaveSMIDList, null);
				} else {
					Toast.makeText(SiteMemberAddRelationActivity.this, R.string.string_add_relationship_no_data, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 添加标题栏
		setTitleBarText("", getString(R.string.site_member_detail_info_add_relation), "");
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
	}
	
	private void hideIMM(){
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
	}
	
	/**
	 * This Handler is built during construction on the main thread, so handleMessage runs there
	 * and may touch the adapter. Results that arrive after the box was emptied are dropped, so a
	 * late search cannot refill a list the user just cleared.
	 */
	private Handler LoadHandler = new Handler() {
		public void handleMessage(Message msg) {
		    @SuppressWarnings("unchecked")
            List<SiteMemberDetail> list = (List<SiteMemberDetail>) msg.obj;
			if (TextUtils.isEmpty(mClearEditText.getText())) {
				return;
			}
			siteMemberNoReList.clear();
			siteMemberNoReList.addAll(list);
			siteMemberRelListAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Shows a progress dialog and sends the request tagged "PostSiteMemberRel". The reply comes
	 * back through onSuccess or onFailed, which clear isLoading. The group config is passed as
	 * null from the only caller.
	 */
	private void postSiteMemberRel(String FSCode, String FSMID, List<String> FSlaveSMIDList, List<String> FGroupConfig) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		showDialogByStr(getString(R.string.string_uploading));
		Object[] paras = { FSCode, FSMID, FSlaveSMIDList, FGroupConfig };

		KLApplication.getInstance().doRequest(mContext, "PostSiteMemberRel", ContactWebParam.paraPostSiteMemberRel, paras, mWebService, mWebService);
	}
	
   @Override
    protected void onDestroy() {
        super.onDestroy();
        // quit stops the looper, so searches still queued are never run.
        if(mSearchNoRelativeMemberThread != null){
            mSearchNoRelativeMemberThread.quit();
            mSearchNoRelativeMemberThread = null;
        }
    }
   /**
    * Inner, non-static class that serves as its own Handler.Callback, so searches run on this
    * thread. It reads mbDetailItem and LoadHandler from the enclosing activity.
    */
   class SearchNoRelativeMemberThread extends HandlerThread implements
           Handler.Callback {
       public static final int SEARCH_SITE_RELATIVE = 0;
       private Handler mSearchThreadHandler;

       public SearchNoRelativeMemberThread(String name) {
           super(name);
       }

       /**
        * 发起一次搜索，未处理的旧搜索会被取消
        * @param condition : 搜索条件
        */
       public void requestSiteSearch(String condition) {
           
           if (mSearchThreadHandler == null) {
               mSearchThreadHandler = new Handler(getLooper(),
                       this);
           }
           // Only a query still waiting is replaced. A search already running finishes and still
           // posts its result, after which the newer query runs.
           mSearchThreadHandler.removeMessages(SEARCH_SITE_RELATIVE);

           Message msg = mSearchThreadHandler.obtainMessage();
           msg.obj = condition;
           msg.what = SEARCH_SITE_RELATIVE;

           mSearchThreadHandler.sendMessage(msg);
       }

       @Override
       public boolean handleMessage(Message msg) {
           if (msg.what == SEARCH_SITE_RELATIVE) {
               String condition = (String) msg.obj;
               // The reply keeps the default what of zero, and LoadHandler ignores what and reads
               // only obj.
               Message next = new Message();
               List<SiteMemberDetail> list = getSearchNoRelativeMember(condition);
               next.obj = list;

               LoadHandler.sendMessage(next);
           }
           return true;
       }

       private List<SiteMemberDetail> getSearchNoRelativeMember(String condition) {
           List<SiteMemberDetail> List = new ArrayList<SiteMemberDetail>();
           if (List.isEmpty()) {
               // This database read runs on the search thread, off the UI thread. It excludes
               // members already related to the shown member.
               List = ContactSQLManager.getInstance().getSiteMemberNotRelListData(
                       condition, mbDetailItem.getFSMID());
           }
           return List;
       }
   }
	@Override
	public void onSuccess(String mtag, MciResult result) {
		// Only the PostSiteMemberRel tag stores records and closes the screen, but isLoading is
		// cleared for any tag.
		if (mtag.equals("PostSiteMemberRel")) {
			showDialogByStr(getString(R.string.string_just_waiting));
			if (!siteMemberRelItems.isEmpty() && siteMemberRelItems != null) {
				// The local relation table is written only after the server has accepted the
				// request.
				ContactSQLManager.getInstance().insertOrUpdateSiteMemberRel(siteMemberRelItems);
			}

			Toast.makeText(SiteMemberAddRelationActivity.this, getString(R.string.string_add_relationship_suc), Toast.LENGTH_LONG).show();
			dimissDialog();
			finish();
		}
		isLoading = false;
	}

	@Override
	public void onFailed(String mtag, String msg) {
		// The selection and the built records are left as they are, so the user can tap add again
		// to retry.
		if (msg != null) {
			ToastUtils.showMessage(msg);
		}
		dimissDialog();
		isLoading = false;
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
	
}
