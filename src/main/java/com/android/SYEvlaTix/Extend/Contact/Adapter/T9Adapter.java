/*
 * Keeps two lists: allList, the full set given to assignment, and list, the rows shown. The filter
 * scans allList on the filter's worker thread, then publishResults swaps list on the UI thread and
 * notifies the view. assignment therefore has to run before filtering, and it resets the view to
 * the full set.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The dial pad's contact list: filtered by the typed digits, a contact matches when its number
 * contains them or its name's initials on the keypad (ContactInfo.getT9Key) start with them. A
 * tap on a row opens the phone's dialer with the number.
 */
public class T9Adapter extends BaseAdapter implements Filterable {

	private Context mContext;
	private List<ContactInfo> allList = new ArrayList<ContactInfo>();
	private List<ContactInfo> list = new ArrayList<ContactInfo>();
	private Filter filter;

	public T9Adapter(Context context) {
		mContext = context;
	}

	/**
	 * Both fields point at the caller's list itself rather than a copy, so later changes the
	 * caller makes to it show up here.
	 */
	public void assignment(List<ContactInfo> contacts) {
		allList = contacts;
		list = contacts;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is passed in, and the child views are
		// looked up by id on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_home_list_item, parent, false);
		}
		final ContactInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.contact_home_list_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.contact_home_list_number)).setText(info.getPhoneNum());
		// A new listener is set on each bind, so a recycled row dials the contact it now shows,
		// not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getPhoneNum())));
			}
		});
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// The filter is built once and reused for every query.
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<ContactInfo> result = new ArrayList<ContactInfo>();
					// A null constraint counts as empty, and empty digits keep every contact.
					String digits = constraint == null ? "" : constraint.toString();
					for (ContactInfo info : allList) {
						// Typing "53" keeps a number that contains "53" anywhere, or a T9 key that
						// begins with "53". A null number or key only rules out its own test.
						if (digits.length() == 0 || (info.getPhoneNum() != null && info.getPhoneNum().contains(digits))
								|| (info.getT9Key() != null && info.getT9Key().startsWith(digits))) {
							result.add(info);
						}
					}
					FilterResults results = new FilterResults();
					results.values = result;
					results.count = result.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Only the shown list is replaced, and allList stays whole, so a shorter query
					// can widen the match again.
					list = (List<ContactInfo>) results.values;
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}
}
