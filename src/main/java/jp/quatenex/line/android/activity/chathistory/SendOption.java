/*
 * Three send modes, each with a string label. getLabel is the value SendOptionRunnable writes to
 * settings as the chat's default send option.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.util.HashMap;
import java.util.Map;

public enum SendOption
{
    SEND("send"), VOIP_CALL("voip"), VOICE_MESSAGE("voice");

    private static final Map BY_LABEL = new HashMap();
    private final String label;

    /**
     * Runs after the enum constants exist, so values() is complete. The labels are distinct, so no
     * entry in BY_LABEL overwrites another.
     */
    static
    {
        final SendOption[] options = values();
        int i = 0;

        for (int length = options.length; i < length; ++i)
        {
            final SendOption SendOption = options[i];
            BY_LABEL.put(SendOption.label, SendOption);
        }
    }

    private SendOption(final String label)
    {
        this.label = label;
    }

    public final String getLabel()
    {
        return this.label;
    }
}
