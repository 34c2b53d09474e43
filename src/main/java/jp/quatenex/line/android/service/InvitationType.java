/*
 * Maps two invitation kinds to two-letter codes and resolves a code back to its constant by linear
 * search over values().
 */
package jp.quatenex.line.android.service;

public enum InvitationType
{
  INVITE("SI"),
  FRIEND_REQUEST("SA");

  final String code;

  private InvitationType(String paramString) { this.code = paramString; }

  /**
   * Returns null for an unknown or null code, because equals(null) is false for every constant.
   */
  public static final InvitationType fromCode(String paramString)
  {
    InvitationType[] arrayOfInvitationType = values();
    int i = arrayOfInvitationType.length;
    for (int j = 0; j < i; j++)
    {
      InvitationType localInvitationType = arrayOfInvitationType[j];
      if (localInvitationType.code.equals(paramString))
        return localInvitationType;
    }
    return null;
  }
}
