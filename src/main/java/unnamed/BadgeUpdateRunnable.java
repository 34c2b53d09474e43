package unnamed;

/**
 * Applies a count captured earlier; zero or less clears the new mark.
 */
final class BadgeUpdateRunnable implements Runnable
{

    BadgeUpdateRunnable(BadgeListener badgeListener, int newNum)
    {
        super();
        listener = badgeListener;
        count = newNum;
    }

    @Override
    public final void run()
    {
        listener.fragment.stickerButton.showNewMark(count > 0);
    }

    final int count;
    final BadgeListener listener;
}
