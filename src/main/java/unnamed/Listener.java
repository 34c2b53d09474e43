/*
 * Callback invoked with no details when watched data changes.
 */
package unnamed;

public interface Listener {
	void onChanged();
}
