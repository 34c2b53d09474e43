/*
 * The contract for the OBS media and sticker backend that ObsMediaFacade and ChatHistoryQueries
 * obtain by type from BeanContainerImpl. It covers file and image lookup by ImageKind, server URLs
 * keyed by ServerType, share IDs per ShareDestination and user identity. It also covers download
 * and upload tasks reported through BitmapCallback, requests reported through ResultListener,
 * sticker loading and picking, and reading message columns from a Cursor by MessageField.
 */
package jp.quatenex.line.android.common.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import java.io.File;
import java.util.List;

import jp.quatenex.line.android.model.ChatRoom;

import unnamed.AttachmentSource;

public abstract interface ObsMediaService
{
	public abstract AttachmentSource getMediaInfo(String id);

	public abstract AttachmentSource resolveMid(String id);

	/**
	 * The varargs carry caller-chosen strings. ChatHistoryQueries passes the file path, source URL
	 * and hash, in that order, for MESSAGE_IMAGE.
	 */
	public abstract Pair getImageInfo(ImageKind imageKind, String... args);

	public abstract String getShareUrl(ShareDestination destination);

	public abstract Bitmap getDefaultBitmap();

	public abstract Intent createViewIntent(String id);

	public abstract File getFile(ImageKind imageKind, String... args);

	public abstract String resolveLocalPath(String path);

	public abstract String getUserMid();

	public abstract String getUserName();

	public abstract String getSessionId();

	public abstract boolean isUrlValid(String url);

	public abstract String getLocale();

	public abstract String getServerUrl(ServerType serverType);

	public abstract String buildUrl(String url, boolean flag);

	public abstract boolean isNetworkReady(Context context);

	public abstract boolean isServerAvailable(ServerType serverType);

	/**
	 * Completion is reported to the ResultListener, through onSuccess or onSuccessWithValue,
	 * rather than returned.
	 */
	public abstract void requestRefresh(String id, ResultListener listener);

	public abstract void requestData(String id, ResultListener listener);

	/**
	 * Returns an AsyncTask so the caller can hold or cancel it; the bitmap itself is delivered to
	 * the callback together with its path.
	 */
	public abstract AsyncTask startDownload(String path, BitmapCallback callback);

	public abstract AsyncTask startUpload(String path, String target, BitmapCallback callback);

	public abstract void cancelUpload(String path);

	public abstract void clearCache();

	/** Opens the sticker package page of packageId. */
	public abstract void showStickerPackage(long packageId);

	/** An OBS request was refused with 401. */
	public abstract void onUnauthorized();

	public abstract List getPendingItems();

	public abstract void sendText(Activity activity, String text, String target, int requestCode);

	public abstract void sendImage(Activity activity, Uri uri, OBSCopyInfo copyInfo, int requestCode);

	public abstract void saveCopyInfo(Context context, OBSCopyInfo copyInfo);

	public abstract String getCacheKey(String url);

	public abstract File getCacheFile(String url);

	public abstract ChatRoom getChatRoom();

	/**
	 * Supplies a StickerPickerDialog, whose setters attach the click listener, the selected-ID
	 * callback and the current selection.
	 */
	public abstract StickerPickerDialog createDialog(Context context);

	public abstract boolean isStickerOwned(long stickerId);

	public abstract ImageSize getImageSize();

	public abstract boolean isLocalFile(String path);

	public abstract File getFileFromUri(Uri uri);

	/**
	 * The result is an Exception value instead of a thrown one; ObsMediaFacade.validateFile passes
	 * it through unchanged.
	 */
	public abstract Exception validateFile(File file);

	public abstract List filterList(List list);

	public abstract List convertList(List list);

	public abstract boolean isFeatureEnabled();

	/**
	 * The sticker and its bitmap are reported together through StickerBitmapCallback.
	 */
	public abstract void loadStickerBitmap(StickerInfo stickerInfo, StickerBitmapCallback callback);

	/**
	 * The result is untyped. ChatHistoryQueries.getServerId casts the MESSAGE_SERVER_ID value to
	 * String, so an implementation must return a String for that field.
	 */
	public abstract Object readColumn(MessageField field, Cursor cursor);

	public abstract boolean isOnline();

	/**
	 * Gives a UserProfileSource for reading the MID, NAME, STATUS or HIDDEN fields.
	 */
	public abstract UserProfileSource getProfileSource();

	public abstract long getServerTime();
}
