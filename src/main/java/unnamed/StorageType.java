package unnamed;

enum StorageType {
    EXTERNAL, INTERNAL
}
