/*
 * Binds a list of call entries to rows in a list, showing a call-type icon, time, number, call
 * count, and a name, place and avatar picked from several sources. Which source wins is set by the
 * "IsLocalPriorityV2" preference, read on every bind. A per-row menu (message, details, delete)
 * opens from a tap on the row's menu icon. Which row has its menu open is tracked by two shared
 * fields, `id` and `isVisible`, and each change redraws the whole list. Deleting removes the entry
 * through CallLogSQLManager, keyed by phone number, and then drops it from the list.
 */
package com.android.SYEvlaTix.Extend.Dynamic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.LocalBean.CallEntity;
import com.android.SYEvlaTix.Extend.Dynamic.ui.CallLogDetailActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.view.ShowImageView;
import com.android.SYEvlaTix.KLApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CallLogAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Backing list for every row. It is only replaced through the list-taking notifyDataSetChanged
	 * or shortened through removeItem.
	 */
	private ArrayList<CallEntity> callEntities = new ArrayList<CallEntity>();
	private String errorURL;
	
	/**
	 * Position of the row whose menu is open. A value of -1 matches no row.
	 */
	private int id = -1;
	/**
	 * A row's menu shows only while this is false and `id` equals that row's position. It is reset
	 * to true whenever a menu action or the row itself is tapped.
	 */
	boolean isVisible = true;

	/**
	 * Held in a field so the dialog's own buttons can dismiss it.
	 */
	private AppBaseDialog sdialog;



	public CallLogAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		DisplayImageOptions options = new DisplayImageOptions.Builder()//
				.cacheInMemory(true)//
				.bitmapConfig(Bitmap.Config.RGB_565)//
				.cacheOnDisk(true)
				.considerExifParams(true)//
				.displayer(new RoundedBitmapDisplayer(200))//
				.build();
		errorURL = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.icon_user_x2));
	}

	@Override
	public int getCount() {
		return callEntities.size();
	}

	@Override
	public CallEntity getItem(int position) {
		return callEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Removes the entry at the given index and redraws. The index must be within the list.
	 */
	public void removeItem(int index) {
		callEntities.remove(index);
		notifyDataSetChanged();
	}
	
	/**
	 * Copies the given entries in place of the current ones and then empties the caller's list. A
	 * caller must not expect `list` to keep its contents afterwards.
	 */
	public void notifyDataSetChanged(ArrayList<CallEntity> list) {
		callEntities.clear();
		callEntities.addAll(list);
		list.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.dynamic_calllog_list_item, null);
			holder.statusMenuAll = (LinearLayout) convertView.findViewById(R.id.status_list_all);
			holder.imageUser = (RoundImageView) convertView.findViewById(R.id.status_all_list_item_image_iv);
			holder.tvName = (TextView) convertView.findViewById(R.id.status_all_list_item_user_name);
			holder.tvJob = (TextView) convertView.findViewById(R.id.status_all_list_item_user_job);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.status_all_list_item_address);
			holder.ivGoOrOut = (ImageView) convertView.findViewById(R.id.status_all_list_item_out_or_go);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.status_all_list_item_number);
			holder.tvNumberCount = (TextView) convertView.findViewById(R.id.status_all_list_item_number_cout);
			holder.tvTime = (TextView) convertView.findViewById(R.id.status_all_list_item_time);
			holder.ivMenu = (ImageView) convertView.findViewById(R.id.status_all_list_item_menu);
			holder.llMenu = (LinearLayout) convertView.findViewById(R.id.status_all_list_item_callLog_linear);
			holder.llMenu.setVisibility(View.GONE);
			holder.llAllList = (LinearLayout) convertView.findViewById(R.id.status_list_call_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder viewHolder = holder;
		final CallEntity mCallEntry = getItem(position);
		holder.ivGoOrOut.setImageResource(getLogTypeForType(mCallEntry.getiCallType()));
		String time = DateUtil.getTimeForDate(mCallEntry.getlCallTime());
		holder.tvTime.setText(time);
		holder.tvNumber.setText(mCallEntry.getsPhoneNum());
		// Clears the job text so a recycled row does not keep a previous entry's job.
		if (null != mCallEntry.getJob() && !mCallEntry.getJob().equals("")){
			holder.tvJob.setText(mCallEntry.getJob());
		} else {
			holder.tvJob.setText("");
		}
		// With the preference unset or true, local data wins: region before service unit, image
		// URL before contact photo, and local name before sName. Otherwise each of the three
		// orders is reversed. In both cases the phone number is the last fallback for the name.
		if (SharedPreferencesUtil.getBooleanValueByKey("IsLocalPriorityV2",true)) {
			//地区信息和服务单位
			if (!TextUtils.isEmpty(mCallEntry.getsRegion())) {
				holder.tvAddress.setText(mCallEntry.getsRegion());
			} else {
				if (!TextUtils.isEmpty(mCallEntry.getsFCName())) {
					holder.tvAddress.setText(mCallEntry.getsFCName());
				} else {
					holder.tvAddress.setText("");
				}
			}

			//头像信息
			if (!loadHeadImg(holder.imageUser, mCallEntry.getsImageURL())) {
				if (!getHeadImgBitmap(holder.imageUser, mCallEntry.getsPhoneNum())) {
					holder.imageUser.setImageResource(R.drawable.icon_user_x2);
				}
			}

			//姓名
			if (mCallEntry.getLocalName() != null && !mCallEntry.getLocalName().isEmpty()){
				holder.tvName.setText(mCallEntry.getLocalName());
			} else {
				if (mCallEntry.getsName()!=null && !mCallEntry.getsName().equals("")){
					holder.tvName.setText(mCallEntry.getsName());
				} else {
					holder.tvName.setText(mCallEntry.getsPhoneNum());
				}
			}
		} else {
			//地区信息和服务单位
			if (!TextUtils.isEmpty(mCallEntry.getsFCName())) {
				holder.tvAddress.setText(mCallEntry.getsFCName());
			} else {
				if (!TextUtils.isEmpty(mCallEntry.getsRegion())) {
					holder.tvAddress.setText(mCallEntry.getsRegion());
				} else {
					holder.tvAddress.setText("");
				}
			}

			//头像信息
			if (!getHeadImgBitmap(holder.imageUser, mCallEntry.getsPhoneNum())) {
				if (!loadHeadImg(holder.imageUser, mCallEntry.getsImageURL())) {
					holder.imageUser.setImageResource(R.drawable.icon_user_x2);
				}
			}

			//姓名
			if (mCallEntry.getsName()!=null && !mCallEntry.getsName().equals("")) {
				holder.tvName.setText(mCallEntry.getsName());
			} else {
				if (mCallEntry.getLocalName() != null && !mCallEntry.getLocalName().isEmpty()) {
					holder.tvName.setText(mCallEntry.getLocalName());
				} else {
					holder.tvName.setText(mCallEntry.getsPhoneNum());
				}
			}
		}
		//通话次数
		int index = mCallEntry.getCount();
		if (index == 1){
			holder.tvNumberCount.setText("");
		} else {
			holder.tvNumberCount.setText("("+index+")");
		}

		//弹出菜单
		holder.ivMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles this row's menu. Starting from id=-1 and isVisible=true, tapping row 3
				// sets id=3 and opens it. Tapping row 3 again sets id=-1, which closes it. Tapping
				// row 5 instead moves the menu to row 5.
				id = (!isVisible && id == position) ? -1 : position;
				isVisible = false;
				notifyDataSetChanged();
			}
		});
		holder.statusMenuAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isVisible = true;
				viewHolder.llMenu.setVisibility(View.GONE);
				callPhone(mCallEntry.getsPhoneNum());
				notifyDataSetChanged();
			}
		});
		// Clears any menu inflated for another position before this recycled view is reused, so at
		// most one inflated menu exists per row view.
		holder.llMenu.removeAllViews();
		if (!isVisible && id == position) {
			holder.llMenu.setVisibility(View.VISIBLE);
			View addLinear = inflater.inflate(
					R.layout.dynamic_calllog_more_item, null);
			holder.llMenu.addView(addLinear);

			View msg = holder.llMenu
					.findViewById(R.id.status_list_item_sms);
			msg.setOnClickListener(new View.OnClickListener() {
				// 发送短信
				@Override
				public void onClick(View v) {
					sendSms(mCallEntry.getsPhoneNum());
					viewHolder.llMenu.setVisibility(View.GONE);
					isVisible = true;
				}
			});

			View info = holder.llMenu
					.findViewById(R.id.status_list_item_info);
			info.setOnClickListener(new View.OnClickListener() {
				// 查看详情
				@Override
				public void onClick(View v) {
					// Details need a signed-in user. Otherwise the application's login prompt is
					// shown.
					if (UserUtil.getInstance().isLogin()) {
						Intent intent = new Intent(
								mContext,
								CallLogDetailActivity.class);
						intent.putExtra("log", mCallEntry);
						mContext.startActivity(intent);
					} else {
						KLApplication.getInstance()
								.pleaseLogin(mContext);
					}
					viewHolder.llMenu.setVisibility(View.GONE);
					isVisible = true;
				}
			});

			View delete = holder.llMenu
					.findViewById(R.id.status_list_item_delete);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String menuText = "确定要删除该条记录？";
					// The delete dialog receives the row's position and menu view and acts on them
					// only if the user confirms.
					showDialogByStrPoinit(menuText, position, viewHolder.llMenu);
				}
			});
		} else {
			holder.llMenu.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	static final class ViewHolder {
		LinearLayout statusMenuAll;
		RoundImageView imageUser;
		TextView tvName;
		TextView tvNumber;
		TextView tvNumberCount;
		TextView tvJob;
		TextView tvAddress;
		ImageView ivGoOrOut;
		TextView tvTime;
		ImageView ivMenu;
		LinearLayout llMenu;
		LinearLayout llAllList;
	}

	/**
	 * Hands the URL to ShowImageView with the default avatar as its fallback. Returns false only
	 * for a null or empty URL, which lets the caller try the next source.
	 */
	private boolean loadHeadImg(ImageView ivHeadImg, String headImgURL) {
		if (headImgURL == null || headImgURL.equals("")) {
			return false;
		}

		ShowImageView showImageView = new ShowImageView(mContext);
		showImageView.setPicture(ivHeadImg, headImgURL, R.drawable.icon_user_x2);
		return true;
	}

	/**
	 * Looks up a contact Uri for the number and decodes that contact's photo into the view.
	 * Returns false when no Uri is found or no bitmap is decoded, so the caller can fall back.
	 */
	private boolean getHeadImgBitmap(ImageView iv,String phoneNo){
		Uri pContactUri = CallLogSQLManager.getInstance().getImageURI(mContext, phoneNo);
		if (pContactUri != null) {

			InputStream contactPhotoStream = ContactsContract.Contacts.openContactPhotoInputStream(
					mContext.getContentResolver(), pContactUri);

			Bitmap photo = BitmapFactory.decodeStream(contactPhotoStream);
			// The stream is closed after decoding. A close failure is only printed and does not
			// change the result.
			if (contactPhotoStream != null) {
				try {
					contactPhotoStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (photo != null) {
				iv.setImageBitmap(photo);
				return true;
			}
		}

		return false;
	}

	public void callPhone(String number) {
		CallUtil.DialPhone(mContext, number);
	}

	public void sendSms(String number) {
		// The smsto scheme with ACTION_SENDTO opens a messaging app addressed to the number,
		// without sending anything.
		Uri uri = Uri.parse("smsto:" + number);
		Intent msg_intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
		mContext.startActivity(msg_intent);
	}

	// 删除提示
	private void showDialogByStrPoinit(String menuText, final int position, final View view) {
		sdialog = new AppBaseDialog(mContext, mContext.getResources().getString(R.string.string_prompt),
                R.style.MyDialog, menuText, mContext.getResources().getString(R.string.dialog_btn),
                mContext.getResources().getString(R.string.cell_btn),
                new AppBaseDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        // The item is read again at confirm time, and every stored record with
                        // that phone number is deleted by number before the row at this position
                        // is removed.
                        CallLogSQLManager.getInstance().deleteItem(getItem(position).getsPhoneNum());
                        removeItem(position);
                        // Hides the menu view and clears the open-menu state so the next redraw
                        // shows no menu.
                        view.setVisibility(View.GONE);
                        isVisible = true;
                        sdialog.dismiss();
                    }
                    @Override
                    public void onNegative() {
                        sdialog.dismiss();
                    }
                });
        sdialog.show();
	}

	/**
	 * Maps a CallLog call type to a row icon. Only INCOMING_TYPE and OUTGOING_TYPE get their own
	 * icons, and every other type (missed, rejected and so on) gets the third icon.
	 */
	static int getLogTypeForType(int type) {
        if (type == CallLog.Calls.INCOMING_TYPE) {
            return R.drawable.icon_dial_in;
        } else if (type == CallLog.Calls.OUTGOING_TYPE) {
            return R.drawable.icon_dial_out;
        }
        return R.drawable.icon_dial_ignore;
	}
}
