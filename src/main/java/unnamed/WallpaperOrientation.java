/*
 * Two wallpaper orientations, each holding a file-name prefix string in prefix.
 */
package unnamed;

public enum WallpaperOrientation {
	PORTRAIT("p_v2_"),
    LANDSCAPE("l_v2_");

    final String prefix;
    private WallpaperOrientation(String prefix){
        this.prefix=prefix;
    }
}
