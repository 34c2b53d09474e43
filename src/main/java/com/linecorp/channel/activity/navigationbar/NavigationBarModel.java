package com.linecorp.channel.activity.navigationbar;

/**
 * The header theme state of a channel: its version and the names of its theme files.
 */
public class NavigationBarModel {
    private int headerVersion;
    private String headerFiles;

    public void setHeaderVersion(int headerVersion) {
        this.headerVersion = headerVersion;
    }

    public void setHeaderFiles(String headerFiles) {
        this.headerFiles = headerFiles;
    }
}
