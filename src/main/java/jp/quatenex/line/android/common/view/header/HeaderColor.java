/*
 * Enumerates the three color choices a header can take: gray, blue and green.
 */
package jp.quatenex.line.android.common.view.header;

public enum HeaderColor
{
    GRAY,
    BLUE,
    GREEN
}
