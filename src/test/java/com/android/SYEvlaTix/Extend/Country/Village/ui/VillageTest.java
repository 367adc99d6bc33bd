/*
 * Drives the village screens under Robolectric. Each test registers the envelopes the server rule
 * answers for API paths, builds an activity, clicks its views, then idles until the expected list
 * row, toast, page load or started intent appears. Setup resets state and stores a token before
 * every test. listedVillages reads names straight from list adapters, so the checks don't depend
 * on row layout. Requests the app sent are read back with server.last and their bodies are checked
 * for the values that should have travelled.
 */
package com.android.SYEvlaTix.Extend.Country.Village.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.MciHvVillageList;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.RecommendMapActivity;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charming villages (MLCZ): villages listed near the user, searched by name, collected, and one
 * opened on its page (collected, its map, its video and its products).
 */
@RunWith(RobolectricTestRunner.class)
public class VillageTest {
    /**
     * One village item in JSON. Wrapping it in brackets gives a one-element list answer, and the
     * products test embeds it as VillageData, so 东村 is the name every list check waits for.
     */
    private static final String VILLAGE = "{\"FVID\":\"v1\",\"FName\":\"东村\",\"FTitleImgUrl\":\"\",\"FDistance\":3.2,"
            + "\"FCollections\":4,\"LTags\":[{\"FTID\":\"t1\",\"FName\":\"古镇\"}]}";

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule
     * object.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() throws Exception {
        // The reset runs first and the token is written after it, so every test starts from the
        // same stored token.
        CountryTests.freshState();
        SharedPreferencesUtil.setStringValueByKey("Token", "tk1");
    }


