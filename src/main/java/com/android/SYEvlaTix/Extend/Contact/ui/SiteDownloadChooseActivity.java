/*
 * Lets the user tick sites from a list passed in under the "joinSiteList" extra, shows a live
 * count of ticked sites and their summed member counts, and on confirm broadcasts the ticked
 * subset locally. Selection lives in each ListItemParcelable's isSelected flag (1 ticked, 0 not):
 * the item click handler writes it, and updateSiteDataAndCount and filterData read it back through
 * the adapter. Confirming reuses the launching intent, swaps in the filtered list, sets the action
 * "actionDownloadSiteData", finishes the screen and sends the intent through the
 * application-scoped LocalBroadcastManager.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteDownloadChooseAdapter;
import com.android.SYEvlaTix.KLApplication;

import java.text.MessageFormat;
import java.util.ArrayList;

public class SiteDownloadChooseActivity extends BaseActivity implements View.OnClickListener {
	private TextView headTv1;
	private TextView headTv2;
	private ListView listView;
	private SiteDownloadChooseAdapter siteDownloadAdapter;
	/**
	 * Items arrive with whatever isSelected values the sender set, but the header count starts at
	 * zero until the first row click recounts them.
	 */
	private ArrayList<ListItemParcelable> joinSiteList;

	@Override
	public void onSuccess(String logKey, MciResult result) {

	}

	@Override
	public void onFailed(String logKey, String failMessage) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = loadContentView(R.layout.site_download_choose_layout);
		if (getIntent().getParcelableArrayListExtra("joinSiteList") == null) {
			joinSiteList = new ArrayList<ListItemParcelable>();
		} else {
			joinSiteList = getIntent().getParcelableArrayListExtra("joinSiteList");
		}
		if(joinSiteList == null) {
			this.finish();
		}
		headTv1 = (TextView) contentView.findViewById(R.id.headText1);
		headTv2 = (TextView) contentView.findViewById(R.id.headText2);
		listView = (ListView) contentView.findViewById(R.id.select_groupsite_listview);
		siteDownloadAdapter = new SiteDownloadChooseAdapter(this, joinSiteList);
		listView.setAdapter(siteDownloadAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's ViewHolder is read from the view tag, so the adapter must set it. The
				// checkbox is toggled first and its new state is copied into the model item,
				// because rows are redrawn from the model after notifyDataSetChanged.
				SiteDownloadChooseAdapter.ViewHolder holder = (SiteDownloadChooseAdapter.ViewHolder) view.getTag();
				holder.selectedCb.toggle();
				if (holder.selectedCb.isChecked()) {
					siteDownloadAdapter.getItem(position).setIsSelected(1);
				} else {
					siteDownloadAdapter.getItem(position).setIsSelected(0);
				}
				siteDownloadAdapter.notifyDataSetChanged();
				updateSiteDataAndCount();
			}
		});
		this.initData();
		this.showTitleBar(true, true, true);
		this.setTitleBarText("", getResources().getString(R.string.site_select_groupsite_name),
				getResources().getString(R.string.site_select_groupsite_sure));
		this.setContainerViewVisible(true, false, true);
		this.getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Counts ticked items and sums their member counts; for example, ticked items with 5 and 3
	 * members give siteCount 2 and allCount 8.
	 */
	private void updateSiteDataAndCount() {
		int siteCount = 0;
		int allCount = 0;
		for (int i = 0; i < siteDownloadAdapter.getCount(); i++) {
			if (siteDownloadAdapter.getItem(i).isSelected == 1) {
				siteCount++;
				allCount += siteDownloadAdapter.getItem(i).getFMembCount();
			}
		}
		updateHeadText2(siteCount, allCount);
	}

	private void initData() {
		getResources().getString(R.string.site_select_groupsite_content);
		updateHeadText2(0, 0);
	}

	private void updateHeadText2(int siteCount, int allCount) {
		// Each count is wrapped in a green font tag and made into a string before formatting, so
		// MessageFormat inserts it as text without locale digit grouping; Html.fromHtml then
		// renders the colour.
		String[] param = { "<font color=\"#09b992\">" + siteCount + "</font>",
				"<font color=\"#09b992\">" + allCount + "</font>" };
		String template = getResources().getString(R.string.site_select_groupsite_data);
		String message = this.getHtmlText(template, param);
		headTv2.setText(Html.fromHtml(message));
	}

	private String getHtmlText(String template, String[] param) {
		// Fills placeholders {0} and {1} of the template, so param must hold at least two entries.
		return MessageFormat.format(template, param[0], param[1]);
	}

	/**
	 * Returns a new list holding the same item objects whose isSelected is 1, in adapter order.
	 */
	private ArrayList<ListItemParcelable> filterData() {
		ArrayList<ListItemParcelable> filteredSiteList = new ArrayList<ListItemParcelable>();
		for (int i = 0; i < siteDownloadAdapter.getCount(); i++) {
			if (siteDownloadAdapter.getItem(i).isSelected == 1) {
				filteredSiteList.add(siteDownloadAdapter.getItem(i));
			}
		}
		return filteredSiteList;
	}

	@Override
	public void onLeftClick() {
		this.finish();
	}

	@Override
	public void onRightClick() {
		ArrayList<ListItemParcelable> selectedSiteList = filterData();
		if (selectedSiteList.size() == 0) {
			ToastUtils.showMessage("请勾选站点，然后再提交");
		} else {
			// Reusing getIntent keeps any other extras the caller supplied, while "joinSiteList"
			// is overwritten with only the ticked items. Receivers must register for this action
			// on the local broadcast manager, which is obtained from the application instance
			// rather than this finishing activity.
			Intent intent = getIntent();
			intent.putParcelableArrayListExtra("joinSiteList", selectedSiteList);
			intent.setAction("actionDownloadSiteData");
			this.finish();
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(KLApplication
					.getInstance());
			localBroadcastManager.sendBroadcast(intent);
		}
	}

	/**
	 * Parcelable site row passed between screens; the outer activity reads isSelected directly as
	 * well as through the accessors.
	 */
	public static class ListItemParcelable implements Parcelable {
		private String siteName;
		private String siteCode;
		private int FMembCount;
		private int isSelected;

		public static final Creator<ListItemParcelable> CREATOR = new Creator<ListItemParcelable>() {
			public ListItemParcelable createFromParcel(Parcel in) {
				ListItemParcelable listItemParcelable = new ListItemParcelable();
				listItemParcelable.siteName = in.readString();
				listItemParcelable.siteCode = in.readString();
				listItemParcelable.FMembCount = in.readInt();
				listItemParcelable.isSelected = in.readInt();
				return listItemParcelable;
			}

			public ListItemParcelable[] newArray(int size) {
				return new ListItemParcelable[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The write order here must match createFromParcel's read order: name, code, member count,
		 * selection flag.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(siteName);
			dest.writeString(siteCode);
			dest.writeInt(FMembCount);
			dest.writeInt(isSelected);
		}

		public String getSiteName() {
			return siteName;
		}
		public void setSiteName(String siteName) {
			this.siteName = siteName;
		}

		public String getSiteCode() {
			return siteCode;
		}
		public void setSiteCode(String siteCode) {
			this.siteCode = siteCode;
		}

		public int getFMembCount() {
			return FMembCount;
		}
		public void setFMembCount(int fMembCount) {
			FMembCount = fMembCount;
		}

		public int getIsSelected() {
			return isSelected;
		}
		public void setIsSelected(int isSelected) {
			this.isSelected = isSelected;
		}
	}

}
