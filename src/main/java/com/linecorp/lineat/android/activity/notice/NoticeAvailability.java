package com.linecorp.lineat.android.activity.notice;

import android.os.Handler;
import android.os.Looper;

import com.linecorp.lineat.android.nw.cms.model.LineAtNotice;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountSession;
import unnamed.AppContext;
import unnamed.CachedResult;
import unnamed.SettingKey;

/**
 * The availability notice the gate shows before navigating, kept in its JSON form (LineAtNotice.toJson) under
 * AVAILABILITY_NOTICE. No call of this version stores one, so the gate finds none and navigates on.
 */
public final class NoticeAvailability {

    private static final NoticeAvailability INSTANCE = new NoticeAvailability();

    public static NoticeAvailability getInstance() {
        return INSTANCE;
    }

    /** The stored notice while it is valid, else null; listeners are called on the looper. */
    public AccountSession fetchNotice(Looper looper) {
        return new CachedResult(loadNotice(), new Handler(looper)::post);
    }

    /** The stored notice counts as shown from now on. */
    public void onNoticeClosed() {
        LineAtNotice notice = loadNotice();
        if (notice != null) {
            notice.markNoticeShown();
            AppContext.getSettings().putString(SettingKey.AVAILABILITY_NOTICE, notice.toJson().toString());
        }
    }

    private static LineAtNotice loadNotice() {
        String json = AppContext.getSettings().getString(SettingKey.AVAILABILITY_NOTICE);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            LineAtNotice notice = new LineAtNotice(o.optInt("status"), o.optString("noticeUrl", null),
                    o.optLong("validUntil"), o.optBoolean("noticeAlreadyShown"));
            return notice.getValidUntil() > System.currentTimeMillis() ? notice : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
