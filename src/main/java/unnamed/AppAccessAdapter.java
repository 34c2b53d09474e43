/*
 * Adapts the host app's services to the ObsMediaService interface: profile and sticker bitmap
 * loading, server host lookup, reading message columns from a cursor, image file and URL
 * resolution, display-name lookup, contact queries and contact tasks, activity launches for
 * sharing and video playback, and theme style registration. Many methods branch on
 * ApplicationHolder.isInitialized(): when it is true they read in-process singletons and the main
 * database, and otherwise they ask LineContentProvider or RemoteAccessManager. The static
 * toHostBundle and toNameBundle helpers put their results under the same "host" and "name" keys
 * that getServerUrl and getCacheKey read back from provider answers. Instance state is the
 * context, a cached thread pool for sticker loads, and a pending-share flag and id that
 * isNetworkReady reports once and then clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VideoPlayer;
import jp.quatenex.line.android.activity.profiledialog.ProfileDirectActivity;
import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.BitmapCallback;
import jp.quatenex.line.android.common.access.ImageKind;
import jp.quatenex.line.android.common.access.ImageSize;
import jp.quatenex.line.android.common.access.MessageField;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.line.android.common.access.ResultListener;
import jp.quatenex.line.android.common.access.ServerType;
import jp.quatenex.line.android.common.access.ShareDestination;
import jp.quatenex.line.android.common.access.StickerBitmapCallback;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.access.StickerPickerDialog;
import jp.quatenex.line.android.common.access.UserProfileSource;
import jp.quatenex.line.android.common.access.remote.RemoteAccessManager;
import jp.quatenex.line.android.common.access.remote.SimpleContactDto;
import jp.quatenex.line.android.common.theme.ThemeIdRegistrar;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.cp.LineContentProvider;
import jp.quatenex.line.android.customview.StickerPickerView;
import jp.quatenex.line.android.model.ChatModel;
import jp.quatenex.line.android.model.ChatRoom;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.line.android.util.ImageSizeUtils;
import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.model.PostSource;
import lombok.SneakyThrows;

public final class AppAccessAdapter implements ObsMediaService {
    /**
     * Kept for the provider queries in getServerUrl and getCacheKey and for validateFile, so those
     * calls need no caller context.
     */
    final Context appContext;

    /**
     * Each adapter instance creates its own cached pool, and StickerBitmapLoader jobs run on it.
     * cancelUpload uses a different shared pool.
     */
    private final Executor executor = ExecutorFactory.createCachedThreadPool();

    /**
     * isNetworkReady reads this flag once and then resets it to false, so a pending share is
     * reported at most once.
     */
    private boolean pendingLineShare = false;

    /**
     * Cleared together with pendingLineShare in isNetworkReady, so the two fields are always reset
     * as a pair.
     */
    private String pendingShareId = null;

    public AppAccessAdapter(final Context context) {
        this.appContext = context;
    }

    @Override
    public String getUserMid() {
        return "";
    }

    @Override
    public String getUserName() {
        return DeviceInfoUtil.getUserAgent();
    }

    /**
     * Shares the upload path with a null url, so both downloads and uploads go through
     * ProfileImageLoadTask.
     */
    @Override
    public AsyncTask startDownload(final String id, final BitmapCallback callback) {
        return startUpload(id, null, callback);
    }

    /**
     * With a null callback nothing runs and null is returned. Otherwise the callback first gets
     * the default profile icon on the calling thread, before the task is started. The task is then
     * returned so the caller can keep or cancel it.
     */
    @Override
    public AsyncTask startUpload(final String id, final String url, final BitmapCallback callback) {
        final ProfileImageLoadTask task;
        if (callback == null) {
            task = null;
        } else {
            callback.onBitmapLoaded(id, IconCache.getIcon(DefaultIconType.PROFILE));
            task = new ProfileImageLoadTask(this, id, url, callback);
            task.execute();
        }

        return task;
    }

    @Override
    public Bitmap getDefaultBitmap() {
        return IconCache.getIcon(DefaultIconType.PROFILE);
    }

    @Override
    public StickerPickerDialog createDialog(final Context context) {
        return new StickerPickerView(context);
    }

    /**
     * A null stickerInfo is rejected with IllegalArgumentException. The cache key combines sticker
     * id, package id and timestamp, so the same sticker with another timestamp misses the cache. A
     * hit with a callback is answered at once on the caller's thread. A miss, or a null callback
     * even on a hit, sends a StickerBitmapLoader to the executor.
     */
    @Override
    public void loadStickerBitmap(final StickerInfo stickerInfo, final StickerBitmapCallback callback) {
        if (stickerInfo == null) {
            throw new IllegalArgumentException("stickerInfo is null");
        }

        Bitmap bitmap = BitmapCacheManager.getInstance().get(
                BitmapCacheKey.ofSticker(stickerInfo.getStickerId(), stickerInfo.getPackageId(), stickerInfo.getTimestamp()));
        if (bitmap != null && callback != null) {
            callback.onStickerBitmapLoaded(stickerInfo, bitmap);
        } else {
            executor.execute(new StickerBitmapLoader(stickerInfo, callback));
        }
    }

    /**
     * Returns true for every stickerId. The download-status check runs first, and the file check
     * only when the status is not DOWNLOADED.
     */
    @Override
    public boolean isStickerOwned(final long stickerId) {
        RefreshService.getInstance();
        if (RefreshService.getDownloadStatus(stickerId) != DownloadStatus.DOWNLOADED) {
            StickerFileFetcher.getInstance();
            StickerFileFetcher.hasFile(stickerId);
        }
        return true;
    }

    /**
     * The returned value is the flag as it was on entry. When it was set, the main screen is
     * opened with the given context. Both pending fields are cleared on every call. For example,
     * with the flag set the first call opens the main screen and returns true, and a second call
     * returns false.
     */
    @Override
    public boolean isNetworkReady(final Context context) {
        boolean shareToHomeFinished = this.pendingLineShare;
        if (pendingLineShare) {
            AppContext.getInstance().getMid();
            final PostSource postSource = PostSource.LINE_SHARE;
            ActivityNavigator.openMain(context);
        }
        this.pendingLineShare = false;
        this.pendingShareId = null;
        return shareToHomeFinished;
    }

    @Override
    public ImageSize getImageSize() {
        return ImageSizeUtils.getImageSize();
    }

    /**
     * A null type gives null. In the main process the host comes straight from getServerHost.
     * Elsewhere the content provider is asked with the type's ordinal, and the answer may be a
     * Bundle with "host", a plain String, or anything else, which yields null.
     */
    @Override
    public String getServerUrl(final ServerType serverType) {
        if (serverType == null) {
            return null;
        }

        if (ApplicationHolder.isInitialized()) {
            return getServerHost(serverType);
        } else {
            // ask the main process through the content provider
            final Object data = LineContentProvider.queryServerHost(this.appContext, serverType.ordinal());
            if (data instanceof Bundle) {
                return ((Bundle) data).getString("host");
            } else if (data instanceof String) {
                return (String) data;
            }
        }

        return null;
    }

    /**
     * Returns null when no host is found, not an empty Bundle, so a missing host stays distinct
     * from a Bundle without "host".
     */
    public static Bundle toHostBundle(final String serverType) {
        final String serverHost = findServerHost(serverType);

        final Bundle bundle;
        if (serverHost != null) {
            bundle = new Bundle();
            bundle.putString("host", serverHost);
        } else {
            bundle = null;
        }
        return bundle;
    }

    /**
     * Takes the type as a decimal ordinal in string form, the same number getServerUrl sends to
     * the provider. Non-numeric text throws NumberFormatException. An ordinal with no matching
     * ServerType gives null. For example, "0" picks the first declared constant.
     */
    public static String findServerHost(final String serverType) {
        final int serverTypeCode = Integer.parseInt(serverType);

        final ServerType st;
        {
            ServerType st2 = null;
            for (final ServerType st3 : ServerType.values()) {
                if (st3.ordinal() == serverTypeCode) {
                    st2 = st3;
                    break;
                }
            }
            st = st2;
        }

        return st != null ? getServerHost(st) : null;
    }

    /**
     * POKER_SERVER is read from the listener property "URL_POKER", OBS_SERVER from the OBS URL of
     * ServerManager, and every other type from ServerManager.getServerUrl. A switch on a null enum
     * throws NullPointerException, so both callers exclude null first.
     */
    private static String getServerHost(final ServerType st) {
        final String serverHost;
        switch (st) {
            case POKER_SERVER:
                serverHost = ApplicationHolder.getListener().getProperty("URL_POKER");
                break;

            case OBS_SERVER:
                serverHost = ServerManager.getInstance().getObsServerUrl();
                break;

            default:
                serverHost = ServerManager.getInstance().getServerUrl(st);
                break;
        }
        return serverHost;
    }

    /**
     * True unless ServerManager reports the endpoint for this type as missing.
     */
    @Override
    public boolean isServerAvailable(final ServerType serverType) {
        return !ServerManager.getInstance().isEndpointMissing(serverType);
    }

    /**
     * Reads the cursor's current row. The download URL, preview URL and OBS pop fields parse the
     * PARAMETERS column into a fresh ChatHistoryParameters on each call, so reading several of
     * them parses the same text several times. Fields not listed give null, and a null field
     * throws NullPointerException at the switch.
     */
    @Override
    public Object readColumn(final MessageField field, final Cursor cursor) {
        switch (field) {
            case MESSAGE_SERVER_ID: {
                return ObsMessageTable.SERVER_ID.getString(cursor);
            }

            case MESSAGE_LOCAL_ID: {
                return ObsMessageTable.ID.getLong(cursor);
            }

            case MESSAGE_EXTRA_DOWNLOAD_URL: {
                final ChatHistoryParameters params = new ChatHistoryParameters(ObsMessageTable.PARAMETERS.getString(cursor));
                return params.getDownloadUrl();
            }

            case MESSAGE_EXTRA_PREVIEW_URL: {
                final ChatHistoryParameters params = new ChatHistoryParameters(ObsMessageTable.PARAMETERS.getString(cursor));
                return params.getPreviewUrl();
            }

            case MESSAGE_CREATED_TIME: {
                return ObsMessageTable.CREATED_TIME.getDate(cursor);
            }

            case MESSAGE_FROM_MID: {
                final String from = ObsMessageTable.FROM_MID.getString(cursor);
                // An empty sender column falls back to the current user's mid, so this field never
                // returns an empty string from a row with no sender.
                return StringUtils.isEmpty(from) ? AppContext.getInstance().getMid() : from;
            }

            case MESSAGE_OBS_POP: {
                final ChatHistoryParameters params = new ChatHistoryParameters(ObsMessageTable.PARAMETERS.getString(cursor));
                return params.getObsPop();
            }
        }
        return null;
    }

    /**
     * Both supported kinds need the two extras, and they differ only in the thumbnail flag: false
     * for the full image, true for the thumbnail. Other kinds give null, and so does a
     * MovieException. Fewer than two extras throws ArrayIndexOutOfBoundsException, which the catch
     * does not cover.
     */
    @Override
    public File getFile(final ImageKind kind, final String... extras) {
        try {
            switch (kind) {
                case MESSAGE_IMAGE:
                    return FileCache.getImageFile(extras[0], extras[1], false);

                case MESSAGE_IMAGE_THUMB:
                    return FileCache.getImageFile(extras[0], extras[1], true);

            }
        } catch (MovieException e) {

        }
        return null;
    }

    @Override
    public Pair getImageInfo(final ImageKind kind, final String... extras) {
        // All three extras are read before the kind is checked, so every call needs at least three
        // entries, even for a kind that ends in null.
        final String identifier = extras[0];
        final String localUrl = extras[1];
        final String extraParams = extras[2];

        // The headers map is always empty. It is returned only so the Pair carries a map next to
        // the URL.
        final Map<String, String> headers = new HashMap<String, String>();

        // The OBS endpoint is looked up even when a local URL will be used, and it may be null
        // when the provider has no answer.
        final String endpoint = getServerUrl(ServerType.OBS_SERVER);

        final String url;
        switch (kind) {
            case MESSAGE_IMAGE: {
                // A non-empty local URL is used as it is. Otherwise the owned-message URL is built
                // from the endpoint and identifier, extraParams is added as the preview parameter,
                // and NetworkUtils upgrades the result to https.
                url = StringUtils.isEmpty(localUrl)
                        ? NetworkUtils.upgradeToHttps(ObsUrlBuilder.addPreviewParam(ObsUrlBuilder.buildOwnedMessageUrl(endpoint, identifier, false), extraParams))
                        : localUrl;

                return new Pair<String, Map<String, String>>(url, headers);
            }

            case MESSAGE_IMAGE_THUMB: {
                // Same as the full image except for the thumbnail flag true passed to
                // buildOwnedMessageUrl.
                url = StringUtils.isEmpty(localUrl)
                        ? NetworkUtils.upgradeToHttps(ObsUrlBuilder.addPreviewParam(ObsUrlBuilder.buildOwnedMessageUrl(endpoint, identifier, true), extraParams))
                        : localUrl;

                return new Pair<String, Map<String, String>>(url, headers);
            }
        }

        return null;
    }

    /**
     * Unlike toHostBundle, this always returns a Bundle. Its "name" entry is null when the name
     * cannot be resolved, and the lookup may go to the server because fromLocal is false.
     */
    public static Bundle toNameBundle(final String e) {
        final Bundle bundle = new Bundle();
        bundle.putString("name", getDisplayName(e, false));
        return bundle;
    }

    /**
     * Any exception during the lookup is swallowed and gives null, so callers cannot tell a failed
     * lookup from an unknown id.
     */
    public static String getDisplayName(final String e, final boolean fromLocal) {
        try {
            return resolveDisplayName(e, fromLocal, false);
        } catch (Exception ex) {

        }
        return null;
    }

    @SneakyThrows
    private static String resolveDisplayName(final String e, final boolean fromLocal, final boolean findUnacceptedFriend) {
        final MyProfile myProfile = AppContext.getInstance().getMyProfile();
        if (myProfile.getMid().equals(e)) {
            return myProfile.getName();
        }

        ChatMessage chat = ChatNotifier.findChat(DatabaseManager.getDatabase(DbType.MAIN), e);
        if (chat == null) {
            if (fromLocal) {
                return null;
            }

            if (findUnacceptedFriend) {
                chat = ChatLoader.findOrFetchChat(e);
            } else {
                try {
                    chat = ChatLoader.getChat(e);
                } catch (ClientException ce) {
                    // ignore
                }
            }

            // Reached when the remote lookup also found nothing or getChat threw ClientException.
            if (chat == null) {
                return null;
            }
        }
        return chat.getBody();
    }

    @Override
    public String buildUrl(final String e, final boolean flag) {
        return getDisplayName(e, flag);
    }

    @Override
    public String resolveLocalPath(final String text) {
        return resolveDisplayName(text, false, true);
    }

    @Override
    public String getCacheKey(final String identifier) {
        final Object local = LineContentProvider.queryDisplayName(this.appContext, identifier);
        if (local instanceof Bundle) {
            return ((Bundle) local).getString("name");
        }
        if (local instanceof String) {
            return (String) local;
        }
        return null;
    }

    @Override
    public File getFileFromUri(final Uri uri) {
        try {
            return FileCache.toFile(uri);
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public File getCacheFile(final String cacheKey) {
        try {
            final File dirFile = FileCache.getStorageDir(true);
            return new File(dirFile.getAbsolutePath(), cacheKey);
        } catch (MovieException e) {

        }
        return null;
    }

    @Override
    public void sendImage(final Activity activity, final Uri uri, final OBSCopyInfo copyInfo, final int requestCode) {
        if (requestCode == 1013) {
            final Intent it = SelectChatInnerActivity.createIntent(activity, uri, copyInfo);
            activity.startActivityForResult(it, requestCode);
        } else if (requestCode == 1012) {
            SelectChatInnerActivity.launch(activity, uri, copyInfo);
        }
    }

    @Override
    public void sendText(final Activity activity, final String videoObsUrl, final String previewObsUrl, final int requestCode) {
        final Intent it = SelectChatInnerActivity.createIntent(activity, videoObsUrl, previewObsUrl);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    public Exception validateFile(final File file) {
        try {
            ImageFileManager.replaceGalleryImage(this.appContext, file, null);
        } catch (MovieException e) {
            return e;
        }
        return null;
    }

    /**
     * Fills the theme registry. Each call binds a ThemeKey to a style resource id, and the calls
     * are grouped by screen: chat history, splash and main tabs, lists, menus, selection screens,
     * group board, album, my home, timeline and group home.
     */
    @Override
    public void clearCache() {
        // style resources for each themed element
        ThemeManager.registerType(ThemeKey.CHATHISTORY_VIEW_COMMON, 2131493116);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_BALLOON_SEND, 2131493057);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_BALLOON_SEND_OTHER, 2131493058);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_BALLOON_RECV, 2131493056);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_BALLOON_TEXT_SEND, 2131493057);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_BALLOON_TEXT_SEND_OTHER, 2131493051);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_BALLOON_TEXT_RECV, 2131493056);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_BALLOON_MOVIE_DEFAULT_SEND, 2131493055);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_BALLOON_MOVIE_DEFAULT_RECV, 2131493053);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_TEXT_SEND_MSG, 2131493115);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_TEXT_RECV_MSG, 2131493114);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_RICH_RECV_MSG, 2131493110);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_GROUPBOARD_SEND_MSG, 2131493076);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_GROUPBOARD_RECV_MSG, 2131493074);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_VOICE_SEND_MSG, 2131493119);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_VOICE_SEND_OTHER_MSG, 2131493120);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_VOICE_RECV_MSG, 2131493118);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_CONTACT_SEND_MSG, 2131493064);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_CONTACT_RECV_MSG, 2131493063);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_FILE_SEND_MSG, 2131493067);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_FILE_RECV_MSG, 2131493066);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_LINK_SEND_MSG, 2131493089);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_LINK_SEND_OTHER_MSG, 2131493090);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_LINK_RECV_MSG, 2131493088);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_GIFT_SEND_MSG, 2131493070);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_GIFT_RECV_MSG, 2131493068);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_COMMON, 2131493060);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_INPUT, 2131493079);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_INPUT_SEND, 2131493081);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_INPUT_SEND_SELECT, 2131493083);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_INPUT_VOICE, 2131493085);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_OPTION_ITEM, 2131493096);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_OPTION_ITEM_IMAGE, 2131493097);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_ATTACH_HEADER, 2131493045);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_ATTACH_ITEM, 2131493047);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_ATTACH_ITEM_IMAGE, 2131493048);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_ONAIR, 2131493094);
        ThemeManager.registerType(ThemeKey.CHATHISTORY_SPAMMER, 2131493111);

        ThemeManager.registerType(ThemeKey.SPLASH, 2131493249);

        ThemeManager.registerType(ThemeKey.BOTTOM_BUTTON_COMMON, 2131493044);

        ThemeManager.registerType(ThemeKey.MAIN_TAB_BAR, 2131493175);
        ThemeManager.registerType(ThemeKey.MAIN_TAB_BAR_ITEM, 2131493180);
        ThemeManager.registerType(ThemeKey.MAIN_TAB_BAR_ITEM_FRIEND, 2131493178);
        ThemeManager.registerType(ThemeKey.MAIN_TAB_BAR_ITEM_TALK, 2131493184);
        ThemeManager.registerType(ThemeKey.MAIN_TAB_BAR_ITEM_TIMELINE, 2131493186);
        ThemeManager.registerType(ThemeKey.MAIN_TAB_BAR_ITEM_ADDFRIENDS, 2131493176);
        ThemeManager.registerType(ThemeKey.MAIN_TAB_BAR_ITEM_MORE, 2131493181);
        ThemeManager.registerType(ThemeKey.NOTI_CENTER, 2131493232);
        ThemeManager.registerType(ThemeKey.NOTI_CENTER2, 2131493233);
        ThemeManager.registerType(ThemeKey.SEARCH_BAR, 2131493242);
        ThemeManager.registerType(ThemeKey.WELCOME_COMMON, 2131493272);
        ThemeManager.registerType(ThemeKey.WELCOME_IMAGE, 2131493274);

        ThemeManager.registerType(ThemeKey.LIST_COMMON, 2131493173);
        ThemeManager.registerType(ThemeKey.FRIENDLIST_COMMON, 2131493126);
        ThemeManager.registerType(ThemeKey.FRIENDLIST_ITEM_COMON, 2131493128);
        ThemeManager.registerType(ThemeKey.FRIENDLIST_ITEM, 2131493130);
        ThemeManager.registerType(ThemeKey.FRIENDLIST_ITEM_MINE, 2131493131);
        ThemeManager.registerType(ThemeKey.FRIENDLIST_CATEGORY, 2131493124);

        ThemeManager.registerType(ThemeKey.ADD_FRIEND_INVITE_ITEM, 2131493028);

        ThemeManager.registerType(ThemeKey.ADD_FRINED_TAB_ADDGROUP, 2131493031);

        ThemeManager.registerType(ThemeKey.MOREMENU_VIEW, 2131493196);
        ThemeManager.registerType(ThemeKey.MOREMENU_ITEM, 2131493191);
        ThemeManager.registerType(ThemeKey.MOREMENU_ITEM_LOWER, 2131493191);
        ThemeManager.registerType(ThemeKey.MOREMENU_TOPBANNER_ITEM, 2131493194);
        ThemeManager.registerType(ThemeKey.MOREMENU_ICON, 2131493189);

        ThemeManager.registerType(ThemeKey.ADD_FRINED_TAB_ITEM, 2131493038);
        ThemeManager.registerType(ThemeKey.ADD_FRINED_TAB_ICON, 2131493036);
        ThemeManager.registerType(ThemeKey.ADD_FRINED_TAB_BOTTOM_ITEM, 2131493034);
        ThemeManager.registerType(ThemeKey.ADD_FRINED_TAB_BOTTOM_ICON, 2131493032);

        ThemeManager.registerType(ThemeKey.CHAT_LIST_ITEM, 2131493122);

        ThemeManager.registerType(ThemeKey.GROUP_DETAIL_INFO, 2131493134);
        ThemeManager.registerType(ThemeKey.GROUP_DETAIL_INVITE_ITEM, 2131493135);

        ThemeManager.registerType(ThemeKey.SELECT_CHAT_TAB, 2131493247);
        ThemeManager.registerType(ThemeKey.SELECT_CHAT_BOTTOM, 2131493245);
        ThemeManager.registerType(ThemeKey.STICKER_SHOP_TAB, 2131493251);

        ThemeManager.registerType(ThemeKey.TIMELINE_USERRECALL, 2131493262);

        ThemeManager.registerType(ThemeKey.NOTIFICATION_POPUP, 2131493236);
        ThemeManager.registerType(ThemeKey.INVITE_MEMBER_TAB_ITEM, 2131493171);
        ThemeManager.registerType(ThemeKey.INVITE_MEMBER_TAB_ICON, 2131493169);
        ThemeManager.registerType(ThemeKey.MULTI_USER_SELECT, 2131493198);

        // View ids are registered at this point, after the main screen, list, menu and selection
        // keys and before the group board, album, my-home, timeline and group-home keys.
        ThemeIdRegistrar.registerViewIds();

        ThemeManager.registerType(ThemeKey.GROUPBOARD_NAVIGATION_BAR, 2131493142);
        ThemeManager.registerType(ThemeKey.GROUPBOARD_LIST_BOTTOM, 2131493138);
        ThemeManager.registerType(ThemeKey.GROUPBOARD_LIST_EMPTY, 2131493140);
        ThemeManager.registerType(ThemeKey.GROUPBOARD_DETAIL_BOTTOM, 2131493136);

        ThemeManager.registerType(ThemeKey.ALBUM_NAVIGATION_BAR, 2131493041);

        ThemeManager.registerType(ThemeKey.MYHOME_BACKGROUND, 2131493200);
        ThemeManager.registerType(ThemeKey.MYHOME_LIST_HEADER, 2131493208);
        ThemeManager.registerType(ThemeKey.MYHOME_LIST_EMPTY, 2131493206);
        ThemeManager.registerType(ThemeKey.MYHOME_COVER, 2131493202);
        ThemeManager.registerType(ThemeKey.MYHOME_POST_HEADER, 2131493220);
        ThemeManager.registerType(ThemeKey.MYHOME_POST_BODY_NORMAL, 2131493212);
        ThemeManager.registerType(ThemeKey.MYHOME_POST_BODY_FULL, 2131493210);
        ThemeManager.registerType(ThemeKey.MYHOME_POST_BODY_ROUNDING, 2131493214);
        ThemeManager.registerType(ThemeKey.MYHOME_POST_BOTTOM, 2131493218);
        ThemeManager.registerType(ThemeKey.MYHOME_POST_BOTTOM_HAS_COMMENT, 2131493216);

        ThemeManager.registerType(ThemeKey.TIMELINE_LIST_EMPTY, 2131493252);
        ThemeManager.registerType(ThemeKey.TIMELINEMYHOME_POST_END_LIKE_MORE, 2131493267);
        ThemeManager.registerType(ThemeKey.MYHOME_LIKE_END_SMILEY, 2131493204);
        ThemeManager.registerType(ThemeKey.MYHOME_WRITE_POST, 2131493222);
        ThemeManager.registerType(ThemeKey.TIMELINEMYHOME_PRIVACYGROUP_SELECTMEMBER_DESCRIPTION, 2131493268);
        ThemeManager.registerType(ThemeKey.TIMELINE_LIST_NEWPOST, 2131493256);
        ThemeManager.registerType(ThemeKey.TIMELINE_LIST_MERGE, 2131493254);
        ThemeManager.registerType(ThemeKey.TIMELINE_LIST_RECOMMEND, 2131493260);
        ThemeManager.registerType(ThemeKey.TIMELINE_LIST_RECOMMEND_ACTION, 2131493258);

        ThemeManager.registerType(ThemeKey.GROUPHOME_MAIN, 2131493156);
        ThemeManager.registerType(ThemeKey.GROUPHOME_EMPTY, 2131493148);
        ThemeManager.registerType(ThemeKey.GROUPHOME_MEMBER_SEARCH_BAR, 2131493164);
        ThemeManager.registerType(ThemeKey.GROUPHOME_MEMBER_CATEGORY, 2131493158);
        ThemeManager.registerType(ThemeKey.GROUPHOME_MEMBER_PROFILE, 2131493160);
        ThemeManager.registerType(ThemeKey.GROUPHOME_MEMBER_REQUEST, 2131493162);
        ThemeManager.registerType(ThemeKey.GROUPHOME_FRIEND_REQUEST, 2131493154);
        ThemeManager.registerType(ThemeKey.GROUPHOME_OTO_CREATE_GUIDE, 2131493166);
        ThemeManager.registerType(ThemeKey.GROUPHOME_ERROR, 2131493151);
        ThemeManager.registerType(ThemeKey.GROUPHOME_DASHBOARD, 2131493146);

        ThemeManager.registerType(ThemeKey.ALBUM_DETAIL_MENU, 2131493027);
    }

    @Override
    public boolean isLocalFile(final String chatId) {
        if (ApplicationHolder.isInitialized()) {
            return ChatNotifier.isFlagged(DatabaseManager.getDatabase(DbType.MAIN), chatId);
        }
        final List contacts = RemoteAccessManager.getInstance().findContacts(Arrays.asList(chatId));
        if (contacts != null && !contacts.isEmpty()) {
            return ((SimpleContactDto) contacts.get(0)).flagged;
        }
        return false;
    }

    @Override
    public boolean isUrlValid(final String chatId) {
        boolean contactStatus = false;
        if (ApplicationHolder.isInitialized()) {
            // A chat that is not in the local database counts as not a friend, and so does a user
            // the contact sync stored as no friend (NORMAL, not registered).
            final ChatMessage chat = ChatNotifier.findChat(DatabaseManager.getDatabase(DbType.MAIN), chatId);
            if (chat != null) {
                contactStatus = chat.isContactVisible();
            }
        } else {
            // Outside the main process the remote friend field is used in place of local
            // visibility. Only the first entry is read, because exactly one id is asked for.
            final List contacts = RemoteAccessManager.getInstance().findContacts(Arrays.asList(chatId));
            if (contacts != null && !contacts.isEmpty()) {
                contactStatus = ((SimpleContactDto) contacts.get(0)).friend;
            }
        }
        return contactStatus;
    }

    @Override
    public void requestData(final String chatId, final ResultListener listener) {
        AsyncTaskRunner.getInstance().execute(new AddContactTask(chatId, null, new ErrorCallbackAdapter(listener)));
    }

    @Override
    public void requestRefresh(final String chatId, final ResultListener listener) {
        AsyncTaskRunner.getInstance().execute(new UnblockContactTask(chatId, new ErrorCallbackAdapter(listener)));
    }

    @Override
    public AttachmentSource getMediaInfo(final String userId) {
        try {
            final ChatModel chatModel = new ChatService().loadChatModel(userId);
            if (chatModel != null) {
                return new AttachmentSource(chatModel, null);
            }
            throw new IllegalArgumentException("Wrong userId");
        } catch (Exception e) {
            return new AttachmentSource(null, e);
        }
    }

    @Override
    public AttachmentSource resolveMid(final String userId) {
        // The mid of the user with this id from the talk server, or the failure as the second argument.
        try {
            // If findByUserId returns null, reading mid throws NullPointerException, and that is
            // caught and returned as the failure too.
            return new AttachmentSource(ChatRecordRepository.getInstance().findByUserId(userId).mid, null);
        } catch (Exception e) {
            return new AttachmentSource(null, e);
        }
    }

    @Override
    public String getSessionId() {
        throw new RuntimeException("getAuthToken");
    }

    @Override
    public ChatRoom getChatRoom() {
        return CarrierDetector.detectCarrier().getCarrierType();
    }

    @Override
    public UserProfileSource getProfileSource() {
        return new ContactsAccessConfig(this);
    }

    @Override
    public void cancelUpload(final String extra) {
        if (ApplicationHolder.isInitialized()) {
            if (StringUtils.isNotEmpty(extra)) {
                final Executor executor = ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY);
                executor.execute(new ContactsKeyTask(this, extra));
            }
        } else {
            RemoteAccessManager.getInstance().removeItem(extra);
        }
    }

    @Override
    public String getShareUrl(final ShareDestination destination) {
        final String idForChannel = destination.getIdForChannel(AppConfig.releaseType);
        return ChannelTokenManager.getInstance().getToken(idForChannel);
    }

    @Override
    public Intent createViewIntent(final String id) {
        return ProfileDirectActivity.createIntent(ApplicationHolder.getApplication(), id);
    }

    @Override
    public boolean isFeatureEnabled() {
        final String str = AppContext.getInstance().getCountryCode();
        return StringUtils.isNotEmpty(str) && Locale.CHINA.getCountry().equalsIgnoreCase(str);
    }

    @Override
    public List convertList(final List ids) {
        return ApplicationHolder.isInitialized() ? filterList(ids) : RemoteAccessManager.getInstance().findContacts(ids);
    }

    @Override
    public List filterList(final List ids) {
        final List<ChatMessage> chats = ChatNotifier.findChats(DatabaseManager.getDatabase(DbType.MAIN), ids);
        if (chats == null || chats.isEmpty()) {
            return Collections.emptyList();
        }
        final ArrayList<SimpleContactDto> list = new ArrayList<SimpleContactDto>(chats.size());
        for (final ChatMessage simpleContactDto : chats) {
            list.add(new SimpleContactDto(simpleContactDto.getId(), simpleContactDto.isBlockedContact(), simpleContactDto.isContactVisible()));
        }
        return list;
    }

    @Override
    public List getPendingItems() {
        return Collections.emptyList();
    }

    @Override
    public String getLocale() {
        return TokenManager.getInstance().getToken();
    }

    @Override
    public boolean isOnline() {
        return TokenManager.getInstance().clearToken();
    }

    @Override
    public long getServerTime() {
        return TimeProvider.getInstance().getCurrent();
    }

    @Override
    public void saveCopyInfo(final Context context, final OBSCopyInfo copyInfo) {
        final Intent intent = new Intent(context, VideoPlayer.class);
        intent.putExtra("obsCopyInfo", (Parcelable) copyInfo);
        context.startActivity(intent);
    }

    @Override
    public void onUnauthorized() {
        // The rejected access token is dropped, so the next request builds a new one.
        AccessTokenManager.clearToken();
    }

    @Override
    public void showStickerPackage(final long packageId) {
        // This app has no sticker shop, so there is no package page to open.
    }
}
