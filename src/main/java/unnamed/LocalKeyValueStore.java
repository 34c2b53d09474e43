/*
 * Marker interface that adds no members to KeyValueDao; KeyValueStoreImpl implements it.
 */
package unnamed;

public interface LocalKeyValueStore extends KeyValueDao {}
