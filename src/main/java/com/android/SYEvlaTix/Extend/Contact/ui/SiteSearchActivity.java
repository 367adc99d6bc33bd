/*
 * Provides a member search screen with two modes: a quick mode that fills a cursor-backed list as
 * the user types, and an advanced mode that loads a list of member details behind a progress
 * dialog. Every text change goes through the edit-text watcher, which filters the text and
 * dispatches on the mode flag. Both modes run their database query on one single-thread executor
 * and post results back with runOnUiThread. Tapping a result loads the full member record and
 * reads the site type from the site table. It then opens one of several detail screens, a web
 * page, or a contact dialog. The executor is created in onCreate after the views are bound and
 * shut down in onDestroy.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.WebViewActivity;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberAdvanceSearchAdapter;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberQuickSearchAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Activity that owns both result lists, their adapters, the search executor and the dialogs and
 * popup it opens; it also serves as the click listener for its own back button and mode tabs.
 */
public class SiteSearchActivity extends BaseActivity
        implements android.view.View.OnClickListener
{

    /**
     * Compared against 10000 in initView and normalSearch; while it stays at or below that, the
     * quick list is shown and quick queries are queued. With its default of 0, quick search is
     * enabled.
     */
    private int allSiteMemberDetailListCount;
    /**
     * Dialog from the latest showPersonalDialog call, kept in a field so that its own click
     * handler can reach and dismiss it.
     */
    PersonalInformationDialog mPersonalDialog;
    PersonalInformationDialog mPersonalDialogForAdvance;
    private ImageButton btnBack;
    private ClearEditText mClearEditText;
    private ListView siteQkSearchlv;
    private ListView siteAdvanceSearchlv;
    private TextView rbQuickSearch;
    private RelativeLayout empty;

    private ImageView img1;
    private ImageView img2;

    /**
     * Current mode: true sends typed text to normalSearch and false to advanceSearch, and it also
     * picks the hint in setEditTextHint. Only the two mode tabs in onClick change it.
     */
    private boolean isQucikSearch = true;

    private TextView rbAdvanceSearch;
    private TextView tvQuickSearchTS;
    private TextView tvAdvanceSearchTS;
    private SiteMemberQuickSearchAdapter siteMemberQuickSearchAdapter;
    private SiteMemberAdvanceSearchAdapter siteMemberAdvanceSearchAdapter;
    /**
     * Starts empty and is handed to the advanced adapter; later results reach the adapter through
     * its notifyDataSetChanged(list) overload rather than through this field.
     */
    private List<SiteMemberDetail> displaySiteMemberDetailList;


    private List<SiteMemberDetail> displaySiteMemberDetailListForQK;

    /**
     * Single-thread executor, so searches run one at a time in the order they were typed. Their UI
     * callbacks are posted in that same order, so the result for the latest text is applied last.
     */
    ExecutorService threadService;
    /**
     * Replaced by each advanced search and dismissed by that search's callback, or before the
     * screen finishes through the back button or back key.
     */
    private ProgressDialog progressDialog;
    /**
     * Phone numbers of the member last routed through startActivity(SiteMemberDetail); an empty
     * list sends the user straight to the detail screen.
     */
    List<String> arrPhoneNumVlistList = new ArrayList<String>();
    /**
     * Popup that shows the enlarged head image; the image's click listener dismisses it through
     * this field.
     */
    PopupWindow largepop;

    public SiteSearchActivity()
    {
        super();
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Views and adapters must exist before initEditText, because the watcher uses the quick
        // adapter; the executor is created afterwards, which works because the watcher only runs
        // once text changes.
        initView();
        initEditText();
        threadService = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onDestroy()
    {
        // shutdown rejects new tasks but lets a queued or running query finish.
        threadService.shutdown();
        super.onDestroy();
    }

    private void initView()
    {
        loadContentView(R.layout.site_search_layout);
        setContainerViewVisible(false, false, true);
        empty = (RelativeLayout) findViewById(R.id.empty);
        img1 = (ImageView) findViewById(R.id.imageView1);
        img2 = (ImageView) findViewById(R.id.imageView2);
        btnBack = (ImageButton) findViewById(R.id.site_search_back_btn);
        rbQuickSearch = (TextView) findViewById(R.id.site_search_mode_item_quick_search_rb);
        rbAdvanceSearch = (TextView) findViewById(R.id.site_search_mode_item_advance_search_rb);
        tvQuickSearchTS = (TextView) findViewById(R.id.tv_site_search_quick_info);
        tvAdvanceSearchTS = (TextView) findViewById(R.id.tv_site_search_advance_info);
        siteQkSearchlv = (ListView) findViewById(R.id.site_search_qkzd_lv);
        siteAdvanceSearchlv = (ListView) findViewById(R.id.site_search_advance_lv);
        btnBack.setOnClickListener(this);
        rbQuickSearch.setOnClickListener(this);
        rbAdvanceSearch.setOnClickListener(this);

        // Sets the starting tab state. A count above 10000 hides the quick list and marks the
        // advanced tab and its icon as selected instead.
        if (isQucikSearch)
        {
            tvQuickSearchTS.setVisibility(View.VISIBLE);
            tvAdvanceSearchTS.setVisibility(View.GONE);
            siteAdvanceSearchlv.setVisibility(View.GONE);
            if (allSiteMemberDetailListCount > 10000)
            {
                siteQkSearchlv.setVisibility(View.GONE);
                rbQuickSearch.setSelected(false);
                rbAdvanceSearch.setSelected(true);
                img1.setSelected(false);
                img2.setSelected(true);
            } else
            {
                siteQkSearchlv.setVisibility(View.VISIBLE);
                rbQuickSearch.setSelected(true);
                rbAdvanceSearch.setSelected(false);
                img1.setSelected(true);
                img2.setSelected(false);
            }

        }
        // The quick adapter starts with no cursor; cursors arrive later through swapCursor in
        // normalSearch or are cleared with changeCursor(null).
        siteMemberQuickSearchAdapter = new SiteMemberQuickSearchAdapter(
                mContext, null, 0);
        siteQkSearchlv.setAdapter(siteMemberQuickSearchAdapter);
        siteQkSearchlv.setOnItemClickListener(new onQKDetailItemClickListener());

        displaySiteMemberDetailList = new ArrayList<SiteMemberDetail>();
        siteMemberAdvanceSearchAdapter = new SiteMemberAdvanceSearchAdapter(
                this,
                displaySiteMemberDetailList);
        siteAdvanceSearchlv.setAdapter(siteMemberAdvanceSearchAdapter);
        siteAdvanceSearchlv
                .setOnItemClickListener(new onADDetailItemClickListener());

        // Tapping a head image in an advanced result opens the enlarged-image popup for that URL.
        siteMemberAdvanceSearchAdapter
                .setOnWidgetImageHeadClickListener(new SiteMemberAdvanceSearchAdapter.OnWidgetImageHeadClickListener()
                {
                    @Override
                    public void onImageHeadClick(String imageHeadURL)
                    {
                        showLargeIMG(imageHeadURL);
                    }
                });
    }

    private void initEditText()
    {
        mClearEditText = (ClearEditText) findViewById(R.id.site_search_content_et);
        mClearEditText.setFocusable(true);
        setEditTextHint();
        mClearEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String text = mClearEditText.getText()
                        .toString();

                // Empty text, whatever the mode, detaches the quick cursor and restores the quick
                // hint text, then stops before any search is queued.
                if (StringUtils.isEmpty(text))
                {
                    siteMemberQuickSearchAdapter.changeCursor(null);
                    tvQuickSearchTS.setVisibility(View.VISIBLE);
                    return;
                }

                // The text is filtered once here before dispatch; the advanced path filters it
                // again in doSearch and in searchSiteMemberForAdvance.
                text = StringUtils.StringFilterAll(text);

                if (isQucikSearch)
                {
                    normalSearch(text);
                } else
                {
                    advanceSearch(text);
                }

            }


        });
    }


    /**
     * Quick mode builds its hint from a resource pattern with two colored placeholders rendered as
     * HTML; advanced mode uses a plain resource string.
     */
    private void setEditTextHint()
    {
        if (isQucikSearch)
        {
            String[] strs = new String[]{
                    "<font color=\"#09b992\">李明</font>",
                    "<font color=\"#09b992\">LM</font>"};
            String formatContent = getResources().getString(R.string.site_search_quick_ts);

            mClearEditText.setHint(Html.fromHtml(getHtmlText(formatContent, strs)));
        } else
        {
            mClearEditText.setHint(
                    getString(R.string.site_search_advance_ts));
        }

    }

    /**
     * Runs a quick search: it hides the advanced views, resets the hint, then queues a
     * QuickSearchTask. On the UI thread, the task's callback shows either the list or the empty
     * view and swaps in the new cursor. Nothing is queued when the count is above 10000.
     */
    private void normalSearch(String text)
    {
        tvAdvanceSearchTS.setVisibility(View.GONE);
        siteAdvanceSearchlv.setVisibility(View.GONE);

        String[] strs = new String[]{
                "<font color=\"#09b992\">李明</font>",
                "<font color=\"#09b992\">LM</font>"};
        String formatContent = getResources().getString(R.string.site_search_quick_ts);

        mClearEditText.setHint(Html.fromHtml(getHtmlText(formatContent, strs)));

        if (allSiteMemberDetailListCount <= 10000)
        {
            threadService.execute(new QuickSearchTask(
                    new OnSearchResult()
                    {
                        @Override
                        public void onComplete(final Object obj,
                                               final String key)
                        {
                            // The callback arrives on the executor thread, so all view and adapter
                            // work is posted to the UI thread.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    int siteQuickSearchcount = 0;
                                    Cursor c = null;
                                    // A null result counts as zero rows, so the empty view is
                                    // shown and the adapter gets a null cursor.
                                    if (obj != null)
                                    {
                                        c = (Cursor) obj;

                                        siteQuickSearchcount = c.getCount();
                                    }
                                    if (siteQuickSearchcount > 0)
                                    {
                                        empty.setVisibility(View.GONE);
                                        siteQkSearchlv.setVisibility(View.VISIBLE);
                                        tvQuickSearchTS
                                                .setVisibility(View.GONE);
                                    } else
                                    {

                                        empty.setVisibility(View.VISIBLE);
                                        siteQkSearchlv.setVisibility(View.GONE);
                                        tvQuickSearchTS.setVisibility(View.GONE);
                                    }

                                    if (siteMemberQuickSearchAdapter != null)
                                    {
                                        siteMemberQuickSearchAdapter.setKeyWord(key);
                                        // swapCursor hands back the previous cursor, which is
                                        // closed here; the new cursor stays open while the adapter
                                        // holds it.
                                        Cursor old = siteMemberQuickSearchAdapter
                                                .swapCursor(c);
                                        if (old != null)
                                        {
                                            old.close();
                                        }
                                    }
                                }
                            });

                        }
                    }, text));

        }
    }

    /**
     * Prepares the advanced view and hides the keyboard, then reads the field again, trimmed, and
     * sends it to doSearch; the text parameter is used only for the empty check. Purely numeric
     * input needs at least two digits, otherwise only a toast is shown. For example "7" is
     * rejected, while "75" or any non-numeric text such as "ab" is searched.
     */
    private void advanceSearch(String text)
    {
        tvQuickSearchTS.setVisibility(View.GONE);
        siteQkSearchlv.setVisibility(View.GONE);
        mClearEditText.setHint(getString(
                R.string.site_search_advance_ts));


        if (TextUtils.isEmpty(text))
        {
            tvAdvanceSearchTS.setVisibility(View.VISIBLE);
            siteAdvanceSearchlv.setVisibility(View.GONE);
        }

        hideSoftInputView();
        if (!mClearEditText.getText()
                .toString()
                .trim()
                .equals(""))
        {
            String strContent = mClearEditText.getText()
                    .toString()
                    .trim();
            if (StringUtils.isNumeric(strContent))
            { // 号码
                if (strContent.length() >= 2)
                {
                    doSearch(strContent);
                } else
                {
                    ToastUtils.showMessage("至少输入2位数字");
                }
            } else
            { // 非号码
                doSearch(strContent);
            }
        }
    }

    /**
     * Handles back and the two mode tabs. Switching mode updates tab and icon selection, clears
     * the field and resets the hint for the new mode.
     */
    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.site_search_back_btn:
                hideSoftInputView();
                // The progress dialog is dismissed before finish so it does not outlive the
                // activity's window.
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                finish();
                break;

            case R.id.site_search_mode_item_advance_search_rb:

                rbQuickSearch.setSelected(false);
                rbAdvanceSearch.setSelected(true);
                img1.setSelected(false);
                img2.setSelected(true);
                isQucikSearch = false;
                // setText(null) fires the watcher with empty text, which detaches the quick cursor
                // and shows the quick hint text.
                if (mClearEditText.getText() != null)
                {
                    mClearEditText.setText(null);
                }

                setEditTextHint();
                break;
            case R.id.site_search_mode_item_quick_search_rb:
                rbQuickSearch.setSelected(true);
                rbAdvanceSearch.setSelected(false);
                img1.setSelected(true);
                img2.setSelected(false);
                isQucikSearch = true;
                if (mClearEditText.getText() != null)
                {
                    mClearEditText.setText("");
                    // Entering quick mode also detaches the cursor explicitly after clearing the
                    // field.
                    siteMemberQuickSearchAdapter.changeCursor(null);
                }

                setEditTextHint();
                break;
            default:
                break;
        }

    }

    /**
     * Routes on the mode flag after filtering the text; in the shown code only advanceSearch calls
     * it.
     */
    private void doSearch(String searchText)
    {

        if (isQucikSearch)
        {
            searchSiteMemberForQuick(StringUtils.StringFilterAll(searchText));// 搜索成员
        } else
        {
            searchSiteMemberForAdvance(StringUtils.StringFilterAll(searchText));// 搜索高级成员
        }

    }

    /**
     * 高级搜索
     *
     * @param ShowCode
     */
    private void searchSiteMemberForAdvance(String ShowCode)
    {
        // The dialog is shown before queueing so it covers the whole query; the UI callback
        // dismisses it once results are placed.
        progressDialog = ProgressDialog.show(mContext, null, "正在搜索数据...");

        threadService.execute(new AdvanceSearchTask(
                new OnSearchResult()
                {
                    @Override
                    public void onComplete(final Object obj,
                                           final String key)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                tvAdvanceSearchTS.setVisibility(View.GONE);
                                siteAdvanceSearchlv.setVisibility(View.VISIBLE);
                                siteAdvanceSearchlv.setTextFilterEnabled(true);
                                // AdvanceSearchTask passes the ArrayList returned by
                                // getSiteMemberDetailsByKey, so this cast matches what the task
                                // delivers.
                                ArrayList<SiteMemberDetail> list = (ArrayList<SiteMemberDetail>) obj;

                                // Zero rows shows the empty view and hides both lists; otherwise
                                // the advanced list receives the new rows and the quick list stays
                                // hidden.
                                if (list.size() == 0)
                                {
                                    empty.setVisibility(View.VISIBLE);
                                    siteAdvanceSearchlv.setVisibility(View.GONE);
                                    siteQkSearchlv.setVisibility(View.GONE);

                                } else
                                {
                                    empty.setVisibility(View.GONE);
                                    siteAdvanceSearchlv.setVisibility(View.VISIBLE);
                                    siteQkSearchlv.setVisibility(View.GONE);
                                    siteMemberAdvanceSearchAdapter
                                            .notifyDataSetChanged(list);
                                }
                                if (progressDialog != null && progressDialog.isShowing())
                                {
                                    progressDialog.dismiss();
                                }

                            }
                        });
                    }
                }, StringUtils.StringFilterAll(ShowCode)));
    }

    /**
     * Worker for advanced mode: it queries member details by keyword on the executor thread and
     * hands the list and key to the callback, which must move to the UI thread itself.
     */
    public class AdvanceSearchTask implements Runnable
    {
        OnSearchResult onSearchResult;
        String searchText;

        public AdvanceSearchTask(OnSearchResult onSearchResult,
                                 String searchText)
        {
            this.onSearchResult = onSearchResult;
            this.searchText = searchText;
        }

        @Override
        public void run()
        {
            new ContactSQLManager();
            ArrayList<SiteMemberDetail> SiteMemberDetailList = ContactSQLManager.getInstance()
                    .getSiteMemberDetailsByKey(searchText);
            if (onSearchResult != null)
            {
                onSearchResult.onComplete(SiteMemberDetailList, searchText);
            }
        }
    }

    /**
     * Worker for quick mode. Empty text, and numeric text shorter than three digits, return
     * without calling back, so the list keeps its previous rows; for example "12" is skipped while
     * "123" or "ab" runs getResultForQuickSearch. The cursor is passed unclosed to the callback,
     * which owns it from then on.
     */
    private class QuickSearchTask implements Runnable
    {
        OnSearchResult onSearchResult;
        String searchText;


        public QuickSearchTask(OnSearchResult onSearchResult,
                               String searchText)
        {
            this.onSearchResult = onSearchResult;
            this.searchText = searchText;
        }

        @Override
        public void run()
        {
            if (StringUtils.isEmpty(searchText))
            {
                return;
            }
            if (StringUtils.isNumeric(searchText))
            {
                if (searchText.length() < 3)
                {
                    return;
                }
            }
            Cursor siteMemberDetailList = ContactSQLManager.getInstance()
                    .getResultForQuickSearch(searchText);
            if (onSearchResult != null)
            {
                onSearchResult.onComplete(siteMemberDetailList, searchText);
            }

        }
    }

    /**
     * Fills {0} and {1} of the pattern with the first two array entries; a pattern "Try {0} or
     * {1}" becomes "Try " + s[0] + " or " + s[1]. MessageFormat treats single quotes in the
     * pattern as escapes.
     */
    private String getHtmlText(String formatContent, String[] s)
    {
        return MessageFormat.format(formatContent, new Object[]{s[0], s[1]});
    }

    /**
     * Shows the head image in a focusable popup centred on screen. On a screen 1080 pixels wide,
     * the box is 1080*4/5 = 864 pixels square with 10-pixel margins. Because addView receives
     * param, that box replaces the 1030-by-wrap params set on the image view just before.
     */
    private void showLargeIMG(String ImageUrl)
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        LinearLayout basicLayout = new LinearLayout(this);
        int layoutWidth = screenWidth * 4 / 5;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(layoutWidth, layoutWidth);//linearlayout
        param.setMargins(10, 10, 10, 10);
        basicLayout.setBackgroundResource(R.color.transparent_gray);

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams contextParam = new LinearLayout.LayoutParams(
                screenWidth - 50,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(contextParam);
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(getApplicationContext());// 异步加载头像
        asyncImageLoader.LoadImage(imageView,
                ImageUrl,
                R.drawable.icon_user_h2, 180, 180,6);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                largepop.dismiss();
            }
        });
        basicLayout.addView(imageView, param);
        largepop = new PopupWindow(basicLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it; tapping the image dismisses it as well.
        largepop.setBackgroundDrawable(new BitmapDrawable());
        largepop.setOutsideTouchable(true);
        largepop.showAtLocation(basicLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Reads the "type" column of every site row for the code and returns the last value; no rows,
     * or any exception while reading, gives 0. The cursor is closed in finally on both paths.
     * Callers send members whose site type is 6 to XFXCSiteMemberDetailInfoActivity.
     */
    private int getType(String categoryID)
    {
        Cursor siteInfo = ContactSQLManager.getInstance()
                .getSiteInfoBySCode(categoryID);

        int numtype = 0;
        try
        {
            while (siteInfo.moveToNext())
            {
                int type = siteInfo.getInt(siteInfo.getColumnIndex("type"));
                numtype = type;
            }
        } catch (Exception ex)
        {
        } finally
        {
            siteInfo.close();
        }
        return numtype;
    }

    /**
     * Handles taps on advanced results. The row object comes straight from the adapter, so no
     * further database lookup is needed before routing by site type.
     */
    private class onADDetailItemClickListener
            implements
            AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view,
                                int position,
                                long id)
        {
            SiteMemberDetail SiteMemberDetail = siteMemberAdvanceSearchAdapter.getItem(position);

            if (getType(SiteMemberDetail.getFSCode()) == 6)
            {
                Intent intent = new Intent(SiteSearchActivity.this,
                        XFXCSiteMemberDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("site_member_detailinfo_activity_show", SiteMemberDetail);
                intent.putExtras(bundle);
                startActivity(intent);
            } else
            {
                startActivity(SiteMemberDetail);
            }

        }
    }

    /**
     * Picks a destination for a member. Intro members with FNID set open the memo screen, and URL
     * members with a non-empty micro URL open the web view. Any other member has its stored phone
     * numbers loaded, and that list decides between the detail screen and the contact dialog.
     */
    private void startActivity(SiteMemberDetail SiteMemberDetail)
    {
        if (SiteMemberDetail.isFNID() && SiteMemberDetail.isFIsShowIntro())
        {
            Intent intent = new Intent(SiteSearchActivity.this, SiteMemoDetailActivity.class);

            // The memo screen is keyed by the member's FSMID under "noticeID".
            intent.putExtra("noticeID", SiteMemberDetail.getFSMID());
            startActivity(intent);
        } else if (SiteMemberDetail.isFIsShowUrl() && SiteMemberDetail.getFMicroUrl() != null && !SiteMemberDetail.getFMicroUrl()
                .equals(""))
        {
            Intent intent = new Intent(SiteSearchActivity.this, WebViewActivity.class);
            intent.putExtra("url", SiteMemberDetail.getFMicroUrl());
            startActivity(intent);
        } else
        {

            arrPhoneNumVlistList = ContactSQLManager.getInstance()
                    .getSiteMemberPhoneByFSMID(SiteMemberDetail.getFSMID());

            if (arrPhoneNumVlistList.isEmpty() || arrPhoneNumVlistList == null)
            {
                startMemberDetailActivity(SiteMemberDetail);
            } else
            {
                // With phone numbers present, the contact dialog opens only when neither intro nor
                // URL display is flagged; otherwise the tap leads nowhere further.
                if (!SiteMemberDetail.isFIsShowIntro() && !SiteMemberDetail.isFIsShowUrl())
                {
                    showPersonalDialog(SiteMemberDetail);
                }
            }
        }
    }

    /**
     * Opens the member detail screen after deciding whether remarks are open, and writes that
     * decision into the detail object before it is serialized into the bundle, so the detail
     * screen receives it.
     */
    private void startMemberDetailActivity(SiteMemberDetail SiteMemberDetail)
    {
        Intent intent = new Intent(SiteSearchActivity.this,
                SiteMemberDetailInfoActivity.class);
        Bundle bundle = new Bundle();
        ContactSQLManager contactSQLManager = ContactSQLManager.getInstance();

        // the last site row decides; no rows counts as open
        boolean isRemark = true;
        Cursor siteInfoCursor = contactSQLManager.getSiteInfoBySCode(SiteMemberDetail.getFSCode());
        while (siteInfoCursor.moveToNext())
        {
            int loc = siteInfoCursor.getColumnIndex("FIsOpenRemark");
            int isOpenRemark = siteInfoCursor.getInt(loc);
            isRemark = isOpenRemark == 1;
        }
        siteInfoCursor.close();

        // The per-department query runs only when the site rows allow remarks, so a last site row
        // with FIsOpenRemark 0 leaves remarks closed and skips it.
        if (isRemark)
        {
            isRemark = contactSQLManager.getFIsOpenRemarkBySCodeAndFSDID(SiteMemberDetail.getFSCode(), SiteMemberDetail.getFSDID());
        }

        SiteMemberDetail.setFIsOpenRemark(isRemark);

        bundle.putSerializable("site_member_detailinfo_activity_show", SiteMemberDetail);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Handles taps on quick results. The row is a cursor positioned by the list, and only its
     * FSMID is used to reload the full member record from the database.
     */
    private class onQKDetailItemClickListener
            implements
            AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view,
                                int position,
                                long id)
        {
            hideSoftInputView();

            Cursor siteItemAtPosition = (Cursor) siteQkSearchlv.getItemAtPosition(position);

            int idColumnIndex = siteItemAtPosition.getColumnIndex("FSMID");
            // Rows without an FSMID are ignored.
            if (siteItemAtPosition.isNull(idColumnIndex))
                return;
            String idStr = siteItemAtPosition.getString(idColumnIndex);
            SiteMemberDetail SiteMemberDetail = null;
            try
            {
                // No matching record shows a permission toast and stops. Any exception leaves the
                // record null, which the check below turns into a silent return.
                if (ContactSQLManager.getInstance()
                        .getSiteMemberDetailsByFSMID(idStr, "")
                        .size() == 0)
                {
                    ToastUtils.showMessage("您还没有查看详情的权限哦~");
                    return;
                }

                if (ContactSQLManager.getInstance()
                        .getSiteMemberDetailsByFSMID(idStr, "")
                        .size() > 0)
                    SiteMemberDetail = ContactSQLManager.getInstance()
                            .getSiteMemberDetailsByFSMID(idStr, "")
                            .get(0);
            } catch (Exception e)
            {
            }

            if (SiteMemberDetail == null)
                return;

            if (getType(SiteMemberDetail.getFSCode()) == 6)
            {
                Intent intent = new Intent(SiteSearchActivity.this,
                        XFXCSiteMemberDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("site_member_detailinfo_activity_show", SiteMemberDetail);
                intent.putExtras(bundle);
                startActivity(intent);
            } else
            {
                startActivity(SiteMemberDetail);
            }

        }

    }

    /**
     * The back key hides the keyboard and dismisses the progress dialog before finishing, then
     * still passes the key to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            hideSoftInputView();
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback from the worker tasks, invoked on the executor thread. obj is a Cursor for quick
     * search and an ArrayList of details for advanced search; key is the text that was searched.
     */
    private interface OnSearchResult
    {
        void onComplete(Object obj, String key);
    }

    /**
     * Network callbacks have no work on this screen.
     */
    @Override
    public void onSuccess(String requestKey, MciResult data)
    {
    }

    @Override
    public void onFailed(String requestKey, String ErrMsg)
    {

    }

    /**
     * The title-bar left button hides the keyboard through the field's window token when the field
     * exists, then hides it again generally before finishing.
     */
    @Override
    public void onLeftClick()
    {
        if (mClearEditText != null)
        {
            HideInputToken(mClearEditText);
        }
        hideSoftInputView();
        finish();
    }

    @Override
    public void onRightClick()
    {

    }

    @Override
    public void onMiddleClick()
    {

    }

    /**
     * Shows the contact dialog for a member. Its action opens the full detail screen and then
     * dismisses the dialog through mPersonalDialog, so the dismiss acts on whatever dialog that
     * field holds at click time.
     */
    private void showPersonalDialog(final SiteMemberDetail siteMemberDetail)
    {
        mPersonalDialog = new PersonalInformationDialog(SiteSearchActivity.this, siteMemberDetail, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startMemberDetailActivity(siteMemberDetail);
                mPersonalDialog.dismiss();
            }
        });
        mPersonalDialog.show();
    }


    private void searchSiteMemberForQuick(String searchContent)
    {
    }

}
