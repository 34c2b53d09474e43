/*
 * Tags stored under "dataType" in TimelineBundleCache bundles.
 */
package jp.quatenex.myhome.android.activity.timeline;

public enum TimelineDataType
{
    ERROR,
    POST,
    UNDEFINED;
}
