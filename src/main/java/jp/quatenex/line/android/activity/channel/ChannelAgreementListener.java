/*
 * Receives the outcome that ChannelAgreementResultManager broadcasts: an allowed string, or a
 * cancellation.
 */
package jp.quatenex.line.android.activity.channel;

public interface ChannelAgreementListener
{

    public abstract void onAllowed(String s);

    public abstract void onCancelled();
}
