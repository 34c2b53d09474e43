/*
 * Codes sent in the sync broadcast's type extra: GROUP is 0 and MEMBER is 1.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

public enum SyncType
{
    GROUP(0), MEMBER(1);

    public int syncType;

    private SyncType(int syncType)
    {
        this.syncType = syncType;
    }
}
