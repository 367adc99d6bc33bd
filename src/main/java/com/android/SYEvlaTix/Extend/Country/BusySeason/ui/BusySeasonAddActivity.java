/*
 * Screen for writing and publishing a busy-season mutual-help post. It collects a title, details,
 * contact text, a validity period, a public/private choice and up to six photos taken with the
 * camera or picked from the album. Photo paths live in bmpZipList behind a trailing
 * "camera_default" placeholder cell. On publish, ValidateData reads the fields and encodes each
 * photo, then postCcAddBusyHelp sends a single request; its callbacks clear the busy flags and, on
 * success, broadcast a refresh and close the screen. isClicked and isLoading together keep only
 * one submission in flight, and every back navigation asks for confirmation first.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AlbumGridImageAdapter;
import com.android.SYEvlaTix.Base.Views.AlbumMultiSelectActivity;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.MyGrideView;
import com.android.SYEvlaTix.Base.Views.SmiliesEditText;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciHvBusyMutualBody;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Routes title-bar clicks, the publish button and the network callbacks through the BaseActivity
 * hooks it overrides.
 */
public class BusySeasonAddActivity extends BaseActivity {

    private List<Bitmap> bmpList;
    private Button project_publish_Btn;

    private EditText project_publish_FTitle;
    private RadioGroup project_publish_FValidTime_RG;
    private RadioButton project_publish_FValidTime_YiGeYue_RB;
    private RadioButton project_publish_FValidTime_SanGeYue_RB;
    private RadioButton project_publish_FValidTime_BanNian_RB;

    private RadioGroup project_publish_isopen;
    private RadioButton project_publish_open1;
    private RadioButton project_publish_open2;

    private SmiliesEditText project_publish_FContent;
    private SmiliesEditText project_publish_FContact;

    /**
     * Grid contents: real image paths, plus a "camera_default" entry when fewer than six photos
     * are present. Any entry containing "default" is treated as the placeholder and never as a
     * photo.
     */
    private ArrayList<String> bmpZipList;
    private TextView publish_scenery_imgData_TV;
    private MyGrideView GVImgData;
    private AlbumGridImageAdapter GVAdapter;
    /**
     * Public flag sent with the post: 0 for the first radio button, 1 for the second, set by
     * ValidTimeGroupListener2.
     */
    private int isopen = 0;

    String FTitle, FContent, FContact;
    /**
     * Expiry timestamp in "yyyy-MM-dd HH:mm:ss" form, written by AlterFValidTime whenever a period
     * button is checked.
     */
    private String FValidTime;
    /**
     * Static, so the value is shared across instances; onClick sets it to 2 before each
     * submission.
     */
    public static int FState;
    /**
     * Fixed post type sent in every request body.
     */
    private int FType = 4;
    /**
     * Target file for the camera app's output. It is kept across recreation because
     * onActivityResult falls back to it when the camera returns no data.
     */
    private File photoFile;
    private AppBaseDialog dialog;
    /**
     * Encoded image strings, not file paths; ValidateData rebuilds the list on each publish
     * attempt.
     */
    private ArrayList<String> pathList = null;
    public static List<Integer> delList = new ArrayList<>();
    /**
     * Set while a request is outstanding so postCcAddBusyHelp cannot send twice; cleared in
     * onSuccess and onFailed.
     */
    private boolean isLoading = false;
    /**
     * Set on a publish tap and cleared on validation failure or when the request ends, so repeated
     * taps get a toast instead of another attempt.
     */
    private boolean isClicked = false;

