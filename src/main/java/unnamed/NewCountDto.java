package unnamed;

public class NewCountDto {
    private int count;
    private long timestamp;

    public NewCountDto(int count, long timestamp) {
        this.count = count;
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "NewCountDto[count=" + count + ", timestamp=" + timestamp + "]";
    }
}
