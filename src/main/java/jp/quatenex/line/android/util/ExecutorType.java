/*
 * Keys for the shared executors in ExecutorFactory; each constant selects one pool per executor
 * kind.
 */
package jp.quatenex.line.android.util;

public enum ExecutorType
{
    LEGY_RESPONSE,
    LEGY_REQUEST,
    LEGY_COMMON,
    BASEACTIVITY,
    TALK_OPERATION,     // トーク画面に関わる操作
    FRIEND_LIST,        // 友達リスト関連の操作
    CHAT_HISTORY,       // トーク履歴関連の操作
    PUSH_SERVICE,
    DEBUG,              // Debug用の操作
    DATA_SYNC,          // データ同期関連の操作
    OBS_SERVICE,
    CONTACT_CACHE,      // 連絡先のキャッシュ処理関連
    BASIC,              // 汎用
    LEGY_PROXY,
}