    /**
     * Request code for the camera; onActivityResult uses it to pick the branch that resolves one
     * photo path.
     */
    private static final int CAMERA_CAPTURE = 1;
    /**
     * Request code for the album multi-select; its result replaces the whole grid list.
     */
    private static final int CAMERA_SELECT = 2;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a started capture has a file worth saving; without it, a recreated activity would
        // have nothing to fall back on when the camera returns no data.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture target before any result is delivered, because onActivityResult may
        // read photoFile.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        View view = loadContentView(R.layout.busyseason_addhelp);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        initView(view);
        setTitleBarText("", "发布互助", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    /**
     * 实例化
     */
    private void initView(View view) {
        bmpZipList = new ArrayList<>();
        bmpList = new ArrayList<>();
        project_publish_Btn = (Button) view.findViewById(R.id.project_publish_Btn);
        project_publish_Btn.setOnClickListener(this);
        project_publish_FTitle = (EditText) view.findViewById(R.id.business_AddHelp_helpcontent);
        project_publish_FValidTime_RG = (RadioGroup) view.findViewById(R.id.project_publish_FValidTime_RG);
        project_publish_FValidTime_RG.setOnCheckedChangeListener(ValidTimeGroupListener);
        project_publish_FValidTime_YiGeYue_RB = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_YiGeYue_RB);
        // The group listener is attached before this check, so checking the one-month button runs
        // AlterFValidTime(1) and FValidTime already has a value before the user touches anything.
        project_publish_FValidTime_YiGeYue_RB.setChecked(true);
        project_publish_FValidTime_SanGeYue_RB = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_SanGeYue_RB);
        project_publish_FValidTime_BanNian_RB = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_BanNian_RB);

        project_publish_isopen = (RadioGroup) view.findViewById(R.id.project_publish_FValidTime_isopen);
        project_publish_isopen.setOnCheckedChangeListener(ValidTimeGroupListener2);
        project_publish_open1 = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_open1);
        // Also fires ValidTimeGroupListener2, leaving isopen at 0 for the default choice.
        project_publish_open1.setChecked(true);
        project_publish_open2 = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_open2);

        project_publish_FContent = (SmiliesEditText) view.findViewById(R.id.business_AddHelp_FContent);
        project_publish_FContact = (SmiliesEditText) view.findViewById(R.id.business_AddHelp_FContact);
        // Starts the grid with just the placeholder cell that opens the photo picker.
        bmpZipList.add("camera_default");
        publish_scenery_imgData_TV = (TextView) view.findViewById(R.id.publish_scenery_imgData_TV);

        GVAdapter = new AlbumGridImageAdapter(BusySeasonAddActivity.this, bmpZipList);
        GVImgData = (MyGrideView) view.findViewById(R.id.project_publish_imgData_GV);
        // Four columns, so six photos plus the placeholder fill two rows.
        GVImgData.setNumColumns(4);
        GVImgData.setAdapter(GVAdapter);
        GVImgData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                publish_scenery_imgData_TV.setVisibility(View.GONE);
                // Only a tap on the last cell reacts. With more than six entries a toast blocks
                // the picker; otherwise the keyboard is hidden and the camera/album chooser opens.
                if (position == bmpZipList.size() - 1) {
                    if (bmpZipList.size() > 6) {  //最后一项为默认图片
                        showToast("最多只能添加6张图片");
                    } else {
                        HideInputToken(project_publish_Btn);
                        showChoiceWin();
                    }
                }
            }
        });
    }

    /**
     * 发布项目-发起互助
     */
    private void postCcAddBusyHelp() {
        // Second guard next to isClicked; it stays set until one of the callbacks for this action
        // runs.
        if (isLoading)
            return;
        isLoading = true;
        // Body fields in order: bound mobile from preferences, title, content, type 4, state, two
        // empty strings, expiry, contact and public flag. The encoded images are sent as a
        // separate second parameter.
        String UserBindMobile = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        Object[] params = new Object[]{new MciHvBusyMutualBody(UserBindMobile, FTitle, FContent, FType,
                FState, "", "", this.FValidTime, this.FContact, this.isopen),
                this.pathList
        };

        String api = "BusyMutual/PostHvAddBusyMutual";
        String apiUrl = RequestHelper.appendNewApiUrl(api);
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(BusySeasonWebParam.PostCcAddBusyHelp, params);
        NewApiRequestHelper request = new NewApiRequestHelper<MciResult>(apiUrl, jsonParam, token, MciResult.class, mWebService, mWebService);
        // Zero retries, so a slow or failed post is reported through onFailed instead of being
        // sent again.
        request.setDEFAULT_MAX_RETRIES(0); //不重试
        // This name is what onSuccess and onFailed compare against to recognise this request.
        request.setActionName(api);
        request.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        // The action name must match the one set on the request in postCcAddBusyHelp.
        if (actionName.equals("BusyMutual/PostHvAddBusyMutual")) {
            showToast("发布成功");
            // Both flags are cleared before finishing, so the screen is never left locked if
            // finish is delayed.
            isClicked = false;
            isLoading = false;
            Intent intent = new Intent();
            // Other screens listening locally for "busySeason.refresh" can reload their lists
            // after a successful post.
            intent.setAction("busySeason.refresh");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onFailed(String actionName, String message) {
        if (actionName.equals("BusyMutual/PostHvAddBusyMutual")) {
            isClicked = false;
            isLoading = false;
            // A null message leaves the user with no toast, but the flags are still reset so
            // publish can be tapped again.
            if (message != null)
                showToast(message);
        }
    }

    @Override
    public void onLeftClick() {
        // The title-bar back button goes through the same exit confirmation as the hardware back
        // key.
        showDialog();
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
            case R.id.project_publish_Btn:
                // Tap order: reject while busy, mark busy, set state, hide the keyboard, validate,
                // then send or release the flag.
                if (isClicked) {
                    ToastUtils.showMessage("正在提交数据，稍后请重试");
                    return;
                }
                isClicked = true;
                // FState is static and is read into the request body, so it must be set before
                // postCcAddBusyHelp runs.
                FState = 2;
                HideInputToken(project_publish_Btn);  //隐藏软键盘
                if (ValidateData())
                    postCcAddBusyHelp();
                else
                    isClicked = false;
                break;
        }
    }

    private void showDialog() {
        // Confirming closes the screen and drops everything entered; cancelling just dismisses the
        // dialog.
        dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "你还没有完成，确定要退出么", "确定", "取消", new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                HideInputToken(project_publish_Btn);
                finish();
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity only closes through the dialog's
        // positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 验证数据
    private boolean ValidateData() {
        //获取网络请求参数数据
        FTitle = project_publish_FTitle.getText().toString();
        // Reads the current text on each attempt, so edits made after an earlier failed validation
        // are picked up.
        FContent = project_publish_FContent.getText().toString();
        FContact = project_publish_FContact.getText().toString();

        pathList = new ArrayList<>();
        // Images are decoded and encoded before the text checks, so this work runs even when
        // validation then fails.
        bmpList.clear();
        for (String path : bmpZipList) {
            // The placeholder cell is skipped; only real photo paths are decoded.
            if (path.contains("default")) {
                //这是默认图片
            } else {
                try {
                    Bitmap bmp = BitmapUtils.decodeUri(path);
                    String newImg = BitmapUtils.bitmapToString(bmp);
                    // Only a null result is left out; an empty string is still added to pathList.
                    if (TextUtils.isEmpty(newImg) && newImg == null) {
                    } else {
                        pathList.add(newImg);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // Checks run in order title, details, contact; the first one that is blank after trimming
        // shows its toast and stops validation.
        if (TextUtils.isEmpty(FTitle) || "".equals(FTitle.trim()) || FTitle.trim() == null) {
            showToast("请输入互助信息名称");
            return false;
        } else if (TextUtils.isEmpty(FContent) || "".equals(FContent.trim()) || FTitle.trim() == null) {
            showToast("请输入互助信息详情");
            return false;
        } else if (TextUtils.isEmpty(FContact) || "".equals(FContact.trim()) || FTitle.trim() == null) {
            showToast("请输入联系方式");
            return false;
        }
        return true;
    }

    /**
     * 选择获取图片的方式  从相机或者图库中获取
     */
    private void showChoiceWin() {
        final GetPhotoView getPhotoView = new GetPhotoView(BusySeasonAddActivity.this, getResources().getString(R.string.select_from_camera), getResources().getString(R.string.select_from_storage));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromGallery();
                getPhotoView.dismiss();
            }
        });
    }

    /**
     * 从相机中获取图片
     */
    private void takePhotoFromCamera() {
        // The capture target sits under external storage, so the camera is only started when that
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getPhotoFileName());
            // Passing EXTRA_OUTPUT makes the camera write the full image to photoFile; the
            // returned Intent may then carry no data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, CAMERA_CAPTURE);
        } else {
            // No SDCard，显示提示信息
            Toast.makeText(BusySeasonAddActivity.this, "No SDCard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取相机拍照后获得的图片名称
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal, followed by the date and time down to the second, so two
        // shots within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 从图库中选择图片(AlbumMultiSelectActivity中实现对相册图片的多选)
     */
    private void takePhotoFromGallery() {
        Intent intent = new Intent(BusySeasonAddActivity.this, AlbumMultiSelectActivity.class);
        // 通过putStringArrayList把集合传递给多选择相册界面
        Bundle bundle = new Bundle();
        // Sends the photos already chosen, without the placeholder, so the album screen can
        // preselect them; "PhotoCount" caps the selection at six.
        bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
        bundle.putInt("PhotoCount", 6);
        intent.putExtras(bundle);
        startActivityForResult(intent, CAMERA_SELECT);
    }

    /**
     * 删除默认图片项
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> arrayList) {
        // Builds a new list, so the caller's list, and the adapter using it, is left unchanged.
        ArrayList<String> lst = new ArrayList<>();
        for (String imgpath : arrayList) {
            if (!imgpath.contains("default")) {
                lst.add(imgpath);
            }
        }
        return lst;
    }

    @SuppressWarnings("deprecation")
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return res;
    }

    public String getRealPathFromURIByManagedQuery(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity lifecycle; it is closed here only below Ice
        // Cream Sandwich, otherwise the activity manages it.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String res = cursor.getString(column_index);
        try {
            // Build.VERSION.SDK is the API level as a string, so it is parsed before the
            // comparison.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Rebuilds the grid from the current photos plus the new one. Example: two photos and the
     * placeholder become [p1, p2, new] (size 3, under 6), then the placeholder is added for four
     * cells. With five photos the list reaches six and no placeholder is added.
     */
    private void reSetDefaultBmp(String mCurrentPhotoPath) {
        //流程 1获取默认bmp_list 2.添加选项 3.初始化化GridView
        ArrayList<String> lst = getIntentArrayList(bmpZipList);
        lst.add(mCurrentPhotoPath);
        if (lst.size() < 6) {
            lst.add("camera_default");
        }
        GVAdapter.addList(lst);
        Log.v("reSetDefaultBtmp", mCurrentPhotoPath + " ===> ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String mCurrentPhotoPath;
        switch (requestCode) {
            case CAMERA_SELECT:  //  从系统的图片库获取照片
                if (data != null) {
                    Bundle extras = data.getExtras();
                    @SuppressWarnings("unchecked")
                    ArrayList<String> tmp = (ArrayList<String>) extras.getSerializable("dataList");
                    if (tmp != null) {
                        if (tmp.size() < 6) {
                            tmp.add("camera_default");
                        }
                        GVAdapter.addList(tmp);
                    }
                }
                break;
            case CAMERA_CAPTURE:  // 相机拍照返回
                if (data != null) {
                    Uri mImageCaptureUri = data.getData();
                    // With EXTRA_OUTPUT some cameras return an Intent without a URI, so the known
                    // target file is used instead.
                    if (mImageCaptureUri == null)
                        mImageCaptureUri = Uri.fromFile(photoFile);
                    Log.v("CAMERA_CAPTURE", mImageCaptureUri.toString());
                    // File URIs give their path directly; content URIs go through a media query,
                    // using the managed-cursor version below API 17.
                    if ("file".equals(mImageCaptureUri.getScheme())) {
                        mCurrentPhotoPath = mImageCaptureUri.getPath();
                    } else if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        mCurrentPhotoPath = getRealPathFromURIByManagedQuery(mImageCaptureUri);
                    } else {
                        mCurrentPhotoPath = getRealPathFromURI(mImageCaptureUri);
                    }
                } else {
                    // No Intent at all also means the image went to photoFile, which onCreate
                    // restores if the activity was recreated.
                    mCurrentPhotoPath = photoFile.getPath();
                    if (mCurrentPhotoPath != null)
                        Log.v("CAMERA_CAPTURE 2", mCurrentPhotoPath);
                }
                if (mCurrentPhotoPath != null && mCurrentPhotoPath != "") {
                    File picture = new File(mCurrentPhotoPath);
                    // A missing or zero-length file means the capture wrote nothing, and no cell
                    // is added for it.
                    if (picture.exists() && picture.length() != 0) {
                        reSetDefaultBmp(mCurrentPhotoPath);
                    }
                }
                break;
        }
    }

    /**
     * 互助期限，程序自动计算  1个月、3个月、半年
     */
    RadioGroup.OnCheckedChangeListener ValidTimeGroupListener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == project_publish_FValidTime_YiGeYue_RB.getId()) {
                AlterFValidTime(1);
            } else if (checkedId == project_publish_FValidTime_SanGeYue_RB.getId()) {
                AlterFValidTime(3);
            } else if (checkedId == project_publish_FValidTime_BanNian_RB.getId()) {
                AlterFValidTime(6);
            }
        }
    };

    /**
     * 该互助是否对外界公开
     */
    RadioGroup.OnCheckedChangeListener ValidTimeGroupListener2 = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == project_publish_open1.getId()) {
                isopen = 0;
            } else if (checkedId == project_publish_open2.getId()) {
                isopen = 1;
            }
        }
    };

    /**
     * 根据当前时间，系统自动计算互助过期时间
     */
    private void AlterFValidTime(int alterDay) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the month number 1 to 12.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);

        String time;
        int m = month + alterDay;
        // Past December the month wraps and the year advances, e.g. November (11) plus 3 gives 14,
        // so month 2 of the next year.
        if (m >= 13) {
            month = m - 12;
            m = month;
            year++;
            if (day >= 30) {
                day = 31;
            }
        } else if (m == 2) {
            int Y = year % 4;
            if ((Y == 0) && (year % 100 != 0) || (Y == 0) && (year % 100 == 0)) {
                System.out.println(year + "年是闰年29天");
            }
            // Once day is clamped to 29 here, the later check for 30 or more cannot match, so
            // February ends at day 29.
            if (day >= 30) {
                day = 29;  //防止出现2月30号的情况
            } else {
                System.out.println(year + "年是平年28天");
            }
            if (day >= 30) {
                day = 28;
            }
        } else if (m == 3) {
            if (day >= 30) {
                day = 31;
            }
        } else if (m == 4) {
            if (day >= 30) {
                day = 30;  //防止出现4月31号的情况
            }
        } else if (m == 5) {
            if (day >= 30) {
                day = 31;
            }
        } else if (m == 6) {
            if (day >= 30) {
                day = 30;
            }
        } else if (m == 7) {
            if (day >= 30) {
                day = 31;
            }
        } else if (m == 8) {
            if (day >= 30) {
                day = 31;
            }
        } else if (m == 9) {
            if (day >= 30) {
                day = 30;
            }
        } else if (m == 10) {
            if (day >= 30) {
                day = 31;
            }
        } else if (m == 11) {
            if (day >= 30) {
                day = 30;
            }
        } else if (m == 12) {
            if (day >= 30) {
                day = 31;
            }
        } else {
            m = month;
        }

        // Builds an unpadded string, e.g. "2024-8-5 9:3:7"; the parse and format below turn it
        // into "2024-08-05 09:03:07".
        time = year + "-" + m + "-" + day + " " + hour + ":" + minute + ":" + second;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date Basetime = null;
        try {
            Basetime = formatter.parse(time);
            this.FValidTime = formatter.format(Basetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
