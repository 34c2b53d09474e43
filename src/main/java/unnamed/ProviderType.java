package unnamed;

public enum ProviderType {
    LINE3RD
}