    /**
     * Collects getFName of each adapter item that is a MciHvVillageList, across every ListView
     * under the decor view. Other items, such as header or empty rows, are skipped. The result
     * stays empty until village data is bound, so a contains check on it stays false until then.
     */
    private static List<String> listedVillages(Activity activity) {
        List<String> names = new ArrayList<>();
        for (ListView list : CountryTests.views(activity.getWindow().getDecorView(), ListView.class)) {
            ListAdapter adapter = list.getAdapter();
            // The null check is part of the loop condition, so a list without an adapter adds
            // nothing instead of throwing.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof MciHvVillageList) {
                    names.add(((MciHvVillageList) adapter.getItem(i)).getFName());
                }
            }
        }
        return names;
    }

    @Test
    public void villagesNearTheUserAreListed() throws Exception {
        // Stored before the activity is built, so the first list request can read it; the body
        // check below looks for 120.5.
        SharedPreferencesUtil.setFloatValueByKey("aMapLocationX", 120.5f);
        server.put(RequestHelper.appendNewApiUrl("Village/GetHvCharacteristicVillageList"), envelope(true, "1", "[" + VILLAGE + "]"));
        VillageMainActivity villages = Robolectric.buildActivity(VillageMainActivity.class).setup().get();
        // The wait ends only once the answer has been parsed and 东村 is bound to some list.
        StandInServerRule.idleUntil(() -> listedVillages(villages).contains("东村"));
        String body = server.last("Village/GetHvCharacteristicVillageList").body;
        assertTrue(body, body.contains("120.5"));
    }

    @Test
    public void villagesAreSearchedByName() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("Village/GetHvCharacteristicVillageList"), envelope(true, "1", "[" + VILLAGE + "]"));
        VillageMainActivity villages = Robolectric.buildActivity(VillageMainActivity.class).setup().get();
        // This test expects a SearchEditText to exist after this click and idle. The get(0) below
        // throws if none is found.
        villages.findViewById(R.id.ss).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SearchEditText search = CountryTests.views(villages.getWindow().getDecorView(), SearchEditText.class).get(0);
        // No submit is clicked, so typing alone must send the request. The wait needs the quoted
        // key "东" in the latest body, so the earlier unfiltered load does not satisfy it.
        search.setText("东");
        StandInServerRule.idleUntil(() -> server.last("Village/GetHvCharacteristicVillageList") != null
                && server.last("Village/GetHvCharacteristicVillageList").body.contains("\"东\""));
        StandInServerRule.idleUntil(() -> listedVillages(villages).contains("东村"));
    }

    @Test
    public void collectedVillagesNeedASignedInUser() throws Exception {
        // The general list answers empty, so 东村 can only reach the screen through the
        // collected-list request.
        server.put(RequestHelper.appendNewApiUrl("Village/GetHvCharacteristicVillageList"), envelope(true, "1", "[]"));
        server.put(RequestHelper.appendNewApiUrl("Village/GetHvMyCharacteristicVillageList"), envelope(true, "1", "[" + VILLAGE + "]"));
        VillageMainActivity villages = Robolectric.buildActivity(VillageMainActivity.class).setup().get();
        villages.findViewById(R.id.sc).performClick();
        // Idling first lets any queued work run, so a request sent by the click would already be
        // recorded before the null check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(server.last("Village/GetHvMyCharacteristicVillageList") == null);

        // After login, the same click must request the collected list and show its village.
        CountryTests.login("u7");
        villages.findViewById(R.id.sc).performClick();
        StandInServerRule.idleUntil(() -> listedVillages(villages).contains("东村"));
    }

    @Test
    public void villagePageShowsTheVillageAndItIsCollected() throws Exception {
        CountryTests.login("u7");
        // These coordinates, content and video id are what the later checks expect in the map
        // extra, the page call and the video URL.
        server.put(RequestHelper.appendNewApiUrl("Village/GetHvVillageDetail"), envelope(true, null,
                "{\"FVID\":\"v1\",\"FName\":\"东村\",\"FLong\":120.1,\"FLat\":30.2,\"FContent\":\"千年古村\",\"FVideoID\":\"vd9\","
                        + "\"FIsRecommend\":false,\"LImages\":[]}"));
        server.put(RequestHelper.appendNewApiUrl("Public/PostHvCollect"), envelope(true, null, "true"));
        VillageDetailsActivity detail = Robolectric.buildActivity(VillageDetailsActivity.class,
                new Intent().putExtra("id", "v1")).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.app_detail_webview);
        // Only the page template is loaded at first. The data comes after the page reports
        // finished, which is why pageFinished is triggered before waiting for InitPage.
        assertEquals("file:///android_asset/xfxc/VillageManageScan.html", shadowOf(page).getLastLoadedUrl());

        CountryTests.pageFinished(page);
        StandInServerRule.idleUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:InitPage("));
        // The InitPage call carries the detail, so its content text shows up inside the
        // javascript: URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("千年古村"));
        assertTrue(server.last("Village/GetHvVillageDetail").body.contains("v1"));

        ((ViewGroup) detail.findViewById(R.id.app_base_bottom_layout)).getChildAt(3).performClick();
        // Child 3 of the bottom bar is clicked. The wait needs both the already-followed toast and
        // a recorded collect request, in either order.
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast(detail.getString(R.string.aready_attention)) && server.last("Public/PostHvCollect") != null);
        assertTrue(server.last("Public/PostHvCollect").body.contains("v1"));

        CountryTests.callBridge(page, "test1", "clickMap");
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(RecommendMapActivity.class.getName(), map.getComponent().getClassName());
        // FLong and FLat are joined with a comma: 120.1 and 30.2 give "120.1,30.2".
        assertEquals("120.1,30.2", map.getStringExtra("posXY"));

        CountryTests.callBridge(page, "test1", "clickVideo");
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The URL is the H5 base, a fixed path, IsPC=0, and FVideoID as Id (vd9 here).
        assertEquals(Constant.getH5Url() + "/Platform/VillageSetting/VideoEquipmentReading?IsPC=0&Id=vd9",
                video.getStringExtra("PageUrl"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, video).setup().get();
        // The player is built from the started intent and must load exactly the PageUrl it was
        // given.
        assertEquals(video.getStringExtra("PageUrl"), shadowOf(CountryTests.webView(player)).getLastLoadedUrl());

        CountryTests.callBridge(page, "test1", "getBrandList");
        Intent products = shadowOf(detail).getNextStartedActivity();
        assertEquals(VillageWithIndustryActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("东村", products.getStringExtra("fName"));
        // This answer is registered before the shop activity is built, since the shop sends its
        // request during setup.
        server.put(RequestHelper.appendNewApiUrl("Product/GetHvBrandListByVID"), envelope(true, null,
                "{\"VillageData\":" + VILLAGE + ",\"LBrands\":[{\"Id\":\"b1\",\"FName\":\"笋干\",\"FPrice\":12.5,\"FTitleImgUrl\":\"\"}]}"));
        VillageWithIndustryActivity shop = Robolectric.buildActivity(VillageWithIndustryActivity.class, products).setup().get();
        ListView brands = (ListView) shop.findViewById(com.EvlaTix.Core.R.id.list);
        // the village's own header row, then its products
        StandInServerRule.idleUntil(() -> brands.getAdapter().getCount() == 2);
        // The shop's request must carry the village id, although the intent passed only the name
        // to it from the detail page.
        assertTrue(server.last("Product/GetHvBrandListByVID").body.contains("v1"));
    }

    @Test
    public void aVillageThatFailedToLoadIsStillShared() throws Exception {
        CountryTests.login("u7");
        // A failed envelope with a message. The wait below expects that same message text as a
        // toast.
        server.put(RequestHelper.appendNewApiUrl("Village/GetHvVillageDetail"), envelope(false, "村庄已下线", "null"));
        VillageDetailsActivity detail = Robolectric.buildActivity(VillageDetailsActivity.class,
                new Intent().putExtra("id", "v1")).setup().get();
        CountryTests.pageFinished((WebView) detail.findViewById(R.id.app_detail_webview));
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("村庄已下线"));
        ((ViewGroup) detail.findViewById(R.id.app_base_bottom_layout)).getChildAt(4).performClick();
        // Child 4 of the bottom bar must still open a popup although no detail arrived.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aVillageWithoutProductsStillShowsItsHeader() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("Product/GetHvBrandListByVID"), envelope(true, null,
                "{\"VillageData\":" + VILLAGE + ",\"LBrands\":[]}"));
        // No login here, and the intent carries only the village id.
        VillageWithIndustryActivity shop = Robolectric.buildActivity(VillageWithIndustryActivity.class,
                new Intent().putExtra("id", "v1")).setup().get();
        ListView brands = (ListView) shop.findViewById(com.EvlaTix.Core.R.id.list);
        // the village's own header row, then the empty image
        StandInServerRule.idleUntil(() -> brands.getAdapter().getCount() == 2);
        // The list stays visible, showing the header row and the empty row, instead of being
        // hidden.
        assertEquals(View.VISIBLE, brands.getVisibility());
    }
}
