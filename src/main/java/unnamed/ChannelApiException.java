package unnamed;

public class ChannelApiException extends Exception {
}
