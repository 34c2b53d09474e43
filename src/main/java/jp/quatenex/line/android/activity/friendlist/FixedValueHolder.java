/*
 * A ValueHolder whose int value can be read any number of times.
 */
package jp.quatenex.line.android.activity.friendlist;

public final class FixedValueHolder
    extends ValueHolder
{
  protected FixedValueHolder(int value)
  {
    super(value);
  }
}
