package unnamed;

/** Start and stop of the ultrasonic audio link. */
public interface AudioLinkListener {
    void onStarted();

    void onStopped();
}
