/*
 * Kinds of badge update; BadgeMessageHandler decodes Message.arg1 as an ordinal of this enum, so
 * the order of the constants matters.
 */
package jp.quatenex.line.android.activity.main;

public enum BadgeType
{
    FRIEND,
    TALK,
    TIMELINE_BADGE,
    TIMELINE_HAS_NEW_POST,
    NOTICENTER,
    MORE,
}
