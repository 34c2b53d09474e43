package unnamed;

public final class ChatSchema extends TableScheme {
    public static final Column CHAT_ID = ChatTable.CHAT_ID;
    public static final Column TYPE = ChatTable.TYPE;
    public static final Column NAME = ChatTable.CHAT_NAME;
    public static final Column MESSAGE_COUNT = ChatTable.MESSAGE_COUNT;
    public static final Column READ_COUNT = ChatTable.READ_COUNT;
    public static final Column LAST_TIME = ChatTable.LAST_TIME;
    public static final Column LAST_MESSAGE = ChatTable.LAST_MESSAGE;

    public ChatSchema() {
        super(ChatTable.TABLE);
    }
}
