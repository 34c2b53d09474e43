package unnamed;

/**
 * Adds nothing to KeyValueDao. KeyValueStoreImpl supplies its methods.
 */
public interface KeyValueStore2 extends KeyValueDao {}
