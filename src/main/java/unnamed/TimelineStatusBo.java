/*
 * Records the newest timeline post in LatestPostPrefs and clears both new-post flags, unless a new
 * post is already flagged.
 */
package unnamed;

import jp.quatenex.myhome.android.model.Labeled;

public final class TimelineStatusBo {
    private static final ExceptionLogger log = unnamed.MyHomeLogs.boLogger;
    
    public static void updateLastPost2(String timelineAppSn, String timelineExtId) {
        // While hasNewPost is true, nothing is saved or cleared.
        if (unnamed.PreferenceProvider.getPreferences(unnamed.PrefFile.MYHOME_POST_NOTI_INVOKE_HISTORY).getBoolean("hasNewPost", false)) {
            return;
        }
        
        // label, value and description carry appSn, extId and createdAt. createdAt is always saved
        // empty from here.
        Labeled l = new Labeled(timelineAppSn, timelineExtId, "");
        
        log.debug("[TimelineStatusBO] updateLastPost() : a={0}, p={1}, c={2}", new Object[] {l.label, l.value, l.description});
        
        if (!l.isValid()) {
            log.warn("[TimelineStatusBO] updateLastPost() illegal args : a={0}, p={1}, c={2}", new Object[] {l.label, l.value, l.description});
            return;
        }
        
        LatestPostPrefs.saveLatestPost(l.label, l.value, l.description);
        // Both new-post flags are cleared only after a valid post has been saved.
        unnamed.LatestPostPrefs.putBoolean(unnamed.PreferenceProvider.getPreferences(unnamed.PrefFile.MYHOME_POST_NOTI_INVOKE_HISTORY), "hasNewPost", false);
        unnamed.LatestPostPrefs.putBoolean(unnamed.PreferenceProvider.getPreferences(unnamed.PrefFile.MYHOME_POST_NOTI_INVOKE_HISTORY), "timelineTabHasNewPost", false);

        // With debug logging on, the post is read back to confirm the write.
        if (log.isEnabled(LogLevel.DEBUG)) {
            l = LatestPostPrefs.getLatestPost();
            l = !l.isValid() ? null : l;
            if (l != null) {
                log.info("Latest post information has been saved.");
            } else {
                log.error("Latest post information was not saved because of unknown reason.");
            }
        }
    }
}
