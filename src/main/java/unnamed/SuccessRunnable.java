/*
 * Runs on the UI thread after RelationUpdateCallback.onSuccess. It dismisses the progress dialog,
 * ignoring IllegalArgumentException, then runs the callback's onComplete if one was given.
 */
package unnamed;

final class SuccessRunnable implements Runnable
{
    final RelationUpdateCallback callback;
    
    SuccessRunnable(final RelationUpdateCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        try {
            this.callback.progressDialog.dismiss();
        }
        catch (IllegalArgumentException ex) {}
        if (this.callback.onComplete != null) {
            this.callback.onComplete.run();
        }
    }
}
