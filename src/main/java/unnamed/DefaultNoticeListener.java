/*
 * Fallback listener that only logs a debug line for each event; the received link is ignored.
 */
package unnamed;

/**
 * <p>
 * Default listener class
 * </p>
 */
final class DefaultNoticeListener implements NoticeListener {

    @Override
    public final void onShowBanner() {
        NoticeLoggers.LOG.debug("onShowBanner of module default listener");
    }

    @Override
    public final void onReceiveAppLink(final String link) {
        NoticeLoggers.LOG.debug("onReceiveAppLink of module default listener");
    }

}
