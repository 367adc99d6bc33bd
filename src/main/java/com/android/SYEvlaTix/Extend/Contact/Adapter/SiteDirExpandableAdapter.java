/*
 * Supplies the rows of a pull-to-refresh, swipe-menu expandable list of site groups. Each group
 * header shows a name and an open or fold icon. Child rows use one of three layouts, chosen by the
 * group's flag. Member rows fill in phone numbers from ContactSQLManager, pick one display field
 * by the site's property order, and show either an initials avatar or a loaded head image; their
 * more button opens the member detail screen. Site rows load a head image and open the site detail
 * screen when it is tapped. Groups and children never swipe.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.BaseSwipeMenuExpandableListAdapter;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.ContentViewWrapper;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.SiteInfoColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMembProp;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberPhone;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

/**
 * Expandable list of site groups. group and child are parallel: child.get(i) holds the rows of
 * group.get(i). The group's flag fixes the element type of its list: 0 is SiteMemberDetail, 1 is
 * SiteDirListItem and 2 is SiteListItem. A mismatch fails on the casts in getChildViewAndReUsable.
 */
public class SiteDirExpandableAdapter extends BaseSwipeMenuExpandableListAdapter {
	/**
	 * Gets head-image taps from member rows. The click handler calls it with no null check, so it
	 * must be set before a row with a head URL can be tapped.
	 */
	private OnWidgetClickListener onWidgetClickListener;
	/**
	 * Kept as an Activity, not a plain Context, because the child click handlers call
	 * startActivity on it; it also inflates layouts and resolves colours.
	 */
	private Activity context;
	private List<List<?>> child; // 每组里面每个子项的数据信息

	private PullToRefreshExpandableListView listView;
	private List<SiteGroup> group; // 每组的数据信息
	/**
	 * One loader, created in the constructor, is shared by the member and site rows for head
	 * images.
	 */
	private AsyncImageLoader ImageLoader;
	// 头像Builder
	private TextDrawable.IBuilder mDrawableBuilder;

	/**
	 * Returns the adapter's own list reference, so changes made through it change what the adapter
	 * reports.
	 */
	public List<List<?>> getChild() {
		return child;
	}

	/**
	 * Replaces only the child lists; it must stay parallel to the group list given to the
	 * constructor.
	 */
	public void setChild(List<List<?>> child) {
		this.child = child;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            为上下文对象
	 * @param group
	 *            用来存放扩展列表的分组头节点信息
	 * @param child
	 *            用来存放扩展列表的子项节点信息
	 */
	public SiteDirExpandableAdapter(Activity context, List<SiteGroup> group, List<List<?>> child,
			PullToRefreshExpandableListView listView) {
		this.context = context;
		this.group = group;
		this.child = child;
		this.listView = listView;
		this.ImageLoader = new AsyncImageLoader(context);

		// Built once and reused for every initials avatar; only the text and colour change per
		// row.
		this.mDrawableBuilder = TextDrawable.builder().roundRect(100);

	}

	public void setOnWidgetClickListener(OnWidgetClickListener onWidgetClickListener) {
		this.onWidgetClickListener = onWidgetClickListener;
	}

	public OnWidgetClickListener getOnWidgetClickListener() {
		return onWidgetClickListener;
	}

	/*
	 * ****************************************************************
	 * 下面是分组具体信息的设置 **
	 ****************************************************************/
	// 取得某一个分组的信息
	@Override
	public Object getGroup(int groupPosition) {
		// Positions outside the group list throw; the view methods cast this result to SiteGroup.
		return group.get(groupPosition);
	}

	// 取得该扩展列表里面的分组数量
	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public boolean isGroupSwipable(int groupPosition) {
		// No group header offers a swipe menu.
		return false;
	}

	/*
	 * **************************************************************** 下面是子项具体信息的设置
	 * **
	 ****************************************************************/
	// 取得某一个分组的子项的所含的数量
	@Override
	public int getChildrenCount(int groupPosition) {
		// Indexes child by group position, so child needs at least as many lists as group has
		// entries.
		return child.get(groupPosition).size();
	}

	// 取得某一个分组的某一个子项的信息
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	// 取得该扩展列表里面分组的ID
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so child ids repeat across groups; hasStableIds returns false
		// to match.
		return groupPosition;
	}

