/*
 * Turns a Uri from an AttachmentSource into a video MediaAttachmentModel. Content Uris are looked
 * up for their path and size and rejected when over the maximum size. When their path is missing
 * or remote they are downloaded to a local .mp4. Other Uris, and content Uris with a local path,
 * go to MediaUtils.createVideoAttachment. The result is marked local when it has a file path,
 * retyped as SNAPMOVIE when detected, and given the source's OBSCopyInfo when that has an id.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.obs.net.CancelException;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.api.model.post.ImageEncodeOptions;
import jp.quatenex.linecafe.android.util.MediaUtils;

final class UriAttachmentResolver extends MediaAttachmentCreator {

    /**
     * Read only in cancel, which disconnects it when it is non-null.
     */
    private MediaScannerConnection scanner = null;

    public UriAttachmentResolver(final Activity activity) {
        super(activity);
    }

    @Override
    public MediaAttachmentModel createAttachment(final AttachmentSource attachSource,
            final ImageEncodeOptions param) throws Exception {
        MediaAttachmentModel attachment = null;
        final Uri uri = (Uri) attachSource.first;

        // Each failure branch calls a throw helper and then returns the attachment, which is still
        // null.
        if (uri == null) {
            throwEmpty();
            return attachment;
        }

        boolean downloadToLocal = false;
        String localPath = null;

        /**
         * 컨텐트 provider를 통한 파일일 경우(ex 마이앨범)<br/>
         * <ol>
         * <li>사이즈 체크</li>
         * <li>다운로드</li>
         * </ol>
         */
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            final ContentResolver cr = activity.getContentResolver();
            final String[] projection = {
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE
            };
            Cursor cursor = null;

            try {
                // Only the first row is read, and a null cursor or an empty result counts as empty
                // input.
                cursor = cr.query(uri, projection, null, null, null);
                if (cursor == null || !cursor.moveToNext()) {
                    throwEmpty();
                    return attachment;
                }
                final String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.MediaColumns.DATA));
                final long size = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.MediaColumns.SIZE));
                // 파일 사이즈 체크
                if (size > param.getMaxFileSize()) {
                    // The limit is shown in whole megabytes by integer division, so 52428800 bytes
                    // appears as 50.
                    throwWithMessage(String.format(activity.getString(R.string.myhome_too_big_size_video),
                            (param.getMaxFileSize() / 1024 / 1024)));
                    return attachment;
                }

                // 원격 경로이거나 경로가 없으면 로컬로 내려받는다.
                final boolean downloadRequired = path == null || path.startsWith("http://")
                        || path.startsWith("https://");
                // A null path or an http or https path is not a readable local file, so the data
                // is copied into param.getFile() under a millisecond timestamp name.
                if (downloadRequired) {
                    String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                            .format(Calendar.getInstance().getTime());
                    File dstFile = new File(param.getFile(),
                            "download_" + timestamp + ".mp4");

                    localPath = downloadFromUri(uri, dstFile);

                    File dstFile2 = new File(TextUtils.isEmpty(localPath) ? "" : localPath);
                    final long size2 = dstFile2.length();
                    // An empty returned path or a zero-length file counts as an empty result.
                    if (TextUtils.isEmpty(localPath) || size2 <= 0) {
                        throwEmpty();
                        return attachment;
                    }
                    downloadToLocal = true;
                }
            } catch (final CancelException e) {
                // A cancelled download gives the localized error and any other exception gives its
                // message; the finally closes the cursor on every path.
                throwLocalizedError();
                return attachment;
            } catch (final Exception e) {
                throwWithMessage(e.getMessage());
                return attachment;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            uri.getPath();
        }

        // A downloaded file is always typed VIDEO and sized by its local length cast to int. It
        // gets a micro thumbnail, or the placeholder bitmap when none can be made.
        if (downloadToLocal) {
            attachment = new MediaAttachmentModel();
            attachment.media.filePath = localPath;
            attachment.media.fileSize = (int) new File(localPath).length();
            attachment.media.caption = "";
            attachment.media.type = PostAttachmentMediaType.VIDEO;
            Bitmap thumbnail = null;
            thumbnail = ThumbnailUtils.createVideoThumbnail(localPath, MediaStore.Video.Thumbnails.MICRO_KIND);
            if (thumbnail == null) {
                thumbnail = MediaUtils.getPlaceholderBitmap();
            }
            attachment.thumbnail = thumbnail;
        } else {
            // Here the source's second element must be an OBSCopyInfo, and its thumbnailPath is
            // passed on.
            attachment = MediaUtils.createVideoAttachment(activity, uri,
                    ((OBSCopyInfo) attachSource.second).thumbnailPath, param);
        }

        // The check runs after building, so a cancel during creation discards the result.
        if (cancelFlag.cancelled) {
            throwLocalizedError();
            return null;
        }

        if (StringUtils.isNotEmpty(attachment.media.filePath)) {
            attachment.media.local = true;
            // Snap movie detection can override the VIDEO type set above.
            if (SnapMovieUtils.isSnapMovieFile(new File(attachment.media.filePath))) {
                attachment.media.type = PostAttachmentMediaType.SNAPMOVIE;
            }
        }

        // Copy info is attached only when its id is non-empty.
        if (StringUtils.isNotEmpty(((OBSCopyInfo) attachSource.second).id)) {
            attachment.media.copyInfo = (OBSCopyInfo) attachSource.second;
        }
        return attachment;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (scanner != null) {
            scanner.disconnect();
        }
    }

}
