/*
 * Checks external storage state and free space, and writes byte arrays and bitmaps there only
 * after confirming room. Both writers call ensureExternalSpace first, which throws rather than
 * returning a flag, then hand the write to FileUtil. getContentSize reports the size behind a
 * content or file URI.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import jp.quatenex.line.android.common.ApplicationHolder;
import lombok.SneakyThrows;

public final class ExternalStorageUtils {

	/**
	 * MEDIA_CHECKING counts as readable, so this can report true while the medium is still being
	 * checked.
	 */
	public static final boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)
				|| Environment.MEDIA_CHECKING.equals(state)) {
			return true;
		}
		return false;
	}

	public static final boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	@SneakyThrows
	public static final void writeBytesToFile(final byte[] pvData, final File file) {

		// A null or empty array writes nothing and does not create the file.
		if (pvData != null && pvData.length > 0) {
			ensureExternalSpace(pvData.length);
			FileUtil.copyStream(new ByteArrayInputStream(pvData), new FileOutputStream(file));
		}
	}

	public static final void writeBitmapToFile(final Bitmap pvBitmap, final File pvDestination, final boolean pvIsPngFormatted) {


		if (pvBitmap != null) {
			// The pixel count stands in for the bytes needed; a 100x50 bitmap requires 5000 bytes
			// free.
			long length = (long) (pvBitmap.getWidth() * pvBitmap.getHeight());
			if (length > 0) {
				ensureExternalSpace(length);
				FileUtil.saveBitmap(pvDestination, pvBitmap, pvIsPngFormatted);
			}
		}
	}

	/**
	 * Throws MovieException when storage is not mounted writable. Otherwise it throws
	 * InsufficientSpaceException when block size times available blocks (e.g. 4096 × 1000 =
	 * 4,096,000 bytes) is below the request.
	 */
	@SneakyThrows
	public static final void ensureExternalSpace(long pvRequestSize) {

		if (isExternalStorageWritable() == false) {
			throw new MovieException();
		}

		StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

		long blockSize = statfs.getBlockSize();

		long blocks = statfs.getAvailableBlocks();

		long availableSize = blockSize * blocks;

		if (availableSize < pvRequestSize) {
			StringBuilder sb = new StringBuilder();
			sb.append("capacity shortage external storage.");
			sb.append("availableSize=");
			sb.append(availableSize);
			sb.append(",");
			sb.append("requestSize=");
			sb.append(pvRequestSize);
			throw new InsufficientSpaceException(sb.toString());
		}

	}
	/**
	 * For content URIs, reads the media SIZE column of the first row; for other URIs, the file
	 * length. It returns 0 when there is no row, or when the path is missing or is a directory.
	 */
	public static final long getContentSize(Uri uri) {
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = null;
			try {
				String[] projection = {
						MediaStore.Images.ImageColumns.SIZE,
				};
				cursor = ApplicationHolder.getApplication().getContentResolver().query(uri, projection, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					return cursor.getLong(0);
				}

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return 0;

		} else {
			File file = new File(uri.getPath());
			if (file.exists() && file.isFile()) {
				long length = file.length();
				return length;
			}
			return 0L;
		}
	}
}
