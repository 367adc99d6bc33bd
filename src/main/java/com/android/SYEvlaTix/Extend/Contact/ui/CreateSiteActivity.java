/*
 * Collects the fields for a new organization, checks them and sends them to the server as one
 * "PostSiteReg" request. onCreate first loads the user's name, phone, region and the list of
 * business types, then builds the form; taps on rows reach onClick, which opens edit dialogs, a
 * business list, an area wheel, a memo screen or a photo chooser. A logo photo goes from camera or
 * gallery through the system crop screen and is stored as a Base64 string in fImage.
 * PostSiteCreate validates the form before PostSiteReg sends it, and isLoading blocks a second
 * send until onSuccess or onFailed runs.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciDataDict;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.ScreenInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.android.SYEvlaTix.Extend.User.view.EditDialog;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.KLApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Form values live partly in the TextViews (name, contact, mobile, area label) and partly in
 * fields (rid, selectFDDID, siteMemo, fImage), and PostSiteCreate and PostSiteReg read from both.
 */
public class CreateSiteActivity extends BaseActivity{
	private RelativeLayout rlSiteName;
	private RelativeLayout rlSiteBusiness;
	private RelativeLayout rlSiteMemo;
	private RelativeLayout rlSiteArea;
	private RelativeLayout rlSiteContact;
	private RelativeLayout rlSiteMobile;
	private RoundImageView ivSiteHead;
	private TextView tvSiteName;
	private TextView tvSiteBusiness;
	private TextView tvSiteMemo;
	private TextView tvSiteArea;
	private TextView tvSiteContact;
	private TextView tvSiteMobile;
	private Button btnCreateSite;
	private ImageView mBtnBack;
    private ProgressDialog progressDialog;
    private AppBaseDialog mNormalDialog;
	private GetPhotoView getPhotoView;
	private EditDialog mDialog;
	/**
	 * Province, city and county IDs from the last submit of the area wheel, handed back to
	 * AreaWheel so it reopens on that choice; they stay empty until the wheel is first submitted.
	 */
	private String sProvID = "";
	private String sCityID = "";
	private String sCountryID = "";
	private String siteMemo = "";
	private String myName = "";
	private String mobilePhone = "";
	/**
	 * Placeholder label for the area row; PostSiteCreate compares the label to this exact literal,
	 * so changing the text here alone breaks that check; intiData replaces it with the user's own
	 * region name when one is found.
	 */
	private String strAreaName = "未选择区域(必选)";
	/**
	 * rid is the region ID sent to the server, preset from the user's info or taken from the area
	 * wheel; fImage holds the Base64 PNG of the cropped logo and stays empty when no logo is
	 * chosen.
	 */
	private String rid, fImage = "";
	/**
	 * Kept index-aligned with listBussinessName, since both lists are filled from the same
	 * dictionary entry in one loop; selector relies on this alignment.
	 */
	private List<MciDataDict> listAllBusinessData = new ArrayList<MciDataDict>();
    private List<String> listBussinessName = new ArrayList<String>();
    private String selectBusiness = "";
    private String selectFDDID = "";
    /**
     * True from the start of PostSiteReg until onSuccess or onFailed, so repeated taps on the
     * create button send only one request.
     */
    private boolean isLoading = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// intiData has to run before intiView, because intiView copies myName, mobilePhone and
		// strAreaName into the labels.
		intiData();
		intiView();
	}
	
	private void intiView() {
		View sub_view = loadContentView(R.layout.site_create_layout);
		showTitleBar(true, true, true);
		setTitleBarText("",getResources().getString(R.string.site_create_title), "");
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
		// 组织名称
		tvSiteName = (TextView) sub_view.findViewById(R.id.site_create_tv_set_sitename);
		// 组织LOGO
		ivSiteHead = (RoundImageView) sub_view.findViewById(R.id.site_create_head_img);
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader(getApplicationContext());
		// Shows the icon_group drawable in the logo slot before any photo is chosen;
		// onActivityResult later uses the same loader with the cropped bitmap and the same sizes.
		asyncImageLoader.LoadImage(ivSiteHead, "",R.drawable.icon_group, 180, 180, 10.0f);
		// The logo, the six rows and the create button all register this activity, so every tap is
		// routed through onClick.
		ivSiteHead.setOnClickListener(this);
		// 组织行业
		tvSiteBusiness = (TextView) sub_view.findViewById(R.id.site_create_tv_set_sitebusiniess);
		// 组织描述
		tvSiteMemo = (TextView) sub_view.findViewById(R.id.site_create_tv_set_sitedescript);
		// 区域信息
		tvSiteArea = (TextView) sub_view.findViewById(R.id.site_create_tv_set_areainfo);
		// 联系人
		tvSiteContact = (TextView) sub_view.findViewById(R.id.site_create_tv_set_contact);
		// 联系人手机
		tvSiteMobile = (TextView) sub_view.findViewById(R.id.site_create_tv_set_mobile);
		
		// 组织名称
		rlSiteName = (RelativeLayout) sub_view.findViewById(R.id.site_create_site_name);
		// 组织行业
		rlSiteBusiness = (RelativeLayout) sub_view.findViewById(R.id.site_create_site_business);
		// 组织描述
		rlSiteMemo = (RelativeLayout) sub_view.findViewById(R.id.site_create_site_descript);
		// 区域信息
		rlSiteArea = (RelativeLayout) sub_view.findViewById(R.id.site_create_site_areainfo);
		// 联系人
		rlSiteContact = (RelativeLayout) sub_view.findViewById(R.id.site_create_site_contact);
		// 联系人手机
		rlSiteMobile = (RelativeLayout) sub_view.findViewById(R.id.site_create_site_mobile);
		rlSiteName.setOnClickListener(this);
		rlSiteBusiness.setOnClickListener(this);
		rlSiteMemo.setOnClickListener(this);
		rlSiteArea.setOnClickListener(this);
		rlSiteContact.setOnClickListener(this);
		rlSiteMobile.setOnClickListener(this);
		
		btnCreateSite = (Button) sub_view.findViewById(R.id.site_create_btn);
		btnCreateSite.setOnClickListener(this);
		
		// Contact and mobile start as the current user's own name and phone, so these two rows
		// pass validation without editing.
		tvSiteContact.setText(myName);
		tvSiteMobile.setText(mobilePhone);
		tvSiteArea.setText(strAreaName);
	}
	
	private void intiData() {
		myName = UserUtil.getInstance().getFName();
		mobilePhone = UserUtil.getInstance().getFMobiPhone();
		// When the user's region ID resolves to a name, that name replaces the placeholder and rid
		// is preset, so the form can be sent without opening the area wheel.
		String sCountryName = AreaDatebaseManager.getAreaInfoName(UserUtil.getInstance().getUserInfo().getFRID());
		if (sCountryName != null && !sCountryName.equals("")) {
			strAreaName = sCountryName;
			rid = UserUtil.getInstance().getUserInfo().getFRID();
		}
		// The list is created empty at construction, so this branch runs on each create; each copy
		// keeps only FDDID and FName.
		if (listAllBusinessData == null || listAllBusinessData.isEmpty()) {
			for (MciDataDict d : AreaDatebaseManager.getInstance()
					.getBusinessType()) {
				MciDataDict dict = new MciDataDict();
				dict.setFDDID(d.getFDDID());
				dict.setFName(d.getFName());
				listBussinessName.add(dict.getFName());
				listAllBusinessData.add(dict);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.site_create_head_img:
			setSiteHeadImage();
			break;
		case R.id.site_create_site_name:
			InputSiteName();
			break;
		case R.id.site_create_site_business:
			selector();
			break;
		case R.id.site_create_site_descript:
			Intent intent = new Intent(CreateSiteActivity.this,SiteCreateDescriptActivity.class);
			intent.putExtra("siteMemo", siteMemo);
			// The memo screen gets the current memo in the "siteMemo" extra and returns the edited
			// one under the same key with request code SITEMEMOCODE.
			startActivityForResult(intent, SITEMEMOCODE);
			break;
		case R.id.site_create_site_areainfo:
			selectArea();
			break;
		case R.id.site_create_site_contact:
			InputContact();
			break;
		case R.id.site_create_site_mobile:
			InputMobile();
			break;
		case R.id.site_create_btn:
			PostSiteCreate();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in this order and stop at the first failure with a toast: name, contact, mobile,
	 * then area; business type, memo and logo are optional. The placeholder "必填" counts as an
	 * empty name.
	 */
	private void PostSiteCreate() {
		String sSiteName = StringUtils.trim(tvSiteName.getText().toString());
		if (sSiteName.equals("必填") || StringUtils.isEmpty(sSiteName)) {
			Toast.makeText(this, R.string.site_name_not_null,Toast.LENGTH_SHORT).show();
			return;
		} else if (!(sSiteName).equals("必填")) {
			// The 10-character limit matches the maximum passed to EditDialog in InputSiteName; an
			// 11-character name is rejected here.
			if (sSiteName.length() > 10) {
				Toast.makeText(this, R.string.site_name_not_more,Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		String sContact = StringUtils.trim(tvSiteContact.getText().toString());
		if (StringUtils.isEmpty(sContact)) {
			Toast.makeText(this, R.string.site_contact_not_null,Toast.LENGTH_SHORT).show();
			return;
		}
		
		String sMobile = StringUtils.trim(tvSiteMobile.getText().toString());
		if (StringUtils.isEmpty(sMobile)) {
			Toast.makeText(this, R.string.site_mobile_not_null,Toast.LENGTH_SHORT).show();
			return;
		}
		// A non-empty number still has to pass StringUtils.isCellPhoneNumber before the area check
		// is reached.
		if (!(sMobile).equals("")&& !StringUtils.isCellPhoneNumber(sMobile)){			
			Toast.makeText(this, R.string.string_phone_err, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The area row still showing the placeholder means no usable region was ever set.
		if(tvSiteArea.getText().toString().equals("未选择区域(必选)")){
			Toast.makeText(this, R.string.string_selectarea_err, Toast.LENGTH_SHORT).show();
			return;
		}
		
		PostSiteReg(sSiteName,sContact, sMobile);
	}
	
	private void PostSiteReg(String siteName,String contact, String mobile) {
		// Drops the call while a request is in flight; the flag is cleared only in onSuccess or
		// onFailed.
		if(isLoading)return;
		isLoading = true;
		progressDialog = ProgressDialog.show(this, null, "正在为您提交信息，请稍候...");
		// postSiteReg
		String[] paragTypes = ContactWebParam.paraPostSiteReg;
		String tag = "PostSiteReg";
		// The value order must match the parameter names in ContactWebParam.paraPostSiteReg;
		// selectFDDID, siteMemo and fImage may be empty strings.
		Object[] paramDatas = {siteName, siteMemo,selectFDDID, rid, contact,mobile,fImage };

		// onSuccess checks the reply against this same tag string.
		KLApplication.getInstance().doRequest(mContext, tag, paragTypes,
				paramDatas, mWebService, mWebService);
	}
	
	/**
	 * Shows the list only when business types were loaded; a "请选择" prompt is put at index 0, which
	 * shifts every real entry up by one.
	 */
	private void selector() {
		if (listBussinessName.size() > 0) {
			final List<String> bsNameList = new ArrayList<String>();
			bsNameList.add("请选择");
			bsNameList.addAll(listBussinessName);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, bsNameList) {
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// Forces each item to one line of 17dip text; any exception is ignored and the
					// default item view is returned.
					View v = super.getView(position, convertView, parent);
					try {
						String text = getItem(position).toString();
						((TextView) v).setText(text);
						((TextView) v).setSingleLine();
						((TextView) v).setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, 17);
					} catch (Exception e) {

					}
					return v;
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			DialogInterface.OnClickListener sl = new DialogInterface.OnClickListener() {

				@Override
				public final void onClick(DialogInterface dialog, int which) {
					String bsName = bsNameList.get(which);
					// The prompt row clears the choice; any other row maps back by subtracting
					// one, e.g. which = 3 reads listAllBusinessData.get(2).
					if (!bsName.equals("请选择")) {
						tvSiteBusiness.setText(bsName);
						selectBusiness = bsName;
						selectFDDID = listAllBusinessData.get(which - 1).getFDDID();
					} else {
						tvSiteBusiness.setText("未选择(可选)");
						selectBusiness = "";
						selectFDDID = "";
					}
				}
			};
			builder.setInverseBackgroundForced(true);
			View titleView = getLayoutInflater().inflate(R.layout.my_alertdialog, null);
			builder.setCustomTitle(titleView);
			builder.setCancelable(true);
			builder.setAdapter(adapter, sl);
			builder.show();
		}
	}
	
	/**
	 * Opens a two-button chooser; each button starts the camera or the gallery and then closes the
	 * chooser.
	 */
	private void setSiteHeadImage() {
		getPhotoView = new GetPhotoView(CreateSiteActivity.this,
				getResources().getString(R.string.select_from_camera),
				getResources().getString(R.string.select_from_storage));

		getPhotoView.show();
		getPhotoView.getPhotoByCamera
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 照相
						takePhoto();
						getPhotoView.dismiss();
					}
				});
		getPhotoView.getPhotoByStorage
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 从图库
						localPhoto();
						getPhotoView.dismiss();
					}
				});
	}
	
	/**
	 * 用于拍照的成员变量
	 */
	private File capturefile;
	/**
	 * Shared by takePhoto, which creates the file, and onActivityResult, which reopens it after
	 * the camera returns.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Carries the capture file's name from takePhoto to onActivityResult, where PHOTO_DIR + "/" +
	 * fileName rebuilds the path.
	 */
	String fileName = "";
	/**
	 * NONE is also compared against resultCode, where 0 is the value Android uses for a cancelled
	 * activity.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final int SITEMEMOCODE = 4;// 组织简介
	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Needs mounted external storage; it creates the folder and an empty file, then passes the
	 * file's URI as EXTRA_OUTPUT so the camera writes the full picture there; if the file can't be
	 * created the camera is not started.
	 */
	private void takePhoto() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))// 判断是否有SD卡
		{
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			capturefile = new File(PHOTO_DIR, getPhotoFileName());
			fileName = capturefile.getName();
			try {
				PHOTO_DIR.mkdirs();
				capturefile.createNewFile();
				Uri photoOutputUri = Uri.fromFile(capturefile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(CreateSiteActivity.this, "无法创建照片文件",
						Toast.LENGTH_SHORT).show();
				return;
			}

			startActivityForResult(intent, PHOTOHRAPH); // 用户点击了从照相机获取
		} else {
			Toast.makeText(CreateSiteActivity.this, "No SDCard",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 用当前时间给取得的图片命名
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG prefix is followed by the date and the time to the second, so two
		// captures in the same second get the same name and createNewFile keeps the existing file.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 选择本地相册
	 */
	private void localPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);

		intent.setType(IMAGE_UNSPECIFIED);
		// The intent starts as ACTION_PICK but its action is replaced by ACTION_GET_CONTENT; the
		// chosen image's URI comes back under PHOTOZOOM and is sent on to cropping.
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, PHOTOZOOM);
	}
	
	private void selectArea() {
		// Passes the IDs from the last submit so the wheel reopens where the user left it.
		final AreaWheel selectAreaDialog = new AreaWheel(CreateSiteActivity.this,sProvID,sCityID,sCountryID);
		ScreenInfo screenInfo = new ScreenInfo(this);
		selectAreaDialog.screenheight = screenInfo.getHeight();
		selectAreaDialog.initAreaPicker();
		selectAreaDialog.setListener(new OnSelectAreaDialogListener() {
			@Override
			public void onSubmit(String sAreaName, String provID,
					String cityID, String countryID) {
				// An empty name restores the label and keeps the wheel open. Only when province,
				// city and county IDs are all non-empty is the choice taken: rid becomes the
				// county ID, spaces become dots (e.g. "A B C" shows as "A.B.C") and the wheel
				// closes. In every other case the label is restored and the wheel stays open,
				// though the three IDs are still stored.
				if (sAreaName.trim().equals("")) {
					tvSiteArea.setText(strAreaName);
					Toast.makeText(CreateSiteActivity.this,"您还没选择区域，请选择区域",Toast.LENGTH_LONG).show();			
				} else {
					sProvID = provID;
					sCityID = cityID;
					sCountryID = countryID;
					if (!sProvID.equals("")) {
						if (!sCityID.equals("")) {
							if (!sCountryID.equals("")) {
								rid = sCountryID;
								String selectArea = sAreaName.replace(" ",".");
								tvSiteArea.setText(selectArea);
								selectAreaDialog.dismiss();
							} else {
								// rid takes the city ID here even though the label goes back to
								// strAreaName.
								rid = sCityID;
								Toast.makeText(CreateSiteActivity.this,
										"区域精确到县或区！", Toast.LENGTH_LONG)
										.show();
								tvSiteArea.setText(strAreaName);
							}
						} else {
							Toast.makeText(CreateSiteActivity.this,"区域精确到县或区！", Toast.LENGTH_LONG).show();
							tvSiteArea.setText(strAreaName);
						}
					} else {
						Toast.makeText(CreateSiteActivity.this,"区域精确到县或区！",Toast.LENGTH_LONG).show();
						tvSiteArea.setText(strAreaName);
					}
				}
			}
		});
		// The back key does not close the wheel; it closes only when a full county-level choice is
		// accepted.
		selectAreaDialog.setCancelable(false);
		selectAreaDialog.show();
	}
	
	/**
	 * Pre-fills the dialog with the current contact; whatever is confirmed is written back as is,
	 * and it is checked only when PostSiteCreate runs.
	 */
	private void InputContact(){
		String text = "";
		if (tvSiteContact != null && tvSiteContact.getText() != null
				&& !tvSiteContact.getText().equals("")) {
			text = tvSiteContact.getText().toString();
		}
		mDialog = new EditDialog(this,
				R.style.MyDialog, getString(R.string.site_create_site_contact),
				"请输入联系人:", text, new EditDialogListener() {
					@Override
					public void onEditSure(String text) {
						tvSiteContact.setText(text);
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
	 * Same flow as InputContact for the mobile row; the number format is checked only in
	 * PostSiteCreate.
	 */
	private void InputMobile(){
		String text = "";
		if (tvSiteMobile != null && tvSiteMobile.getText() != null
				&& !tvSiteMobile.getText().equals("")) {
			text = tvSiteMobile.getText().toString();
		}
		mDialog = new EditDialog(this,
				R.style.MyDialog, getString(R.string.site_create_site_mobile),
				"请输入手机号:", text, new EditDialogListener() {
					@Override
					public void onEditSure(String text) {
						tvSiteMobile.setText(text);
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
	 * The "必填" placeholder is not copied into the dialog; the 10 passed here is the same length
	 * limit PostSiteCreate enforces.
	 */
	private void InputSiteName(){
		String text = "";
		if (tvSiteName != null && tvSiteName.getText() != null
				&& !tvSiteName.getText().equals("必填")) {
			text = tvSiteName.getText().toString();
		}
		mDialog = new EditDialog(this,
				R.style.MyDialog, getString(R.string.site_create_sitename),
				"请输入组织名称:", text, 10,new EditDialogListener() {
					@Override
					public void onEditSure(String text) {
						tvSiteName.setText(text);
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
	 * Decodes the Base64 text to bytes with BASE64Decoder, then to a Bitmap with BitmapFactory; it
	 * returns null when the bytes are not an image or decoding throws, while an IOException from
	 * decodeBuffer goes to the caller.
	 */
	public static Bitmap getBitMap(String photo) throws IOException {
        BASE64Decoder decoder = new BASE64Decoder();
        byte[] b = decoder.decodeBuffer(photo);
        Bitmap bitmap = null;
        ByteArrayInputStream bais = null;
        try {
             bais = new ByteArrayInputStream(b);
             bitmap = BitmapFactory.decodeStream(bais);
             bais.close();
        } catch (Exception e) {
             e.printStackTrace();
        }
        return bitmap;
  }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery, crop or memo screen returns 0, so nothing changes and the
		// logo and memo keep their values.
		if (resultCode == NONE)
			return;

		// 拍照
		if (requestCode == PHOTOHRAPH) {
			// The camera wrote into the file named in EXTRA_OUTPUT, so the picture is reopened
			// from PHOTO_DIR rather than read from data.
			File picture = new File(PHOTO_DIR + "/" + fileName);
			startPhotoZoom(Uri.fromFile(picture));
		}
		
		if(requestCode == SITEMEMOCODE){
			// The row only shows whether a memo exists; the text itself is kept in siteMemo for
			// PostSiteReg.
			siteMemo = data.getExtras().getString("siteMemo");
			if(siteMemo.equals("") || siteMemo.isEmpty()){
				tvSiteMemo.setText("未填写");
			}else{
				tvSiteMemo.setText("已填写");
			}			
		}

		// The gallery and crop results below both read from data.
		if (data == null)
			return;

		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(data.getData());
		}
		// 处理结果
		if (requestCode == PHOTORESOULT) {
			// Because startPhotoZoom asks for return-data, the cropped bitmap arrives inline under
			// "data"; it is encoded to fImage, then decoded back for display, so the logo shown is
			// the one that will be uploaded.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				 //转换成二进制byte begin.. 
				 ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				 photo.compress(Bitmap.CompressFormat.JPEG,75,baos); 

				 // 转换成Base64字符串
				fImage = bitmaptoString(photo);
				//读取图片
				Bitmap bitmap;
				try {
					bitmap = getBitMap(fImage);
					AsyncImageLoader asyncImageLoader = new AsyncImageLoader(getApplicationContext());
					asyncImageLoader.LoadImageForBitmap(ivSiteHead, bitmap,R.drawable.icon_group,180,180, 10.0f);
				} catch (IOException e) {
					e.printStackTrace();
					   
				}
			}
		}
	}

	/**
	 * 剪切图片
	 */
	public void startPhotoZoom(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Opens the system crop screen with a 1:1 ratio and 110x110 output, asking for the bitmap
		// back in the result extras instead of a file; the result arrives as PHOTORESOULT.
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 110);
		intent.putExtra("outputY", 110);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	public static String bitmaptoString(Bitmap bitmap) {
		// 将Bitmap转换成字符串
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// PNG ignores the quality value and is lossless; Base64.DEFAULT inserts line breaks into
		// the output, and getBitMap must be able to read them.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
	
	@Override
	public void onSuccess(final String tag, MciResult result) {
		// Whatever the tag, the method goes on to clear isLoading and the progress dialog, return
		// to the main screen and close this one.
		if (tag.equals("PostSiteReg")) {
			if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
			final String retVal = (String) result.getContent();
			
		}
		isLoading = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
		// The launching intent is reused, so its extras go along; CLEAR_TOP removes screens
		// stacked above the main activity.
		Intent intent = getIntent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, AppMainActivity.class);
		startActivity(intent);

		// Tells local broadcast receivers for "actionReLoadNet" to reload, so the new organization
		// can appear once the main screen shows.
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("actionReLoadNet"));
		ToastUtils.showMessage("创建组织成功");
		finish();
	}
	
	@Override
	public void onFailed(String tag, String error) {
		// Resets the loading state so the user can fix the form and send again; the server's
		// message is shown when one is given.
		isLoading = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (error != null) {
        	ToastUtils.showMessage(error);
        }
	}
	
	@Override
	public void onLeftClick() {
		// The back button in the title bar leaves without sending anything; the middle and right
		// buttons do nothing.
		finish();
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}

}
