/*
 * Completion callback for ObsMediaService requestRefresh and requestData.
 */
package jp.quatenex.line.android.common.access;

public interface ResultListener
{
	public abstract void onSuccess();

	public abstract void onSuccessWithValue(String previewUrl);
}
