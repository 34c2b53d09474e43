package com.linecorp.lineat.android.activity;

import android.content.Context;
import android.content.Intent;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import jp.quatenex.line.android.dexinterface.nelo2.NeloLogger;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Maybe;
import unnamed.ServiceLocator;

/**
 * url scheme 관련 intent를 처리하기 위한 유틸리티
 *
 */
public final class UrlSchemeIntents {
    /**
     * The launch activity is started only when parsing produced info. An empty Maybe only logs a
     * warning, and nothing is launched.
     */
    public static final void startFromUrlScheme(Context context, Maybe<UrlSchemeInfo> maybe) {
        if (maybe.isPresent()) {
            new StringBuilder("urlSchemeInfo=").append(maybe.get());
            context.startActivity(LineAtLaunchActivity.createIntentFromOtherApp2(context, maybe.get()));
            return;
        }
        NeloLogger.warn(null, "WARN.LineAtLaunchFromOtherAppActivity", "urlScheme is null", "LineAtLaunchFromOtherAppActivity.ParseIntentAsyncTask.onPostExecute()");
    }

    /**
     * Wraps the parser result so that a null parse becomes an empty Maybe, never a null return.
     */
    public static final Maybe<UrlSchemeInfo> getUrlSchemeInfo(Intent intent) {
        UrlSchemeInfo parseIntent = ServiceLocator.COMPANION.getUrlScheme().parseIntent(intent);
        Maybe<UrlSchemeInfo> ofNullable = Maybe.ofNullable(parseIntent);
        Intrinsics.checkExpressionValueIsNotNull(ofNullable, "Optional.ofNullable(BOCo…ntent(this, false, null))");
        return ofNullable;
    }
}
