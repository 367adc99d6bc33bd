/*
 * A dialog with three wheels for picking a province, city and county, filled from the local region
 * database, plus a refresh button that downloads region data from the server into that database.
 * The constructor fills name arrays and matching id lists through loadProvice, loadCity and
 * loadCounty; in each, index 0 is the "all" entry with an empty id. initAreaPicker must be called
 * after construction to build the view. It makes a province change reload the cities and a city
 * change reload the counties. On OK the selected names, joined by spaces, and the three ids go to
 * the listener.
 */
package com.android.SYEvlaTix.Base.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Adapter.ArrayWheelAdapter;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.LocalBean.MciRegionInfo;
import com.android.SYEvlaTix.Base.LocalBean.OnWheelChangedListener;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择滑轮
 * 
 */
public class AreaWheel extends Dialog implements View.OnClickListener {
	private Button btnCancel;
	private Button btnOk;
	private Button btnRefresh;
	private WheelView wv_province;
	private WheelView wv_city;
	private WheelView wv_zheng;
	private String[] provArr;
	private String[] cityArr;
	private String[] countyArr;
	private OnSelectAreaDialogListener listener;
	private Context context;
	/**
	 * Index of the preselected entry in each name array, left at 0 ("all") when the given id is
	 * empty or not found.
	 */
	private int iCurrentProvice;
	private int iCurrentCity;
	private int iCurrentCounty;
	/**
	 * Each id list runs parallel to its name array: entry i holds the id for name i, and index 0
	 * holds "" for "all".
	 */
	private ArrayList<String> provIdList = new ArrayList<String>();
	private ArrayList<String> cityIdList = new ArrayList<String>();
	private ArrayList<String> countyIdList = new ArrayList<String>();

	/**
	 * Read by initAreaPicker for the wheel text size, so it must be set before that call;
	 * otherwise it stays 0.
	 */
	public int screenheight;

	public void setListener(OnSelectAreaDialogListener listener) {
		this.listener = listener;
	}

	public AreaWheel(Context context, String iPrivice, String iCity,
			String iCounty) {
		super(context);
		this.context = context;
		initData(iPrivice, iCity, iCounty);
	}

	/**
	 * Cities are loaded only when a province id is given, and counties only when a city id is
	 * given; otherwise the wheel holds just the single "all" entry with id "".
	 */
	private void initData(String iPrivice, String iCity, String iCounty) {
		loadProvice(iPrivice);
		if (iPrivice.equals("")) {
			cityArr = new String[] { context.getString(R.string.string_all) };
			cityIdList.add("");
		} else {
			loadCity(iPrivice, iCity);
		}
		if (iCity.equals("")) {
			countyArr = new String[] { context.getString(R.string.string_all) };
			countyIdList.add("");
		} else {
			loadCounty(iCity, iCounty);
		}
	}

	/**
	 * Rebuilds the province names and ids from scratch, so it can run again without leaving stale
	 * entries behind.
	 */
	private void loadProvice(String iPrivice) {
		iCurrentProvice = 0;
		List<MciRegionInfo> infos = AreaDatebaseManager.getInstance()
				.getAreaInfo(true, "");
		provIdList.clear();
		provArr = new String[infos.size() + 1];
		provArr[0] = context.getString(R.string.string_all);
		provIdList.add("");
		if (infos.size() > 0) {
			int i = 0;
			while (i < infos.size()) {
				// i is incremented before the store, so name k lands in slot k+1 while item k is
				// read. With two regions, provArr has length 3 and slots 1 and 2 are filled. A
				// matching id records the shifted index.
				provArr[++i] = infos.get(i - 1).getFName();
				provIdList.add(infos.get(i - 1).getFRID());
				if (!iPrivice.equals("")
						&& iPrivice
								.equals(infos.get(i - 1).getFRID())) {
					iCurrentProvice = i;
				}
			}
		}
	}

