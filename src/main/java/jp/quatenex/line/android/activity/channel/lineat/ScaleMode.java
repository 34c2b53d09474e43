/*
 * Two scaling modes with integer codes. fromValue maps a code back to its mode and returns the
 * given default for an unknown code; for example, 1 gives FIXED and 5 gives the default.
 */
package jp.quatenex.line.android.activity.channel.lineat;

enum ScaleMode
{
  RATIO(0),
  FIXED(1);

  private static final ScaleMode[] ALL_MODES = values();
  int value;

  private ScaleMode(int modeValue)
  {
    this.value = modeValue;
  }

  public static ScaleMode fromValue(int modeValue, ScaleMode defaultMode)
  {
    ScaleMode result = defaultMode;
    for (ScaleMode mode : ALL_MODES)
    {
      if (mode.value == modeValue)
      {
        result = mode;
        break;
      }
    }
    return result;
  }
}
