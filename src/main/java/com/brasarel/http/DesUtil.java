/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and returns the ciphertext as Base64 with
 * no padding or line breaks. HttpRequest.buildParams uses it to build the encrypted form
 * parameter.
 */
package com.brasarel.http;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesUtil {
	public static String encrypt(String key, String plainText) throws Exception {
		return desEncrypt(key, plainText.getBytes());
	}
	
	private static String desEncrypt(String key, byte[] plainBytes) throws Exception {
		try {
			// DESKeySpec uses only the first 8 bytes of the key's default-charset bytes and throws
			// if there are fewer than 8.
			DESKeySpec deskeyspec = new DESKeySpec(key.getBytes());
			SecretKeyFactory secretkeyfactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretkey = secretkeyfactory.generateSecret(deskeyspec);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretkey);
			byte encryptData[] = cipher.doFinal(plainBytes);
			return Base64.encodeToString(encryptData, Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
}
