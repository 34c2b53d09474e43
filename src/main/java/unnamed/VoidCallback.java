/*
 * Callback that takes no arguments and returns nothing, run through call.
 */
package unnamed;

public interface VoidCallback
{

    public abstract void call();
}
