/*
 * Routes the results of activities launched from a chat screen to abstract hooks that a subclass
 * implements, and holds the static launchers that start those activities. handleActivityResult
 * switches on the request code and checks the result code. It then pulls a URI, bitmap, location,
 * member or settings flags out of the returned intent and calls the matching hook. Some flows
 * chain: a camera capture (code 3) or a gallery pick (code 16) opens the photo detail screen,
 * whose result comes back as code 4 or 15. Movie uploads (codes 8, 9, 18) first pass
 * confirmMobileNetworkUse, which may defer the upload to a dialog button.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.line.android.activity.choosemember.ChooseMemberActivity;
import jp.quatenex.line.android.activity.location.SelectLocationActivity;
import jp.quatenex.line.android.activity.pushdialog.PushState;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.obs.FileCache;

import unnamed.AppSettings;
import unnamed.CommonDialogBuilder;
import unnamed.ExternalStorageUtils;
import unnamed.FileUtil;
import unnamed.ImageFileManager;
import unnamed.MovieException;
import unnamed.StringUtils;
import unnamed.UriResolver;

public abstract class ChatHistoryActivityResultHandler
{
    /**
     * The context the handler works for; the launch paths cast it to Activity, so those paths need
     * an Activity here.
     */
    private final Context context;

    protected ChatHistoryActivityResultHandler(Context context)
    {
        this.context = context;
    }

    protected final Context getContext()
    {
        return context;
    }

    /**
     * Hooks filled in by the subclass; each result code calls the hooks for its own data, and code
     * 7 may call up to four of them.
     */
    protected abstract long getChatId();
    protected abstract void onBitmapSelected(final Bitmap bitmap);
    protected abstract void onUriSelected(Uri uri);
    protected abstract void onMemberSelected(String name, String mid);
    protected abstract void onImagesSelected(ArrayList uriList);
    protected abstract void onLocationSelected(Location location);
    protected abstract void onNotifySettingChanged(boolean enabled);
    protected abstract void onChatCleared();
    protected abstract void onUriImageResult(Uri resultUri);
    protected abstract void onHiddenSettingChanged(boolean hidden);
    protected abstract void onChatRefresh();
    protected abstract void onUploadRequested(Uri movieUri);
    protected abstract void onUploadOriginalRequested(Uri movieUri);

    /**
     * Same as handleActivityResult with no focus flag, so a cancelled photo detail result (code
     * 15) has nothing to set.
     */
    protected final boolean onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        return handleActivityResult(requestCode, resultCode, data, null);
    }

    /**
     * Returns false for unknown request codes and always for code 15, even when that code acts.
     * Returns true for every other listed code, including codes whose result was cancelled and
     * ignored. reallyFocused may be null; it is set to true only when code 15 comes back cancelled
     * and the gallery is reopened.
     */
    protected final boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data,
                                                 final AtomicBoolean reallyFocused)
    {
        Uri resultUri = null;
        boolean handled = true;
        switch (requestCode) {
            case 3:
                // Push state resumes whatever the result code is.
                PushState.resume();
                if (resultCode == Activity.RESULT_OK) {
                    final Uri dataUri = (data == null ? null : data.getData());
                    resultUri = dataUri;
                    // Camera apps given an output extra may return no data URI, so the fallback is
                    // the same per-chat temp file that startCameraCapture passed as output. If
                    // that lookup throws MovieException, resultUri stays null,
                    // startPhotoDetailActivity throws inside its own try and returns, and nothing
                    // opens.
                    if (resultUri == null) {
                        try {
                            long chatId = getChatId();
                            File tempFile = ImageFileManager.getImageFileById(context, chatId);
                            resultUri = Uri.fromFile(tempFile);
                        } catch (MovieException e) {
                        }
                    }

                    startPhotoDetailActivity((Activity) context, resultUri, false);
                }
                break;

            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // Result of photo detail opened for a still image (request 4). The checks run
                    // in order: a request to pick from the gallery again, a request to reopen the
                    // attachment panel, a single URI, then a list of URIs. An empty or missing
                    // list calls no hook.
                    if (LineGalleryActivity.isGalleryPickRequested(data)) {
                        startGalleryPick((Activity) context);
                    } else if (LineGalleryActivity.isAttachmentPanelRequested(data)) {
                        // The panel is reached only when the context is the chat activity itself.
                        if (context instanceof ChatHistoryActivity) {
                            ((ChatHistoryActivity) context).attachmentPanel.open();
                        }
                    } else {
                        Uri singleUri = (data == null ? null : data.getData());
                        if (singleUri != null) {
                            onUriImageResult(singleUri);
                        } else {
                            ArrayList<Uri> uris = LineGalleryActivity.getSelectedUris(data);
                            if (uris != null && uris.size() > 0) {
                                onImagesSelected(uris);
                            }
                        }
                    }
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Location location = SelectLocationActivity.getLocation(data);
                    if (location != null) {
                        onLocationSelected(location);
                    }
                }
                break;

            case 13:
                if (resultCode == Activity.RESULT_OK) {
                    String[] memberList = ChooseMemberActivity.getSelectedMembers(data);
                    if (memberList != null && memberList.length > 0) {
                        // Only the first selected member is passed, with a null mid.
                        onMemberSelected(memberList[0], null);
                    }
                }
                break;

            case 16:
                if (resultCode == Activity.RESULT_OK) {
                    // A gallery pick result (request 16) goes to photo detail in its video mode,
                    // whose result returns as code 15.
                    final Uri videoUri = (data == null ? null : data.getData());
                    startPhotoDetailActivity((Activity) context, videoUri, true);
                }
                break;

            // Handled with no action, so the method returns true.
            case 10:
                break;

            case 7:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // On OK, the notify and hidden hooks run every time. onChatCleared runs before
                // notify and onChatRefresh after it, each only when its flag is set.
                boolean needRefresh = ChatSettingsActivity.isHistoryDeleted(data);
                boolean needClean = ChatSettingsActivity.isSkinChanged(data);
                boolean needResetNotify = ChatSettingsActivity.isNotificationEnabled(data);
                boolean hidden = ChatSettingsActivity.isShowMember(data);
                if (needRefresh) {
                    onChatCleared();
                }
                onNotifySettingChanged(needResetNotify);
                if (needClean) {
                    onChatRefresh();
                }
                onHiddenSettingChanged(hidden);
                break;

            case 8:
                // Push state resumes even when the upload is cancelled or deferred.
                PushState.resume();
                // A false from confirmMobileNetworkUse means a dialog now holds the upload. Its
                // button calls the hook later with the intent's data URI as is, not the resolved
                // one used here.
                if (resultCode != Activity.RESULT_OK || !confirmMobileNetworkUse(false, data)) {
                    break;
                }
                if (data != null) {
                    resultUri = UriResolver.resolve(data.getData());
                }
                onUploadRequested(resultUri);
                break;

            case 9:
                // Same flow as code 8 but for the original-quality hook, and with no push-state
                // resume.
                if (resultCode != Activity.RESULT_OK || !confirmMobileNetworkUse(true, data)) {
                    break;
                }
                if (data != null) {
                    resultUri = UriResolver.resolve(data.getData());
                }
                onUploadOriginalRequested(resultUri);
                break;

            case 18:
                if (resultCode != Activity.RESULT_OK || !confirmMobileNetworkUse(false, data)) {
                    break;
                }
                // Unlike codes 8 and 9, the URI is passed on without UriResolver.
                if (data != null) {
                    resultUri = data.getData();
                }
                onUploadRequested(resultUri);
                break;

            case 15:
                // This code returns false in every branch.
                handled = false;
                if (resultCode != Activity.RESULT_OK) {
                    // A cancel from photo detail reopens the gallery pick; other non-OK codes do
                    // nothing.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        startGalleryPick((Activity) context);
                        if (reallyFocused != null) {
                            reallyFocused.set(true);
                        }
                    }
                    break;
                }
                resultUri = (data == null) ? null : data.getData();
                onUriImageResult(resultUri);
                break;
            case 11:
                // Tries the data URI, then an output extra that is a Uri or a Bitmap, then a data
                // extra cast to Bitmap; a failed cast there is caught and ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getData() != null) {
                        onUriImageResult(data.getData());
                    } else {
                        Parcelable parcelable = data.getParcelableExtra("output");
                        if (parcelable instanceof Uri) {
                            onUriImageResult((Uri) parcelable);
                        } else if (parcelable instanceof Bitmap) {
                            onBitmapSelected((Bitmap) parcelable);
                        } else {
                            try {
                                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                                if (bitmap != null) {
                                    onBitmapSelected(bitmap);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                break;

            case 12:
                // Only a data URI is used; extras are ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getData() != null) {
                        onUriImageResult(data.getData());
                    }
                }
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    private boolean confirmMobileNetworkUse(final boolean original, final Intent data)
    {
        // The check runs only while this settings flag is set; otherwise the upload goes ahead at
        // once.
        if (AppSettings.isMovie3gSendDone()) {
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMan.getActiveNetworkInfo();
            // With no active network the upload proceeds with no prompt.
            if (info == null) {
                return true;
            }
            int type = info.getType();
            // Any available network other than Wi-Fi shows the prompt, marks the flag and returns
            // false. The caller then stops, and the upload runs only from the dialog's positive
            // button.
            if (info.isAvailable() && type != ConnectivityManager.TYPE_WIFI) {
                new CommonDialogBuilder(context)
                        .setMessage(2131165729)
                        .setPositiveButton(2131165830, new ImageChoiceDialogListener(this, original, data))
                        .create()
                        .show();
                AppSettings.markMovie3gSendDone();
                return false;
            }
        }
        return true;
    }

    public final static void startCameraCapture(Activity activity, long chatId) throws MovieException
    {
        // Fails before launching when external storage is not writable, so callers must handle
        // MovieException.
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException();
        }

        // The capture is written to the per-chat temp file that case 3 falls back on, and the
        // result returns as request 3.
        File tempFile = ImageFileManager.getImageFileById(activity, chatId);
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra("output", Uri.fromFile(tempFile));
        activity.startActivityForResult(cameraIntent, 3);
    }

    private static void startGalleryPick(Activity activity)
    {
        try {
            // The result returns as request 16; the chat activity's flag is set only after the
            // launch call does not throw.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            activity.startActivityForResult(intent, 16);
            if (activity instanceof ChatHistoryActivity) {
                ((ChatHistoryActivity) activity).galleryPickLaunched = true;
            }
        } catch (ActivityNotFoundException e) {
            // No app handles the intent, so a message dialog is shown instead.
            CommonDialogs.showMessageDialog((Context) activity, activity.getString(2131165988),
                    (DialogInterface.OnClickListener) null);
        }
    }

    public final static void openFile(Activity activity, File file)
    {
        // The extension and MIME type come from the URL-encoded name. If either is empty, a dialog
        // is shown and nothing starts.
        String encodedFileName = URLEncoder.encode(file.getName());
        String extension = FileUtil.getFileExtension(encodedFileName);

        MimeTypeMap map = MimeTypeMap.getSingleton();
        String mimeType = map.getMimeTypeFromExtension(extension);
        if (StringUtils.isEmpty(extension) || StringUtils.isEmpty(mimeType)) {
            CommonDialogs.showConfirmDialog(activity, null, activity.getString(2131165640), null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing viewer app shows the same dialog as an unknown type.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonDialogs.showConfirmDialog(activity, null, activity.getString(2131165640), null);
        }
    }

    public static void startPhotoDetailActivity(Activity activity, final Uri resultUri, final boolean video)
    {
        try {
            // Any failure, including a null URI, is swallowed, so then neither the launch nor the
            // sound stop happens.
            File cacheFolder = FileCache.getCacheFolder(true);
            Intent intent = PhotoDetailActivity.createExternalGalleryIntent(activity,
                                resultUri.toString(), cacheFolder.getAbsolutePath());
            // Request 15 for the video mode and 4 otherwise, matching the cases in
            // handleActivityResult.
            activity.startActivityForResult(intent, video ? 15 : 4);
            // Chat sound playback stops only after the launch call returns.
            ChatSoundPlayer.getInstance().stop();
        } catch (Exception e) {
        }
    }
}
