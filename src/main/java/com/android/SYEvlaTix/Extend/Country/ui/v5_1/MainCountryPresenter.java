/*
 * Presenter for a home screen whose content depends on the currently selected area. It sits
 * between a view interface and a MainCountryModel: it asks the model to load or refresh data, then
 * pushes the model's cached lists to the view. onCreate starts the loads and picks an opening
 * area; changeArea saves the choice, redraws from cache and calls startRefresh to fetch fresh
 * module and banner lists. Weather is fetched over HTTP with Volley, cached in shared preferences
 * under "WEATHER", and shown as a drawable URI plus a one-line text.
 */
package com.android.SYEvlaTix.Extend.Country.ui.v5_1;

import android.content.Context;

import com.EvlaTix.Core.R;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.ui.MenuManager;
import com.android.SYEvlaTix.Extend.Country.webBean.MciActivityView;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainCountryPresenter implements IMainCountryPresenter, IMainCountryModel.onRefreshListener {

    /**
     * May be null; every show method except showBannerView's caller chain checks it, but several
     * paths (weather, startRefresh, getBannerList) call it directly.
     */
    private IMainCountryView iMainCountryView;
    /**
     * Holds the current area, module lists, banner lists and flags; every area-dependent read goes
     * through it via getAreaId().
     */
    private IMainCountryModel iMainCountryModel;
    private MenuManager mMenuManager;
    private Context mContext;
    /**
     * The model receives this presenter as its onRefreshListener, so model-side refresh events
     * arrive in onRefresh() below.
     */
    public MainCountryPresenter(Context context, MenuManager menuManager, IMainCountryView view){
        this.mContext = context;
        this.iMainCountryView = view;
        this.mMenuManager = menuManager;
        this.iMainCountryModel = new MainCountryModel(context, this);
    }

    /**
     * 初始化数据
     */
    public void onCreate() {
        //创建默认的打开地址
        iMainCountryModel.createDefaultArea();
        //更新是否是网格员的标志
        iMainCountryModel.GetIsVillageOfficerFromNet();
        //更新villageId和TownId
        iMainCountryModel.GetSiteIdFromNet();
        // These calls only start updates; nothing below waits for them.
        iMainCountryModel.GetTownIdFromNet();

        //加载区域信息，数据加载完认为重新打开地址
        if (iMainCountryModel.getCurrentArea() != null) {
            // Draws the previously saved area at once from cached data, so the screen is filled
            // before the area list request returns.
            changeArea(iMainCountryModel.getCurrentArea());
        }
        // The area list callback picks an opening area only when none was saved; the saved-area
        // case has already been handled above.
        iMainCountryModel.getAreaListFromNet(new IMainCountryModel.ICallBack() {
            @Override
            public void onResult(boolean result, String extra) {
                // 初始化时，只有在没有默认地址，没有选择打开地址的情况下才会弹出选择框
                if (iMainCountryModel.getCurrentArea() != null) {
                    // A saved or earlier selected area wins, so neither the automatic choice nor
                    // the first-launch popup happens.
                    return;
                }
                List<MciCustomerAreaList> areaLists = iMainCountryModel.getAreaList();
                List<MciCustomerAreaList> recomAreaLists = iMainCountryModel.getRecommendAreaList();

                //首先判断是否设置的默认打开地址
                boolean isFind = false;
                // First choice: the first recommended area flagged as default. If several are
                // flagged, only the first one is opened.
                for (MciCustomerAreaList td : recomAreaLists) {
                    if (td.isIsDefault()){
                        changeArea(td);
                        isFind = true;
                        break;
                    }
                }

                //如果推荐区域的名称和应用名相同则自动打开
                String appName = mContext.getResources().getString(R.string.app_name);
                // Only runs when the full area list is non-empty, yet it searches the recommended
                // list; e.g. with no default flag and no name match, the first entry of the full
                // list is opened.
                if (!isFind && areaLists.size() > 0) {
                    for (MciCustomerAreaList td : recomAreaLists) {
                        if (appName.equals(td.getName())) {
                            isFind = true;
                            changeArea(td);
                            break;
                        }
                    }
                    if (!isFind) {
                        changeArea(areaLists.get(0));
                    }
                }

                //如果是第一次打开app自动弹出区域选择框
                int firstload = SharedPreferencesUtil.getIntValueByKeyNoUid("FirstLoad", 0);
                // The "FirstLoad" flag is stored without a user id, so the popup appears once per
                // install rather than once per user, and it is set before the popup is shown.
                if (firstload == 0) {
                    SharedPreferencesUtil.setIntValueByKeyNoUid("FirstLoad", 1);
                    showPopUpWindowCall();
                }
            }
        });
        iMainCountryModel.getAdvertisement(new IMainCountryModel.ICallBack(){
            @Override
            public void onResult(boolean result, String extra) {
                // The advertisement list is read back from the preference cache rather than from
                // the callback arguments; an empty string means nothing was cached and nothing is
                // shown.
                String advertisementInfolistString = SharedPreferencesUtil.getStringValueByKey("AdvertisementInfoList", "");
                if (!advertisementInfolistString.equals("")) {
                    List<MciActivityView>  advertisementInfolist = (List<MciActivityView>) JsonUtil.json2Any(advertisementInfolistString, new TypeToken<List<MciActivityView>>() {}.getType());
                    iMainCountryView.showAdvertisement(advertisementInfolist);
                }
            }
        });
    }

    /**
     * 显示打开地址选择框
     */
    private void showPopUpWindowCall() {
        // The popup is skipped while the area list is still null, i.e. before the area list
        // request has filled it; "0" is passed as the selected id when no area is current.
        if (iMainCountryView != null) {
            if (iMainCountryModel.getAreaList() != null) {
                iMainCountryView.showPopupWindow( iMainCountryModel.getAreaList(),
                        iMainCountryModel.getRecommendAreaList(),
                        iMainCountryModel.getCurrentArea() != null ? iMainCountryModel.getCurrentArea().getId(): "0");
            }
        }
    }

    /**
     * 开始刷新界面
     * 由当前区域id决定，切换区域时也需要刷新
     */
    @Override
    public void startRefresh() {
        // Without a current area there is nothing to load, so the view is told the refresh is over
        // right away.
        if (iMainCountryModel.getCurrentArea() == null) {
            iMainCountryView.onRefresh();
            return;
        }
        // When the module list arrives, the top (type 0) and common (type 1) sections and the tips
        // are redrawn for the area current at that moment.
        iMainCountryModel.getModuleListFromNet(getAreaId(), new IMainCountryModel.ICallBack() {
            @Override
            public void onResult(boolean result, String extra) {
                showTopView();
                showCommonView();
                showTipsView();
            }
        });

        // 下载最新的banner列表
        if (iMainCountryModel.getCurrentArea() != null) {
            // Banners need both the area id and its RID; the list is redrawn in the callback from
            // the model's cache.
            iMainCountryModel.GetBannerListFromNet(getAreaId(), iMainCountryModel.getCurrentArea().getRID(), new IMainCountryModel.ICallBack() {
                @Override
                public void onResult(boolean result, String extra) {
                    showBannerView();
                }
            });
        }
        // Weather is requested on every refresh, independent of the area.
        getWeather();
    }

    /**
     * Any failure reading the current area, such as a null area, yields "" instead of an
     * exception; callers then query the model with an empty id.
     */
    public String getAreaId(){
        try {
            return iMainCountryModel.getCurrentArea().getId();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 点击打开地址
     */
    @Override
    public void showPopupWindow() {
        // Ignores taps while the model reports a refresh in progress, so the area cannot change in
        // the middle of a load.
        if (iMainCountryModel.getIsRefreshing()){
            return;
        }

        //显示选择框
        showPopUpWindowCall();
    }

    /**
     * Tapping the area that is already open does nothing; a null item or one with a null id still
     * goes on to changeArea.
     */
    @Override
    public void onAreaListItemClick(MciCustomerAreaList mciCustomerAreaList) {
        //如果当前是在同一个地址中就忽略这次点击。
        if (mciCustomerAreaList != null && mciCustomerAreaList.getId() != null && mciCustomerAreaList.getId().equals(getAreaId())) {
            LogUtil.e("selected area is same with currentArea");
            return;
        }
        changeArea(mciCustomerAreaList);
    }


    /**
     * Order matters: the area must be saved first because every show method and startRefresh look
     * up the id through the model. The cached views are drawn for the new area before startRefresh
     * replaces them with network data.
     */
    private synchronized void changeArea(MciCustomerAreaList area){
        iMainCountryModel.saveCurrentArea(area);
        iMainCountryView.setAreaTitleBar(area);
        showTopView();
        showCommonView();
        showBannerView();
        startRefresh();
    }

    @Override
    public void showTopView() {
        if(iMainCountryView != null) {
            // Index 0 selects the top section's modules from the model's cache for the current
            // area.
            iMainCountryView.showTopView(iMainCountryModel.getModuleList(getAreaId(), 0));
        }
    }

    @Override
    public void showCommonView() {
        if(iMainCountryView != null) {
            // Index 1 selects the common section's modules; updateCommonView passes the same list
            // to a different view method.
            iMainCountryView.showCommonView(iMainCountryModel.getModuleList(getAreaId(), 1));
        }
    }

    @Override
    public void updateCommonView() {
        if(iMainCountryView != null) {
            iMainCountryView.updateCommonView(iMainCountryModel.getModuleList(getAreaId(), 1));
        }
    }

    @Override
    public void showBannerView() {
        if(iMainCountryView != null) {
            iMainCountryView.showBannerView(iMainCountryModel.getBannerList(getAreaId()));
        }
    }

    @Override
    public void showTipsView() {
        // Tips are one-shot: once shown, the model flag is cleared so later refreshes do not show
        // them again.
        if(iMainCountryView == null) {
            return;
        }
        if (isTipsViewShow()) {
            iMainCountryView.showTipsView();
            setIsTipsViewShow(false);
        }
    }

    public boolean isTipsViewShow() {
        return iMainCountryModel.isTipsViewShow();
    }

    public void setIsTipsViewShow(boolean isTipsViewShow) {
        iMainCountryModel.setIsTipsViewShow(isTipsViewShow);
    }

    @Override
    public void moveToNextActivity(String type, String modelId, String typeValue) {
        mMenuManager.moveToNextActivity(type, modelId, typeValue);
    }

    /**
     * Fills in the current area id as the module id before delegating to MenuManager.
     */
    public void moveToNextActivity(String type,  String typeValue) {
        moveToNextActivity(type, getAreaId(), typeValue);
    }

    @Override
    public void getBannerList(int index) {
        // Forwards the model's banner entry for this index to the view only when the model has
        // one.
        if (iMainCountryModel.getBannerList(index) != null) {
            iMainCountryView.onPageClickResponse(iMainCountryModel.getBannerList(index));
        }
    }

    /**
     * 获取视频播放地址
     */
    @Override
    public void getVideoPlayUrl(String path) {
        // The resolved play URL arrives as the callback's extra string and is handed to the view
        // as is, whatever the result flag.
        iMainCountryModel.getVideoPlayUrlFromNet(path, new IMainCountryModel.ICallBack() {
            @Override
            public void onResult(boolean result, String extra) {
                if (iMainCountryView != null) {
                    iMainCountryView.PlayVideo(extra);
                }
            }
        });
    }

    /**
     * 刷新回调函数
     */
    @Override
    public void onRefresh() {
        if(iMainCountryView != null) {
            iMainCountryView.onRefresh();
        }
    }

    @Override
    public void updatelocalOrderByMid(String path, String mid, int localOrder) {
        // Only forwards to the model, which keeps the local ordering for the module with this mid.
        iMainCountryModel.updatelocalOrderByMid(path, mid, localOrder);
    }

    @Override
    public long setclickRedButtonCallback(MciCustomerModuleList mciCustomerModuleList) {
        return iMainCountryModel.updateTimeAndLocalOrder(mciCustomerModuleList);
    }

    /**
     * Redraws weather from the "WEATHER" cache written by getWeather. An empty or malformed cache
     * throws inside the try and is swallowed, leaving the view unchanged.
     */
    public void getWeatherLocal(){
        String weather = SharedPreferencesUtil.getStringValueByKey("WEATHER", "");
        JSONObject realtime = null;
        try {
            realtime = new JSONObject(weather);
            String city_name = realtime.getString("city_name");
            JSONObject weatherinfo = realtime.getJSONObject("weather");
            String info = weatherinfo.getString("info");
            int img = weatherinfo.getInt("img");
            String temperature = weatherinfo.getString("temperature");
            // Text is city, info and temperature joined by spaces; e.g. "A", "B" and "20" give "A
            // B 20℃".
            iMainCountryView.setWeather(getWeatherIcon(img), city_name + " " + info + " " + temperature + "℃");
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
        }
    }

    /**
     * The query is built from the city stored under "current_city", falling back to a fixed
     * default city when empty. It is encoded with the one-argument URLEncoder.encode, which uses
     * the platform default charset.
     */
    public void getWeather(){
        StringBuffer url = new StringBuffer("http://op.juhe.cn/onebox/weather/query")
            .append("?key=YOUR_API_KEY")
            .append("&cityname=");

        String cityname = SharedPreferencesUtil.getFuidValueByKey("current_city", "");
		cityname = StringUtils.isNotEmpty(cityname) ? cityname : "杭州市";
        url.append(URLEncoder.encode(cityname));


        StringRequest weatherRequest = new StringRequest(url.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(Object tag, String s) {
                        // An empty body shows a failure message, while a non-"0" error_code or a
                        // parse error leaves the view untouched.
                        if (StringUtils.isNotEmpty(s)) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                String error_code = obj.getString("error_code");
                                if (error_code.equals("0")) {
                                    JSONObject result = obj.getJSONObject("result");
                                    JSONObject data = result.getJSONObject("data");
                                    JSONObject realtime = data.getJSONObject("realtime");
                                    // The realtime object is cached before parsing its fields, so
                                    // getWeatherLocal can redraw it later even if a field below is
                                    // missing.
                                    SharedPreferencesUtil.setStringValueByKey("WEATHER", realtime.toString());
                                    String city_name = realtime.getString("city_name");
                                    JSONObject weatherinfo = realtime.getJSONObject("weather");
                                    String info = weatherinfo.getString("info");
                                    int img = weatherinfo.getInt("img");
                                    String temperature = weatherinfo.getString("temperature");
                                    iMainCountryView.setWeather(getWeatherIcon(img), city_name + " " + info + " " + temperature + "℃");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            iMainCountryView.setWeather("", "获取天气失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(Object tag, VolleyError volleyError) {
                    }
                });
        // The request is queued on the application's shared request queue, and the listener runs
        // when the response arrives.
        KLApplication.getInstance().addRequest(weatherRequest);
    }

    private String getWeatherIcon(int img) {
        switch (img) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 99: {
                // If reflection fails, imageId is 0 and the URI is built from 0.
                int imageId = getImageByReflect(KLApplication.getInstance().getPackageName(), "weather_" + img);
                String imageUri = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(imageId));
                return imageUri;
            }
        }
        return ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(com.android.EvlaTix.lzt.R.drawable.weather_99));
    }

    /**
     * Looks up packageName + ".R$drawable" at run time and reads the static int field resName; any
     * failure, such as a missing class or field, returns 0.
     */
    private int getImageByReflect(String packageName, String resName){
        try{
            Class drawableClass = Class.forName(packageName + ".R$drawable");
            Field field = drawableClass.getField(resName);
            return field.getInt(field);
        }catch(Exception e){
            return 0;
        }
    }
}