	// 取得该扩展列表中子项的ID
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child's own position, so the first child of every group has id 0.
		return childPosition;
	}

	// 子项可选
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	// 子项不可滑动
	@Override
	public boolean isChildSwipable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Reuses a given convertView and otherwise inflates the header layout; the icon and title are
	 * set on every call, so a recycled header never shows stale state.
	 */
	@Override
	public ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		// 声明一个组视图，布局从结构文件加载
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.site_expandable_group, null);
		}

		// 展开/折叠指示图标
		ImageView mIbIndicator = (ImageView) convertView.findViewById(R.id.group_indicator);
		if (isExpanded) {
			mIbIndicator.setImageResource(R.drawable.icon_list_open);
		} else {
			mIbIndicator.setImageResource(R.drawable.icon_list_fold);
		}

		TextView mTvGroupName = (TextView) convertView.findViewById(R.id.tv_title);
		mTvGroupName.setText(((SiteGroup) getGroup(groupPosition)).getName());

		return new ContentViewWrapper(convertView, false);
	}

	@Override
	public ContentViewWrapper getChildViewAndReUsable(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// ---------------------空子项------------------------
		if (child.get(groupPosition).size() == 0) {
			// An empty group hands back any convertView as it is, without checking which layout it
			// holds; it inflates the empty placeholder only when none is given.
			View view = convertView;
			if (convertView == null) {
				LayoutInflater inflate = LayoutInflater.from(this.context);
				view = inflate.inflate(R.layout.site_expandable_empty, null);
				return new ContentViewWrapper(view, true);
			} else {
				return new ContentViewWrapper(view, true);
			}
		}

		// Each flag branch below replaces this with a newly inflated row. For a flag other than 0,
		// 1 or 2, the incoming convertView is returned unchanged, or null if there was none.
		View view1 = convertView;

		// ---------------------成员------------------------
		if (((SiteGroup) getGroup(groupPosition)).getFlag() == 0) {
			memberItemHolder viewHolder;

			// 每次都重新加载布局
			if (convertView == null || convertView.getTag() != null || convertView.getTag() == null) {
				// The layout is inflated with a null parent, so root layout params from the XML
				// are not applied to the row.
				LayoutInflater inflate = LayoutInflater.from(this.context);
				view1 = inflate.inflate(R.layout.site_member_list_layout, null);

				viewHolder = new memberItemHolder();
				viewHolder.tvName = (TextView) view1.findViewById(R.id.site_member_list_name_tv);
				viewHolder.tvJob = (TextView) view1.findViewById(R.id.site_member_list_fjob_tv);
				viewHolder.ivIcon = (ImageView) view1.findViewById(R.id.site_member_list_item_image_iv);
				viewHolder.ivMoreIcon = (ImageView) view1.findViewById(R.id.site_member_list_item_more_iv);
				viewHolder.flImageHead = (FrameLayout) view1.findViewById(R.id.site_member_list_item_head_fl);
				viewHolder.tvisFa = (ImageView) view1.findViewById(R.id.site_member_isfa);
				// 设置标签
				view1.setTag(viewHolder);
			} else {
				// 集合中取出Hold对象
				viewHolder = (memberItemHolder) convertView.getTag();
			}

			// Requires the flag-0 list to hold SiteMemberDetail. The variable is final because the
			// click listeners below capture it.
			final SiteMemberDetail siteMeber = (SiteMemberDetail) (child.get(groupPosition)).get(childPosition);
			viewHolder.tvName.setText(siteMeber.getFName());

			// Only a value of exactly 1 shows the tvisFa image; any other value hides it.
			if (siteMeber.getFActivited() == 1) {
				viewHolder.tvisFa.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvisFa.setVisibility(View.GONE);
			}

			// Phone numbers with field codes 8 to 16 are copied onto the member before the display
			// loop below, because that loop reads them back through the getters. If a code appears
			// twice, the later entry wins. The member object in the child list is changed in
			// place.
			List<MciSiteMemberPhone> memberPh = ContactSQLManager.getInstance().getSiteMemberPhoneListByFSMID(siteMeber.getFSMID());
			// A null or empty phone list skips the copy, and any phone values already on the
			// member from earlier binds stay in place.
			if (memberPh != null && !memberPh.isEmpty()) {
				for (MciSiteMemberPhone mem : memberPh) {
					// Field codes outside 8 to 16 are ignored here.
					if (mem.getFFieldCode() == 8) {
						siteMeber.setFPhone(mem.getFPhoneCode());
					} else if (mem.getFFieldCode() == 9) {
						siteMeber.setFMPhone(mem.getFPhoneCode());
					} else if (mem.getFFieldCode() == 10) {
						siteMeber.setFUPhone(mem.getFPhoneCode());
					} else if (mem.getFFieldCode() == 11) {
						siteMeber.setFTPhone(mem.getFPhoneCode());
					} else if (mem.getFFieldCode() == 12) {
						siteMeber.setFOPhone(mem.getFPhoneCode());
					} else if (mem.getFFieldCode() == 13) {
						siteMeber.setFHPhone(mem.getFPhoneCode());
					} else if (mem.getFFieldCode() == 14) {
						siteMeber.setFXPhone(mem.getFPhoneCode());
					} else if (mem.getFFieldCode() == 15) {
						siteMeber.setFXUPhone(mem.getFPhoneCode());
					} else if (mem.getFFieldCode() == 16) {
						siteMeber.setFXTPhone(mem.getFPhoneCode());
					}
				}
			}

			// 显示的顺序
			List<MciSiteMembProp> mciSiteMembPropList = ContactSQLManager.getInstance()
					.getSiteMembNameOrderForSCode(siteMeber.getFSCode());
			// Each property overwrites tvJob, so the last entry in the list decides what shows.
			// For example, codes [4, 3] with job "X" and company "Y" show "Y"; if the company is
			// null, the final else clears the text to "". An empty list leaves the layout's
			// default text.
			for (MciSiteMembProp mc : mciSiteMembPropList) {
				// 人均消费
				if (mc.getFFieldCode() == 2 && siteMeber.getFAverCons() != 0.0) {
					// Prints the raw double, so 35.0 shows as "￥35.0/人". An average of exactly 0.0
					// fails this test and falls through to the final else, which clears the text.
					viewHolder.tvJob.setText("￥" + siteMeber.getFAverCons() + "/人");
				}
				// 公司名
				else if (mc.getFFieldCode() == 3 && siteMeber.getFCName() != null) {
					viewHolder.tvJob.setText(siteMeber.getFCName());
				}
				// 职业
				else if (mc.getFFieldCode() == 4 && siteMeber.getFJob() != null) {
					viewHolder.tvJob.setText(siteMeber.getFJob());
				}
				// 性别
				else if (mc.getFFieldCode() == 5 && siteMeber.getFSex() != null) {
					viewHolder.tvJob.setText(siteMeber.getFSex());
				}
				// 血型
				else if (mc.getFFieldCode() == 6 && siteMeber.getFBlookType() != null) {
					viewHolder.tvJob.setText(siteMeber.getFBlookType());
				}
				// 地址
				else if (mc.getFFieldCode() == 7 && siteMeber.getFAddress() != null) {
					viewHolder.tvJob.setText(siteMeber.getFAddress());
				}
				// 电话
				else if (mc.getFFieldCode() == 8 && siteMeber.getFPhone() != null) {
					// Codes 8 to 16 read the values copied in the phone loop above. A code whose
					// getter returns null reaches the final else and shows "".
					viewHolder.tvJob.setText(siteMeber.getFPhone());
				}
				else if (mc.getFFieldCode() == 9 && siteMeber.getFMPhone() != null) {
					viewHolder.tvJob.setText(siteMeber.getFMPhone());
				}
				else if (mc.getFFieldCode() == 10 && siteMeber.getFUPhone() != null) {
					viewHolder.tvJob.setText(siteMeber.getFUPhone());
				}
				else if (mc.getFFieldCode() == 11 && siteMeber.getFTPhone() != null) {
					viewHolder.tvJob.setText(siteMeber.getFTPhone());
				}
				else if (mc.getFFieldCode() == 12 && siteMeber.getFOPhone() != null) {
					viewHolder.tvJob.setText(siteMeber.getFOPhone());
				}
				else if (mc.getFFieldCode() == 13 && siteMeber.getFHPhone() != null) {
					viewHolder.tvJob.setText(siteMeber.getFHPhone());
				}
				else if (mc.getFFieldCode() == 14 && siteMeber.getFXPhone() != null) {
					viewHolder.tvJob.setText(siteMeber.getFXPhone());
				}
				else if (mc.getFFieldCode() == 15 && siteMeber.getFXUPhone() != null) {
					viewHolder.tvJob.setText(siteMeber.getFXUPhone());
				}
				else if (mc.getFFieldCode() == 16 && siteMeber.getFXTPhone() != null) {
					viewHolder.tvJob.setText(siteMeber.getFXTPhone());
				}
				// 电子邮箱
				else if (mc.getFFieldCode() == 17 && siteMeber.getFEmail() != null) {
					viewHolder.tvJob.setText(siteMeber.getFEmail());
				}
				// QQ
				else if (mc.getFFieldCode() == 18 && siteMeber.getFQQ() != null) {
					viewHolder.tvJob.setText(siteMeber.getFQQ());
				}
				// 车牌号
				else if (mc.getFFieldCode() == 19 && siteMeber.getFCarNumber() != null) {
					viewHolder.tvJob.setText(siteMeber.getFCarNumber());
				}
				// 其他说明
				else if (mc.getFFieldCode() == 20 && siteMeber.getFMemo() != null) {
					viewHolder.tvJob.setText(siteMeber.getFMemo());
				}
				// MSN
				else if (mc.getFFieldCode() == 23 && siteMeber.getFMSN() != null) {
					// Codes 1, 21, 22 and any unlisted code also reach the final else and clear
					// the text.
					viewHolder.tvJob.setText(siteMeber.getFMSN());
				}
				// 爱好
				else if (mc.getFFieldCode() == 24 && siteMeber.getFFavorite() != null) {
					viewHolder.tvJob.setText(siteMeber.getFFavorite());
				} else {
					viewHolder.tvJob.setText("");
				}
			}
			// Initials avatar only when there is a name and no head URL. Names of 2 or more
			// characters use the last two; a 1-character name uses itself, and a name that filters
			// to empty stays empty.
			if (!StringUtils.isEmpty(siteMeber.getFName()) && StringUtils.isEmpty(siteMeber.getFHeadURL())) {
				// 格式化姓名
				String LargeName = StringUtils.StringFilterAll(siteMeber.getFName());
				// For example, a filtered "张三丰" has length 3, so substring(1, 3) gives "三丰".
				int length = LargeName.length();
				if (length >= 2) {
					// 取姓名最后两个字
					LargeName = LargeName.substring(length - 2, length);
				} else if (length >= 1) {
					// 取姓名最后一个字
					LargeName = LargeName.substring(length - 1, length);
				}
				// This starting value is always overwritten. childPosition is never negative, so
				// childPosition % 4 is always 0 to 3 and one of the four cases matches.
				int resId = R.color.site_member_blue;
				// Colour cycles by child position: 0, 4 and 8 are blue, 1 and 5 purple, 2 pink, 3
				// orange.
				switch (childPosition % 4) {
				case 0:
					resId = R.color.site_member_blue;
					break;
				case 1:
					resId = R.color.site_member_purple;
					break;
				case 2:
					resId = R.color.site_member_pink;
					break;
				case 3:
					resId = R.color.site_member_orange;
					break;
				}

				// getColor turns the colour resource id into an ARGB int. A new drawable is built
				// on every bind.
				TextDrawable drawable = mDrawableBuilder.build(LargeName, context.getResources().getColor(resId));
				viewHolder.ivIcon.setImageDrawable(drawable);

			} else if (siteMeber.getFHeadURL() != null && !siteMeber.getFHeadURL().equals("")) {
				// 网络图片
				ImageLoader.LoadImage(viewHolder.ivIcon, siteMeber.getFHeadURL(), R.drawable.icon_user_xfxc2, 80, 80,
						100.0f);
				// Only rows with a head URL get a head click. The listener receives FHeadBigURL,
				// not the thumbnail URL shown. A member with an empty name and no head URL takes
				// neither branch and keeps the layout's default image.
				viewHolder.ivIcon.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 这里读取原图地址
						onWidgetClickListener.onImageHeadClick(siteMeber.getFHeadBigURL());
					}
				});
			}

			// Click handlers read the member back from these view tags; the row's own tag holds
			// the holder, not the member.
			viewHolder.ivIcon.setTag(siteMeber);
			viewHolder.flImageHead.setTag(siteMeber);
			viewHolder.ivMoreIcon.setTag(siteMeber);
			// The handler reads the member back from v.getTag(); this is the same object as the
			// captured siteMeber.
			viewHolder.ivMoreIcon.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击更多，查看该成员详细信息
					Intent intent = new Intent(context, SiteMemberDetailInfoActivity.class);
					Bundle bundle = new Bundle();
					// 先强制转换为SiteMemberDetail对象
					SiteMemberDetail siteMember = (SiteMemberDetail) v.getTag();
					// -----------------是否开放备注，以最后一条站点记录为准------------------
					Cursor c = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMember.getFSCode());
					// Starts true, so when the site-info cursor has no rows, the per-directory
					// check alone decides. When there are several rows, the loop keeps the value
					// of the last one.
					boolean isInviSua = true;
					while (c.moveToNext()) {
						isInviSua = c.getInt(c.getColumnIndex(SiteInfoColumns.FIsOpenRemark)) == 1;
					}
					// Closed before the second query runs, so only one cursor is open at a time.
					c.close();
					// Remarks stay open only if the site allows them and the per-directory check
					// for this FSCode and FSDID also does.
					if (isInviSua)
						isInviSua = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(
								siteMember.getFSCode(), siteMember.getFSDID());

					// Written onto the member object held in the child list, which is then
					// serialized into the bundle for SiteMemberDetailInfoActivity.
					siteMember.setFIsOpenRemark(isInviSua);

					// 用bundle来携带数据，然后使用intent把数据传递到下一个activity中去
					bundle.putSerializable("site_member_detailinfo_activity_show", siteMember);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}

		// ---------------------目录------------------------
		if (((SiteGroup) getGroup(groupPosition)).getFlag() == 1) {
			// Flag 1 holds SiteDirListItem rows. This is a separate if, but the flag-0 test above
			// excludes it.
			dirItemHolder viewHolder;

			// 每次都重新加载布局
			if (view1 == null || view1.getTag() != null || view1.getTag() == null) {
				// As with member rows, the condition above holds for any view, so the directory
				// layout is inflated on every call.
				LayoutInflater inflate = LayoutInflater.from(this.context);
				view1 = inflate.inflate(R.layout.site_member_dir_list_item_layout, null);

				viewHolder = new dirItemHolder();
				viewHolder.tvName = (TextView) view1.findViewById(R.id.site_member_dir_item_name);
				view1.setTag(viewHolder);
			} else {
				// 集合中取出Hold对象
				viewHolder = (dirItemHolder) view1.getTag();
			}
			// Only the name is bound here, and no click handler is attached to directory rows in
			// this method.
			final SiteDirListItem siteDir = (SiteDirListItem) (child.get(groupPosition)).get(childPosition);
			viewHolder.tvName.setText(siteDir.getFName());
		
		}
		// ---------------------子站点------------------------
		else if (((SiteGroup) getGroup(groupPosition)).getFlag() == 2) {
			// Flag 2 holds SiteListItem rows and uses the Hold layout.
			Hold viewHolder;

			// 每次都重新加载布局
			if (view1 == null || view1.getTag() != null || view1.getTag() == null) {
				LayoutInflater inflate = LayoutInflater.from(this.context);
				view1 = inflate.inflate(R.layout.site_expandable_child, null);

				viewHolder = new Hold();
				viewHolder.tvName = (TextView) view1.findViewById(R.id.site_main_list_name_tv);
				viewHolder.tvDes = (TextView) view1.findViewById(R.id.site_main_list_memo_tv);
				viewHolder.tvCode = (TextView) view1.findViewById(R.id.site_main_list_item_fscode_tv);
				viewHolder.ivIcon = (ImageView) view1.findViewById(R.id.site_main_list_item_image_iv);
				viewHolder.ivGroupSite = (ImageView) view1.findViewById(R.id.siteType);
				viewHolder.ivSiteStatus = (ImageView) view1.findViewById(R.id.siteStatus);
				viewHolder.tvFsCodeName = (TextView) view1.findViewById(R.id.site_main_list_item_fscodename_tv);
				view1.setTag(viewHolder);
			} else {
				// 集合中取出Hold对象
				viewHolder = (Hold) view1.getTag();
			}
			final SiteListItem site = (SiteListItem) (child.get(groupPosition)).get(childPosition);
			viewHolder.tvName.setText(site.getFName());
			viewHolder.tvDes.setText(site.getFMemo());
			viewHolder.tvCode.setText(site.getFSCode());

			// Uses the same placeholder, 80 by 80 size and 100.0f value as member head images.
			ImageLoader.LoadImage(viewHolder.ivIcon, site.getFHeadURL(), R.drawable.icon_user_xfxc2, 80, 80, 100.0f);

			// The tag lets the click handler read the tapped site from the view instead of the
			// loop variable.
			viewHolder.ivIcon.setTag(site);
			viewHolder.ivIcon.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击头像，查看该站点的详情
					Intent intent = new Intent(context, SiteDetailActivity.class);
					Bundle bundle = new Bundle();
					// 先强制转换为SiteListItem对象
					SiteListItem site = (SiteListItem) v.getTag();
					// Status code 2 is taken as joined. The flag is rewritten on the shared item
					// on every click, before it is serialized.
					if (site.getFStatusCode() == 2) {
						site.setFIsJoined(true);
					} else {
						site.setFIsJoined(false);
					}
					// 用bundle来携带数据，然后使用intent把数据传递到下一个activity中去
					bundle.putSerializable("site_detail_activity_show", site);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});

			// 组群标志
			if (site.getFIsGroupSite() == true) {
				viewHolder.ivGroupSite.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivGroupSite.setVisibility(View.GONE);
			}

			// 状态标志
			if (site.getFStatusCode() == 0) {
				// Status 0 hides the status badge and shows the description in red.
				viewHolder.ivSiteStatus.setVisibility(View.GONE);
				viewHolder.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));
			} else if (site.getFStatusCode() == 2 && site.getFIsRealAudit()) {
				// 实名审核过，显示标志
				viewHolder.ivSiteStatus.setVisibility(View.VISIBLE);
				viewHolder.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
			} else if ((site.getIType() != 2 && site
					.getFStatusCode() == 1) || site.getFStatusCode() == -1) {
				// Status 1 matches here only when IType is not 2; status -1 always matches. Status
				// 2 without FIsRealAudit, status 1 with IType 2, and any other code match no
				// branch and keep the visibility and colour from the fresh inflate.
				viewHolder.ivSiteStatus.setVisibility(View.GONE);
				viewHolder.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
			}

			// These three colours are set on every site row, whatever its status.
			viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_black));
			viewHolder.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
			viewHolder.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
		}

		// For an unknown flag this is the untouched convertView; for flags 0 to 2 it is the new
		// row.
		return new ContentViewWrapper(view1, true);
	}

	/*
	 * ***************************************** 下面是封装了子项中的控件时所定义的类
	 ******************************************/
	public class Hold {

		TextView tvName;
		TextView tvDes;
		TextView tvCode;
		/**
		 * Only its text colour is set in this adapter; its text comes from the layout.
		 */
		TextView tvFsCodeName;
		ImageView ivIcon;
		ImageView ivGroupSite;
		ImageView ivSiteStatus;
	}

	/**
	 * Holds one member row's views. A new holder is made on every bind, and the click handlers
	 * read the member from the view tags, not from this holder.
	 */
	private class memberItemHolder {

		TextView tvName;
		TextView tvJob;
		ImageView ivIcon;
		ImageView ivMoreIcon;
		FrameLayout flImageHead;
		ImageView tvisFa;
	}

	/**
	 * Holds the single name view of a directory row.
	 */
	private class dirItemHolder {

		TextView tvName;
	}

	/**
	 * Implemented by the host screen to show a member's large head image; it receives whatever
	 * getFHeadBigURL returns.
	 */
	public interface OnWidgetClickListener {
		void onImageHeadClick(String headUrl);
	}

}
