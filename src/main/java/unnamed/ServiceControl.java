package unnamed;

/**
 * Each call submits work and returns its handle, except that the implementation's stop returns
 * null.
 */
public interface ServiceControl {

    public abstract TaskHandle refresh();

    public abstract TaskHandle sendAction( TrackingAction action );

    public abstract TaskHandle start();

    public abstract TaskHandle stop();

    public abstract TaskHandle pause();

    public abstract TaskHandle resume();

    public abstract TaskHandle reset();

}
