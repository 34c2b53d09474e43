package unnamed;

public enum GalleryPurpose {
    MESSAGE, POST
}
