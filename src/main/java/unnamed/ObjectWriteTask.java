/*
 * A background loop that drains ObjectSerializeDao.pendingWrites in FIFO order. For each value it
 * writes the serialized object to the key's file, encrypted when the type asks and plain if that
 * fails; a null value deletes the file. The head entry is removed only after it has been handled,
 * so readers keep finding it meanwhile. When the queue stays empty through a 20-second wait, the
 * task clears ObjectSerializeDao.writer and exits.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.crypto.Cipher;

final class ObjectWriteTask implements Runnable {

	@Override
	public final void run() {
		Cipher cipher = null;
		boolean cipherCreated = false;
		// Set after an idle wait and cleared after each processed entry, so the loop exits only
		// when a wait is followed by a still-empty queue.
		boolean deleted = false;

		while (true) {
			Object[] data;

			synchronized (ObjectSerializeDao.pendingWrites) {
				if (ObjectSerializeDao.pendingWrites.isEmpty()) {
					if (deleted) {
						// Cleared while holding the queue lock, so a write that queues after this
						// sees null and starts a new task.
						ObjectSerializeDao.writer = null;
						break;
					}
					try {
						ObjectSerializeDao.pendingWrites.wait(20000L);
					} catch (InterruptedException e) {
					}
					deleted = true;
					continue;
				}

				// Peeks without removing, keeping the entry visible to read until the file is
				// written.
				data = (Object[]) ObjectSerializeDao.pendingWrites.getFirst();
			}

			CacheType info = (CacheType) data[0];
			String key = (String) data[1];
			Object value = data[2];
			File file = ObjectSerializeDao.fileFor(info, key);
			if (file != null) {
				if (value != null) {
					byte[] bytes = null;

					if (info.encrypted) {
						// the cipher is created only once per run
						if (!cipherCreated) {
							cipher = ObjectSerializeDao.createCipher();
							cipherCreated = true;
						}
						if (cipher != null) {
							FileOutputStream fos = null;
							try {
								ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
								ObjectOutputStream oos = new ObjectOutputStream(baos);
								oos.writeObject(value);
								oos.flush();
								bytes = ObjectSerializeDao.crypt(cipher, Cipher.ENCRYPT_MODE, key, baos.toByteArray());

								fos = new FileOutputStream(file);
								fos.write(bytes);
								// Nulling file marks the encrypted write as done and skips the
								// plain write below.
								file = null;
							} catch (Exception e) {
							} finally {
								IoUtils.closeQuietly(fos);
							}
						}
					}

					// falls back to a plain write when the encrypted write did not succeed
					if (file != null) {
						ObjectOutputStream oos = null;
						try {
							oos = new ObjectOutputStream(new FileOutputStream(file));
							oos.writeObject(value);
						} catch (Exception e) {
						} finally {
							IoUtils.closeQuietly(oos);
						}
					}
				} else if (file.isFile()) {
					file.delete();
				}
			}
			
			synchronized (ObjectSerializeDao.pendingWrites) {
				// Removes the entry just handled and resets the idle flag so the loop waits again
				// before exiting.
				ObjectSerializeDao.pendingWrites.removeFirst();
				deleted = false;
			}
		}
	}
}
