/*
 * Copies the bundled npush_classes.zip asset into the app's files directory and records where it
 * was written. startUpgrade hands a DexUpdatableWork to a new NPushUpdatableWorker. That worker
 * checks connectivity and then calls isUpdatable and dexUpdating off the main thread. It reports
 * back through completeUpdate or failOnNetworkUnavailable to the listener set with
 * setOnUpdateListener. The saved path and the last-update time are kept in NPushUserData, where
 * dexUpdating writes them and isUpdatable reads them.
 */
package jp.quatenex.android.npush.upgrade;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import jp.quatenex.android.npush.common.Logger;
import jp.quatenex.android.npush.register.NPushUserData;
import jp.quatenex.android.npush.service.NPushServiceUtility;

/**
 * NPushDexManager.java<br />
 * asset에 포함된 DEX 파일을 로컬 저장소로 복사하는 역할을 한다.
 */
public class NPushDexManager {

    /**
     * 86,400,000 ms, well within the int range.
     */
    public static final int DEX_UPDATE_SCHEDULE_INTERVAL = 1000 * 60 * 60 * 24; // 1 DAY

    public static final String LOCAL_DEXNAME = "npush_classes.zip";

    private final Context mContext;

    /**
     * This may stay null, in which case completeUpdate and failOnNetworkUnavailable do nothing.
     * Set it before startUpgrade, because the callbacks fire when the worker finishes.
     */
    private NPushDexManager$OnUpdateListener mOnUpdateListener;

    public void setOnUpdateListener(NPushDexManager$OnUpdateListener _listener) {
        this.mOnUpdateListener = _listener;
    }

    public NPushDexManager(final Context _context) {
        this.mContext = _context;
    }

    /**
     * A fresh worker is created on each call because an AsyncTask instance can execute only once.
     * The result arrives later on the main thread.
     */
    public void startUpgrade() {
        new NPushUpdatableWorker(mContext).execute(new NPushDexManager$DexUpdatableWork(this));
    }

    /**
     * DEX 파일이 갱신 가능한 상황인지 판단하는 메소드.
     *
     * @return 마지막 갱신 후 하루가 지났거나 저장된 DEX 파일이 없는 경우 true
     */
    final boolean isUpdatable() {

        String dexPath = NPushUserData.loadLocalLibraryPath(this.mContext);

        // Example: with the last update 25 hours ago, the elapsed time exceeds 86,400,000 ms and
        // this returns true. With an update 1 hour ago it still returns true if the saved path is
        // null or the file is gone.
        return System.currentTimeMillis() - NPushUserData.getLastUpdated(this.mContext) > DEX_UPDATE_SCHEDULE_INTERVAL
            || dexPath == null || !NPushServiceUtility.isFileExist(dexPath);
    }

    final void dexUpdating() {

        Logger.w("NPushDexManager.dexUpdating : saved dex NOT exists or old DEX. load dex from asset.");

        // This stays null on any failure, and that null is stored at the end, so the next
        // isUpdatable call sees no path and copies again.
        String path = null;
        final InputStream in = getAssetInputStream(LOCAL_DEXNAME);

        if (in != null) {
            path = getLocalLibraryPath(LOCAL_DEXNAME);
            Logger.d("NPushDexManager.dexUpdating : path to save dex=" + path);

            if (NPushServiceUtility.saveInputStreamToPath(in, path)) {
                Logger.d("NPushDexManager.dexUpdating : copy asset success.");
                // The timestamp advances only after a successful copy.
                NPushUserData.setLastUpdate(this.mContext, System.currentTimeMillis());
            } else {
                Logger.d("NPushDexManager.dexUpdating : copy asset failed.");
                path = null;
            }

            // The stream is closed here whether or not the save succeeded.
            try {
                in.close();
            } catch (IOException e) {
                Logger.e(e);
            }

        } else {
            Logger.w("NPushDexManager.dexUpdating : unable to get inputstream from asset");
        }

        NPushUserData.saveLocalLibraryPath(mContext, path);
    }

    final void completeUpdate() {

        if (this.mOnUpdateListener != null) {
            this.mOnUpdateListener.onUpdateComplete();
        }
    }

    final void failOnNetworkUnavailable() {

        if (this.mOnUpdateListener != null) {
            this.mOnUpdateListener.onFailedNetworkUnavailable();
        }
    }

    // asset의 DEX 파일을 읽어오기 위한 InputStream 객체를 얻는다.
    private InputStream getAssetInputStream(String _dexName) {

        // Returns null when the asset cannot be opened; the exception is logged, not thrown.
        InputStream in = null;
        try {
            in = mContext.getResources().getAssets().open(_dexName);
        } catch (Exception e) {
            Logger.e(e);
        }

        return in;
    }

    /**
     * 저장되어 있는 DEX 파일 path를 조사하는 메소드.
     *
     * @param _dexName DEX 파일 이름
     * @return DEX 파일 path
     */
    public String getLocalLibraryPath(String _dexName) {

        // A null or empty name returns an empty string. Example: "npush_classes.zip" gives the
        // files directory's absolute path followed by "/npush_classes.zip".
        if (TextUtils.isEmpty(_dexName))
            return "";

        String localLibraryPath = mContext.getFilesDir().getAbsolutePath() + "/" + _dexName;

        return localLibraryPath;
    }
}
