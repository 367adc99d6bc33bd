/*
 * Lets the user pick one garbage rule from a JSON list passed in the launching intent, optionally
 * attach one photo, and submit the choice as a "GetDecide" request. initView parses the list,
 * preselects the first rule and builds one row per rule in llcontainer. Tapping a row updates
 * ruleId and selectRule and rebuilds every row. The photo comes from showChoiceWin through the
 * camera or the album picker, and onActivityResult stores its path in imgPath and shows a preview.
 * The submit button runs setdata, which builds gar and passes it to GrantBags; isLoading blocks a
 * repeat submit until onSuccess or onFailed clears it.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AlbumMultiSelectActivity;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.bean.MciHvGarbageActRecord;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.bean.MciHvGarbageRule;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.webEntity.RefuseSortingWebParam;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 垃圾分类我要监督填写具体信息
 *
 */
public class RefuseSortingSuperviseNextActivity extends BaseActivity
{
	private Button btn;
	private ImageView imgDel, imgPicture;
	private LinearLayout llcontainer, llfl, llqt, llwz;
	private ImageView imgfl, imgqt, imgwz;
	/**
	 * Rule to be submitted; it stays null until a rule list arrives or a row is tapped, and
	 * setdata refuses to submit while it is null.
	 */
	private MciHvGarbageRule  selectRule;
	/** 外部传入的用户二维码 */
	private String result;
	/** 当前选中的规则ID */
	private String ruleId = "";
	private ArrayList<String> bmpZipList;
	/** 行为规则列表 */
	private List<MciHvGarbageRule> mlist;
	/**
	 * Request codes that onActivityResult uses to tell a camera result from an album result.
	 */
	private static final int CAMERA_CAPTURE = 1;
	private static final int CAMERA_SELECT = 2;
	/** 拍照保存图片文件 */
	private File photoFile;
	/** 表单图片的存放路径 */
	private String imgPath = null;

	/**
	 * pageSize and lastTime are the paging arguments sent by GetGarbageRule; isLoading is set by
	 * GrantBags and cleared only when GetDecide succeeds or fails.
	 */
	private int pageSize = 20; //分页每一页的数目
	private String lastTime = null;
	private boolean isLoading = false;

	/**
	 * Record built by setdata and sent by GrantBags as its only request argument.
	 */
	private MciHvGarbageActRecord gar;
	public static List<Integer> delList = new ArrayList<Integer>();


	/**
	 * Saves the camera output path because this activity may be destroyed while the camera app
	 * runs; onCreate restores it so onActivityResult can still find the file.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getPath());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restores photoFile before the views are built, so a camera result delivered after
		// recreation can fall back to it.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		View view = loadContentView(R.layout.refusesortingsupervise_layout);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);

		initView(view);

		setTitleBarText("", "我要监督", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(View view)
	{
		bmpZipList = new ArrayList<String>();
		mlist = new ArrayList<MciHvGarbageRule>();

		llcontainer = (LinearLayout) view.findViewById(R.id.refusesortingsupervise_ll);
		imgPicture = (ImageView) view.findViewById(R.id.selectpayway_pic);//图片
		imgPicture.setOnClickListener(this);
		imgDel = (ImageView) view.findViewById(R.id.item_grida_del);//删除图片绑定
		imgDel.setOnClickListener(this);
		btn = (Button) view.findViewById(R.id.refusesortingsupervise_btn);
		btn.setOnClickListener(this);

//默认选择监督类型填充
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The launching intent must carry a "bundle" extra, because getBundleExtra returns null
		// without one and the next call would then throw.
		result = bundle.getString("QCode");
		String strs = bundle.getString("list");
		// Without a "list" entry no rows are built and selectRule stays null, so pressing submit
		// only shows the prompt.
		if (strs!=null)
		{
			List<MciHvGarbageRule> datas = (List<MciHvGarbageRule>)JsonUtil.json2Any(strs, new TypeToken<List<MciHvGarbageRule>>(){}.getType());
			if (datas!=null)
			{
				mlist.addAll(datas);
			}
			// Preselects the first rule so the user can submit without tapping a row.
			if (mlist.size()>0)
			{
				ruleId = mlist.get(0).getId();
				selectRule = mlist.get(0);
			}
			addRuleViews();
		}
	}

	/** 行為量化 */
	private void GrantBags()
	{
		// Drops the tap while an earlier submission is still waiting for its reply.
		if (isLoading)
			return;
		isLoading = true;
		Object[] objects = new Object[]
			{ gar };
		// Replies come back through onSuccess or onFailed under the method name "GetDecide".
		KLApplication.getInstance().doRequest(mContext, "GetDecide", RefuseSortingWebParam.paraGetDecide, objects, mWebService, mWebService);
	}

