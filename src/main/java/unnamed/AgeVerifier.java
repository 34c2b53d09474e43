package unnamed;

import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

public final class AgeVerifier
{
  /**
   * Holds the server's answer after the first successful request, for the life of the process;
   * null means it has not been fetched yet.
   */
  private static Boolean verificationNeededCache = null;

  public static AgeType getUserAgeType()
  {
    return AgeType.fromCode(AppContext.getSettings().getString(SettingKey.USER_AGE_TYPE));
  }

  public static AgeVerificationStatus getAgeVerificationStatus()
  {
    AgeType ageType = getUserAgeType();
    AgeVerificationStatus status;
    // UNKNOWN counts as under 18. NOT_YET_CHECKED and SKIPPED reach the default branch, which may
    // make a network request.
    switch (ageType)
    {
    case OVER18:
      status = AgeVerificationStatus.OVER18;
      break;
    case UNDER18:
    case UNKNOWN:
      status = AgeVerificationStatus.UNDER18;
      break;
    default:
      status = isAgeVerificationRequired() ? AgeVerificationStatus.NEED_VERIFICATION : AgeVerificationStatus.VERIFICATION_NOT_NEEDED;
      break;
    }
    return status;
  }

  public static void setUserAgeType(AgeType ageType)
  {
    AppContext.getSettings().put(SettingKey.USER_AGE_TYPE, ageType.getCode());
  }

  public static boolean isAgeVerificationRequired()
  {
    boolean flag;
    if (verificationNeededCache != null) {
      flag = verificationNeededCache.booleanValue();
    }
    else {
      AccountSession accountSession = AppContext.getAccountService().prepareToRegister();
      flag = false;

      // a failed request leaves the cache empty so the next call asks again
      try {
        // One assignment fills both the cache and the result. If the request throws, the result
        // is true so that verification is still asked for.
        flag = verificationNeededCache = ((LineAtPrepareToRegisterInfo)accountSession.await()).ownerInfo.needsAgeVerification;
      }
      catch (LineAtException e)
      {
        flag = true;
      }
    }

    return flag;
  }
}
