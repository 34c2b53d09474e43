/*
 * Helpers for subclasses that stage files in a per-user temp directory under the app's external
 * cache. getTempDirectory resolves that directory through FileUtil.getCacheDirectory.
 * saveDownloadedFile copies a content URI into a fixed-name file there and returns its path.
 * copyStreamCounted is a copy that also reports how many bytes it moved.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.line.android.common.ApplicationHolder;
import lombok.SneakyThrows;

public class BaseFileManager {

	/**
	 * If no user id can be obtained, the ApiRuntimeException is swallowed and userId stays null,
	 * so the cache root without a hashed user folder is used. A plain file already named temp is
	 * replaced by a directory.
	 */
	protected static final File getTempDirectory(Context context) {
		String userId = null;
		try {
			userId = AppContext.getInstance().getUserMid();
		} catch (ApiRuntimeException e) {
			//. noop.
		}
		File directory =  new File(FileUtil.getCacheDirectory(context, userId), "temp");
		if (directory.exists() == false) {
			FileUtil.ensureDirectory(directory, true);
		}
		return directory;
	}

	/**
	 * Reads in 30 KB chunks until end of stream and returns the total byte count. Both streams are
	 * closed whether or not the copy fails, and an IOException surfaces as MovieException.
	 */
	protected static int copyStreamCounted(InputStream in, OutputStream out) throws MovieException {
		int total = 0;
		byte[] buf = new byte[30720];
		try {
			while (true) {
				int len = in.read(buf, 0, 30720);
				if (len == -1) {
					break;
				}
				total += len;
				out.write(buf, 0, len);
			}
			out.flush();
		} catch (IOException e) {
			Log.w(BaseFileManager.class.getSimpleName(), e);
			throw new MovieException(e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return total;
	}

	@SneakyThrows
	protected static String saveDownloadedFile(boolean isImage, Uri uri) {

		Context appContext = ApplicationHolder.getApplication();
		String result = null;
		InputStream in = null;
		OutputStream out = null;
		ContentResolver resolver = appContext.getContentResolver();
		File destFile = null;

		try {
			in = resolver.openInputStream(uri);

			File cacheDir = getTempDirectory(appContext);

			String ext = (isImage) ? ".jpg" : ".mp4";
			// The name is fixed per media type, so each call replaces the previous download.jpg or
			// download.mp4.
			destFile = new File(cacheDir.getPath() + File.separator + "download" + ext);

			if (destFile.exists())  {
				destFile.delete();
			}
			destFile.createNewFile();
			out = new FileOutputStream(destFile);
			FileUtil.copyStream(in, out);	// close in/out streams

			result = destFile.getAbsolutePath();
		} catch (Exception e) {
			Log.w(BaseFileManager.class.getSimpleName(), e);
			if (destFile != null) {
				if (destFile.exists()) {
					destFile.delete();
				}
				destFile = null;
			}
		} catch (OutOfMemoryError e) {
			if (destFile != null) {
				if (destFile.exists()) {
					destFile.delete();
				}
				destFile = null;
			}
			System.gc();
		} finally {
			// copyStream has already closed both streams on its own path; these closes matter only
			// when the failure came before it ran.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}

		}
		// Any failure, including OutOfMemoryError, deletes the partial file and nulls destFile, so
		// the method returns null then.
		if (destFile != null) {
			result = destFile.getAbsolutePath();
		}

		return result;
	}

	/** The emoticon set a sent text uses; texts written here use the default set, V1, which is not stored. */
	public static EmoticonVersion extractTextMetadata(String text) {
		return EmoticonVersion.V1;
	}

}
