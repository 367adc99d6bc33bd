/*
 * Shows a user ranking list. The constructor keeps the full list it is given. The worker step of
 * getFilter removes entries whose rank is 0 or above 50 from that same list, and publishResults
 * then installs a copy as the displayed rows. getView colours each row by rank, shows an up or
 * down arrow with the rank change, and draws the signed-in user's name, read through UserUtil, in
 * crimson.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUserRankList;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.view.ShowImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from userRankList, which starts empty. It is filled only when getFilter().filter(...)
 * has published its results, so getCount() is 0 until then.
 */
public class AppUserRankListAdapter extends BaseAdapter implements Filterable{

	/**
	 * The displayed rows. It is replaced as a whole in publishResults, never edited in place.
	 */
	private List<MciUserRankList> userRankList = new ArrayList<MciUserRankList>();
	private Context mContext;
	/**
	 * The initial empty list is replaced in the constructor by the caller's list itself, not a
	 * copy. Removals during filtering therefore shrink the caller's list too.
	 */
	private List<MciUserRankList> alluserRankList = new ArrayList<MciUserRankList>();
	 
	
	public AppUserRankListAdapter(Context context,List<MciUserRankList> rankList){
		this.mContext=context;
		this.alluserRankList=rankList;
	}
	
  	/**
  	 * Caches the row's views in the row's tag, so recycled rows skip the findViewById lookups.
  	 */
  	class ViewHolder{
		RoundImageView userRankImage;
		//用户名
		TextView chartTopping;
		//任务值
		TextView chartToppingNumber;
		//水有等级
		TextView nickName;
		//分数
		TextView score;
		//编号
		TextView tv;
		RelativeLayout rlChartTopping;
		ImageView ivPic;
		//名次变化
		TextView tvNumber;
	}
	
	@Override
	public int getCount() {
		// Counts only the filtered rows in userRankList, not the full list.
		return userRankList.size();
	}

