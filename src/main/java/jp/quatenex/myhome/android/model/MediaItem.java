package jp.quatenex.myhome.android.model;

public class MediaItem extends AttachmentItem {
}
