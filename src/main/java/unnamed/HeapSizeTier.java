/*
 * Picks the largest tier whose limit is at or below the VM's maximum heap, with TINY as the floor
 * and UNLIMITED only for an unbounded heap.
 */
package unnamed;

/**
 * VMの最大HEAPサイズからどのパターンに該当するかを判定する.<br />
 */
public enum HeapSizeTier {
    TINY(16 * 1024 * 1024L),
    SMALL(24 * 1024 * 1024L),
    MEDIUM(32 * 1024 * 1024L),
    LARGE(48 * 1024 * 1024L),
    HUGE(64 * 1024 * 1024L),
    UNLIMITED(Long.MAX_VALUE);

    private final long maxBytes;

    HeapSizeTier(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public static HeapSizeTier forCurrentHeap() {
        // VMの最大HEAPサイズを取得.
        final long maxHeapSize = Runtime.getRuntime().maxMemory();

        // 無制限の場合は上限チェックに「<」を使用できないため例外処理.
        if (HeapSizeTier.UNLIMITED.maxBytes == maxHeapSize) {
            return UNLIMITED;
        }

        int priorTier = 0;
        for (final HeapSizeTier tier : HeapSizeTier.values()) {
            if (maxHeapSize < tier.maxBytes) {
                priorTier = tier.ordinal();
                break;
            }
        }
        // 해당 단계가 TINY 인 경우 -1이 되는 것을 방지하기 위한 처리.
        if (priorTier != 0) {
            // Stepping back one ordinal gives the tier below the first limit the heap stays under:
            // a 40 MB heap first fits under LARGE, so MEDIUM is returned.
            priorTier -= 1;
        }

        return HeapSizeTier.values()[priorTier];
    }
}
