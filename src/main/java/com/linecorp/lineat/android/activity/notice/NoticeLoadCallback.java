/*
 * Receives the result of the notice fetch started by LineAtAvailabilityActivity.loadNotice and
 * picks the next step: show the notice or continue navigation. The activity is held weakly, and
 * results for a collected or finishing activity are dropped.
 */
package com.linecorp.lineat.android.activity.notice;

import com.linecorp.lineat.android.nw.cms.model.LineAtNotice;

import java.lang.ref.WeakReference;

import unnamed.AccountSession;
import unnamed.LineAtTaskListener;
import unnamed.LineAtException;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeLoadCallback implements LineAtTaskListener
{
    private final WeakReference<LineAtAvailabilityActivity> activityRef;
    
    public NoticeLoadCallback(final WeakReference<LineAtAvailabilityActivity> activityRef) {
        this.activityRef = activityRef;
    }
    
    @Override
    public final void onResponse(final AccountSession request, final Object o, final LineAtException ex) {
        // The exception argument is not read; a null result continues navigation whatever the
        // error was.
        final LineAtNotice lineAtNotice = (LineAtNotice)o;
        final LineAtAvailabilityActivity lineAtAvailabilityActivity = this.activityRef.get();
        if (lineAtAvailabilityActivity != null && !lineAtAvailabilityActivity.isFinishing()) {
            if (lineAtNotice != null) {
                final CharSequence noticeUrl = lineAtNotice.getNoticeUrl();
                // Null and empty URLs are treated alike: a notice with an empty URL and a notice
                // already marked as shown both fall through to continueNavigation below.
                final boolean b = noticeUrl == null || noticeUrl.length() == 0;
                if (!b && !lineAtNotice.isNoticeAlreadyShown()) {
                    new StringBuilder("Showing notice agreement with url [").append(lineAtNotice.getNoticeUrl()).append("]");
                    final String url = lineAtNotice.getNoticeUrl();
                    if (url == null) {
                        Intrinsics.throwNpe();
                    }
                    // Returning here skips continueNavigation; navigation then resumes from
                    // onActivityResult after the notice screen closes.
                    LineAtAvailabilityActivity.access$showNotice(lineAtAvailabilityActivity, url);
                    return;
                }
            }
            LineAtAvailabilityActivity.access$continueNavigation(lineAtAvailabilityActivity);
        }
    }
}
