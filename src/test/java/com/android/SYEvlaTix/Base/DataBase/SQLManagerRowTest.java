/*
 * Robolectric tests that write rows through the AreaDatebaseManager and PhoneCallSqlManager
 * singletons and read them back. Each test takes a manager from getInstance, writes one or two
 * records, then queries by a key: the parent id, FRID or phone number. They check that a record
 * sent twice stays one row and that a region flagged deleted drops out of its parent's list. Each
 * test closes any cursor it opens.
 */
package com.android.SYEvlaTix.Base.DataBase;

import android.database.Cursor;

import com.android.SYEvlaTix.Base.LocalBean.MciRegionInfo;
import com.android.SYEvlaTix.Base.Receiver.PhoneCallSqlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SQL managers write a row and read it back: the area table of AreaDatebaseManager and the
 * SMS call-back table of the app's database (AbstractSQLManager), where a second write to the same
 * number updates the row instead of adding one.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLManagerRowTest {

	/**
	 * Builds a region whose full name equals its short name. rid is the row's own id and upRid its
	 * parent's id, which is the key getAreaInfo lists children by.
	 */
	private static MciRegionInfo region(String rid, String upRid, String name, int grade, boolean deleted) {
		MciRegionInfo info = new MciRegionInfo();
		info.setFRID(rid);
		info.setFUpRID(upRid);
		info.setFName(name);
		info.setFFullName(name);
		info.setFGradeCode(grade);
		info.setFIsDeleted(deleted);
		return info;
	}

	@Test
	public void areaRowsAreWrittenReadUnderTheirParentAndDeleted() {
		AreaDatebaseManager manager = AreaDatebaseManager.getInstance();
		// Hangzhou (3301) is stored under Zhejiang (33), so listing the children of 33 gives that
		// one row. Every call here passes true as the second argument.
		manager.insertOrUpdateRegionInfo(Arrays.asList(region("33", "1", "浙江省", 2, false),
				region("3301", "33", "杭州市", 3, false)), true);

		List<MciRegionInfo> cities = AreaDatebaseManager.getAreaInfo(false, "33");
		assertEquals(1, cities.size());
		assertEquals("杭州市", cities.get(0).getFName());

		// Sending 3301 again with its deleted flag set makes getAreaInfo leave it out, so 33 has
		// no children left.
		manager.insertOrUpdateRegionInfo(new ArrayList<>(Arrays.asList(region("3301", "33", "杭州市", 3, true))), true);
		assertTrue(AreaDatebaseManager.getAreaInfo(false, "33").isEmpty());
	}

	@Test
	public void aRegionSentAgainKeepsOneRow() {
		AreaDatebaseManager manager = AreaDatebaseManager.getInstance();
		manager.insertOrUpdateRegionInfo(Arrays.asList(region("3301", "33", "杭州", 3, false)), true);
		// The second write carries a new name under the same FRID. The raw query then finds one
		// row holding the newer name, so a write keyed by FRID replaces the row rather than adding
		// one.
		manager.insertOrUpdateRegionInfo(Arrays.asList(region("3301", "33", "杭州市", 3, false)), true);

		Cursor rows = manager.rawQuery("select FName from " + AreaDatebaseManager.TB_AREA + " where FRID = ?", new String[] { "3301" });
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("杭州市", rows.getString(0));
		rows.close();
	}

	@Test
	public void callBackRowIsInsertedThenUpdatedForTheSameNumber() {
		PhoneCallSqlManager manager = PhoneCallSqlManager.getInstance();
		String[] columns = { "FPhoneNumber", "FNewTime" };
		// The first write uses the two-argument overload, with no table or condition. The second
		// names klSmsCallBack and matches by FPhoneNumber, so it updates that same row: the count
		// stays at one and FNewTime becomes 2.
		manager.insertOrUpdate(columns, new Object[] { "13812345678", 1L });
		manager.insertOrUpdate("klSmsCallBack", columns, new Object[] { "13812345678", 2L }, "FPhoneNumber='13812345678'");

		Cursor cursor = manager.getCursor("13812345678");
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(2L, cursor.getLong(cursor.getColumnIndex("FNewTime")));
		cursor.close();
	}
}
