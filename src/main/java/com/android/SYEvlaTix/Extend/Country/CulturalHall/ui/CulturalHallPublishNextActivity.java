/*
 * Second step of publishing a cultural hall activity. It shows the title, place, time, type and
 * range passed in the launching Intent, and lets the user write an introduction and attach up to
 * eight images from the camera or the album picker. The grid's list holds image paths or URLs,
 * followed by a "camera_default" add cell while fewer than eight are present. The
 * "isFromActivityManager" preference switches the screen into edit mode: it loads the existing
 * activity by id, fills the text and images from it, and later saves through a modify request
 * instead of an add request. Both buttons post a PREVIEW_ARTICLE message to mHandler, which picks
 * the request to send. Replies arrive in onSuccess or onFailed, routed by action name.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AlbumGridImageAdapter;
import com.android.SYEvlaTix.Base.Views.AlbumMultiSelectActivity;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog.DialogListener;
import com.android.SYEvlaTix.Base.Views.MyGrideView;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciCcImage;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvCulturalHallBody;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 本地 文化馆下一步发布活动
public class CulturalHallPublishNextActivity extends BaseActivity {
    private TextView title;
    private TextView address;
    private TextView time;
    private TextView activeType;
    private TextView showType;
    private TextView tis;

    private EditText content;

    private Button caogao;

    private Button publish;
    /**
     * Read from the "hvCulturalHallLastTime" preference just before the detail request and sent
     * with the activity id.
     */
    private String GetCcProjectlastGetTime = ""; //文化馆活动详情界面的最后修改时间
    private CulturalHallInfo info;
    private String FAID;//社区id
    private String FRID;//社区批次号
    private String FTitle;// 活动标题
    private String ReRName;// 活动社区名称
    private String addr;// 活动地址
    private String FStartTime;// 活动开始时间
    private String FEndTime;// 活动结束时间
    private int FShowType;// 活动范围
    private int FActiveType;// 活动类型
    private String FContent;// 活动介绍
    /**
     * Cleared each time the image parameters are built, but never filled in this class.
     */
    private List<Bitmap> bmpList;
    /**
     * Grid contents in display order: real image paths or URLs, and possibly one trailing
     * placeholder. getIntentArrayList strips the placeholder whenever only real images are wanted.
     */
    private ArrayList<String> bmpZipList;
    private AlbumGridImageAdapter GVAdapter;
    private MyGrideView GVImgData;
    private int FState;//活动状态
    /**
     * Rebuilt by every getBody call; the last request's body stays here.
     */
    private MciHvCulturalHallBody body;//发布草稿的body
    private Intent intent;
    /**
     * Shares its name with the pathList() method, which reassigns it on each call.
     */
    private ArrayList<String> pathList = null;
    /**
     * Static, so it is shared by every instance of this screen. It is sent as the deleted-image
     * list of the modify request, and this class never adds to it.
     */
    public static List<Integer> delList = new ArrayList<Integer>();
    private AppBaseDialog dialog;
    /**
     * Read once in onCreate. It decides whether details are loaded on start and whether saving
     * uses the modify or the add request.
     */
    private boolean isFromSActivityManager;//判断是否是页面跳转向此处的
    private View view;
    /**
     * Activity id from the "id" extra; only set in edit mode, and passed to both the detail and
     * modify requests.
     */
    private String id;
    /**
     * 照相机拍照得到的图片
     */
    private File mCurrentPhotoFile;
    private static final int CAMERA_CAPTURE = 1;
    /**
     * 从相册中选取图片得到图片
     */
    private static final int CAMERA_SELECT = 2;

    /**
     * Message code for mHandler, not a request code, so it may equal CAMERA_SELECT without
     * clashing.
     */
    private final int PREVIEW_ARTICLE = 2;

    /**
     * Stops a second add request while one is in flight. It is set in getPostHvActive and cleared
     * only by the add request's success or failure reply.
     */
    private boolean isLoading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because most views below are looked up through it.
        view = loadContentView(R.layout.culturalhall_publish_next);
        isFromSActivityManager = SharedPreferencesUtil.getBooleanValueByKey("isFromActivityManager",
                false);
        // Order matters: initView must create the views before setdata writes the Intent values
        // into them, and getCcProject's reply later refills the same views.
        initTitleBar();
        initView();
        setdata();
        if (isFromSActivityManager) {
            Intent intent = getIntent();
            id = intent.getStringExtra("id");
            getCcProject(id);
            // In edit mode the hint is hidden at once, since the loaded activity already has its
            // images.
            tis.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        setContentLayoutVisible(true);
        showTitleBar(true, true, false);
        setNextVisible();
        setTitleBarText("", "发布活动", "");
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.btn_bar_more);
    }

    /**
     * Wires the image grid and both buttons, and seeds the grid with only the placeholder so a new
     * activity opens with a single add cell.
     */
    private void initView() {
        bmpZipList = new ArrayList<String>();
        bmpList = new ArrayList<Bitmap>();
        title = (TextView) view.findViewById(R.id.culturalhall_publish_two_FTitle);
        address = (TextView) view.findViewById(R.id.culturalhall_publish_two_FRID);
        time = (TextView) findViewById(R.id.culturalhall_publish_two_time);
        activeType = (TextView) view.findViewById(R.id.culturalhall_publish_two_type);
        showType = (TextView) view.findViewById(R.id.culturalhall_publish_two_fanwei);
        tis = (TextView) view.findViewById(R.id.culturalhall_publish_two_tishi);

        content = (EditText) view.findViewById(R.id.culturalhall_publish_two_jieshao);

        GVImgData = (MyGrideView) view
                .findViewById(R.id.culturalhall_publish_two_GV);

        bmpZipList.add("camera_default");

        GVAdapter = new AlbumGridImageAdapter(this, bmpZipList);
        GVImgData.setNumColumns(4);
        GVImgData.setAdapter(GVAdapter);
        GVImgData.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long rowId) {
                // Only a tap on the last cell acts, and while the "camera_default" placeholder is
                // present that cell is the add button. Nine entries (eight images plus the
                // placeholder) or eight images alone show the limit message instead of the picker.
                if (position == bmpZipList.size() - 1) {
                    if (getIntentArrayList(bmpZipList).size() >= 8) {
                        showToast("最多只能添加8张图片");
                    } else {
                        showChoiceWin();
                    }
                }
            }
        });

        caogao = (Button) findViewById(R.id.culturalhall_publish_two_save_caogao_Btn);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        caogao.setOnClickListener(this);

        publish = (Button) findViewById(R.id.culturalhall_publish_two_Btn);
        publish.setOnClickListener(this);
    }

    /**
     * Opens a two-choice popup. Each choice starts its picker first and then dismisses the popup.
     */
    private void showChoiceWin() {
        final GetPhotoView getPhotoView = new GetPhotoView(this, getResources().getString(
                R.string.select_from_camera), getResources().getString(R.string.select_from_storage));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromGallery();
                getPhotoView.dismiss();
            }
        });
    }

    @Override
    public void HideInputToken(View view) {
        // Calls showSoftInput and then hideSoftInputFromWindow on the view's window token; the
        // hide call comes last.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.RESULT_SHOWN);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The camera is told to write the photo to a file under DCIM/Camera on external storage.
     * Without mounted storage only a toast is shown and no capture starts.
     */
    private void takePhotoFromCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mCurrentPhotoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/"
                    + getPhotoFileName());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_CAPTURE);
        } else {
            Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a name from the literal IMG, the current local date and time in the pattern, and a
     * ".jpg" suffix, so two captures in the same second get the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void takePhotoFromGallery() {
        // The picker receives the current real images under "dataList", so it can start from the
        // existing selection and return the full list.
        Intent intent = new Intent(CulturalHallPublishNextActivity.this, AlbumMultiSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
        intent.putExtras(bundle);
        startActivityForResult(intent, CAMERA_SELECT);
    }

    /**
     * Returns a new list without placeholders. Any entry containing "default" anywhere is dropped,
     * not only the exact placeholder. Example: ["a.jpg", "b.jpg", "camera_default"] gives
     * ["a.jpg", "b.jpg"]. The input list is not changed.
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> bmpTempList) {
        ArrayList<String> cameraList = new ArrayList<String>();
        for (String s : bmpTempList) {
            if (!s.contains("default")) {
                cameraList.add(s);
            }
        }
        return cameraList;
    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
     * row. It returns null when the query yields no rows. Errors from closing the cursor are
     * ignored.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = cr.query(contentUri, proj, null, null, null);
        String res = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Rebuilds the grid data as the current real images plus the new path, then adds the
     * placeholder only if fewer than eight remain. Example: two images plus one new give three
     * paths and a placeholder, four cells; seven plus one give eight and no add cell.
     */
    private void reSetDefaultBmp(String path) {
        ArrayList<String> bitmapList = getIntentArrayList(bmpZipList);
        bitmapList.add(path);
        tis.setVisibility(View.GONE);
        if (bitmapList.size() < 8) {
            bitmapList.add("camera_default");
        }
        GVAdapter.addList(bitmapList);
        Log.v("reSetDefaultBtmp", path + " ===> ");
    }

    /**
     * Same lookup as getRealPathFromURI but through the activity-managed cursor. The cursor is
     * closed by hand only below Ice Cream Sandwich.
     */
    public String getRealPathFromURIByManagedQuery(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        res = cursor.getString(column_index);
        try {
            // Build.VERSION.SDK is a string, so it is parsed before comparing with the version
            // code.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (Exception e) {

        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A cancelled capture is filtered out below because no
        // non-empty file exists, and a cancelled album pick normally returns no data.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CAMERA_CAPTURE:
                String path;
                // Some camera apps return a null Intent when EXTRA_OUTPUT was given; then the path
                // comes straight from the file chosen before launch.
                if (data != null) {
                    Uri photoUri = data.getData();
                    if (photoUri == null) {
                        photoUri = Uri.fromFile(mCurrentPhotoFile);
                    }
                    Log.v("CAMERA_CAPTURE", photoUri.toString());
                    // A file Uri gives its path directly. Below API level 17 the path is resolved
                    // through managedQuery; otherwise a plain ContentResolver query is used.
                    if ("file".equals(photoUri.getScheme())) {
                        path = photoUri.getPath();
                    } else if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        path = getRealPathFromURIByManagedQuery(photoUri);
                    } else {
                        path = getRealPathFromURI(photoUri);
                    }
                } else {
                    path = mCurrentPhotoFile.getPath();
                    if (path != null) {
                        Log.v("CAMERA_CAPTURE 2", path);
                    }
                }
                if (path != null && path != "") {
                    // A photo is added only if its file exists and is non-empty, so a capture that
                    // wrote nothing leaves the grid as it was.
                    if (new File(path).exists() && new File(path).length() != 0) {
                        reSetDefaultBmp(path);
                    }
                }
                break;
            case CAMERA_SELECT:
                if (data == null) {
                    return;
                }
                // The picker's list already holds the whole selection, seeded from
                // takePhotoFromGallery, so it is given to the adapter as a whole, with a
                // placeholder appended if it has fewer than eight entries.
                ArrayList<String> pathList = (ArrayList<String>) data
                        .getExtras().getSerializable("dataList");
                if (pathList != null) {
                    if (pathList.size() < 8) {
                        pathList.add("camera_default");
                    }
                    GVAdapter.addList(pathList);
                    tis.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Copies the values from the previous step out of the Intent and shows them. FStartTime and
     * FEndTime must be present and at least three characters long, or the substring calls throw.
     */
    private void setdata() {
        intent = getIntent();

        FTitle = intent.getStringExtra("FTitle");
        title.setText(FTitle);

        ReRName = intent.getStringExtra("ReRName");
        addr = intent.getStringExtra("addr");
        FAID = intent.getStringExtra("FAID");
        FRID = intent.getStringExtra("FRID");
        address.setText(ReRName + "\n" + addr);

        // 显示时去掉末尾3个字符，原值保留用于提交
        FStartTime = intent.getStringExtra("FStartTime");
        // Example: "08:30:00" is shown as "08:30".
        String startTimeText = FStartTime.substring(0, FStartTime.length() - 3);
        FEndTime = intent.getStringExtra("FEndTime");
        String endTimeText = FEndTime.substring(0, FEndTime.length() - 3);
        time.setText("时间：" + startTimeText + " 至 " + endTimeText);

        // 1 shows meeting, 2 shows cultural entertainment, and any other value, including the
        // missing-extra default 0, shows other.
        FActiveType = intent.getIntExtra("FActiveType", 0);
        if (FActiveType == 1) {
            activeType.setText("类型：会议");
        } else if (FActiveType == 2) {
            activeType.setText("类型：文化娱乐");
        } else {
            activeType.setText("类型：其他");
        }

        FShowType = intent.getIntExtra("FShowType", 0);
        // Only 0 (public) and 1 (this village) set a label; any other value leaves the view's text
        // as it is.
        if (FShowType == 0) {
            showType.setText("范围：公开");
        } else if (FShowType == 1) {
            showType.setText("范围：本村");
        }

        // The field is cleared after use; onCreate reads the id through its own getIntent call.
        intent = null;
    }

    /**
     * 获取project的详细内容
     */
    private void getCcProject(String Id) {
        //项目乡村活动详情界面的最后修改时间keyvalue,数据访问时要用到
        GetCcProjectlastGetTime = SharedPreferencesUtil.getStringValueByKey("hvCulturalHallLastTime", "");
        // The action name set below is the key onSuccess and onFailed use to route the reply.
        String cmtURL = RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveInfo");
        String userToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraGetActiveDetails,
                new Object[]{Id, GetCcProjectlastGetTime});
        NewApiRequestHelper mwh = new NewApiRequestHelper<MciResult>(cmtURL, jsonParam, userToken,
                MciResult.class, mWebService, mWebService);
        mwh.setActionName("CulturalHall/GetHvActiveInfo");
        mwh.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult rs) {
        if (actionName.equals("CulturalHall/GetHvActiveInfo")) {
            // The content is decoded into a CulturalHallInfo before use, and the form is filled
            // only if that yields an object.
            if (rs.getContent() != null) {
                Type type = new TypeToken<CulturalHallInfo>() {
                }.getType();
                RequestHelper.pharseZipResult(rs, type);
                info = (CulturalHallInfo) rs.getContent();
                if (info != null) {
                    initFromManagerData(info);
                }
            }
        } else if (actionName.equals("CulturalHall/PostHvModifyActive")) {
            ToastUtils.showMessage("项目修改成功");
            // Each successful save sets "isShouldFinish" to true and sends the same local
            // broadcast before closing this screen.
            SharedPreferencesUtil.setBooleanValueByKey("isShouldFinish", true);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(CulturalHallIntentFilter.culturalHall_search[4]));
            finish();
        } else if (actionName.equals("CulturalHall/PostHvAddActive")) {
            // FState was set by the button that started the request: 2 for publish, 1 for draft.
            if (FState == 2) {
                ToastUtils.showMessage("活动发布成功");
            } else if (FState == 1) {
                ToastUtils.showMessage("活动已存为草稿");
            }

            SharedPreferencesUtil.setBooleanValueByKey("isShouldFinish", true);

            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(CulturalHallIntentFilter.culturalHall_search[4]));
            // Cleared here so another add request may start.
            isLoading = false;
            finish();
        }
        // Runs for every action, so the progress dialog opened by a request is closed whatever the
        // reply.
        dimissDialog();
    }

    /**
     * Replaces the grid with the loaded image URLs, in the order the server returned them, plus a
     * placeholder if there are fewer than eight. The adapter is given the list again and
     * reattached to the grid.
     */
    private void initFromManagerData(CulturalHallInfo info) {
        FContent = info.getFContent();
        content.setText(FContent);

        List<MciCcImage> imgs = info.getFImages();
        bmpZipList.clear();
        for (int i = 0; i < imgs.size(); i++) {
            bmpZipList.add(imgs.get(i).getUrl());
        }
        if (imgs.size() < 8) {
            bmpZipList.add("camera_default");
        }
        GVImgData.setNumColumns(4);
        GVAdapter.setDataList(bmpZipList);
        GVImgData.setAdapter(GVAdapter);
    }

    @Override
    public void onFailed(String actionName, String reason) {
        // Every failure shows the server reason if there is one, but only the add request resets
        // isLoading.
        if (actionName.equals("CulturalHall/GetHvActiveInfo")) {
            if (!TextUtils.isEmpty(reason)) {
                ToastUtils.showMessage(reason);
            }
        } else if (actionName.equals("CulturalHall/PostHvModifyActive")) {
            if (!TextUtils.isEmpty(reason)) {
                ToastUtils.showMessage(reason);
            }
        } else if (actionName.equals("CulturalHall/PostHvAddActive")) {
            isLoading = false;
            if (!TextUtils.isEmpty(reason)) {
                ToastUtils.showMessage(reason);
            }
        }
        dimissDialog();
    }

    /**
     * 发布 检查数据
     */
    private boolean ValidateData() {
        // Publish checks only. The introduction must contain non-space text, and the grid needs at
        // least one entry besides the placeholder. Example: a grid holding only "camera_default"
        // has size 1 and is rejected. Drafts skip this method.
        FContent = content.getText().toString();
        if (TextUtils.isEmpty(FContent) || "".equals(FContent.trim())
                || FTitle.trim() == null) {
            ToastUtils.showMessage("活动介绍不能为空");
            return false;
        }
        if (bmpZipList.size() <= 1) {
            ToastUtils.showMessage("请至少上传一张图片作为标题图片");
            return false;
        }
        return true;
    }

    @Override
    public void onLeftClick() {
        // Clears the flag the success paths set to true before asking whether to leave.
        SharedPreferencesUtil.setBooleanValueByKey("isShouldFinish", false);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.culturalhall_publish_two_save_caogao_Btn:// 保存草稿
                // A draft sends the current text with no checks, while publishing is validated
                // first. FState is read later by getBody and onSuccess.
                FState = 1;
                FContent = content.getText().toString();
                // The request is not sent here: the message is handled on a later pass of
                // mHandler's looper, after this click has returned.
                Message msg = mHandler.obtainMessage();
                msg.what = PREVIEW_ARTICLE;
                mHandler.sendMessage(msg);
                break;
            case R.id.culturalhall_publish_two_Btn:// 发表
                FState = 2;
                if (ValidateData()) {
                    Message msg1 = mHandler.obtainMessage();
                    msg1.what = PREVIEW_ARTICLE;
                    mHandler.sendMessage(msg1);
                }
                break;
        }
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds
     * this activity. It decides between editing an existing activity and adding a new one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PREVIEW_ARTICLE:
                    if (isFromSActivityManager) {
                        getPostHvModifyActive(id);
                    } else {
                        getPostHvActive();
                    }
                    break;
            }
        }
    };

    /**
     * 发布活动或保存草稿的网络请求部分
     */
    private void getPostHvActive() {
        // Ignores repeat taps while an add request is still waiting for its reply.
        if (isLoading) {
            return;
        }
        isLoading = true;
        showDialogByStr("请稍后...");
        String cmdURL = RequestHelper.appendNewApiUrl("CulturalHall/PostHvAddActive");
        String userToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        // Parameters are sent in the order the key list expects: the body first, then the encoded
        // images.
        String jsonParam = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraPostHvAddActive,
                new Object[]{getBody(), pathList()});
        NewApiRequestHelper mwh = new NewApiRequestHelper<MciResult>(cmdURL, jsonParam, userToken,
                MciResult.class, mWebService, mWebService);
        mwh.setActionName("CulturalHall/PostHvAddActive");
        mwh.doRequest();
    }

    /**
     * Fills a fresh body from the fields set by setdata and the buttons. FType is always 1 and
     * FActiveState always 0, and FSCode comes from the "getCheckUserBind" preference, defaulting
     * to empty.
     */
    private MciHvCulturalHallBody getBody() {
        String getCheckUserBind = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        body = new MciHvCulturalHallBody();
        body.setFTitle(FTitle);
        body.setFContent(FContent);
        body.setFType(1);
        body.setFState(FState);
        body.setFRID(FRID);
        body.setReRName(ReRName);
        body.setFAID(FAID);
        body.setFStartTime(FStartTime);
        body.setFEndTime(FEndTime);
        body.setFShowType(FShowType);
        body.setFActiveState(0);
        body.setFActiveType(FActiveType);
        body.setFSCode(getCheckUserBind);
        return body;
    }

    /**
     * 草稿编辑里发布的网络请求部分
     *
     * @param FID 活动id
     */
    private void getPostHvModifyActive(String FID) {

        // This request does not check or set isLoading.
        showDialogByStr("正在保存，请稍后...");
        String cmdURL = RequestHelper.appendNewApiUrl("CulturalHall/PostHvModifyActive");
        String userToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        // Parameters in order: activity id, body, encoded images, deleted-image list.
        String jsonParam = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraPostHvModifyActive,
                new Object[]{FID, getBody(), pathList(), delList});
        NewApiRequestHelper mwh = new NewApiRequestHelper<MciResult>(cmdURL, jsonParam, userToken,
                MciResult.class, mWebService, mWebService);
        mwh.setActionName("CulturalHall/PostHvModifyActive");
        mwh.doRequest();
    }

    /**
     * Turns each real grid entry, in grid order, into a string with BitmapUtils. An entry whose
     * file is not found, or whose encoding is empty, is left out, so the result can be shorter
     * than the grid.
     */
    private ArrayList<String> pathList() {
        pathList = new ArrayList<String>();
        bmpList.clear();
        for (String base64 : bmpZipList) {
            if (!base64.contains("default")) {
                try {
                    Bitmap compressBitmap = BitmapUtils.decodeUri(base64);
                    String compressString = BitmapUtils.bitmapToString(compressBitmap);
                    if (!TextUtils.isEmpty(compressString)) {
                        pathList.add(compressString);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return pathList;
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * Confirms leaving. The positive button finishes the activity without saving, and the negative
     * button only closes the dialog.
     */
    private void showDialog() {
        dialog = new AppBaseDialog(CulturalHallPublishNextActivity.this,
                "提示", R.style.MyDialog, getString(R.string.cultrualhall_publish_back_string), "确定",
                "取消", new DialogListener() {

            @Override
            public void onPositive() {
                finish();
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
