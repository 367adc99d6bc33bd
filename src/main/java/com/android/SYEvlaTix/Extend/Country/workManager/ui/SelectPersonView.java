/*
 * A contact picker view that shows a list of MciUserList entries grouped under sort letters, with
 * a text filter, a letter index for jumping and a limit on how many can be picked. setData fills
 * allList through sort, which gives each entry a pinyin string, initials and one sort letter, then
 * orders the list. setSearchList rebuilds searchList from allList using the static searchWords,
 * then tells the adapter to redraw. Item taps toggle entries in selectList, which drives the
 * adapter's marks, the avatar strip and the count on the confirm button. The confirm button hands
 * selectList to the OnClick listener.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.MyLetterView;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.PinYinUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Core.Utils.UnicodeGBK2Alpha;
import com.android.SYEvlaTix.Extend.Country.workManager.adapter.SelectPersonListAdapter;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciUserList;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 人员选择控件
 * <p/>
 * 传入联系人List
 *
 */
public class SelectPersonView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView list_siteMemberCollect;// 成员集合
    private Context mContext;
    private MyLetterView right_letter;// 右边字母索引
    private TextView tvLetterDialog;// 触摸字母时的弹出提示
    private SelectPersonListAdapter adapter;// 适配器
    /**
     * Holds references to entries from allList, so the contains and remove checks in onItemClick
     * rely on MciUserList equality.
     */
    private List<MciUserList> selectList;// 已选择的集合
    private List<MciUserList> allList;// 数据总集合
    private List<MciUserList> searchList;// 用于搜索的集合
    private TextView mTvError;// 无数据或加载错误时的文本提示
    private PinyinComparator pinyinComparator;
    /**
     * Static, so SelectPersonListAdapter can read it to mark matches; each new view starts it empty.
     */
    public static String searchWords = "";
    private EditText etSearch;
    private LinearLayout llSearch;
    private Button btn;
    private LinearLayout llIcon;
    private OnClick listener = null;
    /**
     * 可选人员数
     */
    private int selectNum = -1;
    /**
     * Used only when the limit is 1: the row position and view of the current pick, so that the
     * old row can be redrawn when another pick replaces it.
     */
    private int selectPostion = -1;
    private View selectView = null;

    public SelectPersonView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * setSearchList must run after sort, because sort appends to searchList without clearing it;
     * this call rebuilds it from allList under the current search text.
     */
    public void setData(List<MciUserList> list) {
        sort(list);
        setSearchList();
    }

    public void setOnClick(OnClick onClick) {
        listener = onClick;
    }

    /**
     * Once a positive limit is set, it cannot be reset to unlimited through this method.
     */
    public void setSelectNum(int selectNum) {
        if (selectNum > 0) {
            this.selectNum = selectNum;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.personselect_layout, this);
        selectList = new ArrayList<>();
        allList = new ArrayList<>();
        searchList = new ArrayList<>();
        adapter = new SelectPersonListAdapter(mContext, searchList);
        // searchWords is static, so text left over from an earlier instance would otherwise filter
        // this new list.
        searchWords = "";
        pinyinComparator = new PinyinComparator();
        mTvError = (TextView) v.findViewById(R.id.tv_nodata_or_err);
        list_siteMemberCollect = (ListView) v.findViewById(R.id.site_usermember_collect_list_member);// 联系人列表
        list_siteMemberCollect.setOnItemClickListener(this);
        list_siteMemberCollect.setEmptyView(mTvError);

        right_letter = (MyLetterView) v
                .findViewById(R.id.site_usermember_collect_right_letter);
        tvLetterDialog = (TextView) v
                .findViewById(R.id.site_usermember_collect_dialog);
        llIcon = (LinearLayout) v.findViewById(R.id.country_industry_layout_hor);
        btn = (Button) v.findViewById(R.id.myorder_listitem_btn);
        btn.setOnClickListener(this);
        llSearch = (LinearLayout) v.findViewById(R.id.personselect_search_ll);
        llSearch.setOnClickListener(this);
        etSearch = (EditText) v.findViewById(R.id.personselect_search_et);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Reads the whole field rather than the changed range, trims it and filters again
                // on every keystroke.
                searchWords = etSearch.getText().toString().trim();
                setSearchList();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        list_siteMemberCollect.setAdapter(adapter);

        right_letter.setTextView(tvLetterDialog);
        right_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // allList is still empty here, so the list starts out empty and the empty view mTvError is
        // shown.
        setSearchList();
    }

    /**
     * 设置显示集合
     */
    private void setSearchList() {
        // The list is refilled in place, so notifyDataSetChanged is enough to refresh the rows.
        // Matching uses String.contains, which is case-sensitive. Entries with a null name never
        // match a non-empty search. For example, "张" keeps "张三" and drops "李四".
        searchList.clear();
        if (StringUtils.isEmpty(searchWords)) {
            searchList.addAll(allList);
        } else {
            for (MciUserList contact : allList) {
                if (contact.getFName() != null && contact.getFName().contains(searchWords)) {
                    searchList.add(contact);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myorder_listitem_btn:
                if (listener != null) {
                    // Passes the live selectList field, not a copy, so later taps also change the
                    // list the listener received.
                    listener.onclick(selectList);
                }
                break;
            case R.id.personselect_search_ll:
                // Hides the search bar placeholder and raises the soft keyboard on the edit field.
                llSearch.setVisibility(GONE);
                etSearch.setFocusable(true);
                showInput(etSearch);
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Positions are looked up through the parent's adapter, so they refer to the filtered list
        // currently shown. With a limit of 1, tapping the picked row clears it. Tapping another
        // row empties the list, redraws the previous row from selectView and selectPostion, then
        // picks the new one.
        if (selectNum == 1) {
            if (selectList.contains(parent.getAdapter().getItem(position))) {
                selectList.remove(parent.getAdapter().getItem(position));
                selectPostion = -1;
                selectView = null;
            } else {
                if (selectList.size() == 1) {
                    selectList.clear();
                    adapter.setSelectList(selectList);
                    adapter.updateView(selectView, selectPostion);
                }
                selectList.add((MciUserList) parent.getAdapter().getItem(position));
                selectPostion = position;
                selectView = v;
            }
        } else {
            // Multi-select mode toggles the tapped row. Adding is allowed when there is no limit
            // or when the list is below the limit. For example, with selectNum 3 and three picked,
            // a fourth tap only shows the toast.
            if (selectList.contains(parent.getAdapter().getItem(position))) {
                selectList.remove(parent.getAdapter().getItem(position));
            } else {
                if ((selectNum <= 0) || (selectList.size() < selectNum)) {
                    selectList.add((MciUserList) parent.getAdapter().getItem(position));
                } else {
                    ToastUtils.showMessage("已达到选择上限");
                }
            }
        }
        // After every tap, the adapter marks, the avatar strip and the button count are all
        // refreshed from selectList.
        adapter.setSelectList(selectList);
        adapter.updateView(v, position);
        initProductData(llIcon, selectList);
        btn.setText("确认提交(" + selectList.size() + ")");
    }

    /**
     * 向水平布局容器中添加已选人员的头像
     *
     * @param vg   头像容器
     * @param data 已选人员集合
     */
    private void initProductData(LinearLayout vg, List<MciUserList> data) {
        // The strip is rebuilt from scratch on every call; null or empty data just leaves it
        // cleared.
        vg.removeAllViews();
        if (data == null) {
            return;
        }
        if (data.size() == 0) {
            return;
        }
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(mContext);
        TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder().roundRect(100);
        for (int i = 0; i < data.size(); i++) {
            MciUserList post = data.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.personselect_sl_litem, vg, false);
            TextView textView = (TextView) view.findViewById(R.id.main_magistrate_organization_item_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.main_magistrate_organization_item_icon);
            // Screen width minus five dip2px(2) gaps, split into six tiles. For example, a width
            // of 1080 with 6 for the gap gives (1080 - 30) / 6 = 175.
            int itemWidth = (MobileUtils.getWidth(mContext) - DensityUtil.dip2px(2) * 5) / 6;
            LayoutParams lp = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            // Without a head image, the tile shows the last two characters of the filtered name,
            // or one if only one exists. It uses a rounded text drawable whose colour cycles blue,
            // purple, pink, orange by index i % 4.
            if (StringUtils.isEmpty(post.getHeadUrl())) {
                String text = StringUtils.StringFilterAll("" + post.getFName());
                if (text.length() >= 2) {
                    text = text.substring(text.length() - 2, text.length());
                } else if (text.length() >= 1) {
                    text = text.substring(text.length() - 1, text.length());
                } else {
                    text = text.substring(0, text.length());
                }
                int color = R.color.site_member_blue;
                switch (i % 4) {
                    case 0:
                        color = R.color.site_member_blue;
                        break;
                    case 1:
                        color = R.color.site_member_purple;
                        break;
                    case 2:
                        color = R.color.site_member_pink;
                        break;
                    case 3:
                        color = R.color.site_member_orange;
                        break;
                    default:
                        color = R.color.site_member_blue;
                        break;
                }
                TextDrawable drawable = mDrawableBuilder.build(text,
                        mContext.getResources().getColor(color));
                imageView.setImageDrawable(drawable);
            } else {
                asyncImageLoader.LoadImage(imageView, post.getHeadUrl(),
                        R.drawable.icon_user_x2, 80, 80, 100);
            }
            textView.setVisibility(GONE);
            // Inserting at index 0 reverses the order, so the most recently picked person appears
            // first in the strip.
            vg.addView(view, 0);
        }
    }

    /**
     * 显示软键盘
     */
    private void showInput(final View v) {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 拼音排序
     *
     * @param friendsList
     */
    private void sort(List<MciUserList> friendsList) {
        // 数据放进集合
        allList.clear();
        // Each entry gets lower-case pinyin and its initials; a null name leaves both empty. If
        // pinyin conversion throws, the pinyin stays empty but the initials are still computed.
        List<MciUserList> dataList = new ArrayList<>();
        for (int i = 0; i < friendsList.size(); i++) {
            MciUserList sitefriend = friendsList.get(i);
            String name = sitefriend.getFName();
            String mPinyin = "";
            String sLetter = "";
            if (name != null) {
                try {
                    mPinyin = PinYinUtil.getPinYin(name).toLowerCase(Locale.ENGLISH);
                } catch (BadHanyuPinyinOutputFormatCombination
                        badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
                sLetter = UnicodeGBK2Alpha.getSimpleCharsOfString(name);
            }
            sitefriend.setFFirstPY(sLetter);// 前缀字母集合
            sitefriend.setFPinYin(mPinyin);//拼音集合
            dataList.add(sitefriend);
        }
        if (dataList.size() > 0) {
            // 扫描第一个首字母是否是字母  如果不是则归位"#"
            for (int i = 0; i < dataList.size(); i++) {
                MciUserList user = dataList.get(i);
                String tPYZM = user.getFFirstPY();
                if (tPYZM != null && tPYZM.length() > 0) {
                    tPYZM = tPYZM.substring(0, 1).toUpperCase();
                    if (tPYZM.matches("[A-Z]")) {
                        user.setSortLetters(tPYZM.toUpperCase());
                    } else {
                        user.setSortLetters("#");
                    }
                } else {
                    user.setSortLetters("#");
                }
                allList.add(user);
            }
        }
        // Collections.sort is stable and the comparator looks only at the sort letter. Entries
        // sharing a letter therefore keep their input order rather than full pinyin order.
        Collections.sort(allList, pinyinComparator);
        searchList.addAll(allList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders by sort letter, with "@" placed before everything and "#" after everything. For
     * example, "B" against "#" returns -1, so B entries precede the "#" group.
     */
    class PinyinComparator implements Comparator<MciUserList> {
        @Override
        public int compare(MciUserList obj1, MciUserList obj2) {
            // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
            if (obj1.getSortLetters().equals(obj2.getSortLetters())) {
                return 0;
            } else if (obj1.getSortLetters().equals("@")
                    || obj2.getSortLetters().equals("#")) {
                return -1;
            } else if (obj1.getSortLetters().equals("#")
                    || obj2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return obj1.getSortLetters().compareTo(obj2.getSortLetters());
            }
        }
    }

    private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // The adapter maps the touched letter to its first row; -1 means no row has that
            // letter, and the list is left where it is.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                list_siteMemberCollect.setSelection(position);
            }

        }

    }

    /**
     * Receives the selectList field itself when the confirm button is tapped.
     */
    public interface OnClick {
        void onclick(List<MciUserList> list);
    }
}
