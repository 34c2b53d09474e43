package unnamed;

import android.content.Context;

import jp.quatenex.line.android.activity.channel.ChannelErrorMessageProvider;

public final class ErrorMessages {
    private static final StringProvider provider = new ChannelErrorMessageProvider();

    private ErrorMessages() {
    }

    public static String getErrorMessage(Context context, ErrorAction action) {
        return provider.getErrorText(action);
    }
}
