package unnamed;

import java.util.ArrayDeque;

public final class StringBuilderPool {
    private static final StringBuilderPool instance = new StringBuilderPool();
    private final ArrayDeque<StringBuilder> pool = new ArrayDeque<>();

    public static StringBuilderPool getInstance() {
        return instance;
    }

    public synchronized StringBuilder obtain() {
        StringBuilder sb = pool.poll();
        return sb != null ? sb : new StringBuilder();
    }

    public synchronized void release(StringBuilder sb) {
        sb.setLength(0);
        pool.push(sb);
    }

    public void recycle(StringBuilder sb) {
        release(sb);
    }
}
