package jp.quatenex.line.android.model;

public final class WallpaperData {
    public static final WallpaperData DEFAULT = new WallpaperData();
}
