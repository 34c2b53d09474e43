package jp.quatenex.linecafe.android.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import jp.quatenex.line.android.common.lib.model.AbstractBaseModel;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.util.CoordinateUtils;

public class LocationModel extends AbstractBaseModel
    implements Parcelable, Serializable
{
    private static final long serialVersionUID = -8039927082957675261L;

    public LocationModel()
    {
        latitude = 0.0D;
        longitude = 0.0D;
        title = "";
        address = "";
        note = "";
        altitude = 0.0D;
    }

    public LocationModel(Parcel parcel)
    {
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        title = parcel.readString();
        address = parcel.readString();
        note = parcel.readString();
        altitude = parcel.readDouble();
    }

    /**
     * Returns null for a null location; note and altitude are not copied and keep their defaults
     * of an empty string and zero.
     */
    public static LocationModel fromLocation(Location location)
    {
        LocationModel locationmodel = null;
        if (location != null)
        {
            locationmodel = new LocationModel();
            locationmodel.latitude = CoordinateUtils.toDouble(location.point.start);
            locationmodel.longitude = CoordinateUtils.toDouble(location.point.end);
            locationmodel.address = location.address;
            locationmodel.title = location.title;
        }
        return locationmodel;
    }

    public String address;
    public double altitude;
    public static final Parcelable.Creator CREATOR = new LocationModelCreator();
    public double latitude;
    public double longitude;
    public String note;
    public String title;

    /**
     * The order here (two doubles, three strings, then altitude) must match the Parcel constructor
     * exactly; changing one requires the same change in the other.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(title);
        parcel.writeString(address);
        parcel.writeString(note);
        parcel.writeDouble(altitude);
    }
}
