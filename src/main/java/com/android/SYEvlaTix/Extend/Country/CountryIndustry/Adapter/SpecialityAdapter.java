/*
 * Shows a list of MciHvSpecialBase items as rows, each with a banner image, a title and a footer.
 * Rows are reused through a ViewHolder kept in the view's tag. The title can highlight search
 * keywords, and the footer shows either a collection count or a "see more" label, depending on the
 * current type. Tapping a row opens CountryIndustryDetailActivity with type 1 and the item's id.
 * The list, type and keywords can be changed after construction, either by appending in place or
 * by swapping the whole list, and each change redraws the rows.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.CusImageLoadingListener;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryDetailActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class SpecialityAdapter extends BaseAdapter{
    /**
     * The list is held by reference and never copied, so addList writes into the caller's list,
     * and that list must support addAll.
     */
    private List<MciHvSpecialBase> specialityBeanList;
    private Context mContext;
    /**
     * When this is 1, rows show the collection count. Any other value, including the default 0,
     * shows the "see more" label.
     */
    private int type =0;

    /**
     * An empty value turns off keyword highlighting in getView.
     */
    private String searchKeyWords = "";

    public SpecialityAdapter(Context context, List<MciHvSpecialBase> list){
        mContext = context;
        this.specialityBeanList = list;
    }

    public SpecialityAdapter(Context context, List<MciHvSpecialBase> listBeanList, int type){
        mContext = context;
        this.specialityBeanList = listBeanList;
        this.type = type;
    }

    /**
     * Appends to the list that is held now, which is the one from the constructor or from the last
     * notifyDataSetChanged(list, ...), and then redraws.
     */
    public void addList(List<MciHvSpecialBase> listBeanList){
        specialityBeanList.addAll(listBeanList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference, the display type and the keywords together, then calls the
     * no-argument notifyDataSetChanged to redraw.
     */
    public void notifyDataSetChanged(List<MciHvSpecialBase> list, int type, String searchKeyWords){
        specialityBeanList = list;
        this.type = type;
        this.searchKeyWords = searchKeyWords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return specialityBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return specialityBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are added or replaced.
        return position;
    }


    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holdView = null;
        if(convertView == null){
            holdView = new ViewHolder();
            // The row is inflated with a null parent, so layout params on the XML root are not
            // applied. The image size is set in code below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.country_industry_recommend_listview_item, null);
            holdView.mSeeMore =  (ImageView) convertView.findViewById(R.id.app_base_image_view);
            // The image width comes from MobileUtils.getWidth and the height is half of it. For
            // example, 1080 gives a 1080×540 image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MobileUtils.getWidth(mContext)  ,MobileUtils.getWidth(mContext)/2);
            holdView.gray= convertView.findViewById(R.id.privisional_list_item_gray);
            // The gray overlay is made visible only when the row is created, and binding never
            // changes it.
            holdView.gray.setVisibility(View.VISIBLE);
            holdView.mSeeMore.setLayoutParams(params);
            holdView.collectNumber = (TextView)convertView.findViewById(R.id.app_base_list_item_more);
            holdView.collectImage = (ImageView)convertView.findViewById(R.id.app_base_list_item_collect_image);
            holdView.collectImg = (ImageView)convertView.findViewById(R.id.app_base_list_item_collect_image_enter);
            holdView.mSpecialName = (TextView) convertView.findViewById(R.id.app_base_list_item_name);
            convertView.setTag(holdView);
        }else{
            holdView = (ViewHolder) convertView.getTag();
        }
        final  MciHvSpecialBase bean = specialityBeanList.get(position);

        // The listener is replaced on every bind, so a reused row opens the bean at its current
        // position, which is captured as final above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CountryIndustryDetailActivity.class, 1,bean.getId());
            }
        });
        String url = specialityBeanList.get(position).getFTitleImgUrl();
        // A null or empty URL falls back to the xfxc_icon02 drawable, wrapped as a drawable-scheme
        // URI that the image loader can read.
        if(url == null || url.equals("")){
           url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02));
        }
        DisplayImageOptions options = ImageLoaderUtil.getInstance()
                .getDisplayOptions(R.drawable.xfxc_icon02);

        // The loading listener gets the same drawable URI as its fallback, together with the same
        // options.
        ImageLoader.getInstance().displayImage(url,
                holdView.mSeeMore, options,new CusImageLoadingListener(holdView.mSeeMore, ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02)),options));
        // With no keywords the plain title is shown. Otherwise every literal match of the keywords
        // in the title is wrapped in a red font tag, and the result is shown as HTML.
        if(TextUtils.isEmpty(searchKeyWords)){
            holdView.mSpecialName.setText(specialityBeanList.get(position).getFTitle());
        }else {
            // highlight the search keywords in the title (matched literally)
            holdView.mSpecialName.setText(Html.fromHtml(specialityBeanList.get(position).getFTitle().replace(searchKeyWords, "<font color='#FF0000'>"+searchKeyWords+"</font>")));
        }
        // For type 1, a count of 0 hides both the number and the icon, while a count of 5 shows
        // "5" with the attention icon. The enter arrow is hidden in this mode.
        if (type == 1) {
            if (specialityBeanList.get(position).getFCollections() == 0) {
                holdView.collectNumber.setVisibility(View.GONE);
                holdView.collectImage.setVisibility(View.GONE);
            } else {
                holdView.collectNumber.setVisibility(View.VISIBLE);
                holdView.collectNumber.setText(specialityBeanList.get(position).getFCollections() + "");
                holdView.collectImage.setVisibility(View.VISIBLE);
                holdView.collectImage.setBackgroundResource(R.drawable.icon_attention_n);
            }
            holdView.collectImg.setVisibility(View.GONE);
        } else {
            // For other types, the count view shows the "see more" string, and the enter arrow
            // replaces the collect icon.
            holdView.collectNumber.setVisibility(View.VISIBLE);
            holdView.collectNumber.setText(mContext.getResources().getString(R.string.see_more));
            holdView.collectImage.setVisibility(View.GONE);
            holdView.collectImg.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

        class ViewHolder{
        ImageView mSeeMore;
        TextView mSpecialName;
        TextView collectNumber;
        ImageView collectImage,backGround,collectImg;
        View gray;
    }
    /**
     * Builds an explicit Intent for the given activity class, puts "type" and "id" extras in it,
     * and starts it from mContext.
     */
    private void startActivity(Class<? extends Activity> clazz,int type,String id) {

        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }
}
