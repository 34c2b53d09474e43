/*
 * Caches serializable objects on disk per CacheType and string key. write only queues an (info,
 * key, value) triple in pendingWrites and lazily starts one ObjectWriteTask on a thread pool to
 * persist it. read checks that queue first, newest entry first, so it sees values not yet on disk.
 * Otherwise it deserializes the file, trying AES decryption when the type is encrypted. A queued
 * null value makes the writer delete the file. clearAll removes every type's directory, and
 * clearExpired removes files older than each type's maximum age.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.content.Context;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.logging.AppLogger;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class ObjectSerializeDao {

	public static Object read(CacheType info, String key) {
		if (info == null || StringUtils.isEmpty(key)) {
			AppLogger.log("[ObjectSerializeDAO] d() illegal args = info:{0}, key:{1}", info, key);
			return null;
		}
		// A queued entry is newer than the disk copy; a queued null, meaning a pending delete,
		// returns null here.
		Object[] data = findPending(info, key);
		if (data != null) {
			return data[2];
		}
		
		File file = fileFor(info, key);
		if (file == null || !file.isFile()) {
			return null;
		}

		// If decryption or decoding fails, control falls through to the plain deserialization
		// below, matching the writer's plain-write fallback.
		if (info.encrypted) {
			Cipher cipher = createCipher();
			if (cipher != null) {
				FileInputStream fis = null;
				try {
					byte[] bytes = new byte[(int) file.length()];
					fis = new FileInputStream(file);
					fis.read(bytes);
					IoUtils.closeQuietly(fis);
					fis = null;
					// The key string itself is the password, so the same key must be used to write
					// and read.
					bytes = crypt(cipher, Cipher.DECRYPT_MODE, key, bytes);
					return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
				} catch (Exception e) {
				} finally {
					IoUtils.closeQuietly(fis);
				}
			}
		}

		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			return ois.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			IoUtils.closeQuietly(ois);
			IoUtils.closeQuietly(fis);
		}
	}

	public static void write(CacheType info, String key, Object value) {
		if (info == null || StringUtils.isEmpty(key)) {
			AppLogger.log("[ObjectSerializeDAO] s() illegal args = info:{0}, key:{1}", info, key);
			return;
		}
		File file = fileFor(info, key);
		if (file == null) {
			return;
		}

		// notifyAll wakes a writer idling in wait on this list.
		synchronized (pendingWrites) {
			pendingWrites.add(new Object[] { info, key, value });
			pendingWrites.notifyAll();
		}

		// Double-checked start; writer is volatile, and the task resets it to null when it exits
		// after idling, so a later write starts a fresh task.
		if (writer == null) {
			synchronized (ObjectWriteTask.class) {
				if (writer == null) {
					writer = new ObjectWriteTask();
					ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(writer);
				}
			}
		}
	}

	static volatile ObjectWriteTask writer;

	static Cipher createCipher() {
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch (Exception e) {
		}
		return cipher;
	}

	private static File getDirectory(CacheType info) {
		return info.internal ? ApplicationHolder.getApplication().getDir(info.path, Context.MODE_PRIVATE) : new File(info.path);
	}

	/**
	 * Returns null when the directory can't be created; read and write then give up. The name
	 * joins the sum of the key's char codes with its hashCode, e.g. "ab" gives 97+98=195 and
	 * 97*31+98=3105, so "195_3105".
	 */
	static File fileFor(CacheType info, String key) {
		File dir = getDirectory(info);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			AppLogger.log("[ObjectSerializeDAO] mkdirs is failed : {0}", dir.getAbsolutePath());
			return null;
		}

		int sum = 0;
		for (int i = 0, len = key.length(); i < len; i++) {
			sum += key.charAt(i);
		}
		StringBuilder nameBuilder = StringBuilderPool.getInstance().obtain();
		String name = nameBuilder.append(sum).append('_').append(key.hashCode()).toString();
		StringBuilderPool.getInstance().release(nameBuilder);

		return new File(dir, name);
	}

	/**
	 * Entries are Object[]{CacheType, key, value}, guarded by this list's own monitor; the writer
	 * removes the head only after handling it.
	 */
	final static LinkedList pendingWrites = new LinkedList();

	private static Object[] findPending(CacheType info, String key) {
		synchronized (pendingWrites) {
			if (!pendingWrites.isEmpty()) {
				// Walks from the tail so the latest queued write for a key wins.
				for (ListIterator<Object[]> li = pendingWrites.listIterator(pendingWrites.size()); li.hasPrevious();) {
					Object[] data = li.previous();
					if (info == data[0] && key.equals(data[1])) {
						return data;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * The key's UTF-8 bytes serve as both the AES key and the IV, zero-padded or truncated to 16
	 * bytes; e.g. a 3-byte key becomes those 3 bytes followed by 13 zero bytes.
	 */
	static byte[] crypt(Cipher cipher, int mode, String password, byte[] data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		byte[] keyAndIV = password.getBytes("UTF-8");
		if (keyAndIV.length < 16 || keyAndIV.length > 16) {
			byte[] bytes = new byte[16];
			for (int i = 0, len = Math.min(keyAndIV.length, 16); i < len; i++) {
				bytes[i] = keyAndIV[i];
			}
			keyAndIV = bytes;
		}
		cipher.init(mode, new SecretKeySpec(keyAndIV, "AES"), new IvParameterSpec(keyAndIV));
		return cipher.doFinal(data);
	}

	public static void clearAll() {
		for (CacheType info : CacheType.values()) {
			// Failures are ignored per type, so the remaining types are still cleared.
			try {
				File infoDir = getDirectory(info);
				if (infoDir.isDirectory()) {
					FileUtil.deleteRecursively(infoDir);
				}
			} catch (Exception e) {
			}
		}
	}

	public static void clearExpired() {
		for (CacheType info : CacheType.values()) {
			// A non-positive maximum age means the type never expires.
			if (info.maxAgeMillis <= 0) {
				continue;
			}
			File infoDir = getDirectory(info);
			if (infoDir.isDirectory()) {
				// For a one-week type, files last modified more than 604,800,000 ms before now are
				// deleted.
				long expiredTime = System.currentTimeMillis() - info.maxAgeMillis;
				for (File file : infoDir.listFiles()) {
					if (file.lastModified() < expiredTime) {
						file.delete();
					}
				}
			}
		}
	}
}
