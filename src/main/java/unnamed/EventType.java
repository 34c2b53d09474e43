/*
 * Categories that EventDispatcher uses to group listeners. Only sticker package events are
 * defined.
 */
package unnamed;

public enum EventType {
    StickerPackage,
}
