package unnamed;

final class HashUtils2 {

    /**
     * The key a url's cache file is named by.
     */
    static int hash(String url) {
        return url.hashCode();
    }
}
