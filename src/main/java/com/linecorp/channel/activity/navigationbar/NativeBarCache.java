/*
 * Caches one native navigation bar's theme files, stored in a folder under the shared
 * "channel/nativebar" storage directory, and builds a NativeBarTheme from them. loadTheme sorts
 * the folder's files by name into colour settings, the header and button backgrounds, and other
 * images. refreshTheme chooses between loading from disk and starting a ThemeLoadTask, using the
 * comma-separated name list given to setFileNames. startLoadTask keeps at most one task reference,
 * and the task receives this cache as its argument.
 */
package com.linecorp.channel.activity.navigationbar;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelManager;
import unnamed.StorageUtils;

public final class NativeBarCache {
	private final String barName;
	private final String folderName;
	private final int version;

	/**
	 * Comma-separated file names, in the same format getFileNameList produces; refreshTheme
	 * compares them with the files on disk.
	 */
	private String fileNames;
	private NativeBarTheme theme;

	/**
	 * The last task created; startLoadTask uses it to avoid starting a second one.
	 */
	private ThemeLoadTask loadTask;

	public NativeBarCache(String barName, String folderName, int version) {
		this.barName = barName;
		this.folderName = folderName;
		this.version = version;
	}

	public final String getBarName() {
		return this.barName;
	}

	public final String getFolderName() {
		return this.folderName;
	}

	public final int getVersion() {
		return this.version;
	}

	public final void setFileNames(String fileNames) {
		this.fileNames = fileNames;
	}

	public final NativeBarTheme getTheme() {
		return this.theme;
	}