	/**
	 * Resets the city selection to "all", then rebuilds the names and ids for the given province
	 * id; an iCity that matches sets the preselected index.
	 */
	private void loadCity(String iPrivice, String iCity) {
		iCurrentCity = 0;
		List<MciRegionInfo> infos = AreaDatebaseManager.getInstance()
				.getAreaInfo(false, iPrivice);
		cityIdList.clear();
		cityArr = new String[(infos != null) ? (infos.size() + 1) : 1];
		cityArr[0] = context.getString(R.string.string_all);
		cityIdList.add("");
		if (infos.size() > 0) {
			int i = 0;
			while (i < infos.size()) {
				cityArr[++i] = infos.get(i - 1).getFName();
				cityIdList.add(infos.get(i - 1).getFRID());
				if (!iCity.equals("")
						&& iCity.equals(infos.get(i - 1).getFRID())) {
					iCurrentCity = i;
				}
			}
		}
	}

	/**
	 * Same pattern as loadCity, keyed by a city id, filling the county names, ids and preselected
	 * index.
	 */
	private void loadCounty(String iCity, String iCounty) {
		iCurrentCounty = 0;
		List<MciRegionInfo> infos = AreaDatebaseManager.getInstance()
				.getAreaInfo(false, iCity);
		countyIdList.clear();
		countyArr = new String[(infos != null) ? (infos.size() + 1) : 1];
		countyArr[0] = context.getString(R.string.string_all);
		countyIdList.add("");
		if (infos.size() > 0) {
			int i = 0;
			while (i < infos.size()) {
				countyArr[++i] = infos.get(i - 1).getFName();
				countyIdList.add(infos.get(i - 1).getFRID());
				if (!iCounty.equals("")
						&& iCounty.equals(infos.get(i - 1).getFRID())) {
					iCurrentCounty = i;
				}
			}
		}
	}

