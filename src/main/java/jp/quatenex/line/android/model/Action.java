package jp.quatenex.line.android.model;

/**
 * One entry of a scene document's "actions": what a touch area does (open a web page or an app, send a text, show
 * another scene).
 */
public final class Action {
    public final String key;
    public final ActionType type;
    public final ActionParams params;

    public Action(String key, ActionType type, ActionParams params) {
        this.key = key;
        this.type = type;
        this.params = params;
    }
}
