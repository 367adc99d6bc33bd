/*
 * Lets the user compose a scenery post from up to three photos, at most 50 characters of text and
 * a set of tags, and then publishes it. Photos from the camera or the photo selector go into
 * bmpZipList, which the image grid shows with a trailing "camera_default" cell while there is room
 * for more. Publishing runs in a fixed order: validation, a request for temporary OSS write
 * credentials, compression and one-by-one upload of every photo on a worker thread, and then the
 * post request carrying the uploaded file names, started on the main thread through mHandler.
 * Server replies come back to onSuccess and onFailed, told apart by action name. The tag selection
 * is kept in step with the tag manager screen through broadcasts, and the tag list is saved when
 * the screen is destroyed.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AlbumGridImageAdapter;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.MyGrideView;
import com.android.SYEvlaTix.Base.Views.SmiliesEditText;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvSceneryBody;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.OSSWriteCredentials;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryTagGVAdapter;
import com.android.SYEvlaTix.Extend.Country.scenery.aliyun.PutObjectSamples;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.ui.mvp.AddScorePresenter;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.google.gson.reflect.TypeToken;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 景点发布页面
 */

public class SceneryPublishActivity extends BaseActivity {
    public static List<Integer> delList = new ArrayList<>();
    private Button btnPublic;
    private EditText tvLable;
    private SmiliesEditText etContent;
    private TextView tvContent;
    private SceneryTagGVAdapter Sysadapter;
    private GridView gvTag;
    /**
     * Maximum number of photos per post; the add cell is shown only while fewer than this are
     * chosen.
     */
    private int photoNum = 3;
    /**
     * Local paths of the chosen photos in grid order, plus "camera_default" while there is room;
     * this is the list handed to GVAdapter, and validation, compression and the grid click handler
     * all read it.
     */
    private ArrayList<String> bmpZipList;
    /**
     * Sent as both the related name and the address of the post; it is not reassigned in this
     * class, so the post carries an empty string.
     */
    private String address = "";
    private MyGrideView gvImgData;
    private TextView tvImgData;

