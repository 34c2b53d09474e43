/*
 * Marker type shared by the message editor's message kinds; it declares no methods.
 */
package jp.quatenex.line.android.activity.channel.lineat;

public interface LineAtMessage
{
}
