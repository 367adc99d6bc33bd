package com.android.SYEvlaTix.Base.Net.WebService;

import android.app.Application;

import com.android.SYEvlaTix.Signature.MciSignature;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The request parameters as KLApplication.doRequest builds them: RequestHelper turns the keys and
 * values into the JSON body and signs that exact text with its MD5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestHelperTest {

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}

	@Test
	public void paramJsonPairsKeysWithValuesAndIsSignedByItsMd5() throws Exception {
		MciSignature sign = new MciSignature();
		Object[] values = { "13812345678", null, 2 };
		String json = RequestHelper.getJsonParamByObject(sign, new String[] { "mobiCode", "name", "page" }, values);

		JsonObject params = JsonParser.parseString(json).getAsJsonObject();
		assertEquals(3, params.size());
		assertEquals("13812345678", params.get("mobiCode").getAsString());
		assertEquals("", params.get("name").getAsString());
		assertEquals(2, params.get("page").getAsInt());
		// a null value is sent as "" and replaced in the caller's array too
		assertEquals("", values[1]);
		assertEquals(md5(json), sign.getFParamSign());
	}

	@Test
	public void noParamsGiveTheEmptyMarkerAndNoSignature() {
		MciSignature sign = new MciSignature();
		assertEquals("EMPTY", RequestHelper.getJsonParamByObject(sign, null, null));
		assertNull(sign.getFParamSign());
	}
}
