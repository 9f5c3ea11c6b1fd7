/*
 * Builds a device identifier by MD5-hashing ANDROID_ID.
 */
package com.quariria.pise;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemUtils {

	/**
	 * 设备 ANDROID_ID 的 MD5，32 位十六进制
	 */
	public static String getMd5UniqueID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			// String.valueOf turns a null id into the text "null", so a hash is still produced.
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
			// Signum 1 keeps the number positive, and %032x pads with zeros to exactly 32 hex
			// digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
