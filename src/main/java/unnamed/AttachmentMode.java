package unnamed;

/**
 * What the cells of an attachment strip show.
 */
public enum AttachmentMode {
    PHOTO, VIDEO, LINK, STICKER
}
