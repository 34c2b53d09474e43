/*
 * Gives each thread its own SimpleDateFormat with pattern yyMMddHH in UTC and US locale, producing
 * an eight-digit stamp of year, month, day and hour. The per-thread copy avoids sharing one
 * formatter across threads.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

final class HourFormatHolder extends ThreadLocal<SimpleDateFormat>
{
  @Override
  protected final SimpleDateFormat initialValue()
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyMMddHH", Locale.US);
    localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return localSimpleDateFormat;
  }
}
