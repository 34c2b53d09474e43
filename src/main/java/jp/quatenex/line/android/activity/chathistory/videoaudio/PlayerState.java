/*
 * Possible states of a player, from IDLE to CLOSE; no behavior is attached to the constants here.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

enum PlayerState
{

	IDLE,
	BUFFERFING,
	PLAYING,
	PAUSE,
	STOP,
	COMPLETE,
	DOWNLOADING,
	CLOSE
}
