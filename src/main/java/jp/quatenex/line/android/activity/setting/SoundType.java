/*
 * Which message event a sound is chosen for. SoundPicker uses it to pick the current uri and the
 * setting key.
 */
package jp.quatenex.line.android.activity.setting;

public enum SoundType {
    RECEIVE_MESSAGE,
    SEND_MESSAGE
}