	/** 加载更多行为 */
	private void GetGarbageRule()
	{
		Object[] objects = new Object[]
			{ result, pageSize, lastTime };
		KLApplication.getInstance().doRequest(mContext, "GetGarbageRule", RefuseSortingWebParam.paraGetGarbageRule, objects, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String methodName, MciResult webResult)
	{
		// Requests are told apart by the method name string that was passed to doRequest.
		if (methodName.equals("GetDecide"))
		{//回复行为量化
			isLoading = false;
			showToast("提交成功，感谢您的监督！");
			this.finish();
		}
		else if (methodName.equals("GetGarbageRule"))
		{
			Type mhgType = new TypeToken<List<MciHvGarbageRule>>(){}.getType();
			if (webResult.getContent() != null)
			{
				// The cast on the next line relies on this call leaving a List of rules in the
				// content.
				RequestHelper.pharseZipResult(webResult, mhgType);
				List<MciHvGarbageRule> datas = (List<MciHvGarbageRule>) webResult.getContent();
				if (datas != null)
				{//绑定行为
					mlist.addAll(datas);
				}
				// Every successful load moves the selection back to the first rule, discarding any
				// row the user tapped earlier.
				if (mlist.size()>0)
				{
					ruleId = mlist.get(0).getId();
					selectRule = mlist.get(0);
				}
				addRuleViews();
			}
		}
	}

	@Override
	public void onFailed(String methodName, String errorInfo)
	{
		if (methodName.equals("GetDecide"))
		{
			isLoading = false;
		}
		else if (methodName.equals("GetGarbageRule"))
		{

		}
		// Shows the error text for every failed request, whichever method it came from.
		if (errorInfo != null)
			showToast(errorInfo);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		// Resets the preview to the add-picture placeholder and hides the delete icon.
		case R.id.item_grida_del://删除一张图片
			imgPath = null;
			imgPicture.setImageResource(R.drawable.btn_smartinfo_edit_add_pic);
			imgDel.setVisibility(View.GONE);
			break;
		case R.id.refusesortingsupervise_btn://确定
			setdata();
			break;
		case R.id.selectpayway_pic://添加图片按钮
			showChoiceWin();
			break;
		}
	}

	@Override
	public void onLeftClick()
	{
		this.finish();
	}

	@Override
	public void onMiddleClick()
	{

	}

