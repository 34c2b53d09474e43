/*
 * Services a video can come from; MediaUrlLoadTask and DeleteAndCloseListener treat LINE apart
 * from the rest.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

public enum VideoServiceType
{

	LINE,
	CAFE,
	MYHOME
}
