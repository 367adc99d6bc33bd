/*
 * Shows a function-menu grid and routes each tapped item to the screen it opens. There are two
 * modes: a plain grid whose long-press shows a move button, and a drag grid whose item order can
 * be saved back through MenuSQLManager. Taps go through moveToNextActivity, which turns the item's
 * code into a MenuCode. It then builds an Intent, checks login or authorization where needed, and
 * starts the target activity. For web pages, setIntentWithPageUrl asks H5UrlManager for the page
 * address. The constructor used decides which grid field is set, so only the matching
 * createCommonView overload and resetMenulocalorder will work.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.MyGrideView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.H5.H5UrlManager;
import com.android.SYEvlaTix.Extend.Country.view.DragAdapter;
import com.android.SYEvlaTix.Extend.Country.view.DragGridView;
import com.android.SYEvlaTix.Extend.Country.view.DragItemView;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MenuManager {
    private MenuListAdapter moreMenuAdapter;
    private MyGrideView mGridView;
    private Context mActivity;
    private DragAdapter mDragAdapter;
    private DragGridView mDragGridView;
    private MenuListAdapter.OnMoveMenuListener onMoveMenuListener;

    /**
     * Sets only the drag grid, so use this with the single-argument createCommonView and
     * resetMenulocalorder.
     */
    public MenuManager(Context mActivity, DragGridView mDragGridView, MenuListAdapter.OnMoveMenuListener onMoveMenuListener) {
        this.mActivity = mActivity;
        this.mDragGridView = mDragGridView;
        this.onMoveMenuListener = onMoveMenuListener;
    }

    /**
     * Sets only the plain grid, for the four-argument createCommonView; the type argument is not
     * stored.
     */
    public MenuManager(Context mActivity, MyGrideView mGridView, MenuListAdapter.OnMoveMenuListener onMoveMenuListener, int type) {
        this.mActivity = mActivity;
        this.mGridView = mGridView;
        this.onMoveMenuListener = onMoveMenuListener;
    }

    /**
     * The adapter and both listeners are made only on the first call. Later calls, such as the
     * reload after each move, just replace the data through setDataList.
     */
    public void createCommonView(final ArrayList<MciCustomerModuleList> mlist, int type, final String AreaId) {
        if (moreMenuAdapter == null) {
            moreMenuAdapter = new MenuListAdapter(mActivity);
            moreMenuAdapter.setOnMoveMenuListener(onMoveMenuListener);
            mGridView.setAdapter(moreMenuAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    moreMenuAdapter.notifyDataSetChanged();
                    ImageButton button = (ImageButton) view.findViewById(R.id.operateBtn);
                    // If the operate button is showing, a tap only hides it and does not open the
                    // item. This lets the user leave edit mode without navigating.
                    if (button.getVisibility() == View.VISIBLE) {
                        button.setVisibility(View.INVISIBLE);
                    } else {
                        moveToNextActivity(moreMenuAdapter.getItem(position).getCode(), moreMenuAdapter.getItem(position).getAreaId(), moreMenuAdapter.getItem(position).getUrl());
                    }

                }
            });
            mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
                    moreMenuAdapter.notifyDataSetChanged();

                    // The 200 ms delay lets the refresh requested just above run first. The button
                    // state set here is then applied after that refresh.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            ViewHolder viewHolderbig = (ViewHolder) view.getTag();

                            if (viewHolderbig != null) {
                                // GD_DMX items never get an operate button. The others show
                                // icon_j2 when in the COMMON section, icon_j when in MORE, and
                                // nothing otherwise.
                                if (MenuCode.toCode(moreMenuAdapter.getItem(position).getCode().toUpperCase()) == MenuCode.GD_DMX) {
                                    viewHolderbig.operateBtn.setVisibility(View.GONE);
                                } else {
                                    if (moreMenuAdapter.getItem(position).getPosition() == MenuSQLManager.COMMON) {
                                        viewHolderbig.operateBtn.setImageDrawable(mActivity.getResources().getDrawable(
                                                R.drawable.icon_j2));
                                        viewHolderbig.operateBtn.setVisibility(View.VISIBLE);
                                    } else if (moreMenuAdapter.getItem(position).getPosition() == MenuSQLManager.MORE) {
                                        viewHolderbig.operateBtn.setVisibility(View.VISIBLE);
                                        viewHolderbig.operateBtn.setImageDrawable(mActivity.getResources().getDrawable(
                                                R.drawable.icon_j));
                                    } else {
                                        viewHolderbig.operateBtn.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }, 200);

                    // Returning true consumes the long press, so the item-click listener does not
                    // also fire.
                    return true;
                }
            });
        }
        moreMenuAdapter.setDataList(mlist);
    }

    /**
     * Unlike the grid overload, this builds a new adapter and listener on every call.
     */
    public void createCommonView(final ArrayList<MciCustomerModuleList> mlist) {
        mDragAdapter = new DragAdapter(mActivity, mlist);
        mDragAdapter.setOnMoveMenuListener(onMoveMenuListener);
        // The Context must implement DragAdapter.ClickRedButtonCallback, or this cast throws
        // ClassCastException.
        mDragAdapter.setclickRedButtonCallback((DragAdapter.ClickRedButtonCallback) mActivity);

        mDragGridView.setAdapter(mDragAdapter);
        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("OnItemClickListener", "OnItemClick:" + position);
                DragItemView itemView = (DragItemView) view;
                // A visible op image means the item is in edit state, so the tap hides it instead
                // of opening the item.
                if (itemView.getOpImageView().getVisibility() == View.VISIBLE) {
                    itemView.getOpImageView().setVisibility(View.INVISIBLE);
                } else {
                    moveToNextActivity(mDragAdapter.getItem(position).getCode(), mDragAdapter.getItem(position).getAreaId(), mDragAdapter.getItem(position).getUrl());
                }
            }
        });
        mDragAdapter.notifyDataSetChanged();
    }

    /**
     * Code is upper-cased before lookup, so "cx" and "CX" resolve alike. Codes with no case here
     * fall to the default toast. The login-gated cases call pleaseLogin instead of navigating when
     * no user is logged in.
     */
    public void moveToNextActivity(final String Code, final String AreaId, String url) {
        Intent mIntent = new Intent();
        MenuCode code = MenuCode.toCode(Code.toUpperCase());
        switch (code) {

            case WEBAPP:
                // The stored Token, or an empty string if none, is appended to the page address.
                mIntent.putExtra("PageUrl", "https://webapp.portal.example?token=" + SharedPreferencesUtil.getStringValueByKey("Token", ""));
                mIntent.setClass(mActivity, code.getValue());
                mActivity.startActivity(mIntent);
                break;

            case GZRZ:
                if (UserUtil.getInstance().isLogin()) {
                    // GZRZ is the only case that passes true for isNeedTelePhone.
                    mIntent.putExtra("urlMode", 1);
                    setIntentWithPageUrl(mIntent, code, true, url);
                    startNewH5Activity(mIntent, code);
                } else {
                    KLApplication.getInstance().pleaseLogin(mActivity);
                }
                break;
            case GZHB:
            case RWGL:
            case BGXZ:
                if (UserUtil.getInstance().isLogin()) {
                    // An empty or missing TownId counts as unauthorized. A toast is shown and no
                    // activity starts.
                    if (checkFvidIsEmpty()) {
                        ToastUtils.showMessage("您还未被授权，请找管理员授权");
                        return;
                    }
                    startNewActivity(mIntent, code);
                } else {
                    KLApplication.getInstance().pleaseLogin(mActivity);
                }
                break;
            case CX:
                if (UserUtil.getInstance().isLogin()) {
                    // The suffix carries IsTownPerson, which defaults to 2, and the user's FUID.
                    // For example, 1 and "u7" give "?FIType=1&FIERID=u7". The item url is still
                    // used as the assigned parameter.
                    setIntentWithPageUrl(mIntent, code,
                            false, "?FIType=" + SharedPreferencesUtil.getIntValueByKey("IsTownPerson", 2) + "&FIERID=" + UserUtil.getFUID(), url);
                    startNewH5Activity(mIntent, code);
                } else {
                    KLApplication.getInstance().pleaseLogin(mActivity);
                }
                break;

            case WZCX:
            case QMJR:
            case XCYL:
                setIntentWithPageUrl(mIntent, code, false, url);
                startNewH5Activity(mIntent, code);
                break;

            case GZLC:
                if (UserUtil.getInstance().isLogin()) {
                    if (checkFvidIsEmpty()) {
                        ToastUtils.showMessage("您还未被授权，请找管理员授权");
                        return;
                    }
                    mIntent.putExtra("from", 2);
                    setIntentWithPageUrl(mIntent, code, false, url);

                    startNewH5Activity(mIntent, code);

                } else {
                    KLApplication.getInstance().pleaseLogin(mActivity);
                }

                break;
            case SHFW:
                // The item url is ignored here. The suffix is "&city=" plus the encoded stored
                // city, or just "&city=" when no city is stored.
                setIntentWithPageUrl(mIntent, code, false, "&city=" + getCityCode(), "");
                startNewH5Activity(mIntent, code);
                break;
            case JXKH:
                if (UserUtil.getInstance().isLogin()) {
                    // A missing IsVillageOfficer value reads as the default -1 and is treated as
                    // unauthorized.
                    if (SharedPreferencesUtil.getIntValueByKey("IsVillageOfficer", -1) == -1) {
                        ToastUtils.showMessage("您还未被授权，请找管理员授权");
                        return;
                    }
                    mIntent.putExtra("type", 1);
                    setIntentWithPageUrl(mIntent, code, false, url);
                    startNewH5Activity(mIntent, code);
                } else {
                    KLApplication.getInstance().pleaseLogin(mActivity);
                }

                break;
            case TQCX:
                setIntentWithPageUrl(mIntent, code, false, "&city=" + getCityCode(), "");
                startNewH5Activity(mIntent, code);
                break;

            case NCFJ:
                mIntent.putExtra("from", 1);
                setIntentWithPageUrl(mIntent, code, false, url);
                startNewH5Activity(mIntent, code);
                break;

            case HL:
            case XYKBL:
            case SJCZ:
            case JRCP:
            case JYZP:
                mIntent.putExtra("from", 2);
                setIntentWithPageUrl(mIntent, code, false, url);
                startNewH5Activity(mIntent, code);
                break;

            case LLB:
            case WHLT:
            case XYTJ:
            case MLCZ:
            case ZFJ:
            case CGLL:
            case XCLP:
            case XCMS:
            case GD_DMX:
            case XJZJ:
                // These native screens get the caller's AreaId as an extra rather than a page URL.
                mIntent.putExtra("AreaId", AreaId);
                startNewActivity(mIntent, code);
                break;

            case XX:
                // If the external package is installed, its splash activity is launched directly
                // in a new task. Otherwise the download page from resources is opened in a
                // chooser.
                if (isAvilible(mActivity, "com.android.EvlaTix.syxx")) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    ComponentName cn = new ComponentName("com.android.EvlaTix.syxx", "com.android.SYEvlaTix.Extend.Main.ui.SplashActivity");
                    intent.setComponent(cn);
                    mActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mActivity.getResources().getString(R.string.xinxin_download_page)));

                    mActivity.startActivity(Intent.createChooser(intent, null));
                }
                break;
            case XNTT:
                // The notice shows only once, because the stored flag is then set to false. The
                // local "toAroundCountry" broadcast is sent on every tap.
                if (SharedPreferencesUtil.getBLValueByKey("isfirstXNTT", true)) {
                    ToastUtils.showMessage("新农头条已与智媒体合并请在智媒体中访问");
                    SharedPreferencesUtil.setBLValueByKey("isfirstXNTT", false);
                }
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("toAroundCountry"));
                break;

            default:
                ToastUtils.showMessage("此功能还未开放，请尝试更新至最新版本");
                break;
        }
    }

    /**
     * Returns the stored current_city URL-encoded, so "New York" becomes "New+York". An empty
     * value returns "" without encoding.
     */
    private String getCityCode() {
        String location = SharedPreferencesUtil.getFuidValueByKey("current_city", "");
        if (StringUtils.isEmpty(location)) {
            return "";
        }
        try {
            return URLEncoder.encode(location, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The fallback one-argument encode uses the platform default charset.
            return URLEncoder.encode(location);
        }
    }

    private boolean checkFvidIsEmpty() {
        return StringUtils.isEmpty(SharedPreferencesUtil.getStringValueByKey("TownId", null));
    }

    /**
     * A MenuCode with no class does nothing at all, with no toast. startNewH5Activity behaves the
     * same way.
     */
    private void startNewActivity(Intent mIntent, MenuCode code) {
        if (code.getValue() != null) {
            mIntent.setClass(mActivity, code.getValue());
            mActivity.startActivity(mIntent);
        }
    }

    private void setIntentWithPageUrl(Intent mIntent, MenuCode code, boolean isNeedTelePhone, String assignedParam) {
        setIntentWithPageUrl(mIntent, code, isNeedTelePhone, "", assignedParam);
    }

    /**
     * The four-argument overload passes "" as suffix1 and the caller's url as assignedParam.
     * Callers that need a suffix use this form directly.
     */
    private void setIntentWithPageUrl(Intent mIntent, MenuCode code, boolean isNeedTelePhone, String suffix1,
                                      String assignedParam) {
        mIntent.putExtra("PageUrl", H5UrlManager.getCommonH5Url(code.toString(), isNeedTelePhone, suffix1,
                assignedParam));
    }

    private void startNewH5Activity(Intent mIntent, MenuCode code) {
        if (code.getValue() != null) {
            mIntent.setClass(mActivity, code.getValue());
            mActivity.startActivity(mIntent);
        }
    }

    /**
     * Writes a descending localOrder from the adapter's current order, which is count - i. With 4
     * items, positions 0 to 3 get 4, 3, 2, 1, so the first item has the highest value. It needs
     * the drag constructor, since it reads mDragAdapter.
     */
    public void resetMenulocalorder(int fromPosition, int toPosition) {
        mDragAdapter.notifyDataSetChanged();
        for (int i = 0; i < mDragAdapter.getCount(); i++) {
            MenuSQLManager.getInstance().updatelocalOrderByMid(mDragAdapter.getItem(i).getMId(), mDragAdapter.getItem(i).getAreaId(),
                    mDragAdapter.getCount() - i);
        }

    }

    /**
     * Returns localOrder, position and time, in that order, for the matching row. It returns null
     * rather than an empty list when no row matches.
     */
    public List<Object> searchLocalorder(String code, String areaId) {
        List<Object> mlocalorders = new ArrayList<Object>();
        MciCustomerModuleList mList = MenuSQLManager.getInstance().searchMenuByCode(code, areaId);
        if (mList != null) {
            mlocalorders.add(mList.getLocalOrder());
            mlocalorders.add(mList.getPosition());
            mlocalorders.add(mList.getTime());
            return mlocalorders;
        } else {
            return null;
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    private boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
