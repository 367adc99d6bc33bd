package com.EvlaTix.Core.Codec;

import android.util.Base64;

import java.io.IOException;

/** Decodes Base64 text (such as an image sent by the server) into its bytes. */
public class BASE64Decoder {

	public byte[] decodeBuffer(String text) throws IOException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException("not Base64: " + e.getMessage(), e);
		}
	}
}
