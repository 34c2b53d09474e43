/*
 * Single-method check that reports whether some condition currently holds.
 */
package jp.quatenex.line.android.activity.chathistory;

public interface ConditionCheck
{
	boolean isReady();
}
