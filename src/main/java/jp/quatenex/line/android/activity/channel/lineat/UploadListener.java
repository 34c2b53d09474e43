/*
 * Receives upload outcomes; UploadTask passes its chat id to onSuccess.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import unnamed.LineAtException;

public interface UploadListener
{
    void onError(final LineAtException p0);
    
    void onFinished();
    
    void onSuccess(final String p0);
}
