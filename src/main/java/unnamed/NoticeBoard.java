package unnamed;

/**
 * A notice board: its page title, top-bar image and the sizes sent to the board page.
 */
public class NoticeBoard {
    public String boardId;
    public String documentId;
    public String title;
    public int iconRes;
    public int size = 20;
    public int newTermCount;

    public NoticeBoard(String boardId) {
        this.boardId = boardId;
        this.documentId = boardId;
        this.title = boardId;
    }
}
