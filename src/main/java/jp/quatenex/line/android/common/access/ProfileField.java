/*
 * Profile attributes that UserProfileSource.getProfileField can be asked for.
 */
package jp.quatenex.line.android.common.access;

public enum ProfileField
{
    MID,
    NAME,
    STATUS,
    HIDDEN;
}
