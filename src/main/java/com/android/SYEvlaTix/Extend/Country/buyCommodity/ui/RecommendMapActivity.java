/*
 * Shows a map centred on one place. The place is found by geocoding an address passed as 'addr' or
 * by reverse-geocoding a 'posXY' coordinate pair, chosen by the 'isFromAddr' extra. init reads the
 * extras, gets the map, adds a single marker and registers this activity as the GeocodeSearch
 * listener; onCreate then starts the matching asynchronous search behind a progress dialog. The
 * two callbacks dismiss the dialog, then either move the camera and marker to the point at zoom 15
 * and toast the address, or toast an error label for the result code. The activity forwards its
 * lifecycle calls to the MapView.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.EvlaTix.Core.Location.AMapUtil;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;

/**
 * 地图定位界面
 */
public class RecommendMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private MapView mapView;
    private AMap aMap;
    private Marker regeoMarker;
    private String addressName;
    private GeocodeSearch geocoderSearch;
    private LatLonPoint latLonPoint;
    private ProgressDialog progDialog = null;
    private boolean isFromAddr = false;
    /**
     * posX holds the first number of posXY and is used as longitude; posY holds the second and is
     * used as latitude. Both stay 0 if parsing fails.
     */
    private float posX;
    private float posY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_xyrecommend_layout);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView receives onCreate with the saved state before init calls getMap.
        mapView.onCreate(savedInstanceState);
        init();

        //isFromAddr 是否需要根据输入的地址来定位
        if (isFromAddr) {
            // name表示地址
            getAddressFormName(addressName);
        } else {
            // latLonPoint was set in init from posXY.
            getAddress(latLonPoint);
        }

    }

    /**
     * 初始化
     */
    private void init() {
        //获得传进来的参数
        Intent intent = getIntent();
        isFromAddr = intent.getBooleanExtra("isFromAddr", false);


        if (isFromAddr) {
            addressName = intent.getStringExtra("addr");
        }else {
            //传过来的是经纬度
            String posXY = intent.getStringExtra("posXY");

            // A missing comma makes indexOf return -1, so substring throws; the catch then leaves
            // posX and posY at 0, which puts the point at 0,0.
            int index = posXY.indexOf(",");
            try {
                posX = Float.parseFloat(posXY.substring(0, index));
                posY = Float.parseFloat(posXY.substring(index+1, posXY.length() ));
            }catch (Exception e){

            }

            // For example, '120.15,30.28' gives posX 120.15 and posY 30.28, and so
            // LatLonPoint(30.28, 120.15), with latitude first.
            latLonPoint = new LatLonPoint(posY, posX);
        }

        if (aMap == null) {
            aMap = mapView.getMap();
            // One marker is created, anchored at its centre with hue 0; the callbacks later only
            // move it.
            regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker(0)));
        }
        geocoderSearch = new GeocodeSearch(this);
        // This activity receives both the geocode and the reverse-geocode results.
        geocoderSearch.setOnGeocodeSearchListener(this);
        // The dialog is created once here and configured again on each showDialog call.
        progDialog = new ProgressDialog(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to the MapView, so the map follows the activity's
        // state.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it does not outlive the activity's window.
        dismissDialog();
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 显示进度条对话框
     */
    public void showDialog() {
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        // The dialog is cancelable, so the user can close it; the search result still arrives
        // later.
        progDialog.setCancelable(true);
        progDialog.setMessage("正在获取地址");
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {

    }

    @Override
    public void onFailed(String actionName, String strMsgError) {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // The result arrives in onRegeocodeSearched, which dismisses this dialog.
        showDialog();
        // 参数分别表示地理坐标点、查询范围(米)、坐标体系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 响应地理编码
     */

    public void getAddressFormName(String name) {
        showDialog();
        // The result arrives in onGeocodeSearched. The second argument, the city, is empty.
        GeocodeQuery query = new GeocodeQuery(name, "");
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // The dialog is dismissed before the code is checked, so every outcome clears the spinner.
        dismissDialog();
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used. If it is null, latLonPoint and addressName keep
                // their earlier values.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                if (address != null){
                    latLonPoint = address.getLatLonPoint();
                    addressName = address.getFormatAddress() + "附近";
                }

                // Zoom level 15, the same as in the reverse path.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15));
                regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
                showToast("" + addressName);
            } else {
                showToast("no_result");
            }
        } else if (rCode == 27) {
            showToast("error_network");
        } else if (rCode == 32) {
            showToast("error_key");
        } else {
            showToast("error_other " + rCode);
        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        dismissDialog();
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The camera and marker use latLonPoint from the intent; the result only supplies
                // the address text, which gets '附近' appended.
                addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                if (CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15) != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15));
                }

                regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
                showToast(addressName);
            } else {
                showToast("no_result");
            }

        } else if (rCode == 27) {
            showToast("error_network");
        } else if (rCode == 32) {
            showToast("error_key");
        } else {
            showToast("error_other " + rCode);
        }
    }
}
