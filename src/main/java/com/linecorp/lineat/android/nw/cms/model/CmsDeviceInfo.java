package com.linecorp.lineat.android.nw.cms.model;

/**
 * Device name and model sent with CMS requests.
 */
public final class CmsDeviceInfo {

    public final String deviceName;
    public final String model;

    public CmsDeviceInfo(String deviceName, String model) {
        this.deviceName = deviceName;
        this.model = model;
    }
}
