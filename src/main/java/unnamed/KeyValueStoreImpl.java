package unnamed;

/**
 * All behavior comes from AbstractKeyValueDao. This class only binds it to KeyValueStore2.
 */
public final class KeyValueStoreImpl extends AbstractKeyValueDao implements KeyValueStore2 {}
