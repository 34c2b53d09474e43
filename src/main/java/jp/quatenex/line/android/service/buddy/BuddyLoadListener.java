/*
 * Receives a loaded buddy list, or a failure signal that carries no cause.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.List;

import unnamed.BuddyInfo;

public interface BuddyLoadListener
{
    void onLoaded(List<BuddyInfo> buddies);

    void onFailure();
}
