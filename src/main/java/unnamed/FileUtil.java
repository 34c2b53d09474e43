/*
 * Static file helpers for stream and file copying, bitmap saving, recursive deletion, cache
 * directory layout on external storage, URL extension parsing and size queries. The cache layout
 * is Android/data/<package> with an optional folder named by getHashedName from the user id.
 * getCacheDirectory creates it one level at a time through ensureDirectory. Copy helpers close the
 * streams they are given, and several methods throw checked exceptions through SneakyThrows
 * without declaring them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.line.android.common.ApplicationHolder;
import lombok.SneakyThrows;

public class FileUtil {

	/**
	 * Copies in 16 KB chunks until end of stream and rethrows any IOException after logging it.
	 * Both streams are always closed, so callers must not reuse them afterwards.
	 */
	@SneakyThrows
	public static void copyStream(InputStream in, OutputStream out) {
		byte[] buf = new byte[16384];
		int len = 0;
		try {
			while ((len = in.read(buf)) != -1) {
				// Zero-length reads are skipped rather than written.
				if (len > 0) {
					out.write(buf, 0, len);
				}
			}
		} catch (IOException e) {
			Log.w(FileUtil.class.getSimpleName(), "FileUtil.copy()", e);
			throw e;
		} finally {
			try {
				in.close();
			} catch (Exception ex) {
				// ignored.
			}
			try {
				out.close();
			} catch (Exception ex) {
				// ignored.
			}
		}
	}

	/**
	 * If dest cannot be opened, the already opened input is closed before rethrowing; otherwise
	 * copyStream closes both streams.
	 */
	public static void copyFile(File source, File dest) throws FileNotFoundException {
		InputStream input = new FileInputStream(source);
		OutputStream output;
		try {
			output = new FileOutputStream(dest);
		} catch (FileNotFoundException e) {
			try {
				input.close();
			} catch (IOException ex) {
				// ignored.
			}
			throw e;
		}
		copyStream(input, output);
	}

	/**
	 * Content URIs resolve to the DATA column path of the first row; IllegalArgumentException is
	 * thrown when there is no row or the path is null. Other URIs map straight to their path, with
	 * no check that the file exists.
	 */
	public static File getFileFromUri(Uri uri) {
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = null;
			String path = null;
			try {
				ContentResolver resolver = ApplicationHolder.getApplication().getContentResolver();
				String[] projection = {
						MediaStore.Images.ImageColumns.DATA,
				};
				cursor = resolver.query(uri, projection, null, null, null);
				if (cursor != null && cursor.moveToNext()) {
					path = cursor.getString(0);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			if (path == null) {
				throw new IllegalArgumentException("not found data." + "uri=" + uri);
			}
			File file = new File(path);
			return file;
		} else {
			File file = new File(uri.getPath());
			return file;
		}

	}


	/**
	 * Alpha is kept only when requested and the bitmap has it: WEBP on API 18 and later, PNG
	 * before that. Every other case saves JPEG. A null or recycled bitmap reaches
	 * saveBitmapWithFormat, which then does nothing.
	 */
	public static final void saveBitmap(final File pvFile, final Bitmap pvBitmap, final boolean pvWithAlpha) {
		if (pvWithAlpha && (pvBitmap != null && pvBitmap.isRecycled() == false && pvBitmap.hasAlpha())) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				saveBitmapWithFormat(pvFile, pvBitmap, Bitmap.CompressFormat.WEBP);
			} else {
				saveBitmapWithFormat(pvFile, pvBitmap, Bitmap.CompressFormat.PNG);
			}
		} else {
			saveBitmapWithFormat(pvFile, pvBitmap, Bitmap.CompressFormat.JPEG);
		}
	}

	/**
	 * Returns silently when any argument is null or the bitmap is recycled, and also when
	 * createNewFile reports false. An existing file is deleted first, and compression runs at
	 * quality 90. A false result from compress becomes an IOException after the stream is closed.
	 */
	@SneakyThrows
	private static void saveBitmapWithFormat(final File pvFile, final Bitmap pvBitmap, Bitmap.CompressFormat pvFormat) {
		if (pvFile != null && pvBitmap != null && pvBitmap.isRecycled() == false && pvFormat != null) {
			OutputStream out = null;
			boolean result = false;
			try {
				if (pvFile.exists()) {
					if (pvFile.delete() == false) {
						throw new IOException("failed delete file." + "(path=" + pvFile.getAbsolutePath());
					}
				}
				if (pvFile.createNewFile() == false) {
					return;
				}
				out = new FileOutputStream(pvFile);
				result = pvBitmap.compress(pvFormat, 90, out);
				out.flush();
				out.close();

				if (result == false) {
					throw new IOException("failed compress bitmap.");
				}
			} catch (IOException ex) {
				throw ex;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Throwable ex) {}
				}
			}
		}
	}

	/**
	 * Returns true when there was nothing to delete.
	 */
	public static final boolean deleteFile(final File pvFile) {
		boolean result = true;
		if (pvFile != null && pvFile.exists()) {
			result = pvFile.delete();
		}
		return result;
	}

	/**
	 * Deletes children depth-first before their parent. Anything that cannot be deleted now is
	 * queued with deleteOnExit, and a null listFiles result leaves the children untouched.
	 */
	public static final void deleteRecursively(final File directory) {

		if (directory != null && directory.exists()) {

			if (directory.isFile()) {
				if (directory.exists()) {
					if (directory.delete() == false) {
						directory.deleteOnExit();
					}
				}
				return ;
			} else {

				File[] children = directory.listFiles();
				if (children != null) {
					for (int i = 0; i < children.length; i++) {
						deleteRecursively(children[i]);
					}
				}

				if (directory.exists()) {
					if (directory.delete() == false) {
						directory.deleteOnExit();
					}
				}

			}
		}
	}

	/**
	 * Produces 16 uppercase hex digits: the hashCode of the id without a leading "u", then the
	 * hashCode of its halves swapped. For "uabcd" the hashed text is "abcd" then "cdab"; for odd
	 * lengths such as "abc", size is 1 and the swap gives "bca".
	 */
	private static final String getHashedName(final String pvRawName) {

		String rawName = pvRawName;

		// Drop the leading "u" of the id before hashing.
		if (rawName.startsWith("u")) {
			rawName = rawName.substring(1);
		}

		int i = rawName.hashCode();
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("%08X", i));
		int size = rawName.length() >> 1;
		String temp = rawName.substring(size).concat(rawName.substring(0, size));
		i = temp.hashCode();
		sb.append(String.format("%08X", i));

		String hashedName = sb.toString();
		return hashedName;
	}

	/**
	 * Builds a path relative to the external storage root; the hashed user folder is added only
	 * when the id is non-empty.
	 */
	public static String buildCacheDirPath(Context context, final String pvRawUserId) {
		StringBuilder sb = new StringBuilder(32);
		sb.append("Android");
		sb.append(File.separatorChar);
		sb.append("data");
		sb.append(File.separatorChar);
		sb.append(context.getPackageName());

		if (TextUtils.isEmpty(pvRawUserId) == false) {
			sb.append(File.separatorChar);
			sb.append(getHashedName(pvRawUserId));
		}

		return sb.toString();
	}

	/**
	 * An existing directory is returned as is, so .nomedia is written only when the tree is first
	 * created. Each level is made with ensureDirectory(false), which throws if a level already
	 * exists as a plain file.
	 */
	public static final File getCacheDirectory(Context context, final String pvRawUserId) {
		File cacheDir;

		String packageName = context.getPackageName();
		cacheDir = new File(Environment.getExternalStorageDirectory(), buildCacheDirPath(context, pvRawUserId));

		if (cacheDir.exists() == false) {
			File androidFile = new File(Environment.getExternalStorageDirectory(), "Android");
			ensureDirectory(androidFile, false);

			File dataFile = new File(androidFile, "data");
			ensureDirectory(dataFile, false);

			File packageFile = new File(dataFile, packageName);
			ensureDirectory(packageFile, false);

			cacheDir = packageFile;

			String userId = pvRawUserId;
			if (TextUtils.isEmpty(userId) == false) {
				cacheDir = new File(cacheDir, getHashedName(userId));
				ensureDirectory(cacheDir, false);
			}

			// .nomedia keeps media scanners out of this folder.
			File noMediaFile = new File(cacheDir, ".nomedia");
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				// ignored.
			}

		}

		return cacheDir;
	}

	/**
	 * mkdir creates a single level, so the parent must already exist. A plain file at the path
	 * throws MovieException unless the flag allows deleting it and making the directory in its
	 * place.
	 */
	@SneakyThrows
	public static final void ensureDirectory(final File pvFile, boolean pvDeleteExistsFileOnMkdir) {
		if (pvFile.exists() == false) {
			if (pvFile.mkdir() == false) {
				throw new MovieException("failed mkdir." + "(path = " + pvFile.getAbsolutePath() + ")");
			}
		}
		if (pvFile.isDirectory() == false) {
			if (pvDeleteExistsFileOnMkdir == false) {
				throw new MovieException("failed mkdir. exists file."  + "(path = " + pvFile.getAbsolutePath() + ")");
			}
			if (pvFile.delete() == false || pvFile.mkdir() == false) {
				throw new MovieException("failed mkdir. exists file."  + "(path = " + pvFile.getAbsolutePath() + ")");
			}
		}
	}

	/**
	 * Empties the directory but keeps it, since deleteRoot is false and nothing is excluded.
	 */
	public static void clearDirectory(File directory) {
		deleteDirectoryExcept(directory, (File[]) null, false);
	}

	/**
	 * A file argument is deleted even when deleteRoot is false. Excluded roots match by
	 * File.equals on the path and keep their whole subtree. Children are always deleted with
	 * deleteRoot true, so a parent of an excluded directory fails to delete because it is not
	 * empty and is queued for deleteOnExit.
	 */
	public static void deleteDirectoryExcept(final File directory, final File[] exceptedRoots, boolean deleteRoot) {

		boolean isExcludeRoot = false;

		if (directory != null && directory.exists()) {

			if (directory.isFile()) {
				if (directory.exists()) {
					if (directory.delete() == false) {
						directory.deleteOnExit();
					}
				}
			} else {

				if (exceptedRoots != null) {
					for (File root : exceptedRoots) {
						if (directory.equals(root)) {
							isExcludeRoot = true;
							break;
						}
					}
				}
				if (isExcludeRoot) {
					return;
				} else {

					File[] children = directory.listFiles();
					if (children != null) {
						for (int i = 0; i < children.length; i++) {
							deleteDirectoryExcept(children[i], exceptedRoots, true);
						}
					}

					if (deleteRoot && directory.exists()) {
						if (directory.delete() == false) {
							directory.deleteOnExit();
						}
					}
				}


			}
		}
	}

	public static String getFileExtension(final String url) {
		String extension = "";
		if (StringUtils.isNotEmpty(url)) {
			String forCalcPath = null;

			forCalcPath = url;

			int fragmentIndex = forCalcPath.lastIndexOf('#');
			if (fragmentIndex > 0) {
				forCalcPath = forCalcPath.substring(0, fragmentIndex);
			}
			int paramsIndex = forCalcPath.lastIndexOf('?');
			if (paramsIndex > 0) {
				forCalcPath = forCalcPath.substring(0, paramsIndex);
			}

			int pathIndex = forCalcPath.lastIndexOf('/');
			if (pathIndex >= 0) {
				forCalcPath = forCalcPath.substring(pathIndex + 1);
			}

			if (StringUtils.isNotEmpty(forCalcPath)) {
				int periodIndex = forCalcPath.lastIndexOf('.');
				if (periodIndex >= 0) {
					extension = forCalcPath.substring(periodIndex + 1);
				}
			}
		}
		return extension;
	}


	/**
	 * Sums file lengths recursively. A null argument, a plain file or an unreadable directory
	 * yields 0, since listFiles returns null for the last two.
	 */
	public static long getDirectorySize(final File file) {
		long totalLength = 0L;
		if (file != null) {
			String.format("directory=%s", file.getAbsolutePath());
			File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					if (child.isFile()) {
						String.format("file=%s, legnth=%d", child.getName(), child.length());
						totalLength += child.length();
					} else {
						totalLength += getDirectorySize(child);
					}
				}
			}
		}
		return totalLength;
	}

	/**
	 * Free bytes are block size times available blocks, as in ensureExternalSpace; an empty or
	 * null path returns 0 without touching StatFs.
	 */
	public static long getAvailableSpace(String pvDirPath) {

		if (StringUtils.isEmpty(pvDirPath)) {
			return 0;
		} else {
			StatFs statfs = new StatFs(pvDirPath);

			long blockSize = statfs.getBlockSize();

			long blocks = statfs.getAvailableBlocks();

			long availableSize = blockSize * blocks;

			return availableSize;
		}
	}


}
