/*
 * A type with no methods; ViewHolder only checks whether an instance was given, to decide on the
 * check mark.
 */
package jp.quatenex.line.android.activity.setting;

public interface SelectionListener {
}
