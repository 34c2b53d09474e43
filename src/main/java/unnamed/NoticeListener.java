package unnamed;

public interface NoticeListener {
    void onShowBanner();

    void onReceiveAppLink(String url);
}
