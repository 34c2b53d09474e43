package jp.quatenex.gallery.android.media;

import android.util.LongSparseArray;

public class MediaItemMap extends LongSparseArray<Object> {
}
