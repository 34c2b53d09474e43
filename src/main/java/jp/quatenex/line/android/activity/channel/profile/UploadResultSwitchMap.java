/*
 * Holds a table, filled when the class initializes, that maps the ordinal of
 * UploadResultCode.SUCCESS to 1 and leaves every other code at 0.
 */
package jp.quatenex.line.android.activity.channel.profile;

import unnamed.UploadResultCode;

// Maps UploadResultCode ordinals to switch case indices.
final class UploadResultSwitchMap
{
    static final int[] $SwitchMap$unnamed$UploadResultCode = new int[UploadResultCode.values().length];

    static 
    {
        try
        {
            // If SUCCESS is absent at run time, the NoSuchFieldError is caught and its slot also
            // stays 0.
            $SwitchMap$unnamed$UploadResultCode[UploadResultCode.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror)
        {
        }
    }
}
