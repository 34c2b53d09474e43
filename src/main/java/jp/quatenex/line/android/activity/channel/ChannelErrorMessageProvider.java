/*
 * Maps channel error actions to localized strings from the application context: LOAD_FAIL gives
 * the channel load-failed message, CLOSE the unknown-error text and RETRY the retry label.
 */
package jp.quatenex.line.android.activity.channel;

import android.content.Context;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.AppContextProvider;

import unnamed.ErrorAction;
import unnamed.StringProvider;

public final class ChannelErrorMessageProvider implements StringProvider {
    @Override
    public final String getErrorText(ErrorAction errorAction) {
        Context applicationContext = AppContextProvider.getApplicationContext();
        switch (errorAction) {
            case LOAD_FAIL:
                return applicationContext.getString(R.string.channel_word_channel_loda_failed_message);
            case CLOSE:
                return applicationContext.getString(R.string.e_unknown);
            case RETRY:
                return applicationContext.getString(R.string.retry);
            // Any other action yields null, so callers must handle a missing text.
            default:
                return null;
        }
    }
}
