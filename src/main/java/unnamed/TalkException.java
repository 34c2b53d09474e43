package unnamed;

public class TalkException extends Exception {
}
