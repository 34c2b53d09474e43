package unnamed;

public interface AdAdapter {
}
