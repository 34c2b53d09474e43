/*
 * Carries the token exception, which may be null, onto the activity's handler so that
 * showTokenError runs there.
 */
package jp.quatenex.line.android.activity.channel.token;

import unnamed.LineAtException;

final class TokenErrorRunnable implements Runnable {
    final TokenCookieCallback owner;
    final LineAtException exception;

    TokenErrorRunnable(TokenCookieCallback tokencookiecallback, LineAtException line_atexception) {
        owner = tokencookiecallback;
        exception = line_atexception;
    }

    @Override
    public final void run() {
        owner.activity.showTokenError(exception);
    }
}
