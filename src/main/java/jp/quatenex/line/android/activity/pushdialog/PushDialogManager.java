package jp.quatenex.line.android.activity.pushdialog;

/**
 * Whether the push dialog is up, and closing it once an app screen is in front.
 */
public final class PushDialogManager {

    private static final PushDialogManager instance = new PushDialogManager();

    public static PushDialogManager getInstance() {
        return instance;
    }

    public static boolean isDialogShowing() {
        return PushState.isActive();
    }

    /** An app screen came to the front: a push dialog still up is closed. */
    public final void updateDisplayState() {
        if (PushState.isActive()) {
            PushDialogController.getInstance().dismiss();
        }
    }
}
