package unnamed;

import android.os.Environment;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Where a chat's backup file is kept on external storage.
 */
public final class ChatExportPaths {

    public static String getExportFilePath(String chatId) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + ApplicationHolder.getApplication().getPackageName() + "/backup/" + chatId + ".bak";
    }
}
