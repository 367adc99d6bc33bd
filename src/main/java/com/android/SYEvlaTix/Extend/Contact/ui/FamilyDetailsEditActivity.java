/*
 * Lets the user edit one family's details and submit them. On creation it reads fid and fscode
 * from the intent and requests GetHvFamilyModel; the parsed reply becomes mList and feeds the
 * adapter. Tapping a cell in the adapter records its parent and child position and opens a
 * camera-or-album chooser, and onActivityResult writes the chosen file path into that cell.
 * Submitting first copies on-screen text back into mList and turns local image paths into bitmap
 * strings, then posts PostHvFamilyInfo with mList, fid and fscode. On success it finishes and
 * broadcasts the action FamilyDetailsActivity reloads on.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AlbumMultiSelectActivity;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.DoubleListView;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.FamilyEditGroupListViewAdapter;
import com.android.SYEvlaTix.Extend.Contact.Adapter.FamilyListViewAdapter;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciHvFamilyKeyValue;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FamilyDetailsEditActivity extends BaseActivity {
    private boolean isLoading = false;
    private boolean isRefresh = true;
    private ListView mListView;
    private ImageView img;
    private TextView time;
    /**
     * Set by the adapter's click callback and read in onActivityResult to pick the group entry
     * that receives the picture path.
     */
    private int parpos, childpos;//父控件的位置  子控件的位置
    private String fid;// 家庭ID
    private String fscode;// 家庭组id流水号
    private View view;
    private FamilyListViewAdapter mAdapter;
    private List<MciHvFamilyKeyValue> mList;// 户情列表

    /**
     * Request codes that tell onActivityResult whether the result came from the camera or from the
     * album picker.
     */
    private static final int CAMERA_CAPTURE = 1;
    private static final int CAMERA_SELECT = 2;
    /**
     * Target file handed to the camera; when the camera returns no data, its path is used as the
     * picture.
     */
    private File photoFile;
    /**
     * Sent to the album picker under "dataList"; the picked paths come back in the result under
     * the same key.
     */
    private ArrayList<String> bmpZipList;
    private AppBaseDialog dialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path in case this activity is recreated while the camera app is
        // in front. onCreate restores it, because onActivityResult needs it when the returned
        // intent is null or has no URI.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        
        getWindow().setBackgroundDrawable(null);
        view = loadContentView(R.layout.family_details_edit_activity);

        initView();
        initData();
        getData();
        setContentLayoutVisible(false);
    }

    private void initData() {
        fid = getIntent().getStringExtra("fid");
        fscode = getIntent().getStringExtra("fscode");
        mList = new ArrayList<MciHvFamilyKeyValue>();
        bmpZipList = new ArrayList<String>();
        mAdapter = new FamilyListViewAdapter(FamilyDetailsEditActivity.this, mList, 2);
        mListView.setAdapter(mAdapter);
        // 当点击子控件的时候获相册
        mAdapter.setmFamilyListViewClick(new FamilyListViewAdapter.FamilyListViewClick() {
            // The chooser opens before the positions are stored, which still works because the
            // result arrives only after another activity returns.
            public void OnGVItemClickListener(int parentPositon, int childPosition) {
                showChoiceWin();
                parpos = parentPositon;
                childpos = childPosition;
            }
        });

        setProgressBarVisible(true);
    }

    //展示选择窗体相机相册
    private void showChoiceWin() {
        final GetPhotoView getPhotoView = new GetPhotoView(mContext, mContext
                .getResources().getString(R.string.select_from_camera), mContext
                .getResources().getString(R.string.select_from_storage));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //跳到外部相机功能，进行拍摄。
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

    //拍照跳转事件
    private void takePhotoFromCamera() {
        String status = Environment.getExternalStorageState();
        // Without mounted external storage the camera is not started, and photoFile keeps its
        // previous value.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full picture to this file under DCIM/Camera, named by
            // getPhotoFileName.
            photoFile = new File(Environment.getExternalStorageDirectory()
                    + "/DCIM/Camera/" + getPhotoFileName());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            try {
                startActivityForResult(intent, CAMERA_CAPTURE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(FamilyDetailsEditActivity.this, "您的相机不可用哦", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(FamilyDetailsEditActivity.this, "No SDCard", Toast.LENGTH_SHORT).show();

        }

    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names read IMG_, then year, month and day, an
        // underscore, then hour, minute and second, then .jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /*
     * 从相册获取图片
     */
    private void takePhotoFromGallery() {
        Intent intent = new Intent(this, AlbumMultiSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", bmpZipList);
        // Limits the album picker to one picture; only the first returned path is used anyway.
        bundle.putInt("PhotoCount", 1);// 拍摄照片上限数
        intent.putExtras(bundle);
        startActivityForResult(intent, CAMERA_SELECT);
    }

    //拍照Activity返回，进行图片显示
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_CAPTURE:
                String picturePath = null;
                if (data != null) {
                    Uri uri = data.getData();
                    // With EXTRA_OUTPUT set, a camera may return an intent without a URI, so the
                    // target file stands in for it.
                    if (uri == null) {
                        uri = Uri.fromFile(photoFile);
                    }
                    Log.v("CAMERA_CAPTURE", uri.toString());
                    // Below API 17 the lookup goes through managedQuery; from API 17 on it goes
                    // through the content resolver directly.
                    if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) // API level
                    // 17
                    {
                        picturePath = getRealPathFromURIByManagedQuery(uri);
                    } else {
                        picturePath = getRealPathFromURI(uri);
                    }
                } else {
                    // A null intent means the camera only wrote to EXTRA_OUTPUT, so photoFile's
                    // path is taken as it is.
                    picturePath = photoFile.getPath();
                    if (picturePath != null) {
                        Log.v("CAMERA_CAPTURE 2", picturePath);
                    }
                }
                // 情况检验
                if (picturePath != null && picturePath != "") {
                    if (!(new File(picturePath).exists())
                            || (new File(picturePath).length() == 0)) {
                        return;
                    }
                } else {
                    return;
                }
                // Stores the local path; getListData later turns paths that do not start with http
                // into bitmap strings before posting.
                mList.get(parpos).getFamilyGroup()
                        .get(childpos).setFValue(picturePath);
                mAdapter.notifyDataSetChanged();
                break;

            case CAMERA_SELECT:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    ArrayList<String> dataList = (ArrayList<String>) bundle
                            .getSerializable("dataList");
                    // Only the first selected path is used; a missing or empty list leaves the
                    // cell unchanged.
                    if(dataList != null && dataList.size()>0){
                    //显示选择的相片
                    mList.get(parpos).getFamilyGroup()
                            .get(childpos).setFValue(dataList.get(0));

                    mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Resolves a URI to a file path through the MediaStore DATA column. A null cursor falls back
     * to the URI's own path, and a cursor with no row yields null, which onActivityResult treats
     * as no picture.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null,
                null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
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
     * Does the same lookup through managedQuery, whose cursor the activity manages; it is closed
     * here only below API 14.
     */
    public String getRealPathFromURIByManagedQuery(Uri contentUri) {
        Cursor cursor = managedQuery(contentUri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String res = null;
        if (cursor.moveToFirst()) {
            res = cursor.getString(column_index);
        }
        try {
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return res;
    }

    private void initView() {
        showTitleBar(true, true, true);
        setTitleBarVisible(true);
        // Always shows the right 提交 button, which onRightClick turns into a submit.
        setTitleBarText("", "户情编辑", "提交");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        mListView = (ListView) findViewById(R.id.family_details_edit_listView);
        img = (ImageView) view.findViewById(R.id.family_details_edit_img);
        setTime();
    }

    private void getData() {
        // Sends fid with the parameter list the details screen uses for GetHvFamilyInfo, but under
        // the method name GetHvFamilyModel, which onSuccess and onFailed match on.
        KLApplication.getInstance().doRequest(mContext, "GetHvFamilyModel",
                ContactWebParam.paraGetHvFamilyInfo,
                new Object[]{fid}, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String methodType, MciResult result) {
        if (methodType.equals("GetHvFamilyModel")) {
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, new TypeToken<List<MciHvFamilyKeyValue>>() {
                }.getType());
                mList = (List<MciHvFamilyKeyValue>) result.getContent();
                time.setText("");
                // mList now refers to the parsed list, so it is handed to the adapter explicitly.
                mAdapter.notifyDataSetChanged(mList);
                isLoading = false;
                dimissDialog();
            }
            setNoContent();
        } else if (methodType.equals("PostHvFamilyInfo")) {
            dimissDialog();
            ToastUtils.showMessage("提交成功");
            // The screen finishes first; the broadcast carries the action FamilyDetailsActivity
            // listens for to reload its list.
            finish();
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("RefreshFamilyDetailActivity"));
        }
    }

    private void setNoContent() {
        setContentLayoutVisible(true);
    }

    private void setTime() {
        View footer = getLayoutInflater().inflate(R.layout.family_details_footer, null);
        time = (TextView) footer.findViewById(R.id.textView1);
        footer.setVisibility(View.VISIBLE);
        mListView.addFooterView(footer);
    }

    @Override
    public void onFailed(String methodType, String errorMessage) {
        if (methodType.equals("GetHvFamilyModel")) {
            ToastUtils.showMessage(errorMessage);
            isLoading = false;
            setNoContent();
        } else if (methodType.equals("PostHvFamilyInfo")) {
            dimissDialog();
            ToastUtils.showMessage(errorMessage);
            isLoading = false;
        }

    }

    // 标题栏左边功能
    public void onLeftClick() {
        // Back asks for confirmation, because leaving drops every edit that has not been
        // submitted.
        showDialog();
    }

    private void showDialog() {

        // Kept in a field so that the negative callback can dismiss it.
        dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "你还没有完成，确认要退出么", "确定", "取消",
                new AppBaseDialog.DialogListener() {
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

    // 标题栏右边功能
    public void onRightClick() {
        // ValidateData copies on-screen values into mList and returns true in every case, so each
        // tap posts.
        boolean flag = ValidateData();
        if (flag)
            postHvFamilyInfo();
    }

    private void postHvFamilyInfo() {
        // This progress dialog is dismissed in onSuccess or onFailed for PostHvFamilyInfo.
        showDialogByStr("正在提交请稍候...");
        KLApplication.getInstance().doRequest(mContext, "PostHvFamilyInfo",
                ContactWebParam.paraPostHvFamilyInfo,
                new Object[]{mList, fid, fscode}, mWebService, mWebService);
    }

    /**
     * Copies what is on screen back into mList. A row on screen is the list's child at its position
     * less the first visible one, and is expected to hold a RelativeLayout at child 0 whose child 2
     * is the DoubleListView; a layout change there breaks the casts below. A row off screen has no
     * view: its texts stay as mList holds them, and a fresh row from the adapter serves its images.
     */
    private List<MciHvFamilyKeyValue> getListData() {
        DoubleListView doubleListView;
        RelativeLayout relativeLayout;
        for (int i = 0; i < mList.size(); i++) {
            // The child index is the row position less the first visible position: with row 3
            // first on screen, row 5 is child 2. Rows off screen give null.
            View view = mListView.getChildAt(i - mListView.getFirstVisiblePosition());
            FamilyListViewAdapter.Holder holder = (FamilyListViewAdapter.Holder) (view != null ? view : mAdapter.getView(i, null, mListView)).getTag();
            if (holder != null) {
                FamilyEditGroupListViewAdapter groupListViewAdapter = holder.editGroupView.getItemListViewAdapter();
                if (groupListViewAdapter != null) {
                    for (int j = 0; j < groupListViewAdapter.getCount(); j++) {
                        // Entries whose FType is not 2 hold text read from the row's tvAddress;
                        // FType 2 entries hold a picture.
                        if (groupListViewAdapter.getItem(j).getFType() != 2) {
                            if (view == null)
                                continue;
                            relativeLayout = (RelativeLayout) holder.editGroupView.getChildAt(0);
                            doubleListView = (DoubleListView) relativeLayout.getChildAt(2);
                            FamilyEditGroupListViewAdapter.EditGVHolder editGVHolder = (FamilyEditGroupListViewAdapter.EditGVHolder) doubleListView.getChildAt(j).getTag();
                            String value = editGVHolder.tvAddress.getText().toString().trim();
                            if (groupListViewAdapter.getItem(j).getFValue() != null
                                    && !groupListViewAdapter.getItem(j).getFValue().equals(value)) {
                                mList.get(i).getFamilyGroup().get(j).setFValue(value);

                            } else{
                                mList.get(i).getFamilyGroup().get(j).setFValue(value);
                            }
                            } else {
                                try {
                                    String bitmapStr;
                                    // A value starting with http is already a server URL and is
                                    // sent as it is; any other value is read as a local file and
                                    // replaced by the string form of the decoded bitmap.
                                    if(mList.get(i).getFamilyGroup().get(j).getFValue() != null && mList.get(i).getFamilyGroup().get(j).getFValue().startsWith("http")){
                                        bitmapStr = mList.get(i).getFamilyGroup().get(j).getFValue();
                                    }else {
                                        Bitmap bitmap = BitmapUtils.decodeUri(mList.get(i).getFamilyGroup().get(j).getFValue());
                                        bitmapStr = BitmapUtils.bitmapToString(bitmap);
                                    }
                                    mList.get(i).getFamilyGroup().get(j).setFValue(bitmapStr);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                }
            }
        }
        return mList;
    }

    private boolean ValidateData() {
        // getListData changes and returns the same mList object, so this assignment keeps the
        // reference that postHvFamilyInfo sends.
        mList = getListData();
        return true;
    }

    @Override
    public void onMiddleClick() {

    }
}
