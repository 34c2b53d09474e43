package unnamed;

/** A started call that can be cancelled. */
public interface CancelableCall {

    void cancel();
}
