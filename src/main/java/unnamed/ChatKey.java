/*
 * Immutable value holding a start id, an end id and a sticker type, all set once at construction.
 */
package unnamed;

import jp.quatenex.line.android.common.access.StickerType;

final class ChatKey {
    final long startId;
    final long endId;
    final StickerType type;

    ChatKey(long startId, long endId, StickerType type) {
        this.startId = startId;
        this.endId = endId;
        this.type = type;
    }
}
