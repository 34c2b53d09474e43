package jp.quatenex.line.android.model;

import unnamed.IntRange;

public class Location {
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
}
