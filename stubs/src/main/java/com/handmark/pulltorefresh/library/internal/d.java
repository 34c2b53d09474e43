// Stand-in for the pull-to-refresh library's listener told how far the header is pulled.
package com.handmark.pulltorefresh.library.internal;

public interface d {
    void a();
}
