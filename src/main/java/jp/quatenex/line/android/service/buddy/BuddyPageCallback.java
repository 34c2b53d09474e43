/*
 * Receives one page of buddies, or a failure signal with no cause.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.List;

public abstract interface BuddyPageCallback
{
    public abstract void onSuccess(List paramList);

    public abstract void onFailure();
}
