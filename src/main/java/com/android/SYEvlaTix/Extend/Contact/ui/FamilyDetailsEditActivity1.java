/*
 * Builds an editable form for one household's details and submits it back to the server. getData
 * requests the grouped fields for the intent's fid, onSuccess stores them in mList, and setData
 * draws one FamilyEditGroupView per group with one row per item, either a text box (types 0 and 1)
 * or a photo slot (type 2). Tapping a photo slot records that row's views and indices in cIv,
 * cdIv, ctv, parpos and childpos, and onActivityResult later reads them to write the chosen path
 * into mList and refresh the slot. On submit, getListData copies edited text back into mList and
 * turns local photo paths into strings before PostHvFamilyInfo sends mList with fid and fscode.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AlbumMultiSelectActivity;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciHvFamilyItem;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciHvFamilyKeyValue;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 户情编辑
 *
 */
public class FamilyDetailsEditActivity1 extends BaseActivity {
    /**
     * Root content view from loadContentView; onRightClick also passes it to HideInputToken.
     */
    private View view;
    private ScrollView mScrollView;
    private LinearLayout mLinearLayout;
    private String fid;
    private String fscode;
    /**
     * 接口返回的list
     */
    private List<MciHvFamilyKeyValue> mList;
    /**
     * Output file for the camera capture, created in takePhotoFromCamera and read again in
     * onActivityResult when the camera returns no Uri; it is saved across recreation in
     * onSaveInstanceState.
     */
    private File photoFile;
    private static final int CAMERA_CAPTURE = 0x01;
    private static final int CAMERA_SELECT = 0x02;
    /**
     * Passed unchanged to the album picker under the "dataList" key.
     */
    private ArrayList<String> bmpZipList;//照片选择返回list

    /**
     * Shared by every ImageLoader call here: an empty Uri or a failed load shows the add-picture
     * drawable, and results are cached in memory and on disk.
     */
    private DisplayImageOptions options;
    private boolean isLoading = false;
    //记录当前操作图片
    private ImageView cIv, cdIv;
    private TextView ctv;
    private AppBaseDialog dialog;
    //记录当前操作图片  parpos父 childpos.子
    private int parpos, childpos;
    private DisplayMetrics dm;
    /**
     * One static LayoutParams object, built in initData, that every photo ImageView is given, so
     * all slots share the same square size.
     */
    private static RelativeLayout.LayoutParams params;
    private WindowManager wm;

    /**
     * Holds the widgets of one inflated row; setData stores it as the row's tag so getListData can
     * reach the row's EditText later by position.
     */
    public class EditGVHolder {
        public EditText tvAddress;//值
        public TextView tvName;// 标题
        public RelativeLayout rlImageView;
        public FrameLayout flImageView;
        public TextView tvImageView;//点击添加 TextView
        public ImageView ivPhoto;
        public ImageView ivDel;
    }


