// Stand-in for the customised pull-to-refresh build's listener told when drawing the list overflowed the stack.
package com.handmark.pulltorefresh.library;

public interface StackOverflowErrorListener {
    void onStackOverflowError();
}
