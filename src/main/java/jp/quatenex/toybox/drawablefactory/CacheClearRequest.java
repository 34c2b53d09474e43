package jp.quatenex.toybox.drawablefactory;

/**
 * Asks a MemoryCache to drop every entry, including those still in use.
 */
public final class CacheClearRequest {
}
