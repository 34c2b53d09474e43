/*
 * Builds one outgoing chat message, stores it and starts its delivery, all inside run. The caller
 * sets the fields for the chosen type (text, sticker, location, bitmap, imageUri, duration,
 * contact data, obsCopyInfo, messageId) before run. createMessage turns them into a ChatMessage,
 * and prepareAttachment saves it, derives a thumbnail and display size, and copies the media
 * files. Media messages then start an upload through ObsUploadManager, other messages go to a
 * SendMessageTask, and a resend of an already uploaded media message only restarts its upload. The
 * callback hears onFinished first, then onThumbnailReady and onModelLoaded, or onError for any
 * exception.
 */
package unnamed;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.activity.chathistory.VoiceInputException;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSServiceType;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.model.Chat;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.model.MessageType;
import jp.quatenex.line.android.obs.FileCache;

public final class OutgoingMessageTask implements Runnable {
    /**
     * Chooses the path in run and the case in createMessage and prepareAttachment; it is fixed at
     * construction.
     */
    private final SendType type;
    /**
     * When set before run, createMessage is skipped and this message is saved and sent as given.
     */
    ChatMessage message;
    private final String chatMid;
    private final MediaSaveCallback callback;

    String text;
    StickerInfo sticker;
    Location location;
    Bitmap bitmap;
    /**
     * Source of the media: the image, movie, voice or file to copy. For images and movies it also
     * becomes the download token on the new message.
     */
    Uri imageUri;
    /**
     * Audio length, written into the voice attachment and passed to the delayed upload. On an
     * AUDIO resend it is replaced by the stored length.
     */
    long duration;
    String contactMid;

    /**
     * Id of the stored message that RESEND reloads; an id with no record makes run fail through
     * onError.
     */
    Long messageId;
    String contactName;

    /**
     * When set, the SendMessageTask is also built with this mid.
     */
    String targetMid;
    /**
     * Its presence at the start of run selects SENDING instead of WAITING_COMPLETE_UPLOAD.
     * createMessage reads its id for every OBSCOPY type and for the RESEND fallback, so it must be
     * set for those.
     */
    OBSCopyInfo obsCopyInfo;

    private static final ChatBo messageHelper;

    /**
     * Passed only to resolveImageInfo, for IMAGE_BY_CAMERA.
     */
    long sourceId;

    static {
        messageHelper = new ChatBo();
    }

