/*
 * Playback states that VoicePlayer and its listeners assign as a session progresses.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

enum VoicePlayerState {
    IDLE, BUFFERFING, PLAYING, PAUSE, STOP, COMPLETE, DOWNLOADING, CLSOE
}
