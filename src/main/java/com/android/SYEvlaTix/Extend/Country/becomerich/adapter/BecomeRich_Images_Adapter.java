/*
 * Pages through a prepared list of ImageViews, showing the view at each position directly, and
 * opens the detail screen for the item at the same position in adList when an image is tapped. The
 * two lists are matched by index: image n goes with adList entry n.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciRichTopImg;
import com.android.SYEvlaTix.Extend.Country.becomerich.ui.BecomeRich_Detail_Activity;

import java.util.List;

public class BecomeRich_Images_Adapter extends PagerAdapter{
	
	private List<ImageView> list = null;
	private Context context;
	private List<MciRichTopImg> adList;

	public BecomeRich_Images_Adapter(Context context, List<ImageView> list,
			List<MciRichTopImg> adList) {
		this.context = context;
		this.list = list;
		this.adList = adList;
	}

	@Override
	public int getCount() {
		// The page count comes from the image list alone, not from adList.
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so a plain identity check
		// is enough here.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		// The listener is attached each time a page is created; position is captured so the tap
		// opens that index's id.
		list.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With an empty adList a tap does nothing.
				if (adList.size()>0) {
					Intent intent = new Intent(context,
							BecomeRich_Detail_Activity.class);
					intent.putExtra("id", adList
							.get(position).getId());
					context.startActivity(intent);
				}
			}
			
		});
		
		// The same view object is both added to the container and returned, so destroyItem can
		// remove it again by position.
		container.addView(list.get(position), 0);
		return list.get(position);
	}
}
