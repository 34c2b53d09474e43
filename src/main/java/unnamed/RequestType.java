package unnamed;

public enum RequestType {
    ALBUM,
    CDN_OBS,
    CDN_PROFILE,
    CDN_SHOP,
    CDN_STICKER,
    GROUP_NOTE,
    HOMEAPI,
    MUSIC,
    MYHOME,
    NOTE,
    OBS,
    PUBLIC_LINE_CMS,
    PUBLIC_LINE_MYHOME,
    SCRAP,
    SECURITY_CENTER,
    TALK,
    TIMELINE,
    TIMELINE_AUTH,
    VOIP_LOG;

    public String getPathPrefix() {
        return "";
    }
}
