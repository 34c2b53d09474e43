/*
 * Lists age verification outcomes, each paired with a fixed integer exposed through getValue.
 */
package unnamed;

public enum AgeVerificationStatus
{
  NEED_VERIFICATION(0),
  UNDER18(1),
  OVER18(2),
  VERIFICATION_NOT_NEEDED(3);

  private final int value;

  private AgeVerificationStatus(int value)
  {
    this.value = value;
  }

  public final int getValue()
  {
    return this.value;
  }
}
