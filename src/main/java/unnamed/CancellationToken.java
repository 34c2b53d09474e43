/*
 * Cancellation flag for a MediaAttachmentCreator. cancel sets cancelled, and throwIfCancelled then
 * raises CancelException without declaring it, through the generic throwUnchecked cast.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

final class CancellationToken {
    final MediaAttachmentCreator owner;
	boolean cancelled;
	
    CancellationToken(MediaAttachmentCreator creator) {
    	this.owner = creator;
        this.cancelled = false;
    }
    
    public final void throwIfCancelled() {
        if (cancelled) {
            CancellationToken.<RuntimeException>throwUnchecked(new CancelException());
        }
    }

    /** Throws the given exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
