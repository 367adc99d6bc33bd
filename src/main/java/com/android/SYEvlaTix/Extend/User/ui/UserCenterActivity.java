/*
 * Shows and edits the signed-in user's profile: initData copies the MciUser held by UserUtil into
 * the views, and each clickable row either opens another screen or opens an edit dialog, area
 * wheel or list. Field edits go through postUserInfo as a PostSysUserInfo request whose editType
 * picks the field. A new head image goes from camera or picker through the system crop screen and
 * Base64 encoding to a PostSysUserHead request. onSuccess applies the confirmed value to userInfo
 * using postedFlag and the pending value fields, saves it, re-runs initData and sends a local
 * changInfoCenter broadcast; show must set flag before a dialog posts, since postUserInfo copies
 * it at send time.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.Codec.BASE64Decoder;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.AreaWheel;
import com.android.SYEvlaTix.Base.Views.OnSelectAreaDialogListener;
import com.android.SYEvlaTix.Base.Views.PhotoChooseWindow;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Base.Views.widget.dialog.AppUserEditDialog;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYEvlaTix.Core.Utils.KitkatImagePathUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.ScreenInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.view.EditDialog;
import com.android.SYEvlaTix.Extend.User.view.ShowImageView;
import com.android.SYEvlaTix.KLApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @describe 用户中心
 */

public class UserCenterActivity extends BaseActivity implements View.OnClickListener{
	/* 用户名 */
	private TextView userName;
	/* 用户真实姓名 */
	private TextView userTrueName;
	/* 用户所在区域 */
	private TextView userArea;
	/* 用户所在区域LinearLayout */
	private LinearLayout llArea;
	/* 用户所在企业 */
	private TextView userCompany;
	/* 用户真实姓名所在LinearLauout */
	private LinearLayout llTrueName;
	/* 用户等级 */
	private TextView myGrade;
	/* 用户绑定手机号码 */
	private TextView bindPhoneNumber;
	/* 个性签名 */
	private TextView tvQM;
	private TextView mModifyPassword;
	private LinearLayout llQM;
	/* 我的智慧币 */
	private TextView myCoin;
	/* 我的积分 */
	private TextView myIntegral;
	/* 用户绑定手机号码所在LinearLayout */
	private LinearLayout llBindPhoneNumber;
	/* 用户所在企业所在LinearLayout */
	private LinearLayout llCompany;
	/* 用户等级所在LinearLayout */
	private LinearLayout llTask;
	/* 用户性别 */
	private TextView userGender;
	/* 用户性别所在LinearLayout */
	private LinearLayout llGender;
	/* 头像，true Name，用户名 */
	private RoundImageView userPhoto;
	/* 个人中心，用户名字 */
	private LinearLayout llUserName;
	/* 兴趣 */
	private LinearLayout llMyInterest;
	/* 退出 */
	private Button logOut;
	/**
	 * Copy of the user name last written to the view by initData.
	 */
	private String strUserName;
	// 当前用户信息
	private MciUser userInfo;

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on PHOTOHRAPH, PHOTOZOOM
	 * and PHOTORESOULT to move from capture or pick, to crop, to upload, and NONE is not matched
	 * there.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	/**
	 * MIME filter for the document picker used from KitKat on.
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Base64 text of the last cropped head image, kept after it is posted.
	 */
	private String fImage = "";
	/**
	 * Head image URL returned by the last successful PostSysUserHead reply.
	 */
	private String strUrl = "";
	private AppBaseDialog mNormalDialog;
	/**
	 * Shared by the true name and signature editors, so it refers to whichever was opened last and
	 * its listener dismisses that one.
	 */
	private EditDialog mDialog;

