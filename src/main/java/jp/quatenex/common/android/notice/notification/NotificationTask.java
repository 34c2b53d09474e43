/*
 * Background fetch of notices for NoticeManager. doInBackground builds a NoticeCallbackResult
 * either from locally stored notices and preferences or from a server request, and onPostExecute
 * handles it on the main thread. SHOW and GET results go to the caller's callback. For SHOW and
 * POLLING, the filtered notices replace the NotificationStore list, and if the app's task and
 * process are in the foreground and the activity is not resumed, the configured activity class is
 * launched to show them. Both paths merge notices through NotificationStore and then run
 * filterNotices, which also deletes invalid notices from the database.
 */
package jp.quatenex.common.android.notice.notification;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.AppInfoDto;
import unnamed.AppNoticeConverter;
import unnamed.BoardNoticeRequest;
import unnamed.CsvNoticeFilter;
import unnamed.JsonMapper;
import unnamed.NewCountDto;
import unnamed.NoticeAppConfig;
import unnamed.NoticeCallback;
import unnamed.NoticeCallbackErrorResult;
import unnamed.NoticeCallbackResult;
import unnamed.NoticeDatabase;
import unnamed.NoticeErrorDto;
import unnamed.NoticeErrorType;
import unnamed.NoticeException;
import unnamed.NoticeFilter;
import unnamed.NoticeList;
import unnamed.NoticeLogger;
import unnamed.NoticePrefs;
import unnamed.NoticeResponse;
import unnamed.NoticeResponseConverter;
import unnamed.NoticeResultData;
import unnamed.NotificationDto;
import unnamed.NoticeDisplayFilter;
import unnamed.NotificationListDto;
import unnamed.NotificationSplitResult;
import unnamed.NotificationStore;
import unnamed.PollingNoticeFilter;
import unnamed.UrlBuilder;

public final class NotificationTask extends AsyncTask<Void, Void, NoticeCallbackResult> {
    private static NoticeLogger logger = new NoticeLogger("LAN-NotificationTask");

    /**
     * Board key for the server request and suffix for the new-count preference keys.
     */
    final String category = "notice";
    
    @Override
    protected final NoticeCallbackResult doInBackground(Void... params) {
        return fetchNotices();
    }

