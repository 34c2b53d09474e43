/*
 * Process-wide map from board id to NoticeBoard, plus entry points that open the board or a
 * document and then record the category as read in NoticePrefs.
 */
package jp.quatenex.common.android.notice.board;

import java.util.HashMap;
import java.util.Map;

import unnamed.LineNoticeConfig;
import unnamed.NoticeBoard;
import unnamed.NoticePrefs;

public final class NoticeBoardCache
{
    /**
     * Created lazily by getBoardMap; keys are board ids.
     */
    private static Map boardMap;
    
    public static void cacheBoard(NoticeBoard boardInfo)
    {
        if (boardInfo == null)
            return;
        
        // A board with the same id replaces the earlier one.
        getBoardMap().put(boardInfo.boardId, boardInfo);
    }
    
    public static NoticeBoard getBoard(String boardId)
    {
        NoticeBoard result = (NoticeBoard) getBoardMap().get(boardId);
        
        // A new board is returned but not stored, so each miss builds another one.
        if (result == null)
            result = new NoticeBoard(boardId);
        
        return result;
    }

    public static void openBoard(String category)
    {

        // Read before markRead overwrites it, so the activity receives the time of the previous
        // visit rather than the current time.
        long lastArticleIdTimestamp = NoticePrefs.getLong("board_request_timestamp_" + category);
        
        NoticeBoardActivity.startWithTimestamp(LineNoticeConfig.getAppContext(), category, lastArticleIdTimestamp);

        markRead(category);
    }

    public static void openDocument(String category, String documentId)
    {
        NoticeBoardActivity.startWithDocument(LineNoticeConfig.getAppContext(), category, documentId);

        markRead(category);
    }
    
    private static void markRead(String category)
    {
        NoticePrefs.putLong("board_request_timestamp_" + category, System.currentTimeMillis());
        // Resets the new-document counter for this category to 0.
        NoticePrefs.putInt("new_document_count_" + category, 0);
    }
    
    private static Map getBoardMap()
    {
        if (boardMap == null)
            boardMap = new HashMap();
        
        return boardMap;
    }
}