	/**
	 * Last province, city and county IDs chosen in the area wheel; they start empty and seed the
	 * next AreaWheel so it opens at the previous choice.
	 */
	private String sProvID = "";
	private String sCityID = "";
	private String sCountryID = "";
	private PhotoChooseWindow getPhotoView;
	/**
	 * Sex choices in display order, index 0 保密, 1 男, 2 女; the tapped index becomes sexIndex.
	 */
	private List<String> listSexName = new ArrayList<String>();
	private ImageView ivSex;
	private ProgressBar pbLoading;
	public static final String IS_UPDATE_DATABASE = "IsUpdateDatabaseV3";
	/**
	 * County ID sent with the last area update, written to userInfo only in onSuccess.
	 */
	private String regionID;
	private int sexIndex;
	/**
	 * Runs on the main thread: message 3 shows pbLoading and 4 hides it, and the visibility checks
	 * make repeated messages harmless.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				showDialogByStr("请稍后");
				break;
			case 3:
				if (pbLoading.getVisibility() == View.GONE) {
					pbLoading.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if(pbLoading.getVisibility() == View.VISIBLE){
					pbLoading.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private AppUserEditDialog appUserEditDialog;
	
	public UserCenterActivity() {
	}

	/**
	 * Camera output folder, the DCIM/Camera directory under external storage, resolved once when
	 * the class loads.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	private File capturefile;
	private String from;//为userheadurl时,进入页面后弹出头像选择
	/**
	 * Records which field the open edit dialog targets. postUserInfo copies it to postedFlag,
	 * which onSuccess reads to choose the local field to update. These values are local and differ
	 * from the editType sent to the server (area 4, user name 1, true name 2, sex 3, signature 5).
	 */
	int flag;
	/**
	 * Copy of flag taken when a PostSysUserInfo request is sent, so opening another editor before
	 * the reply does not change which field onSuccess updates.
	 */
	private int postedFlag;
	/**
	 * Local codes for flag and postedFlag; being final int fields with constant initializers, they
	 * can serve as case labels in onSuccess.
	 */
	final int selectArea_to = 0;
	final int updateUserTrueName_to = 1;
	final int updateUserName_to = 2;
	final int selectSex_to = 3;
	final int updateQM = 4;

	/**
	 * fromType is read before the views are built so onWindowFocusChanged can open the head image
	 * chooser; the views must be bound before initData fills them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.user_center);
		from = getIntent().getStringExtra("fromType");
		initView();
		initData();
	}

	/**
	 * Re-reads the user from UserUtil whenever the screen returns, so values saved while other
	 * screens were open appear here; on first start this follows the initData call in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				initData();
			}
		});
	}

	/**
	 * Binds the views and routes every clickable row, the photo and the log-out button to this
	 * activity's onClick.
	 */
	private void initView() {
		initTitle();
		logOut = (Button) findViewById(R.id.main_fragment_app_center_log_out);
		mModifyPassword = (TextView) findViewById(R.id.tv_modifypassword);
		/* 用户头像，true Name，用户名 */
		userPhoto = (RoundImageView) findViewById(R.id.user_center_photo);
		/* 个人中心界面，用户名字，绑定手机号码 */
		userName = (TextView) findViewById(R.id.user_center_tv_user_name);
		bindPhoneNumber = (TextView) findViewById(R.id.user_center_tv_bind_phone_number);
		tvQM = (TextView) findViewById(R.id.qm);
		/* 用户的真实姓名,所在地区,用户所在企业 */
		userTrueName = (TextView) findViewById(R.id.user_center_tv_true_name);
		userArea = (TextView) findViewById(R.id.user_center_tv_area);
		llGender = (LinearLayout) findViewById(R.id.user_center_ll_gender);
		userGender = (TextView) findViewById(R.id.user_center_tv_gender);
		userCompany = (TextView) findViewById(R.id.user_center_tv_company);
		/* 用户的等级和智慧币 */
		myGrade = (TextView) findViewById(R.id.main_fragment_app_center_my_grade);
		myCoin = (TextView) findViewById(R.id.main_fragment_app_center_my_coin);
		myIntegral = (TextView) findViewById(R.id.main_fragment_app_center_my_integral);

		/* 个人中心界面，用户名字的LinearLayout */
		llUserName = (LinearLayout) findViewById(R.id.user_center_ll_user_name);
		/* 个人中心界面，绑定手机号码所在的LinearLayout */
		llBindPhoneNumber = (LinearLayout) findViewById(R.id.user_center_ll_bind_phone_number);
		/*个性签名LinearLayout*/
		llQM = (LinearLayout) findViewById(R.id.qm_ll);
		/* 个人中心界面，用户的真实姓名的LinearLayout */
		llTrueName = (LinearLayout) findViewById(R.id.user_center_ll_true_name);
		llCompany = (LinearLayout) findViewById(R.id.user_center_ll_company);
		llTask = (LinearLayout) findViewById(R.id.user_center_ll_my_integral);
		llArea = (LinearLayout) findViewById(R.id.user_center_ll_area);
		pbLoading = (ProgressBar) findViewById(R.id.pb_loading);

		llMyInterest = (LinearLayout) findViewById(R.id.user_center_ll_my_qr_code);
		ivSex = (ImageView) findViewById(R.id.main_fragment_app_center_sex);
		llUserName.setOnClickListener(this);
		llQM.setOnClickListener(this);
		llCompany.setOnClickListener(this);
		llTask.setOnClickListener(this);
		llArea.setOnClickListener(this);
		llGender.setOnClickListener(this);
		llBindPhoneNumber.setOnClickListener(this);
		llTrueName.setOnClickListener(this);
		mModifyPassword.setOnClickListener(this);
		userPhoto.setOnClickListener(this);
		logOut.setOnClickListener(this);
		llMyInterest.setOnClickListener(this);
	}

