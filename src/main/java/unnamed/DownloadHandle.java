package unnamed;

public interface DownloadHandle {
    void cancel();

    Object getResult() throws Exception;
}
