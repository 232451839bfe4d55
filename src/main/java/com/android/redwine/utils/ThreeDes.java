/*
 * Encrypts and decrypts strings with Triple DES in ECB mode with PKCS5 padding, using a key built
 * from the bytes of secretKey, and carries the ciphertext as URL-safe Base64. encode turns UTF-8
 * text into Base64 ciphertext and decode reverses it; both rebuild the key and Cipher on every
 * call.
 */
package com.android.redwine.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class ThreeDes {
	private static final String secretKey = "PLACEHOLDER_3DES_SECRET_KEY_CHANGE_ME";
	private static final String DESEDE_ECB = "DESede/ECB/PKCS5Padding";
	private static final String encoding = "UTF-8";

	public static String decode(String message)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// DESedeKeySpec uses the first 24 key bytes and throws InvalidKeyException if fewer are
		// given.
		DESedeKeySpec desedeKeySpec = new DESedeKeySpec(secretKey.getBytes());

		SecretKey deSecretKey = SecretKeyFactory.getInstance("desede").generateSecret(desedeKeySpec);

		Cipher cipher = Cipher.getInstance(DESEDE_ECB);
		cipher.init(Cipher.DECRYPT_MODE, deSecretKey);
		// Input must be URL-safe Base64 using '-' and '_'; a wrong key or corrupted text surfaces
		// as BadPaddingException.
		byte[] results = cipher.doFinal(Base64.decode(message, Base64.URL_SAFE));

		return new String(results, encoding);

	}

	@SuppressLint("TrulyRandom")
	public static String encode(String plainText)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		DESedeKeySpec deSedeKeySpec = new DESedeKeySpec(secretKey.getBytes());
		SecretKey deSecretKey = SecretKeyFactory.getInstance("desede").generateSecret(deSedeKeySpec);

		Cipher cipher = Cipher.getInstance(DESEDE_ECB);
		cipher.init(Cipher.ENCRYPT_MODE, deSecretKey);
		// PKCS5 pads to 8-byte blocks, e.g. 5 bytes of text give 8 bytes of ciphertext and 8 bytes
		// give 16.
		byte[] byteText = cipher.doFinal(plainText.getBytes(encoding));

		// Without NO_WRAP the Base64 text is line-wrapped and ends with a newline, which decode
		// accepts.
		return new String(Base64.encode(byteText, Base64.URL_SAFE), encoding);
	}
}
