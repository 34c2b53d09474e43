/*
 * Receives audio focus losses forwarded by AudioFocusListener, split into permanent and transient
 * loss.
 */
package unnamed;

public interface AudioFocusCallback
{

    public abstract void onFocusLost();

    public abstract void onTransientFocusLost();
}