	/**
	 * Call once, after the constructor and before showing the dialog. requestWindowFeature has to
	 * come before setContentView.
	 */
	public void initAreaPicker() {
		// 初始化无标题和全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Each of the OK and Cancel buttons gets half the screen width.
		int width = wm.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

		setContentView(R.layout.areawheel);

		btnCancel = (Button) findViewById(R.id.btCancel);
		btnOk = (Button) findViewById(R.id.btOK);
		btnRefresh = (Button) findViewById(R.id.area_wheel_refresh);
		btnRefresh.setOnClickListener(this);

		btnCancel.setLayoutParams(param);
		btnOk.setLayoutParams(param);
		wv_province = (WheelView) findViewById(R.id.province);
		wv_province.setAdapter(new ArrayWheelAdapter<String>(provArr, 3));// 设置省份的显示数据
		wv_province.setCyclic(false);// 不循环滚动
		wv_province.setCurrentItem(iCurrentProvice);// 初始化时显示的数据

		wv_city = (WheelView) findViewById(R.id.month);
		wv_city.setAdapter(new ArrayWheelAdapter<String>(cityArr, 3));
		wv_city.setCyclic(false);

		wv_city.setCurrentItem(iCurrentCity);

		wv_zheng = (WheelView) findViewById(R.id.month2);
		wv_zheng.setAdapter(new ArrayWheelAdapter<String>(countyArr, 3));
		wv_zheng.setCyclic(false);
		wv_zheng.setCurrentItem(iCurrentCounty);

		// When the province changes, the cities are reloaded with no preselection, the city wheel
		// gets a new adapter over the rebuilt array, and it moves back to "all".
		wv_province.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				loadCity(provIdList.get(newValue), "");
				wv_city.setAdapter(new ArrayWheelAdapter<String>(cityArr, 3));
				wv_city.setCurrentItem(0);
			}
		});

		// When the city changes, the counties are reloaded the same way from the newly selected
		// city id.
		wv_city.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				loadCounty(cityIdList.get(newValue), "");
				wv_zheng.setAdapter(new ArrayWheelAdapter<String>(countyArr, 3));
				wv_zheng.setCurrentItem(0);
			}
		});

		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		// Integer division happens first, so with screenheight 1920 the size is 1920/100 = 19,
		// then 19*3 = 57.
		wv_province.TEXT_SIZE = screenheight / 100 * 3;// 设置文字大小
		wv_city.TEXT_SIZE = screenheight / 100 * 3;// 设置文字大小
		wv_zheng.TEXT_SIZE = screenheight / 100 * 3;// 设置文字大小

	}

	/**
	 * Gives the province and city names separated by four spaces; the county is not included.
	 */
	public String getArea() {
		return wv_province.getAdapter().getItem(wv_province.getCurrentItem())
				+ "    "
				+ wv_city.getAdapter().getItem(wv_city.getCurrentItem());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The label stops at the first level left on "all". For example, province 2 with city 0
		// gives just the province name. All three ids are still passed, and "all" contributes "".
		case R.id.btOK:
			StringBuffer sb = new StringBuffer("");
			if (wv_province.getCurrentItem() != 0) {
				sb = new StringBuffer(
						provArr[(wv_province.getCurrentItem())]);
				if (wv_city.getCurrentItem() != 0) {
					sb.append(" ");
					sb.append(cityArr[wv_city.getCurrentItem()]);
					if (wv_zheng.getCurrentItem() != 0) {
						sb.append(" ");
						sb.append(countyArr[wv_zheng.getCurrentItem()]);
					}
				}
			} else {
				sb.append("");
			}
			// The listener must have been set through setListener before OK is pressed.
			listener.onSubmit(sb.toString(),
					provIdList.get(wv_province.getCurrentItem()),
					cityIdList.get(wv_city.getCurrentItem()),
					countyIdList.get(wv_zheng.getCurrentItem()));
			break;
		case R.id.area_wheel_refresh:
			getSysRegionData();
			break;
		case R.id.btCancel:
			cancel();
			break;
		}
	}

	// 获取区域信息
	public static String[] paraGetSysRegion = new String[] { "type",
			"lastGetTime" };

	/**
	 * The parameter names in paraGetSysRegion pair by position with the values in objs: type = 1
	 * and lastGetTime = the stored timestamp.
	 */
	public final String METHOD_GET_SYS_REGION = "GetSysData";
	private String getRegionlastTime;

	/**
	 * Sends the last fetch time, stored under "getRegionlastTime" and empty before the first
	 * success. On a successful reply it stores the reply message as the new timestamp and writes
	 * the received regions to the database. The open wheels keep their arrays until a load method
	 * runs again.
	 */
	private void getSysRegionData() {
		getRegionlastTime = SharedPreferencesUtil.getStringValueByKey(
				"getRegionlastTime", "");
		Object[] objs = new Object[] { 1, getRegionlastTime };
		KLApplication.getInstance().doRequest(context, METHOD_GET_SYS_REGION,
				paraGetSysRegion, objs, new Response.Listener<MciResult>() {

					@Override
					public void onResponse(Object tag, MciResult result) {

						// Comparing the tag with the method name makes sure only the reply to this
						// request is handled.
						if (tag.equals(METHOD_GET_SYS_REGION)
								&& result.getSuccess()) {
							Type resultType = new TypeToken<List<MciRegionInfo>>() {
							}.getType();
							if (result.getContent() != null) {
								// pharseZipResult is given the List<MciRegionInfo> type before the
								// content is cast to that list.
								RequestHelper.pharseZipResult(result, resultType);
								List<MciRegionInfo> infos = (List<MciRegionInfo>) result
										.getContent();

								// 更新时间戳
								if (result.getMsg() != null) {
									SharedPreferencesUtil.setStringValueByKey(
											"getRegionlastTime",
											result.getMsg());
								}
								if (infos != null && infos.size() > 0) {
									AreaDatebaseManager.getInstance()
											.insertOrUpdateRegionInfo(infos,
													true);
								}
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(Object tag, VolleyError error) {
					}
				});
	}
}
