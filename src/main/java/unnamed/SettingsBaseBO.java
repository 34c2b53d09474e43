/*
 * Shared helpers that store a bitmap in the app's private file storage and decode it back. Both
 * log their failures and return false or null rather than throw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.line.android.AppConfig;

class SettingsBaseBO {
	/**
	 * Returns false for a null bitmap, an empty name or any exception. MODE_PRIVATE replaces an
	 * existing file, and quality 90 has no effect on PNG, which is lossless.
	 */
	protected static boolean writeImage(Context context, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
		boolean result = false;

		if (bitmap == null) {
			AppConfig.settingsLog.info("SettingsBaseBO.writeImage() : bitmap is null.");
		} else if (StringUtils.isEmpty(fileName)) {
			AppConfig.settingsLog.info("SettingsBaseBO.writeImage() : file name is empty.");
		} else {
			OutputStream fos = null;

			try {
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				// The result is whatever compress returns, so a partly written file can remain
				// when it reports false.
				result = bitmap.compress(format, 90, fos);
			} catch (Exception e) {
				AppConfig.settingsLog.info(e.toString(), e);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {}
				}
			}

		}

		return result;
	}

	/**
	 * Returns null for an empty name, a missing file, data that BitmapFactory cannot decode, or
	 * any Error such as OutOfMemoryError.
	 */
	protected static Bitmap loadImage(Context context, String fileName) {
		Bitmap bitmap = null;

		if (!StringUtils.isEmpty(fileName)) {
			InputStream fis = null;
			try {
				fis = context.openFileInput(fileName);
				bitmap = BitmapFactory.decodeStream(fis);
			} catch (FileNotFoundException e) {
				AppConfig.settingsLog.debug(e.toString(), e);
			} catch (Error e) {}
			finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			AppConfig.settingsLog.info("SettingsBaseBO.loadImage() : file name is empty");
		}
		return bitmap;
	}
}
