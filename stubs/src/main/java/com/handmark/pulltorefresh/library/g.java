// Stand-in for the pull-to-refresh library's listener told when the pulled header is reset.
package com.handmark.pulltorefresh.library;

public interface g {
    void a();
}
