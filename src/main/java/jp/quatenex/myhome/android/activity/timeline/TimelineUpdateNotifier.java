package jp.quatenex.myhome.android.activity.timeline;

import android.content.Intent;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.BroadcastUtil;

/**
 * Tells the main tabs that the timeline was reloaded, so the new-post icon is updated.
 */
public final class TimelineUpdateNotifier
{
    private static final TimelineUpdateNotifier instance = new TimelineUpdateNotifier();

    public static TimelineUpdateNotifier getInstance()
    {
        return instance;
    }

    public final void notifyUpdated()
    {
        BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), new Intent("jp.quatenex.line.android.common.UPDATE_NEWPOST_ICON_OF_TIMELINE"));
    }
}
