package jp.quatenex.line.android.service.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import unnamed.NotificationToken;
import unnamed.StringUtils;

/**
 * Registration state and the last token received for each push channel.
 */
final class PushPreferences
{
    private static final String FILE = "push_registration";
    private static final String KEY_STATE = "state";
    private static final String KEY_TOKEN = "token_";

    private PushPreferences()
    {
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static PushRegistrationState getState(Context context)
    {
        String state = prefs(context).getString(KEY_STATE, PushRegistrationState.OK.name());
        return PushRegistrationState.valueOf(state);
    }

    static void setState(Context context, PushRegistrationState state)
    {
        prefs(context).edit().putString(KEY_STATE, state.name()).commit();
    }

    /** Registration is needed while either channel has no token. */
    static boolean needsRegistration(Context context)
    {
        return StringUtils.isEmpty(getToken(NotificationToken.GOOGLE_GCM)) || StringUtils.isEmpty(getToken(NotificationToken.NHN_NNI));
    }

    /** Registers the receivers of both channels on the push executor. */
    static void requestRegistration(Context context, boolean retry)
    {
        ExecutorFactory.getSingleThreadExecutor(ExecutorType.PUSH_SERVICE).execute(
                new ReceiverDispatchTask(PushManager.getInstance(), Arrays.asList(NotificationToken.GOOGLE_GCM, NotificationToken.NHN_NNI), context));
    }

    static String getToken(NotificationToken type)
    {
        return prefs(ApplicationHolder.getApplication()).getString(KEY_TOKEN + type.name(), null);
    }

    static void saveToken(NotificationToken type, String token)
    {
        prefs(ApplicationHolder.getApplication()).edit().putString(KEY_TOKEN + type.name(), token).commit();
    }

    static void reset()
    {
        SharedPreferences.Editor editor = prefs(ApplicationHolder.getApplication()).edit();
        for (NotificationToken type : NotificationToken.values())
            editor.remove(KEY_TOKEN + type.name());
        editor.commit();
    }
}
