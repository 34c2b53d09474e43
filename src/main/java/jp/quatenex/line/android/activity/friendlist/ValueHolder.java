/*
 * Holds an int fixed at construction; subclasses can read it but cannot change it, because the
 * field is private.
 */
package jp.quatenex.line.android.activity.friendlist;

public class ValueHolder
{
	private int value;
	
	protected ValueHolder(int newValue) {
		this.value = newValue;
	}
	
	public final int getValue() {
		return this.value;
	}
}