	/**
	 * Sets up the shared title bar with a back button and a title; the back button ends in
	 * onLeftClick.
	 */
	private void initTitle() {
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		showTitleBar(true, true, false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setTitleBarText("", "个人中心", "");
	}
	
	
	/**
	 * When started with fromType userheadurl, opens the head image chooser once the window has
	 * focus; setUserImage clears from, so later focus changes do not reopen it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (from!=null) {
			if(hasFocus){
				if (from.equals("userheadurl")) {
					setUserImage();
				}
			}
		}
	}

	/**
	 * Password, phone binding, company and grade rows start other screens, while the edit rows
	 * call show with a local code: 0 area, 1 true name, 2 user name, 3 sex, 4 signature.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_fragment_app_center_log_out:
			//退出应用
			exitLogin();
			break;

		case R.id.user_center_photo:
			setUserImage();
			break;
		case R.id.tv_modifypassword:
			startKLActivity(UserAppUpdatePasswordActivity.class, new Intent());
			break;
		case R.id.qm_ll:
			show(4);
			break;
		case R.id.user_center_ll_user_name:
			show(2);	
			break;
		case R.id.user_center_ll_true_name:
			show(1);
			break;
		case R.id.user_center_ll_area:
			show(0);
			break;
		case R.id.user_center_ll_bind_phone_number:
			startKLActivity(UserBindPhoneActivity.class, new Intent());
			break;
		case R.id.user_center_ll_company: // 企业
			startKLActivity(UserMyCompanyActivity.class, new Intent());
			break;
		case R.id.user_center_ll_my_integral:
			startKLActivity(UserGradeDetailActivity.class, new Intent());
			break;
		case R.id.user_center_ll_gender: // 性别
			show(3);
			break;
		}

	}

	/**
	 * Stores the matching flag before opening the editor, because postUserInfo copies flag into
	 * postedFlag when the edit is sent; codes outside 0 to 4 do nothing.
	 */
	private void show(int i) {
		switch (i) {
		case 0:
			flag = selectArea_to;
			selectArea();
			break;
		case 1:
			flag = updateUserTrueName_to;
			updateUserTrueName();
			break;
		case 2:
			flag = updateUserName_to;
			updateUserName();
			break;
		case 3:
			flag = selectSex_to;
			selectSex();
			break;
		case 4:
			flag = updateQM;
			updateUserQM();
			break;
		default:
			break;
		}
	}

	/**
	 * On confirm, sends the logout request, closes the app's activities, clears the stored user
	 * through UserUtil.exit, starts the login screen and finishes; cancel only closes the dialog.
	 */
	private void exitLogin() {
		mNormalDialog = new AppBaseDialog(this,
				getString(R.string.string_sure_exit),
				R.style.MyDialog, getString(R.string.string_sure_exit),"确定","取消",
				new AppBaseDialog.DialogListener() {

					@Override
					public void onPositive() {
						KLApplication.getInstance().doRequest(mContext,
								"PostSysUserLogout",
								UserWebParam.paraPostSysUserLogout, null,
								mWebService, mWebService);
						KLApplication.closeActivities();
						UserUtil.getInstance().exit();
						startKLActivity(LoginActivity.class, new Intent());
						mNormalDialog.dismiss();
						finish();
					}

					@Override
					public void onNegative() {
						mNormalDialog.dismiss();
					}
				});
		mNormalDialog.show();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Rebuilt on every call so the repeated initData runs from onResume and onSuccess do not
		// add duplicate choices.
		listSexName.clear();
		listSexName.add("保密");
		listSexName.add("男");
		listSexName.add("女");
		userInfo = UserUtil.getInstance().getUserInfo();
		// Without a stored user the views keep whatever text they already show.
		if (userInfo == null) {
			return;
		}
		strUserName = userInfo.getFUserName();
		userName.setText(strUserName);
		String phoneUrl = userInfo.getFHeadURL();
		// The head image loads only for a non-empty URL, and a failed load shows the default user
		// icon.
		if (phoneUrl != null && !phoneUrl.equals("")) {
			DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.icon_user_h2).build();
			ImageLoader.getInstance().displayImage(phoneUrl, userPhoto,
					mOptions);
		}
		// The sex icon follows the stored text: 男 shows the male icon, 女 the female icon, and any
		// other value or null hides it.
		if (userInfo.getFSex()!=null) {
			if (userInfo.getFSex().equals("男")) {
				ivSex.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_userinfo_male));
			} else if (userInfo.getFSex().equals("女")) {
				ivSex.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_userinfo_female));
			} else {
				ivSex.setVisibility(View.GONE);
			}
		} else {
			ivSex.setVisibility(View.GONE);
		}
		bindPhoneNumber.setText(userInfo.getFMobiPhone());
		userTrueName.setText(userInfo.getFName());
		// The region name is looked up from the stored region ID, and a null result shows a prompt
		// instead; both branches send message 4 to hide the progress bar.
		String area = AreaDatebaseManager.getInstance().getAreaInfoName(
				userInfo.getFRID());
		if (area != null) {
			userArea.setText(area);
			myHandler.sendEmptyMessage(4);
		} else {
			userArea.setText("选择区域");
			myHandler.sendEmptyMessage(4);
		}
		userGender.setText(userInfo.getFSex());
		// The company row shows the first organization: the loop compares every entry with that
		// first one, so for [A, B] it sets A. A null or empty list shows a prompt to add a
		// company.
		List<String> list = userInfo.getLOrgan();
		String name = "";
		if (list != null && list.size() > 0) {
			name = list.get(0);
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (name.equals(list.get(i))) {
					userCompany.setText(name);
				}
			}
		} else {
			userCompany.setText("可以添加公司");
		}
		// Coin and score are numbers turned into text by concatenating an empty string.
		myGrade.setText(userInfo.getOUserGrade().getFName());
		myCoin.setText(userInfo.getFCoin()+"");
		myIntegral.setText(userInfo.getFScore()+"");
		// A null signature leaves the row's current text in place.
		if (userInfo.getFSign()!=null) {
			tvQM.setText(userInfo.getFSign()+"");
		}
	}

	/**
	 * 设置头像 有从相机拍摄 从文件选择图片
	 */
	private void setUserImage() {
		// Wires the chooser's camera and storage buttons, each launching its picker and then
		// dismissing the window; clearing from stops onWindowFocusChanged from opening the chooser
		// again.
		getPhotoView = new PhotoChooseWindow(this,
				getResources().getString(R.string.select_from_camera),
				getResources().getString(R.string.select_from_storage));
		getPhotoView.show();
		from=null;
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
				getPhotoView.dismiss();
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				localPhoto();
				getPhotoView.dismiss();
			}
		});

	}
	/**
	 * 拍照
	 */
	private void takePhoto() {
		// The camera writes into PHOTO_DIR, so external storage must be mounted; otherwise only a
		// toast appears.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // 指定调用相机拍照后照片的储存路径
            capturefile = new File(PHOTO_DIR,getPhotoFileName());
            // Kept in a field because onActivityResult rebuilds the capture URI from PHOTO_DIR and
            // this name rather than from the returned intent.
            fileName = capturefile.getName();
            try {
                // The folder and an empty file are created before launch; if creation throws, a
                // toast is shown and the camera is not started.
                PHOTO_DIR.mkdirs();
                capturefile.createNewFile();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturefile));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(UserCenterActivity.this, "无法创建照片文件",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(intent, PHOTOHRAPH);
        } else {
            Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
        }
	}

	/**
	 * 获取文件名称
	 *
	 * @return 文件名称
	 */
	private String getPhotoFileName() {
		// Quoting IMG makes it literal text, so a name reads IMG_, the date as yyyyMMdd, an
		// underscore, the time as HHmmss, then .jpg; two captures in the same second get the same
		// name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 从文件选择图片
	 */
	private void localPhoto() {
		
		// Before KitKat the generic GET_CONTENT picker is used, from KitKat on
		// ACTION_OPEN_DOCUMENT limited to openable images; both reply under PHOTOZOOM.
		if (Build.VERSION.SDK_INT <Build.VERSION_CODES.KITKAT)
		{
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTOZOOM);
		}
		else
		{
			Intent intent1 = new Intent(Intent.ACTION_OPEN_DOCUMENT); 
			intent1.addCategory(Intent.CATEGORY_OPENABLE); 
			intent1.setType(IMAGE_UNSPECIFIED); 
			startActivityForResult(intent1,PHOTOZOOM);
		}
	}

	String fileName = "";
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, picker or crop ends the flow with no upload.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
        case PHOTOHRAPH:// 返回照相机图片
            // For a camera result the saved capture file, not the returned intent, is sent to the
            // crop step.
            Uri uri = Uri.fromFile(new File(PHOTO_DIR + "/" + fileName));
            startPhotoZoom(uri);
            break;
        case PHOTOZOOM:// 开始读取相册中的照片数据
        	// The picker's result URI goes straight to the crop step.
        	if (data == null) {
                return;
            }
            startPhotoZoom(data.getData());
            break;
        case PHOTORESOULT:// 返回裁剪后的图片
            // The crop screen returns a small bitmap in the data extra because startPhotoZoom asks
            // for return-data.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                    // bitmaptoString re-encodes the bitmap as PNG Base64, and that text is what
                    // postUserHead sends.
                    fImage = bitmaptoString(bitmap);
                    // 用图片的Base64字符串上传头像
                    postUserHead(fImage);
                }
            }
            break;
        }
    }
	
	/** 
     * 裁剪图片方法实现 
     *  
     * @param uri 
     */  
    public void startPhotoZoom(Uri uri) {  
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From KitKat on the URI is turned into a file path by KitkatImagePathUtil and passed as a
        // file URI; earlier versions pass the URI as received.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT)
		{
			String path=KitkatImagePathUtil.getPath(mContext, uri);
        	intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		}
		else
		{
			intent.setDataAndType(uri, "image/*"); 
		}

        // crop为true是设置在开启的intent中设置显示的view可以剪裁 
        intent.putExtra("crop", "true");  
  
        // aspectX aspectY 是宽高的比例 
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
  
        // outputX,outputY 是剪裁图片的宽高 
        intent.putExtra("outputX", 110);  
        intent.putExtra("outputY", 110);  
        intent.putExtra("return-data", true);  
        startActivityForResult(intent, PHOTORESOULT);  
    }     

	/**
     * 图片转为PNG后的Base64字符串
     *
     * @param bitmap 图片
     * @return Base64字符串
     */
    public static String bitmaptoString(Bitmap bitmap) {
        byte[] byteArray;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byteArray = stream.toByteArray();
        // 将图片流以字符串形式存储下来
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

	/**
	 * 选择地区
	 */
	private void selectArea() {
		// The wheel opens on the last chosen province, city and county and is given the screen
		// height before initAreaPicker builds it.
		final AreaWheel areaWheel = new AreaWheel(this, sProvID, sCityID, sCountryID);
		areaWheel.screenheight = new ScreenInfo(this).getHeight();
		areaWheel.initAreaPicker();
		areaWheel.setListener(new OnSelectAreaDialogListener() {

			@Override
			public void onSubmit(String name, String sProvID,
					String sCityID, String sConutryID) {
				// An empty name only resets the row text. Otherwise the IDs are stored even when
				// incomplete, and a request goes out only when province, city and county are all
				// non-empty; a province and city with an empty county give a toast and no request.
				// The wheel closes in every case.
				if(name.trim().equals("")){
					userArea.setText("请选择区域信息");
				}else{
					UserCenterActivity.this.sProvID = sProvID;
					UserCenterActivity.this.sCityID = sCityID;
					UserCenterActivity.this.sCountryID = sConutryID;
					if (sProvID.equals("")) {
						ToastUtils.showMessage("请至少输入区、县级的区域");
					} else {
						if (sCityID.equals("")) {
							ToastUtils.showMessage("请至少输入区、县级的区域");
						} else {
							if (sConutryID.equals("")) {
								
								ToastUtils.showMessage("请至少输入区、县级的区域");
							} else {
								// regionID holds the county ID until onSuccess writes it to
								// userInfo; editType 4 marks an area update.
								regionID = sCountryID;
								postUserInfo(4, sCountryID);
							}
						}
					}
				}
				areaWheel.dismiss();
			}
		});
		areaWheel.setCancelable(false);
		areaWheel.show();
	}

	private void updateUserName() {
		appUserEditDialog = new AppUserEditDialog(this, R.style.MyDialog,
				getString(R.string.user_center_string_edit_user_name),
				"最少输入2-8个中文或者4-16个英文开头的字符",
				userName.getText().toString(), new EditDialogListener() {

			@Override
			public void onEditSure(String editName) {
				// If StringUtils.isChineseByStr accepts the text it needs at least 2 characters,
				// otherwise at least 4, so ab is rejected and abcd passes; a rejected entry
				// returns before dismiss, leaving the dialog open for another try.
				if (StringUtils.isChineseByStr(editName.toString())) {
					if(editName.length()<2){
						ToastUtils.showMessage("最少输入2个字符");
						return;	
					}
				}else {
					if(editName.length()<4){
						ToastUtils.showMessage("最少输入4个字符");
						return;
					}
				}
				// Held for onSuccess, which writes it to userInfo only after the server accepts
				// the change.
				updateUserName = editName;
				postUserInfo(1, editName);
				appUserEditDialog.dismiss();
			}

			@Override
			public void onEditCancel() {
				appUserEditDialog.dismiss();
			}
		});
		appUserEditDialog.show();
	}

	/**
	 * Pending values of the last sent edits, applied to userInfo in onSuccess according to
	 * postedFlag.
	 */
	private String updateUserName = "";
	private String updateUserTrueName = "";
	private String newQM = "";
	private String updateSex="";
	/**
	 * Sends any entered text, empty included, with editType 2 and closes the dialog without
	 * waiting for the reply.
	 */
	private void updateUserTrueName() {
		mDialog = new EditDialog(this, R.style.MyDialog,
				getString(R.string.user_center_string_edit_user_true_name),
				"请输入姓名",
				userTrueName.getText().toString(),
				new EditDialogListener() {

					@Override
					public void onEditSure(String editName) {
						updateUserTrueName = editName;
						postUserInfo(2, editName);
						mDialog.dismiss();
					}

					@Override
					public void onEditCancel() {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}
	/**
	 * Passes a limit of 15 to EditDialog, matching the hint, and sends the text with editType 5.
	 */
	private void updateUserQM() {
		mDialog = new EditDialog(this, R.style.MyDialog,
				"修改个性签名",
				"最多输入15个字",
				tvQM.getText().toString(),15,
				new EditDialogListener() {

					@Override
					public void onEditSure(String editName) {
						newQM = editName;
						postUserInfo(5, editName);
						mDialog.dismiss();
					}

					@Override
					public void onEditCancel() {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}

	private void startActivity(Class<?> cls) {
		Intent startIntent = new Intent();
		startIntent.setClass(this, cls);
		startActivity(startIntent);
	}

	/**
	 * 将Base64字符串解码为图片
	 *
	 * @param zUrl
	 *            图片的Base64字符串
	 */
	public static Bitmap getBitMap(String zUrl) throws IOException {
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] imgData = decoder.decodeBuffer(zUrl);
		Bitmap image = null;
		try {
			ByteArrayInputStream imgIn = new ByteArrayInputStream(imgData);
			image = BitmapFactory.decodeStream(imgIn);
			imgIn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;

	}

	/**
	 * 修改用户信息
	 */
	private void postUserInfo(int editType, String bstrContent) {
		postedFlag = flag;
		Object[] params = { editType, bstrContent };
		KLApplication.getInstance().doRequest(mContext, "PostSysUserInfo",
				UserWebParam.paraPostSysUserInfo, params, mWebService,
				mWebService);
	}

	/**
	 * 上传用户头像
	 */
	private void postUserHead(String fimage) {
		Object[] params = { fimage };
		KLApplication.getInstance().doRequest(mContext, "PostSysUserHead",
				UserWebParam.paraPostSysUserHead, params, mWebService,
				mWebService);
	}

	@Override
	public void onSuccess(String function, MciResult result) {
		Intent intent = new Intent("changInfoCenter");
		if (function.equals("PostSysUserInfo")) {
			if (result.getSuccess()) {
				Toast.makeText(this, R.string.user_center_string_sava_user_name, Toast.LENGTH_SHORT).show();
				
				// postedFlag, not flag, picks the field; the user name and area cases only change
				// userInfo and rely on the later initData call to refresh their rows.
				switch (postedFlag) {
				case selectArea_to:
					userInfo.setFRID(regionID);
					break;
				case updateUserTrueName_to:
					userInfo.setFName(updateUserTrueName);
					userTrueName.setText(updateUserTrueName);
					ToastUtils.showMessage("修改成功");
					break;
				case updateUserName_to:
					userInfo.setFUserName(updateUserName);
					break;
				case selectSex_to:
					if (updateSex.equals("男")) {
						ivSex.setVisibility(View.VISIBLE);
						ivSex.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_userinfo_male));
					} else if(updateSex.equals("女")){
						ivSex.setVisibility(View.VISIBLE);
						ivSex.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_userinfo_female));
					}else{
						ivSex.setVisibility(View.GONE);
					}
					// sexIndex is the list position, 0 保密, 1 男, 2 女, stored under update_sex next
					// to the new sex text.
					SharedPreferencesUtil.setIntValueByKey("update_sex", sexIndex);
					userInfo.setFSex(updateSex);
					break;
				case updateQM:
					userInfo.setFSign(newQM);
					tvQM.setText(newQM);
					break;
				default:
					break;
				}
				
				UserUtil.getInstance().insertOrUpdateUserInfo(userInfo);
				initData();
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			} else {
				ToastUtils.showMessage(result.getMsg());
			}
		} else if (function.equals("PostSysUserHead")) {
			if (result.getSuccess()) {
				// 用户上传头像
				strUrl = (String) result.getContent();
				userInfo.setFHeadURL(strUrl);
				userInfo.setFHeadURLBig(strUrl);
				UserUtil.getInstance().insertOrUpdateUserInfo(userInfo);
				ShowImageView show = new ShowImageView(mContext);
				show.setPicture(userPhoto, strUrl,R.drawable.icon_user_h2);
				Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
				initData();
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			} else {
				ToastUtils.showMessage(result.getMsg());
			}
		} else if (function.equals("PostSysUserLogout")) {// 退出登录请求
		}
	}

	@Override
	public void onFailed(String function, String errorStr) {
		if (function.equals("PostSysUserInfo")) {
			if (errorStr != null)
				showToast(errorStr);
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}
	/**
	 * 选择性别
	 */
	private void selectSex() {
		if (listSexName.size() > 0) {

			// The adapter gets its own copy, so clearing listSexName in initData does not change
			// an open list.
			final List<String> bsNameList = new ArrayList<String>();
			bsNameList.addAll(listSexName);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, bsNameList) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// Each row is forced to one line of 17dip text across the full width; if the
					// view is not a TextView the cast fails and the row is returned as the base
					// adapter built it.
					View view = super.getView(position, convertView, parent);
					try {
						String item = getItem(position).toString();
						TextView tv = (TextView) view;
						tv.setText(item);
						tv.setSingleLine();
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
						tv.setLayoutParams(new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT,
								AbsListView.LayoutParams.WRAP_CONTENT));
					} catch (Exception e) {
						
					}
					return view;
				}

			};

			final Dialog alertDialog = new Dialog(this,
					com.EvlaTix.Core.R.style.Theme_UMDialog);

			alertDialog.setTitle("请选择");

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.my_alertdialog, null);
			ListView lv = (ListView) view.findViewById(R.id.mycustomdialog_lv);
			lv.setAdapter(adapter);
			lv.setFocusable(true);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String items = bsNameList.get(position);
					sexIndex = position;
					postUserInfo(3, items);
					updateSex = items;
					alertDialog.dismiss();

				}

			});
			alertDialog.setContentView(view);

			alertDialog.show();

		}

	}

}
