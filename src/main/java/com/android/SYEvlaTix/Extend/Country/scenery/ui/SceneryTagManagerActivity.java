/*
 * Lets the user pick scenery tags from a paged list of system tags and a list of their own custom
 * tags, add or delete custom tags, and return the picks to the caller. onCreate requests the first
 * system page, and its success handler chains one request for custom tags; each later add or
 * delete success requests the custom tags again. Every request reports to the shared onSuccess and
 * onFailed handlers, which tell them apart by action name. The isLoading and isDel flags let only
 * one list load and one delete run at a time. The selection arrives as JSON in the "taglist" extra
 * and leaves as JSON in a "selectTag" local broadcast.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryTagGVAdapter;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 景点-自定义标签管理
 */
public class SceneryTagManagerActivity extends BaseActivity {
    private View view;
    private TextView scenery_select_text_change;
    private LinearLayout scenery_select_add;
    private Button scenery_select_ensure;
    private GridView SysTagGV;
    private GridView MyTagGV;
    private SceneryTagGVAdapter Sysadapter;
    private SceneryTagGVAdapter Myadapter;

    private List<MciHvTag> SysTagList;
    private List<MciHvTag> MyTagList;
    /**
     * Tags the user has picked. The same list object is given to both adapters, and it is what the
     * ensure button sends back.
     */
    private List<MciHvTag> selectTagList;

    private TextView title;
    private View moreCategoryLine;
    /**
     * Type of the latest list request: 0 fills the system tags and 1 fills the custom tags.
     * onSuccess reads it to route a response, which is sound because isLoading blocks a second
     * load until the first one answers.
     */
    private int types = 0;
    /**
     * Tags per system page. A response shorter than this is treated as the last page.
     */
    private int pageSize = 8;
    /**
     * Current page of system tags. A short or empty page resets it to 0, so the next "change" click
     * requests page 1 again. For example, with pageSize 8, page 3 returning 5 tags sets page to 0.
     */
    private int page = 1;
    /**
     * Stays true until the first system-tag response, which then triggers the single initial
     * custom-tag load.
     */
    public boolean isFirstGet = true;
    private boolean isLoading = false;

