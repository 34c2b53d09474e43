package jp.quatenex.line.android.obs.net;

/** Cancels the background transfer of a URL. */
public interface TransferCanceller {

    void cancel(String url);
}
