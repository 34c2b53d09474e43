/*
 * Wipes the home-timeline data kept on the device after the account is deleted. This covers the
 * cached and private files, the MYHOME and post-notification preferences, the status and privacy
 * tables, and the notice-center state.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * TimelineHomeContextBO
 */
public final class TimelineHomeContextBo {
    private static final Logger log = unnamed.MyHomeLogs.logicCategory;

    /**
     * MyHome 관련 정보들을 초기화 시킨다. 
     */
    public static void resetContextOnAccountDeleted() {
        Logger.debugDump("[TimelineHomeContextBO] resetContextOnLineAccountDeleted()");
        Context context = AppSetup.getContext();

        // Only the files directly inside each directory are deleted. The directories themselves
        // stay.
        deleteFilesInDir(TimelineCacheDirs.getCacheDir(context));
        deleteFilesInDir(unnamed.MyHomeConfig.getInstance().getPrivateDir(context));

        unnamed.SnapMoviePrefs.clear(unnamed.PreferenceProvider.getPreferences(unnamed.PrefFile.MYHOME));
        unnamed.LatestPostPrefs.clear(unnamed.PreferenceProvider.getPreferences(unnamed.PrefFile.MYHOME_POST_NOTI_INVOKE_HISTORY));

        new unnamed.MyHomeStatusDao();
        SQLiteDatabase statusDb = unnamed.MyHomeDatabaseHelper.getInstance().getWritableDatabase();
        try {
            // An empty where clause deletes every row. Each database step has its own try, so a
            // failure is logged and the later steps still run.
            statusDb.delete("my_home_status", "", new String[0]);
        } catch (Exception e) {
            unnamed.MyHomeLogs.daoCategory.warn(e);
        }

        SQLiteDatabase privacyDb = unnamed.MyHomeDatabaseHelper.getInstance().getWritableDatabase();
        try {
            // These two deletes share a try, so if the first throws, the member table is left as
            // it is.
            privacyDb.delete("home_privacy_groups", "", new String[0]);
            privacyDb.delete("home_privacy_group_members", "", new String[0]);
        } catch (Exception e) {
            unnamed.MyHomeLogs.daoCategory.warn(e);
        }
        unnamed.NoticeCenterHelper.resetNotices();
    }

    /**
     * dir 안의 파일들을 모두 삭제한다.
     */
    private static void deleteFilesInDir(File dir) {
        // A null or non-directory path is logged and skipped instead of throwing.
        if(dir == null || !dir.isDirectory()) {
            Logger.debugTrace("[TimelineHomeContextBO] deleteFilesOnDir() : " + dir);
            return;
        }
        else {
            Logger.debugDump("[TimelineHomeContextBO] deleteFilesOnDir() : delete files of " + dir);
        }
        
        for(File f : dir.listFiles()) {
            File target = f;
            boolean result = target.delete();
            Logger.debugDump("[TimelineHomeContextBO] deleteFilesOnDir() : " + target + " : " + result);
        }
    }
}
