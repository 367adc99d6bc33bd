package com.android.SYEvlaTix.Base.DataBase;

import android.app.Application;

import com.android.SYEvlaTix.Core.Utils.CallUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Where a caller's number is from, as the phone state receiver and the call log find it: the
 * number's head from CallUtil.GetSection looked up in the tel.db asset that AssetsDatabaseManager
 * copies (mobiles by their first seven digits, landlines by their area code).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetsDatabaseManagerTest {

	@Test
	public void numberLookupFindsMobileAndLandlineLocations() {
		AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
		AssetsDatabaseManager manager = AssetsDatabaseManager.getManager();

		assertEquals("北京", lookUp(manager, "13812345678"));
		assertEquals("浙江杭州", lookUp(manager, "057188886666"));
		assertEquals("北京", lookUp(manager, "01066668888"));
		assertEquals("", lookUp(manager, "17000001111"));
		assertEquals("", manager.GetSite("1381234", null));
	}

	private static String lookUp(AssetsDatabaseManager manager, String number) {
		return manager.GetSite(CallUtil.GetSection(number).getHead(), number);
	}
}
