package unnamed;

/**
 * All behavior comes from AbstractKeyValueDao. This class only binds it to LocalKeyValueStore.
 */
public final class KeyValueStoreImpl extends AbstractKeyValueDao implements LocalKeyValueStore {}
