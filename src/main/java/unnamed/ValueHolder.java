/*
 * Mutable holder for one int, readable and writable within the package.
 */
package unnamed;

public final class ValueHolder {
	int value;
	public ValueHolder(int value) {
		this.value = value;
	}
}
