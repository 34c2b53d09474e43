/*
 * The two kinds of notification sound that NotificationSoundPlayer queues and SoundEventHandler
 * plays.
 */
package unnamed;

public enum SoundType {
    RECEIVE_MESSAGE_ON_TALK, SEND_MESSAGE
}
