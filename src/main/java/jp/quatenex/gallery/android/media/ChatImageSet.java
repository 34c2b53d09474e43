package jp.quatenex.gallery.android.media;

public class ChatImageSet extends MediaSet {
}
