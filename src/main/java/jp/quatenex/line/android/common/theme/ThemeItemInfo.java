package jp.quatenex.line.android.common.theme;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.theme.ThemeMetaLoader.ColorInfo;
import jp.quatenex.line.android.common.theme.ThemeMetaLoader.ImageInfo;

/**
 * Theme resources for one view id: a background, image or text colour each.
 */
public class ThemeItemInfo implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new ThemeItemInfoCreator();

    public final int viewId;
    public final List<ResourceInfo> resourceInfos;

    public ThemeItemInfo(int viewId)
    {
        this.viewId = viewId;
        this.resourceInfos = new ArrayList<ResourceInfo>();
    }

    ThemeItemInfo(Parcel in)
    {
        viewId = in.readInt();
        resourceInfos = new ArrayList<ResourceInfo>();
        in.readTypedList(resourceInfos, ResourceInfo.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(viewId);
        out.writeTypedList(resourceInfos);
    }

    public static class ResourceInfo implements Parcelable
    {
        public static final Parcelable.Creator<ResourceInfo> CREATOR = new ResourceInfoCreator();

        public final ThemeItemType type;
        public final ImageInfo imageInfo;
        public final ColorInfo colorInfo;

        public ResourceInfo(ThemeItemType type, ImageInfo imageInfo, ColorInfo colorInfo)
        {
            this.type = type;
            this.imageInfo = imageInfo;
            this.colorInfo = colorInfo;
        }

        ResourceInfo(Parcel in)
        {
            type = ThemeItemType.values()[in.readInt()];
            imageInfo = (ImageInfo) in.readSerializable();
            colorInfo = (ColorInfo) in.readSerializable();
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            out.writeInt(type.ordinal());
            out.writeSerializable(imageInfo);
            out.writeSerializable(colorInfo);
        }
    }
}
