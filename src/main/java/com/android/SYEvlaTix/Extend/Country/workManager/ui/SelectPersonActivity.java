/*
 * Lets the user pick one or more people to carry out a new work item, then submits the work
 * together with the chosen people. On creation it reads the title, content, plan time and type
 * from the Intent and requests the member list. When the list arrives, each member gets a pinyin
 * string and an A–Z or "#" group letter, and the list is sorted by that letter into allList. A
 * copy of allList goes into searchList, which backs the list adapter and is rebuilt as the search
 * text changes. Tapping a row toggles it in selectList and redraws the avatar strip and the button
 * count. The confirm button turns selectList into an MciMissonInfo and posts it once, with
 * isLoading blocking repeat posts until a reply comes back.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.MyLetterView;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.PinYinUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.UnicodeGBK2Alpha;
import com.android.SYEvlaTix.Extend.Country.workManager.WebEntity.WorkWebParam;
import com.android.SYEvlaTix.Extend.Country.workManager.adapter.SelectPersonListAdapter;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciMissonInfo;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciUserList;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 工作计划——>新建工作——>选择执行人
 *
 */
public class SelectPersonActivity extends BaseActivity {
    /** 搜索按钮 */
    private LinearLayout llSearch;
    /** 搜索框 */
    private EditText etSearch;
    /** 搜索关键词 */
    private String searchWords = "";
    /** 是否正在提交选择 */
    private boolean isLoading = false;

    /** 工作标题 */
    private String FTitle = "";
    /** 工作内容 */
    private String FContent = "";
    /**
     * Work type taken from the "type" Intent extra (0 when absent) and copied into the submitted
     * MciMissonInfo.
     */
    private int FFType = 0;



    // 数据
    private List<MciUserList> selectList;// 选择的人员
    /**
     * Every member from the server, sorted by group letter; searchList is always filled from this
     * list.
     */
    private List<MciUserList> allList;// 全部人员
    /**
     * The list the adapter was built with, so it is cleared and refilled in place rather than
     * replaced, otherwise the adapter would keep showing the old instance.
     */
    private List<MciUserList> searchList;// 根据条件查询出来的列表

    /**
     * Built by setMciMissonInfo just before AddMisson reads it into the request parameters.
     */
    private MciMissonInfo mMciMissonInfo;



    // 界面控件定义
    private TextView mTvError;// 数据错误显示
    /**
     * ListView 控件定义
     * 人员选择列表
     */
    private ListView list_siteMemberCollect;
    /** 人员选择列表适配器 */
    private SelectPersonListAdapter adapter;
    /** 按拼音排序的比较器 */
    private PinyinComparator pinyinComparator;
    // 界面控件定义end

    private MyLetterView right_letter;
    /**
     * Letter popup handed to right_letter so it can display the letter being touched.
     */
    private TextView tvLetterDialog;
    /**
     * Container for the avatar strip of selected people, rebuilt from scratch on every selection
     * change.
     */
    private LinearLayout llIcon;
    /**
     * Confirm button; its label is rewritten with the selection count after each tap.
     */
    private Button btn;

    /**
     * Planned time passed through from the "time" Intent extra into FPlanTime.
     */
    private String time;

