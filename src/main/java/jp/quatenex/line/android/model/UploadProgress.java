package jp.quatenex.line.android.model;

public final class UploadProgress {
    private final long completed;
    private final long total;

    public UploadProgress(long completed, long total) {
        this.completed = completed;
        this.total = total;
    }

    public long getCompleted() {
        return completed;
    }

    public long getTransferred() {
        return completed;
    }

    public long getTotal() {
        return total;
    }
}
