/*
 * Tests MenuSQLManager's module table directly, with no UI involved. modules turns JSON into bean
 * lists and codes reduces results to their codes for order-sensitive checks. Each test saves lists
 * with saveMenuList, may set a local order with updatelocalOrderByMid, and reads rows back by
 * position (TOP, COMMON or MORE) and area. Every COMMON result here ends with a GD_DMX entry that
 * was never in any saved list.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.ui.v5_1.MainCountryModel;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules of the home tab's module table: what a sync keeps, updates and drops, how each
 * position is ordered, and a tile moved to "more" by its red button.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuSQLManagerTest {

    @Before
    public void setUp() throws Exception {
        // MenuSQLManager is reached through getInstance, so the table is shared; each test starts
        // from freshState.
        CountryTests.freshState();
    }


    private static ArrayList<MciCustomerModuleList> modules(String json) {
        // The anonymous TypeToken subclass captures the generic ArrayList type, so Gson builds
        // MciCustomerModuleList items rather than plain maps.
        return JsonUtil.json2Any(json, new TypeToken<ArrayList<MciCustomerModuleList>>() {
        }.getType());
    }

    private static List<String> codes(List<MciCustomerModuleList> list) {
        List<String> codes = new ArrayList<>();
        for (MciCustomerModuleList module : list) {
            codes.add(module.getCode());
        }
        return codes;
    }

    @Test
    public void syncInsertsUpdatesAndDropsByModuleAndArea() {
        MenuSQLManager menus = MenuSQLManager.getInstance();
        // The first sync stores m1 twice under different areas, plus m2, m3 with an unknown code
        // and one entry without MId.
        menus.saveMenuList(modules("["
                + "{\"MId\":\"m1\",\"AreaId\":\"a1\",\"Code\":\"WHLT\",\"Name\":\"文化礼堂\",\"Position\":1,\"FOrder\":1,\"IsEnabled\":true},"
                + "{\"MId\":\"m2\",\"AreaId\":\"a1\",\"Code\":\"MLCZ\",\"Name\":\"村庄\",\"Position\":1,\"FOrder\":2,\"IsEnabled\":true},"
                + "{\"MId\":\"m1\",\"AreaId\":\"a2\",\"Code\":\"WHLT\",\"Name\":\"礼堂\",\"Position\":1,\"FOrder\":1,\"IsEnabled\":true},"
                + "{\"MId\":\"m3\",\"AreaId\":\"a1\",\"Code\":\"whatever\",\"Name\":\"x\",\"Position\":1,\"IsEnabled\":true},"
                + "{\"AreaId\":\"a1\",\"Code\":\"LLB\",\"Name\":\"no id\",\"Position\":1,\"IsEnabled\":true}]"));
        // Sets a local order of 7 on m1 in a1 only, before the second sync.
        menus.updatelocalOrderByMid("m1", "a1", 7);

        // The second sync renames m1, disables m2 and mentions no other module and no other area.
        menus.saveMenuList(modules("["
                + "{\"MId\":\"m1\",\"AreaId\":\"a1\",\"Code\":\"WHLT\",\"Name\":\"新名\",\"Position\":1,\"FOrder\":1,\"IsEnabled\":true},"
                + "{\"MId\":\"m2\",\"AreaId\":\"a1\",\"Code\":\"MLCZ\",\"Name\":\"村庄\",\"Position\":1,\"FOrder\":2,\"IsEnabled\":false}]"));

        List<MciCustomerModuleList> a1 = menus.getModuleList(MenuSQLManager.COMMON, "a1");
        // Only WHLT and the added GD_DMX remain in a1. m2 left with IsEnabled false, and m3 and
        // the entry without MId, which were absent from the second list, are gone too.
        assertEquals(Arrays.asList("WHLT", "GD_DMX"), codes(a1));
        assertEquals("新名", a1.get(0).getName());
        // The local order of 7 survived the update that renamed m1.
        assertEquals(7, menus.searchMenuByCode("WHLT", "a1").getLocalOrder());
        // a2's copy of m1 keeps its own name, because rows are kept per MId and area.
        assertEquals("礼堂", menus.getModuleList(MenuSQLManager.COMMON, "a2").get(0).getName());
        assertNull(menus.searchMenuByCode("MLCZ", "a1"));
    }

    @Test
    public void topIsInServerOrderAndCommonInLocalOrderFirst() {
        MenuSQLManager menus = MenuSQLManager.getInstance();
        menus.saveMenuList(modules("["
                + "{\"MId\":\"t1\",\"AreaId\":\"a1\",\"Code\":\"WZCX\",\"Name\":\"t1\",\"Position\":0,\"FOrder\":1,\"IsEnabled\":true},"
                + "{\"MId\":\"t2\",\"AreaId\":\"a1\",\"Code\":\"QMJR\",\"Name\":\"t2\",\"Position\":0,\"FOrder\":9,\"IsEnabled\":true},"
                + "{\"MId\":\"c1\",\"AreaId\":\"a1\",\"Code\":\"LLB\",\"Name\":\"c1\",\"Position\":1,\"FOrder\":9,\"IsEnabled\":true},"
                + "{\"MId\":\"c2\",\"AreaId\":\"a1\",\"Code\":\"ZFJ\",\"Name\":\"c2\",\"Position\":1,\"FOrder\":1,\"IsEnabled\":true}]"));
        menus.updatelocalOrderByMid("c2", "a1", 3);

        // TOP follows FOrder from high to low: t2 (9) comes before t1 (1).
        assertEquals(Arrays.asList("QMJR", "WZCX"), codes(menus.getModuleList(MenuSQLManager.TOP, "a1")));
        // COMMON puts rows with a local order first. c2, with local order 3, leads even though c1
        // has FOrder 9, and GD_DMX comes last.
        assertEquals(Arrays.asList("ZFJ", "LLB", "GD_DMX"), codes(menus.getModuleList(MenuSQLManager.COMMON, "a1")));
    }

    @Test
    public void redButtonMovesATileToMore() {
        MenuSQLManager menus = MenuSQLManager.getInstance();
        menus.saveMenuList(modules("[{\"MId\":\"c1\",\"AreaId\":\"a1\",\"Code\":\"LLB\",\"Name\":\"邻里帮\",\"Position\":1,\"FOrder\":1,\"IsEnabled\":true}]"));
        MciCustomerModuleList tile = menus.getModuleList(MenuSQLManager.COMMON, "a1").get(0);

        // Passing the COMMON tile to updateTimeAndLocalOrder returns 1 in this case.
        long moved = new MainCountryModel(RuntimeEnvironment.getApplication(), null).updateTimeAndLocalOrder(tile);

        assertEquals(1, moved);
        // The tile left COMMON, leaving only GD_DMX, and now appears under MORE.
        assertEquals(Arrays.asList("GD_DMX"), codes(menus.getModuleList(MenuSQLManager.COMMON, "a1")));
        assertEquals(Arrays.asList("LLB"), codes(menus.getModuleList(MenuSQLManager.MORE, "a1")));
    }
}
