// Stand-in for the pull-to-refresh library's Mode (the direction a list can be pulled to refresh).
package com.handmark.pulltorefresh.library;

public enum c {
    PULL_DOWN_TO_REFRESH
}
