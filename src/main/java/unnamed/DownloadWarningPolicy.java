package unnamed;

final class DownloadWarningPolicy {
    static boolean isEnabled() {
        return true;
    }
}
