package jp.quatenex.line.android.model;

/**
 * The look of the room's rows, handed to every row holder as event 2: the standard bubbles or the
 * second style (TYPE_B), which gives the sending status its own icon.
 */
public enum ChatDisplayType {
    STANDARD,
    TYPE_B
}
