/*
 * Reads a shared UUID from an encrypted JSON file on external storage and caches it in a static
 * field. The file is read whole, decrypted with AesDecryptor and parsed, and the UUID is taken
 * from one JSON key. A missing file, failed decryption, or read or parse errors give null. Null is
 * not cached, so later calls read the file again.
 */
package com.linecorp.trackingservice.android.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class KeychainUuidStore {
	private static final String TAG = KeychainUuidStore.class.getName();
	private static final Object lock = new Object();
	private static String uuid = null;

	private KeychainUuidStore() {
	}

	private static synchronized String loadUuid() {
		if (uuid != null) {
			return uuid;
		}
		uuid = readKeychainFile();
		new StringBuilder("loadFromSharedKeyChain uuid:").append(uuid);
		return uuid;
	}

	public static String getUuid() {
		synchronized (lock) {
			return (uuid == null) ? loadUuid() : uuid;
		}
	}

	@SuppressWarnings("resource")
	private static String readKeychainFile() {
		File extcardDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/ZW4U99SQQ3.com.linecorp.trident.shared");
		File keychainFile = new File(extcardDir, "com.linecorp.trident.keychain");
		if (!keychainFile.exists()) {
			return null;
		}
		// The buffer is sized from the file length, and readFully fills exactly that many bytes.
		byte[] keychain = new byte[(int) keychainFile.length()];
		RandomAccessFile fileStream = null;
		try {
			fileStream = new RandomAccessFile(keychainFile, "r");
			fileStream.readFully(keychain);

			// This call creates the static cipher and digest that decrypt relies on; its return
			// value is not needed.
			AesDecryptor.getInstance();
			byte[] json = AesDecryptor.decrypt(keychain);
			if (json == null) {
				return null;
			}

			JSONObject jsonObj = (JSONObject) new JSONTokener(
					new String(json)).nextValue();
			// getString throws JSONException when the key is missing, which ends in null below.
			return jsonObj.getString("com.linecorp.trident.uuid");

		} catch (JSONException e) {
			new StringBuilder("Failed to parse json data. ").append(e);
			return null;
		} catch (IOException e) {
			new StringBuilder("Failed to read file. ").append(e);
			return null;
		} finally {
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
