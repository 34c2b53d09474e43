/*
 * Lists the message kinds that ElapsedTimeTracker times. Each constant carries four sample rates,
 * indexed by the clamped sampling level, and four StatKey event codes for send elapsed, send
 * failure, receive elapsed and receive failure. The ordinal and the total number of constants also
 * place each type's counters in the tracker's array, so adding, removing or reordering constants
 * shifts those slots and changes the array size.
 */
package unnamed;

public enum MessageType
{
  /**
   * TEXT has no receive keys, so only its send events carry codes.
   */
  TEXT(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Send_To_Text_Elapsed_Time, StatKey.Api_Message_Send_To_Text_Fail, null, null),
  IMAGE(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Send_To_Image_Elapsed_Time, StatKey.Api_Message_Send_To_Image_Fail, StatKey.Api_Message_Receive_To_Image_Elapsed_Time, StatKey.Api_Message_Receive_To_Image_Fail),
  AUDIO(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Send_To_Audio_Elapsed_Time, StatKey.Api_Message_Send_To_Audio_Fail, StatKey.Api_Message_Receive_To_Audio_Elapsed_Time, StatKey.Api_Message_Receive_To_Audio_Fail),
  VIDEO(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Send_To_Video_Elapsed_Time, StatKey.Api_Message_Send_To_Video_Fail, StatKey.Api_Message_Receive_To_Video_Elapsed_Time, StatKey.Api_Message_Receive_To_Video_Fail),
  FILE(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Send_To_File_Elapsed_Time, StatKey.Api_Message_Send_To_File_Fail, StatKey.Api_Message_Receive_To_File_Elapsed_Time, StatKey.Api_Message_Receive_To_File_Fail),
  PROFILE(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Send_To_Profile_Elapsed_Time, StatKey.Api_Message_Send_To_Profile_Fail, StatKey.Api_Message_Receive_To_Profile_Elapsed_Time, StatKey.Api_Message_Receive_To_Profile_Fail),
  /**
   * From STICKER on, the send keys are the same receive codes, so send events for these types
   * report under the receive codes.
   */
  STICKER(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Receive_To_Sticker_Elapsed_Time, StatKey.Api_Message_Receive_To_Sticker_Fail, StatKey.Api_Message_Receive_To_Sticker_Elapsed_Time, StatKey.Api_Message_Receive_To_Sticker_Fail),
  EMOTICON(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Receive_To_Emoticon_Elapsed_Time, StatKey.Api_Message_Receive_To_Emoticon_Fail, StatKey.Api_Message_Receive_To_Emoticon_Elapsed_Time, StatKey.Api_Message_Receive_To_Emoticon_Fail),
  STICKER_PACKAGE(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Receive_To_StickerPackage_Elapsed_Time, StatKey.Api_Message_Receive_To_StickerPackage_Fail, StatKey.Api_Message_Receive_To_StickerPackage_Elapsed_Time, StatKey.Api_Message_Receive_To_StickerPackage_Fail),
  EMOTICON_PACKAGE(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Receive_To_EmoticonPackage_Elapsed_Time, StatKey.Api_Message_Receive_To_EmoticonPackage_Fail, StatKey.Api_Message_Receive_To_EmoticonPackage_Elapsed_Time, StatKey.Api_Message_Receive_To_EmoticonPackage_Fail),
  THEME(new int[] { 1, 5, 10, 20 }, StatKey.Api_Message_Receive_To_Theme_Elapsed_Time, StatKey.Api_Message_Receive_To_Theme_Fail, StatKey.Api_Message_Receive_To_Theme_Elapsed_Time, StatKey.Api_Message_Receive_To_Theme_Fail);
  
  /**
   * Indexed 0 to 3 by sampling level: a rate of 1 reports every event, 5 every fifth, 10 every
   * tenth and 20 every twentieth. Entries must be nonzero, since they are used as a modulus.
   */
  int[] sampleRates;
  /**
   * Read by ElapsedTimeTracker's send paths; the receive paths use the two receive keys below.
   */
  StatKey sendElapsedKey;
  StatKey sendFailKey;
  StatKey receiveElapsedKey;
  StatKey receiveFailKey;
  
  private MessageType(int[] paramArrayOfInt, StatKey paramStatKey1, StatKey paramStatKey2, StatKey paramStatKey3, StatKey paramStatKey4)
  {
    this.sampleRates = paramArrayOfInt;
    this.sendElapsedKey = paramStatKey1;
    this.sendFailKey = paramStatKey2;
    this.receiveElapsedKey = paramStatKey3;
    this.receiveFailKey = paramStatKey4;
  }
}
