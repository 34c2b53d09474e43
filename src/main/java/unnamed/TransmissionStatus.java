/*
 * A CancelSignal that reports cancelled once setResult has been called, and gives the recorded
 * UploadType name as the cancel message; before that call the name is UNKNOWN.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelSignal;

public final class TransmissionStatus implements CancelSignal {

    boolean completed = false;
    UploadType resultType = UploadType.UNKNOWN;

    public final void setResult(UploadType result) {
        this.completed = true;
        this.resultType = result;
    }

    @Override
    public final boolean isCancelled() {
        return completed;
    }

    @Override
    public final String getCancelMessage() {
        return resultType.name();
    }
}
