/*
 * Stores two joined organisations, S1 then S2, through ContactSQLManager and hands the stored join
 * list to the ordering screen as an extra. It then taps the "to top" control of the second row.
 * Afterwards both the adapter and a fresh database read must put S2 (西山村) first. Databases are
 * reset before and after so each run starts empty.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.Intent;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Reordering my organisations: "to top" on the second one moves it first on screen and in the
 * stored order the Contact tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteOrderActivityTest {

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void movesAnOrganisationToTheTop() {
        ContactSQLManager.getInstance().insertSiteBaseInfo(JsonUtil.json2Obj("{\"LJoinSites\":["
                + ContactTestData.SITE + "," + ContactTestData.SITE2 + "]}", MciSiteInfoUser.class), "0000", null);
        // Checks the premise: unless S1 comes first, moving the second row up would prove nothing.
        assertEquals("S1", ContactSQLManager.getInstance().getSiteJoinListItem().get(0).getFSCode());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteOrderActivity.class)
                .putExtra("listSiteJoin", new ArrayList<>(ContactSQLManager.getInstance().getSiteJoinListItem()));
        SiteOrderActivity activity = Robolectric.buildActivity(SiteOrderActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.site_order_listview);

        // getView builds the row for position 1 afresh, and the click reaches the listener bound
        // to that row.
        list.getAdapter().getView(1, null, list).findViewById(R.id.site_order_list_item_top_tv).performClick();

        assertEquals("西山村", ((SiteListItem) list.getAdapter().getItem(0)).getFName());
        // A new read from the database shows the order was stored, not only redrawn.
        assertEquals("S2", ContactSQLManager.getInstance().getSiteJoinListItem().get(0).getFSCode());
    }
}
