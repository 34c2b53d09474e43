/*
 * Four access levels, each tied to an int running from 2 down to -1.
 */
package jp.quatenex.line.android.common.access;

public enum AccessLevel
{
	FULL(2), HALF(1), NONE(0), UNKNOWN(-1);

	private final int value;

	private AccessLevel(int n)
	{
		this.value = n;
	}
}
