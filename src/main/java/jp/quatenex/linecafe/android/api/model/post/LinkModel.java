package jp.quatenex.linecafe.android.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import jp.quatenex.line.android.common.lib.model.AbstractBaseModel;

import org.json.JSONObject;

public class LinkModel extends AbstractBaseModel
    implements Parcelable, Serializable
{
    private static final long serialVersionUID = 1L;

    public LinkModel()
    {
    }

    public LinkModel(Parcel parcel)
    {
        sourceUrl = parcel.readString();
        url = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        imageUrl = parcel.readString();
        thumbnailUrl = parcel.readString();
        userEntered = parcel.readInt() != 0;
    }

    public static LinkModel fromUrl(String url)
    {
        LinkModel model = new LinkModel();
        model.sourceUrl = url;
        model.url = url;
        return model;
    }

    /** The page info reply for a link; its fields carry the names of this model's fields. */
    public static LinkModel fromJson(JSONObject json, String sourceUrl)
    {
        LinkModel model = fromUrl(sourceUrl);
        model.url = json.optString("url", sourceUrl);
        model.title = json.optString("title", null);
        model.description = json.optString("description", null);
        model.imageUrl = json.optString("imageUrl", null);
        model.thumbnailUrl = json.optString("thumbnailUrl", null);
        return model;
    }

    public String getUrl()
    {
        return url;
    }

    /** True when there is no link at all: a typed address alone is a link (its page info may still be missing). */
    public boolean isEmpty()
    {
        return TextUtils.isEmpty(url);
    }

    public static final Parcelable.Creator CREATOR = new LinkModelCreator();
    public String sourceUrl;
    public String url;
    public String title;
    public String description;
    public String imageUrl;
    public String thumbnailUrl;
    public boolean userEntered;
    public boolean loading;

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(sourceUrl);
        parcel.writeString(url);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(imageUrl);
        parcel.writeString(thumbnailUrl);
        parcel.writeInt(userEntered ? 1 : 0);
    }
}
