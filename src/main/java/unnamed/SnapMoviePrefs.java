/*
 * Reads two snap-movie switches from the MYHOME preferences. Both default to true when never
 * saved.
 */
package unnamed;

public final class SnapMoviePrefs extends PrefsBase {
    public static boolean isSnapMovieFirst() {
        return unnamed.PreferenceProvider.getPreferences(PrefFile.MYHOME).getBoolean("snap_movie_first", true);
    }
    
    public static boolean isSnapMovieAutoPlay() {
        return unnamed.PreferenceProvider.getPreferences(PrefFile.MYHOME).getBoolean("snap_movie_auto_play", true);
    }
}
