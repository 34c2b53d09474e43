/*
 * Names two kinds of test message: a simple one and a rich-content one.
 */
package jp.quatenex.line.android.activity.test;

public enum TestMessageType
{
    SIMPLE_MESSAGE,
    RICH_CONTENT_MESSAGE;
}
