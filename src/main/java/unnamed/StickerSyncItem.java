/*
 * Holds one computed sync step: its action code, its package, and the version changes found.
 */
package unnamed;

import jp.quatenex.line.android.model.SticonPackage;

/**
 * スタンプ同期用のタスク、適応対象を格納する.
 */
final class StickerSyncItem {

    int action;
    SticonPackage pkg;
    boolean pkgUpdated;
    boolean metaUpdated;
    boolean newVersionAvailable;
    int removedPkgId;

}
