/*
 * Lets the user compose a work diary entry with a dated default title, body text and up to four
 * photos, then posts it to the server. Photos come from the camera or from a multi-select album.
 * They are shown in a four-column grid whose last cell is a "camera_default" placeholder that
 * opens the source chooser. Tapping the button runs ValidateData, which stores title and content
 * in fields; PostWorkDiary then reads those fields, encodes the photos and sends the request.
 * onSuccess or onFailed clears the isLoading guard. The camera's target file is saved across
 * activity recreation so its result can still be found.
 */
package com.android.SYEvlaTix.Extend.Country.diary.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AlbumGridImageAdapter;
import com.android.SYEvlaTix.Base.Views.AlbumMultiSelectActivity;
import com.android.SYEvlaTix.Base.Views.MyGrideView;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.diary.bean.WorkDiary;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiaryAddActivity extends BaseActivity {
	private EditText etTitle,etContent;
	private Button btn;
	/**
	 * Request codes that onActivityResult uses to tell camera captures from album selections.
	 */
	private static final int CAMERA_CAPTURE = 1;
	private static final int CAMERA_SELECT = 2;
	private MyGrideView mGV;
	private AlbumGridImageAdapter GVAdapter;
    /**
     * Backs the grid adapter and holds image paths plus the placeholder; any entry containing
     * "default" is skipped when building the upload and album lists.
     */
    private ArrayList<String> bmpZipList ;
    /**
     * File the camera is told to write into; it is kept in the saved state because the activity
     * may be recreated while the camera app is in front.
     */
    private File photoFile;
    private ArrayList<String> pathList = null;
	public static List<Integer> delList =new ArrayList<>();
    /**
     * Guards against double submission; it is set in PostWorkDiary and cleared in onSuccess or
     * onFailed.
     */
    private boolean isLoading=false;	
	/************************
	 * 服务方法
	 *************************************/
	private final String METHOD_PostWorkDiary="Official/PostWorkDiary";	
	/************************
	 * 服务参数
	 *************************************/
	private final String[] paraPostWorkDiary = { "wd","type" };	
	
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
		// Restores the capture target so a camera result arriving after recreation still resolves
		// to a file.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		initView(loadContentView(R.layout.diaryadd_layout));
		// Defaults to 0 when the caller passes no "diaryType"; it is sent as the "type" parameter.
		type = getIntent().getIntExtra("diaryType", 0);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "写日志", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(View sourceView) {
		bmpZipList = new ArrayList<String>();
		etTitle=(EditText)sourceView.findViewById(R.id.diaryadd_title);
		etContent=(EditText)sourceView.findViewById(R.id.diaryadd_content);
		mGV=(MyGrideView)sourceView.findViewById(R.id.diaryadd_GV);
		btn=(Button)sourceView.findViewById(R.id.diaryadd_Btn);
		btn.setOnClickListener(this);
	    // Seeds the grid with only the placeholder, so it starts with one tappable add cell.
	    bmpZipList.add("camera_default");
	    GVAdapter = new AlbumGridImageAdapter(this, bmpZipList);
		mGV.setNumColumns(4);
        mGV.setAdapter(GVAdapter);
        mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Only the last cell reacts, and only when it is the placeholder. With three
				// photos plus the placeholder the size is 4, so the chooser still opens; the toast
				// appears only when the size exceeds 4.
				if (position == bmpZipList.size() -1 && bmpZipList.get(position).contains("default")) {
					if(bmpZipList.size()>4){
						showToast("最多只能添加4张图片");
					}else{
						HideInputToken(etContent);
						showChoiceWin();
					}
				} 	
			}
        });
        // Pre-fills the title as the year-month-day date followed by 工作日志 and puts the cursor at
        // its end.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String title = format.format(new Date())+"工作日志";
        etTitle.setText(title);
        etTitle.setSelection(title.length());
	}
	private String title;
	private String content;
	private WorkDiary mDiary;
	private int type = 0;
	/**
	 * Relies on ValidateData having just filled title and content. The photos are decoded and
	 * encoded here, on the calling thread, before the request is built.
	 */
	private void PostWorkDiary() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		showDialogByStr("正在提交...");
		mDiary=new WorkDiary();
		mDiary.setTitle(title);
		mDiary.setContent(content);
		mDiary.setImgList(pathList());
		// Order must match paraPostWorkDiary.
		Object[] params = new Object[] {mDiary,type};
		String url = RequestHelper.appendNewApiUrl(METHOD_PostWorkDiary);
		String strToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(paraPostWorkDiary, params);
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(
				url, param,
				strToken, MciResult.class, mWebService, mWebService);
		// Uses a 30-second timeout with retries set to 0.
		request.setTIMEOUT(30 * 1000);
		request.setDEFAULT_MAX_RETRIES(0);
		request.setActionName(METHOD_PostWorkDiary);
		request.doRequest();
	}
	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onLeftClick() {
		this.finish();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.diaryadd_Btn:
			// Posts only after validation passes, because validation is what fills title and
			// content.
			if (ValidateData()) {
				PostWorkDiary();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onSuccess(String actionName, MciResult mciResult) {
		if (METHOD_PostWorkDiary.equals(actionName)){
			dimissDialog();
			boolean y=(Boolean) mciResult.getContent();
			if(y){
				showToast("提交成功");
				// Broadcasts "diary.fresh" so local listeners can reload their diary lists before
				// this screen closes.
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("diary.fresh"));
				finish();
				isLoading = false;
			} else {
				// A false result just closes the dialog and re-enables submission, with no
				// message.
				isLoading = false;
			}
		}		
	}

	@Override
	public void onFailed(String actionName, String erroMsg) {
		// Clears the guard first so the user can retry after any failure.
		isLoading = false;
		dimissDialog();
		if (erroMsg != null) {
			showToast(erroMsg);
		}
	}

	/**
	 * Falls back to the hint when the typed title is blank. It rejects trimmed titles longer than
	 * 15 characters and content whose trimmed length is 2 or less, so "ab" is rejected and "abc"
	 * passes.
	 */
	private boolean ValidateData() {
		title = etTitle.getText().toString();
        if(StringUtils.isEmpty(title.trim())){
        	title = etTitle.getHint().toString();
        }
        if(StringUtils.isEmpty(title.trim())){
			ToastUtils.showMessage("日志标题不能为空");
			return false;	
        }
		if(title.trim().length()>15){
			ToastUtils.showMessage("日志标题过长");
			return false;	
		}		
		content = etContent.getText().toString();
		if(StringUtils.isEmpty(content.trim())||content.trim().length()<=2){
			ToastUtils.showMessage("日志内容不能少于2个字");
			return false;	
		}
		return true;
	}

	/**
	 * Decodes each real photo path and turns it into a string through BitmapUtils. Missing files
	 * and empty results are dropped, so the list can be shorter than the number of photos. The
	 * result is also stored in the pathList field.
	 */
	private ArrayList<String> pathList(){
		pathList = new ArrayList<String>();
		for(String bmppath : bmpZipList){
			if (! bmppath.contains("default")){
		        try {
		        	String str=BitmapUtils.bitmapToString(BitmapUtils.decodeUri(bmppath));
		        	if(!TextUtils.isEmpty(str)){
		        		pathList.add(str);
		        	}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
	}
		return pathList;
	}
	/**
	 * Shows a two-button popup; each button starts its source and then dismisses the popup.
	 */
	private void showChoiceWin() {		
		final GetPhotoView getPhotoView = new GetPhotoView(DiaryAddActivity.this,getResources()
				.getString(R.string.select_from_camera), getResources()
				.getString(R.string.select_from_storage));
		getPhotoView.show();
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				takePhotoFromCamera();
				getPhotoView.dismiss();
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	takePhotoFromGallery();
            	getPhotoView.dismiss();
            }
		});
	}
	
	/**
	 * Runs only when external storage is mounted. The photo goes under DCIM/Camera and is passed
	 * as EXTRA_OUTPUT, so the camera writes the full image there.
	 */
	private void takePhotoFromCamera() {
		// 用来打开相机的Intent
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 判断存储卡是否可用，存储照片文件
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			photoFile = new File(Environment.getExternalStorageDirectory().toString()+"/DCIM/Camera/" + getPhotoFileName());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, CAMERA_CAPTURE);
		} else {
			Toast.makeText(DiaryAddActivity.this, "No SDCard", Toast.LENGTH_SHORT).show();
	    }
	}
	/**
	 * The quoted 'IMG' is literal, so names are IMG_ plus the date and the time to the second,
	 * plus .jpg; two captures in the same second get the same name.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	/**
	 * Passes the current real selections so the album can show them, with a limit of 4.
	 */
	private void takePhotoFromGallery() {
		Intent intent = new Intent(this,
				AlbumMultiSelectActivity.class);
		Bundle bundle = new Bundle(); 
        bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
        bundle.putInt("PhotoCount", 4);
        intent.putExtras(bundle);
		startActivityForResult(intent, CAMERA_SELECT);
	}
    private ArrayList<String> getIntentArrayList(ArrayList<String> tempList){
    	ArrayList<String> arrayList = new ArrayList<String>();
    	for(String bmppath : tempList){
    		if(!bmppath.contains("default")){
    			arrayList.add(bmppath);
    		}
    	}
    	return arrayList;
    }
    /**
     * Returns the path of a file-scheme URI directly. For other URIs it reads the MediaStore DATA
     * column of the first row, returning null when there is no cursor or no row. Errors from
     * closing the cursor are ignored.
     */
    public String getRealPathFromURI(Uri contentUri) {  
         String[] proj = { MediaStore.Images.Media.DATA };  
         if("file".equals(contentUri.getScheme())) {
        	 return contentUri.getPath();
         }
         Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);   
         String returnStr = null;
         if(cursor == null) {
        	 return null;
         }
         if(cursor.moveToFirst()) {
        	 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
        	 returnStr = cursor.getString(column_index);  
         }
     	try {
			cursor.close();
		} catch (Exception e) {
		}
    	return returnStr;  
    } 
    /**
     * Rebuilds the grid from the existing photos plus the new path, and adds the placeholder only
     * while under four. For example, 3 existing photos plus 1 new one make 4, so the grid has no
     * add cell.
     */
    private void reSetDefaultBmp(String path){
    	ArrayList<String> reList = getIntentArrayList(bmpZipList);
    	reList.add(path);
    	if(reList.size()<4){
    		reList.add("camera_default");
    	}
    	GVAdapter.addList(reList);
		Log.v("reSetDefaultBtmp", path+" ===> ");
    }
	/**
	 * Expects at least one row. The cursor is managed by the activity and is closed here only
	 * below Ice Cream Sandwich.
	 */
	public String getRealPathFromURIByManagedQuery(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor imageCursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = imageCursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		imageCursor.moveToFirst();
		String returnStr = imageCursor.getString(column_index);
		try {
			int version = Integer.parseInt(Build.VERSION.SDK);
			if (version < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				imageCursor.close();
			}
		} catch (Exception e) {
		}
		return returnStr;
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 	super.onActivityResult(requestCode, resultCode, data);
	 	String returnStr = null;
		 switch(requestCode){
		 case CAMERA_CAPTURE:
			 // Prefers a URI returned in the result and falls back to the capture file's URI.
			 // Below Jelly Bean MR1 it resolves the path through the managed query.
			 if (data != null) {
				 Uri nextImgUri = data.getData();
				 if(nextImgUri == null){
					 nextImgUri = Uri.fromFile(photoFile);
				 }
				 Log.v("CAMERA_CAPTURE", nextImgUri.toString());
				 int version = Integer.parseInt(Build.VERSION.SDK);
				 if(version < Build.VERSION_CODES.JELLY_BEAN_MR1){
					 returnStr = getRealPathFromURIByManagedQuery(nextImgUri);
				 }else{
					 returnStr = getRealPathFromURI(nextImgUri);
				 }
			 } else {
				 // With no result data the camera has only written to the EXTRA_OUTPUT file, so
				 // its path is used directly.
				 returnStr = photoFile.getPath();
				 if(returnStr != null){
					 Log.v("CAMERA_CAPTURE 2", returnStr);
				 }
			 }
			 if(returnStr != null && returnStr != ""){
				 File imgFile = new File(returnStr);
				 // Adds the photo only if the file exists and is non-empty, which excludes a
				 // cancelled capture.
				 if(imgFile.exists() && imgFile.length() != 0){
					 reSetDefaultBmp(returnStr);
				 }
			 }
		 	break;
		 case CAMERA_SELECT:
			 if(data != null){
				// The album returns the whole selection, which replaces the grid contents; the
				// placeholder is appended when fewer than four photos are chosen.
				ArrayList<String> tempArrayList = (ArrayList<String>)data.getExtras().getSerializable("dataList");
				if(tempArrayList != null){
					 if(tempArrayList.size() < 4){
						 tempArrayList.add("camera_default");
					 }
					 GVAdapter.addList(tempArrayList);
				}
			 }
		 }
	}
}
