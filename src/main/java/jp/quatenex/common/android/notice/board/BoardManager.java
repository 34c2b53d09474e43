package jp.quatenex.common.android.notice.board;

import unnamed.BoardListener;

public final class BoardManager {
    private static BoardListener boardListener;

    public static void setBoardListener(BoardListener listener) {
        boardListener = listener;
    }

    public static void openBoard(String category) {
        NoticeBoardCache.openBoard(category);
    }
}
