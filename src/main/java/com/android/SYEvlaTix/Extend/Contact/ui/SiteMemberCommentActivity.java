/*
 * Shows a member's remarks, page by page, in a pull-to-refresh list, for a member passed in
 * through the intent. Pulling down reloads from the start. Pulling up asks for the next page,
 * using the time of the last loaded remark as the cursor. Each request sends the member ID, that
 * cursor and pageSize. onSuccess replaces or appends rows according to isRefresh, and stops paging
 * once a page comes back shorter than pageSize. The write button opens the post screen unless
 * isFIsRemark says a remark already exists.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberCommentAdapter;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberRemark;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberCommentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Intent extra key. onCreate casts the extra, and initData reads it without a null check.
     */
    public static final String SHOW_SITE_MEMBER_COMMENT = "site_member_comment_activity_show";
    private Handler mHandler;
    private PullToRefreshListView mListView;
    private SiteMemberDetail mbDetailItem;
    private ImageButton mBtnBack;
    
    private ArrayList<MciSiteMemberRemark> commentList;
    private SiteMemberCommentAdapter siteMemberCommentAdapter;
    /**
     * True means the next reply replaces the list. False means the reply is appended after the
     * loaded rows.
     */
    private boolean isRefresh = true;
    /**
     * Sent as the page size, and also used as the threshold: a reply with fewer rows than this
     * marks the last page.
     */
    private int pageSize = 20;
    private boolean isHasData = true;
    private boolean isLoading = false;
    private Button mWriteComment;
    private TextView mTvError;
    /**
     * Static, so it is shared by every instance of this screen. It is seeded from the member
     * detail in initData.
     */
    public static boolean isFIsRemark = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mbDetailItem = (SiteMemberDetail) getIntent().getSerializableExtra(SHOW_SITE_MEMBER_COMMENT);
        // initView must come first, since initData attaches the adapter to mListView, which
        // initView creates.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLoading = true;
        // Runs on every resume, including the first one right after onCreate. It also runs on
        // return from the post screen, and it requests in whatever mode isRefresh is currently in.
        getSiteMemberRemarkList();
    }

    private void initData() {
        commentList = new ArrayList<MciSiteMemberRemark>();
        siteMemberCommentAdapter = new SiteMemberCommentAdapter(this, commentList);
        mListView.setAdapter(siteMemberCommentAdapter);
        isFIsRemark = mbDetailItem.isFIsRemark();
        mHandler = new Handler();
        setTitleBarText("", getResources().getString(R.string.site_member_comment_name), "");
        showTitleBar(true, true, false);
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        setContainerViewVisible(true, true, false);
        getSiteMemberRemarkList();
    }

    /* 初始化View */
    private void initView() {
        View view = loadContentView(R.layout.site_member_comment_layout);
        mListView = (PullToRefreshListView) view.findViewById(R.id.site_member_comment_xListView);
        mListView.setOnRefreshListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mWriteComment = (Button) view.findViewById(R.id.btn_site_member_comment);
        mWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFIsRemark){
                    Toast.makeText(SiteMemberCommentActivity.this, getString(R.string.site_member_detail_info_commented), Toast.LENGTH_LONG).show();
                }else{
                    Intent intent = new Intent();
                    intent.setClass(SiteMemberCommentActivity.this, SiteMemberPostCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("site_member_post_comment_activity_show", mbDetailItem);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mTvError = (TextView) view.findViewById(R.id.tv_nodata_or_err);

    }

    private void getSiteMemberRemarkList() {
        String FSMID = mbDetailItem.getFSMID();
        String FTime = "";
        // The cursor stays empty for a refresh or an empty list. For example, after 20 rows are
        // loaded, a pull-up sends the FTime of the 20th row.
        if (!isRefresh && !commentList.isEmpty()) {
            FTime = commentList.get(commentList.size() - 1).getFTime();
        }
        Object[] initpara = { FSMID, FTime, pageSize };
        KLApplication.getInstance().doRequest(mContext, "GetSiteMemberRemark", ContactWebParam.paraGetSiteMemberRemark, initpara, mWebService, mWebService);
    }

    public void onSuccess(String mtag, MciResult result) {

        if (mtag.equals("GetSiteMemberRemark") && result.getContent() != null) {

            // Called with the remark list type before the content is cast to a list on the next
            // line.
            RequestHelper.pharseZipResult(result, new TypeToken<List<MciSiteMemberRemark>>() {
            }.getType());

            @SuppressWarnings("unchecked")
            List<MciSiteMemberRemark> ls = (List<MciSiteMemberRemark>) result.getContent();

            // A refresh with a null list leaves the old rows on screen. A page of 12 rows against
            // pageSize 20 sets isHasData to false.
            if (isRefresh) {
                if (ls != null) {
                    mTvError.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    commentList.clear();
                    commentList.addAll(ls);
                    siteMemberCommentAdapter.notifyDataSetChanged(commentList);
                    if (ls.size() < pageSize) {
                        isHasData = false;
                    }
                }
            } else {
                // On load-more, a null, empty or short page stops further paging.
                if (ls != null) {
                    commentList.addAll(ls);
                    siteMemberCommentAdapter.notifyDataSetChanged(commentList);
                    if (ls.size() < pageSize) {
                        isHasData = false;
                    }
                } else {
                    isHasData = false;
                    Toast.makeText(SiteMemberCommentActivity.this, "没有更多", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs for any tag, even when the content was null, so the pull indicator always stops.
        setContainerViewVisible(true, false, true);
        isLoading = false;
        mListView.onRefreshComplete();
        // The footer tip follows isHasData, which only a pull-down sets back to true.
        if (!isHasData) {
            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
        } else {
            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
        }
    }

    /**
     * The list and isHasData stay as they were, so a later pull can repeat the same request.
     */
    public void onFailed(String mtag, String msg) {
        if (msg != null) {
            ToastUtils.showMessage(msg);
        }
        setContainerViewVisible(true, false, true);
        isLoading = false;
        mListView.onRefreshComplete();
        mListView.showProgressBar(false);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This skips overlapping pulls. Fetches from initData do not set isLoading.
        if (isLoading) {
            return;
        }
        isLoading = true;
        mListView.setRefreshing();
        isRefresh = true;
        // Re-enables paging, because a fresh first page may be followed by more pages.
        isHasData = true;
        getSiteMemberRemarkList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        mListView.setRefreshing();
        mListView.showProgressBar(true);
        // Switches to append mode, so the next request uses the last row's time as its cursor.
        isRefresh = false;
        getSiteMemberRemarkList();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
        
    }
}
