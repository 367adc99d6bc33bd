package com.android.SYEvlaTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.android.EvlaTix.lzt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConstantTest
	{
	@Test
	public void channelCodesComeFromResourcesUnderTheRecordedId()
		{
		Context context = RuntimeEnvironment.getApplication();
		// the id that the hand R file records for chan_code_arr
		assertEquals(0x7f020008, R.array.chan_code_arr);
		assertArrayEquals(new String[] { "XFXC" }, context.getResources().getStringArray(0x7f020008));
		// "XFXC" is no suffix of the base channel "LX": the plain build
		assertFalse(Constant.isCustomization(context));
		}
	}