    /**
     * 初始化View
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be loaded before initView, because initView looks up its views
        // by id.
        loadContentView(R.layout.personselect_layout);
        initView();
        setContentLayoutVisible(true);
        showTitleBar(true, true, false);
        setTitleBarText("", "选择执行人", "");
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    /**
     * Reads the Intent extras, wires the widgets and listeners, and only then starts the member
     * request, so the adapter and lists already exist when onSuccess fills them.
     */
    private void initView() {
        FTitle = getIntent().getStringExtra("title");
        FContent = getIntent().getStringExtra("content");
        time = getIntent().getStringExtra("time");
        FFType = getIntent().getIntExtra("type", 0);

        //已选择人数
        selectList = new ArrayList<>();
        // 全部人数
        allList = new ArrayList<>();
        // 查询人数
        searchList = new ArrayList<>();

        // The adapter keeps the searchList reference; all later filtering works by mutating this
        // same list and calling notifyDataSetChanged.
        adapter = new SelectPersonListAdapter(this, searchList);
        pinyinComparator = new PinyinComparator();

        mTvError = (TextView) findViewById(R.id.tv_nodata_or_err);

        list_siteMemberCollect = (ListView) findViewById(R.id.site_usermember_collect_list_member);
        // The activity itself is the listener, so taps arrive in onItemClick below.
        list_siteMemberCollect.setOnItemClickListener(this);
        // mTvError is shown by the ListView whenever searchList is empty, including before the
        // member list has loaded and when a search has no matches.
        list_siteMemberCollect.setEmptyView(mTvError);

        right_letter = (MyLetterView) findViewById(R.id.site_usermember_collect_right_letter);
        tvLetterDialog = (TextView) findViewById(R.id.site_usermember_collect_dialog);

        llIcon = (LinearLayout) findViewById(R.id.country_industry_layout_hor);

        btn = (Button) findViewById(R.id.myorder_listitem_btn);
        btn.setOnClickListener(this);

        llSearch = (LinearLayout) findViewById(R.id.personselect_search_ll);
        llSearch.setOnClickListener(this);

        etSearch = (EditText) findViewById(R.id.personselect_search_et);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field and trims it rather than using s, so a query of only spaces
                // counts as empty and shows everyone.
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
        right_letter
                .setOnTouchingLetterChangedListener(new LetterListViewListener());

        // Issued last so that onSuccess can safely add to allList and searchList and notify the
        // adapter.
        GetMemberList();
    }

