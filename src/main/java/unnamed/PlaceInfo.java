package unnamed;

public class PlaceInfo {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
}
