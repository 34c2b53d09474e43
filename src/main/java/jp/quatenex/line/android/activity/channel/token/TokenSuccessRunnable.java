/*
 * Runs on the activity's handler after the cookie step succeeds, and opens the activity with the
 * owning callback's token info.
 */
package jp.quatenex.line.android.activity.channel.token;

/**
 * 問題なくリダイレクトが出来るなら、これが処理が実行されます。
 */
final class TokenSuccessRunnable implements Runnable {
    final TokenCookieCallback owner;

    TokenSuccessRunnable(TokenCookieCallback tokencookiecallback) {
        owner = tokencookiecallback;
    }

    @Override
    public final void run() {
        owner.activity.openWithToken(owner.tokenInfo);
    }
}
