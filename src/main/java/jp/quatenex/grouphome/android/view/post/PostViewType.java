/*
 * The two modes the multi-image adapter and listeners switch on: photos and videos, or stickers.
 */
package jp.quatenex.grouphome.android.view.post;

public enum PostViewType {
    TYPE_PHOTO_AND_VIDEO,
    TYPE_STICKER;
}