	@Override
	public Object getItem(int position) {
		return userRankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public synchronized View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v;
		if(convertView==null){
			holder = new ViewHolder();
			//设置view
			v=LayoutInflater.from(mContext).inflate(R.layout.app_user_rank_list_item, null);
			
			holder.tv=((TextView)v.findViewById(R.id.main_fragement_app_center_user_rank_chart_topping_line));
			holder.userRankImage = ((RoundImageView) v.findViewById(R.id.main_fragement_app_center_roundimage_user_rank_image));
			holder.chartTopping = ((TextView) v.findViewById(R.id.main_fragement_app_center_user_rank_chart_topping_name));
			holder.chartToppingNumber = ((TextView) v.findViewById(R.id.main_fragement_app_center_user_rank_chart_topping_number));
			holder.nickName = ((TextView) v.findViewById(R.id.main_fragement_app_center_user_rank_nick_user_name));
			holder.score = ((TextView) v.findViewById(R.id.main_fragement_app_center_user_rank_score_and_task));
			holder.rlChartTopping = ((RelativeLayout) v.findViewById(R.id.main_fragment_app_center_user_rank_area));
			holder.ivPic = ((ImageView)v.findViewById(R.id.main_fragement_app_center_user_rank_pic));
			holder.tvNumber = ((TextView)v.findViewById(R.id.main_fragement_app_center_user_rank_top));
			v.setTag(holder);
		}else{
			v=convertView;
			holder=(ViewHolder)convertView.getTag();
		}
		//有上升或者下降箭头，岗位是0的话，没有
		if(userRankList.get(position).getFRankVar()>0){
			// Positive change: the number is shown in red with the up arrow. Both views are made
			// visible because the zero branch may have hidden them in a recycled row.
			holder.ivPic.setVisibility(View.VISIBLE);
			holder.tvNumber.setVisibility(View.VISIBLE);
			holder.ivPic.setImageResource(R.drawable.ic_ranking_uparrow);
			holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.app_user_rank_red_color));
			StringBuilder sb = new StringBuilder();
			sb.append(userRankList.get(position).getFRankVar());
			holder.tvNumber.setText(Html.fromHtml(sb.toString()));
		}else if (userRankList.get(position).getFRankVar()==0){
			// No change hides both the arrow and the number.
			holder.ivPic.setVisibility(View.GONE);
			holder.tvNumber.setVisibility(View.GONE);
		}else{
			// Negative change: String.valueOf keeps the minus sign, so -3 becomes "-3" before it
			// is formatted and shown in green beside the down arrow.
			holder.ivPic.setImageResource(R.drawable.ic_ranking_downarrow);
			StringBuilder sb = new StringBuilder();
     		sb.append(String.valueOf(userRankList.get(position).getFRankVar()));
			holder.tvNumber.setText(StringUtils.fromatPhoneNumber(sb.toString())+"");
			holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.app_user_rank_green));
			holder.ivPic.setVisibility(View.VISIBLE);
			holder.tvNumber.setVisibility(View.VISIBLE);
		}
		
		//如果用户rank==1
		if(userRankList.get(position).getFRank()==1){
			//更改背景颜色
			holder.rlChartTopping.setBackgroundColor(mContext.getResources().getColor(R.color.red));
		}else if(userRankList.get(position).getFRank()==2){
			// Ranks 1 to 3 each get their own background. Every other rank resets to the default,
			// so a recycled top-three row does not keep its colour.
			holder.rlChartTopping.setBackgroundColor(mContext.getResources().getColor(R.color.media_font_color_yellow));
		}else if(userRankList.get(position).getFRank()==3){
			holder.rlChartTopping.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_n));
		}else {
			//默认背景
			holder.rlChartTopping.setBackgroundColor(mContext.getResources().getColor(R.color.text_background));
		}
		//Rank
		holder.tv.setText(userRankList.get(position).getFRank()+"" );
		//图片
		new ShowImageView(mContext).setPicture(holder.userRankImage, userRankList.get(position).getFHeadURL(), R.drawable.icon_user_xfxc2);
		// Compared with the signed-in user's FUID to pick the name colour.
		int fuid=userRankList.get(position).getFUID();
		// With no signed-in user info, the name colour is left as it was, so a recycled row keeps
		// its earlier colour.
		if(UserUtil.getInstance().getUserInfo()!=null){
			if(fuid == UserUtil.getInstance().getUserInfo().getFUID()){
				//是自己，改颜色吧
				holder.chartTopping.setTextColor(Color.parseColor("#DC143C"));
			}else{
				// Resets to black so a recycled row that showed the current user does not stay
				// crimson.
				holder.chartTopping.setTextColor(Color.parseColor("#000000"));
			}
		}		
		//Name
		holder.chartTopping.setText(userRankList.get(position).getFUserName());
		//水友等级
		holder.nickName.setText(userRankList.get(position).getOUserGrade().getFName());
		
		//任务值
		holder.chartToppingNumber.setText(userRankList.get(position).getFExp()+"");
		//分数
		holder.score.setText(userRankList.get(position).getOUserGrade().getFLevel()+"");
		// Returns the recycled or newly inflated row, with its holder stored in the tag.
		return v;
	}

	/**
	 * 过滤器
	 * 
	 * */
	@Override
	public Filter getFilter() {
		// A new Filter is built on each call. All of them work on the same two lists.
		Filter filter=new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The constraint is not used to choose rows. A null constraint makes this call
				// throw a NullPointerException.
				constraint.toString();
				// Runs on the Filter's worker thread, not the UI thread.
				FilterResults results = new FilterResults();
				
				// Removes entries in place and steps i back after each removal, so the element
				// that moves into slot i is checked too. Ranks [0, 0, 5, 60] end as [5]: index 0
				// is removed twice, 5 is kept, and 60 is removed.
				for (int i = 0; i < alluserRankList.size(); i++) {
					// Rank 0 is dropped.
					if (alluserRankList.get(i).getFRank()==0) {
						alluserRankList.remove(i);
						i--;
					}else{
						// Anything ranked after 50 is dropped, so at most the ranks 1 to 50
						// remain.
						if(alluserRankList.get(i).getFRank()>50){
							 alluserRankList.remove(i);
							 i--;
						}
					}
				}
				// The rows shown are a separate copy of the filtered list, handed over in
				// publishResults.
				List<MciUserRankList> filtered = new ArrayList<MciUserRankList>(alluserRankList);
               // The copy becomes userRankList in publishResults, so later removals from
               // alluserRankList do not change the rows already shown.
               results.values=filtered;
               results.count=filtered.size();
				return results;
			}

			// Runs on the UI thread after performFiltering finishes.
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
			
				// An empty filtered list is still installed, so getCount drops to 0.
				if (results!=null&&results.values!=null) {
					userRankList=(List<MciUserRankList>) results.values;
				}
				// A count of 0 calls notifyDataSetInvalidated instead of notifyDataSetChanged.
				if (results!=null&&results.count>0) {
					notifyDataSetChanged();
				}else {
					notifyDataSetInvalidated();
				}
			}
			
			
		};
		// The caller starts filtering by calling filter(...) on the returned object.
		return filter;
	}

}
