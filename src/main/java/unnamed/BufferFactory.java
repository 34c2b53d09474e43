package unnamed;

/**
 * One reusable StringBuilder per thread.
 */
final class BufferFactory extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new StringBuilder();
    }
}
