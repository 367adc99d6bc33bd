/*
 * Drives the Dynamic tab's call log through Robolectric: setUp registers two read-only content
 * providers under the call-log and contacts authorities, empties the shared CALLS list and logs
 * in, and each test seeds calls with call() before building screens. The list test attaches
 * MainDynamicFragment to a bare FragmentActivity and follows one entry through its row menu, its
 * detail activity, the SMS invite popup and dialog, and the delete dialog, checking started
 * intents, the SMS manager shadow and CallLogSQLManager. The phone-state tests set the telephony
 * shadow's call state and then hand PhoneStateReceiver a RINGING and an IDLE broadcast. They read
 * the caller pop-up from the window manager shadow, and the replies from the SMS shadow.
 */
package com.android.SYEvlaTix.Extend.Dynamic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Receiver.PhoneCallSqlManager;
import com.android.SYEvlaTix.Base.Receiver.PhoneStateReceiver;
import com.android.SYEvlaTix.Base.Views.FloatView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.ContactTestData;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.ui.CallLogDetailActivity;
import com.android.SYEvlaTix.Extend.Dynamic.ui.MainDynamicFragment;
import com.android.SYEvlaTix.Extend.Hotel.HotelTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.idleFor;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.nextStarted;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.row;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.shows;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call log of the Dynamic tab: the phone's calls (a call log provider registered with
 * Robolectric, the host's part) merged with the directory's names and the tel.db number location;
 * an entry's detail lists the calls of its number, invites by SMS and deletes the entry; during a
 * call the caller-ID pop-up shows the caller, and the automatic SMS reply answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
    /** The phone's call log: rows of number, date, duration, type and cached name. */
    public static class PhoneCallLog extends ContentProvider {
        /**
         * Static, so the tests and every provider instance share it; each entry holds number,
         * date, duration, type and cached name in that order, and entries are kept in insertion
         * order.
         */
        static final List<Object[]> CALLS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The first five names follow the layout of a CALLS entry; _ID comes last and is not
            // stored but made from the list index.
            String[] columns = {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE,
                    CallLog.Calls.CACHED_NAME, CallLog.Calls._ID};
            // With a projection the cursor has exactly the requested columns; with none it has all
            // six.
            MatrixCursor cursor = new MatrixCursor(projection == null ? columns : projection);
            // The selection, its arguments and the sort argument are never read, so the order
            // comes only from insertion order and tests must add their calls oldest first.
            for (int i = CALLS.size() - 1; i >= 0; i--) { // newest first
                Object[] call = CALLS.get(i);
                Object[] row = new Object[cursor.getColumnCount()];
                for (int c = 0; c < row.length; c++) {
                    // A projection may name only these six columns: any other name gives -1 here
                    // and the array read below throws.
                    int at = java.util.Arrays.asList(columns).indexOf(cursor.getColumnName(c));
                    // The _ID column gets the list index, so ids run 0 to n-1 in insertion order;
                    // with four calls the last one added comes first with _ID 3.
                    row[c] = at == columns.length - 1 ? i : call[at];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        /**
         * Nothing is removed and 0 rows are reported, so CALLS keeps its seeded calls; the delete
         * step is checked against the app's own table.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's contacts: none, so no contact photo. */
    public static class PhoneContacts extends PhoneCallLog {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any projection or selection gets an empty cursor with one contact_id column, so
            // every contact lookup finds no row; the inherited CALLS list is not read.
            return new MatrixCursor(new String[] {"contact_id"});
        }
    }

    @Before
    public void setUp() {
        // Both providers are registered before any screen is built, because the fragment reads
        // them once it is attached.
        Robolectric.setupContentProvider(PhoneCallLog.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // CALLS is static, so without this a later test could still see the calls seeded by an
        // earlier one.
        PhoneCallLog.CALLS.clear();
        HotelTests.login();
    }

    @After
    public void tearDown() throws InterruptedException {
        HotelTests.closeDatabase();
    }

    /**
     * The date is in epoch milliseconds, the duration in seconds, the type one of the
     * CallLog.Calls type constants, and a null cached name leaves the name to the app.
     */
    private static void call(String number, long date, int seconds, int type, String cachedName) {
        PhoneCallLog.CALLS.add(new Object[] {number, date, seconds, type, cachedName});
    }

    @Test
    public void callLogListsCallsWithDirectoryNamesAndLocationsAndAnEntryOpensItsDetail() throws Exception {
        ContactTestData.storeDirectory(); // 李明 (主任), 13800000001
        // Every date is relative to now, so the calls are always recent; they are added oldest
        // first, as the provider's ordering needs.
        long now = System.currentTimeMillis();
        call("13800000001", now - 9_000_000, 60, CallLog.Calls.INCOMING_TYPE, null);
        call("057188886666", now - 5_000_000, 0, CallLog.Calls.MISSED_TYPE, null);
        call("13812345678", now - 3_000_000, 30, CallLog.Calls.OUTGOING_TYPE, "老王");
        call("13800000001", now - 1_000_000, 120, CallLog.Calls.OUTGOING_TYPE, null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainDynamicFragment tab = new MainDynamicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits for the list view to exist before list() is called, since list() takes element 0;
        // the count of 5 is the three distinct numbers plus two rows the adapter counts beyond
        // them, which puts the first number at row 1.
        idleFor(() -> views(tab.getView(), PullToRefreshListView.class).size() > 0
                && list(tab).getAdapter().getCount() == 3 + 2);
        ListView calls = list(tab);

        View li = row(calls, 1); // the newest number first, its two calls counted
        assertTrue(shows(li, "李明") && shows(li, "主任") && shows(li, "(2)"));
        View wang = row(calls, 2);
        // This number is not in the directory, so its name comes from the provider's cached-name
        // column, and the place comes from the number lookup.
        assertTrue(shows(wang, "老王") && shows(wang, "北京"));
        View landline = row(calls, 3);
        // A missed call with no name and no directory entry shows the raw number together with its
        // location.
        assertTrue(shows(landline, "057188886666") && shows(landline, "浙江杭州"));

        // the row's menu, then "details"
        li.findViewById(R.id.status_all_list_item_menu).performClick();
        // Row 1 is looked up again after the menu click, and its info control starts the detail
        // screen.
        row(calls, 1).findViewById(R.id.status_list_item_info).performClick();
        Intent detail = nextStarted(host);
        assertEquals(CallLogDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Building the activity from the captured intent hands the entry's extras to the detail
        // screen.
        CallLogDetailActivity shown = Robolectric.buildActivity(CallLogDetailActivity.class, detail).setup().get();
        assertTrue(shows(shown, "李明") && shows(shown, "13800000001"));
        // The history shows only this number's calls: the incoming call and the outgoing call
        // seeded for it.
        assertEquals(2, ((ListView) shown.findViewById(R.id.status_call_detail_info_callLog_history)).getAdapter().getCount());

        // invite by SMS: the choice, then the confirmation, sends the invitation text
        shown.findViewById(R.id.status_call_detail_info_invite_tv).performClick();
        // The invite click opens a popup window, so the choice is read from the application
        // shadow's latest popup.
        View choice = shadowOf(shown.getApplication()).getLatestPopupWindow().getContentView();
        // Only the button whose text equals send_by_msg is clicked; any other choice in the popup
        // is left alone.
        for (Button button : views(choice, Button.class)) {
            if (button.getText().toString().equals(shown.getString(R.string.send_by_msg))) {
                button.performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000001", sms.getDestinationAddress());
        assertTrue(sms.getText().contains(shown.getString(R.string.socialize_share_content_start)));
        // the send's outcome is heard once: its receiver goes with it
        shown.sendBroadcast(new Intent("SENT_SMS_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(shown.getApplication()).getReceiversForIntent(new Intent("SENT_SMS_ACTION")).isEmpty());

        // delete: confirmed, the number's calls leave the log and the screen closes
        shown.onRightClick();
        // OK on the delete confirmation removes the number's calls and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();
        assertTrue(shown.isFinishing());
        // The app's own table is checked because the provider's delete removes nothing.
        assertTrue(CallLogSQLManager.getInstance().getCallLog("13800000001").isEmpty());
    }

    @Test
    public void anIncomingCallShowsTheCallerAnswersBySmsAndHangingUpClosesIt() throws Exception {
        ContactTestData.storeDirectory();
        // Turns on the automatic SMS reply that the ringing broadcast sends.
        SharedPreferencesUtil.setBooleanValueByKey("IsOpenSmsBack", true);
        // Grants the overlay permission so the caller-ID pop-up can be added as a window.
        ShadowSettings.setCanDrawOverlays(true);
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf(context.getSystemService(TelephonyManager.class));
        // The window manager shadow lists the views that have been added, which is how the pop-up
        // is found and later shown to be gone.
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(WindowManager.class));
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "13800000001");

        // The broadcasts carry no state extra, so the call state set on the telephony shadow is
        // what tells ringing from idle here.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        new PhoneStateReceiver().onReceive(context, ringing);
        // The pop-up is taken to be the view added most recently.
        View popup = windows.getViews().get(windows.getViews().size() - 1);
        assertTrue(popup instanceof FloatView && shows(popup, "李明") && shows(popup, "主任"));
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000001", sms.getDestinationAddress());
        // The automatic reply sends the text of R.string.hello to the caller.
        assertEquals(context.getString(R.string.hello), sms.getText());

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The idle broadcast carries no number; it still takes the pop-up off the screen.
        new PhoneStateReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertFalse(windows.getViews().contains(popup));
    }

    @Test
    public void theSmsReplyAnswersANumberAgainOnlyAfterTheChosenInterval() {
        SharedPreferencesUtil.setBooleanValueByKey("IsOpenSmsBack", true);
        ShadowSettings.setCanDrawOverlays(true);
        long now = System.currentTimeMillis();
        // Columns of the reply table: the number answered and the time of that answer in
        // milliseconds.
        String[] columns = {"FPhoneNumber", "FNewTime"};
        // the default interval is 15 days: a number answered half an hour ago gets no reply
        PhoneCallSqlManager.getInstance().insertOrUpdate(columns, new Object[] {"13800000001", now - 30 * 60 * 1000L});
        assertFalse(ringsAndHangsUp("13800000001"));

        // one day, as the settings store it: a number answered two days ago is answered again
        SharedPreferencesUtil.setLongValueByKey("SmsCallBackDays", 24 * 60 * 60 * 1000L);
        // The number was answered 172,800,000 ms ago, more than the one-day 86,400,000, so it is
        // answered again.
        PhoneCallSqlManager.getInstance().insertOrUpdate(columns, new Object[] {"13800000002", now - 2 * 24 * 60 * 60 * 1000L});
        assertTrue(ringsAndHangsUp("13800000002"));
    }

    /** The number calls and hangs up; whether the SMS reply was sent to it. */
    private static boolean ringsAndHangsUp(String number) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf(context.getSystemService(TelephonyManager.class));
        ShadowSmsManager sms = shadowOf(android.telephony.SmsManager.getDefault());
        // Clears the previous send so that an SMS left from an earlier step cannot count as this
        // number's reply.
        sms.clearLastSentTextMessageParams();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        new PhoneStateReceiver().onReceive(context,
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", number));
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        new PhoneStateReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Counts as a reply only if some SMS was sent during this call and it went to this number.
        return sms.getLastSentTextMessageParams() != null
                && number.equals(sms.getLastSentTextMessageParams().getDestinationAddress());
    }

    private static ListView list(MainDynamicFragment tab) {
        // Returns the ListView inside the first PullToRefreshListView under the fragment's view;
        // callers wait until one exists, since with none the get(0) call throws.
        return views(tab.getView(), PullToRefreshListView.class).get(0).getRefreshableView();
    }
}
