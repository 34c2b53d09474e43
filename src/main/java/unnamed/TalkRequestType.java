/*
 * Request kinds that ThriftHttpTransport maps to an endpoint and a secure flag. The
 * registrationOnly flag is true only for REGISTRATION and AGECHECK_REGISTRATION and false for
 * every other constant.
 */
package unnamed;

/**
 * Types of request.
 */
public enum TalkRequestType {
  REGISTRATION(true),
  NORMAL,
  SECURE,
  LONG_POLLING,
  NORMAL_POLLING,
  NOTIFY_SLEEP,
  BUDDY,
  BUDDY_SECURE,
  SHOP,
  SHOP_SECURE,
  UNIFIEDSHOP,
  UNIFIEDSHOP_SECURE,
  STICON,
  STICON_SECURE,
  CHANNEL,
  CHANNEL_SECURE,
  SPOT,
  SPOT_SECURE,
  CALL,
  CALL_SECURE,
  EXTERNALINTERLOCK,
  EXTERNALINTERLOCK_SECURE,
  AGECHECK,
  AGECHECK_SECURE,
  AGECHECK_REGISTRATION(true);

  public final boolean registrationOnly;

  TalkRequestType() {
    this(false);
  }

  TalkRequestType(boolean registrationOnly) {
    this.registrationOnly = registrationOnly;
  }
}
