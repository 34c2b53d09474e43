/*
 * Final class with no members, so it holds no state and offers no methods.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

public final class VideoAudioHelper
{
}
