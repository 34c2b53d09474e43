package unnamed;

public interface OomListener {
    void onOutOfMemory(OutOfMemoryError error);
}
