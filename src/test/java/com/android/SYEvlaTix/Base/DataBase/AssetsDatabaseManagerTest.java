package com.android.SYEvlaTix.Base.DataBase;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Where a caller's number is from, looked up in the tel.db asset that AssetsDatabaseManager
 * copies: mobiles by their first seven digits, landlines by their area code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetsDatabaseManagerTest {

	@Test
	public void numberLookupFindsMobileAndLandlineLocations() {
		AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
		AssetsDatabaseManager manager = AssetsDatabaseManager.getManager();

		assertEquals("北京", manager.GetSite("1381234", "13812345678"));
		assertEquals("浙江杭州", manager.GetSite("0571", "057188886666"));
		assertEquals("", manager.GetSite("1700000", "17000001111"));
		assertEquals("", manager.GetSite("1381234", null));
	}
}
