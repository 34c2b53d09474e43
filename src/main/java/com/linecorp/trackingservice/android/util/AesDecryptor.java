/*
 * Decrypts AES-CBC data with a 32-byte key and a block-sized IV, both derived from a native
 * password and seed through chained SHA-1 digests. getInstance builds the static Cipher and
 * MessageDigest that decrypt uses, so it must run first. decrypt returns null when the native
 * library is not loaded or any step throws.
 */
package com.linecorp.trackingservice.android.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
	private static final String TAG = AesDecryptor.class.getName();
	private static final Object lock = new Object();
	private static AesDecryptor instance = null;
	private static Cipher cipher = null;
	private static MessageDigest digest = null;

	private AesDecryptor() {
		try {
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			digest = MessageDigest.getInstance("SHA1");
		} catch (Exception e) {
			new StringBuilder("Exception happens:").append(e);
			cipher = null;
			digest = null;
		}
	}

	public static AesDecryptor getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new AesDecryptor();
			}
			// If either primitive failed to build, the instance is dropped, so the caller gets
			// null and the next call tries again.
			if (cipher == null || digest == null) {
				instance = null;
			}
			return instance;
		}
	}

	public static byte[] decrypt(byte[] data) {
		try {
			if (NativeAdapter.isLoaded() == false) {
				return null;
			}
			// AES reports a 16-byte block size, so the IV buffer is 16 bytes.
			int blockSize = AesDecryptor.cipher.getBlockSize();
			MessageDigest digest = AesDecryptor.digest;
			byte[] seed = NativeAdapter.getSeed();
			byte[] password = NativeAdapter.getKey().getBytes();

			// derive a 32-byte key and a block-sized IV from repeated SHA1 digests
			byte[][] ret = new byte[][] { new byte[32], new byte[blockSize] };
			if (password != null) {
				int keyLength = ret[0].length;
				int ivLength = ret[1].length;
				int atLeastOneRun = 0;
				byte[] digestBytes = null;
				int keyplace = 0;
				int ivplace = 0;
				// Each round digests the previous round's output (from the second round on), then
				// the password and the first 8 seed bytes, then rehashes four more times. With
				// 20-byte SHA-1 output, round one fills key bytes 0-19, round two fills key bytes
				// 20-31 and IV bytes 0-7, and round three fills IV bytes 8-15, then the loop ends.
				while (true) {
					digest.reset();
					if (atLeastOneRun++ > 0) {
						digest.update(digestBytes);
					}
					digest.update(password);
					if (seed != null) {
						// Only the first 8 seed bytes are mixed in, so the seed must hold at least
						// 8 bytes.
						digest.update(seed, 0, 8);
					}
					digestBytes = digest.digest();
					for (int i = 1; i < 5; i++) {
						digest.reset();
						digest.update(digestBytes);
						digestBytes = digest.digest();
					}
					int digestplace = 0;
					if (keyLength > 0) {
						while (keyLength != 0
								&& digestplace != digestBytes.length) {
							ret[0][keyplace] = digestBytes[digestplace];
							keyLength--;
							digestplace++;
							keyplace++;
						}
					}
					// IV bytes come only from the part of a digest left over once the key is full.
					if (ivLength > 0 && digestplace != digestBytes.length) {
						while (ivLength != 0
								&& digestplace != digestBytes.length) {
							ret[1][ivplace] = digestBytes[digestplace];
							ivLength--;
							digestplace++;
							ivplace++;
						}
					}
					if (keyLength == 0 && ivLength == 0) {
						break;
					}
				}
				for (int i = 0; i < digestBytes.length; i++) {
					digestBytes[i] = 0;
				}
			}
			SecretKeySpec k = new SecretKeySpec(ret[0], "AES");
			IvParameterSpec iv = new IvParameterSpec(ret[1]);
			cipher.init(Cipher.DECRYPT_MODE, k, iv);
			return cipher.doFinal(data);
		} catch (Exception e) {
			new StringBuilder("Exception happens:").append(e);
			return null;
		}
	}
}
