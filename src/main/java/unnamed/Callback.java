package unnamed;

public interface Callback {
    void onSuccess(Object obj);

    void onError(Exception exception);
}
