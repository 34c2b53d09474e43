package unnamed;

public final class VersionRange {
}
