package unnamed;

public interface PushHistoryStore {
}
