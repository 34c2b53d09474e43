/*
 * Carries the force flag for a full sticker sync.
 */
package unnamed;

/**
 * スタンプの全パッケージをサーバから取得し、同期のためのタスクを要求する
 */
public final class StickerSyncRequest {
    final boolean force;

    /**
     * コンストラクタ.
     *
     * @param force 強制的に同期する場合true
     */
    public StickerSyncRequest(boolean force) {
        this.force = force;
    }

    /**
     * Every instance hashes to 1 and equals any other instance of this class regardless of force,
     * so two requests that differ only in force compare equal.
     */
    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (this.getClass() != obj.getClass()) return false;
        
        return true;
    }
    

}
