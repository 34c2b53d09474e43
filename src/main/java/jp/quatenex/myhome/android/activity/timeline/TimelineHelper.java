/*
 * Final class that declares no members.
 */
package jp.quatenex.myhome.android.activity.timeline;

public final class TimelineHelper
{
}
