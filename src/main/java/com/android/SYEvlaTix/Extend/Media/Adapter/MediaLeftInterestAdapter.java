/*
 * Binds MciMediaLeftSite entries to rows that show a head image, a name, a memo and a subscribe
 * icon, and sends a subscribe or unsubscribe request when that icon is tapped. getView stores each
 * row's site object as the tag of its icon, and onClick reads it back to choose the direction and
 * build the PostNoticeSiteBook request. On a successful reply the site's booked flag is flipped in
 * place and the site is passed to the owning fragment through changeBookState. The outcome is then
 * posted to mHandler, which shows a toast, while network errors go straight to onErrorResponse.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.ErrorHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaLeftSite;
import com.android.SYEvlaTix.Extend.Media.ui.MediaSlideInterestFragment;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

public class MediaLeftInterestAdapter extends BaseAdapter implements View.OnClickListener, Response.ErrorListener{
	/**
	 * Message codes for mHandler: 0 after a subscribe succeeds, 1 after an unsubscribe succeeds, 2
	 * when the server reports failure.
	 */
	private final int BOOK_REQUEST_SUEECSS = 0;
	private final int UNBOOK_REQUEST_SUEECSS = 1;
	private final int REQUEST_FAILED = 2;
	
    private Context context;
    /**
     * Held by reference, not copied, and read directly by getCount, getItem and getView.
     */
    private ArrayList<MciMediaLeftSite> items;
    private LayoutInflater inflater;
    private DisplayImageOptions displayImageOptions;
    private MediaSlideInterestFragment fragment;
    public MediaLeftInterestAdapter(MediaSlideInterestFragment fragment,
			Context context, ArrayList<MciMediaLeftSite> items) 
    {
    	inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        for(int i = 0 ; i < items.size(); i++)
        	{
        	}
        this.fragment = fragment;
        // Every load state falls back to the same avatar drawable. Images are cached in memory and
        // on disk, decoded as RGB_565 (2 bytes per pixel instead of 4) and drawn with a corner
        // radius of 0.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_group_avatar_defulat)
                .showImageForEmptyUri(R.drawable.icon_group_avatar_defulat)
                .showImageOnFail(R.drawable.icon_group_avatar_defulat)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();
	}
    /**
     * Swaps in the new list reference and asks attached views to rebind.
     */
    public void setItems(ArrayList<MciMediaLeftSite> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with its item when the list
        // changes.
        return position;
    }

    private class ViewHolder {
        private ImageView imageUser;
        private ImageView ivIsBooked;
        private TextView tvName;
        private TextView tvMemo;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with a null parent. The holder is cached in the view tag so recycled rows
            // skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.media_slid_recom_fragment_list_item, null);
            vh.imageUser = (ImageView) convertView.findViewById(R.id.media_slid_site_list_item_site_pic);
            vh.ivIsBooked = (ImageView) convertView.findViewById(R.id.media_slid_site_is_booked);
            vh.tvName = (TextView) convertView.findViewById(R.id.media_slid_site_list_item_site_name);
            vh.tvMemo = (TextView) convertView.findViewById(R.id.media_slid_site_list_item_site_describe);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MciMediaLeftSite item = items.get(position);
        //设置企业图片
        if (item.getFHeadURL() != null) {
            ImageLoader.getInstance().displayImage(item.getFHeadURL(), vh.imageUser, displayImageOptions);
        } else {

            // A null head URL becomes a drawable URI for the default avatar, so the loader still
            // handles this ImageView and a recycled row does not keep the previous site's picture.
            String imageUri = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.icon_group_avatar_defulat));
            ImageLoader.getInstance().displayImage(imageUri, vh.imageUser, displayImageOptions);
        }
        
        //设置企业名字
        vh.tvName.setText(item.getFName());
        //设置企业备注
        vh.tvMemo.setText(item.getFMemo());
        //是否已经是关注的了。
        if(item.isFIsBook())
        	vh.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_checked);
        else
        	vh.ivIsBooked.setBackgroundResource(R.drawable.icon_list_add);
        // The site object rides on the icon's tag so onClick knows which row was tapped. The
        // listener is set on every bind because rows are reused.
        vh.ivIsBooked.setTag(items.get(position));
        vh.ivIsBooked.setOnClickListener(this);

        return convertView;
    }
	@Override
	public void onClick(View v) {
		// Only the subscribe icon is handled, and other views routed here are ignored.
		if (v.getId() == R.id.media_slid_site_is_booked){
			final MciMediaLeftSite site = (MciMediaLeftSite) v.getTag();
			
			int direction = 0;
			// Direction 2 cancels an existing subscription and 1 subscribes, so a site that is
			// already booked sends 2.
			if (site.isFIsBook()){//已经关注了,就取消。
				direction = 2;
			}else {//没有关注了，就关注
				direction = 1;
			}
			// Parameter names and values are matched by index: siteCode to the site code, type to
			// the site's type, and direction to 1 or 2.
			KLApplication.getInstance().doRequest(context, "PostNoticeSiteBook", new String[] { "siteCode", "type", "direction" },new String[] {site.getFSCode(), site.getFSiteType()+"", direction+""},
					new Response.Listener<MciResult>() {
						@Override
						public void onResponse(Object tag, MciResult result) {
							if (result.getSuccess()) {
								// Flips the flag on the same object held in items, so the next
								// bind of that row shows the new icon. The fragment is told of the
								// changed site before the toast message is queued.
								boolean preStatus = site.isFIsBook();
								site.setFIsBook(!preStatus);
								fragment.changeBookState(site);
								if(site.isFIsBook())
									mHandler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
								else
									mHandler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
							} else {
								// On a server-side failure the reply's message, when present,
								// becomes the toast text, and otherwise the handler uses its
								// default failure text.
								Message message = mHandler.obtainMessage();
								message.what = REQUEST_FAILED;
								if (result != null && result.getMsg() != null)
									message.obj = result.getMsg();
								mHandler.sendMessage(message);
							}
						}
					}, this);
		}
		
	}
	
	 /**
	  * Created with the no-argument constructor while the adapter is being built, so messages are
	  * handled on the thread that constructed the adapter rather than inside the response
	  * callback.
	  */
	 private Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what){
					case BOOK_REQUEST_SUEECSS:
							ToastUtils.showMessage("订阅成功");
						break;
					case UNBOOK_REQUEST_SUEECSS:
							ToastUtils.showMessage("取消订阅成功");
						break;
					case REQUEST_FAILED:
						ToastUtils.showMessage((String) (msg.obj != null ? msg.obj : "操作失败"));
						break;
				}
	        }
	    };
	@Override
	public void onErrorResponse(Object tag, VolleyError error) {
        // Transport-level failures bypass mHandler and toast directly with ErrorHelper's text.
        ToastUtils.showMessage(context, ErrorHelper.getMessage(error, context), 500);
	}
}
