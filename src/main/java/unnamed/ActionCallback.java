/*
 * Callback pair: one method for confirming, one for dismissing.
 */
package unnamed;

public interface ActionCallback
{
    void onConfirm();

    void onDismiss();
}