    OutgoingMessageTask(final SendType type, final String chatMid, final MediaSaveCallback callback) {
        super();
        this.type = type;
        this.chatMid = chatMid;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // onFinished fires before any work, even when later steps fail.
            if (this.callback != null) {
                this.callback.onFinished();
            }

            // The status is picked once, here. An OBSCopyInfo built later for gallery images does
            // not change it, so those images keep WAITING_COMPLETE_UPLOAD.
            MessageStatus status;
            if (this.obsCopyInfo != null) {
                status = MessageStatus.SENDING;
            } else {
                status = MessageStatus.WAITING_COMPLETE_UPLOAD;
            }

            boolean isMediaResend;
            ChatMessage resendMessage;
            // The IllegalArgumentException for an unknown id is caught below and reported through
            // onError.
            if (this.type == SendType.RESEND) {
                resendMessage = ChatBo.getMessageById(this.messageId);
                if (resendMessage == null) {
                    throw new IllegalArgumentException("message is null.(messageId=" + this.messageId + ")");
                }

                ContentType contentType = resendMessage.getContentType();
                // The restarted upload then receives the stored audio length instead of whatever
                // duration the caller set.
                if (contentType == ContentType.AUDIO) {
                    this.duration = resendMessage.getAttachment().getAudioLength();
                }

                // Only an image, video or audio message that already has a sender id counts as a
                // media resend, and it keeps its stored record. Example: a stored IMAGE with an
                // empty sender id takes the rebuild path instead.
                isMediaResend = StringUtils.isNotEmpty(resendMessage.getSenderId())
                        && (contentType == ContentType.VIDEO || contentType == ContentType.AUDIO
                                || contentType == ContentType.IMAGE);
            } else {
                isMediaResend = false;
                resendMessage = null;
            }

            Application application = ApplicationHolder.getApplication();
            if (isMediaResend) {
                OBSCopyInfo info = resendMessage.getObsCopyInfo();
                ContentType contentType = resendMessage.getContentType();
                if (contentType == ContentType.VIDEO || contentType == ContentType.IMAGE
                        || contentType == ContentType.AUDIO) {
                    // Restarts the upload for the stored record, with its own OBSCopyInfo and the
                    // resend flag set to true.
                    ObsUploadManager.getInstance().startUploadWithDelay(application, resendMessage.getChatId(),
                            resendMessage.getId(), resendMessage.getSenderId(), resendMessage.getContentType(), info,
                            true, this.duration);
                } else {
                    ObsUploadManager.getInstance().startUpload(application, resendMessage.getChatId(),
                            resendMessage.getId(), resendMessage.getSenderId(), resendMessage.getContentType(), info,
                            true);
                }

                // The status is applied with the stored sender id, after the upload has been
                // queued.
                ChatBo.updateMessageStatus(resendMessage.getId(), resendMessage.getSenderId(), status, null, false);
                if (this.callback != null) {
                    this.callback.onModelLoaded(resendMessage);
                }
            } else {
                // For RESEND this copies the stored record's id and content into a new message.
                // That copied id makes prepareAttachment reuse the record instead of inserting
                // one.
                if (this.message == null) {
                    this.createMessage(resendMessage);
                }

                // In this branch the id comes from prepareAttachment, which saves the message (or
                // reuses the resend id) and copies its media.
                Long savedId = isMediaResend ? resendMessage.getId() : this.prepareAttachment(this.message);
                ContentType contentType = this.message.getContentType();
                // Media sends go to the upload path, and so do resends of image, audio or video
                // content that had no sender id. Everything else is sent directly.
                if (SendType.isMediaType(this.type) || isMediaResend
                        || this.type == SendType.RESEND && (contentType == ContentType.IMAGE
                                || contentType == ContentType.AUDIO || contentType == ContentType.VIDEO)) {
                    // A gallery image without copy info gets one that points at the image path, so
                    // the upload has a source file.
                    if (this.obsCopyInfo == null && this.type == SendType.IMAGE_BY_GALLERY) {
                        this.obsCopyInfo = new OBSCopyInfo(null, OBSServiceType.LINE, OBSMediaType.IMAGE,
                                this.imageUri.getPath(), null);
                    }

                    ObsUploadManager.getInstance().startUploadWithDelay(application, this.message.getChatId(),
                            this.message.getId(), this.message.getSenderId(), this.message.getContentType(),
                            this.obsCopyInfo, false, this.duration);
                    // The status update is keyed by the saved id with no sender id, unlike the
                    // resend path.
                    ChatBo.updateMessageStatus(savedId, null, status, null, false);
                    if (this.callback != null) {
                        this.callback.onModelLoaded(this.message);
                    }
                } else {
                    // Non-media messages reach the callback before sending starts. The same
                    // callback also goes into the SendMessageTask.
                    if (this.callback != null) {
                        this.callback.onModelLoaded(this.message);
                    }

                    SendMessageTask task;
                    if (this.targetMid == null) {
                        task = new SendMessageTask(this.message, this.callback);
                    } else {
                        task = new SendMessageTask(this.message, this.targetMid, this.callback);
                    }

                    // When MessageResendManager is enabled the task is handed to it; otherwise it
                    // runs on AsyncTaskRunner.
                    if (MessageResendManager.isEnabled()) {
                        MessageResendManager.getInstance().submit(task);
                    } else if (this.targetMid == null) {
                        AsyncTaskRunner.getInstance().execute(task);
                    } else {
                        AsyncTaskRunner.getInstance().execute(task);
                    }
                }
            }
        } catch (Exception exception) {
            // Every exception from the steps above ends here, including the
            // IllegalArgumentException cases. Without a callback it goes unreported.
            if (this.callback != null) {
                this.callback.onError(exception);
            }
        }
    }

    /**
     * Builds a new ChatMessage from the task's fields, stores it in this.message and returns it;
     * chatMessage is read only by the RESEND case. Shared fields are set first: SENDING_DATE as
     * the created time, now as the updated time, chatMid as title and chat id, status SENDING and
     * content type NONE. Each case may then replace these.
     */
    public final ChatMessage createMessage(final ChatMessage chatMessage) {
        String chatId = this.chatMid;
        ChatMessage newMessage = new ChatMessage();
        newMessage.setPreview((String) null);
        newMessage.setCreatedTime(ChatBo.SENDING_DATE);
        newMessage.setUpdatedTime(Calendar.getInstance().getTime());
        newMessage.setTitle(chatId);
        newMessage.setChatId(chatId);
        newMessage.setStatus(MessageStatus.SENDING);
        int unreadCount;
        // A non-empty chatMid must resolve to a chat with a type, or an IllegalArgumentException
        // is thrown. Such a message starts with an unread count of 1, while an empty chatMid gives
        // 0.
        if (StringUtils.isNotEmpty(chatId)) {
            Chat chat = ChatBo.buildChatModel(chatId);
            if (chat == null || chat.type == null) {
                throw new IllegalArgumentException("chat is null.(mid=" + chatId + ")");
            }
            chat.type.ordinal();
            unreadCount = 1;
        } else {
            unreadCount = 0;
        }

        newMessage.setUnreadCount(Integer.valueOf(unreadCount));
        newMessage.setReadCount(Integer.valueOf(0));
        newMessage.setContentType(ContentType.NONE);
        this.message = newMessage;
        ChatHistoryParameters parameters;
        switch (this.type) {
            // The text goes into the source URL field, and no attachment is added.
            case TEXT:
                this.message.setCategory(MessageType.MESSAGE);
                this.message.setSourceUrl(this.text);
                this.message.setLocation((Location) null);
                this.message.setRead(false);
                parameters = null;
                break;
            // The sticker's package id, package timestamp, sticker id and type form the
            // attachment, which is set here and again after the switch.
            case STICKER:
                this.message.setCategory(MessageType.STICKER);
                parameters = new ChatHistoryParameters();
                parameters.setStickerPackageId(this.sticker.getPackageId());
                parameters.setStickerPackageVer(this.sticker.getTimestamp());
                parameters.setStickerId(this.sticker.getStickerId());
                parameters.setStickerOption(this.sticker.getType());
                this.message.setAttachment(parameters);
                this.message.setRead(false);
                this.message.setContentType(ContentType.STICKER);
                break;
            case LOCATION:
                this.message.setCategory(MessageType.MESSAGE);
                // Location messages carry the Location object and the literal source URL
                // "location".
                this.message.setSourceUrl("location");
                this.message.setLocation(this.location);
                this.message.setRead(false);
                parameters = null;
                break;
            case IMAGE_BY_CAMERA:
            case IMAGE_BY_GALLERY:
            case IMAGE_BY_BITMAP:
            case IMAGE_BY_OBSCOPY:
                this.message.setCategory(MessageType.MESSAGE);
                this.message.setSourceUrl((String) null);
                this.message.setLocation((Location) null);
                // Images are the only type created already marked as read.
                this.message.setRead(true);
                this.message.setContentType(ContentType.IMAGE);
                if (this.imageUri != null) {
                    this.message.setDownloadToken(this.imageUri.toString());
                }

                // OBSCOPY_ID holds the copy id; other image sources get no attachment.
                if (this.type == SendType.IMAGE_BY_OBSCOPY) {
                    parameters = new ChatHistoryParameters();
                    parameters.putParam("OBSCOPY_ID", this.obsCopyInfo.id);
                    break;
                }
                parameters = null;
                break;
            case MOVIE_BY_CAMERA:
            case MOVIE_BY_GALLERY:
            case MOVIE_BY_OBSCOPY:
                this.message.setCategory(MessageType.MESSAGE);
                this.message.setSourceUrl((String) null);
                this.message.setLocation((Location) null);
                this.message.setRead(false);
                this.message.setContentType(ContentType.VIDEO);
                if (this.imageUri != null) {
                    this.message.setDownloadToken(this.imageUri.toString());
                }

                if (this.type == SendType.MOVIE_BY_OBSCOPY) {
                    parameters = new ChatHistoryParameters();
                    parameters.putParam("OBSCOPY_ID", this.obsCopyInfo.id);
                    break;
                }
                parameters = null;
                break;
            case VOICE:
            case VOICE_BY_OBSCOPY:
                this.message.setCategory(MessageType.MESSAGE);
                this.message.setSourceUrl((String) null);
                this.message.setLocation((Location) null);
                this.message.setRead(false);
                this.message.setContentType(ContentType.AUDIO);
                // Voice attachments always carry the duration, plus the copy id for
                // VOICE_BY_OBSCOPY.
                parameters = new ChatHistoryParameters();
                parameters.setAudioLength(this.duration);
                if (this.type == SendType.VOICE_BY_OBSCOPY) {
                    parameters.putParam("OBSCOPY_ID", this.obsCopyInfo.id);
                }
                break;
            case CONTACT:
                this.message.setCategory(MessageType.MESSAGE);
                this.message.setSourceUrl((String) null);
                this.message.setLocation((Location) null);
                this.message.setRead(false);
                this.message.setContentType(ContentType.CONTACT);
                // Contact cards carry the shared contact's mid and display name.
                parameters = new ChatHistoryParameters();
                parameters.setMid(this.contactMid);
                parameters.setDisplayName(this.contactName);
                break;
            case RESEND:
                // The stored id, content and attachment are copied. The id later tells
                // prepareAttachment to update the record instead of inserting one.
                if (chatMessage != null) {
                    this.message.setId(chatMessage.getId());
                    this.message.setCategory(chatMessage.getCategory());
                    this.message.setSourceUrl(chatMessage.getSourceUrl());
                    this.message.setLocation(chatMessage.getLocation());
                    this.message.setRead(chatMessage.isRead());
                    this.message.setAttachment(chatMessage.getAttachment());
                    this.message.setContentType(chatMessage.getContentType());
                    this.message.setDownloadToken(chatMessage.getDownloadToken());
                    parameters = null;
                    break;
                }
                // without a message to copy, continues as a file copy
            case FILE_BY_OBSCOPY:
                this.message.setCategory(MessageType.MESSAGE);
                this.message.setSourceUrl((String) null);
                this.message.setLocation((Location) null);
                this.message.setRead(false);
                this.message.setContentType(ContentType.FILE);
                // The file size is stored as a decimal string, next to the copy id and the file
                // name.
                parameters = new ChatHistoryParameters();
                parameters.putParam("OBSCOPY_ID", this.obsCopyInfo.id);
                parameters.putParam("FILE_NAME", this.obsCopyInfo.fileName);
                parameters.putParam("FILE_SIZE", String.valueOf(this.obsCopyInfo.fileSize));
                break;
            default:
                parameters = null;
                break;
        }

        // Cases without parameters keep whatever attachment the message already has, such as the
        // one RESEND copied.
        if (parameters != null) {
            this.message.setAttachment(parameters);
        }

        return this.message;
    }

    /**
     * Saves chatMessage, prepares its media and returns the saved id. A new message gets a
     * thumbnail plus a width and height (kept in the retry and delivery count fields) before it is
     * inserted, and the thumbnail goes to onThumbnailReady. The media file for the type is then
     * copied into per-message storage. If that copy throws, the record with the saved id is
     * deleted and the exception is rethrown.
     */
    private Long prepareAttachment(final ChatMessage chatMessage) throws FileNotFoundException, VoiceInputException, MovieException {
        // skipRotation starts true, so a thumbnail decoded from the OBS copy's thumbnail file is
        // never rotated.
        boolean skipRotation = true;
        ImageInfo imageInfo = null;
        int rotation = 0;
        Context context = ApplicationHolder.getApplication();
        Long savedId;
        File file;
        boolean sizeResolved;
        Bitmap thumbnail;
        // A resend with an id updates the stored record to SENDING with fresh times instead of
        // inserting. It has no thumbnail, file or measured size.
        if (this.type == SendType.RESEND && chatMessage.getId() != null) {
            ChatBo.updateMessageStatusDetail(chatMessage.getId(), chatMessage.getSenderId(), MessageStatus.SENDING,
                    ChatBo.SENDING_DATE, false, new Date(System.currentTimeMillis()), null);
            savedId = chatMessage.getId();
            file = null;
            sizeResolved = false;
            thumbnail = null;
        } else {
            boolean decoded;
            int exifRotation;
            if (this.imageUri != null) {
                if (SendType.isImageType(this.type)) {
                    // Only content URIs under the MediaStore images collection get the system
                    // thumbnail, looked up by the id parsed from the URI.
                    if (this.imageUri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                        long parseId = ContentUris.parseId(this.imageUri);
                        thumbnail = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), parseId, 1,
                                null);
                    } else {
                        thumbnail = null;
                    }

                    file = ImageFileManager.getFileFromUri(context, this.imageUri);
                    decoded = false;
                    // Without a system thumbnail, a scaled-down copy of the file itself is
                    // decoded. decoded marks this case, which later records the bitmap's own size
                    // and skips rotation. Decode failures are ignored.
                    if (file != null && thumbnail == null) {
                        try {
                            thumbnail = ImageFileManager.decodeScaledBitmap(file);
                            decoded = true;
                        } catch (Throwable ignored) {
                        }
                    }
                } else if (SendType.isMovieType(this.type)
                        && this.imageUri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                    thumbnail = MovieFileManager.getThumbnail(context, this.imageUri);
                    decoded = false;
                    file = null;
                } else {
                    thumbnail = null;
                    decoded = false;
                    file = null;
                }

                if (SendType.isImageType(this.type) || SendType.isMovieType(this.type)) {
                    // The width goes into retryCount and the height into deliveryCount.
                    // sizeResolved stays false, so imageInfo may replace these later.
                    if (decoded && thumbnail != null) {
                        chatMessage.setRetryCount(Integer.valueOf(thumbnail.getWidth()));
                        chatMessage.setDeliveryCount(Integer.valueOf(thumbnail.getHeight()));
                        exifRotation = 0;
                        sizeResolved = false;
                    } else {
                        // Otherwise the size is measured. Rotation comes from the file's EXIF
                        // data, and the dimensions from the thumbnail or else the file. They are
                        // scaled by calculateThumbnailSize and swapped at 90 or 270 degrees.
                        // Example: a scaled 240 by 180 with rotation 90 is stored as 180 by 240.
                        sizeResolved = false;
                        try {
                            SendType.isImageType(this.type);
                            int fileRotation;
                            if (file != null) {
                                fileRotation = BitmapHelper.getExifRotation(file.getAbsolutePath());
                            } else {
                                fileRotation = 0;
                            }

                            int width;
                            int height;
                            if (thumbnail != null) {
                                width = thumbnail.getWidth();
                                height = thumbnail.getHeight();
                            } else if (file != null) {
                                int[] imageSize = BitmapHelper.getImageSize(file);
                                width = imageSize[0];
                                height = imageSize[1];
                            } else {
                                height = 0;
                                width = 0;
                            }

                            Pair<ImageSize, Integer> sizeAndRotation;
                            // A missing or zero dimension records no size and leaves the rotation
                            // at 0.
                            if (width > 0 && height > 0) {
                                ImageSize scaledSize = BitmapUtils.calculateThumbnailSize(width, height);
                                int scaledWidth = scaledSize.width;
                                int scaledHeight = scaledSize.height;
                                if (fileRotation != 90 && fileRotation != 270) {
                                    sizeAndRotation = new Pair<>(new ImageSize(scaledWidth, scaledHeight), fileRotation);
                                } else {
                                    sizeAndRotation = new Pair<>(new ImageSize(scaledHeight, scaledWidth), fileRotation);
                                }
                            } else {
                                sizeAndRotation = null;
                            }

                            if (sizeAndRotation != null) {
                                chatMessage.setRetryCount(Integer.valueOf(sizeAndRotation.first.width));
                                chatMessage.setDeliveryCount(Integer.valueOf(sizeAndRotation.first.height));
                                sizeResolved = true;
                                exifRotation = sizeAndRotation.second;
                            } else {
                                exifRotation = 0;
                                sizeResolved = false;
                            }
                        } catch (Throwable ignored) {
                            exifRotation = 0;
                        }
                    }
                } else {
                    exifRotation = 0;
                    sizeResolved = false;
                }
            } else {
                exifRotation = 0;
                thumbnail = null;
                decoded = false;
                file = null;
                sizeResolved = false;
            }

            // fall back to the thumbnail file of the OBS copy
            if (thumbnail == null && this.obsCopyInfo != null && this.obsCopyInfo.thumbnailPath != null
                    && (this.obsCopyInfo.contentType == OBSMediaType.IMAGE
                            || this.obsCopyInfo.contentType == OBSMediaType.VIDEO)) {
                // When this decode succeeds, the rotation stays 0 and skipRotation stays true.
                // When it fails, the earlier decoded flag and the EXIF rotation apply.
                File thumbnailFile = new File(this.obsCopyInfo.thumbnailPath);
                try {
                    thumbnail = ImageFileManager.decodeScaledBitmap(thumbnailFile);
                    try {
                        chatMessage.setRetryCount(Integer.valueOf(thumbnail.getWidth()));
                        chatMessage.setDeliveryCount(Integer.valueOf(thumbnail.getHeight()));
                    } catch (Throwable ignored) {
                        rotation = exifRotation;
                    }
                } catch (Throwable ignored) {
                    skipRotation = decoded;
                    rotation = exifRotation;
                }
            } else {
                // A thumbnail decoded from the file keeps its orientation, and other thumbnails
                // are rotated by the EXIF angle. Example: a MediaStore thumbnail with EXIF
                // rotation 90 is rotated 90 degrees.
                rotation = exifRotation;
                skipRotation = decoded;
            }

            // The insert happens after the size fields are set, and its id names the media files
            // below.
            savedId = ChatBo.addSendMessage(context, chatMessage);
            if (thumbnail != null) {
                if (!skipRotation) {
                    thumbnail = ImageFileManager.scaleAndRotateBitmap(thumbnail, rotation);
                }

                if (thumbnail != null) {
                    try {
                        // The callback gets a fitted copy; any failure here is ignored so saving
                        // continues.
                        Bitmap fittedBitmap = BitmapUtils.fitBitmap(thumbnail, true);
                        if (this.callback != null) {
                            this.callback.onThumbnailReady(savedId.longValue(), fittedBitmap);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        try {
            // Each type copies its media into storage keyed by chatMid and the saved id; RESEND
            // copies nothing.
            switch (this.type) {
                case IMAGE_BY_CAMERA:
                    imageInfo = ImageFileManager.resolveImageInfo(context, this.chatMid, savedId, this.sourceId,
                            this.imageUri);
                    break;
                case IMAGE_BY_GALLERY:
                case IMAGE_BY_OBSCOPY:
                    // An existing OBS thumbnail file is copied as the message thumbnail, and
                    // imageInfo stays null. Otherwise image info is built from imageUri when one
                    // is set.
                    if (this.obsCopyInfo != null && StringUtils.isNotEmpty(this.obsCopyInfo.thumbnailPath)) {
                        File sourceFile = new File(this.obsCopyInfo.thumbnailPath);
                        if (sourceFile.exists()) {
                            FileUtil.copyFile(sourceFile,
                                    ImageFileManager.getMessageImageFile(this.chatMid, savedId, MediaFileType.THUMBNAIL));
                            break;
                        }
                        if (this.imageUri != null) {
                            imageInfo = ImageFileManager.buildImageInfo(context, this.chatMid, savedId, this.imageUri,
                                    file, thumbnail);
                        }
                        break;
                    }
                    if (this.imageUri != null) {
                        imageInfo = ImageFileManager.buildImageInfo(context, this.chatMid, savedId, this.imageUri, file,
                                thumbnail);
                    }
                    break;
                case IMAGE_BY_BITMAP: {
                    // The bitmap is saved with the current time as its name and read back by that
                    // time, so both calls must use this one value.
                    long currentTimeMillis = System.currentTimeMillis();
                    Bitmap source = this.bitmap;
                    ImageFileManager.saveBitmap(context, String.valueOf(currentTimeMillis), source);
                    File savedFile = ImageFileManager.getImageFileById(context, currentTimeMillis);
                    imageInfo = ImageFileManager.buildImageInfo(context, this.chatMid, savedId,
                            Uri.fromFile(savedFile), file, thumbnail);
                    break;
                }
                case MOVIE_BY_CAMERA:
                    imageInfo = MovieFileManager.importMovie(context, this.chatMid, savedId, this.imageUri, thumbnail);
                    break;
                case MOVIE_BY_GALLERY:
                case MOVIE_BY_OBSCOPY:
                    // Movies follow the same rule, except that the decoded thumbnail is saved when
                    // no OBS thumbnail file exists.
                    if (this.obsCopyInfo != null && StringUtils.isNotEmpty(this.obsCopyInfo.thumbnailPath)) {
                        File sourceFile = new File(this.obsCopyInfo.thumbnailPath);
                        if (sourceFile.exists()) {
                            FileUtil.copyFile(sourceFile,
                                    ImageFileManager.getMessageImageFile(this.chatMid, savedId, MediaFileType.THUMBNAIL));
                            break;
                        }
                        imageInfo = MovieFileManager.saveThumbnail(this.chatMid, savedId, thumbnail);
                        break;
                    }
                    imageInfo = MovieFileManager.saveThumbnail(this.chatMid, savedId, thumbnail);
                    break;
                case VOICE:
                case VOICE_BY_OBSCOPY:
                    // The voice file is copied from imageUri.
                    VoiceFileManager.copyVoiceToFolder(context, this.chatMid, savedId.longValue(), this.imageUri);
                    break;
                case RESEND:
                    // Clears the cached upload state stored under the message's chat id.
                    UploadStatusCache.getInstance().removeStatus(chatMessage.getChatId());
                    break;
                case FILE_BY_OBSCOPY:
                    // The file is copied into the file cache under the OBS file name; a missing
                    // source file is skipped without error.
                    if (this.imageUri != null) {
                        File sourceFile = new File(this.imageUri.getPath());
                        if (sourceFile.exists()) {
                            FileUtil.copyFile(sourceFile, FileCache.getCacheFile(chatMessage.getChatId(),
                                    chatMessage.getId().longValue(), this.obsCopyInfo.fileName));
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            // Removes the record just saved, or for RESEND the reused one. It then rethrows, so
            // run reports the error through onError.
            ChatBo.deleteMessageById(savedId);
            throw exception;
        }

        // The stored size is replaced by imageInfo only when it was not resolved from measured
        // dimensions above.
        if (imageInfo != null && !sizeResolved) {
            // The file size goes into errorCount, and the stored record is updated with the width
            // and height only.
            chatMessage.setDeliveryCount(Integer.valueOf(imageInfo.getHeight()));
            chatMessage.setRetryCount(Integer.valueOf(imageInfo.getWidth()));
            chatMessage.setErrorCount(Integer.valueOf(imageInfo.getFileSize()));
            ChatBo.updateMessageFlags(savedId, imageInfo.getWidth(), imageInfo.getHeight());
        }

        return savedId;
    }
}
