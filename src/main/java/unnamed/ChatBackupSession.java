package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Backup of one chat's messages: rows are appended between begin and endMessages, and save writes
 * them to the chat's backup file (ChatExportPaths), one tab-separated line per message.
 */
public final class ChatBackupSession {

    private final String chatId;
    private List<MessageRecord> messages;
    private List<MessageRecord> committed;

    public ChatBackupSession(String chatId, ChatType chatType) {
        this.chatId = chatId;
    }

    /** The chat's backup file, or null when there is none. */
    public File findBackupFile() {
        File file = new File(ChatExportPaths.getExportFilePath(chatId));
        return file.exists() ? file : null;
    }

    public void start(boolean clear) {
        if (clear || committed == null) {
            committed = new ArrayList<MessageRecord>();
        }
    }

    public void begin() {
        messages = new ArrayList<MessageRecord>();
    }

    public void appendMessage(MessageRecord message) {
        messages.add(message);
    }

    public void endMessages() {
    }

    public void commit() {
        committed.addAll(messages);
        messages.clear();
    }

    /** Writes the committed messages, reporting (written, total) after each one. */
    public void save(boolean overwrite, AsyncCallback callback) {
        File file = new File(ChatExportPaths.getExportFilePath(chatId));
        file.getParentFile().mkdirs();
        int total = committed.size();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, !overwrite), "UTF-8"));
            for (int i = 0; i < total; i++) {
                MessageRecord message = committed.get(i);
                writer.write((message.getSentTime() == null ? "" : String.valueOf(message.getSentTime().getTime())) + "\t"
                        + (message.getSenderId() == null ? "" : message.getSenderId()) + "\t"
                        + (message.getContent() == null ? "" : message.getContent().replace("\n", " ").replace("\r", "")));
                writer.write("\r\n");
                callback.onComplete(new ProgressInfo(i + 1, total));
            }
            writer.flush();
        } catch (IOException e) {
            if (overwrite) {
                file.delete();
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void release() {
        messages = null;
        committed = null;
    }
}