	/**
	 * Builds a new theme each time the folder has at least one file, so an earlier theme object is
	 * replaced. Returns true even if colors.json fails to parse.
	 */
	public final boolean loadTheme() {
		boolean result = false;
		File dir = getBarDirectory(false);
		if (dir != null && dir.exists()) {
			File[] list = dir.listFiles();
			if (list != null && list.length != 0) {
				this.theme = new NativeBarTheme(this.folderName);
				// Names are matched by substring, so "x_btn_default_press.9.png" goes to the
				// pressed setter. Any file matching none of the patterns is added as an image.
				for (File f : list) {
					if ("colors.json".equals(f.getName())) {
						parseColors(f, this.theme);
					} else if (f.getName().contains("_bg_header.9.png")) {
						this.theme.setHeaderBackground(f);
					} else if (f.getName().contains("_btn_default.9.png")) {
						this.theme.setButtonBackground(f);
					} else if (f.getName().contains("_btn_default_press.9.png")) {
						this.theme.setButtonPressedBackground(f);
					} else if (f.getName().contains("_btn_default_dim.9.png")) {
						this.theme.setButtonDimmedBackground(f);
					} else {
						this.theme.addImage(f);
					}
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns the loadTheme result when the theme is loaded from disk, and false when a task is
	 * started or nothing is done.
	 */
	public final boolean refreshTheme(ThemeLoadListener listener, boolean isForce) {
		boolean result = false;
		boolean needUpdate = true;
		File dir = getBarDirectory(false);
		if (dir != null) {
			if (!dir.exists()) {
				if (listener != null) {
					startLoadTask(listener, false);
				}
			} else {
				if (dir.listFiles().length != 0) {
					// Without force, any non-empty folder is loaded as it is.
					if (!isForce) {
						return loadTheme();
					}
					if (this.fileNames != null) {
						boolean fileNameChanged = true;
						String[] fileArray = this.fileNames.split(",");
						ArrayList<String> fileNameList = new ArrayList<>();
						for (String fileName : fileArray) {
							fileNameList.add(fileName);
						}
						File dir2 = getBarDirectory(false);
						File[] list = dir2 == null ? null : dir2.listFiles();
						if (list == null) {
							fileNameChanged = false;
						} else {
							int length = list.length;
							int i = 0;
							// needUpdate stays true only when every file on disk appears in the
							// recorded list. One unlisted file leads to a new load task instead.
							while (true) {
								if (i >= length) {
									break;
								} else if (!fileNameList.contains(list[i].getName())) {
									fileNameChanged = false;
									break;
								} else {
									i++;
								}
							}
						}
						needUpdate = fileNameChanged;
					}
					if (needUpdate) {
						return loadTheme();
					}
				}
				if (listener != null) {
					startLoadTask(listener, false);
				}
			}
		}
		return result;
	}

	public final void startLoadTask(ThemeLoadListener listener, boolean isLocal) {
		if (this.loadTask == null || AsyncTask.Status.FINISHED.equals(this.loadTask.getStatus())) {
			if (isLocal) {
				this.loadTask = null;
			}
			if (this.loadTask == null) {
				this.loadTask = new ThemeLoadTask(listener, ChannelManager.getInstance());
				this.loadTask.executeOnExecutor(ChannelManager.getInstance().getExecutor(), this);
			}
		}
	}

	/**
	 * Reads the whole file in 16 KB chunks and decodes it with the default charset. I/O and JSON
	 * errors are printed and ignored. Missing keys reach the setters as "" from optString or NaN
	 * from optDouble.
	 */
	private static boolean parseColors(File file, NativeBarTheme theme) {
		String _fileString = null;
		byte[] buffer = new byte[16384];
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
			byteArrayOutputStream = new ByteArrayOutputStream();
			while (true) {
				int read = fileInputStream.read(buffer);
				if (read == -1) {
					break;
				} else if (read > 0) {
					byteArrayOutputStream.write(buffer, 0, read);
				}
			}
			_fileString = new String(byteArrayOutputStream.toByteArray());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (_fileString != null) {
			try {
				JSONObject json = new JSONObject(_fileString);
				JSONObject buttonTextColor = json.optJSONObject("buttonTextColor");
				if (buttonTextColor != null) {
					theme.setButtonTextStyle(buttonTextColor.optString("normal"), buttonTextColor.optString("select"), buttonTextColor.optString("dimmed"), buttonTextColor.optString("shadow"), (float) buttonTextColor.optDouble("size"), buttonTextColor.optString("shadowOffset"), buttonTextColor.optString("bold"));
				}
				JSONObject titleTextColor = json.optJSONObject("titleTextColor");
				if (titleTextColor != null) {
					theme.setTitleTextStyle(titleTextColor.optString("normal"), titleTextColor.optString("shadow"), (float) titleTextColor.optDouble("size"), titleTextColor.optString("shadowOffset"), titleTextColor.optString("bold"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Returns the folder path whether or not it exists, and null only if the root cannot be
	 * created.
	 */
	public final File getBarDirectory(boolean create) {
		try {
			File nativeBarRoot = getNativeBarRoot();
			if (nativeBarRoot != null) {
				File file = new File(nativeBarRoot, this.folderName);
				if (create) {
					StorageUtils.makeDirectory(file);
				}
				return file;
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Creates channel and then nativebar under the storage root on each call, and returns null if
	 * any step throws.
	 */
	private static File getNativeBarRoot() {
		try {
			File root = StorageUtils.getRootDirectory();
			File channelDir = new File(root, "channel");
			StorageUtils.makeDirectory(channelDir);
			File nativeBarDir = new File(channelDir, "nativebar");
			StorageUtils.makeDirectory(nativeBarDir);
			return nativeBarDir;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Sits beside the bar folder, named after the folder with ".zip" added.
	 */
	public final File getZipFile() {
		File nativeBarRoot = getNativeBarRoot();
		return nativeBarRoot == null ? null : new File(nativeBarRoot, this.folderName + ".zip");
	}

	/**
	 * Joins names with commas, for example "colors.json,a.png", and returns null when the folder
	 * path is unavailable or cannot be listed.
	 */
	public final String getFileNameList() {
		String result = null;
		File barDirectory = getBarDirectory(false);
		if (barDirectory == null) {
			result = null;
		} else {
			File[] list = barDirectory.listFiles();
			if (list == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (File f : list) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(f.getName());
			}
			result = sb.toString();
		}
		return result;
	}
}
