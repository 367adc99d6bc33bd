/*
 * Builds the site search form: a keyword box plus a collapsible advanced section where the user
 * picks an administrative area from a wheel dialog and a trade from a list dialog. Choosing an
 * area sets rid to the most specific non-empty area ID, and choosing a trade sets bid to the
 * chosen entry's FDDID. The search button checks these together with the trimmed keyword before
 * starting SiteSearchListActivity with bid, rid, address and key as extras. initData fills the two
 * parallel trade lists from AreaDatebaseManager in matching order, which the trade dialog depends
 * on.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AreaWheel;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Base.Views.OnSelectAreaDialogListener;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciDataDict;
import com.android.SYEvlaTix.Extend.User.LocalBean.ScreenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找站点
 */
public class SiteFindingSiteActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mBtnBack;
	/* 扩展布局 */
	private LinearLayout mSiteFindExpandLinearLayout;
	private LinearLayout mSiteFindAreaLinearLayout;
	private LinearLayout mSiteFindTradeLinearLayout;
	/* 扩展与收起指示图标 */
	private ImageView mExpandFoldImageView;
	private ImageView mExpandOpenImageView;

	/* 选择区域显示 */
	private TextView mSiteFindAreaText;
	/* 选择行业显示 */
	private TextView mSiteFindTradeText;
	/* 新建站点 */
	private TextView mCreateSiteText;
	/* 搜索编辑框 */
	private ClearEditText mSiteFindEditText;
	/* 搜索按钮 */
	private Button mSearchButton;
	/* 是否展开高级搜索 */
	private boolean isOpenAdvancedSearch = false;
	// 定位得到的地址
	private String address = "";
	// 选择地址
	private String rid;
	/**
	 * The last submitted province, city and county IDs are passed to the AreaWheel constructor so
	 * the dialog receives the previous choice; rid holds the deepest of them, or null when no area
	 * is chosen.
	 */
	private String sProvID = "";
	private String sCityID = "";
	private String sCountryID = "";
	/**
	 * Parallel to listBussinessName: index i of both lists is the same trade, which selectTrade
	 * relies on when it maps a dialog row back to its FDDID.
	 */
	private List<MciDataDict> listAllBusinessData = new ArrayList<MciDataDict>();
	private List<String> listBussinessName = new ArrayList<String>();
	private String selectBusiness = "";
	private String selectFDDID = "";
	/**
	 * FDDID of the chosen trade; empty after the prompt row is picked and null before any choice.
	 */
	private String bid;
	/**
	 * Trimmed keyword captured on each tap of the search button.
	 */
	private String key;

	@Override
	public void onSuccess(String logKey, MciResult result) {}

	@Override
	public void onFailed(String logKey, String failMessage) {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = loadContentView(R.layout.site_finding_site_layout);
		this.initData();
		this.initView(contentView);
		// 显示TitleBar
		this.showTitleBar(true, true, false);
		this.setContainerViewVisible(true, false, true);
		// 设置TitleBar文本
		this.setTitleBarText("", getResources().getString(R.string.site_finding_site_title), "");
		this.getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	@Override
	public void onLeftClick() {
		hideSoftInputView();
		this.finish();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	private void initData() {
		if (address.equals("")) {
			address = getLocation();
		}
		// Loads only while the list is still empty, so a repeated call does not duplicate entries.
		if (listAllBusinessData == null || listAllBusinessData.isEmpty()) {
			List<MciDataDict> allBusinessDate = AreaDatebaseManager.getInstance().getBusinessType();
			for (MciDataDict bussinessData : allBusinessDate) {
				// Each database entry is copied into a fresh MciDataDict that keeps only FDDID and
				// FName.
				MciDataDict fddidData = new MciDataDict();
				fddidData.setFDDID(bussinessData.getFDDID());
				fddidData.setFName(bussinessData.getFName());
				listBussinessName.add(fddidData.getFName());
				listAllBusinessData.add(fddidData);
			}
		}
	}

	private String getLocation() {
		String address = "";
		return address;
	}

	private void initView(View contentView) {
		// 展开布局按钮
		mSiteFindExpandLinearLayout = (LinearLayout) findViewById(R.id.site_finding_expand_ll);
		mSiteFindAreaLinearLayout = (LinearLayout) findViewById(R.id.site_finding_area_ll);
		mSiteFindTradeLinearLayout = (LinearLayout) findViewById(R.id.site_finding_trade_ll);
		// 指示图标
		mExpandFoldImageView = (ImageView) findViewById(R.id.site_finding_expand_fold_iv);
		mExpandOpenImageView = (ImageView) findViewById(R.id.site_finding_expand_open_iv);
		// 地址显示
		mSiteFindAreaText = (TextView) findViewById(R.id.site_finding_area_tv);
		// 行业显示
		mSiteFindTradeText = (TextView) findViewById(R.id.site_finding_trade_tv);
		mCreateSiteText = (TextView) findViewById(R.id.site_finding_site_create_tv);
		mCreateSiteText.setOnClickListener(this);

		// The form starts collapsed: the fold icon is shown and the area and trade rows are
		// hidden.
		mExpandFoldImageView.setVisibility(View.VISIBLE);
		mExpandOpenImageView.setVisibility(View.GONE);
		mSiteFindAreaLinearLayout.setVisibility(View.GONE);
		mSiteFindTradeLinearLayout.setVisibility(View.GONE);
		// 展开布局按钮点击监听
		mSiteFindExpandLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag and then shows or hides both rows and swaps the two
				// indicator icons to match.
				isOpenAdvancedSearch = !isOpenAdvancedSearch;
				if (isOpenAdvancedSearch) {
					// 展开高级搜索
					mSiteFindAreaLinearLayout.setVisibility(View.VISIBLE);
					mSiteFindTradeLinearLayout.setVisibility(View.VISIBLE);

					mExpandFoldImageView.setVisibility(View.GONE);
					mExpandOpenImageView.setVisibility(View.VISIBLE);
				} else {
					// 收起高级搜索
					mSiteFindAreaLinearLayout.setVisibility(View.GONE);
					mSiteFindTradeLinearLayout.setVisibility(View.GONE);

					mExpandFoldImageView.setVisibility(View.VISIBLE);
					mExpandOpenImageView.setVisibility(View.GONE);
				}
			}
		});

		mSiteFindEditText = (ClearEditText) findViewById(R.id.et_site_finding_search);

		// 选择行政区域
		mSiteFindAreaLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectArea();
			}
		});
		// The trade row and the search button share the activity's onClick, which dispatches by
		// view ID.
		mSiteFindTradeLinearLayout.setOnClickListener(this);

		// 搜索按钮
		mSearchButton = (Button) findViewById(R.id.site_finding_search_btn);
		mSearchButton.setOnClickListener(this);
	}

	/**
	 * 选择地区
	 */
	private void selectArea() {
		// The screen height is assigned before initAreaPicker is called.
		final AreaWheel selectAreaDialog = new AreaWheel(this, this.sProvID, this.sCityID, this.sCountryID);
		ScreenInfo screenInfo = new ScreenInfo(this);
		selectAreaDialog.screenheight = screenInfo.getHeight();
		selectAreaDialog.initAreaPicker();
		selectAreaDialog.setListener(new OnSelectAreaDialogListener() {
			@Override
			public void onSubmit(String area, String v1, String v2, String v3) {
				// A blank area string clears the selection. Otherwise rid takes the deepest
				// non-empty level; for example, v1 "p1", v2 "c1" and v3 "" give rid "c1", and an
				// empty province gives rid null.
				if (!area.trim().equals("")) {
					sProvID = v1;
					sCityID = v2;
					sCountryID = v3;
					if (!sProvID.equals("")) {
						if (!sCityID.equals("")) {
							if (!sCountryID.equals("")) {
								rid = sCountryID;
							} else {
								rid = sCityID;
							}
						} else {
							rid = sProvID;
						}
					} else {
						rid = null;
						mSiteFindAreaText.setText("");
					}
					// Spaces in the area name are replaced with commas for display.
					String tt = area.replace(" ", ",");

					mSiteFindAreaText.setText(tt);
				} else {
					rid = null;
					mSiteFindAreaText.setText("");
				}

				// The dialog closes only after the result is applied; with setCancelable(false)
				// below, back presses and outside taps do not dismiss it.
				selectAreaDialog.dismiss();
			}
		});
		selectAreaDialog.setCancelable(false);
		selectAreaDialog.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.site_finding_search_btn:
				// A non-empty key that StringUtils.isNumeric accepts needs at least two
				// characters, so "7" shows an error toast while "72" searches. Any non-numeric key
				// searches at once, and an empty key searches only when a trade (bid) or an area
				// (rid) is set.
				key = mSiteFindEditText.getText().toString().trim();
				if (!key.isEmpty()) {
					if (StringUtils.isNumeric(key)) {
						if (key.length() >= 2) {
							hideSoftInputView();
							startSiteSearchListActivity();
						} else {
							Toast.makeText(this, R.string.string_err_input__num, Toast.LENGTH_SHORT).show();
						}
					} else {
						hideSoftInputView();
						startSiteSearchListActivity();
					}
				} else if (key.isEmpty()) {
					// Null and empty both count as unset for bid and rid.
					if ((bid == null || bid.equals("")) && (rid == null || rid.equals(""))) {
						Toast.makeText(this, "查询条件不能为空!", Toast.LENGTH_SHORT).show();
					} else {
						hideSoftInputView();
						startSiteSearchListActivity();
					}
				} else {
					hideSoftInputView();
					startSiteSearchListActivity();
				}
				break;
			case R.id.site_finding_trade_ll:
				selectTrade();
				break;
			case R.id.site_finding_site_create_tv:
				startActivity(new Intent(SiteFindingSiteActivity.this, CreateSiteActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * bid and rid may be null when nothing was chosen; the receiving activity reads all four
	 * values under these bundle keys.
	 */
	private void startSiteSearchListActivity() {
		Intent intent = new Intent(this, SiteSearchListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bid", this.bid);
		bundle.putString("rid", this.rid);
		bundle.putString("address", this.address);
		bundle.putString("key", this.key);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void selectTrade() {
		// Opens nothing when no trades were loaded.
		if (listBussinessName.size() > 0) {
			final List<String> bsNameList = new ArrayList<String>();
			// The prompt row is prepended, so each trade sits one index later here than in
			// listAllBusinessData.
			bsNameList.add("请选择");
			bsNameList.addAll(listBussinessName);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, bsNameList) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = super.getView(position, convertView, parent);

					try {
						String s = getItem(position).toString();
						TextView tv = (TextView)view;
						tv.setText(s);
						tv.setSingleLine();
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

					} catch (Exception e) {
					}

					return view;
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setInverseBackgroundForced(true);
			View titleView = getLayoutInflater().inflate(R.layout.my_alertdialog, null);
			builder.setCustomTitle(titleView);
			builder.setCancelable(true);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// Choosing the prompt clears the displayed trade and sets bid to empty.
					// Otherwise, for example, row 3 maps to listAllBusinessData index 2.
					String s = bsNameList.get(which);
					if (!s.equals("请选择")) {
						mSiteFindTradeText.setText(s);
						selectBusiness = s;
						// 列表首项为提示项，行业数据下标需减一
						selectFDDID = listAllBusinessData.get(which - 1).getFDDID();
						bid = selectFDDID;
					} else {
						mSiteFindTradeText.setText("");
						selectBusiness = "";
						selectFDDID = "";
						bid = selectFDDID;
					}
				}

			});
			builder.show();
		}
	}

}
