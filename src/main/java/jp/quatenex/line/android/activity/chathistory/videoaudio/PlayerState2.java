package jp.quatenex.line.android.activity.chathistory.videoaudio;

enum PlayerState2 {
    IDLE, BUFFERFING, PLAYING, PAUSE, STOP, COMPLETE, DOWNLOADING, CLSOE
}
