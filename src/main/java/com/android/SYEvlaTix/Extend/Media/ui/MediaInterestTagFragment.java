/*
 * Manages a user's interest tags in two grids. System tags are read from a local database on a
 * single background thread and fill the lower grid, which pages twelve at a time. The user's own
 * tags are fetched from the server, cached in the stored user info, and fill the upper draggable
 * grid. Tapping a system tag, typing a custom one in a dialog, or receiving a "startDelete"
 * broadcast all go through postUserTag. The shared fields fname and indexSelect record which tag
 * and which path started the request, and onSuccess reads them to update the stored user info, the
 * adapter and tagCount, which caps the list at nine.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Adapter.DragAdapter;
import com.android.SYEvlaTix.Base.Adapter.OtherAdapter;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.DragGrid;
import com.android.SYEvlaTix.Base.Views.OtherGridView;
import com.android.SYEvlaTix.Base.Views.widget.dialog.AppUserEditDialog;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciDataDict;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaInterestTagFragment extends BaseFragment {

    private GridView userGridView;

    private OtherGridView otherGridView;
    /**
     * Set while the move animation runs; onItemClick ignores taps until onAnimationEnd clears it.
     */
    boolean isMove = false;
    List<MciDataDict> otherChannelList;
    OtherAdapter otherAdapter;
    List<MciDataDict> userChannelList;
    DragAdapter userAdapter;
    private ProgressBar progressBar = null;
    ExecutorService threadService;
    private RelativeLayout rlAdd;
    private TextView tvChange;
    private TextView tvWrite;
    private ImageView ivNoData;
    /**
     * Number of user tags held. getUserTagFromDB sets it from the stored list, each successful add
     * raises it, each delete lowers it, and it is checked against 9 before adding.
     */
    private int tagCount;
    /**
     * Set at the end of initView so lazyLoad cannot run before the grids and adapters exist.
     */
    private boolean isPrepared;
    /**
     * Becomes true on the first lazyLoad that passes its checks, so data loads at most once per
     * fragment instance.
     */
    private boolean isFirst = false;
    /**
     * Name of the tag in the latest post; postUserTag overwrites it and onSuccess reads it when
     * the reply arrives.
     */
    private String fname = "";
    /**
     * Which path started the latest post: 0 for a typed tag, 1 for a tapped system tag, 2 for a
     * delete. onSuccess switches on it, so it must be set before postUserTag is called.
     */
    private int indexSelect;
    /**
     * Page of system tags shown, starting at 1 for the adapter over the whole list; changeAgain
     * advances it and wraps it to 0 after the last page.
     */
    int pageNum = 1;
    private int type;

    private AppUserEditDialog mDialog;
    /**
     * Message code 0 reruns lazyLoad on the main thread; the isFirst check there stops a second
     * load.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                lazyLoad();
            }
            super.handleMessage(msg);
        }
    };


    private interface OnSearchUserTagResult {
        public void onComplete(Object obj);
    }

    /**
     * Callback FindSysTagTask uses to hand back its query result; it is called on the executor
     * thread.
     */
    private interface OnSearchResult {
        public void onComplete(Object obj);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The executor must exist before lazyLoad below, because that call queues the database
        // query on it.
        threadService = Executors.newSingleThreadExecutor();
        // Broadcasts with these two actions are delivered to handleReceiver.
        registerReceiver(new String[]{"startDelete", "longClick"});
        initView();
        // initView has already set isPrepared, so this call passes lazyLoad's checks if the
        // fragment is visible.
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (threadService != null) {
            // shutdown lets an already queued query finish; its callback checks isAdded before
            // touching views.
            threadService.shutdown();
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // startDelete carries the name of the tag to remove. longClick only switches the edit
        // button to its cancel label, which keeps it in step with the tvWrite toggle.
        if (intent.getAction().equals("startDelete")) {
            startDelete(intent);
        } else if (intent.getAction().equals("longClick")) {
            tvWrite.setText("取消编辑");
        }
    }

    /**
     * 初始化视图
     */

    private void initView() {
        this.setTitleBarVisible(false);
        this.setProgressBarVisible(false);
        this.setContentLayoutVisible(true);
        View mMainView = this.loadContentView(R.layout.media_interest_tag_fragment);
        userGridView = ((GridView) mMainView.findViewById(R.id.userGridView));
        otherGridView = ((OtherGridView) mMainView.findViewById(R.id.otherGridView));
        otherChannelList = new ArrayList<>();
        otherAdapter = new OtherAdapter(mContext, otherChannelList);
        otherGridView.setAdapter(otherAdapter);
        otherGridView.setOnItemClickListener(this);

        userChannelList = new ArrayList<>();
        userAdapter = new DragAdapter(mContext, userChannelList);
        userGridView.setAdapter(userAdapter);
        userGridView.setOnItemClickListener(this);
        rlAdd = ((RelativeLayout) mMainView.findViewById(R.id.main_fragement_app_center_add));
        tvChange = ((TextView) mMainView.findViewById(R.id.more_category_text_change));
        tvWrite = ((TextView) mMainView.findViewById(R.id.write));
        tvWrite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle compares the exact label text, so these literals and the one in
                // handleReceiver must stay identical. The boolean passed to the adapter turns its
                // edit mode on or off.
                if (tvWrite.getText().toString().equals("编辑")) {
                    tvWrite.setText("取消编辑");
                    userAdapter.notifyDataSetChanged(true);
                } else if (tvWrite.getText().toString().equals("取消编辑")) {
                    tvWrite.setText("编辑");
                    userAdapter.notifyDataSetChanged(false);
                }
            }
        });
        ivNoData = ((ImageView) mMainView.findViewById(R.id.notag));
        isPrepared = true;
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                addInterest();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Taps during a move are dropped so a second snapshot is not started.
        if (isMove) {
            return;
        }
        // Both grids use this listener, but only taps on the system-tag grid are acted on; the
        // user grid falls through to default.
        switch (parent.getId()) {
            case R.id.otherGridView:

                // A bitmap snapshot of the tapped cell is animated, not the cell itself.
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    // Window coordinates of the item text become the animation's start point.
                    newTextView.getLocationInWindow(startLocation);
                    final MciDataDict channel = ((OtherAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                    List<Object> objs = new ArrayList<Object>();
                    objs.add(channel.getFName());
                    objs.add(1);
                    fname = channel.getFName();
                    // An empty tag name ends the tap here, before the post and the animation.
                    if (fname.equals("")) {
                        return;
                    }
                    // Example: with tagCount 8 the post goes out and the reply raises the count to
                    // 9; with tagCount 9 only the toast shows. The move below is scheduled in both
                    // cases.
                    if (tagCount < 9) {
                        indexSelect = 1;
                        postUserTag(channel.getFName(), 1);
                    } else {
                        ToastUtils.showMessage(mContext, "只能添加9个");
                    }
                    // Runs the move 50 ms later on the main thread. endLocation is a fresh zeroed
                    // array, and any exception thrown while building the animation is caught and
                    // ignored.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                final int[] endLocation = new int[2];
                                MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);
                            } catch (Exception localException) {

                            }
                        }
                    }, 50L);
                }
                break;
            default:
                break;
        }
    }

    private void startDelete(Intent intent) {
        // Only the name decides which tag is removed. postUserTag stores it in fname, and
        // indexSelect 2 sends the reply to the delete branch of onSuccess.
        String name = intent.getStringExtra("name");
        intent.getIntExtra("position", 0);
        indexSelect = 2;
        postUserTag(name, 2);
    }

    private void addInterest() {
        // The sure callback checks the nine-tag cap first, then the length rule, and closes the
        // dialog on each path except a too-short entry.
        mDialog = new AppUserEditDialog(this.mContext, R.style.MyDialog, getString(R.string.user_center_string_edit_user_interest), "请输入标签名（限2-4个字）：", "", new EditDialogListener() {
            @Override
            public void onEditSure(String editContent) {
                if (tagCount < 9) {
                    // An empty entry skips the post and just closes the dialog.
                    if (!editContent.equals("")) {
                        // Text that StringUtils classes as Chinese needs at least 2 characters,
                        // and anything else needs at least 4. Example: a 3-letter Latin word is
                        // rejected, while a 3-character Chinese word passes.
                        if (StringUtils.isChineseByStr(editContent.toString())) {
                            if (editContent.length() < 2) {
                                ToastUtils.showMessage(mContext, "最少输入2个字符");
                                return;
                            }
                        } else {
                            if (editContent.length() < 4) {
                                ToastUtils.showMessage(mContext, "最少输入4个字符");
                                return;
                            }
                        }
                        // The action sent is 1, the same as for a tapped tag, but indexSelect 0
                        // makes onSuccess add the tag without checking the cap again.
                        indexSelect = 0;
                        fname = editContent;
                        postUserTag(editContent, 1);
                        mDialog.dismiss();
                    }
                    mDialog.dismiss();
                } else {
                    ToastUtils.showMessage(mContext, "只能添加9个");
                    mDialog.dismiss();
                }
            }

            @Override
            public void onEditCancel() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 懒加载数据
     */
    @Override
    protected void lazyLoad() {
        // Loads only after initView has run, only while the fragment is visible, and only once.
        // The visibility flag comes from BaseFragment.
        if (!isPrepared || !isVisible || isFirst) {
            return;
        }
        isFirst = true;

        // The fragment must be created with arguments, since getArguments is read without a null
        // check.
        type = getArguments().getInt("FRAGMENTTYPE");
        initData();
    }

    /**
     * 初始化数据到页面
     */
    private void initData() {
        // The database query runs on the executor while the server request for the user's tags
        // runs separately. They fill different grids, so the order in which they finish does not
        // matter.
        getSysTagFromDB();
        getUserTag();
    }

    private void getUserTag() {
        // The reply comes back through onSuccess or onFailed with the key GetSysUserTag, which is
        // how those methods tell this request apart.
        KLApplication.getInstance().doRequest(mContext, "GetSysUserTag", UserWebParam.paraGetSysUserTag, null, mWebService, mWebService);
    }

    private void postUserTag(String tagName, int action) {
        // The progress dialog opened here is closed by dimissDialog in onSuccess or onFailed.
        showDialogByStr("正在提交数据，请稍候...");
        // Callers send action 1 to add a tag and 2 to delete one.
        Object[] params ={tagName,action};
        // fname and indexSelect are single shared fields, so a second post made before the first
        // reply would make onSuccess act on the later tag.
        fname = tagName;
        KLApplication.getInstance().doRequest(mContext, "PostSysUserTag", UserWebParam.paraPostSysUserTag, params, mWebService, mWebService);
    }

    /**
     * 从数据库获取系统标签
     */
    private void getSysTagFromDB() {
        // The query runs on the single background thread, and the result is moved to the UI thread
        // before the lists are touched.
        threadService.execute(new FindSysTagTask(new OnSearchResult() {
            @Override
            public void onComplete(final Object obj) {
                // isAdded guards against the fragment having been detached while the query ran.
                if (isAdded()) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            @SuppressWarnings("unchecked")
                            List<MciDataDict> sysTags = (List<MciDataDict>) obj;
                            // A null or empty result keeps whatever list was already there.
                            if (sysTags != null && sysTags.size() > 0) {
                                otherChannelList.clear();
                                otherChannelList.addAll(sysTags);
                            }
                            otherAdapter.notifyDataSetChanged();
                            // The change-batch button gets a listener only when there are more
                            // than 12 system tags; with 12 or fewer it does nothing.
                            if (otherChannelList.size() - 12 > 0) {
                                tvChange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        changeAgain();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }));
    }

    /**
     * 更换一批标签的事件
     */
    private void changeAgain() {
        // Example with 30 system tags: size is 18 / 12 + 1 = 2. Clicks take pageNum to 2 (tags 12
        // to 23), then to 3 (tags 24 to 29, after which pageNum wraps to 0), then to 1, which puts
        // back an adapter over the whole list.
        int size = 0;
        // size counts the pages after the first 12 tags, rounded up. pageNum advances on every
        // click.
        if ((otherChannelList.size() - 12) % 12 == 0) {
            size = (otherChannelList.size() - 12) / 12;
        } else {
            size = (otherChannelList.size() - 12) / 12 + 1;
        }
        pageNum++;
        if (pageNum == 1) {
            otherAdapter = new OtherAdapter(mContext, otherChannelList);
            otherGridView.setAdapter(otherAdapter);
        } else {
            List<MciDataDict> pageTags = new ArrayList<>();
            // Copies indices from (pageNum - 1) * 12 up to pageNum * 12, stopping early at the end
            // of the list.
            for (int i = (pageNum - 1) * 12; i < otherChannelList.size(); i++) {
                if (i >= pageNum * 12 || pageNum <= 0) {
                    break;
                }
                pageTags.add(otherChannelList.get(i));
            }
            // Each page gets a new adapter, so otherAdapter then refers to the page list rather
            // than otherChannelList.
            otherAdapter = new OtherAdapter(mContext, pageTags);
            otherGridView.setAdapter(otherAdapter);
            if (pageNum > size) {
                pageNum = 0;
            }
        }
    }

    /**
     * 成功后回调
     */
    @Override
    public void onSuccess(String data, MciResult result) {
        // Reply to the user tag request. The content is unpacked into a list of strings, empty
        // entries are dropped, and each entry is wrapped in an MciDataDict. The list is then saved
        // into the stored user info and shown through getUserTagFromDB.
        if (data.equals("GetSysUserTag")) {
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, new TypeToken<List<String>>() {
                }.getType());
                List<String> userTags = (List<String>) result.getContent();
                for (int i = 0; i < userTags.size(); i++) {
                    if (StringUtils.isEmpty(userTags.get(i))) {
                        // The index steps back after a removal so the element that shifted into
                        // slot i is also checked. For [a, "", "", b], both blanks go and [a, b]
                        // remains.
                        userTags.remove(i);
                        i--;
                    }
                }
                List<MciDataDict> oUserTag = new ArrayList<>();
                for (int i = 0; i < userTags.size(); i++) {
                    MciDataDict userTag = new MciDataDict();
                    userTag.setFName(userTags.get(i));
                    oUserTag.add(userTag);
                }
                MciUser mciUser = UserUtil.getInstance().getUserInfo();
                // Saving first means getUserTagFromDB and later post replies read this same list.
                mciUser.setOUserTag(oUserTag);
                UserUtil.getInstance().insertOrUpdateUserInfo(mciUser);
                getUserTagFromDB();
            }
        } else if (data.equals("PostSysUserTag")) {
            // Reply to a tag add or delete; the indexSelect and fname values set before the post
            // choose the branch and the tag.
            dimissDialog();
            MciDataDict userTag = new MciDataDict();
            List<MciDataDict> oUserTag = UserUtil.getInstance().getUserInfo().getOUserTag();
            MciUser mciUser = UserUtil.getInstance().getUserInfo();
            switch (indexSelect) {
                // Typed tag: appended to the stored list, or to a new list when none is stored
                // yet, then added to the grid.
                case 0:
                    userTag.setFName(fname);
                    if (oUserTag != null) {
                        oUserTag.add(userTag);
                    } else {
                        oUserTag = new ArrayList<>();
                        oUserTag.add(userTag);
                    }
                    mciUser.setOUserTag(oUserTag);
                    UserUtil.getInstance().insertOrUpdateUserInfo(mciUser);
                    userAdapter.addItem(userTag);
                    tagCount = tagCount + 1;
                    // After an add tagCount is at least 1, so the grid is shown and the empty
                    // image hidden.
                    if (tagCount > 0) {
                        userGridView.setVisibility(View.VISIBLE);
                        ivNoData.setVisibility(View.GONE);
                    } else {
                        userGridView.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.VISIBLE);
                    }
                    userAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Tapped system tag: the cap is checked again when the reply arrives, so
                    // nothing is recorded once nine tags are held.
                    if (!fname.equals("")) {
                        if (tagCount < 9) {
                            userTag.setFName(fname);
                            if (oUserTag != null) {
                                oUserTag.add(userTag);
                            } else {
                                oUserTag = new ArrayList<>();
                                oUserTag.add(userTag);
                            }
                            mciUser.setOUserTag(oUserTag);
                            UserUtil.getInstance().insertOrUpdateUserInfo(mciUser);
                            tagCount = tagCount + 1;
                            if (tagCount > 0) {
                                userGridView.setVisibility(View.VISIBLE);
                                ivNoData.setVisibility(View.GONE);
                            } else {
                                userGridView.setVisibility(View.GONE);
                                ivNoData.setVisibility(View.VISIBLE);
                            }
                            userAdapter.addItem(userTag);
                            userAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showMessage(mContext, "只能添加9个");
                        }
                    }
                    break;

                case 2:
                    // Delete: every stored tag with this name is removed, with the index stepping
                    // back after each removal so adjacent duplicates are all caught. The grid list
                    // is then replaced with the stored one.
                    userTag.setFName(fname);
                    if (oUserTag != null) {
                        for (int i = 0; i < oUserTag.size(); i++) {
                            if (userTag.getFName().equals(oUserTag.get(i).getFName())) {
                                oUserTag.remove(i);
                                i--;
                            }
                        }

                    }
                    mciUser.setOUserTag(oUserTag);
                    UserUtil.getInstance().insertOrUpdateUserInfo(mciUser);
                    // Example: deleting the only tag takes tagCount from 1 to 0, which hides the
                    // grid and shows the no-data image.
                    tagCount = tagCount - 1;
                    if (tagCount == 0) {
                        userGridView.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.VISIBLE);
                    } else {
                        userGridView.setVisibility(View.VISIBLE);
                        ivNoData.setVisibility(View.GONE);
                    }
                    userChannelList.clear();
                    userChannelList.addAll(oUserTag);
                    userAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
            // Sent after every post reply so other screens listening for this action can reload.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("RefreshRecommandSiteActivity"));
        }
    }

    /**
     * 错误后回调
     */
    @Override
    public void onFailed(String message, String failInfo) {
        // If fetching the user's tags fails, the copy kept in the stored user info is shown
        // instead.
        if (message.equals("GetSysUserTag")) {
            getUserTagFromDB();
        }
        // Every failure shows the server message and closes the progress dialog.
        ToastUtils.showMessage(failInfo);
        dimissDialog();
    }

    /**
     * 从数据库获取用户标签
     */
    private void getUserTagFromDB() {
        // Reads the tags saved in the stored user info. tagCount is reset only when that list is
        // non-empty; otherwise only the empty image is shown.
        List<MciDataDict> oUserTag = UserUtil.getInstance().getUserInfo().getOUserTag();
        if (oUserTag != null && oUserTag.size() > 0) {
            userChannelList.clear();
            userChannelList.addAll(oUserTag);
            userGridView.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.GONE);
            tagCount = userChannelList.size();
            userAdapter.notifyDataSetChanged();
        } else {
            userGridView.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询数据库中的标签类型
     */
    public class FindSysTagTask implements Runnable {
        /**
         * Receives the query result on the executor thread, so it must not touch views directly. A
         * null callback means the query runs with no result handed back.
         */
        OnSearchResult onSearchResult;

        public FindSysTagTask(OnSearchResult onSearchResult) {
            super();
            this.onSearchResult = onSearchResult;
        }

        @Override
        public void run() {

            List<MciDataDict> sysTags = AreaDatebaseManager.getInstance().getSysTagType();
            if (onSearchResult != null) {
                onSearchResult.onComplete(sysTags);
            }
        }
    }

    /**
     * 查询用户信息中的用户标签
     */
    public class FindUserTagTask implements Runnable {
        /**
         * Follows the FindSysTagTask pattern, but the list comes from the stored user info instead
         * of the tag database.
         */
        OnSearchUserTagResult onSearchUserTagResult;

        public FindUserTagTask(OnSearchUserTagResult onSearchUserTagResult) {
            super();
            this.onSearchUserTagResult = onSearchUserTagResult;
        }

        @Override
        public void run() {

            List<MciDataDict> sysTags = UserUtil.getInstance().getUserInfo().getOUserTag();
            if (onSearchUserTagResult != null) {
                onSearchUserTagResult.onComplete(sysTags);
            }
        }
    }

    /**
     * 获取view截图的ImageView
     */
    private ImageView getView(View view) {
        // The old cache is cleared so the snapshot shows the cell as it is now. Caching is
        // switched on only long enough to build the bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        // The returned ImageView has no parent yet; getMoveView attaches it to the overlay.
        ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * 获取移动的VIEW，放入对应容器中
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // The snapshot is added to the overlay container with zero-size LinearLayout params.
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(0, 0);
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 移动ITEM的动画
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final MciDataDict channel, final GridView clickGridView) {
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        // getMoveViewGroup adds a full-size layer to the window's decor view, and onAnimationEnd
        // removes that layer again along with the snapshot.
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        // 创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        // With duration 0 the move completes at once, and fillAfter keeps the final position until
        // the view is removed.
        moveAnimation.setDuration(0L);// 动画时间
        // AnimationSet extends Animation
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(true);// 设置动画后再光标留在当前位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // isMove blocks onItemClick for the whole animation.
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both the snapshot and its container must be removed, or the overlay stays on top
                // of the window.
                moveViewGroup.removeView(mMoveView);
                ((ViewGroup) mContext.getWindow().getDecorView()).removeView(moveViewGroup);
                // instanceof 方法判断2边实例是不是一样，判断点击的是DragGrid还是OtherGridView
                if (clickGridView instanceof DragGrid) {
                    // For a DragGrid, the other grid is redrawn and, when a tag name is held, the
                    // user adapter drops its moved item.
                    otherAdapter.notifyDataSetChanged();
                    if (!fname.equals("")) {
                        userAdapter.remove();
                    }
                } else {
                    userAdapter.notifyDataSetChanged();

                }
                // Cleared last, after the views are gone, so the next tap can start a new move.
                isMove = false;
            }
        });
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // window中最顶层的view
        ViewGroup moveViewGroup = (ViewGroup) mContext.getWindow().getDecorView();
        // A MATCH_PARENT LinearLayout serves as the overlay; the caller must remove it from the
        // decor view when the animation ends.
        LinearLayout moveLinearLayout = new LinearLayout(mContext);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * initView hides the title bar, and these title bar callbacks are left empty.
     */
    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

}