    @Override
    protected final void onPostExecute(NoticeCallbackResult noticeResult) {
        // Runs first, for every request type.
        NoticeConfig.disableNotifications();
        
        // POLLING results never reach a callback; startPolling passes null for it anyway.
        if (type == RequestType.SHOW || type == RequestType.GET) {
            if (callback != null) {
                try {
                    // Callback exceptions are logged, so the storing and showing steps below still
                    // run.
                    callback.onResult(noticeResult.hasData(), noticeResult);
                } catch (Exception e) {
                    logger.error("NotificationTask callback exception", e);
                }
            } else {
                logger.debug("callback null");
            }
        }
        
        // True for SHOW and POLLING only; GET results are handed to the callback but never stored
        // or shown.
        final boolean success = type == RequestType.SHOW || type == RequestType.POLLING;
        if (success && noticeResult.hasData()) {
            NoticeResultData resultData = (NoticeResultData) noticeResult.getData();

            if (resultData != null && resultData.notificationList != null) {
                final List<NotificationDto> newNoticeList = resultData.notificationList.getNotifications();
                
                // The shared queue is replaced before the size check, so an empty result still
                // replaces it.
                NotificationStore.setNotices(newNoticeList);
                
                if (newNoticeList != null && newNoticeList.size() > 0) {
                    ActivityManager am = (ActivityManager) NoticeAppConfig.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    // Checks up to 100 running tasks for one whose top activity belongs to this
                    // package and has running activities.
                    List<RunningTaskInfo> appList = am.getRunningTasks(100);
                    String packageName = NoticeAppConfig.getContext().getPackageName();

                    boolean isTopApp = false;

                    for (RunningTaskInfo appInfo : appList) {
                        if (appInfo.topActivity.getPackageName().equals(packageName)) {
                            if (appInfo.numRunning > 0) {
                                isTopApp = true;
                                break;
                            }
                        }
                    }

                    // Second check: a process whose name starts with the package name must be at
                    // foreground importance, so processes named with a suffix after the package
                    // also count. Both checks must pass before a launch.
                    if (isTopApp) {
                        am = (ActivityManager) NoticeAppConfig.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                        List<RunningAppProcessInfo> processAppList = am.getRunningAppProcesses();
                        packageName = NoticeAppConfig.getContext().getPackageName();

                        isTopApp = false;
                        for (RunningAppProcessInfo appInfo : processAppList) {
                            if (appInfo.processName.startsWith(packageName)) {
                                if (appInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    isTopApp = true;
                                    break;
                                }
                            }
                        }

                        if (isTopApp) {
                            // Setting the resumed flag before startActivity stops another task
                            // that finishes before the activity's onCreate from launching a second
                            // copy; onPause is what clears it again.
                            synchronized (this) {
                                if (!NoticeManager.isResumed()) {
                                    NoticeManager.setResumed(true);
                                    
                                    final Intent intent = new Intent(NoticeAppConfig.getContext(), NoticeConfig.getActivityClass());
                                    // NEW_TASK lets startActivity work from a context that is not
                                    // an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    NoticeAppConfig.getContext().startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        }

        super.onPostExecute(noticeResult);
    }
    
    /**
     * Decides callback delivery, storage, and which filter filterNotices uses.
     */
    RequestType type;
    /**
     * False builds the result from local storage only; true queries the server.
     */
    boolean remoteCall;
    NoticeCallback callback;
    
    
    public NotificationTask(RequestType type, boolean remoteCall, NoticeList request, NoticeCallback callback) {
        this.type = type;
        this.remoteCall = remoteCall;
        this.callback = callback;
        this.request = request;
    }
    
    /**
     * Request conditions; when its items are non-null, they become a CsvNoticeFilter for
     * non-polling requests.
     */
    NoticeList request;
  
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
    
    /**
     * Every branch assigns or returns a result, so a null result never reaches onPostExecute.
     */
    private NoticeCallbackResult fetchNotices() {
        NoticeCallbackResult result = null;

        logger.debug("NotificationTask remoteCall:" + remoteCall + " type:" + type.name());
        
        try {
            // Called only to see whether NoticeAppConfig throws; any exception becomes an
            // ILLEGAL_PARAMETER error result.
            NoticeAppConfig.getContext();
        } catch (Exception e) {
            logger.error("NotificationTask context is null");
            
            NoticeException exception = new NoticeException(NoticeErrorType.ILLEGAL_PARAMETER, "context is null");
            return new NoticeCallbackResult(exception);
        }
        
        if (remoteCall == false) {
            // Local path: merging an empty new list with revision 0 yields the stored notices, and
            // the list DTO is rebuilt from saved preferences.
            List<NotificationDto> mergedList = NotificationStore.mergeNotifications(new ArrayList<NotificationDto>(), 0L);
            logger.debug("mergedList count : " + mergedList.size());

            NewCountDto newCount = NoticePrefs.getNewCount(category);
            AppInfoDto appInfo = NoticePrefs.getAppInfo();
            boolean isWhiteList = NoticePrefs.getBoolean("white_list");
            long serverTimestamp = NoticePrefs.getLong("notice_server_timestamp");
            long lastRevision = NoticePrefs.getLong("notice_last_revision");
                    
            List<NotificationDto> filteredList = filterNotices(mergedList);
            logger.debug("filteredList count : " + filteredList.size());
            
            NotificationListDto notificationList = new NotificationListDto();
            notificationList.setWhiteList(isWhiteList);
            notificationList.setServerTimestamp(serverTimestamp);
            notificationList.setLastRevision(lastRevision);
            notificationList.setCount(filteredList.size());
            notificationList.setNotifications(filteredList);
            
            NoticeResultData resultData = new NoticeResultData();
            
            // Each of the three parts succeeds or gets its own NO_DATA error, so a caller can use
            // some parts while others are missing.
            if (notificationList.getNotifications() != null) {
                resultData.notificationSuccess = true;
                resultData.notificationList = notificationList;
            } else {
                resultData.notificationSuccess = false;
                resultData.notificationError = new NoticeException(NoticeErrorType.NO_DATA, "notice empty");
            }
            
            if (newCount != null) {
                resultData.newCountSuccess = true;
                resultData.newCount = newCount;
            } else {
                resultData.newCountSuccess = false;
                resultData.newCountError = new NoticeException(NoticeErrorType.NO_DATA, "newCount empty");
            }
            
            if (appInfo != null) {
                resultData.appInfoSuccess = true;
                resultData.appInfo = appInfo;
            } else {
                resultData.appInfoSuccess = false;
                resultData.appInfoError = new NoticeException(NoticeErrorType.NO_DATA, "appInfo empty");
            }
            
            result = new NoticeCallbackResult(resultData);
        } else {
            final NoticeResultData resultData = new NoticeResultData();
            
            final BoardNoticeRequest boardNoticeRequest = new BoardNoticeRequest();
            boardNoticeRequest.setJsonMapper(new JsonMapper(new NoticeResponseConverter()));
            boardNoticeRequest.setBoardKey(category);

            // Remote path: a request error fails the whole result. Otherwise each part of the
            // response is handled on its own, falling back to stored values where the server sent
            // none.
            NoticeCallbackErrorResult v1Result = boardNoticeRequest.request(UrlBuilder.getV1Url());
            if (v1Result.hasError()) {
                result = new NoticeCallbackResult(v1Result.getError());
            } else {
                NoticeResponse responseData = (NoticeResponse) v1Result.getData();

                NotificationListDto notificationList = responseData.notificationList;
                NewCountDto newCount = responseData.newCount;
                AppInfoDto appInfo = responseData.appInfo;
                
                if (notificationList != null) {
                    logger.debug("server notificationList count : " + notificationList.getCount());

                    // Timestamps and the white-list flag are saved before merging, and the
                    // server's lastRevision is passed into the merge.
                    NotificationStore.setServerTimestamp(notificationList.getServerTimestamp());
                    NotificationStore.setLocalTimestamp(System.currentTimeMillis());
                    NoticePrefs.put("white_list", notificationList.isWhiteList());
                    
                    List<NotificationDto> mergedList = NotificationStore.mergeNotifications(notificationList.getNotifications(), notificationList.getLastRevision());
                    logger.debug("mergedList count : " + mergedList.size());
                    
                    List<NotificationDto> filteredList = filterNotices(mergedList);
                    logger.debug("filteredList count : " + filteredList.size());
                    
                    notificationList.setNotifications(filteredList);
                    notificationList.setCount(filteredList.size());
                    
                    resultData.notificationSuccess = true;
                    resultData.notificationList = notificationList;
                } else {
                    // A missing notification list is reported as a server error built from the
                    // response's error code and message.
                    NoticeErrorDto error = responseData.error;
                    resultData.notificationSuccess = false;
                    resultData.notificationError = new NoticeException(NoticeErrorType.SERVER_ERROR, error.getCode() + " " + error.getMessage());
                }
                
                if (newCount != null) {
                    // Saves the count and the time it was saved, under keys suffixed with the
                    // category.
                    NoticePrefs.put("new_document_count_" + category, newCount.getCount());
                    NoticePrefs.put("new_count_timestamp_" + category, System.currentTimeMillis());
                    resultData.newCountSuccess = true;
                    resultData.newCount = newCount;
                    
                    logger.debug("BoardNewCount " + newCount);
                } else {
                    // When the server sent no count, the stored one is used, and a NO_DATA error
                    // only if none is stored.
                    newCount = NoticePrefs.getNewCount(category);
                    
                    if (newCount != null) {
                        resultData.newCountSuccess = true;
                        resultData.newCount = newCount;
                    } else {
                        resultData.newCountSuccess = false;
                        resultData.newCountError = new NoticeException(NoticeErrorType.NO_DATA);
                    }

                    logger.debug("BoardNewCount local data " + newCount);
                }
                
                if (appInfo != null) {
                    JsonMapper appMapper = new JsonMapper(new AppNoticeConverter());
                    try {
                        // A serialization failure is ignored; the timestamp is still written and
                        // appInfo is still reported as a success.
                        NoticePrefs.putString("app_info", appMapper.serializeToString(appInfo));
                    } catch (JSONException e) {
                    }
                    NoticePrefs.put("appInfo_timestamp", System.currentTimeMillis());
                    
                    resultData.appInfoSuccess = true;
                    resultData.appInfo = appInfo;
                    
                    logger.debug("AppInfo " + appInfo);
                } else {
                    appInfo = NoticePrefs.getAppInfo();

                    if (appInfo != null) {
                        resultData.appInfoSuccess = true;
                        resultData.appInfo = appInfo;
                    } else {
                        resultData.appInfoSuccess = false;
                        resultData.appInfoError = new NoticeException(NoticeErrorType.NO_DATA);
                    }

                    logger.debug("AppInfo local data " + appInfo);
                }
                
                result = new NoticeCallbackResult(resultData);
            }
        }
        
        return result;
    }
    
    /**
     * Synchronized on this task. Polling requests use PollingNoticeFilter; others use a
     * CsvNoticeFilter built from the request items, or null when there are none. After display
     * filtering, the split result's invalid notices are deleted from the database by id, and only
     * the valid ones are returned.
     */
    private List<NotificationDto> filterNotices(List<NotificationDto> newList) {        
        synchronized (this) {
            List<NotificationDto> deleteList = null;
            
            NoticeFilter csvFilter = null;
            if (this.request.items != null) {
                csvFilter = new CsvNoticeFilter(this.request.items);
            }

            NoticeFilter lanFilter = type == RequestType.POLLING ? new PollingNoticeFilter() : csvFilter;

            newList = NoticeDisplayFilter.filter(newList, lanFilter);
            
            NotificationSplitResult result = new NotificationSplitResult(newList);
            deleteList = result.getInvalidList();

            final NoticeDatabase database = new NoticeDatabase(NoticeAppConfig.getContext());
            for (NotificationDto notice : deleteList) {
                database.deleteNotification(notice.getId());
            }

            newList = result.getValidList();
        }
        
        return newList;
    }    
}