	@Override
	public void onRightClick()
	{

	}
/** 弹出选择照片菜单*/
	private void showChoiceWin() {
		// Shows a two-option dialog; each option launches its source and then dismisses the
		// dialog.
		final GetPhotoView getPhotoView = new GetPhotoView(RefuseSortingSuperviseNextActivity.this, getResources().getString(R.string.select_from_camera),
				getResources().getString(R.string.select_from_storage));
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
	 * 从相册获取图片
	 */
	private void takePhotoFromGallery() {
		// PhotoCount 1 limits the picker to a single image, and the result arrives under
		// CAMERA_SELECT.
		Intent intent = new Intent(RefuseSortingSuperviseNextActivity.this, AlbumMultiSelectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
		bundle.putInt("PhotoCount", 1);//只能选一张图片
		intent.putExtras(bundle);
		startActivityForResult(intent, CAMERA_SELECT);
	}

	/**
	 * Copies the paths but skips any entry containing "default", such as the "camera_default"
	 * placeholder that onActivityResult can add.
	 */
	private ArrayList<String> getIntentArrayList(ArrayList<String> bmpZipList1)
	{
		ArrayList<String> list = new ArrayList<String>();
		for (String string : bmpZipList1)
		{
			if (!string.contains("default"))
				list.add(string);
		}
		return list;
	}

	/**
	 * 拍照
	 */
	private void takePhotoFromCamera() {
		// The camera writes to external storage, so capture is only offered when that storage is
		// mounted.
		String state = Environment.getExternalStorageState();//判断SDCARD是否可用
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Kept in a field so onActivityResult can use this path when the camera returns no
			// data.
			photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getPhotoFileName());
			Uri data = Uri.fromFile(photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, data);
			startActivityForResult(intent, CAMERA_CAPTURE);
		} else {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 生成拍照图片的文件名
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Quoted 'IMG' is literal text, so the name is IMG_ followed by the date and the time to
		// the second; two shots taken within the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@SuppressWarnings("deprecation")
	public String getRealPathFromURIByManagedQuery(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);

		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index); //获取图片地址
		}
		try {
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return res;
	}
	@SuppressLint("NewApi")
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// A file Uri, such as the one built from photoFile, already holds the path, so no content
		// query is needed.
		if ("file".equals(contentUri.getScheme())) {
			return contentUri.getPath();
		}
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);  //获取图片地址
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}
		return res;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case CAMERA_CAPTURE:
			// 拍照得到图片
			if (resultCode != RESULT_OK) {
				break;
			}
			// When EXTRA_OUTPUT was set, the camera may return no Intent, so the else branch falls
			// back to the path saved in photoFile.
			if (data != null) {
				Uri uri = data.getData();
				if (uri == null) {
					uri = Uri.fromFile(photoFile);
				}
				Log.v("CAMERA_CAPTURE", uri.toString());
				// 获取照片的路径
				if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					String picturePath = getRealPathFromURIByManagedQuery(uri);
					if (null != picturePath) {
						imgPath = picturePath;
					}
				} else {
					String picturePath = getRealPathFromURI(uri);
					if (null != picturePath) {
						imgPath = picturePath;
					}
				}
			} else {
				String picturePath = photoFile.getPath();
				if (null != picturePath) {
					imgPath = picturePath;
				}
			}
			// The preview and delete icon only appear if the path points to an existing file.
			if (imgPath != null) {
				File icon = new File(imgPath);
				if (icon.exists()) {
					ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imgPath), imgPicture);
					imgDel.setVisibility(View.VISIBLE);
				}
			}
			break;
		case CAMERA_SELECT:
			// 相册选择获得图片
			if (data != null) {
				Bundle bundle = data.getExtras();
				ArrayList<String> filenames = (ArrayList<String>) bundle.getSerializable("dataList");
				if (filenames != null) {
					// An empty selection still replaces imgPath with the "camera_default"
					// placeholder; the existence check below then decides whether a preview shows.
					if (filenames.size() < 1) {
						filenames.add("camera_default");
					}
					imgPath = filenames.get(0);
				}
			}
			if (imgPath != null) {
				File icon = new File(imgPath);
				if (icon.exists()) {
					ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imgPath), imgPicture);
					imgDel.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加规则
	 */
	private void addRuleViews(){
		// Rows are rebuilt from scratch on every change, so only the row whose id matches ruleId
		// shows the checked icon.
		llcontainer.removeAllViews();
		List<View> viewList = addRule();
		for (int i = 0; i < viewList.size(); i++) {
			View v = viewList.get(i);
			llcontainer.addView(v);
		}
	}

	/**
	 * 监督项目选择显示
	 * @return 每条规则对应的选项视图
	 */
	private List<View> addRule() {
		List<View> viewList = new ArrayList<View>();
		final LayoutInflater flater = getLayoutInflater();
		for (int i = 0; i < mlist.size(); i++) {
			final MciHvGarbageRule mciHvGarbageRule = mlist.get(i);
			View view = flater.inflate(R.layout.refusesortingsupervisenext_item, null);
			ImageView imgFl = (ImageView) view.findViewById(R.id.selectpayway_iv_flcw);
			TextView	content_tv = (TextView) view.findViewById(R.id.select_tv);
			// Rows that do not match ruleId keep the layout's default background for imgFl.
			if (ruleId != null && ruleId.equals(mciHvGarbageRule.getId())){//默认分类选择
				imgFl.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			}
			content_tv.setText(mciHvGarbageRule.getFRName());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a row updates both the id and the rule object, then redraws every
					// row to move the check mark.
					ruleId = mciHvGarbageRule.getId();
					selectRule=mciHvGarbageRule;
					addRuleViews();
				}
			});
			viewList.add(view);

		}
		return viewList;
	}

	/**添加图片和相关数据并提交*/
	private void setdata(){
		if (selectRule==null){
			showToast("请选择行为类型");
			return;
		}
		// A new record is built on every submit from the currently selected rule and the scanned
		// code.
		gar=new MciHvGarbageActRecord();
		gar.setFQRID(result);
		gar.setFRID(selectRule.getId());
		gar.setFOType(selectRule.getFRtype());
		gar.setRRName(selectRule.getFRName());
		String mdata = null;
		try {
			// If the file cannot be found, the exception is only logged and mdata stays null, so
			// the record is sent without image data.
			mdata = BitmapUtils.bitmapToString(BitmapUtils.decodeUri(imgPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (mdata != null)
		{
			gar.setImgData(mdata);
		}
		// If an earlier submission is still pending, GrantBags returns without sending, and this
		// newly built gar replaces the one held in the field.
		GrantBags();
	}
}
