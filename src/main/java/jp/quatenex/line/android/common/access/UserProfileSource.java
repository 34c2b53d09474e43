/*
 * Reads a user's profile fields, with shortcuts for the MID and display name.
 */
package jp.quatenex.line.android.common.access;

public interface UserProfileSource
{
    public abstract String getProfileField(ProfileField field);
    public abstract String getMid();
    public abstract String getDisplayName();
}
