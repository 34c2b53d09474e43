/*
 * Checked exception whose only content is a ShakeErrorType.
 */
package jp.quatenex.line.android.activity.shake;

public final class ShakeException extends Exception {
    private static final long serialVersionUID = 1;
    public final ShakeErrorType type;

    public ShakeException(ShakeErrorType shakeErrorType) {
        // Message and cause are both null, so callers read the type field instead.
        super(null, null);
        this.type = shakeErrorType;
    }
}
