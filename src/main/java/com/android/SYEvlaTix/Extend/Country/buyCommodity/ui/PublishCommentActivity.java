/*
 * Collects a text review, a star rating and up to five gallery photos, and posts them as one
 * remark to Public/PostHvComment. onCreate inflates the layout and wires the photo grid and
 * publish button in initView, then reads the intent extras; the 'type' extra hides sections and
 * decides whether an order id is sent. Pressing publish runs ValidateData, which reads the inputs,
 * encodes the photos and fills remarkData. PostHvComment then sends remarkData while isLoading
 * blocks repeat submits. Results come back through onSuccess or onFailed, matched by action name;
 * success broadcasts 'successremark' and closes the screen, first opening the remark list when the
 * screen was opened from an order.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AlbumGridImageAdapter;
import com.android.SYEvlaTix.Base.Views.AlbumMultiSelectActivity;
import com.android.SYEvlaTix.Base.Views.MyGrideView;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvRemark;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表评论
 */
public class PublishCommentActivity extends BaseActivity {

    public static List<Integer> delList = new ArrayList<>();

    private AlbumGridImageAdapter gridAdapter;
    /**
     * Backs the photo grid: the selected image paths plus a 'camera_default' placeholder that acts
     * as the add-photo tile at the end. This same list object is handed to the adapter in
     * initView.
     */
    private ArrayList<String> lImageDatas = new ArrayList<String>();

    private RatingBar mRatingBar;
    private TextView tvStoreName;
    private MyGrideView mGrideView;
    private RelativeLayout ll;
    private Button btnCommit;
    private LinearLayout mllp;
    private EditText etContent;

