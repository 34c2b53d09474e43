package jp.quatenex.line.android.activity.channel.lineat;

/**
 * The editor state the message bodies belong to; a body built for one message gets a fresh one.
 */
public final class EditorState {
}