    /**
     * Keeps the camera target path so a recreated activity can still find the captured image when
     * the result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path saved in onSaveInstanceState before any result is delivered.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        this.getWindow().setBackgroundDrawable(null);
        // initView must run before getData, because setData adds the group views to mLinearLayout,
        // which initView looks up.
        view = loadContentView(R.layout.familyeditac_layout);
        initView(view);
        initData();
        getData();
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true, true, true);
        setTitleBarText("", "户情编辑", "提交");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    private void initView(View vi) {
        mScrollView = (ScrollView) vi.findViewById(R.id.fel_sv);
        mLinearLayout = (LinearLayout) vi.findViewById(R.id.fel_ll);
    }

    /**
     * Reads fid and fscode from the launching intent; both are sent with the submission, and fid
     * alone with the initial request.
     */
    private void initData() {
        fid = getIntent().getStringExtra("fid");
        fscode = getIntent().getStringExtra("fscode");
        mList = new ArrayList<MciHvFamilyKeyValue>();
        bmpZipList = new ArrayList<String>();
        setProgressBarVisible(true);
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.btn_smartinfo_edit_add_pic)
                .showImageOnFail(R.drawable.btn_smartinfo_edit_add_pic)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(1)).build();
        // Each photo slot is a quarter of the screen width minus 70 pixels on each side; for a
        // 1080-pixel-wide display that is 1080 / 4 = 270, giving 200 by 200.
        int wSize;
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int viewWidth = wm.getDefaultDisplay().getWidth();
        viewWidth /= 4;
        wSize = viewWidth;
        params = new RelativeLayout.LayoutParams(
                wSize - 70, wSize - 70);
    }

    /**
     * Results arrive in onSuccess or onFailed under the method name "GetHvFamilyModel".
     */
    private void getData() {
        KLApplication.getInstance().doRequest(mContext,
                "GetHvFamilyModel", ContactWebParam.paraGetHvFamilyInfo,
                new Object[]{fid}, mWebService, mWebService);
    }

    /**
     * Sends mList as it stands, so getListData must already have written the form values into it;
     * onSuccess closes the progress dialog opened here.
     */
    private void postHvFamilyInfo() {
        showDialogByStr("正在提交请稍候...");
        KLApplication.getInstance().doRequest(mContext,
                "PostHvFamilyInfo", ContactWebParam.paraPostHvFamilyInfo,
                new Object[]{mList, fid, fscode}, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String webMethod, MciResult result) {
        if (webMethod.equals("GetHvFamilyModel")) {
            // A null content leaves the form empty, since setData is not called and mList stays
            // the empty list from initData.
            if (result.getContent() != null) {
                // Parses the zipped result into a List of MciHvFamilyKeyValue using the Gson type
                // token; the cast on the next line relies on this step having replaced the
                // content.
                RequestHelper.pharseZipResult(result,
                        new TypeToken<List<MciHvFamilyKeyValue>>() {
                        }.getType());
                mList = (List<MciHvFamilyKeyValue>) result.getContent();
                isLoading = false;
                setData();
                dimissDialog();
            }
            setContentLayoutVisible(true);
        } else if (webMethod.equals("PostHvFamilyInfo")) {
            // After a successful submit the screen closes and a local broadcast tells any listener
            // for "RefreshFamilyDetailActivity" to reload.
            dimissDialog();
            ToastUtils.showMessage("提交成功");
            this.finish();
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("RefreshFamilyDetailActivity"));
        }
    }

    /**
     * 动态加载组件
     */
    private void setData() {
        // Adds views to mLinearLayout without clearing it, so each call appends another full set
        // of groups.
        if (mList == null) {
            return;
        }
        //首先循环创建父容器
        for (int i = 0; i < mList.size(); i++) {
            final MciHvFamilyKeyValue familyKeyValue = mList.get(i);
            // One group view per MciHvFamilyKeyValue, in list order; getListData depends on child
            // i of mLinearLayout matching mList entry i.
            FamilyEditGroupView famliayEditGroup = new FamilyEditGroupView(
                    mContext);
            famliayEditGroup.setTitle(familyKeyValue.getTitle());
            //获取每一个组内子类的集合
            final List<MciHvFamilyItem> list1 = familyKeyValue.getFamilyGroup();
            if (list1 != null) {
                //开始创建子view
                for (int j = 0; j < list1.size(); j++) {
                    // Final copies of the loop indices, captured by the click listeners so each
                    // photo slot knows which group and item it belongs to.
                    final int position = j;
                    final int parentpos = i;
                    final MciHvFamilyItem mciHvFamilyItem = list1.get(position);
                    final View view2 = LayoutInflater.from(mContext)
                            .inflate(R.layout.family_details_edit_listview_item, null);
                    final EditGVHolder mEditGVHolder = new EditGVHolder();
                    mEditGVHolder.tvAddress = (EditText) view2
                            .findViewById(R.id.family_details_edit_listview_item_content);
                    mEditGVHolder.tvName = (TextView) view2
                            .findViewById(R.id.family_details_edit_listview_item_name);
                    mEditGVHolder.rlImageView = (RelativeLayout) view2
                            .findViewById(R.id.family_details_edit_listview_item_rl);
                    mEditGVHolder.flImageView = (FrameLayout) view2
                            .findViewById(R.id.family_details_edit_listview_item_FL);
                    mEditGVHolder.ivPhoto = (ImageView) view2
                            .findViewById(R.id.item_grida_image);
                    mEditGVHolder.ivDel = (ImageView) view2
                            .findViewById(R.id.item_grida_del);
                    mEditGVHolder.tvImageView = (TextView) view2.
                            findViewById(R.id.family_details_edit_listview_item_TV);
                    //根据条件处理view
                    int type = mciHvFamilyItem.getFType();
                    if (type == 0 || type == 1) {//文本显示Item
                        mEditGVHolder.tvAddress
                                .setInputType(InputType.TYPE_CLASS_TEXT
                                        | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        mEditGVHolder.tvName.setText(mciHvFamilyItem
                                .getFName());
                        mEditGVHolder.tvAddress.setVisibility(View.VISIBLE);
                        mEditGVHolder.rlImageView.setVisibility(View.GONE);
                        mEditGVHolder.ivDel.setOnClickListener(null);
                        mEditGVHolder.ivPhoto.setOnClickListener(null);
                        // An empty or null value leaves the text box blank; a non-empty value is
                        // shown trimmed.
                        if (mciHvFamilyItem.getFValue() != null
                                && !StringUtils.isEmpty(mciHvFamilyItem
                                .getFValue())) {
                            mEditGVHolder.tvAddress.setText(mciHvFamilyItem
                                    .getFValue().trim().toString());
                        }
                        // Only the first row of a group whose name contains "户名" is made
                        // non-focusable, so that value cannot be typed over.
                        if (j == 0 && mciHvFamilyItem.getFName().contains("户名")) {
                            mEditGVHolder.tvAddress.setFocusable(false);
                        } else {
                            mEditGVHolder.tvAddress.setFocusable(true);
                        }
                    } else if (type == 2) {//图片显示Item
                        mEditGVHolder.tvName.setText(mciHvFamilyItem.getFName());
                        mEditGVHolder.tvAddress.setVisibility(View.GONE);
                        mEditGVHolder.rlImageView.setVisibility(View.VISIBLE);
                        mEditGVHolder.ivPhoto.setAdjustViewBounds(false);
                        mEditGVHolder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The delete button restores the placeholder image and the "tap to add"
                        // label and clears the item's value to null, so no image is sent for this
                        // slot on submit.
                        mEditGVHolder.ivDel
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mEditGVHolder.tvImageView
                                                .setVisibility(View.VISIBLE);
                                        mEditGVHolder.ivDel
                                                .setVisibility(View.GONE);
                                        ImageLoader.getInstance()
                                                .displayImage(
                                                        ImageDownloader.Scheme.DRAWABLE
                                                                .wrap("R.drawable.btn_smartinfo_edit_add_pic"),
                                                        mEditGVHolder.ivPhoto,
                                                        options);
                                        //隐藏键盘
                                        HideInputToken(view2);
                                        mciHvFamilyItem.setFValue(null);
                                    }
                                });
                        mEditGVHolder.ivPhoto
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Records which row was tapped; onActivityResult writes
                                        // the picked image into this row because these fields are
                                        // still set when the picker returns.
                                        cIv = mEditGVHolder.ivPhoto;
                                        cdIv = mEditGVHolder.ivDel;
                                        ctv = mEditGVHolder.tvImageView;
                                        parpos = parentpos;
                                        childpos = position;
                                        //隐藏键盘
                                        HideInputToken(mEditGVHolder.ivPhoto);
                                        showChoiceWin();
                                    }

                                });
                        mEditGVHolder.tvAddress.setOnClickListener(null);
                        // Applies the shared square size from initData to this slot.
                        mEditGVHolder.ivPhoto.setLayoutParams(params);

                        String fvalue = mciHvFamilyItem.getFValue();
                        // No value shows the placeholder with the "tap to add" label; a value
                        // containing "http" is loaded as a web address and anything else as a
                        // local file path.
                        if (fvalue == null || StringUtils.isEmpty(fvalue)) {
                            mEditGVHolder.ivDel.setVisibility(View.GONE);
                            mEditGVHolder.tvImageView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.DRAWABLE
                                    .wrap("R.drawable.btn_smartinfo_edit_add_pic"), mEditGVHolder.ivPhoto, options);

                        } else {
                            mEditGVHolder.ivDel.setVisibility(View.VISIBLE);
                            mEditGVHolder.tvImageView.setVisibility(View.GONE);
                            //网络地址
                            if (fvalue.contains("http")) {
                                ImageLoader.getInstance().displayImage(fvalue, mEditGVHolder.ivPhoto, options);
                            } else {
                                ImageLoader.getInstance()
                                        .displayImage(
                                                ImageDownloader.Scheme.FILE.wrap(fvalue),
                                                mEditGVHolder.ivPhoto, options);
                            }
                        }
                    }
                    // Shows the divider below every row except the last in its group; for a group
                    // of three rows, rows 0 and 1 get it.
                    if (j < list1.size() - 1)
                        view2.findViewById(R.id.fdel_line).setVisibility(View.VISIBLE);
                    view2.setTag(mEditGVHolder);
                    //加入父容器
                    famliayEditGroup.addcView(view2);
                }
            }
            //整个布局加入主容器
            mLinearLayout.addView(famliayEditGroup);
        }
    }

    /**
     * Offers camera or storage as the image source; each button starts its picker and then closes
     * the chooser.
     */
    private void showChoiceWin() {
        final GetPhotoView getPhotoView = new GetPhotoView(mContext, mContext.getResources().getString(R.string.select_from_camera), mContext.getResources().getString(R.string.select_from_storage));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePhotoFromCamera();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePhotoFromGallery();
                getPhotoView.dismiss();
            }
        });
    }

    /**
     * 拍照
     */
    private void takePhotoFromCamera() {
        // Without mounted external storage no capture starts and only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Builds the output path under DCIM/Camera on external storage with a name from
            // getPhotoFileName, and hands its file Uri to the camera through EXTRA_OUTPUT.
            photoFile = new File(Environment.getExternalStorageDirectory()
                    + "/DCIM/Camera/"
                    + getPhotoFileName());
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            try {
                startActivityForResult(it, CAMERA_CAPTURE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(FamilyDetailsEditActivity1.this, "您的相机不可用哦",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册中选择
     */
    private void takePhotoFromGallery() {
        // Opens the album picker limited to one photo; its result comes back under CAMERA_SELECT.
        Intent it = new Intent(FamilyDetailsEditActivity1.this,
                AlbumMultiSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", bmpZipList);// 用Bundle携带数据
        bundle.putInt("PhotoCount", 1);
        it.putExtras(bundle);
        startActivityForResult(it, CAMERA_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases write into the row recorded by the last photo-slot tap, using parpos and
        // childpos and the views cIv, cdIv and ctv.
        switch (requestCode) {
            case CAMERA_CAPTURE:
                String picPath;
                // When the camera returns data without a Uri, the Uri falls back to photoFile;
                // when it returns no data at all, the path is taken straight from photoFile.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        uri = Uri.fromFile(photoFile);
                    }
                    Log.v("CAMERA_CAPTURE", uri.toString());
                    // A file URI already holds the path. Otherwise, below API 17 the path is
                    // resolved through managedQuery; else through a plain ContentResolver query.
                    if ("file".equals(uri.getScheme())) {
                        picPath = uri.getPath();
                    } else if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        picPath = getRealPathFromURIByManagedQuery(uri);
                    } else {
                        picPath = getRealPathFromURI(uri);
                    }
                } else {
                    picPath = photoFile.getPath();
                    if (picPath != null)
                        Log.v("CAMERA_CAPTURE 2", picPath);
                }
                // Stops without changing the row when no path was found or the file is missing or
                // empty, such as after a cancelled capture.
                if (picPath == null || picPath == "" || !new File(picPath).exists()
                        || new File(picPath).length() == 0) {
                    return;
                }
                // Stores the local path in the item; getListData converts it at submit time
                // because it does not start with "http".
                mList.get(parpos).getFamilyGroup()
                        .get(childpos).setFValue(picPath);
                ImageLoader.getInstance().displayImage(
                        ImageDownloader.Scheme.FILE.wrap(picPath), cIv, options);
                cdIv.setVisibility(View.VISIBLE);
                ctv.setVisibility(View.GONE);
                break;
            case CAMERA_SELECT:
                if (data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<String> results = (ArrayList<String>) data.getExtras()
                            .getSerializable("dataList");
                    // Uses only the first returned path, which matches the PhotoCount of 1 sent to
                    // the picker; an empty or missing list leaves the row unchanged.
                    if (results != null && results.size() > 0) {
                        mList.get(parpos).getFamilyGroup()
                                .get(childpos).setFValue(results.get(0));
                        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(results.get(0)), cIv, options);
                        cdIv.setVisibility(View.VISIBLE);
                        ctv.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Looks up the file path in the Images DATA column for a content Uri, returning null when the
     * query yields no row; errors while closing the cursor are ignored.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor;
        String result = null;
        cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(column_index);
        }
        try {
            cursor.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same lookup through the activity's managedQuery, reading the first row's DATA column; the
     * cursor is closed here only on versions below ICE_CREAM_SANDWICH.
     */
    public String getRealPathFromURIByManagedQuery(Uri contentUri) {
        Cursor cursor = managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        try {
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                cursor.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Produces names built from the literal "IMG", an underscore, the date as yyyyMMdd, an
     * underscore, the time as HHmmss, and ".jpg", so two captures within the same second share a
     * file name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    /**
     * Asks for confirmation before leaving; confirming finishes the activity without sending
     * anything.
     */
    @Override
    public void onLeftClick() {
        showDialog();
    }

    @Override
    public void onMiddleClick() {

    }

    /**
     * The submit button collects the form into mList and, while ValidateData returns true, posts
     * it.
     */
    @Override
    public void onRightClick() {
        //隐藏键盘
        HideInputToken(view);
        if (ValidateData() == true) {
            postHvFamilyInfo();
        }
    }

    @Override
    public void onFailed(String webMethod, String errorInfo) {

    }

    /**
     * 验证本地数据
     */
    private boolean ValidateData() {
        // Replaces mList with the form contents gathered by getListData and returns true.
        mList = getListData();
        return true;
    }

    private List<MciHvFamilyKeyValue> getListData() {
        FamilyEditGroupView familyEditGroup;//组
        // Walks groups and items by index, so mLinearLayout's children and each group's rows must
        // be in the same order as mList.
        for (int i = 0; i < mList.size(); i++) {
            familyEditGroup = (FamilyEditGroupView) mLinearLayout
                    .getChildAt(i);
            if (familyEditGroup != null) {
                MciHvFamilyKeyValue v = mList.get(i);
                if (v != null && v.getFamilyGroup() != null) {
                    for (int j = 0; j < v.getFamilyGroup().size(); j++) {//获取对应子项
                        // Text rows are found through the group's first child and that child's
                        // fourth child, which hold the rows in order; row j's tag gives the
                        // EditText whose trimmed text becomes item j's value.
                        if (v.getFamilyGroup().get(j).getFType() != 2) {
                            //获取对应子项LinearLayout 父
                            LinearLayout layout = (LinearLayout) ((RelativeLayout) familyEditGroup.getChildAt(0)).getChildAt(3);
                            //获取对应子项edittext
                            EditText editText = ((EditGVHolder) layout.getChildAt(j)
                                    .getTag()).tvAddress;
                            String str = editText.getText().toString().trim();
                            if (v.getFamilyGroup().get(j).getFValue() != null
                                    && !v.getFamilyGroup().get(j).getFValue()
                                    .equals(str)) {
                                mList.get(i)
                                        .getFamilyGroup().get(j)
                                        .setFValue(str);
                            } else {
                                mList.get(i)
                                        .getFamilyGroup().get(j)
                                        .setFValue(str);
                            }
                        } else {
                            // Photo values starting with "http" are kept as they are; other values
                            // go through BitmapUtils.decodeUri and bitmapToString, and the
                            // returned string replaces the local path.
                            try {
                                String byteArrayStr;
                                if ((mList.get(i)
                                        .getFamilyGroup().get(j).getFValue() != null)
                                        && mList.get(i)
                                        .getFamilyGroup().get(j).getFValue()
                                        .startsWith("http")) {
                                    byteArrayStr = mList
                                            .get(i).getFamilyGroup().get(j)
                                            .getFValue();
                                } else {
                                    byteArrayStr = BitmapUtils
                                            .bitmapToString(BitmapUtils
                                                    .decodeUri(mList
                                                            .get(i)
                                                            .getFamilyGroup()
                                                            .get(j)
                                                            .getFValue()));
                                }
                                mList.get(i)
                                        .getFamilyGroup().get(j)
                                        .setFValue(byteArrayStr);
                            } catch (FileNotFoundException e) {
                                // On FileNotFoundException the item keeps its previous value and
                                // the loop goes on to the next item.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return mList;
    }

    /**
     * 提示对话框
     */
    private void showDialog() {
        // The negative button only closes the dialog, leaving the form and its edits in place.
        dialog = new AppBaseDialog(this, "提示", R.style.MyDialog,
                "你还没有完成，确认要退出么", "确定", "取消",
                new AppBaseDialog.DialogListener() {

                    @Override
                    public void onPositive() {
                        FamilyDetailsEditActivity1.this.finish();
                    }

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
