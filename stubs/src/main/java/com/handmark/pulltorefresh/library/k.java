// Stand-in for the pull-to-refresh library's listener told when drawing the list overflowed the stack.
package com.handmark.pulltorefresh.library;

public interface k {
    void a();
}
