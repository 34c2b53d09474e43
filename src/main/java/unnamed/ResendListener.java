/*
 * Told of each resend success or failure, with the task's callback, which may be null.
 */
package unnamed;

public interface ResendListener
{
	public abstract void onSuccess(AsyncOperationCallback c);

	public abstract void onFailure(AsyncOperationCallback c);
}
