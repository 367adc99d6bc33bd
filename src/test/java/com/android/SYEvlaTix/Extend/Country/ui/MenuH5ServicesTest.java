package com.android.SYEvlaTix.Extend.Country.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.view.DragGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 services of the home tab: a tile's code goes through MenuManager.moveToNextActivity to
 * CommonWebViewActivity, which loads the URL the code builds (the module's own URL with the
 * token, or the H5 root's Apply page for the code) and answers the page through its bridges.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuH5ServicesTest {
    private static final String AREA = "area-1";
    private FragmentActivity home;
    private MenuManager menuManager;

    @Before
    public void setUp() throws Exception {
        CountryTests.freshState();
        SharedPreferencesUtil.setStringValueByKey("Token", "tk1");
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        menuManager = new MenuManager(home, (DragGridView) null, null);
    }


    /** Taps the code; returns the H5 screen started for it, shown. */
    private CommonWebViewActivity open(String code, String moduleUrl) {
        menuManager.moveToNextActivity(code, AREA, moduleUrl);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    private static String loaded(Activity page) {
        return shadowOf(CountryTests.webView(page)).getLastLoadedUrl();
    }

    /** The page names itself through the Navigator bridge; the screen's title shows it. */
    private static void assertNavigatorAnswers(Activity page, String title) throws Exception {
        CountryTests.callBridge(CountryTests.webView(page), "Navigator", "NavigatorInit",
                "{\"title\":\"" + title + "\",\"rightContent\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CountryTests.shows(page, title));
    }

    /** A module that brings its own URL: that URL with the token. */
    private void assertModulePage(String code, String title) throws Exception {
        String url = "http://h5.partner.example/" + code.toLowerCase() + "/index.html";
        CommonWebViewActivity page = open(code, url);
        assertEquals(url + "?token=tk1", loaded(page));
        assertNavigatorAnswers(page, title);
    }

    @Test
    public void trafficViolationQuery() throws Exception {
        assertModulePage("WZCX", "违章查询");
    }

    @Test
    public void qmjrService() throws Exception {
        assertModulePage("QMJR", "全民经人");
    }

    @Test
    public void ruralEntertainment() throws Exception {
        assertModulePage("XCYL", "乡村娱乐");
    }

    @Test
    public void ruralHousePrices() throws Exception {
        assertModulePage("NCFJ", "农村房价");
    }

    @Test
    public void creditCardApplication() throws Exception {
        assertModulePage("XYKBL", "信用卡办理");
    }

    @Test
    public void financialProducts() throws Exception {
        assertModulePage("JRCP", "金融产品");
    }

    @Test
    public void jobsAndRecruitment() throws Exception {
        assertModulePage("JYZP", "就业招聘");
    }

    /** The module URL is not used: the code's Apply page on the H5 root, with the user's city. */
    @Test
    public void afterSalesServiceByCity() throws Exception {
        SharedPreferencesUtil.setFuidValueByKey("current_city", "杭州市");
        CommonWebViewActivity page = open("SHFW", "http://ignored.example/");
        String url = loaded(page);
        assertTrue(url, url.startsWith(Constant.getH5Url() + "/Html5Login/Apply?timestamp="));
        assertTrue(url, url.contains("&moduleCode=SHFW&token=tk1&para="));
        String para = URLDecoder.decode(url.substring(url.indexOf("&para=") + 6), "UTF-8");
        assertEquals("?FChanCode=LX&FAppProCode=1&city=" + URLEncoder.encode("杭州市", "UTF-8"), para);
        assertNavigatorAnswers(page, "售后服务");
    }

    /** A page opened without an address closes again. */
    @Test
    public void aPageWithoutAnAddressCloses() {
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
    }

    /** Paying on the page goes through the PingPlusPlus bridge to the payment screen and back. */
    private void assertPaysThroughBridge(String code) throws Exception {
        String url = "http://h5.partner.example/pay/" + code + ".html";
        CommonWebViewActivity page = open(code, url);
        assertEquals(url + "?token=tk1", loaded(page));
        CountryTests.callBridge(CountryTests.webView(page), "PingPlusPlus", "setCharge", "{\"id\":\"ch_1\"}", "payDone");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(page.getPackageName() + ".wxapi.WXPayEntryActivity", pay.getComponent().getClassName());
        assertEquals("{\"id\":\"ch_1\"}", pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        shadowOf(page).receiveResult(pay, Activity.RESULT_CANCELED, null);
        String js = loaded(page);
        assertTrue(js, js.startsWith("javascript:payDone({") && js.contains("\"result\":\"cancel\""));
    }

    @Test
    public void mobilePhoneTopUp() throws Exception {
        assertPaysThroughBridge("HL");
    }

    @Test
    public void waterAndElectricityBills() throws Exception {
        assertPaysThroughBridge("SJCZ");
    }

    /**
     * The line check needs a user; its Apply page gets the user's kind (FIType) and id (FIERID)
     * after the code's own parameters.
     */
    @Test
    public void lineCheckForSignedInUser() throws Exception {
        menuManager.moveToNextActivity("CX", AREA, "");
        assertNull(shadowOf(home).getNextStartedActivity());

        CountryTests.login("u7");
        SharedPreferencesUtil.setStringValueByKey("Token", "tk7");
        SharedPreferencesUtil.setIntValueByKey("IsTownPerson", 1);
        CommonWebViewActivity page = open("CX", "");
        String url = loaded(page);
        assertTrue(url, url.contains("&moduleCode=CX&token=tk7&para="));
        assertEquals("?FChanCode=LX&FAppProCode=1?FIType=1&FIERID=u7",
                URLDecoder.decode(url.substring(url.indexOf("&para=") + 6), "UTF-8"));
        assertNavigatorAnswers(page, "查线");
    }

    @Test
    public void webAppPortalWithToken() throws Exception {
        CommonWebViewActivity page = open("WEBAPP", "");
        assertEquals("https://webapp.portal.example?token=tk1", loaded(page));
        assertNavigatorAnswers(page, "WebApp");
    }

    /** The sister app is not installed here: its download page opens in a browser. */
    @Test
    public void sisterAppOrItsDownloadPage() {
        menuManager.moveToNextActivity("xx", AREA, "");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(home.getString(com.android.EvlaTix.lzt.R.string.xinxin_download_page)), view.getData());
    }

    /** A code the app does not know shows the update hint and starts nothing. */
    @Test
    public void unknownCodeOnlyAsksForAnUpdate() {
        menuManager.moveToNextActivity("NOSUCHCODE", AREA, "");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("此功能还未开放，请尝试更新至最新版本"));
    }

    /** Office codes need a user and a town; without a town only the "not authorised" hint shows. */
    @Test
    public void officeCodesNeedATown() {
        CountryTests.login("u7");
        menuManager.moveToNextActivity("RWGL", AREA, "");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("您还未被授权，请找管理员授权"));

        SharedPreferencesUtil.setStringValueByKey("TownId", "town-1");
        menuManager.moveToNextActivity("BGXZ", AREA, "");
        assertEquals(OfficeCooperationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
