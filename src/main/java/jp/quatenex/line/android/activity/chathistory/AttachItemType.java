/*
 * Catalogue of the entries the attach menu can show. Each has a numeric id, an icon resource, a
 * label resource and an optional secondary icon. Entries that depend on another app also carry
 * that app's package name. The ids are what the click listener saves and what isNew checks. NONE,
 * with id 0 and resources of -1, fills empty grid cells.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.R;

public enum AttachItemType {
    CAMERA(1, R.drawable.camera_chat_on, R.string.chathistory_photocamera),
    GALLERY(2, R.drawable.photo_chat_on, R.string.chathistory_photoalbum),
    MOVIE_CAMERA(3, R.drawable.movie_chat_on, R.drawable.camera_icon_chat, R.string.chathistory_video, false, null),
    MOVIE_GALLERY(4, R.drawable.movie_album_chat_on, R.string.chathistory_videoalbum),
    VOICE(5, R.drawable.voice_chat_on, R.drawable.audio_icon_chat, R.string.chathistory_voice, false, null),
    LOCATION(6, R.drawable.map_chat_on, R.string.chathistory_location),
    CONTACT(7, R.drawable.contact_chat_on, R.string.chathistory_contact),
    LINE_CAMERA(8, R.drawable.selfie_chat_on, R.string.chathistory_linecamera, "jp.quatenex.linecamera.android"),
    SNAP_MOVIE(11, R.drawable.snapmovie_chat_on, R.string.chathistory_snapmovie, "com.linecorp.snapmovie"),
    NONE(0, -1, -1);
    
    /**
     * The number stored in settings. SNAP_MOVIE uses 11, so the ids are not contiguous.
     */
    final int id;
    final int iconRes;
    final int labelRes;
    final String packageName;
    /**
     * -1 when the entry was built without a secondary icon.
     */
    final int secondaryIconRes;
    /**
     * True only for entries built with a package name; the view holder then asks the package
     * manager whether that package is installed.
     */
    final boolean usesPackage;

    private AttachItemType(int id2, int iconRes2, int labelRes2) {
        this(id2, iconRes2, -1, labelRes2, false, null);
    }

    private AttachItemType(int id2, int iconRes2, int labelRes2, String pkgName) {
        this(id2, iconRes2, -1, labelRes2, true, pkgName);
    }

    private AttachItemType(int id2, int iconRes2, int secondaryIconRes2, int labelRes2, boolean usesApp, String pkgName) {
        this.id = id2;
        this.iconRes = iconRes2;
        this.secondaryIconRes = secondaryIconRes2;
        this.labelRes = labelRes2;
        this.usesPackage = usesApp;
        this.packageName = pkgName;
    }
}
