package com.android.SYEvlaTix.Extend.User.WebEntity;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) of the verification token ("mac+time+phone") that login, register and
 * password recovery send; the result is Base64. The key and IV are the ones the server shares.
 */
public class AESOperator {

	private static final String sKey = "EvlaTixLztAesKey";
	private static final String ivParameter = "EvlaTixLztAesIvP";
	private static AESOperator instance = null;

	private AESOperator() {
	}

	public static synchronized AESOperator getInstance() {
		if (instance == null)
			instance = new AESOperator();
		return instance;
	}

	public String encrypt(String sSrc) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes("UTF-8"), "AES");
		IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes("UTF-8"));
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		byte[] encrypted = cipher.doFinal(sSrc.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
