/*
 * Collects key-to-string entries for one multi-key write, converting ints, longs, flags and bytes
 * to the same text forms that DbBackedCache writes and parses. Entries live in a HashMap, so a
 * repeated key keeps only its last value and iteration does not follow insertion order.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class KeyValueBatch {
	private Map<StoreKey, String> entries = new HashMap();
	
	public final KeyValueBatch putInt(StoreKey key, int value) {
		this.entries.put(key, Integer.toString(value));
		return this;
	}
	
	public final KeyValueBatch putLong(StoreKey key, long value) {
		this.entries.put(key, Long.toString(value));
		return this;
	}
	
	public final KeyValueBatch putString(StoreKey key, String value) {
		this.entries.put(key, value);
		return this;
	}
	
	public final KeyValueBatch putFlag(StoreKey key) {
		this.entries.put(key, BooleanCodec.toStorageString(true));
		return this;
	}
	
	public final KeyValueBatch putBytes(StoreKey key, byte[] value) {
		this.entries.put(key, ByteCodec.encode(value));
		return this;
	}
	
	/**
	 * Stores null as the key's value. For an unencrypted key, putAll passes it to saveValue
	 * unchanged.
	 */
	public final KeyValueBatch putNull(StoreKey key) {
		this.entries.put(key, null);
		return this;
	}
	
	/**
	 * getAll uses this to place text that is already decrypted without converting it.
	 */
	protected final KeyValueBatch putRaw(StoreKey key, String value) {
		this.entries.put(key, value);
		return this;
	}
	
	/**
	 * Returns the map's live entry set, so later puts show up in it.
	 */
	public final Collection<Map.Entry<StoreKey, String>> entries() {
		return this.entries.entrySet();
	}
	
	public final String getString(StoreKey key) {
		return this.entries.get(key);
	}

}
