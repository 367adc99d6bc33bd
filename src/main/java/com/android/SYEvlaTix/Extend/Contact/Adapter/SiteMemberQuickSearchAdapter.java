/*
 * Binds member search results from a cursor to rows showing the member name, the site name and the
 * phone number. Text matching the current keyword is highlighted in red. setKeyWord must be called
 * before rows are bound, because bindView reads the keyword and, for a non-numeric keyword, its
 * first character. Avatars come either from a URL, which also reports taps to
 * OnQKWidgetImageHeadClickListener, or from a text drawable holding the name's last two
 * characters. The text drawable is coloured by the row's cursor position.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

public class SiteMemberQuickSearchAdapter extends CursorAdapter {
    private AsyncImageLoader ImageLoader;
    private String keyWord;
    private OnQKWidgetImageHeadClickListener onQKWidgetImageHeadClickListener;//头像的点击事件
    private TextDrawable.IBuilder mDrawableBuilder;//头像显示文字的构造类
    public SiteMemberQuickSearchAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        ImageLoader = new AsyncImageLoader(context);//加载相关的异步类
        // Shared builder for the text avatars, giving each drawable rounded corners.
        mDrawableBuilder = TextDrawable.builder().roundRect(100);
    }
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
         // The holder was stored in the tag by newView, so binding does no view lookups.
         ViewHold holder = (ViewHold) view.getTag();
        String memberName = getValuesFromCursor(cursor,"FMemberName");
        String siteName = getValuesFromCursor(cursor,"FName");
        String phoneCode = getValuesFromCursor(cursor,"FPhoneCode");
        final String FHeadImgUrl = getValuesFromCursor(cursor,"FHeadImgUrl");//获得头像图片路径
        getValuesFromCursor(cursor,"FSMID");
        // For a numeric keyword, the two-argument setText highlights it wherever it appears, for
        // example inside the phone number.
        if(StringUtils.isNumeric(keyWord)){
            setText(holder.tvMemberName, memberName);
            setText(holder.tvSiteName, context.getString(R.string.site_search_from)+siteName);
            setText(holder.tvTelPhone, phoneCode);
            System.out.println("数字：" + memberName + "-->" + siteName + "-->" + phoneCode);
        }else{
            char first = keyWord.charAt(0);
            // A Chinese first character is matched directly against the displayed name.
            if(StringUtils.isChinese(first)){
                setText(holder.tvMemberName, memberName);
                setText(holder.tvSiteName, context.getString(R.string.site_search_from)+siteName);
                setText(holder.tvTelPhone, phoneCode);
            }else{
                // A Latin keyword is matched against the lowercased FFirstPY column. The match
                // index there is reused as a character index into the member name, which relies on
                // one letter per name character. For example, FFirstPY "zs", name "张三" and keyword
                // "s" give start 1 and length 1, so "三" is highlighted.
                String pyName = getValuesFromCursor(cursor,"FFirstPY");
                pyName = pyName.toLowerCase();
                int start = pyName.indexOf(keyWord.toLowerCase());
                int end = keyWord.length();
                if(start>-1){//pyname含有包含字符
                    String newkeyWord = memberName.substring(start,start+end);
                    setText(holder.tvMemberName, memberName, newkeyWord);//说明此字符串有包含关键字
                    setText(holder.tvSiteName, context.getString(R.string.site_search_from)+siteName);
                    setText(holder.tvTelPhone, phoneCode);
                }else{
                    setText(holder.tvMemberName, memberName);
                    setText(holder.tvSiteName, context.getString(R.string.site_search_from)+siteName);
                    setText(holder.tvTelPhone, phoneCode);
                }
            }
        }

        //--图像处理
         if (StringUtils.isEmpty(FHeadImgUrl)&&!StringUtils.isEmpty(memberName)){//头像图片路径不存在,用文本来替换
             String replace = StringUtils.StringFilterAll(memberName);
             // splace is where the kept suffix begins. Length 3 or more keeps the last two
             // characters, so "王小明" becomes "小明". Length 1 keeps the whole name, and length 0
             // leaves an empty text.
             int splace = 0;
             if (replace.length()>=2){
                 splace = replace.length()-2;
             }else if(replace.length()>=1){
                 splace = replace.length()-1;
             }
             int position = cursor.getPosition();
             // The colour cycles blue, purple, pink, orange over cursor positions 0 to 3, then
             // repeats.
             int mcolor = position%4;
             int colorPosition = R.color.site_member_blue;
             switch (mcolor) {
                 case 0:
                     colorPosition = R.color.site_member_blue;
                     break;
                 case 1:
                     colorPosition = R.color.site_member_purple;
                     break;
                 case 2:
                     colorPosition = R.color.site_member_pink;
                     break;
                 case 3:
                     colorPosition = R.color.site_member_orange;
                     break;
             }
             TextDrawable drawable = mDrawableBuilder.build(
                     String.valueOf(replace.substring(splace, replace.length())),context.getResources().getColor(colorPosition));
             holder.ivIcon.setImageDrawable(drawable);
             // Clears any click listener left on the recycled view by an earlier URL-avatar row.
             holder.ivIcon.setOnClickListener(null);
         }else{
             ImageLoader.LoadImage(holder.ivIcon, FHeadImgUrl , R.drawable.icon_user_x2, 80, 80, 100);
             // The listener captures this row's URL but reads the callback field at tap time, so a
             // callback set later is still used.
             holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     if (onQKWidgetImageHeadClickListener != null) {
                         onQKWidgetImageHeadClickListener.onImageHeadClick(FHeadImgUrl);
                     }
                 }
             });
         }


    }
    //列表项里的控件
    public class ViewHold{
        TextView tvMemberName;//成员名称
        TextView tvSiteName;//站点名称
        ImageView ivIcon;//头像图片
        TextView tvTelPhone;//电话号码
        FrameLayout flImageHead;//头像显示的容器
    }
    //高亮给定的字符串（值与关键字按HTML转义，供同包的列表共用）
    public static Spanned filterKeyWord(String value, String keyWord, String color){
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int at;
        while (keyWord.length() > 0 && (at = value.indexOf(keyWord, from)) >= 0) {
            sb.append(TextUtils.htmlEncode(value.substring(from, at)));
            sb.append("<font color='" + color + "'>").append(TextUtils.htmlEncode(keyWord)).append("</font>");
            // Moving past the whole match keeps the next search from re-finding overlapping text.
            from = at + keyWord.length();
        }
        sb.append(TextUtils.htmlEncode(value.substring(from)));
        return Html.fromHtml(sb.toString());
    }
    //从Cursor里面获得数据
    private String getValuesFromCursor(Cursor cursor,String columnName){
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }
    /**
     * An empty value hides the view and leaves its old text in place. Otherwise the highlighted
     * text is set and the view is shown.
     */
    private void setText(TextView view, String value, String keyWord){
        boolean ifEmpty = StringUtils.isEmpty(value);//判断字段是否为空
        if(!ifEmpty){
            view.setText(filterKeyWord(value, keyWord, "#FF0000"));//该字段内容不为空
        }
        view.setVisibility(showVisible(!ifEmpty));
    }
    /**
     * Highlights using the adapter's current keyword.
     */
    private void setText(TextView view, String value){
        setText(view, value, keyWord);
    }
    //根据是否显示返回对应的可见性
    private int showVisible(boolean show){
        return show?View.VISIBLE:View.GONE;
    }
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view;
         ViewHold h = new ViewHold();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates a row and stores its holder in the tag that bindView reads.
        view = inflater.inflate(R.layout.site_search_expandable_child, null);
        h.tvMemberName = (TextView) view.findViewById(R.id.site_search_list_name_tv);
        h.tvSiteName = (TextView) view.findViewById(R.id.site_search_list_sitename_tv);
        h.ivIcon = (ImageView) view.findViewById(R.id.site_search_list_item_image_iv);
        h.tvTelPhone = (TextView) view.findViewById(R.id.site_search_list_telphone_tv);
        h.flImageHead = (FrameLayout) view.findViewById(R.id.site_search_list_item_head_fl);
        view.setTag(h);
        return view;
    }

    public OnQKWidgetImageHeadClickListener getOnQKWidgetImageHeadClickListener() {
        return onQKWidgetImageHeadClickListener;
    }

    public void setOnQKWidgetImageHeadClickListener(OnQKWidgetImageHeadClickListener onQKWidgetImageHeadClickListener) {
        this.onQKWidgetImageHeadClickListener = onQKWidgetImageHeadClickListener;
    }

    /***
     * 头像的点击相关的接口，获取图片的路径当做参数，传入
     */
    public interface OnQKWidgetImageHeadClickListener{
        public void onImageHeadClick(String FHeadImgUrl);
    }
}
