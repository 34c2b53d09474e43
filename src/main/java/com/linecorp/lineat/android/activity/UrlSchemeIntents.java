/*
 * Parses an intent into optional url-scheme info and starts the launch activity from that info.
 * When nothing was parsed, it logs a warning instead.
 */
package com.linecorp.lineat.android.activity;

import android.content.Context;
import android.content.Intent;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import jp.quatenex.line.android.dexinterface.nelo2.Nelo2Logger;

import kotlin.jvm.internal.Intrinsics;
import java.util.Optional;
import unnamed.AppContext;

/**
 * url scheme 관련 intent를 처리하기 위한 유틸리티
 *
 */
public final class UrlSchemeIntents {
    public static final void startFromUrlScheme(Context context, Optional<UrlSchemeInfo> maybe) {
        // An empty Optional means no scheme was parsed, so no activity starts and a warning goes
        // to Nelo2Logger.
        if (maybe.isPresent()) {
            new StringBuilder("urlSchemeInfo=").append(maybe.get());
            context.startActivity(LineAtLaunchActivity.createIntentFromOtherApp2(context, maybe.get()));
            return;
        }
        Nelo2Logger.logWarn(null, "WARN.LineAtLaunchFromOtherAppActivity", "urlScheme is null", "LineAtLaunchFromOtherAppActivity.ParseIntentAsyncTask.onPostExecute()");
    }

    public static final Optional<UrlSchemeInfo> getUrlSchemeInfo(Intent intent) {
        // The parser may return null, and ofNullable turns that into the empty Optional that
        // startFromUrlScheme checks for.
        UrlSchemeInfo parseIntent = AppContext.getUrlSchemeParser().createInfo(intent, false, null);
        Optional<UrlSchemeInfo> ofNullable = Optional.ofNullable(parseIntent);
        Intrinsics.checkExpressionValueIsNotNull(ofNullable, "Optional.ofNullable(BOCo…ntent(this, false, null))");
        return ofNullable;
    }
}
