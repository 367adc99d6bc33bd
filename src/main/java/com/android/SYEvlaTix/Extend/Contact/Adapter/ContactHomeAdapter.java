/*
 * Shows the phone's contacts in a list with letter section headers and lets a text query narrow it
 * through a Filter. The constructor builds a map from each section letter to the first index where
 * it occurs and hands it to the QuickAlphabeticBar. ContactFilter keeps the previous query and
 * result, so a longer query that extends it searches only the earlier matches. publishResults
 * swaps the shown list and records the query, which getView then uses to highlight matches in
 * names and numbers. Taps open either the system contact screen or a detail dialog, depending on
 * the contact's phone lists.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.QuickAlphabeticBar;
import com.android.SYEvlaTix.Base.Views.RoundAngleImageView;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.ContactBean;
import com.android.SYEvlaTix.Extend.Contact.ui.ContactPersonalInformationDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class ContactHomeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	private Context mContext;
	
	private ContactFilter mContactFilter;
	/** 所有过滤前的数据列表 */
	private List<ContactBean> allContactList;
	/** 所有数据列表 */
	private List<ContactBean> list;
	// 获取联系人的URI
	private Uri uri;
	// 先前检索的字条
	private String oldFilterString;
	// 当前显示结果对应的检索字条
	private String mShownFilterString;
	// 联系人头像
	private TextDrawable.IBuilder mDrawableBuilder;
	// 联系人弹出对话框
	private ContactPersonalInformationDialog mContactPersonalDialog;

	/**
	 * The shown list starts as the same object as the full list; filtering later replaces only the
	 * shown list.
	 */
	public ContactHomeAdapter(Context context, List<ContactBean> result,
			QuickAlphabeticBar alpha) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		allContactList = result;
		list = allContactList;
		initData(alpha);
		mDrawableBuilder = TextDrawable.builder().roundRect(10);
	}

	/**
	 * Records only the first index for each letter: sort keys Adam, Bob, anna give A to 0 and B to
	 * 1, since anna also maps to A, which is already present.
	 */
	private void initData(QuickAlphabeticBar alpha) {
		alphaIndexer = new HashMap<String, Integer>();
		for (int i = 0; i < allContactList.size(); i++) {
			// 当前contactBean的分组字母
			String currentStr = getAlpha(allContactList.get(i).getSortKey());
			if (!alphaIndexer.containsKey(currentStr)) {
				alphaIndexer.put(currentStr, i);
			}
		}

		// Sorting the keys puts # ahead of the letters, because its character code is lower than
		// that of A.
		Set<String> sectionLetters = alphaIndexer.keySet();
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
		// Clearing the previous query makes the next filtering pass start from the full list.
		alpha.setAlphaIndexer(alphaIndexer);
		// 清空上次检索的字条
		oldFilterString = null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void remove(int position) {
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.contact_home_list_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.txtAlpha = (TextView) convertView
					.findViewById(R.id.contact_home_list_alpha);
			viewHolder.txtName = (TextView) convertView
					.findViewById(R.id.contact_home_list_name);
			viewHolder.txtNumber = (TextView) convertView
					.findViewById(R.id.contact_home_list_number);
			viewHolder.imgContact = (ImageView) convertView
					.findViewById(R.id.contact_home_list_btn_person_detail);
			viewHolder.rlContactInfo = (RelativeLayout) convertView
					.findViewById(R.id.contact_home_list_rl_contact_info);
			viewHolder.raivName = (RoundAngleImageView) convertView
					.findViewById(R.id.contact_home_list_item_head_name_iv);
			viewHolder.ivIcon = (ImageView) convertView
					.findViewById(R.id.contact_home_list_item_image_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on every bind, so a recycled row acts on the contact it
		// currently shows rather than the one it was first made for.
		final ContactBean CB = list.get(position);
		// 详细信息按钮点击事件
		viewHolder.imgContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// uri is a shared field that getView sets to null at the end of each bind, so each
				// handler assigns it right before use.
				uri = ContactsContract.Contacts.CONTENT_URI;
				Uri contactUri = ContentUris.withAppendedId(uri, CB.getContactId());
				mContext.startActivity(new Intent()
						.setAction(Intent.ACTION_VIEW).setData(contactUri));
			}
		});
		// 详细信息点击事件
		viewHolder.rlContactInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is used when the contact has a positive phone count with a non-empty
				// cell list, or a non-empty ordinary list; otherwise the tap goes straight to the
				// system contact view.
				if ((CB.getPhoneCount() > 0 && CB.getCellPhoneNumberList() != null && CB
						.getCellPhoneNumberList().size() != 0)
						|| (CB.getOrdinaryPhoneNumberList() != null && CB
								.getOrdinaryPhoneNumberList().size() != 0))
					showContactPersonalDialog(CB);
				else {
					uri = ContactsContract.Contacts.CONTENT_URI;
					Uri contactUri = ContentUris.withAppendedId(uri, CB.getContactId());
					mContext.startActivity(new Intent()
							.setAction(Intent.ACTION_VIEW).setData(contactUri));
				}
			}
		});

		// A positive photo id means the system holds a photo; it is read and decoded during the
		// bind, and the stream is closed afterwards with any close failure ignored.
		if (CB.getPhotoId() != 0 && CB.getPhotoId() > 0) {
			// 系统头像
			uri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, CB.getContactId());
			viewHolder.ivIcon.setVisibility(View.GONE);
			viewHolder.raivName.setVisibility(View.VISIBLE);
			InputStream photoStream = ContactsContract.Contacts
					.openContactPhotoInputStream(mContext.getContentResolver(), uri);
			viewHolder.raivName.setImageBitmap(BitmapFactory
					.decodeStream(photoStream));
			if (photoStream != null) {
				try {
					photoStream.close();
				} catch (IOException e) {
				}
			}
			viewHolder.raivName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					uri = ContactsContract.Contacts.CONTENT_URI;
					Uri contactUri = ContentUris.withAppendedId(uri, CB.getContactId());
					mContext.startActivity(new Intent()
							.setAction(Intent.ACTION_VIEW).setData(contactUri));
				}
			});

		} else {
			// Reaching here already means the photo id is not positive, so the choice rests on the
			// display name, which must not be null: a non-empty name gets a green text tile, an
			// empty one the icon_user_x2 image.
			if ((!CB.getDisplayName().equals(""))
					&& CB.getPhotoId() <= 0) {
				viewHolder.ivIcon.setVisibility(View.VISIBLE);
				viewHolder.raivName.setVisibility(View.GONE);
				String name = StringUtils.StringFilterAll(CB.getDisplayName());
				if (name.equals("")||name.isEmpty())
				{
					TextDrawable drawable = mDrawableBuilder
							.build("", mContext.getResources().getColor(R.color.green));
					viewHolder.ivIcon.setImageDrawable(drawable);
				}
				else
				{
					// The label is the last two characters, so a filtered name of length 4 starts
					// at 2; a single character is used whole.
					int infoStart = 0;// 最后两个字
					if (name.length() >= 2) {
						infoStart = name.length() - 2;
					} else if (name.length() >= 1) {
						infoStart = name.length() - 1;
					} else {
						infoStart = 0;
					}
					TextDrawable drawable = mDrawableBuilder
							.build(name.substring(infoStart, name.length()), mContext
									.getResources().getColor(R.color.green));
					viewHolder.ivIcon.setImageDrawable(drawable);
				}
			}
			else {
				viewHolder.ivIcon.setVisibility(View.GONE);
				viewHolder.raivName.setVisibility(View.VISIBLE);
				viewHolder.raivName.setImageResource(R.drawable.icon_user_x2);
				viewHolder.raivName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						uri = ContactsContract.Contacts.CONTENT_URI;
						Uri contactUri = ContentUris.withAppendedId(uri, CB.getContactId());
						mContext.startActivity(new Intent()
								.setAction(Intent.ACTION_VIEW).setData(contactUri));
					}
				});
			}
		}
		// While a query is shown, matching text in the name is marked with #cc0000 and the number
		// row is made visible.
		if (null != mShownFilterString && mShownFilterString.length() > 0) {
			// 查询联系人
			viewHolder.txtName.setText(SiteMemberQuickSearchAdapter.filterKeyWord(
					CB.getDisplayName(), mShownFilterString, "#cc0000"));
			// Only a digits-only query is highlighted inside the number; having no regex
			// metacharacters, it matches literally when passed to replaceAll.
			if (isNumeric(mShownFilterString)) {
				viewHolder.txtNumber.setText(Html.fromHtml(CB.getPhoneNum()
						.replaceAll(mShownFilterString,
								"<font color='#cc0000'>" + mShownFilterString
										+ "</font>")));
			} else {
				viewHolder.txtNumber.setText(CB.getPhoneNum());
			}
			viewHolder.txtNumber.setVisibility(View.VISIBLE);
		} else {
			// 显示所有联系人
			viewHolder.txtName.setText(CB.getDisplayName());
			viewHolder.txtNumber.setVisibility(View.GONE);
		}

		// 获取当前的类别名称
		String currentStr = getAlpha(CB.getSortKey());
		// 上一个类别字名
		String previewStr = (position - 1) >= 0 ? getAlpha(list
				.get(position - 1).getSortKey()) : " ";

		// Position 0 compares against a single space, which getAlpha never returns, so the first
		// row always shows its header; later rows show it only when their letter differs from the
		// row above, e.g. A, A, B shows headers on rows 0 and 2.
		if (!previewStr.equals(currentStr)) {
			viewHolder.txtAlpha.setVisibility(View.VISIBLE);
			viewHolder.txtAlpha.setText(currentStr);
		} else {
			viewHolder.txtAlpha.setVisibility(View.GONE);
		}
		uri = null;
		return convertView;
	}

	/**
	 * 用户个人详细信息对话框
	 * 
	 * @param CB
	 *            联系人
	 */
	private void showContactPersonalDialog(final ContactBean CB) {
		// The dialog's click handler opens the system contact view and then dismisses the dialog
		// held in the field.
		mContactPersonalDialog = new ContactPersonalInformationDialog(mContext,
				CB, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						uri = ContactsContract.Contacts.CONTENT_URI;
						Uri contactUri = ContentUris
								.withAppendedId(uri, CB.getContactId());
						mContext.startActivity(new Intent()
								.setAction(Intent.ACTION_VIEW).setData(contactUri));
						mContactPersonalDialog.dismiss();
					}
				});
		mContactPersonalDialog.show();
	}

	/***** 显示系统联系人信息 *****/
	private static class ViewHolder {
		RoundAngleImageView raivName;
		TextView txtAlpha;
		TextView txtName;
		TextView txtNumber;
		ImageView imgContact;
		RelativeLayout rlContactInfo;
		ImageView ivIcon;
	}

	/**
	 * 获取显示的字名
	 */
	private String getAlpha(String str) {
		// Null or blank keys go to the # section; otherwise the first non-space character is
		// upper-cased if it is an ASCII letter, so " zhang" gives Z and "3com" gives #.
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase(Locale.US);
		} else {
			return "#";
		}
	}

	/**
	 * Creates the filter once and reuses it, so its remembered last result survives between
	 * queries.
	 */
	public Filter getFilter() {
		if (mContactFilter == null) {
			mContactFilter = new ContactFilter();
		}
		return mContactFilter;
	}

	/**
	 * As with android.widget.Filter, performFiltering runs on a worker thread and publishResults
	 * on the UI thread; oldFilterString is an adapter field written here and cleared by initData.
	 */
	private class ContactFilter extends Filter {
		// 上次检索的结果（仅在过滤线程中使用）
		private List<ContactBean> mLastFilterList;

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			List<ContactBean> sourceList;
			// 与上次检索的结果响比较，判断检索范围
			if (constraint == null || constraint.length() == 0) {
				// An empty query restores the full list and clears the remembered query, so the
				// next query searches everything.
				mLastFilterList = allContactList;
				// 无过滤器
				results.values = allContactList;
				results.count = allContactList.size();
				oldFilterString = null;
				return results;
			} else {
				List<ContactBean> filterList = new ArrayList<ContactBean>();
				// A query that is longer and starts with the previous one searches only the
				// previous result, e.g. 13 then 138; any other change, including deleting
				// characters, searches the full list again.
				if (oldFilterString == null || oldFilterString.length() == 0) {
					sourceList = allContactList;
					oldFilterString = constraint.toString();
				} else if (oldFilterString.length() < constraint.length()
						&& constraint.toString().startsWith(oldFilterString)) {
					sourceList = mLastFilterList;
					oldFilterString = constraint.toString();
				} else {
					sourceList = allContactList;
					oldFilterString = constraint.toString();
				}

				// Digits-only queries match the name or a phone number; other queries match the
				// name only, case-sensitively.
				if (isNumeric(oldFilterString)) {
					for (ContactBean contactBean : sourceList) // 遍历
					{
						if (contactBean.getDisplayName().contains(
								oldFilterString)) {
							filterList.add(contactBean);
						} else {
							// A contact with one number is checked through getPhoneNum; one with
							// several is checked list by list, and the matching number is written
							// back with setPhoneNum so the row shows it, which changes the bean
							// shared with the full list.
							if (contactBean.getPhoneCount() == 1
									&& !contactBean.getPhoneNum().isEmpty()) {
								if (contactBean.getPhoneNum().contains(
										oldFilterString)) {
									filterList.add(contactBean);
								}
							} else if (contactBean.getPhoneCount() > 1
									&& (!contactBean.getCellPhoneNumberList()
											.isEmpty() || !contactBean
											.getOrdinaryPhoneNumberList()
											.isEmpty())) {
								for (String cellNumber : contactBean
										.getCellPhoneNumberList()) {
									if (cellNumber.contains(oldFilterString)) {
										contactBean.setPhoneNum(cellNumber);
										filterList.add(contactBean);
										break;
									}
								}
								for (String odrNumber : contactBean
										.getOrdinaryPhoneNumberList()) {
									// The last-element check stops a contact already added from
									// its cell list from being added again for an ordinary number.
									if (odrNumber.contains(oldFilterString)
											&& (filterList.isEmpty() || filterList
													.get(filterList.size() - 1) != contactBean)) {
										contactBean.setPhoneNum(odrNumber);
										filterList.add(contactBean);
										break;
									}
								}
							}
						}
					}
				} else {
					for (ContactBean contactBean : sourceList) {
						if (contactBean.getDisplayName().contains(
								oldFilterString)) {
							filterList.add(contactBean);
						}
					}
				}
				// 过滤后返回过滤对象
				results.values = filterList;
				results.count = filterList.size();
				mLastFilterList = filterList;
				return results;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			list = (List<ContactBean>) results.values;
			mShownFilterString = (constraint == null || constraint.length() == 0) ? null
					: constraint.toString();
			// An empty result invalidates the data set instead of reporting a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

	/**
	 * 判断字符串是否为数字
	 */

	private boolean isNumeric(String str) {
		// The pattern also matches the empty string, so an empty query counts as numeric; 138 is
		// numeric and 13a is not.
		Pattern pattern = Pattern.compile("[0-9]*");
		if (pattern.matcher(str).matches()) {
			return true;
		} else {
			return false;
		}
	}
}
