/*
 * SHOW and GET come from NoticeManager.request, POLLING from startPolling.
 */
package jp.quatenex.common.android.notice.notification;

enum RequestType {
    SHOW, 
    GET, 
    POLLING
};
