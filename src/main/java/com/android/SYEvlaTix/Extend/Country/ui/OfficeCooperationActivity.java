/*
 * Shows a fixed list of four office tools and opens the screen for the tapped row. onCreate sets
 * up the title bar and content layout, builds the rows from the static label and icon arrays
 * through getList, hands them to OfficeCooperationAdapter and then attaches a click listener that
 * switches on the row position. Rows 0 to 2 start their activities directly, while row 3 first
 * checks login and passes a built H5 page URL. The left title click closes the screen, and the
 * other callbacks do nothing.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.MyListView;
import com.android.SYEvlaTix.Extend.Country.H5.H5UrlManager;
import com.android.SYEvlaTix.Extend.Country.workFlow.ui.WorkFlowWebViewActivity;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerMainActivity;
import com.android.SYEvlaTix.Extend.Country.workReport.ui.WorkReportMainActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;

public class OfficeCooperationActivity extends BaseActivity {
    private MyListView mListView;
    private OfficeCooperationAdapter mAdapter;

    /**
     * labels and icons are parallel arrays of the same length, and index i is also the list
     * position handled in onItemClick.
     */
    private static final String labels[] = new String[] { "任务管理", "工作汇报", "工作流程", "工作日志" };
    private static final int icons[] = new int[] { R.drawable.xfxc_rwgl, R.drawable.icon_hb, R.drawable.xfxc_gzlc, R.drawable.xfxc_gzrz };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerViewVisible(true, false, true);
        setTitleBarText("", "办公协作", "");
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);

        // The returned view is the inflated content, and the list is looked up inside it; the list
        // id comes from the com.EvlaTix.Core R class, not the app R used for the layout.
        View view = loadContentView(R.layout.country_office_cooperation_activit_layout);

        mListView = (MyListView) view.findViewById(com.EvlaTix.Core.R.id.listView);
        mAdapter = new OfficeCooperationAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // This is the adapter's own overload taking a list, which swaps in the four rows and
        // refreshes in one step.
        mAdapter.notifyDataSetChanged(getList());

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the labels array, so reordering labels or icons
                // without changing these cases would open the wrong screen for a row.
                switch (position) {
                    case 0:
                        startKLActivity(WorkManagerMainActivity.class, new Intent());
                        break;

                    case 1:
                        startKLActivity(WorkReportMainActivity.class, new Intent());
                        break;
                    case 2:
                        startKLActivity(WorkFlowWebViewActivity.class, new Intent());
                        break;
                    // The work log needs a signed-in user; otherwise the login prompt is shown and
                    // nothing opens.
                    case 3: {
                        if(!UserUtil.getInstance().isLogin()){
                            KLApplication.getInstance().pleaseLogin(mContext);
                        }else {
                            Intent intent=new Intent();
                            // The target screen gets the H5 page URL built for GZRZ plus urlMode
                            // 1.
                            intent.putExtra("urlMode", 1);
                            setIntentWithPageUrl(intent, MenuCode.GZRZ, true, "", "");
                            // Unlike rows 0 to 2, the target here is chosen by GZRZ's value rather
                            // than by an activity class.
                            startKLActivity(MenuCode.GZRZ.getValue(), intent);
                        }
                        break;
                    }

                    default:
                        break;
                }

            }
        });

    }

    /**
     * Builds the common H5 URL for menuCode and stores it under the "PageUrl" extra.
     */
    private void setIntentWithPageUrl(Intent intent, MenuCode menuCode, boolean appendSuffix, String linkArgs,
                                      String menuExtendCode) {
        // For the work log row, appendSuffix is true and linkArgs and menuExtendCode are empty
        // strings.
        String pageUrl = H5UrlManager.getCommonH5Url(menuCode.toString(), appendSuffix, linkArgs, menuExtendCode);
        intent.putExtra("PageUrl", pageUrl);
    }


    /**
     * Holds one row's drawable id and label; as a non-static inner class, each instance is tied to
     * an activity instance, which is why getList creates them here.
     */
    public final class ListItem {
        private int iconID;
        private String label;

        public int getIconID() {
            return iconID;
        }

        public void setIconID(int iconID) {
            this.iconID = iconID;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Builds one ListItem per label, pairing each with the icon at the same index.
     */
    private ArrayList<ListItem> getList() {
        ArrayList<ListItem> list = new ArrayList<ListItem>();
        for (int i = 0; i < labels.length; i++) {
            ListItem item = new ListItem();
            item.setIconID(icons[i]);
            item.setLabel(labels[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Both request callbacks are empty, so any result or failure reaching this screen is ignored.
     */
    @Override
    public void onSuccess(String requestType, MciResult mciResult) {

    }

    @Override
    public void onFailed(String requestType, String errorString) {

    }

    @Override
    public void onLeftClick() {
        // The left title button, given the back icon in onCreate, closes this screen.
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
}
