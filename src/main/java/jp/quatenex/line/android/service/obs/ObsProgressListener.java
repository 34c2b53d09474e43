/*
 * Implemented with ObsListener to receive progress updates as (progress, total).
 */
package jp.quatenex.line.android.service.obs;

public abstract interface ObsProgressListener
{
    public abstract void onProgress(long paramLong1, long paramLong2);
}
