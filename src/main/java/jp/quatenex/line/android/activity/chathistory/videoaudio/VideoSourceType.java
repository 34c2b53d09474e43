/*
 * Where a video's source comes from: streaming, changed local or local; no behavior is attached
 * here.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

enum VideoSourceType
{

	STREAMING,
	CHANGED_LOCAL,
	LOCAL
}
