package unnamed;

/** The place a location message carries: title, address, coordinates in degrees and a phone number. */
public class MessageLocation {
    public String title;
    public String address;
    public double latitude;
    public double longitude;
    public String phone;

    public MessageLocation(String title, String address, double latitude, double longitude, String phone) {
        this.title = title;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.phone = phone;
    }
}
