// Stand-in for the pull-to-refresh library's OnRefreshListener.
package com.handmark.pulltorefresh.library;

public interface e {
    void a();
}
