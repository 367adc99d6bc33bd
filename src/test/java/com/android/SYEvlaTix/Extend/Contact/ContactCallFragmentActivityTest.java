/*
 * Drives the dial-pad screen in Robolectric. A fake contacts provider feeds T9Service, whose
 * static listContact is what the screen's keypad filter searches. The test presses key views by
 * id, waits for the list adapter to settle on the expected match, then clicks a row and captures
 * the dial intent. listContact and the app databases are shared static state, so they are cleared
 * before and after each test.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.T9Service;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.ContactInfo;
import com.android.SYEvlaTix.Extend.Contact.ui.ContactCallFragmentActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dial pad: T9Service reads the phone's contacts; typing on the keypad lists the contacts
 * whose number contains the digits or whose name's initials are those keys, and a row opens the
 * dialer with the number.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCallFragmentActivityTest {

    /** The phone's contacts provider with two numbers. */
    public static class PhoneContacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI and selection and returns the same two rows for every query.
         * MatrixCursor maps values by position, so the projection T9Service asks for must have
         * five columns. The numbers carry spaces and dashes, which the service strips: "138 0000
         * 0001" becomes 13800000001.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {1, "李明", "138 0000 0001", "li ming", 11});
            cursor.addRow(new Object[] {2, "王芳", "139-0000-0002", "wang fang", 12});
            return cursor;
        }

        /**
         * Read-only: the remaining operations change nothing.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    @After
    public void closeDatabases() {
        // listContact is static and outlives a test, and the wait below tests it for null, so it
        // must start empty.
        T9Service.listContact = null;
        ContactTestData.resetDatabases();
    }

    /**
     * Clicks each key view in the given order.
     */
    private static void press(ContactCallFragmentActivity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    @Test
    public void keypadMatchesNumbersAndNameInitials() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // startCommand loads the contacts asynchronously, so the wait polls until the static list
        // is set.
        Robolectric.buildService(T9Service.class).create().startCommand(0, 1);
        StandInServerRule.idleUntil(() -> T9Service.listContact != null);
        assertEquals("13800000001", T9Service.listContact.get(0).getPhoneNum());

        ContactCallFragmentActivity activity = Robolectric.buildActivity(ContactCallFragmentActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.main_call_fragment_lv_contact);
        // 56 matches 李明 by his initials l (key 5) and m (key 6). Neither number contains 56, so he
        // is the only row.
        press(activity, R.id.number_keyboard_iv_key_5, R.id.number_keyboard_iv_key_6);
        assertEquals("56", ((TextView) activity.findViewById(R.id.main_call_fragment_phone_number_input)).getText().toString());
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("李明", ((ContactInfo) list.getAdapter().getItem(0)).getName());

        // Two deletes empty the input. Then 139 matches only 王芳's 13900000002, since 李明's number
        // begins 138 and her initials give 93.
        press(activity, R.id.number_keyboard_iv_key_delete, R.id.number_keyboard_iv_key_delete,
                R.id.number_keyboard_iv_key_1, R.id.number_keyboard_iv_key_3, R.id.number_keyboard_iv_key_9);
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 1
                && ((ContactInfo) list.getAdapter().getItem(0)).getName().equals("王芳"));

        // The row view built by the adapter is clicked, and the started intent carries her
        // stripped number.
        list.getAdapter().getView(0, null, list).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }
}
