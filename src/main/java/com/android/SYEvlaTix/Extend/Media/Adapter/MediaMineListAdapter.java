/*
 * Adapts one of three lists to rows, with the list chosen once by the integer tag given to the
 * constructor: tags 0 and 1 use article rows in the same layout, and tag 2 uses a comment layout
 * with an avatar. notifyDataSetChange unpacks a result's content into the list for that tag and
 * refreshes. getCount, getItem, getView, inflaterLayout and the click listener all branch on the
 * same tag, so the tag must stay fixed for the adapter's life. Clicking a row either opens the
 * detail screen with the article id or shows a toast chosen by status code. In comment text,
 * {:name:} markers are replaced using two parallel emoji arrays read from the application's
 * resources.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaCollectArticle;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaMyArticle;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeMyRemark;
import com.android.SYEvlaTix.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MediaMineListAdapter extends BaseAdapter {

	private Context mContext;

	// 新闻源文章集合
	private List<MciMediaCollectArticle> myCollectArticleList = new ArrayList<MciMediaCollectArticle>();
	private List<MciMediaMyArticle> myArticleList = new ArrayList<MciMediaMyArticle>();
	private List<MciMediaNoticeMyRemark> myRemarkList = new ArrayList<MciMediaNoticeMyRemark>();
	
	/**
	 * Chooses which list, layout and click rule apply; any value other than 0, 1 or 2 gives an
	 * empty adapter.
	 */
	private int fragmentTag;

	/**
	 * 构造方法
	 * 
	 * @param mContext
	 *            the mContext to set
	 * @param fragmentTag
	 *            0 收藏的文章，1 我投稿的文章，2 我的评论
	 */
	public MediaMineListAdapter(Context mContext, int fragmentTag) {
		super();
		this.mContext = mContext;
		this.fragmentTag = fragmentTag;
	}

	/** 更新数据 */
	public void notifyDataSetChange(MciResult result) {
		// Each case passes pharseZipResult the type token for its own list and then casts
		// getContent() to that list, so the cast holds only if that call leaves such a list in the
		// result.
		switch (fragmentTag) {
		case 0:
			Type type = new TypeToken<List<MciMediaCollectArticle>>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				myCollectArticleList = (List<MciMediaCollectArticle>) result.getContent();
			} else {
				// Null content empties the current list instead of replacing it, so the row count
				// drops to zero on refresh.
				myCollectArticleList.clear();
			}
			notifyDataSetChanged();
			break;
		case 1:
			type = new TypeToken<List<MciMediaMyArticle>>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				myArticleList = (List<MciMediaMyArticle>) result.getContent();
			} else {
				myArticleList.clear();
			}
			notifyDataSetChanged();
			break;
		case 2:
			type = new TypeToken<List<MciMediaNoticeMyRemark>>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				myRemarkList = (List<MciMediaNoticeMyRemark>) result.getContent();
			} else {
				myRemarkList.clear();
			}
			notifyDataSetChanged();
			break;
		// An unknown tag neither stores data nor refreshes the view.
		default:
			break;
		}

	}

	@Override
	public int getCount() {
		switch (fragmentTag) {
		case 0:
			return myCollectArticleList.size();
		case 1:
			return myArticleList.size();
		case 2:
			return myRemarkList.size();
		default:
			return 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		switch (fragmentTag) {
		case 0:
			return myCollectArticleList.get(position);
		case 1:
			return myArticleList.get(position);
		case 2:
			return myRemarkList.get(position);
		default:
			return null;
		}
		
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view = convertView;

		// A new row gets its layout and holder from inflaterLayout; a reused row takes the holder
		// back from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = inflaterLayout(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		switch (fragmentTag) {
		case 0:
			/**** 收藏的文章 ****/

			MciMediaCollectArticle articleCollect = myCollectArticleList.get(position);
			// A zero collection count hides both the number and its icon, and any other count
			// shows them; both are set on every bind because rows are reused.
			if (articleCollect.getCollections() != 0) {
				viewHolder.remark.setText(articleCollect.getCollections() + "");
				viewHolder.remark.setVisibility(View.VISIBLE);
				viewHolder.remarkImg.setVisibility(View.VISIBLE);
			} else {
				viewHolder.remark.setVisibility(View.GONE);
				viewHolder.remarkImg.setVisibility(View.GONE);
			}

			viewHolder.title.setText(articleCollect.getFTitle());
			viewHolder.publisher.setText(articleCollect.getFSiteName());
			break;
		case 1:
			/**** 我投稿的文章 ****/
			MciMediaMyArticle article = myArticleList.get(position);
			viewHolder.title.setText(article.getFTitle());
			// Keeps characters 5 to 9 of the creation time, so the string must be at least ten
			// characters long; for a yyyy-MM-dd value this is the MM-dd part.
			viewHolder.publisher.setText(article.getFCreateTime().substring(5, 10));
			viewHolder.remarkImg.setVisibility(View.GONE);

			int status = article.getFStatusCode();
			String string = "";
			// The default color is applied first on every bind so that a reused row does not keep
			// the yellow or red of an earlier status; codes 1 and 6 then override it, and a code
			// outside 0 to 6 leaves the label empty.
			viewHolder.remark.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
			if (status == 0) {
				string = "草稿";
			} else if (status == 1) {
				viewHolder.remark.setTextColor(mContext.getResources().getColor(R.color.media_font_color_yellow));
				string = "审核中";
			} else if (status == 2) {
				string = "已发布";
			}else if(status==3){
				string = "已关闭";
			}else if(status==4){
				string = "已过期";
			}else if(status==5){
				string = "已删除";
			}else if(status==6){//未采用
				viewHolder.remark.setTextColor(mContext.getResources().getColor(R.color.media_font_color_red_b));
				string = "未采用";
			}

			viewHolder.remark.setText(string);

			break;
		case 2:
			/**** 我的评论 ****/
			MciMediaNoticeMyRemark myRemark = myRemarkList.get(position);

			viewHolder.title.setText(myRemark.getFTitle());
			
			String headImagUrl = myRemark.getFHeadURL();
			DisplayImageOptions options = ImageLoaderUtil.getInstance().getDisplayOptions(50, R.drawable.icon_user_xfxc2);
			ImageLoader.getInstance().displayImage(headImagUrl, viewHolder.headImg,options);
		
			// Shows a grey reply label followed by the other user's name in blue, the name as
			// written. Html.fromHtml renders it.
			String strUName = "<font color=\"#999999\" \">回复&nbsp;</font><font color=\"#2eb3e9\">"+TextUtils.htmlEncode(String.valueOf(myRemark.getFOUName()))+"</font>";
			// The name goes through String.valueOf, so a null name shows as "null"; htmlEncode
			// escapes it before fromHtml parses the surrounding markup.
			viewHolder.publisher.setText(Html.fromHtml(strUName));
			if (viewHolder.remarkTime != null) {
				// Drops the first five and the last seven characters, so the time must be at least
				// twelve characters long; a 19-character value keeps the seven characters at
				// indices 5 to 11.
				String time = myRemark.getFRemarkTime().substring(5, myRemark.getFRemarkTime().length() - 7);
				viewHolder.remarkTime.setText(time);
			}
			// Empty or missing content clears the text so that a reused row does not show the
			// previous comment.
			if (!StringUtils.isEmpty(myRemark.getFRemarkContent())) {
				viewHolder.myComment.setText(replaceFormat(myRemark.getFRemarkContent()));
			} else {
				viewHolder.myComment.setText("");
			}
			break;
		default:
			break;
		}

		// view is null only when the tag is outside 0 to 2, because inflaterLayout then inflates
		// nothing.
		if (view != null) {
			// 事件触发
			OnItemClickListeners onItemClickListeners = new OnItemClickListeners(position);
			view.setOnClickListener(onItemClickListeners);
		}

		return view;
	}

	/**
	 * 根据不同的分页Fragment加载不同的布局，再优化ViewHodler
	 * 
	 * @param viewHolder
	 * @return 要填充的View
	 */
	private View inflaterLayout(ViewHolder viewHolder) {
		// Returns null for an unknown tag, which getView treats as nothing to bind.
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		switch (fragmentTag) {
		// Tags 0 and 1 share one layout and one holder setup; their rows never show the video
		// marker or the thumbnail, so those are hidden once at inflation and not on each bind.
		case 0:
			// 选取正确的布局
			view = inflater.inflate(R.layout.media_notice_list_item_2, null);
			viewHolder.title = (TextView) view.findViewById(R.id.media_list_item_new_title);
			viewHolder.publisher = (TextView) view.findViewById(R.id.time);
			viewHolder.remark = (TextView) view.findViewById(R.id.media_list_item_remark_count);
			viewHolder.vidio = (ImageView) view.findViewById(R.id.media_list_item_video);
			viewHolder.img = (ImageView) view.findViewById(R.id.media_list_notice_item_img);
			viewHolder.remarkImg = (ImageView) view.findViewById(R.id.media_list_item_comment);

			// 默认不显示
			viewHolder.vidio.setVisibility(View.GONE);
			viewHolder.img.setVisibility(View.GONE);
			view.setTag(viewHolder);
			break;
		case 1:
			view = inflater.inflate(R.layout.media_notice_list_item_2, null);
			viewHolder.title = (TextView) view.findViewById(R.id.media_list_item_new_title);
			viewHolder.publisher = (TextView) view.findViewById(R.id.time);
			viewHolder.remark = (TextView) view.findViewById(R.id.media_list_item_remark_count);
			viewHolder.vidio = (ImageView) view.findViewById(R.id.media_list_item_video);
			viewHolder.img = (ImageView) view.findViewById(R.id.media_list_notice_item_img);
			viewHolder.remarkImg = (ImageView) view.findViewById(R.id.media_list_item_comment);
			// 默认不显示
			viewHolder.vidio.setVisibility(View.GONE);
			viewHolder.img.setVisibility(View.GONE);
			view.setTag(viewHolder);
			break;
		case 2:

			// Only this layout fills remarkTime, myComment and headImg, while the article layout
			// fills remark, vidio, img and remarkImg, so each tag's bind code may touch only its
			// own fields.
			view = inflater.inflate(R.layout.media_notice_mine_comment, null);
			viewHolder.title = (TextView) view.findViewById(R.id.media_my_comment_article_title);
			viewHolder.publisher = (TextView) view.findViewById(R.id.media_my_comment_article_publisher);
			viewHolder.remarkTime = (TextView) view.findViewById(R.id.media_my_comment_article_remark_time);
			viewHolder.myComment = (TextView) view.findViewById(R.id.media_my_comment_article_remark_content);
			viewHolder.headImg	= (ImageView) view.findViewById(R.id.user_image);

			view.setTag(viewHolder);
			break;
		default:
			break;
		}
		return view;
	}

	// ViewHodler 用于优化ListView
	private class ViewHolder {
		TextView title;
		TextView publisher;
		TextView remarkTime;
		TextView myComment;
		ImageView state;
		ImageView vidio;
		ImageView img;
		TextView remark;
		ImageView headImg;
		ImageView remarkImg;
	}

	/**
	 * OnItemClickListener
	 * 
	 * 备注：点击事件
	 */
	public class OnItemClickListeners implements View.OnClickListener {

		private int position;

		/**
		 * OnItemClickListeners Constructor
		 * 
		 */
		public OnItemClickListeners(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			// Article rows go by their own status code; a comment row opens its article as if
			// published unless the article is closed, which shows a toast instead.
			switch (fragmentTag) {
			case 0:
				MciMediaCollectArticle articleCollect = (MciMediaCollectArticle) getItem(position);
				dealStatus(articleCollect.getFStatusCode(), articleCollect.getFNID());
				break;
			case 1:
				MciMediaMyArticle myArticle = (MciMediaMyArticle) getItem(position);
				dealStatus(myArticle.getFStatusCode(), myArticle.getFNID());
				break;
			case 2:
				MciMediaNoticeMyRemark myRemark = (MciMediaNoticeMyRemark) getItem(position);
				if(myRemark.isFIsClose()){
					
					ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_6));
					
				}else{
					dealStatus(2, myRemark.getFNID());
				}
				break;
			default:
				break;
			}

		}

		/**
		 * Only code 2 navigates, starting MediaNoticeDetailActivity with the id under the extra
		 * "noticeID"; codes 0, 1, 3, 4, 5 and 6 show a message, codes 3 and 5 share the same
		 * message, and any other code does nothing.
		 */
		private void dealStatus(int count, String string) {
			switch (count) {
			case 0:
				ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_1));
				break;
			case 1:
				ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_2));
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(mContext, MediaNoticeDetailActivity.class);
				intent.putExtra("noticeID", string);
				mContext.startActivity(intent);
				break;
			case 3:
				ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_3));
				break;
			case 4:
				ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_4));
				break;
			case 5:// 已删除
				ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_3));
				break;
			case 6://未采用
				ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_5));
				break;
			default:
				break;
			}
		}

	}
	/**
	 * Both arrays are read from resources when the class is initialized, so the application
	 * instance must already exist by then; they are matched by index, so the marker name at index
	 * i maps to the text at index i.
	 */
	static String[] arrEmoji = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji);
	static String[] arrEmojiText = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji_text);
	private static List<String> arrayList  = new ArrayList<String>();
	private static List<String> emojiList  = new ArrayList<String>();
	/**
	 * The first call copies both arrays into the lists; every call then searches linearly and
	 * returns the first matching index, or -1 when the name is absent.
	 */
	private static int isContain(String string) {
		// 表情列表只需填充一次
		if (arrayList.isEmpty()) {
			for(int i=0;i<arrEmoji.length;i++){
				arrayList.add(arrEmoji[i]);
			}
			for(int i=0;i<arrEmojiText.length;i++){
				emojiList.add(arrEmojiText[i]);
			}
		}
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).equals(string)) {
				return i;
			}
		}
		
		return -1;
	}
	/**
	 * A static scratch value shared by every call of replaceFormat; the recursion passes its
	 * result back through it.
	 */
	private static  String result ;
	// 把 {:xxx:} 形式的表情标记替换为 [表情文字]
	private static String replaceFormat(String commentInfo) {
		// Example: "a{:smile:}b" gives next "{:smile:}" and back "smile". "emoji_smile" is looked
		// up, and if found, every "{:smile:}" is replaced with "[text]" before the next marker is
		// handled. An unknown marker is left as it is and the markers after it are still handled.
		int firstPostion= commentInfo.indexOf("{:");
		// The closing search starts past the opening marker, so "{:}" is not read as an empty
		// marker; when there is no "{:" at all, the first test returns the text unchanged whatever
		// this search finds.
		int lastPostion= commentInfo.indexOf(":}", firstPostion + 2);
		if (firstPostion<0||lastPostion<0) {
			result = commentInfo;
			return result;
		} else {
			String next = commentInfo.substring(firstPostion, lastPostion+2);
			String back = commentInfo.substring(firstPostion+2, lastPostion);
			int containEmoji = isContain("emoji_"+back);
			if(containEmoji>-1){
				// String.replace swaps every copy of this marker at once, so each name is looked
				// up only once.
				result = commentInfo.replace(next, "["+emojiList.get(containEmoji)+"]");
				// The return value is not used here: the recursive call leaves the fully processed
				// text in the static result, which this method then returns.
				replaceFormat(result);
			} else {
				// Only the text after the unknown marker is processed further, so that marker
				// stays literal; rerunning on the whole string would find the same marker again
				// and never end.
				String tail = replaceFormat(commentInfo.substring(lastPostion + 2));
				result = commentInfo.substring(0, lastPostion + 2) + tail;
			}
		}
		return result;
	}
}
