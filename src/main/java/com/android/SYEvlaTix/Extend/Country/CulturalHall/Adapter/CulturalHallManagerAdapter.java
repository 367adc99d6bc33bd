/*
 * Binds a list of cultural-hall activity entries to rows of a list view, one row per entry,
 * reusing each inflated row through a Holder kept in the view's tag. Each row shows a title image
 * cropped to 2:1 with rounded corners, a trimmed start and end time, an address with the FSName
 * highlighted, and either a visibility label or attention and comment counts. Tapping the action
 * button sends a Message (what 1, obj the entry id, arg1 its FState) to the Handler given at
 * construction. Tapping the row itself opens the publish screen for state 1 and the details screen
 * otherwise. The Context must be an Activity, because row height is taken from its window's
 * display width.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallPublishActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Serves as both the adapter and the click listener shared by every row, so a row click is
 * resolved through the Holder stored in the clicked view's tag.
 */
public class CulturalHallManagerAdapter extends BaseAdapter implements
		OnClickListener {
	/**
	 * Holds the list reference as given, not a copy; addList appends into this same object, and
	 * notifyDataSetChanged(List) replaces it.
	 */
	private  List<CulturalHallInfo> mList;
	private Context mContext;
	/**
	 * Receives one Message per action-button tap; what the tap does is decided by the handler, not
	 * here.
	 */
	private Handler mHandler;
	/**
	 * Scratch value written by each getView call and by each button tap; the last writer wins, so
	 * it holds no per-row meaning between calls.
	 */
	private int state;

	/**
	 * The list must be non-null, since getCount calls size on it directly.
	 */
	public CulturalHallManagerAdapter(Context context,
			List<CulturalHallInfo> list, Handler mHandler) {
		this.mContext = context;
		this.mList = list;
		this.mHandler = mHandler;

	}

	/**
	 * Swaps in a new list reference, then asks the list view to rebind every visible row.
	 */
	public void notifyDataSetChanged(List<CulturalHallInfo> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
	/**
	 * Appends in place, so the list last handed to the constructor or to
	 * notifyDataSetChanged(List) grows as well.
	 */
	public void addList(List<CulturalHallInfo> list){
		mList.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated only when there is no recycled view; otherwise the Holder saved on
		// the recycled view is reused.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.culturalhall_manager_list_item, null);

			loadView(holder, convertView);
			// onClick reads id, sName and state back from this tag, so the tag must be the Holder.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CulturalHallInfo info = mList.get(position);

		imageLoader(info.getFTitleImgUrl(), holder, R.drawable.xfxc_icon02);
		// These three fields must be rewritten on every bind, because a recycled row still carries
		// the values of the entry it showed before.
		holder.id = info.getId();
		holder.state = info.getFState();
		holder.sName = info.getFSName();
		// replace treats FSName as literal text. Every occurrence is wrapped in a colored
		// font tag, and Html.fromHtml renders it.
		holder.address
				.setText(Html.fromHtml(getAddressName(info.getReRName(),
						info.getFSName()).replace(info.getFSName(),
						"<font color='#09b992'>" + info.getFSName() + "</font>")));
		// getTime cuts each time at its last colon, so "10:30:00" is shown as "10:30".
		holder.time.setText(getTime(info.getFStartTime()) + " 至 "
				+ getTime(info.getFEndTime()));
		holder.title.setText(info.getFTitle());
		// State 1 selects the delete icon and state 2 the suspend icon; any other value selects
		// the write icon.
		state = info.getFState();
		if (state == 1) {
			holder.del
					.setBackgroundResource(R.drawable.btn_smartinfo_delete);
		} else if (state == 2) {
			holder.del
					.setBackgroundResource(R.drawable.btn_smartinfo_suspend);
		} else {
			holder.del
					.setBackgroundResource(R.drawable.btn_smartinfo_write);
		}

		// Runs before the counter block below, which always sets ll again, so only the fanwei
		// visibility chosen here stays as set.
		isVisibleView(holder, state);

		// A show type other than 0 or 1 leaves whatever label the recycled row last showed.
		if (info.getFShowType() == 0) {
			holder.fanwei.setText("公开");
		} else if (info.getFShowType() == 1) {
			holder.fanwei.setText("本村");
		}
		// INVISIBLE rather than GONE keeps the counter area's space, so rows keep the same layout
		// when both counts are zero.
		if (info.getFAttentionCount() == 0 && info.getFRemarkCount() == 0) {
			holder.ll.setVisibility(View.INVISIBLE);
		} else {
			holder.ll.setVisibility(View.VISIBLE);
			// A zero count hides both the number and its icon, so only nonzero counters appear.
			if (info.getFAttentionCount() != 0) {
				holder.attention.setVisibility(View.VISIBLE);
				holder.ivAttention.setVisibility(View.VISIBLE);
				holder.attention.setText("" + info.getFAttentionCount());
			} else {
				holder.attention.setVisibility(View.GONE);
				holder.ivAttention.setVisibility(View.GONE);
			}
			if (info.getFRemarkCount() != 0) {
				holder.comment.setVisibility(View.VISIBLE);
				holder.ivComment.setVisibility(View.VISIBLE);
				holder.comment.setText("" + info.getFRemarkCount());
			} else {
				holder.comment.setVisibility(View.GONE);
				holder.ivComment.setVisibility(View.GONE);
			}
		}
		// The listener captures the entry bound at this call; rebinding the row installs a new
		// listener, so a tap always reports the current entry.
		holder.del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				state = info.getFState();

				Message msg = Message.obtain();
				msg.obj = info.getId();
				msg.arg1 = state;
				msg.what = 1;

				mHandler.sendMessage(msg);

			}
		});
		// The whole row routes to this adapter's onClick, which relies on the tag set when the row
		// was inflated.
		convertView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs once per inflated row, and carries the entry
	 * values that onClick needs.
	 */
	class Holder {
		RelativeLayout rl;
		ImageView img;
		TextView title;
		TextView time;
		TextView address;
		TextView attention;
		TextView fanwei;
		TextView comment;
		LinearLayout ll;
		ImageView del;
		ImageView ivAttention;
		ImageView ivComment;
		String id;
		String sName;
		int state;
	}

	/**
	 * Called once per newly inflated row; the row container's height is fixed here from the screen
	 * width.
	 */
	private void loadView(Holder holder, View convertView) {
		holder.rl = (RelativeLayout) convertView
				.findViewById(R.id.culturalhall_list_item_rl);
		// The height is half the display width, for example 540 for a 1080-wide screen, which
		// matches the 2:1 thumbnail crop.
		holder.rl.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, getHight()));
		holder.img = (ImageView) convertView
				.findViewById(R.id.culturalhall_list_item_img);
		holder.title = (TextView) convertView
				.findViewById(R.id.culturalhall_list_item_tv_title);
		holder.time = (TextView) convertView
				.findViewById(R.id.culturalhall_list_item_tv_time);
		holder.address = (TextView) convertView
				.findViewById(R.id.culturalhall_list_item_tv_address);
		holder.ll = (LinearLayout) convertView
				.findViewById(R.id.culturalhall_list_item_ll);
		holder.attention = (TextView) convertView
				.findViewById(R.id.culturalhall_list_item_tv_attention);
		holder.comment = (TextView) convertView
				.findViewById(R.id.culturalhall_list_item_tv_comment);
		holder.fanwei = (TextView) convertView
				.findViewById(R.id.culturalhall_list_item_tv_fanwei);
		holder.del = (ImageView) convertView
				.findViewById(R.id.culturalhall_list_item_tv_del);
		holder.ivAttention = (ImageView) convertView
				.findViewById(R.id.culturalhall_list_item_img_attention);
		holder.ivComment = (ImageView) convertView
				.findViewById(R.id.culturalhall_list_item_img_comment);
	}

	/**
	 * Shows the image at url, with the drawable id passed into the display options, then replaces
	 * a successfully loaded bitmap with a cropped, rounded version.
	 */
	private void imageLoader(String url, Holder holder, int id) {
		ImageLoader.getInstance().displayImage(
				url,
				holder.img,
				ImageLoaderUtil.getInstance().getDisplayOptions(
						id),
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						Bitmap thumb = null;
						// When there is no bitmap, the view keeps whatever the image loader has
						// already put there.
						if (loadedImage != null) {
							// For a wide image such as 1000x300 (1000 >= 600), the full height is
							// kept and the thumbnail is 600x300.
							try {
								// crop to a 2:1 thumbnail
								if (loadedImage.getWidth() >= loadedImage
										.getHeight() * 2)
									thumb = ThumbnailUtils.extractThumbnail(
											loadedImage,
											loadedImage.getHeight() * 2,
											loadedImage.getHeight());
								else {
									// For a taller image such as 800x600 (800 < 1200), the full
									// width is kept and the thumbnail is 800x400.
									thumb = ThumbnailUtils.extractThumbnail(
											loadedImage,
											loadedImage.getWidth(),
											loadedImage.getWidth() / 2);
								}
								((ImageView) view).setImageBitmap(BitmapUtils
										.roundCorners(thumb,
												5));
							} catch (IllegalArgumentException ex) {
								// keep the image as loaded
							}
						}
					}

				});
	}

	/**
	 * Keeps everything before the last colon, and returns null unchanged; a non-null string with
	 * no colon makes substring throw StringIndexOutOfBoundsException.
	 */
	private String getTime(String time) {

		return time != null ? time.substring(0, time.lastIndexOf(":")) : time;
	}

	/**
	 * Drops the text up to and including the first dot, unless the dot is the first character; for
	 * example "City.Town" with "Hall" gives "Town Hall".
	 */
	private String getAddressName(String sr, String uname) {
		int city = sr.indexOf(".");
		if (city > 0) {
			sr = sr.substring(city + 1, sr.length());
		}
		return sr + " " + uname;
	}

	/**
	 * State 1 shows the visibility label and hides the counter area; any other state does the
	 * opposite.
	 */
	private void isVisibleView(Holder holder, int state) {

		if (state == 1) {
			holder.fanwei.setVisibility(View.VISIBLE);
			holder.ll.setVisibility(View.GONE);
		} else {
			holder.ll.setVisibility(View.VISIBLE);
			holder.fanwei.setVisibility(View.GONE);
		}
	}

	/**
	 * Casts mContext to Activity; the integer division rounds down, so a width of 1081 gives 540.
	 */
	private int getHight() {
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		return width * 1 / 2;
	}

	/**
	 * Builds the intent from the Holder in the tag, with the extras "id" and "sname" for either
	 * screen.
	 */
	@Override
	public void onClick(View arg0) {
		Holder holder = (Holder) arg0.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", holder.id);
		intent.putExtra("sname", holder.sName);
		if (holder.state == 1) {
			// This flag is set only on the path to the publish screen, so that screen can tell it
			// was opened from this list.
			SharedPreferencesUtil.setBooleanValueByKey("isFromActivityManager", true);
			intent.setClass(mContext, CulturalHallPublishActivity.class);
		} else {
			// The details screen receives isManagerType 1 only when reached from here with a state
			// other than 1.
			intent.putExtra("isManagerType", 1);
			intent.setClass(mContext, CulturalHallDetailsActivity.class);
		}
		mContext.startActivity(intent);

	}

}
