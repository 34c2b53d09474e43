/*
 * Three fixed color choices for a header, with no fields or behavior of their own.
 */
package jp.quatenex.line.android.common.view.header;

public enum HeaderTheme
{
    GRAY,
    BLUE,
    GREEN;
}
