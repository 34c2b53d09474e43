/*
 * Six named notification style constants with no behavior of their own.
 */
package unnamed;

public enum NotiStyle
{
  RoundOff_NotiCenter, RoundOff_Contact, RoundOff, TalkList, Resize_only, None;
}
