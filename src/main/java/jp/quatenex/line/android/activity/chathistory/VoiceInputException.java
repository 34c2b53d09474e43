/*
 * A checked exception with an optional detail message and a fixed serial version id.
 */
package jp.quatenex.line.android.activity.chathistory;

public final class VoiceInputException extends Exception
{
  private static final long serialVersionUID = 1L;

  public VoiceInputException()
  {
  }

  public VoiceInputException(String s)
  {
    super(s);
  }
}