    /**
     * 设置列表搜索
     * @return void
     */
    public void setSearchList(){
        // Matches by substring of FName only, case-sensitive and without pinyin; an empty keyword
        // restores the full list and members with a null name never match a non-empty keyword.
        searchList.clear();
        if (StringUtils.isEmpty(searchWords)) {
            searchList.addAll(allList);
        } else {
            for (MciUserList item : allList) {
                if (item.getFName() != null && item.getFName().contains(searchWords)) {
                    searchList.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 提交新工作
     */
    private void AddMisson(){
        // Guard against a second submission while one is in flight; isLoading is cleared only in
        // onSuccess or onFailed for this action.
        if (isLoading) return;
        isLoading = true;
        showDialogByStr("请稍后...");
        // Request arguments in the order expected by WorkWebParam.paraAddMisson: the current
        // user's id, then the work info built by setMciMissonInfo.
        Object[] objects = new Object[]{UserUtil.getFUID(), mMciMissonInfo};
        String actionName = "WorkFlow/AddMisson";
        String url = RequestHelper.appendNewApiUrl(actionName);
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(WorkWebParam.paraAddMisson, objects);
        // mWebService is passed as both callbacks; the reply comes back to onSuccess or onFailed
        // tagged with actionName, which is how the two requests in this class are told apart.
        NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<>(url, param, token,
                MciResult.class,  mWebService, mWebService);
        requestHelper.setActionName(actionName);
        requestHelper.doRequest();
    }

    /**
     * Shows the wait dialog and asks for the current user's member list; the result is handled in
     * the GetMemberList branch of onSuccess.
     */
    private void GetMemberList(){
        showDialogByStr("请稍后...");
        Object[] objects = new Object[]{UserUtil.getFUID()};
        String actionName = "WorkFlow/GetMemberList";
        String url = RequestHelper.appendNewApiUrl(actionName);
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(WorkWebParam.paraGetMemberList, objects);
        NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<>(url, param, token,
                MciResult.class,  mWebService, mWebService);
        requestHelper.setActionName(actionName);
        requestHelper.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        // Results are routed by the action name set on the request helper.
        if (actionName.equals("WorkFlow/AddMisson")) {
            dimissDialog();
            Type type = new TypeToken<Boolean>() {
            }.getType();
            // With null content the dialog is dismissed and isLoading reset but no toast is shown
            // and the screen stays open.
            if (result.getContent() != null) {
                // Content is converted to a Boolean using the type token before the cast on the
                // next line.
                RequestHelper.pharseZipResult(result, type);
                boolean b = (Boolean) result.getContent();
                if (!b) {
                    showToast("提交失败");
                    isLoading = false;
                    return;
                }
                showToast("提交成功");
                // On success other screens are told through the local "addwork_success" broadcast
                // before this one closes.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("addwork_success"));
                finish();
            }
            isLoading = false;
        } else if (actionName.equals("WorkFlow/GetMemberList")) {
            dimissDialog();
            Type type = new TypeToken<List<MciUserList>>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                List<MciUserList> userlist = (List<MciUserList>) result.getContent();
                List<MciUserList> zNameList = new ArrayList<MciUserList>();
                String pinyin = "";
                String fFirstPY = "";
                // Gives each member a lowercase full pinyin and a string of initials; a pinyin
                // conversion failure leaves the pinyin empty, and a null name leaves the initials
                // null.
                for (MciUserList u : userlist) {
                    pinyin = "";
                    fFirstPY = null;
                    String fName = u.getFName();
                    if (fName != null) {
                        try {
                            pinyin = (PinYinUtil.getPinYin(fName)).toLowerCase(Locale.ENGLISH);
                        } catch (BadHanyuPinyinOutputFormatCombination e1) {
                            e1.printStackTrace();
                        }
                        fFirstPY = UnicodeGBK2Alpha.getSimpleCharsOfString(fName);//获得名字拼音首字母
                    }
                    u.setFFirstPY(fFirstPY);
                    u.setFPinYin(pinyin);
                    zNameList.add(u);
                }
                // Group letter is the first initial uppercased; for example initials "zs" give
                // "Z", while initials starting with a digit or symbol, or missing initials, give
                // "#".
                if (zNameList.size() > 0) {
                    for (MciUserList sortModel : zNameList) {
                        String sortString = sortModel.getFFirstPY();
                        if (sortString != null && sortString.length() > 0) {
                            // 取首字母作为分组字母
                            sortString = sortString.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                sortModel.setSortLetters(sortString.toUpperCase());
                            } else {
                                sortModel.setSortLetters("#");
                            }
                        } else {
                            sortModel.setSortLetters("#");
                        }
                        allList.add(sortModel);
                    }
                }
                // Sorting happens only after every member has a letter, since the comparator reads
                // getSortLetters from both sides.
                Collections.sort(allList, pinyinComparator);
                // Fills the displayed list directly rather than through setSearchList, so any
                // search text typed before the data arrived is not applied until it changes again.
                searchList.addAll(allList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailed(String actionName, String errMsg) {
        // Each failing action dismisses its own dialog, and a failed submission clears isLoading
        // so the user can retry; the error text is shown for either action when present.
        if (actionName.equals("WorkFlow/AddMisson")) {
            dimissDialog();
            isLoading = false;
        } else if (actionName.equals("WorkFlow/GetMemberList")) {
            dimissDialog();
        }
        if (errMsg != null) {
            showToast(errMsg);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.myorder_listitem_btn:
                if (setMciMissonInfo())
                    AddMisson();
                break;
            case R.id.personselect_search_ll:
                // Tapping the search placeholder hides it, focuses the real input and brings up
                // the keyboard.
                llSearch.setVisibility(View.GONE);

                etSearch.setFocusable(true);
                showInput(etSearch);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Toggle by the item's own equality: a row already in selectList is removed, otherwise
        // added at the end, so selectList keeps tap order.
        if (selectList.contains(parent.getAdapter().getItem(position))) {
            selectList.remove(parent.getAdapter().getItem(position));
        } else {
            selectList.add((MciUserList) parent.getAdapter().getItem(position));
        }
        // Hands the selection to the adapter and refreshes only the tapped row instead of the
        // whole list.
        adapter.setSelectList(selectList);
        adapter.updateView(view, position);
        // 动态生成头像
        initProductData(llIcon, selectList);

        // For example after two selections the label reads "确认提交(2)".
        btn.setText("确认提交(" + selectList.size() + ")");
    }

    /**
     * 重写头部返回键响应事件
     */
    @Override
    public void onLeftClick() {
        HideInputToken(btn);
        finish();
    }

    /**
     * 动态生成头像
     *
     * @return void
     */
    private void initProductData(LinearLayout ll, List<MciUserList> list) {
        ll.removeAllViews();
        if (list != null && list.size() != 0) {
            // One loader instance is created per rebuild and shared by every item in this pass.
            AsyncImageLoader imageLoader = new AsyncImageLoader(SelectPersonActivity.this);
            ImageView icon;
            TextDrawable.IBuilder icon_name = TextDrawable.builder().roundRect(100);
            TextView tv;
            MciUserList networkCollect;
            View v;
            for(int i = 0; i < list.size(); i++){
                networkCollect = list.get(i);
                v = LayoutInflater.from(mContext).inflate(
                        R.layout.personselect_sl_litem, ll, false);

                tv = (TextView) v.findViewById(R.id.main_magistrate_organization_item_name);
                icon = (ImageView) v.findViewById(R.id.main_magistrate_organization_item_icon);


                //处理头像
                int width = MobileUtils.getWidth(mContext)
                        - DensityUtil.dip2px(2) * 5;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width / 6, ViewGroup.LayoutParams.MATCH_PARENT);

                v.setLayoutParams(params);
                // A member with a name but no head URL gets a drawn text avatar; one with a head
                // URL gets the loaded image; with neither the layout's default icon stays.
                if (networkCollect.getFName() != null && !networkCollect.getFName().equals("")
                        && (networkCollect.getHeadUrl() == null || networkCollect.getHeadUrl().equals(""))) {

                    String name = networkCollect.getFName();
                    name = StringUtils.StringFilterAll(name);
                    String tempName;
                    // Text avatar shows the last two characters of the filtered name, or the whole
                    // name when it is shorter.
                    if (name.length() >= 2) {
                        tempName = name.substring(name.length() - 2,
                                name.length());
                    } else if (name.length() >= 1) {
                        tempName = name.substring(name.length() - 1,
                                name.length());
                    } else {
                        tempName = name.substring(0, name.length());
                    }
                    // Colour cycles by position in the selection: 0 blue, 1 purple, 2 pink, 3
                    // orange, then back to blue at index 4.
                    String id = i % 4 + "";
                    int color = R.color.site_member_blue;
                    switch (id) {
                        case "0":
                            color = R.color.site_member_blue;
                            break;
                        case "1":
                            color = R.color.site_member_purple;
                            break;
                        case "2":
                            color = R.color.site_member_pink;
                            break;
                        case "3":
                            color = R.color.site_member_orange;
                            break;
                    }
                    TextDrawable drawable = icon_name.build(tempName,
                            mContext.getResources().getColor(color));
                    icon.setImageDrawable(drawable);
                } else if (networkCollect.getHeadUrl() != null && !networkCollect.getHeadUrl().equals("")){
                    imageLoader.LoadImage(
                            icon,
                            networkCollect.getHeadUrl(),
                            R.drawable.icon_user_h2,
                            80,
                            80,
                            100f);
                }
                tv.setVisibility(View.GONE);
                // Inserting at index 0 reverses the order, so the most recently selected person
                // appears first.
                ll.addView(v, 0);
            }
        }

    }

    /**
     * 根据已选择的人员生成提交的工作信息
     *
     * @return 未选择人员时返回false
     */
    private boolean setMciMissonInfo() {
        // Empty selection blocks submission with a prompt; otherwise the work info is rebuilt from
        // the Intent values each time.
        if (selectList == null || selectList.size() == 0) {
            showToast("请选择执行人");
            return false;
        } else {
            mMciMissonInfo = new MciMissonInfo();
            mMciMissonInfo.setFContent(FContent);
            mMciMissonInfo.setFFType(FFType);
            mMciMissonInfo.setFTitle(FTitle);
            mMciMissonInfo.setFPlanTime(time);

            // Parallel lists in selection order: index n of the id list and of the name list
            // describe the same person.
            List<String> fuidList = new ArrayList<>();
            List<String> fuNameList = new ArrayList<>();
            for (MciUserList item : selectList) {
                fuidList.add(item.getFUID());
                fuNameList.add(item.getFName());
            }

            mMciMissonInfo.setFuidList(fuidList);
            mMciMissonInfo.setFuNameList(fuNameList);
            return true;
        }
    }

    /**
     * Orders by group letter alone: equal letters compare as 0, "@" sorts first, "#" sorts last,
     * and other letters compare as strings, so "A" comes before "B" and both before "#"; since
     * Collections.sort is stable, members with the same letter keep server order.
     */
    public class PinyinComparator implements Comparator<MciUserList> {

        @Override
        public int compare(MciUserList o1, MciUserList o2) {
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }

    private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                list_siteMemberCollect.setSelection(position);
            }
        }
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onMiddleClick() {
    }
}
