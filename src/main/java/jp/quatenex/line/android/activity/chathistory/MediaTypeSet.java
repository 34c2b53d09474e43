/*
 * Set prefilled with five media types and used as AttachMenuController.SUPPORTED_MEDIA_TYPES;
 * CONTACT is not among them.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.util.HashSet;

import unnamed.MediaType;

final class MediaTypeSet extends HashSet {
    MediaTypeSet() {
        add(MediaType.AUDIO);
        add(MediaType.FILE);
        add(MediaType.IMAGE);
        add(MediaType.LOCATION);
        add(MediaType.VIDEO);
    }
}
