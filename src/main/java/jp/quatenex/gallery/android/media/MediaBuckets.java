package jp.quatenex.gallery.android.media;

public final class MediaBuckets {
    public static final long DEFAULT_BUCKET_ID = 0L;
}
