package jp.quatenex.myhome.android.model2;

public enum ButtonActionType {
    UNDEFINED;

    public static ButtonActionType parse(String value) {
        for (ButtonActionType t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
