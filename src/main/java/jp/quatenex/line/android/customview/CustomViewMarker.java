/*
 * An empty interface; implementing it adds no methods or behavior.
 */
package jp.quatenex.line.android.customview;

public interface CustomViewMarker
{
}
