/*
 * Called with no arguments once a key passed to MemberListCache.load has a stored entry.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

public interface LoadCallback
{

    public abstract void onComplete();
}
