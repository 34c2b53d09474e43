package unnamed;

import java.text.SimpleDateFormat;

/**
 * One date format per thread for TimestampFormatter.
 */
final class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {
}