    /**
     * Lets only one delete run at a time. It is cleared on delete success or failure.
     */
    private boolean isDel = false;
    /**
     * Id of the tag being deleted, kept so the delete success handler knows which selected tag to
     * drop.
     */
    private String delId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = this.loadContentView(R.layout.scenery_select_tags);
        this.setContentLayoutVisible(true);
        this.setProgressBarVisible(false);
        this.setTitleBarVisible(true);
        this.showTitleBar(true, true, false);
        // initView must run first, because initData attaches adapters to the grid views that
        // initView looks up.
        initView(view);
        initData();
        this.setTitleBarText("", "标签", "");
        this.setLeftBackgroundResource(R.drawable.btn_bar_back);
        // Starts with the system tags; the custom tags follow from onSuccess once isFirstGet is
        // handled.
        getHvSceneryTags(0);
        this.registerReceiver(new String[]{"com.tag.action.broadcast"});
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // A delete request arrives as this broadcast, with the tag id in the "tagId" extra.
        if (intent.getAction().equals("com.tag.action.broadcast")) {

            deleteTags(intent.getStringExtra("tagId"));
        }
    }

    private void initData() {
        selectTagList = new ArrayList<MciHvTag>();
        SysTagList = new ArrayList<MciHvTag>();
        Sysadapter = new SceneryTagGVAdapter(this, SysTagList, true);
        SysTagGV.setAdapter(Sysadapter);

        MyTagList = new ArrayList<MciHvTag>();
        Myadapter = new SceneryTagGVAdapter(this, MyTagList, false);
        MyTagGV.setAdapter(Myadapter);
        // Preselected tags passed by the caller as a JSON array. A null or empty extra leaves the
        // selection empty.
        String taglist = this.getIntent().getStringExtra("taglist");
        Type listType=new TypeToken<List<MciHvTag>>(){}.getType();
        if(!StringUtils.isEmpty(taglist)){
            List<MciHvTag> temList=(List<MciHvTag>) JsonUtil.json2Any(taglist,listType);
            selectTagList.addAll(temList);
        }
        Sysadapter.setSelectList(selectTagList);
        Myadapter.setSelectList(selectTagList);
    }

    private void initView(View view) {
        scenery_select_text_change = (TextView) view.findViewById(R.id.scenery_select_text_change);
        scenery_select_text_change.setOnClickListener(this);
        scenery_select_add = (LinearLayout) view.findViewById(R.id.scenery_select_add);
        scenery_select_add.setOnClickListener(this);
        scenery_select_ensure = (Button) view.findViewById(R.id.scenery_select_ensure);
        scenery_select_ensure.setOnClickListener(this);

        SysTagGV = (GridView) view.findViewById(R.id.SysTagGV);
        MyTagGV = (GridView) view.findViewById(R.id.MyTagGV);
        title = (TextView) view.findViewById(R.id.more_category_text);
        moreCategoryLine = view.findViewById(R.id.more_category_line);
    }

    private void getHvSceneryTags(int type) {
        // A load already in flight drops this call, so repeated "change" clicks during a request
        // do not advance the results twice.
        if(isLoading){
            return;
        }
        isLoading=true;
        types = type;
        // custom tags are always requested from the first page
        int requestPage = type == 1 ? 1 : page;
        // The order of type, page and size must match the parameter names in
        // SceneryWebParams.paraGetHvSceneryTags.
        Object[] params = new Object[]{type, requestPage, pageSize};
        String uri = RequestHelper.appendNewApiUrl(
                "Scenery/GetHvSceneryTags");
        // The auth token is read from preferences and is empty when none is stored.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String mJsonParam = RequestHelper
                .getJsonParamByObject(
                        SceneryWebParams.paraGetHvSceneryTags,
                        params);
        NewApiRequestHelper mRequestHelper = new NewApiRequestHelper(
                uri, mJsonParam, token, MciResult.class, this.mWebService,
                this.mWebService);
        mRequestHelper.setActionName("Scenery/GetHvSceneryTags");
        mRequestHelper.doRequest();
    }

    private void postHvAddSceneryTags(String tagName) {
        Object[] params = new Object[]{tagName};
        String uri = RequestHelper.appendNewApiUrl(
                "Scenery/PostHvAddSceneryTag");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String mJsonParam = RequestHelper
                .getJsonParamByObject(
                        SceneryWebParams.paraPostHvAddSceneryTag,
                        params);
        NewApiRequestHelper mRequestHelper = new NewApiRequestHelper(
                uri, mJsonParam, token, MciResult.class, this.mWebService,
                this.mWebService);
        mRequestHelper.setActionName("Scenery/PostHvAddSceneryTag");
        mRequestHelper.doRequest();
    }

    private void deleteTags(String tagId) {
        // A second delete broadcast is ignored until the first delete succeeds or fails.
        if(isDel){
            return;
        }
        isDel=true;
        this.delId = tagId;
        Object[] params = new Object[]{tagId};
        String uri = RequestHelper.appendNewApiUrl(
                "Scenery/PostHvDeleteSceneryTag");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String mJsonParam = RequestHelper.getJsonParamByObject(
                SceneryWebParams.paraPostHvDeleteAddress,
                params);
        NewApiRequestHelper mRequestHelper = new NewApiRequestHelper(
                uri, mJsonParam, token, MciResult.class, this.mWebService,
                this.mWebService);
        mRequestHelper.setActionName("Scenery/PostHvDeleteSceneryTag");
        mRequestHelper.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult result) {
        if (action.equals("Scenery/GetHvSceneryTags")) {
            // The flag is cleared before any chained call, so the follow-up getHvSceneryTags(1)
            // below is not dropped by the isLoading guard.
            isLoading=false;
            Type listType = new TypeToken<List<MciHvTag>>() {
            }.getType();
            if (result.getContent() != null) {
                // After this call the content is read as a List of MciHvTag.
                RequestHelper.pharseZipResult(result, listType);
                List<MciHvTag> list = (List<MciHvTag>) result.getContent();
                if (types == 0) {
                    // An empty page keeps the old system tags on screen and only resets paging. A
                    // full page of 8 keeps page as it is, so the next click asks for the next
                    // page.
                    if (list != null && list.size() > 0) {
                        SysTagList.clear();
                        SysTagList.addAll(list);
                        Sysadapter.notifyDataSetChanged();
                        if(list.size()<pageSize){
                            page=0;
                        }
                    } else {
                        page=0;
                    }
                    // getHvSceneryTags(1) is called before isFirstGet is set to false. The guard
                    // was already released above, so the custom-tag request still goes out.
                    if (isFirstGet) {
                        getHvSceneryTags(1);
                        isFirstGet = false;
                    }
                } else if (types == 1) {
                    // The custom-tag heading and divider are shown only when the user has at least
                    // one custom tag.
                    if (list.size() == 0) {
                        title.setVisibility(View.GONE);
                        moreCategoryLine.setVisibility(View.GONE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        moreCategoryLine.setVisibility(View.VISIBLE);
                    }
                    if (list != null && list.size() > 0) {
                        MyTagList.clear();
                        MyTagList.addAll(list);
                        Myadapter.notifyDataSetChanged();
                    } else {
                        MyTagList.clear();
                        Myadapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A response with no content is treated as having no custom tags, whichever type
                // was requested. For the first system load it still chains the custom-tag request.
                MyTagList.clear();
                Myadapter.notifyDataSetChanged();
                title.setVisibility(View.GONE);
                moreCategoryLine.setVisibility(View.GONE);
                if (types == 0 && isFirstGet) {
                    isFirstGet = false;
                    getHvSceneryTags(1);
                }
            }


        } else if (action.equals("Scenery/PostHvAddSceneryTag")) {
            showToast("添加成功");
            // Reloads the custom tags so the new one appears. The add path has no in-flight guard
            // of its own.
            getHvSceneryTags(1);
        } else if (action.equals("Scenery/PostHvDeleteSceneryTag")) {
            showToast("删除成功");
            // Drops only the first selected tag whose FTID equals delId.
            for (int i = 0; i < selectTagList.size(); i++) {
                if (selectTagList.get(i).getFTID().equals(delId)) {
                    selectTagList.remove(i);
                    break;
                }
            }
            Myadapter.notifyDataSetChanged();
            // Tells listeners through a local "deltag" broadcast which id was deleted.
            Intent intent = new Intent("deltag");
            intent.putExtra("delId", delId);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            isDel=false;
            delId="";
            // The flags are reset before this reload, so a new delete can start while the list
            // refreshes.
            getHvSceneryTags(1);
        }
    }

    @Override
    public void onFailed(String action, String cause) {
        if (action.equals("Scenery/GetHvSceneryTags")) {
            // Only the flag of the failed action is cleared, so the user can retry. A failed add
            // only shows the cause.
            isLoading=false;
        }else if(action.equals("Scenery/PostHvDeleteSceneryTag")){
            isDel=false;
            delId="";
        }
        if (cause != null)
            showToast(cause);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scenery_select_text_change:
                // Moves to the next system page. After a short page has set page to 0, this makes
                // it 1 again, so browsing wraps to the start.
                page++;
                getHvSceneryTags(0);
                break;
            case R.id.scenery_select_add:
                // The limit counts the custom tags loaded from the server. At 6 or more, no dialog
                // opens.
                if (MyTagList.size() < 6) {
                    showFilterDialog();
                } else {
                    showToast("自定义标签最多6个");
                }

                break;
            case R.id.scenery_select_ensure:
                // Sends the selection back as JSON and closes the screen. Nothing is sent if the
                // user leaves with the back button.
                Intent intent = new Intent("selectTag");
                intent.putExtra("taglist",JsonUtil.toJson(selectTagList));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();

                break;
            default:
                break;
        }
    }

    private void showFilterDialog() {
        // Builds a fresh dialog each time, so the input field starts empty.
        final Dialog filterDialog = new Dialog(this, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.scenery_tag_add_layout, null);

        final EditText addScenery_tagName = (EditText) view.findViewById(R.id.addScenery_tagName);
        Button previousButton = (Button) view.findViewById(R.id.mycustomdialog_previous);
        Button nextButton = (Button) view.findViewById(R.id.mycustomdialog_next);

        final TextView tis = (TextView) view.findViewById(R.id.addScenery_tis);
        previousButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideInputToken(addScenery_tagName);
                filterDialog.dismiss();

            }
        });
        nextButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String add = addScenery_tagName.getText().toString();
                // The length check uses the untrimmed text. For example, "ab" and "abcd" pass, "a"
                // and "abcde" fail, and "   " fails the trim check. A failure turns the hint red
                // and keeps the dialog open.
                if (add.trim() == null || add.trim().isEmpty() || 2 > add.length() || 4 < add.length()) {
                    tis.setTextColor(Color.RED);
                } else {
                    postHvAddSceneryTags(add);
                    HideInputToken(addScenery_tagName);
                    filterDialog.dismiss();
                }

            }
        });

        filterDialog.setContentView(view);
        filterDialog.show();
    }
}
