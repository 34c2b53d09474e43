package unnamed;

public interface ChatProfile {
    String getMid();

    String getDisplayName();

    boolean isOnAir();

    String getPicturePath();

    String getPictureStatus();
}
