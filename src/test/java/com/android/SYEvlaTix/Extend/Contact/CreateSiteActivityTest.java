/*
 * Checks creating an organisation through CreateSiteActivity. A county row and a user are stored
 * first, so the form opens already holding the user's details. The server rule answers each action
 * with the reply registered by put and records every request, which the test then reads back. The
 * first test presses create before and after entering a name and checks what PostSiteReg carries.
 * The second test opens the area picker, presses its refresh, waits until the region time is
 * stored, and reads the region back from AreaDatebaseManager.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.app.Dialog;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.LocalBean.MciRegionInfo;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.ui.CreateSiteActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Creating an organisation: the form starts with the user's name, mobile and county; without a
 * name nothing is sent; with one, PostSiteReg carries name, contact, mobile and county. The area
 * picker's refresh stores the regions GetSysData returns.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateSiteActivityTest {

    /**
     * The rule's server answers each action with the envelope registered by put, and it keeps each
     * request so that requests(), count() and idleUntil can inspect it.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * This runs both before and after each test, so no rows or open databases carry over from one
     * test to the next or from earlier tests.
     */
    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void registersTheNamedOrganisation() throws Exception {
        // The county is parsed from the same JSON shape the server sends, so region 330106 exists
        // locally before the form looks up the user's FRID.
        List<MciRegionInfo> county = JsonUtil.json2Any("[{\"FRID\":\"330106\",\"FName\":\"西湖区\","
                + "\"FFullName\":\"浙江省杭州市西湖区\",\"FGradeCode\":3,\"FUpRID\":\"330100\"}]",
                new TypeToken<List<MciRegionInfo>>() {
                }.getType());
        // The false flag is passed through unchanged; only the row itself matters here.
        AreaDatebaseManager.getInstance().insertOrUpdateRegionInfo(county, false);
        // The user's FRID is 330106, the county stored above, so the form can show that county's
        // name next to the user's name and mobile.
        UserUtil.getInstance().insertOrUpdateUserInfo(JsonUtil.json2Obj("{\"FUID\":7,\"FName\":\"李明\","
                + "\"FMobiPhone\":\"13800000001\",\"FRID\":\"330106\"}", MciUser.class));
        // This is a success envelope whose data is a quoted site code, so the registration reply
        // parses as a plain string.
        server.put(StandInServerRule.action("PostSiteReg"), StandInServerRule.envelope(true, null, "\"S10\""));
        // setup() runs create, start and resume, so the form is filled from the stored user before
        // any click.
        CreateSiteActivity form = Robolectric.buildActivity(CreateSiteActivity.class).setup().get();

        // The name is still empty at this point, so this press must not reach the server.
        form.findViewById(R.id.site_create_btn).performClick();
        // The check runs straight after the click without idling, so it only proves that nothing
        // was recorded by that moment.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.endsWith("/PostSiteReg")));

        // Tapping the name row opens a text dialog, and getLatestDialog returns that most recent
        // dialog.
        form.findViewById(R.id.site_create_site_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_text)).setText("南山合作社");
        name.findViewById(R.id.btn_sure).performClick();
        form.findViewById(R.id.site_create_btn).performClick();
        // The post is recorded asynchronously, so the test polls until it appears instead of
        // asserting at once.
        StandInServerRule.idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/PostSiteReg")));

        // Only the first PostSiteReg is inspected; the empty-name press sent none.
        StandInServer.Recorded sent = server.requests().stream().filter(r -> r.path.endsWith("/PostSiteReg"))
                .findFirst().get();
        assertTrue(sent.body.contains("\"siteName\":\"南山合作社\""));
        assertTrue(sent.body.contains("\"contact\":\"李明\""));
        assertTrue(sent.body.contains("\"mobiCode\":\"13800000001\""));
        assertTrue(sent.body.contains("\"rid\":\"330106\""));
        // This guards against a second siteName key that is empty, not just checking that the
        // entered name is present.
        assertFalse(sent.body.contains("\"siteName\":\"\""));
    }

    @Test
    public void refreshingTheAreaPickerStoresTheRegions() throws Exception {
        // The envelope's second argument is the time text that the refresh stores under
        // getRegionlastTime, and the data is one county row.
        server.put(StandInServerRule.action("GetSysData"), StandInServerRule.envelope(true, "2024-05-01 08:00:00",
                "[{\"FRID\":\"330106\",\"FName\":\"西湖区\",\"FFullName\":\"浙江省杭州市西湖区\",\"FGradeCode\":3,"
                        + "\"FUpRID\":\"330100\"}]"));
        CreateSiteActivity form = Robolectric.buildActivity(CreateSiteActivity.class).setup().get();

        // The area row opens a wheel dialog; its refresh button starts the GetSysData request.
        form.findViewById(R.id.site_create_site_areainfo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.area_wheel_refresh).performClick();
        // The stored time serves as the signal that the reply has been handled, since it must
        // equal the envelope's time string exactly.
        StandInServerRule.idleUntil(() -> "2024-05-01 08:00:00".equals(
                SharedPreferencesUtil.getStringValueByKey("getRegionlastTime", "")));

        // The full name is read back by id, which proves the returned row was written into the
        // region table.
        assertEquals("浙江省杭州市西湖区", AreaDatebaseManager.getAreaInfoName("330106"));
    }
}
