/*
 * Holds process-wide cached chat-room settings backed by AppContext.getAppSettings(). Getters read
 * the store once and then serve the cached static value. Setters write through to the store and
 * update the cache, so the two stay in step. Auto-resend is not cached and reads the store on
 * every call.
 */
package unnamed;

public final class ChatRoomSettings
{
    /**
     * Null means not loaded yet. If the stored code has no FontSize, fromValue gives null, so the
     * store is read again on every getFontSize call.
     */
    private static FontSize fontSize;
    /**
     * The primitive booleans need separate loaded flags, because false cannot mark an unloaded
     * value.
     */
    private static boolean enterSendLoaded;
    private static boolean enterSend;
    private static boolean stickerPreviewLoaded;
    private static boolean stickerPreview;
    private static ChatRoomOrientation orientation = null;

    public static FontSize getFontSize()
    {
        if (fontSize == null) {
            // With nothing stored, the default is MEDIUM's code 1.
            fontSize = FontSize.fromValue(Integer.valueOf(AppContext.getAppSettings().getInt(AppSettingKey.CHATROOM_FONT_SIZE, FontSize.MEDIUM.getValue())));
        }
        return fontSize;
    }

    public static boolean setFontSize(int size)
    {
        AppContext.getAppSettings().put(AppSettingKey.CHATROOM_FONT_SIZE, size);
        // The size is not checked: an unknown code stores fine but caches null, and the method
        // still returns true.
        fontSize = FontSize.fromValue(Integer.valueOf(size));
        return true;
    }

    public static boolean isEnterSend()
    {
        if (!enterSendLoaded) {
            enterSendLoaded = true;
            enterSend = AppContext.getAppSettings().getBoolean(AppSettingKey.CHATROOM_ENTER_SEND, false);
        }
        return enterSend;
    }

    public static void setEnterSend(boolean enabled)
    {
        AppContext.getAppSettings().put(AppSettingKey.CHATROOM_ENTER_SEND, enabled);
        enterSendLoaded = true;
        enterSend = enabled;
    }

    public static Boolean getAutoResend() {
        return AppContext.getAppSettings().getBoolean(AppSettingKey.CHATROOM_AUTO_RESEND, true);
    }

    /**
     * Returns null when nothing was ever stored, which separates an unset value from false. A
     * stored "1" gives true and any other string gives false.
     */
    public static Boolean getAutoResendSetting() {
        String value = AppContext.getAppSettings().getString(AppSettingKey.CHATROOM_AUTO_RESEND);
        return value == null ? null : Boolean.valueOf("1".equals(value));
    }

    public static void setAutoResend(boolean enabled) {
        AppContext.getAppSettings().put(AppSettingKey.CHATROOM_AUTO_RESEND, enabled);
    }

    public static ChatRoomOrientation getOrientation()
    {
        if (orientation == null) {
            // With nothing stored, the default is AUTO's code 0. An unknown stored code leaves the
            // cache null, so it is reread on the next call.
            orientation = ChatRoomOrientation.fromValue(AppContext.getAppSettings().getInt(AppSettingKey.CHATROOM_ORIENTATION_FIXED, ChatRoomOrientation.AUTO.value()));
        }
        return orientation;
    }

    public static boolean setOrientation(int value)
    {
        AppContext.getAppSettings().put(AppSettingKey.CHATROOM_ORIENTATION_FIXED, value);
        orientation = ChatRoomOrientation.fromValue(value);
        return true;
    }

    public static boolean isStickerPreview()
    {
        if (!stickerPreviewLoaded) {
            stickerPreviewLoaded = true;
            // Sticker preview is on by default when nothing is stored.
            stickerPreview = AppContext.getAppSettings().getBoolean(AppSettingKey.CHATROOM_STICKER_PREVIEW, true);
        }
        return stickerPreview;
    }

    public static void setStickerPreview(boolean enabled)
    {
        AppContext.getAppSettings().put(AppSettingKey.CHATROOM_STICKER_PREVIEW, enabled);
        stickerPreviewLoaded = true;
        stickerPreview = enabled;
    }
}
