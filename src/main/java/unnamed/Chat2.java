package unnamed;

public interface Chat2 {
    String getMid();

    String getDisplayName();

    boolean isOnAir();

    String getPicturePath();

    String getPictureStatus();
}