    private String content;// 评论内容
    private int stars;// 评级分数
    private List<Bitmap> bmpList;
    private String storeName = ""; // 店铺名称
    private MciHvRemark remarkData;// 评论数据
    private String id;
    private String OrderId;
    /**
     * Set from the 'type' extra, defaulting to 1. It decides which sections are hidden and whether
     * an order id is sent, which happens for types 1 and 3 only.
     */
    private int type = 1;
    /**
     * Reset in both onSuccess and onFailed, so a new submit becomes possible only after the
     * request answers.
     */
    private boolean isLoading = false; // true:接口在提交中
    private boolean isfromMyorder = false;
    /**
     * Rebuilt on each validation from the string forms that BitmapUtils produces for the selected
     * photos.
     */
    private ArrayList<String> pathList = null;
    int index = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String str = "";
        View v = loadContentView(R.layout.magistrate_coupon_comment_layout);
        initView(v);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        setTitleBarText(str, "发布评论", str);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // Runs after initView because it hides views that initView looks up; called earlier, it
        // would hit null fields.
        getIntentData();
    }
    @SuppressWarnings("unchecked")
    private void initView(View v) {
        bmpList = new ArrayList<>();
        // The placeholder is added before the adapter is created, so the grid starts with just the
        // add tile.
        lImageDatas.add("camera_default");
        gridAdapter = new AlbumGridImageAdapter(this, lImageDatas);
        btnCommit = (Button) v.findViewById(R.id.magistrate_coupon_comment_remark_publish);
        mRatingBar = (RatingBar) v.findViewById(R.id.magistrate_coupon_comment_ratingbar);
        etContent = (EditText) v.findViewById(R.id.magistrate_coupon_comment_msg);
        mGrideView = (MyGrideView) v.findViewById(R.id.magistrate_coupon_comment_remark_add_pic);
        tvStoreName = (TextView) v.findViewById(R.id.magistrate_coupon_comment_store_name);
        ll=(RelativeLayout)v.findViewById(R.id.magistrate_coupon_comment_ll);
        mllp=(LinearLayout) v.findViewById(R.id.mcc_ll);
        mGrideView.setNumColumns(4);
        mGrideView.setAdapter(gridAdapter);
        mGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 最后一项为添加图片按钮
                if (position == lImageDatas.size() -1) {
                    // Only photos are counted, not the add tile.
                    if (getIntentArrayList(lImageDatas).size() >= 5) {
                        ToastUtils.showMessage("最多只能添加5张图片");
                    } else {
                        takePhotoFromGallery();
                    }
                }
            }
        });
        // The activity itself handles the click, and onClick routes it by the publish button's id.
        btnCommit.setOnClickListener(this);
    }
    @SuppressWarnings("unchecked")
    private void getIntentData() {
        Intent intent = getIntent();
        // 店铺信息
        storeName = intent.getStringExtra("siteName");
        id = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 1);
        isfromMyorder=intent.getBooleanExtra("isfromMyorder", false);
        // Only types 1 and 3 read an order id, and ValidateData later copies it into the remark
        // for the same types.
        if(type==1||type==3){
            OrderId=intent.getStringExtra("OrderId");
        }
        // Types 2 and 4 hide the ll container, and type 4 also hides mllp.
        if(type==2||type==4){
            ll.setVisibility(View.GONE);
        }
        if(type==4){
            mllp.setVisibility(View.GONE);
        }
        setViewData();
    }

    private void setViewData() {
        tvStoreName.setText(storeName);
        // Type 0 also hides ll here, so types 0, 2 and 4 all end up without it.
        if (type == 0) {
            ll.setVisibility(View.GONE);
        }
    }

    private void PostHvComment(){
        // Guards against double taps: while a request is pending, further submits return at once.
        if (isLoading)
            return;
        isLoading = true;
        showDialogByStr("正在提交评论...");
        // The remark built by ValidateData is the single argument serialized under
        // paraPostHvComment, so ValidateData must run first or remarkData is null.
        Object[] reqM={
                remarkData
        };
        String url=RequestHelper.appendNewApiUrl("Public/PostHvComment");
        String jsonParam=RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraPostHvComment, reqM);
        NewApiRequestHelper<MciResult> request=new NewApiRequestHelper<MciResult>(url,jsonParam, SharedPreferencesUtil.getStringValueByKey("Token", ""), MciResult.class, mWebService, mWebService);
        // This action name must match the strings checked in onSuccess and onFailed, or the dialog
        // and isLoading are never reset.
        request.setActionName("Public/PostHvComment");
        request.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        if (actionName.equals("Public/PostHvComment")) {
            dimissDialog();
            isLoading = false;
            showToast("评论成功");
            // When the screen was opened from an order, the remark list screen is opened with the
            // same store name, id and type before this screen finishes.
            if(isfromMyorder){
                Intent intent = new Intent();
                intent.putExtra("siteName", storeName);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                startKLActivity(CountryIndustryRemarkActivity.class, intent);
            }
            // Sent on every success, so any screen that registered for 'successremark' through
            // LocalBroadcastManager is told.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("successremark"));
            finish();
        }
    }
    @Override
    public void onFailed(String actionName, String strMsgError) {
        if (actionName.equals("Public/PostHvComment")) {
            isLoading = false;
            dimissDialog();
            // The activity stays open on failure, so the entered text and photos remain for a
            // retry.
            showToast("评论失败");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.magistrate_coupon_comment_remark_publish:// 发布评论
                // ValidateData also builds remarkData, so posting happens only when it returns
                // true.
                if (ValidateData()) {
                    PostHvComment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // Hides the soft keyboard through btnCommit before finishing.
        HideInputToken(btnCommit);
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    private void takePhotoFromGallery() {
        Intent i = new Intent(this, AlbumMultiSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", getIntentArrayList(lImageDatas));
        // 最多可选5张图片
        bundle.putInt("PhotoCount", 5);
        i.putExtras(bundle);
        // Request code 0; onActivityResult checks neither it nor the result code.
        startActivityForResult(i, 0);
    }
    /**
     * Returns a new list of the real photo paths, dropping any entry that contains 'default'. For
     * example, [a.jpg, camera_default] gives [a.jpg].
     */
    private ArrayList<String> getIntentArrayList(List<String> l) {
        ArrayList<String> disordered = new ArrayList<>();
        for (String pathStr : l) {
            if (!pathStr.contains("default")) {
                disordered.add(pathStr);
            }
        }
        return disordered;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            // A cancelled pick that returns a null intent leaves the grid unchanged.
            ArrayList<String> dataList = (ArrayList<String>) intent.getExtras().getSerializable("dataList");
            if (null != dataList) {
                if (dataList.size() < 5) {// 保证能在最后位添加默认图标
                    // For example, 3 photos become 4 entries with the add tile last; with 5 photos
                    // no tile is appended, so no more can be added.
                    dataList.add("camera_default");
                }
                gridAdapter.addList(dataList);
            }
        }
    }

    private boolean ValidateData() {
        // Line breaks, carriage returns and every space are removed, inner ones included. So 'good
        // food' is stored as 'goodfood', and input made only of whitespace becomes empty.
        content = etContent.getText().toString()
                .replace("\n", "")
                .replace(" ", "")
                .replace("\r", "");
        // The cast truncates half stars: a 3.5 rating is sent as 3.
        stars = (int) mRatingBar.getRating();
        pathList=new ArrayList<String>();
        bmpList.clear();
        // Photos are encoded before the content check. A file that is not found, or that encodes
        // to an empty string, is skipped, so fewer images may be sent than are shown.
        for (String item : lImageDatas) {
            if (!item.contains("default")) {// 非默认照片
                try {
                    String str = BitmapUtils.bitmapToString(BitmapUtils.decodeUri(item));
                    if (!TextUtils.isEmpty(str)) {
                        pathList.add(str);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // 评语验证(必填项)
        if (TextUtils.isEmpty(content.trim())) {
            showToast("评论内容不能为空");
            return false;
        }
        // A new remark is built on each attempt, so a retry after a failure sends the current
        // input.
        remarkData=new MciHvRemark();
        remarkData.setFRemarkContent(content);
        remarkData.setFRemarkScore(stars);
        remarkData.setFType(type);
        remarkData.setId(id);
        remarkData.setLImageDatas(pathList);
        if(type==1||type==3){
            remarkData.setOrderId(OrderId);
        }

        return true;
    }

}
