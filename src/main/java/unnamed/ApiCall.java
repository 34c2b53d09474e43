package unnamed;

public class ApiCall {
    volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
