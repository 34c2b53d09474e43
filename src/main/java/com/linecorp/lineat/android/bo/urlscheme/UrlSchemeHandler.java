package com.linecorp.lineat.android.bo.urlscheme;

import android.content.Context;
import android.content.Intent;

public interface UrlSchemeHandler {

    /**
     * line:// 스킴이 붙을 수 있도록 url을 만든다.
     */
    public String buildLineUrl(String channelId, String homePostPath);

    /**
     * url에 대해 파싱을 수행하고 UrlSchemeInfo를 생성한다.
     */
    public UrlSchemeInfo parseUrl(String url);

    /**
     * Intent로부터 UrlSchemeInfo를 생성
     */
    public UrlSchemeInfo createInfo(Intent intent, boolean isFromNoti, String notiRev);

    /**
     * url string에 대한 Parsing과 open을 동시에 처리
     */
    public boolean openUrl(Context context, String urlString);

    /**
     * UrlSchemeInfo로 open 수행
     */
    public boolean open(Context context, UrlSchemeInfo info);

    /**
     * alert 보여주기
     */
    public void showAlert(Context context);
}
