/*
 * Four media states, OFF, NORMAL, VIDEO_READY and VIDEO_PLAY, with no attached data.
 */
package jp.quatenex.line.android.activity.chathistory;

enum MediaState
{
    OFF, NORMAL, VIDEO_READY, VIDEO_PLAY;
}
