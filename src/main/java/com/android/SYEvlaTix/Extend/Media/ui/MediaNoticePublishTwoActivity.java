/*
 * Lets the user write an article title and body, attach up to eight pictures, and then open a
 * preview screen. onCreate reads FSCID and a serialized article from the launching intent. The
 * picture grid is backed by bmpZipList, whose trailing "camera_default" entry is a placeholder
 * cell; tapping it opens the camera or a photo picker, and onActivityResult rebuilds the list from
 * what comes back. The preview button validates the title and content, then an AsyncTask turns
 * each picture into an image entry on the article and appends image tags to the content. The
 * handler then starts the preview activity; a "Mediapublic_success" broadcast closes this screen.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AlbumGridImageAdapter;
import com.android.SYEvlaTix.Base.Views.AlbumMultiSelectActivity;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.KLGridView;
import com.android.SYEvlaTix.Base.Views.PhotoChooseWindow;
import com.android.SYEvlaTix.Base.Views.SmiliesEditText;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeImage;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeInvest;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeSale;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeVote;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自传媒--新版【文章发布】界面
 * 
 */
public class MediaNoticePublishTwoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. onActivityResult matches each result by these
	 * values, so they must stay distinct.
	 */
	private static final int CAMERA_CAPTURE = 1;
	private static final int CAMERA_SELECT = 2;
	public static final int PHOTOZOOM = 3; // 相册选取
	public static final int PHOTORESOULT = 4;
	public static final int PHOTORESOULT1 = 5;

	/**
	 * Each paragraph built by filterTextToHtml starts with space. Every space_half is removed
	 * before the text is split into lines on split.
	 */
	private static String space = "    　　";// 特殊空格
	private static String space_half = "&nbsp;";// HTML空格
	private static String split = "\n";// 分隔符

	private Context mContext;
	private View view;
	/**
	 * FSCID comes from the launching intent and is passed on unchanged to the preview screen.
	 */
	private String FSCID;
	/**
	 * Target file for the camera app. It is saved in onSaveInstanceState and restored in onCreate,
	 * so a capture result that arrives after the activity was recreated can still find the file.
	 */
	private File photoFile;

	private SmiliesEditText edtContent;
	private MciMediaNoticeText mediaNotice;
	/**
	 * Picture paths shown in the grid. Any entry containing "default" counts as the add-picture
	 * placeholder, which is kept last while there are fewer than eight pictures.
	 */
	private ArrayList<String> bmpZipList = new ArrayList<String>();
	/**
	 * Filled on the background thread of previewArticle with one decoded bitmap per picture path.
	 */
	private List<Bitmap> bmpList;// 图片set
	private AlbumGridImageAdapter gridAdapter;
	private KLGridView gvImg;// 照片缩略列表

	/**
	 * Message codes for mHandler.
	 */
	private final int refreshGridAdapter = 0;
	private final int PREVIEW_ARTICLE = 2;

	/**
	 * Set to true when the preview task starts and cleared in onResume, so goToLook ignores
	 * further taps until the screen is shown again.
	 */
	private boolean isLoading = false;

	/**
	 * Created on the main thread, so these messages are handled there. For PREVIEW_ARTICLE,
	 * msg.obj is the list of saved image paths from onPostExecute, and mediaNotice has already
	 * been filled in by the background task.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case refreshGridAdapter:
				gvImg.setStretchMode(KLGridView.NO_STRETCH);
				gvImg.setNumColumns(4);
				break;
			case PREVIEW_ARTICLE:
				ArrayList<String> imagePathList = (ArrayList<String>) msg.obj;
				Intent intent = new Intent();
				intent.putStringArrayListExtra("imagePathList", imagePathList);
				intent.putExtra("FSCID", FSCID);
				intent.putExtra("mediaNotice", mediaNotice);
				intent.setClass(MediaNoticePublishTwoActivity.this,
						MediaNoticePublishPreviewActivity.class);
				startActivity(intent);
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target before anything else, because a pending CAMERA_CAPTURE result
		// with no data falls back to photoFile.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}

		view = loadContentView(R.layout.media_article_content_activity_layout);

		// initData must run before initView, because it replaces bmpZipList and initView then adds
		// the placeholder. It must also run before setTitleBarText, which reads mediaNotice.
		initData();
		initView(view);

		// mContext is first used only in click listeners and goBack, which run after onCreate.
		mContext = this;
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", mediaNotice.getFSName(), "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

		String actions[] = { "Mediapublic_success" };
		registerReceiver(actions);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getPath());
		}
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {

		String action = intent.getAction();
		if ("Mediapublic_success".equals(action)) {
			finish();
		}
	}

	AppBaseDialog dialog = null;

	/**
	 * A missing "mediaType" extra defaults to 1, which reads the article as MciMediaNoticeText.
	 */
	private void initData() {
		Intent data = getIntent();
		FSCID = data.getStringExtra("FSCID");
		mediaNotice = getAritcle(data.getIntExtra("mediaType", 1), data);
		// 初始化图片路径列表与Bitmap列表
		bmpZipList = new ArrayList<String>();
		bmpList = new ArrayList<Bitmap>();
	}

	private void initView(View v) {

		// 添加图片默认背景
		bmpZipList.add("camera_default");// 必须放在添加adapter之前
		gridAdapter = new AlbumGridImageAdapter(this, bmpZipList);
		// 设置照片wall
		gvImg = (KLGridView) v.findViewById(R.id.gv_media_article_context_img);
		gvImg.setNumColumns(4);
		gvImg.setAdapter(gridAdapter);
		gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Only the last cell reacts. The count excludes the placeholder. With eight
				// pictures there is no placeholder, so tapping the last picture shows the limit
				// toast.
				if (position == bmpZipList.size() - 1) {
					if (getIntentArrayList(bmpZipList).size() >= 8) {
						showToast("最多只能添加8张图片");
					} else {
						showChoiceWin();
					}
				}
			}
		});

		edtContent = (SmiliesEditText) v
				.findViewById(R.id.media_article_content_text);
		edtContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the scrolling parent from taking the gesture while a finger is down, so
				// the text box can scroll on its own. The hold is released on ACTION_UP. Returning
				// false lets the EditText still handle the touch.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if ((event.getAction() & MotionEvent.ACTION_MASK)
						== MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
		
		((Button) v.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				goToLook();
			}
		});
	}

	private void showChoiceWin() {

		// The camera option calls takePhotoFromCamera. The storage option opens
		// PhotoSelectorActivity with room for the rest of the eight pictures, e.g. 3 pictures
		// already added gives key_max 5. The result comes back as PHOTORESOULT1.
		final PhotoChooseWindow getPhotoView = new PhotoChooseWindow(this,
				this.getResources().getString(R.string.select_from_camera),
				this.getResources().getString(R.string.select_from_storage));

		getPhotoView.show();
		getPhotoView.getPhotoByCamera
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						takePhotoFromCamera();
						getPhotoView.dismiss();

					}
				});
		getPhotoView.getPhotoByStorage
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								PhotoSelectorActivity.class);
						intent.putExtra("key_max", 8
								- getIntentArrayList(bmpZipList).size());
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivityForResult(intent, PHOTORESOULT1);
						getPhotoView.dismiss();

					}
				});
	}

	/**
	 * 拍照
	 */
	private void takePhotoFromCamera() {
		String state = Environment.getExternalStorageState();
		// The picture is written to DCIM/Camera on external storage, so that storage has to be
		// mounted. EXTRA_OUTPUT tells the camera app to write to photoFile.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoFile = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera/" + getPhotoFileName());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, CAMERA_CAPTURE);
		} else {
			Toast.makeText(MediaNoticePublishTwoActivity.this, "No SDCard", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 根据系统时间、前缀、后缀产生一个文件名
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Builds the name from "IMG_", the date and the time to the second, then ".jpg". Two shots
		// taken in the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 打开相册
	 */
	private void localPhoto() {
		Intent intent;
		// Both branches let the user pick any image type and report back under PHOTOZOOM.
		// ACTION_OPEN_DOCUMENT is used from KitKat on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PHOTOZOOM);
		} else {
			// 4.4及以上版本请使用这个方法
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, PHOTOZOOM);
		}
	}

	/**
	 * 选择图片墙
	 */
	private void takePhotoFromGallery() {
		Intent intent = new Intent(this, AlbumMultiSelectActivity.class);
		Bundle bundle = new Bundle();
		// Passes the current real paths and a limit of 8 to AlbumMultiSelectActivity. Its reply is
		// handled under CAMERA_SELECT.
		bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
		bundle.putInt("PhotoCount", 8);
		intent.putExtras(bundle);
		startActivityForResult(intent, CAMERA_SELECT);
	}

	/**
	 * 返回去掉默认占位项后的图片路径列表
	 */
	private ArrayList<String> getIntentArrayList(ArrayList<String> srcList) {
		// Returns a new list with every entry containing "default" left out. The source list is
		// not changed.
		ArrayList<String> list = new ArrayList<String>();
		for (String url : srcList) {
			if (!url.contains("default")) {
				list.add(url);
			}
		}
		return list;
	}

	private String getArticleTitle() {
		// Looks up the title field in the content view on each call.
		EditText title = (EditText) view
				.findViewById(R.id.et_title);
		return title.getText().toString();
	}

	private String getArticleContent() {
		String content = edtContent.getText().toString();
		// The result is HTML, so goToLook checks for empty content after this conversion. A body
		// made only of blank lines becomes "".
		content = filterTextToHtml(content);
		return content;
	}

	/**
	 * 过滤换行符
	 */
	private String filterTextToHtml(String text) {

		if (text.equals("")) {
			return "";
		} else {
			String text_src = text;
			// Strips "&nbsp;", splits on newlines and wraps each non-empty line in <p> with the
			// leading indent. Example: "a\n\nb" gives two paragraphs, and the blank line is
			// dropped.
			String[] text_son = text_src.replace(space_half, "").split(split);
			// Only exactly empty lines are skipped. A line of spaces such as "  " still gives
			// "<p>" + space + "  </p>".
			String text_result = "";
			for (int i = 0; i < text_son.length; i++) {
				if (!text_son[i].equals("")) {
					text_result += "<p>" + space + text_son[i] + "</p>";
				}
			}
			return text_result;
		}
	}

	/**
	 * 返回文章实体对象
	 * 
	 * @return
	 */
	private MciMediaNoticeText getAritcle(int type, Intent intent) {

		// Every branch reads the same "mediaNoticeArticle" extra. mediaType only picks the cast: 3
		// to 6 cast to the vote, invest, active and sale types, and anything else to
		// MciMediaNoticeText. A mismatched extra throws ClassCastException.
		MciMediaNoticeText article = null;

		switch (type) {
		case 1:
			article = (MciMediaNoticeText) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 2:
			article = (MciMediaNoticeText) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 3:
			article = (MciMediaNoticeVote) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 4:
			article = (MciMediaNoticeInvest) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 5:
			article = (MciMediaNoticeActive) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 6:
			article = (MciMediaNoticeSale) intent
					.getSerializableExtra("mediaNoticeArticle");
			break;
		default:
			article = (MciMediaNoticeText) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		}
		return article;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// When the camera returns data, its Uri is used, falling back to photoFile. The path is
		// resolved through managedQuery before JELLY_BEAN_MR1 and through the ContentResolver
		// after. With no data the camera wrote straight to photoFile. The file must exist and be
		// non-empty before it is added.
		case CAMERA_CAPTURE:
			String path = "";
			if (data != null) {
				Uri photoUri = data.getData();
				if (photoUri == null) {
					photoUri = Uri.fromFile(photoFile);
				}
				Log.v("CAMERA_CAPTURE", photoUri.toString());
				// 根据Uri得到图片的路径
				if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					path = getRealPathFromURIByManagedQuery(photoUri);
				} else {
					path = getRealPathFromURI(photoUri);
				}
			} else {
				path = photoFile.getPath();
			}

			if (path != null && path != "" && new File(path).exists()
					&& new File(path).length() != 0) {
				reSetDefaultBmp(path);
			}
			break;
		// The returned list is the full selection. The placeholder is added back only if it holds
		// fewer than eight paths.
		case CAMERA_SELECT:
			if (data != null) {
				ArrayList<String> dataList = (ArrayList<String>) data
						.getExtras().getSerializable("dataList");
				if (dataList != null) {
					int size = dataList.size();
					if (size < 8) {
						dataList.add("camera_default");
					}
					gridAdapter.addList(dataList);
				}
			}
			break;
		// A null path from the lookup is ignored.
		case PHOTOZOOM:// 相册选取后得到的操作
			if (data != null) {
				Uri photoUri = data.getData();
				if (photoUri == null) {
					photoUri = Uri.fromFile(photoFile);
				}
				Log.v("CAMERA_CAPTURE", photoUri.toString());
				// 从系统相册选择组件中得到所选图片的路径
				String filePath = "";
				if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					filePath = getRealPathFromURIByManagedQuery(photoUri);
				} else {
					filePath = getRealPathFromURI(photoUri);
				}
				if (filePath != null) {
					reSetDefaultBmp(filePath);
				}
			}
			break;
		// Only the newly chosen photos are in pictureArray, which goes to addList1. This differs
		// from reSetDefaultBmp, which rebuilds the list from the existing paths.
		case PHOTORESOULT1:
			if (data != null && data.getExtras() != null) {
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
				if (photos != null && !photos.isEmpty()) {
					ArrayList<String> pictureArray = new ArrayList<String>();
					for (PhotoModel photoModel : photos) {
						pictureArray.add(photoModel.getOriginalPath());
					}
					if (pictureArray.size() < 8) {
						pictureArray.add("camera_default");
					}
					gridAdapter.addList1(pictureArray);
				}
			}
		}
	}

	/**
	 * Rebuilds the grid list as the existing real paths, then the new path, then the placeholder
	 * if under eight. For example, 7 existing plus 1 gives 8 entries and no placeholder.
	 */
	private void reSetDefaultBmp(String path) {
		ArrayList<String> list = getIntentArrayList(bmpZipList);
		list.add(path);
		if (list.size() < 8) {
			list.add("camera_default");
		}
		gridAdapter.addList(list);
	}

	@SuppressWarnings("deprecation")
	public String getRealPathFromURIByManagedQuery(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String result = cursor.getString(column_index);
		try {
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				cursor.close();
			}
		} catch (Exception e) {}
		return result;
	}

	public String getRealPathFromURI(Uri contentUri) {
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		if ("file".equals(contentUri.getScheme())) {
			return contentUri.getPath();
		}
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor == null) {
			return "";
		} else {
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
			} else
				path = null;
		}

		try {
			cursor.close();
		} catch (Exception e) {}
		return path;
	}

	/**
	 * Reads only the bounds first, then doubles the sample size while both halved sides stay at
	 * least 400. For example, 3000x2000 halves to 1500x1000, then 750x500, then stops because 375
	 * is under 400. That gives inSampleSize 4, about 750x500.
	 */
	private Bitmap decodeUri(String uri) throws FileNotFoundException {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(uri, o);

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < 400 || height_tmp / 2 < 400) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(uri, o2);
	}

	/**
	 * 预览文章
	 * 
	 * @param title
	 *            文章标题
	 * @param content
	 *            文章内容
	 */
	private void previewArticle(String title, String content) {

		// onPreExecute sets isLoading before the work starts. doInBackground writes the title, the
		// content and the images into mediaNotice. onPostExecute then hands the saved paths to
		// mHandler, which reads that same mediaNotice.
		new AsyncTask<String, Void, ArrayList<String>>() {

			@Override
			protected void onPostExecute(ArrayList<String> result) {
				super.onPostExecute(result);

				Message msg = mHandler.obtainMessage();
				msg.what = PREVIEW_ARTICLE;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}

			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected ArrayList<String> doInBackground(String... params) {
				String title  = params[0];
				String content = params[1];
				ArrayList<MciMediaNoticeImage> imageNoticeList = new ArrayList<MciMediaNoticeImage>();
				ArrayList<String> imagePathList = new ArrayList<String>();

				// 将图片数据转换为Bitmap格式
				bmpList.clear();
				// Decodes every real path in grid order. A path that throws FileNotFoundException
				// is skipped, so indices below count the decoded bitmaps.
				for (String url : bmpZipList) {
					if (!url.contains("default")) {
						try {
							bmpList.add(decodeUri(url));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}

				// bitmap转成string方式上传,并保存图片路径
				for (int i = 0; i < bmpList.size(); i++) {
					MciMediaNoticeImage articlePic = new MciMediaNoticeImage();
					String img = BitmapUtils.bitmapToString(bmpList.get(i));
					// Each image gets the tag "<--img" + i + "-->" and is also appended to the
					// content. With two pictures the content ends "<--img0--><--img1-->".
					articlePic.setFTagName("<--" + "img" + i + "-->");
					articlePic.setFUrl(img);
					// 把所有图片转换成的Object赋予MciMediaNoticeImage，为提交做准备
					imageNoticeList.add(articlePic);
					// 将所有的图片地址装进List中，供预览使用
					imagePathList.add(BitmapUtils.savePicToSdcard(bmpList.get(i),
							"/sdcard/Android/data/com.android.EvlaTix/",System.currentTimeMillis() + ".jpg"));
					// 赋予一个图片的url后要马上赋予给article
					mediaNotice.setLImages(imageNoticeList);
					content = content + articlePic.getFTagName();
				}

				mediaNotice.setFTitle(title);
				mediaNotice.setFContent(content);
				
				return imagePathList;
			}
		}.execute(new String[] { title, content });
	}

	/**
	 * 返回上一页面提示
	 */
	private void goBack() {
		// Leaves at once when both title and content are empty. Otherwise it asks for
		// confirmation, keeping the dialog in a field so both listener methods can dismiss it.
		String title = getArticleTitle();
		String content = getArticleContent();
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
			finish();
		} else {
			dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog,
					"是否放弃编辑返回上一层？", "确定", "取消", new AppBaseDialog.DialogListener() {

						@Override
						public void onPositive() {
							if (dialog != null) {
								dialog.dismiss();
							}
							finish();
						}

						@Override
						public void onNegative() {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
			dialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key goes through the same discard check as the title bar back button. The
		// method returns false for every key.
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
			
		default:
			break;
		}
		return false;
	}

	/**
	 * Left empty: this activity starts no requests that report through these callbacks.
	 */
	@Override
	public void onSuccess(String requestId, MciResult result) {
	}

	@Override
	public void onFailed(String requestId, String errorMsg) {
	}

	/**
	 * The left title bar button uses the same discard check as the back key.
	 */
	@Override
	public void onLeftClick() {
		goBack();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen, for example from the preview, allows a new preview.
		isLoading = false;
	}

	private void goToLook() {
		// Checks run in this order: a preview already running, empty title, title over 22
		// characters after trimming, then empty HTML content. For example, a 23-character title
		// shows the length toast and stops.
		if(isLoading) return;
		
		String title = getArticleTitle().trim().toString();
		String content = getArticleContent().trim().toString();
		if (TextUtils.isEmpty(title)) {
			showToast("请输入标题");
			return;
		}
		if (title.length() > 22) {
			showToast("标题不能超过22个字");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			showToast("请输入内容");
			return;
		}
		previewArticle(title, content);
	}
}
