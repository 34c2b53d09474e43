/*
 * Key contract DbBackedCache relies on: a storage name plus caching and encryption flags.
 */
package unnamed;

public interface StoreKey {
	public String getKey();
	
	public boolean isMemoryCached();
	
	public boolean isEncrypted();
}
