package unnamed;

/** Applies new link data on the controller's handler thread. */
final class DataUpdateRunnable implements Runnable {
    private final NearbyLinkController controller;
    private final String data;
    private final LinkType type;

    DataUpdateRunnable(NearbyLinkController controller, String data, LinkType type) {
        this.controller = controller;
        this.data = data;
        this.type = type;
    }

    @Override
    public final void run() {
        this.controller.updateData(this.data, this.type);
    }
}