    /**
     * File names of the images uploaded in the current round, filled by the upload callbacks and
     * sent as the last post parameter; cleared before each round.
     */
    private ArrayList<String> pathList=null;
    /**
     * Tags the user picked; the same list instance goes to Sysadapter, is replaced in place on
     * "selectTag" and is serialized for the tag manager.
     */
    public List<MciHvTag> selTagList = new ArrayList<>();
    /**
     * Kept as a field so the confirmation's negative button can dismiss it.
     */
    AppBaseDialog dialog;
    private boolean isLoading = false;  //是否正在提交发布
    /**
     * Post text, captured in ValidateData1 and read later when the post is built after the
     * uploads.
     */
    String FContent;
    String FLable;
    /**
     * Index into imgPathList of the image being uploaded; uploadImage advances it one per
     * successful callback.
     */
    private int count=0;
    /**
     * Request codes checked in onActivityResult: CAMERA_CAPTURE for the camera intent and
     * PHOTORESOULT1 for the photo selector.
     */
    private static final int CAMERA_CAPTURE = 1;
    private static final int CAMERA_SELECT = 2;
    public static final int PHOTORESOULT1 = 5;
    private AlbumGridImageAdapter GVAdapter;
    /**
     * Target file the camera writes to; saved in onSaveInstanceState so the capture result can
     * still be located if the activity is recreated while the camera is open.
     */
    private File photoFile;
    /**
     * Paths of the compressed cache copies built by compressImg and consumed in order by
     * uploadImage.
     */
    private ArrayList<String> imgPathList;
    /**
     * Tags shown in the tag grid: loaded from SceneryTagUtils, extended with server tags and
     * selected tags, and saved in onDestroy.
     */
    private List<MciHvTag> showTagList;
    private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private static final String endpoint = "https://oss-cn-qingdao.aliyuncs.com";
    /**
     * Rebuilt each time a credentials reply arrives, then used by every upload in that round.
     */
    private OSS oss;
    private final String bucketName = "phone366-image";//上传存储空间
    /**
     * Sent as the post's FRID; it is not assigned in this class, so it stays null.
     */
    private String rid=null;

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
        // Restoring the path before anything else lets a camera result delivered after recreation
        // fall back to photoFile.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        View v = this.loadContentView(R.layout.scenery_publish_layout);
        this.setContentLayoutVisible(true);
        this.setProgressBarVisible(false);
        this.setTitleBarVisible(true);
        this.showTitleBar(true, true, false);
        // initView has to run before the tag-count check below, because it loads showTagList.
        initView(v);
        setTitleBarText("", "晒", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // These three actions are the ones handleReceiver tells apart.
        this.registerReceiver(new String[]{"tagChanged", "deltag","selectTag"});
        // Tags are fetched from the server only when the locally saved list holds fewer than 8.
        if(showTagList.size()<8){
            getHvSceneryTags();
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if ("tagChanged".equals(intent.getAction())) {
            // Names of selected tags may have changed, so the label text and the tag grid are both
            // refreshed.
            setTagName();
            Sysadapter.notifyDataSetChanged();
        }else if("selectTag".equals(intent.getAction())){
            // The selection is replaced as a whole; a missing or empty "taglist" extra leaves it
            // empty.
            selTagList.clear();
            String json=intent.getStringExtra("taglist");
            Type type=new TypeToken<List<MciHvTag>>(){}.getType();
            if(!StringUtils.isEmpty(json)){
                List<MciHvTag> list=(List<MciHvTag>)JsonUtil.json2Any(json,type);
                selTagList.addAll(list);
            }
            setTagName();
            Sysadapter.notifyDataSetChanged();
        }else if ("deltag".equals(intent.getAction())) {
            // Only the first selected tag whose id matches is removed, then the loop stops.
            String delId = intent.getStringExtra("delId");
            for (int i = 0; i < selTagList.size(); i++) {//判断id与选择列表的id
                if (selTagList.get(i).getFTID().equals(delId)) {
                    selTagList.remove(i);
                    setTagName();
                    break;
                }
            }
            // Only the id is set on this tag before it is handed to SceneryTagUtils.delTag with
            // the shown list.
            MciHvTag tag = new MciHvTag();
            tag.setFTID(delId);
            SceneryTagUtils.delTag(showTagList,tag);
            Sysadapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the selected tag names with commas and drops the trailing one, e.g. A and B give
     * "A,B"; no tags give "".
     */
    private void setTagName() {
        String FLL = "";
        for (MciHvTag f : selTagList) {
            FLL = FLL + f.getFName() + ",";
        }
        if (!StringUtils.isEmpty(FLL)) {
            FLL = FLL.substring(0, FLL.length() - 1);
        }
        tvLable.setText(FLL);
    }

    /**
     * Creates the three path lists and both adapters, then wires the publish button, the tag
     * label, the text counter and the image grid.
     */
    private void initView(View rootView) {
        bmpZipList = new ArrayList<String>();
        pathList = new ArrayList<>();
        imgPathList = new ArrayList<>();
        //获取标签
        showTagList = SceneryTagUtils.getTags();
        Sysadapter = new SceneryTagGVAdapter(this, showTagList, true);
        // The adapter gets the selTagList instance itself; the rest of this class changes that
        // list in place and then calls notifyDataSetChanged instead of setting a new list.
        Sysadapter.setSelectList(selTagList);
        //发布
        btnPublic = (Button) rootView.findViewById(R.id.publish_scenery_Btn);
        // Clicks on the button and on the label both go to this activity's onClick, switched by
        // view id.
        btnPublic.setOnClickListener(this);
        //标签
        tvLable = (EditText) rootView.findViewById(R.id.publish_scenery_lable);
        tvLable.setOnClickListener(this);
        //内容
        etContent = (SmiliesEditText) rootView.findViewById(R.id.publish_scenery_FContent);
        tvContent = (TextView) rootView.findViewById(R.id.publish_scenery_FContent_tv);
        // Shows a live character count and keeps the text at 50 characters or fewer.
        etContent.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against the 50-character limit.
                tvContent.setText(s.length() + " / 50字");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps a reference to the text, which afterTextChanged checks against the
                // 50-character limit.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = etContent.getSelectionStart();
                selectionEnd = etContent.getSelectionEnd();

                Log.i("gongbiao1", selectionStart + "");

                //超过50字时删除刚输入的字符
                if (temp.length() > 50) {
                    showToast("最多输入50个字");
                    HideInputToken(etContent);
                    // Removes the character before the cursor through the selection end; for
                    // example, typing a 51st character at the end puts the cursor at 51, so the
                    // range 50 to 51 is deleted and 50 characters remain.
                    s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionStart;
                    // Setting the text again runs this watcher once more; with the length now at
                    // the limit, the branch is skipped.
                    etContent.setText(s);
                    etContent.setSelection(tempSelection);
                }
            }
        });

        // The grid starts with only the add cell, which validation and the photo limits count as
        // one entry.
        bmpZipList.add("camera_default");
        GVAdapter = new AlbumGridImageAdapter(this, bmpZipList);
        gvImgData = (MyGrideView) rootView.findViewById(R.id.publish_scenery_imgData_GV);
        tvImgData = (TextView) rootView.findViewById(R.id.publish_scenery_imgData_TV);
        // The hint text is padded past the first of 4 columns, e.g. a 1080 px screen gives w = 270
        // and padding 290.
        int w = MobileUtils.getWidth(this) / 4;
        tvImgData.setPadding(w + 20, 0, 0, 0);
        gvImgData.setNumColumns(4); //设置每行列数
        gvImgData.setAdapter(GVAdapter);
        gvImgData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // The hint next to the add cell is hidden after the first tap on the grid.
                 tvImgData.setVisibility(View.GONE);
                 HideInputToken(etContent);
                 // The placeholder cell opens the camera/album choice; any other cell previews
                 // that photo.
                 if ("camera_default".equals(bmpZipList.get(position))) {
                     showChoiceWin();
                 } else {
                     showPicDialog(bmpZipList.get(position));
                 }
             }
         });

        //tag标签
        gvTag = (GridView) rootView.findViewById(R.id.SysTagGV);
        gvTag.setAdapter(Sysadapter);
    }

    @Override
    public void onClick(View view) {
        // Publishing only validates and asks for credentials here; uploads and the post follow
        // from the credentials reply.
        switch (view.getId()) {
            case R.id.publish_scenery_Btn://发布
                HideInputToken(etContent);
                // Validation fails when no photo is chosen, and then nothing is sent.
                if (ValidateData1()) {
                    getOSSWriteCredentials();
                }
                break;
            case R.id.publish_scenery_lable://标签
                Intent intent=new Intent(this, SceneryTagManagerActivity.class);
                // The current selection is sent as JSON under "taglist", the same key and format
                // that the "selectTag" broadcast is read from.
                intent.putExtra("taglist",JsonUtil.toJson(selTagList));
                startActivity(intent);
                break;
        }
    }

    private void getHvSceneryTags() {
        // The values are matched by position to the names in
        // SceneryWebParams.paraGetHvSceneryTags.
        Object[] params = {0, 1,8};
        String url = RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryTags");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(SceneryWebParams.paraGetHvSceneryTags, params);
        NewApiRequestHelper<MciResult> nrh = new NewApiRequestHelper<MciResult>(url, json, token, MciResult.class, mWebService, mWebService);
        // The action name set here is the one onSuccess compares against to handle the tag reply.
        nrh.setActionName("Scenery/GetHvSceneryTags");
        nrh.doRequest();
    }
    private void getOSSWriteCredentials() {
        // The progress dialog opened here stays up through compression and upload, until the post
        // succeeds or any step fails.
        showDialogByStr("发布中...");
        Object[] params = {};
        String url = RequestHelper.appendNewApiUrl("sts/getOSSWriteCredentials");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        // The credentials call sends no parameters, only the stored token.
        String json = RequestHelper.getJsonParamByObject(new String[]{}, params);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, json, token, MciResult.class, mWebService, mWebService);
        helper.setActionName("sts/getOSSWriteCredentials");
        helper.doRequest();
    }

    /**
     * Sends the post only once per publish: isLoading stays set until onSuccess or onFailed clears
     * it, so a second trigger while a request is pending returns here.
     */
    private void getPostNewHvAddScenery() {
        if (isLoading)
            return;
        isLoading = true;
        float x = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0f);
        float y = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0f);
        MciHvSceneryBody addScenery = new MciHvSceneryBody();
        addScenery.setFSCode("");
        addScenery.setFTitle("");
        // FContent was captured at validation time.
        addScenery.setFContent(FContent);
        addScenery.setFType(6);
        addScenery.setFState(2);
        // rid is null here, so FRID goes out as null.
        addScenery.setFRID(rid);
        addScenery.setReRName(address);
        addScenery.setFAddress(address);
        // Position is sent as "x,y" from the stored location; with nothing stored it becomes
        // "0.0,0.0".
        addScenery.setFPosXY(x + "," + y);
        // An empty tag selection is sent as null rather than an empty list.
        if (selTagList.size() > 0) {
            addScenery.setFTags(selTagList);
        } else {
            addScenery.setFTags(null);
        }
        // pathList holds only the file names uploaded by uploadImage, not local paths, so this
        // must run after every upload has finished.
        Object[] params = {UserUtil.getFUID(), addScenery, pathList};
        String url = RequestHelper.appendNewApiUrl("Scenery/PostNewHvAddScenery");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(SceneryWebParams.paraPostNewHvAddScenery, params);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, json, token, MciResult.class, mWebService, mWebService);
        // No automatic retries and a 60 s timeout, so a slow publish is sent once instead of being
        // repeated.
        helper.setDEFAULT_MAX_RETRIES(0);
        helper.setTIMEOUT(60 * 1000);
        helper.setActionName("Scenery/PostNewHvAddScenery");
        helper.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult content) {
        if (actionName.endsWith("Scenery/PostHvAddScenery")) {
            dimissDialog();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("scenery.refresh"));
            showToast("发布成功");
            AddScorePresenter addScorePresenter = new AddScorePresenter(mContext);
            addScorePresenter.addScore(15,1); //发布图片加15分
            isLoading = false;
            finish();
        }else if(actionName.endsWith("Scenery/PostNewHvAddScenery")){
            // Success closes the progress dialog, sends the local "scenery.refresh" broadcast,
            // adds the score and clears isLoading before leaving the screen.
            dimissDialog();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("scenery.refresh"));
            showToast("发布成功");
            AddScorePresenter addScorePresenter = new AddScorePresenter(mContext);
            addScorePresenter.addScore(15,1); //发布图片加15分
            isLoading = false;
            finish();
        }else if (actionName.equals("Scenery/GetHvSceneryTags")) {
            Type rt = new TypeToken<List<MciHvTag>>() {
            }.getType();
            if (content.getContent() != null) {
                // The content is read back after this call and cast with the same type token.
                RequestHelper.pharseZipResult(content, rt);
                List<MciHvTag> rlist = (List<MciHvTag>) content.getContent();
                // A null or empty tag list leaves the grid unchanged.
                if (rlist != null && rlist.size() > 0) {
                    for (MciHvTag tag : rlist) {
                        SceneryTagUtils.addTag(showTagList,tag);
                    }
                    Sysadapter.notifyDataSetChanged();
                }
            }
        }else if(actionName.equals("sts/getOSSWriteCredentials")){
            Type rt = new TypeToken<OSSWriteCredentials>() {
            }.getType();
            if (content.getContent() != null) {
                RequestHelper.pharseZipResult(content, rt);
                // Declared final so the credential provider below can capture it.
                final OSSWriteCredentials mlInfos=(OSSWriteCredentials) content.getContent();
                // The provider always hands back the same token, so everything must be uploaded
                // before its expiration.
                OSSFederationCredentialProvider ossFederationCredentialProvider = new OSSFederationCredentialProvider() {
                    @Override
                    public OSSFederationToken getFederationToken() {
                        return  new OSSFederationToken(mlInfos.getAccessKeyId(), mlInfos.getAccessKeySecret(), mlInfos.getSecurityToken(), mlInfos.getExpiration());
                    }
                };
                ClientConfiguration conf = new ClientConfiguration();
                // 连接超时，默认15秒
                conf.setConnectionTimeout(15 * 1000);
                // socket超时，默认15秒
                conf.setSocketTimeout(15 * 1000);
                // 最大并发请求数，默认5个
                conf.setMaxConcurrentRequest(5);
                // 失败后最大重试次数，默认2次
                conf.setMaxErrorRetry(2);

                // oss为全局变量，endpoint是一个OSS区域地址
                OSSLog.enableLog();
                // The application context is used, so the client is not tied to this activity's
                // context.
                oss = new OSSClient(getApplicationContext(), endpoint, ossFederationCredentialProvider, conf);
                // 上传Object
                count = 0;
                // Resetting the index and the uploaded names makes a retried publish start from
                // the first image and send no names from an earlier attempt.
                pathList.clear();
                // Compression and upload run off the main thread; the final post comes back
                // through mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        compressImg();
                        uploadImage();
                    }
                }).start();
            }
        }
    }

    @Override
    public void onFailed(String actionName, String error) {
        // Any failed step closes the dialog and clears isLoading so publishing can be tried again.
        dimissDialog();
        // Without this reset, getPostNewHvAddScenery would return at once on every later try.
        isLoading = false;
        if (null != error) {
            // A null error closes the dialog with no message.
            showToast(error);
        }
    }

    /**
     * Selected tags are merged back into the shown list before saving, so they persist; this must
     * come before selTagList is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each selected tag is merged into showTagList through SceneryTagUtils.addTag before the
        // save.
        for (MciHvTag tag:selTagList){
            SceneryTagUtils.addTag(showTagList,tag);
        }
        SceneryTagUtils.saveTags(showTagList);
        selTagList.clear();
    }

    @Override
    public void onLeftClick() {
        showDialog();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
    }

    /**
     * bmpZipList keeps a "camera_default" placeholder while it has room, so size minus one counts
     * the real photos; at least one is required.
     */
    private boolean ValidateData1() {
        // Stored in a field because the post is built later, after the uploads finish on other
        // threads.
        FContent = etContent.getText().toString();
       // Only photos are required; empty text is allowed.
       if (bmpZipList == null || bmpZipList.size() - 1 < 1) {
            // For example, only the add cell gives a size of 1 and 0 real photos, so the post is
            // refused.
            showToast("至少添加一张图片");
            return false;
        }
        return true;
    }

    /**
     * Writes a resized copy of each chosen photo to the cache folder under a random UUID name with
     * the original extension, e.g. "/x/y.jpg" becomes "<uuid>.jpg". Placeholder entries are
     * skipped, and a photo whose compression throws is left out of imgPathList.
     */
    private void compressImg(){
        imgPathList.clear();

        // The cache folder sits on external storage and is created with its parents when it does
        // not exist.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/evlatix/cache/";
        File rootFile = new File(rootPath);
        if (!rootFile.exists())
            rootFile.mkdirs();
        for(String url:bmpZipList){
            if(!url.contains("default")) {
                try {
                    String fileExt = url.substring(url.lastIndexOf("."));
                    // A random name keeps copies of files with the same name apart, both in the
                    // cache and in the uploaded object keys.
                    String newFileName = UUID.randomUUID().toString() + fileExt;
                    String path=rootPath+newFileName;
                    // Runs on the worker thread started in onSuccess, so decoding and writing stay
                    // off the UI thread.
                    BitmapUtils.ratioAndcompressAndGenThumb(url, path, 480, 800, 100, false);
                    if(TextUtils.isEmpty(path)&&path==null){
                        continue;
                    }else {
                        imgPathList.add(path);
                    }
                } catch (FileNotFoundException e) {
                    // A failing photo is logged and skipped; the loop goes on with the rest.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created as a field, so it is bound to the main thread; uploadImage posts message 0 here from
     * worker or callback threads so the publish request starts on the UI thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only one handled; it means all uploads are done.
            if(msg.what==0){
                getPostNewHvAddScenery();
            }
        }
    };

    /**
     * Uploads imgPathList one file at a time: each callback raises count and calls this again, and
     * once count reaches the list size the post is triggered. An empty list posts straight away.
     */
    private void uploadImage() {
        if(count<imgPathList.size()) {
            String strCurDate = DateUtil.dateToString(new Date(System.currentTimeMillis()), "yyyyMM");
            // The object key is a "yyyyMM" folder plus the file name, e.g. ".../cache/abc.jpg"
            // becomes "<yyyyMM>/smart-hv/content/abc.jpg".
            String objectKey = strCurDate + "/smart-hv/content/" + imgPathList.get(count).substring(imgPathList.get(count).lastIndexOf("/") + 1);
            // Each call uploads one file from imgPathList under the bucket and the key built
            // above.
            PutObjectSamples putObjectSample = new PutObjectSamples(oss, bucketName, objectKey ,imgPathList.get(count),new PutObjectSamples.LoadCompletedCallback() {
                @Override
                public void onCallback(boolean isDone) {
                    // The compressed temp file is deleted whether the upload succeeded or not.
                    pathList.add(imgPathList.get(count).substring(imgPathList.get(count).lastIndexOf("/") + 1));
                    // The delete applies only to the compressed copy in the cache folder, never to
                    // the user's original photo.
                    File file = new File(imgPathList.get(count));
                    if(file.isFile() && file.exists()){
                        file.delete();
                    }
                    if(isDone){
                        count++;
                        uploadImage();
                    }else {
                        // On failure the chain stops here; the remaining images are not uploaded
                        // and no post is sent.
                        ToastUtils.showMessage("上传失败");
                        dimissDialog();
                    }
                }
            });
            // The upload is asynchronous, so this returns at once; the next file is started from
            // the callback.
            putObjectSample.asyncPutObjectFromLocalFile();
        }else {
            // Reached after the last upload, or at once when no image compressed; the post is
            // handed to the main thread.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Leaves directly when there is no text, only the placeholder photo and no tags; otherwise
     * asks for confirmation.
     */
    private void showDialog() {
        // The size check of 1 or less counts only the add cell as empty.
        if (StringUtils.isEmpty(etContent.getText().toString()) && bmpZipList.size() <= 1&&(selTagList==null||(selTagList!=null&&selTagList.size()<1))) {
            finish();
        }else {
            // The prompt asks whether to leave without finishing, with confirm and cancel buttons.
            dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "你还没有完成，确认要退出么", "确定", "取消", new AppBaseDialog.DialogListener() {

                @Override
                public void onPositive() {
                    // Clearing the selection before finish keeps onDestroy from saving the
                    // discarded tags.
                    tvLable.setText("");
                    selTagList.clear();
                    finish();
                }

                @Override
                public void onNegative() {
                    // Cancelling only closes the prompt and keeps the draft.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true stops the default back handling, so the activity leaves only through
            // showDialog.
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showChoiceWin() {
        // Offers two sources: the camera, or the photo selector for several images at once.
        final GetPhotoView getPhotoView = new GetPhotoView(this, getResources().getString(R.string.select_from_camera),
                getResources().getString(R.string.select_from_storage));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is closed after the camera intent is sent.
                takePhotoFromCamera();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, PhotoSelectorActivity.class);
                // The selector may pick only the remaining slots out of 3, e.g. 1 photo already
                // chosen allows 2 more.
                it.putExtra("key_max", photoNum - getIntentArrayList(bmpZipList).size());
                // The selector opens without a transition animation.
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(it, PHOTORESOULT1);
                getPhotoView.dismiss();
            }
        });
    }

    private void takePhotoFromCamera() {
        // The capture needs mounted external storage, since the photo is written under
        // DCIM/Camera.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // A new timestamped target is made for each capture, so an earlier photo is not
            // overwritten.
            photoFile = new File(Environment.getExternalStorageDirectory()
                    + "/DCIM/Camera/"
                    + getPhotoFileName());

            // With EXTRA_OUTPUT the camera writes the full image to this file rather than
            // returning it in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
            try {
                startActivityForResult(intent, CAMERA_CAPTURE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "您的相机不可用哦", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Names look like "IMG_yyyyMMdd_HHmmss.jpg".
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text in the pattern; the rest formats the current time to
        // the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Returns a new list of the real photo paths without the add cell, for example [a.jpg,
     * camera_default] gives [a.jpg]; the input list is not changed.
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> allPhotoArray) {
        ArrayList<String> tempArray = new ArrayList<String>();
        for (String path : allPhotoArray) {
            if (!path.contains("default")) {
                tempArray.add(path);
            }
        }
        return tempArray;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_CAPTURE: {
                // Camera apps given EXTRA_OUTPUT may return no data or no Uri, so the path falls
                // back to photoFile.
                String uri = null;
                if (data != null) {
                    // Some camera apps return a content Uri, others none at all.
                    Uri tempUri = data.getData();
                    if (tempUri == null) {
                        tempUri = Uri.fromFile(photoFile);
                    }
                    Log.v("CAMERA_CAPTURE", tempUri.toString());
                    // Below API 17 the path is looked up through managedQuery.
                    if ("file".equals(tempUri.getScheme())) {
                        uri = tempUri.getPath();
                    } else if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        uri = getRealPathFromURIByManagedQuery(tempUri);
                    } else {
                        uri = getRealPathFromURI(tempUri);
                    }
                } else {
                    uri = photoFile.getPath();
                    if (uri != null) {
                        Log.v("CAMERA_CAPTURE 2", uri);
                    }
                }
                if (uri != null && uri != "") {
                    // Only a file that exists and is not empty is added; a cancelled capture
                    // leaves none.
                    if (new File(uri).exists()) {
                        if (new File(uri).length() != 0) {
                            reSetDefaultBmp(uri);
                        }
                    }
                }
                break;
            }
            case CAMERA_SELECT: {
                // Expects a list of paths under "dataList"; the grid is rebuilt from it through
                // addList.
                if (data == null) return;
                ArrayList<String> selectArray = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                if (selectArray == null) {
                    return;
                }
                // A placeholder is appended while fewer than photoNum photos are chosen.
                if (selectArray.size() < photoNum) {
                    selectArray.add("camera_default");
                }
                GVAdapter.addList(selectArray);
                break;
            }
            case PHOTORESOULT1:
                if (data != null && data.getExtras() != null) {
                    // The selector returns PhotoModel objects under "photos"; only their original
                    // paths are kept.
                    List<PhotoModel> selcectPaths = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (selcectPaths != null && !selcectPaths.isEmpty()) {
                        ArrayList<String> photos = new ArrayList<>();
                        for (PhotoModel info : selcectPaths) {
                            photos.add(info.getOriginalPath());
                        }
                        // The existing count includes the placeholder, e.g. one photo plus
                        // placeholder (2) and one new photo gives 3, so the placeholder is kept.
                        if (bmpZipList.size() + photos.size() <= photoNum) {//未满时保留添加按钮
                            photos.add("camera_default");
                        }
                        // The new paths, with the add cell when there is room, go to the adapter
                        // through addList1.
                        GVAdapter.addList1(photos);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Returns null when the query yields no row.
     */
    public String getRealPathFromURI(Uri contentURI) {
        String result;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the DATA column is asked for, which holds the file path of the image.
        Cursor cursor = getContentResolver().query(contentURI, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(idx);
        } else {
            result = null;
        }
        // Errors while closing are ignored, so the path found is still returned.
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Rebuilds the grid list as the real photos plus the new one, with the placeholder appended
     * while fewer than photoNum (3).
     */
    private void reSetDefaultBmp(final String url) {
        // For example, [a.jpg, camera_default] plus b.jpg gives [a.jpg, b.jpg, camera_default];
        // with two real photos plus the new one the list reaches 3 and gets no add cell.
        ArrayList<String> selectArray = getIntentArrayList(bmpZipList);
        selectArray.add(url);
        if (selectArray.size() < photoNum) {
            selectArray.add("camera_default");
        }
        GVAdapter.addList(selectArray);
        Log.v("reSetDefaultBtmp", url + " ===> ");
    }

    /**
     * Used below API 17; the activity manages this cursor, so it is closed here only below API 14.
     */
    public String getRealPathFromURIByManagedQuery(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Reads the first row, so the Uri must match an image in the media store.
        cursor.moveToFirst();
        res = cursor.getString(column_index);
        try {
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return res;

    }

    /**
     * Shows the photo at filePath in a near full-screen dialog; the back icon closes it.
     */
    private void showPicDialog(String filePath) {
        final Dialog picDialog = new Dialog(this, com.EvlaTix.Core.R.style.Theme_UMDialog);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = mInflater.inflate(R.layout.picdialog_layout, null);
        ImageView iv_back = (ImageView) toastView.findViewById(R.id.pdl_back);
        ImageView iv = (ImageView) toastView.findViewById(R.id.pdl_iv);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });
        // The file is decoded with no sampling options, so the bitmap has the full size of the
        // image file.
        iv.setImageBitmap(BitmapFactory.decodeFile(filePath));
        picDialog.setContentView(toastView);
        picDialog.show();
        //设置相关位置、屏幕高度按照实际情况调整
        WindowManager.LayoutParams params = picDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = MobileUtils.getWidth(mContext);
        // The preview fills the screen width and the height minus the status bar.
        params.height = MobileUtils.getHight(mContext) - MobileUtils.getStatusBarHeight(mContext);
        picDialog.getWindow().setAttributes(params);
    }

}
