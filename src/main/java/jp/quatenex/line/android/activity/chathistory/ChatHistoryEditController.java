package jp.quatenex.line.android.activity.chathistory;

/**
 * The list's edit mode as the room's header reads it: whether it is on, and which of the two edit
 * titles (0 or 1) it shows.
 */
final class ChatHistoryEditController {

    boolean editMode;
    int editType;

    final boolean isEditMode() {
        return editMode;
    }

    final int getEditType() {
        return editType;
    }
}
