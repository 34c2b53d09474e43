package unnamed;

final class ListenerAdapter extends BaseNoticeListener {
    private final NoticeListener listener;

    ListenerAdapter(NoticeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShowBanner() {
        if (listener != null) {
            listener.onShowBanner();
        }
    }

    @Override
    public void onReceiveAppLink(String url) {
        if (listener != null) {
            listener.onReceiveAppLink(url);
        }
    }
}
