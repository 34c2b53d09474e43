package jp.quatenex.line.android.model;

/**
 * Rich message action types, by their JSON "type" value.
 */
public enum ActionType
{
    WEB("web"),
    APP("app"),
    TRANSITION("transition"),
    SEND_MESSAGE("sendMessage");

    private final String type;

    private ActionType(String type)
    {
        this.type = type;
    }

    /** Null for an unknown type. */
    public static ActionType fromType(String type)
    {
        for (ActionType value : values())
        {
            if (value.type.equals(type))
                return value;
        }
        return null;
    }
}
