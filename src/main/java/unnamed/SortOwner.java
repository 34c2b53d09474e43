package unnamed;

interface SortOwner {
}
