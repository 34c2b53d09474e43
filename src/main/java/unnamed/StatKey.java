/*
 * Gives each analytics event and event parameter a fixed integer code, read through the code field
 * or either of two getters returning the same value. Constants fall into four groups: network
 * events, network parameters, API events and API parameters, each opening with a Base constant and
 * closing with an End constant. Event constants name what is reported, and Param constants name
 * fields attached to an event, as ElapsedTimeTracker and PushTimeTracker do with putLong and
 * putString. Declaration order is not numeric order, so code must use the code value rather than
 * the ordinal.
 */
package unnamed;

public enum StatKey
{
  /**
   * Network event codes. The first block rises by one from Net_Base (268566528) to 268566550, and
   * a second block resumes at 268603392.
   */
  Net_Base(268566528),
  Net_ConnectionTimeout(268566529),
  Net_FetchOp_Fail_Unknown(268566530),
  Net_Ping_Not_Received_Pong(268566531),
  Net_Ping_Timeout(268566532),
  Net_Cancel_Polling_Timeout(268566533),
  Net_Push_Previous_Revision(268566534),
  Net_Response_Goaway(268566535),
  Net_Response_RstStream(268566536),
  Net_Scan_Detected_Zombie_Wifi(268566537),
  Net_Scan_Turn_Off_Zombie_Wifi(268566538),
  Net_Scan_Disable_Zombie_Wifi(268566539),
  Net_Scan_Detected_Http(268566540),
  Net_Response_Authentication_Failed(268566541),
  Net_Response_Not_Acceptable(268566542),
  Net_Response_InternalServer_Error(268566543),
  Net_Response_Stop_Legy(268566544),
  Net_Response_Gateway_Error(268566545),
  Net_Response_Unknown_Error(268566546),
  Net_Error_UnExpected_Exception(268566547),
  Net_Cancel_Polling_205(268566548),
  Net_Cannot_Scan_Spdy(268566549),
  Net_Cannot_Scan_Read_Pong(268566550),
  /**
   * Second network block; the values skip from 268603397 to 268603401 before
   * Net_FetchOp_Fail_StopLongPolling.
   */
  Net_FetchOp_Check_PushInterval(268603392),
  Net_FetchOp_Check_NoLongPollingSession(268603393),
  Net_FetchOp_Check_Heartbeat(268603394),
  Net_FetchOp_Check_ForceSpdyStop(268603395),
  Net_FetchOp_Check_ForceHttpStop(268603396),
  Net_FetchOp_Check_ForceNormalPollingStop(268603397),
  Net_FetchOp_Fail_StopLongPolling(268603401),
  Net_FetchOp_Fail_ReadTimeout(268603402),
  Net_Push_Not_Running_Long_Polling(268603403),
  Net_Push_Before_30sec_Running_Long_Polling(268603404),
  Net_Schedule_Fetch_From_Push(268603405),
  Net_Error_Checked_Deny(268603406),
  Net_FetchOp_Not_Available(268603407),
  Net_ConnInfo_Use_Default_Spdy(268603408),
  Net_ConnInfo_Use_Default_Http(268603409),
  Net_ConnInfo_Load_Error(268603410),
  Net_ConnInfo_Parse_Error(268603411),
  Net_ConnInfo_Load_Server_Error(268603412),
  Net_ConnInfo_Parse_Local_Error(268603413),
  Net_FetchOp_Conntected_Schedule_Delayed(268603414),
  Net_FetchOp_Result_Count_At_First(268603415),
  Net_Push_After_30sec_Running_Long_Polling(268603416),
  Net_DNS_Lookup_Time(268603417),
  Net_DNS_Lookup_Fail(268603418),
  Net_Connection_Time_Legy(268603419),
  Net_Proxy_Info(268603420),
  /**
   * Highest value in the network event group; every network event above it lies below this code.
   */
  Net_End(268632063),
  /**
   * Network parameter codes, used as keys inside an event rather than as events; the sequence
   * skips 67108871 before Net_Param_Exception.
   */
  Net_Param_Base(67108864),
  Net_Param_FetchOp_Fail_Unknown_FailCount(67108865),
  Net_Param_FetchOp_Fail_Unknown_Reason(67108866),
  Net_Param_WakeLock_Duration(67108867),
  Net_Param_Scan_Captive_Portal(67108868),
  Net_Param_Network_Type(67108869),
  Net_Param_FetchOp_Fail_Background_FailCount(67108870),
  Net_Param_Exception(67108872),
  Net_Param_FetchOp_Count(67108873),
  Net_Param_Network_Response(67108874),
  Net_Param_Cause(67108875),
  Net_Param_PARAM1(67108876),
  Net_Param_PARAM2(67108877),
  Net_Param_PARAM3(67108878),
  Net_Param_PARAM4(67108879),
  Net_Param_PARAM5(67108880),
  Net_Param_PARAM6(67108881),
  /**
   * Highest value in the network parameter group.
   */
  Net_Param_End(67174399),
  /**
   * API event codes; from Api_Force_Stop_Detected on, the codes rise by one per constant from
   * 268828673 up to 268828722.
   */
  Api_Base(268828672),
  Api_NotFound_Access_Token(268894209),
  Api_Force_Stop_Detected(268828673),
  Api_Error_UnExpected_Exception(268828674),
  Api_Power_Usage_Background(268828675),
  Api_Power_Usage_Foreground(268828676),
  /**
   * The single event that PushTimeTracker sends.
   */
  Api_Push_To_Message_Elapsed_Time(268828677),
  /**
   * The Api_Message_ send and receive codes are the ones MessageType assigns to each message kind.
   */
  Api_Message_Send_To_Text_Elapsed_Time(268828678),
  Api_Message_Send_To_Image_Elapsed_Time(268828679),
  Api_Message_Send_To_Video_Elapsed_Time(268828680),
  Api_Message_Send_To_Audio_Elapsed_Time(268828681),
  Api_IREMgr_Event_Elapsed_Time(268828682),
  Api_FetchOp_Repetition_Revision_Count(268828683),
  Api_Error_DB_Operation(268828684),
  Api_Message_Send_To_Text_Fail(268828685),
  Api_Message_Send_To_Image_Fail(268828686),
  Api_Message_Send_To_Video_Fail(268828687),
  Api_Message_Send_To_Audio_Fail(268828688),
  Api_Obs_Upload_Error(268828689),
  Api_Message_Send_To_File_Elapsed_Time(268828690),
  Api_Message_Send_To_File_Fail(268828691),
  Api_Obs_Download_Error(268828692),
  Api_Message_Receive_To_Image_Elapsed_Time(268828693),
  Api_Message_Receive_To_Video_Elapsed_Time(268828694),
  Api_Message_Receive_To_Audio_Elapsed_Time(268828695),
  Api_Message_Receive_To_File_Elapsed_Time(268828696),
  Api_Message_Receive_To_Image_Fail(268828697),
  Api_Message_Receive_To_Video_Fail(268828698),
  Api_Message_Receive_To_Audio_Fail(268828699),
  Api_Message_Receive_To_File_Fail(268828700),
  Api_Message_Send_To_Profile_Elapsed_Time(268828701),
  Api_Message_Send_To_Profile_Fail(268828702),
  Api_Message_Receive_To_Profile_Elapsed_Time(268828703),
  Api_Message_Receive_To_Profile_Fail(268828704),
  Api_Message_Receive_To_Sticker_Elapsed_Time(268828705),
  Api_Message_Receive_To_Sticker_Fail(268828706),
  Api_Message_Receive_To_Emoticon_Elapsed_Time(268828707),
  Api_Message_Receive_To_Emoticon_Fail(268828708),
  Api_Message_Receive_To_StickerPackage_Elapsed_Time(268828709),
  Api_Message_Receive_To_StickerPackage_Fail(268828710),
  Api_Message_Receive_To_Theme_Elapsed_Time(268828711),
  Api_Message_Receive_To_Theme_Fail(268828712),
  Api_Message_Receive_To_EmoticonPackage_Elapsed_Time(268828713),
  Api_Message_Receive_To_EmoticonPackage_Fail(268828714),
  Api_Obs_Acquire_Token_Fail(268828715),
  Api_Deflate_Fail(268828716),
  Api_Record_Storage(268828717),
  Api_Message_Receive_To_Background_Elapsed_Time(268828718),
  Api_Message_Receive_To_Background_Fail(268828719),
  Api_Record_PushInfo(268828720),
  Api_Record_PushUnreached(268828721),
  Api_Application_onCreate_failed(268828722),
  /**
   * Closes the API event group.
   */
  Api_End(268894207),
  /**
   * API parameter codes, the keys put on API events; 67174401 through 67174422 are contiguous.
   */
  Api_Param_Base(67174400),
  Api_Param_Force_Stop_Detected_Count(67174401),
  Api_Param_Source_Location(67174402),
  Api_Param_Power_Previous_Ratio(67174403),
  Api_Param_Power_Current_Ratio(67174404),
  Api_Param_Power_ElapsedTime(67174405),
  Api_Param_Push_To_Message_ElapsedTime(67174406),
  Api_Param_Push_To_Message_ID(67174407),
  /**
   * ElapsedTimeTracker stores both send and receive durations under this key.
   */
  Api_Param_Message_Send_ElapsedTime(67174408),
  Api_Param_Message_Size(67174409),
  Api_Param_Network_Type(67174410),
  Api_Param_General_ElapsedTime(67174411),
  Api_Param_General_Count(67174412),
  Api_Param_FetchOp_Revision(67174413),
  /**
   * ElapsedTimeTracker's failure events put the exception here and its cause, if any, under
   * Api_Param_Code.
   */
  Api_Param_Exception(67174414),
  Api_Param_Code(67174415),
  Api_Param_PARAM1(67174416),
  Api_Param_PARAM2(67174417),
  Api_Param_PARAM3(67174418),
  Api_Param_PARAM4(67174419),
  Api_Param_PARAM5(67174420),
  Api_Param_PARAM6(67174421),
  Api_Param_Content_Type(67174422),
  Api_Param_End(67239935);
  
  /**
   * Package-private and read directly by other classes, as ElapsedTimeTracker does with .code.
   */
  int code;
  
  private StatKey(int paramInt)
  {
    this.code = paramInt;
  }
  
  public final int getCode()
  {
    return this.code;
  }
  
  /**
   * Returns the same value as getCode, with no transformation.
   */
  public final int getRawCode()
  {
    return this.code;
  }
}
