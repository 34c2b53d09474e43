package jp.quatenex.gallery.android.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

public class MediaSet implements Parcelable {
    protected ArrayList items = new ArrayList();

    public MediaSet() {
    }

    public ArrayList getItems() {
        return items;
    }

    public MediaItem getItem(int index) {
        return (MediaItem) items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void add(Object item) {
        items.add(item);
    }

    public void addAll(Collection list) {
        // An item the set holds already (same id) is not added twice.
        for (Object item : list) {
            if (!contains((MediaItem) item)) {
                items.add(item);
            }
        }
    }

    public void clear() {
        items.clear();
    }

    public boolean contains(MediaItem item) {
        return indexOfId(item.id) >= 0;
    }

    public void remove(long id) {
        removeById(id);
    }

    public void removeById(long id) {
        int index = indexOfId(id);
        if (index >= 0) {
            items.remove(index);
        }
    }

    public int indexOf(String contentUri) {
        for (int i = 0; i < items.size(); i++) {
            if (contentUri.equals(getItem(i).contentUri)) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfId(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (getItem(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MediaSet> CREATOR = new Parcelable.Creator<MediaSet>() {
        public MediaSet createFromParcel(Parcel in) {
            MediaSet set = new MediaSet();
            in.readList(set.items, MediaSet.class.getClassLoader());
            return set;
        }

        public MediaSet[] newArray(int size) {
            return new MediaSet[size];
        }
    };
}
