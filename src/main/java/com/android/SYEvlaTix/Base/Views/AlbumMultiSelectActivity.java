/*
 * Lets the user pick up to PhotoCount photos from the device's media store and hands the chosen
 * paths back to the screen that started it. The incoming "dataList" extra becomes the live
 * selection, which the grid adapter shares and the toggle callback edits, while a copy is kept to
 * return on back. refreshData queries the media store on a background thread, pairing each image
 * path with its thumbnail path, and then refills the grid list in place. The right title button
 * returns the edited selection, and the left one returns the untouched copy. The title bar shows
 * the running count as "完成(n/PhotoCount)".
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Adapter.AlbumGridViewAdapter;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumMultiSelectActivity extends BaseActivity {
	private static String TAG = "AlbumMultiSelectActivity";
	private GridView gridView;
	private AlbumGridViewAdapter gridImageAdapter;
	/**
	 * Replaced in onCreate by the "PhotoCount" extra, and falls back to 8 when that extra is 0.
	 */
	private int PhotoCount = 8;// 一次能发送的图片数
	private ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private ArrayList<String> selectedDataList = new ArrayList<String>();

	/**
	 * Holds the selection as it was on entry, so onLeftClick can drop the changes made here.
	 */
	private ArrayList<String> oldSelectedDataList = new ArrayList<String>();
	
	/**
	 * Maps a media-store image ID, as a string, to its thumbnail file path; getThumbnail fills it
	 * before the image query reads it.
	 */
	private HashMap<String, String> thumbnailList = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		selectedDataList = (ArrayList<String>) bundle.getSerializable("dataList");
		// getInt returns 0 when the key is absent, which is why 0 is treated as "use the default".
		PhotoCount = bundle.getInt("PhotoCount");
		if(PhotoCount == 0){
			PhotoCount = 8;
		}
		
		// 将之前选中的保存
		oldSelectedDataList.addAll(selectedDataList);
		setContentLayoutVisible(true);
		// Must run before initListener, which sets its listener on the adapter created here.
		initeView();
		setTitleBar();
		initListener();
	}

	/**
	 * 初始化监听事件
	 */

	private void initListener() {
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
			public void onItemClick(ToggleButton toggleButton, int position,
					String image,boolean isChecked) {
				// At the limit, a new pick is unchecked and refused with a toast, but tapping an
				// already selected image still removes it: with 8 of 8 chosen, removePath succeeds
				// and the count drops to 7.
				if (selectedDataList.size() >= PhotoCount) {
					toggleButton.setChecked(false);
					if (!removePath(image)) {
						showToast("只能选择" + PhotoCount + "张图片");
					}
					return;
				}
				// Below the limit, a check adds the path and a clear removes its first match, and
				// each branch updates the counter.
				if (isChecked) {
					selectedDataList.add(image);
					setTitleBarText("", "",
							"完成(" + (selectedDataList.size()) + "/" + PhotoCount
									+ ")");
				} else {
					removePath(image);
				}
			}
		});

	}

	/**
	 * 初始化视图
	 */
	private void initeView() {
		
		View view = loadContentView(R.layout.activity_album_multiselect);
		setProgressBarVisibility(false);
		gridView = (GridView) view.findViewById(R.id.myGrid);
		// The adapter gets these same list objects, so later edits to dataList and
		// selectedDataList are seen by it without passing them again.
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
				selectedDataList);
		gridView.setAdapter(gridImageAdapter);
		refreshData();
	}

	/**
	 * 设置导航栏文本
	 */
	private void setTitleBar() {
		// 导航栏
		setTitleBarVisible(true);
		showTitleBar(true, false, true);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setTitleBarText("", "",
				"完成(" + (selectedDataList.size()) + "/" + PhotoCount + ")");
		setRightBackgroundResource(R.color.login_btn_team);
	}

	/**
	 * 当取消时，移除图片
	 */
	private boolean removePath(String image) {
		boolean removed = removeOneData(selectedDataList, image);
		setTitleBarText("", "",
				"完成(" + (selectedDataList.size()) + "/" + PhotoCount + ")");
		return removed;
	}

	/*
	 * 移除一条数据
	 */
	private boolean removeOneData(ArrayList<String> list, String str) {
		// Removes only the first equal entry and reports whether one was found, so a duplicated
		// path needs two calls to clear.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(str)) {
				list.remove(i);
				return true;
			}
		}
		return false;
	}

	// 刷新图片
	private void refreshData() {
		new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {

			@Override
			protected void onPreExecute() {
				setProgressBarVisibility(true);
				super.onPreExecute();
			}

			@Override
			protected ArrayList<Map<String, String>> doInBackground(
					Void... params) {
				return buildImagesBucketList();// 调用后台的方法
			}

			protected void onPostExecute(ArrayList<Map<String, String>> result) {
				// Stops if the activity is finishing, so a closed screen is not touched after a
				// slow query.
				if (AlbumMultiSelectActivity.this != null
						&& AlbumMultiSelectActivity.this.isFinishing()) {
					return;
				}

				if (result == null) {
					setProgressBarVisibility(false);
					showToast("没有找到相关图片");
				} else {
					setProgressBarVisibility(false);// 去掉加载框
					// Refilled in place, because the adapter holds a reference to this exact list.
					dataList.clear();
					dataList.addAll(result);
					gridImageAdapter.notifyDataSetChanged();
				}
			}

		}.execute();

	}

	/**
	 * 列出外部存储下指定目录中的非隐藏子目录
	 */
	private ArrayList<String> listAlldir(File path) {
		ArrayList<String> list = new ArrayList<String>();
		File f = new File(Environment.getExternalStorageDirectory()
				+ path.getPath());
		// A path that is not a directory gives an empty list, but a listing that fails gives null,
		// so callers must handle both.
		if (!f.isDirectory()) {
			return list;
		}
		File[] files = f.listFiles();
		if (files == null) {
			return null;
		}

		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();

			// Skips names beginning with "." and keeps only subdirectories, not files.
			if (!name.substring(0, 1).equals(".")) {
				File _f = new File(files[i].getPath());
				boolean sub = _f.isDirectory();
				if (sub) {
					list.add(files[i].getPath());
				}
			}
		}
		return list;
	}

	/**
	 * Collects the direct children whose path ends in ".jpg" or ".png"; the match is
	 * case-sensitive and does not go into subfolders.
	 */
	private ArrayList<String> listAllfile(File path, ArrayList<String> list) {
		if (path == null || !path.exists()) {
			return list;
		}
		File[] listFile = path.listFiles();

		for (File file : listFile) {
			if (file.getPath().endsWith(".jpg")
					|| file.getPath().endsWith(".png")) {
				list.add(file.getPath());
			}
		}
		return list;
	}

	// 得到缩略图
	private void getThumbnail() {
		String[] projection = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = null;
		// Below API 17 it uses managedQuery, whose cursor the activity manages; from 17 on it uses
		// a plain ContentResolver query.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			cursor = managedQuery(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
					null, null, null);
		} else {
			cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					projection, null, null, null);
		}

		getThumbnailColumnData(cursor);
	}

	/**
	 * An empty cursor leaves thumbnailList unchanged; otherwise each row overwrites the entry for
	 * its image ID.
	 */
	private void getThumbnailColumnData(Cursor cur) {
		if (cur.moveToFirst()) {
			int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
			int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			do {
				// Get the field values
				int imageID = cur.getInt(image_idColumn);
				String imageData = cur.getString(dataColumn);
				thumbnailList.put(imageID + "", imageData);
			} while (cur.moveToNext());
		}

		try {
			// Closes the cursor below API 14 or from API 17 on, leaves managed cursors on 14 to 16
			// to the activity, and ignores any error from close.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH || Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				cur.close();
			}
		} catch (Exception e) {
		}
	}

	// 得到原图
	private ArrayList<Map<String, String>> getAlumbAll() {
		// Returns images newest first by DATE_ADDED, each as a map with "image" for the full path
		// and "thumb" for the thumbnail path.
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// 由于版本的不同所处的系统报太大，所以部分使用过期的方法。
			cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
					null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		} else {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		}

		ArrayList<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		if (cursor.moveToFirst()) {
			String id = null;
			String path = null;
			int image_idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.getCount();

			do {
				id = cursor.getString(image_idColumn);
				path = cursor.getString(dataColumn);
				Map<String, String> map = new HashMap<String, String>();
				map.put("image", path);
				// thumb is null for any image without a row in the thumbnail table.
				map.put("thumb", thumbnailList.get(id));
				tempList.add(map);
			} while (cursor.moveToNext());
		}

		try {
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH || Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				cursor.close();
			}
		} catch (Exception e) {
		}

		return tempList;
	}

	private ArrayList<Map<String, String>> buildImagesBucketList() {

		// Runs on the AsyncTask thread, and getThumbnail has to finish first so the "thumb"
		// lookups below find their entries.
		long startTime = System.currentTimeMillis();
		// 得到缩略图
		getThumbnail();
		// Only _ID and DATA are read from this projection.
		String columns[] = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// 得到一个游标
		Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		ArrayList<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		if (cur.moveToFirst()) {
			// 获取指定列的索引
			String id = null;
			String path = null;
			int image_idColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			do {
				// Get the field values
				id = cur.getString(image_idColumn);
				path = cur.getString(dataColumn);
				Map<String, String> map = new HashMap<String, String>();
				map.put("image", path);
				map.put("thumb", thumbnailList.get(id));
				tempList.add(map);
			} while (cur.moveToNext());
		}

		long endTime = System.currentTimeMillis();
		Log.d(TAG, "use time: " + (endTime - startTime) + " ms");
		try {
			if (cur != null) {
				cur.close();
			}
		} catch (Exception e) {

		}

		return tempList;
	}

	@Override
	public void onLeftClick() {
		// Returns the selection from before this screen opened, with RESULT_OK, reusing the
		// launching intent.
		Intent intent = this.getIntent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", oldSelectedDataList);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {
		// Returns the edited selection in the same "dataList" key that the caller passed in.
		Intent intent = this.getIntent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", selectedDataList);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onSuccess(String data, MciResult result) {

	}

	@Override
	public void onFailed(String data, String result) {

	}

}
