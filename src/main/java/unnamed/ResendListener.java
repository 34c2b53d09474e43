package unnamed;

/**
 * Receives resend outcomes. The callback may be null after a detach, a clear or a bulk failure.
 */
public interface ResendListener
{
	public abstract void onSuccess(ResultCallback4 c);

	public abstract void onFailure(ResultCallback4 c);
}
