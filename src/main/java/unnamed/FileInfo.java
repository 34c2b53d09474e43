package unnamed;

final class FileInfo {
    final long messageId;
    final String text;
    final String fileName;
    final long fileSize;
    final String obsPop;

    FileInfo(long messageId, String text, String fileName, long fileSize, String obsPop) {
        this.messageId = messageId;
        this.text = text;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.obsPop = obsPop;
    }
}
