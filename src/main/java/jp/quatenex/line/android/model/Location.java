package jp.quatenex.line.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.IntRange;

public class Location implements Parcelable {
    public String title;
    public String address;
    public String phone;
    public IntRange point;
    public double latitude;
    public double longitude;
    public double accuracy;

    public Location(String title, String address, String phone, IntRange point) {
        this.title = title;
        this.address = address;
        this.phone = phone;
        this.point = point;
    }

    public Location(double latitude, double longitude, double accuracy, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.address = address;
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            Location location = new Location(in.readString(), in.readString(), in.readString(), in.readInt() == 0 ? null : new IntRange(in.readInt(), in.readInt()));
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            location.accuracy = in.readDouble();
            return location;
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeInt(point == null ? 0 : 1);
        if (point != null) {
            dest.writeInt(point.start);
            dest.writeInt(point.end);
        }
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(accuracy);
    }
}
