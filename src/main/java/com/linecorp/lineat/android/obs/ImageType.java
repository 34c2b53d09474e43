/*
 * Each constant maps a kind of downloadable media to a path template, into which formatPath puts
 * an object id. Preview constants are built from a base constant's template plus a suffix.
 * Constants made with the no-argument constructor have no template, so formatPath returns null for
 * them. isProfile marks the two profile-image kinds.
 */
package com.linecorp.lineat.android.obs;

import java.util.Locale;

public enum ImageType
{
    /** ユーザーのプロフィール画像 */
    IMAGE_PROFILE(true, ""),
    /** ユーザーのプロフィール画像プレビュー */
    IMAGE_PROFILE_PREVIEW(true, IMAGE_PROFILE, "/preview"),

    /** グループのプロフィール画像 */
    IMAGE_GROUP(false, "/os/g/%s", "/ch/g/%s"),
    /** グループのプロフィールプレビュー画像 */
    IMAGE_GROUP_PREVIEW(false, IMAGE_GROUP, "/preview"),

    /** メッセージのイメージ画像 */
    IMAGE_MESSAGE(false, "/os/m/%s"),
    /** メッセージのメッセージ編集画面からのイメージ画像 */
    IMAGE_MESSAGE_MESSAGE_EDITOR,
    /** メッセージのプレビュー画像 */
    IMAGE_MESSAGE_PREVIEW(false, IMAGE_MESSAGE, "/preview"),

    /** マイホームの画像 */
    IMAGE_MESSAGE_MYHOME(false, "/os/h/%s"),
    /** マイホームのプレビュー画像 */
    IMAGE_MESSAGE_MYHOME_PREVIEW(false, IMAGE_MESSAGE_MYHOME, "/preview"),

    /** メッセージのビデオ */
    VIDEO_MESSAGE,

    /** メッセージの音声 */
    AUDIO_MESSAGE,

    /** メッセージのファイル */
    FILE_MESSAGE(false, "/os/m/%s"),

    /** プライベートチャットに流れるイメージメッセージ */
    PRIVATE_CHAT_IMAGE_MESSAGE(false, "/os/em/%s");

    /** プロフィール画像か否か */
    public final boolean isProfile;

    /** 画像のパスのフォーマット */
    private final String pathFormat;

    /** フォールバック先の画像パスのフォーマット */
    private final String fallbackPathFormat;

    /**
     * Leaves both templates null, so formatPath returns null for IMAGE_MESSAGE_MESSAGE_EDITOR,
     * VIDEO_MESSAGE and AUDIO_MESSAGE.
     */
    ImageType() {
        this(false, (String) null, (String) null);
    }

    /**
     * The fallback template is the same as the main one, so only IMAGE_GROUP has a distinct
     * fallback.
     */
    ImageType(final boolean isProfile, final String pathFormat) {
        this(isProfile, pathFormat, pathFormat);
    }

    ImageType(final boolean isProfile, final String pathFormat, final String fallbackPathFormat) {
        this.isProfile = isProfile;
        this.pathFormat = pathFormat;
        this.fallbackPathFormat = fallbackPathFormat;
    }

    /**
     * Appends the suffix to the base's main template: IMAGE_GROUP_PREVIEW gets "/os/g/%s/preview"
     * for both templates, so the base's "/ch/g/%s" fallback is not carried over. The base must be
     * declared above, and isProfile is given again rather than copied. IMAGE_PROFILE_PREVIEW
     * becomes just "/preview", with no %s.
     */
    ImageType(final boolean isProfile, final ImageType imageType, final String addtionalPathFormat) {
        this(isProfile, imageType.pathFormat + addtionalPathFormat, imageType.pathFormat + addtionalPathFormat);
    }

    /**
     * プレビューアイコンか否か。
     * @param imageType 画像のタイプ
     * @return プレビューアイコンの場合はtrue
     */
    public static boolean isPreview(final ImageType imageType) {
        // Only these two count; IMAGE_MESSAGE_PREVIEW and IMAGE_MESSAGE_MYHOME_PREVIEW return
        // false.
        return imageType == IMAGE_PROFILE_PREVIEW || imageType == IMAGE_GROUP_PREVIEW;
    }

    /**
     * OBSからDLする際のパスを返す。
     * @param oid OID
     * @return パスのフォーマットが無い場合はnull
     */
    public final String formatPath(final String oid) {
        if (pathFormat == null) {
            return null;
        }
        // A fixed locale keeps the output independent of the device default. IMAGE_MESSAGE with
        // oid "abc" gives "/os/m/abc". A template without %s ignores the oid, and a null oid
        // becomes the text "null".
        return String.format(Locale.ENGLISH, pathFormat, oid);
    }

}
