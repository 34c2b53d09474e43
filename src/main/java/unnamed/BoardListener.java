package unnamed;

/**
 * Set through LineNoticeConfig.setBoardListener; the board calls nothing on it.
 */
public interface BoardListener {
}
