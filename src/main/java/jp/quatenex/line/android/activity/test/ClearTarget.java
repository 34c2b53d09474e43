/*
 * Which cache a ClearCacheDirectoryTask deletes; ALL is the default.
 */
package jp.quatenex.line.android.activity.test;

public enum ClearTarget
{
  ALL, PROFILE, STICKER;
}
